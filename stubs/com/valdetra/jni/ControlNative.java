/*
 * Stand-in for the head unit's native bridge to its video decoder (JNI, not in this repository):
 * a decoder with its status and its bright, contrast and color registers. A run or a test sets
 * whether it is locked to a signal.
 */
package com.valdetra.jni;

public class ControlNative
{
    private static final ControlNative INSTANCE = new ControlNative();

    /** Whether the decoder is locked to a video signal. */
    public volatile boolean mLocked = false;
    /** Registers 2, 3 and 4: bright, contrast and color. */
    public final byte[] mRegisters = new byte[3];

    public static ControlNative getInstance()
    {
        return INSTANCE;
    }

    /** Writes data[1] to register data[0]. */
    public synchronized void fyt_vehicle_write(byte[] data, int len)
    {
        if (len >= 2 && data[0] >= 2 && data[0] <= 4)
        {
            mRegisters[data[0] - 2] = data[1];
        }
    }

    /** The status: byte 0 ready, byte 2 locked, bytes 3 to 5 the registers. */
    public synchronized byte[] fyt_vehicle_read()
    {
        return new byte[] { 1, 0, (byte) (mLocked ? 1 : 0), mRegisters[0], mRegisters[1], mRegisters[2] };
    }
}
