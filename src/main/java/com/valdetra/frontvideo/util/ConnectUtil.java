/*
 * Watches for a video input signal and reports changes to the app's signal listener. display()
 * restarts a background thread that polls native vehicle data every 300 ms through isStable(),
 * debounces the result with time windows and calls onSignal or onNoSignal only when the reported
 * state changes. stopDisplay() ends that thread by clearing its volatile flag, and isStable() also
 * stores each result in mSignal.
 */
package com.valdetra.frontvideo.util;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.util.FuncUtils;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.page.Page_Set_Img;
import com.valdetra.jni.ControlNative;

public class ConnectUtil {

    /**
     * Holds the last result of isStable(); it stays true until the first poll runs.
     */
    public boolean mSignal = true;

    protected static final int CARBACK_STATE_IDLE = 0;

    protected static final int CARBACK_STATE_WORKING = 1;

    protected static final int CARBACK_STATE_WAITRESPONSE = 2;

    /**
     * A poller is started only when the platform setting equals 2. Any earlier thread is stopped
     * first, so at most one poller is live. The method returns true even when nothing is started.
     */
    public boolean display() {
        switch (Main.mConf_PlatForm) {
        case 2:
            stopDisplay();

            mDisplayHandleThread = new DisplayHandleThread();
            mDisplayHandleThread.start();
            break;

        default:
            break;
        }
        return true;
    }

    protected DisplayHandleThread mDisplayHandleThread = null;

    class DisplayHandleThread extends Thread {

        /**
         * Holds the last state reported to the listener: -1 for none yet, 0 for signal, 1 for no
         * signal. Starting at -1 means the first decided state is always reported.
         */
        public int bNoSignal = -1;

        protected long mStartTime = 0;

        /**
         * This flag is volatile so that a false written by stopDisplay() on another thread is seen
         * by the loop.
         */
        public volatile boolean mEnableDisplayHandleThread = true;

        /**
         * With a steady signal from t=0, the check at t≥2000 ms calls onSignal once and restarts
         * the window; later windows report nothing until the state flips. No-signal needs more
         * than 3000 ms since the window start. The window start is reset only when a window
         * closes, not when isStable() changes.
         */
        public void run() {

            if (mStartTime <= 0) {
                mStartTime = System.currentTimeMillis();
            }
            while (mEnableDisplayHandleThread) {
                if (isStable()) { // show image
                    if (Math.abs(System.currentTimeMillis() - mStartTime) >= 2000) {
                        if (bNoSignal != 0) {
                            bNoSignal = 0;
                            App_FrontVideo.getInstance().mSignalListener.onSignal();
                        }
                        mStartTime = System.currentTimeMillis();
                    }
                } else { // NO image
                    if (Math.abs(System.currentTimeMillis() - mStartTime) > 3000) {
                        if (bNoSignal != 1) {
                            bNoSignal = 1;
                            App_FrontVideo.getInstance().mSignalListener.onNoSignal();
                        }
                        mStartTime = System.currentTimeMillis();
                    }
                }
                // This sets the poll interval; a stop request takes effect only after this sleep,
                // at the next loop check.
                FuncUtils.sleep(300);
            }
        }
    }

    public void stopDisplay() {
        if (mDisplayHandleThread != null) {
            // The thread is neither joined nor interrupted. It exits at its next loop check, so
            // its current iteration may still call the listener.
            mDisplayHandleThread.mEnableDisplayHandleThread = false;
        }
        mDisplayHandleThread = null;
    }

    /**
     * The signal counts as stable when native byte 0 is 0x01 and byte 2 is nonzero. A null native
     * instance, a null array or an empty array gives false.
     */
    protected boolean isStable() {

        boolean stable = false;

        ControlNative nativeControl = ControlNative.getInstance();
        if (nativeControl != null) {
            byte[] datas = nativeControl.fyt_vehicle_read();
            if (datas != null && datas.length > 0) {
                stable = datas[0] == 0x01 && datas[2] != 0;
                if (stable) {
                    // On platform id 4, bytes 3 to 5 are converted to brightness, contrast and
                    // color values. If any of them differs from the page's stored settings,
                    // setImage() is called.
                    if (MyApplication.mIdPlatForm == 4) {
                        int[] ary = new int[] { App_FrontVideo.getValInt_3188(datas[3], App_FrontVideo.MID_Bright),
                                App_FrontVideo.getValInt_3188(datas[4], App_FrontVideo.MID_Contrast),
                                App_FrontVideo.getValInt_3188(datas[5], App_FrontVideo.MID_Color) };
                        if (Page_Set_Img.mBright != ary[0] || Page_Set_Img.mContrast != ary[1]
                                || Page_Set_Img.mColor != ary[2]) {
                            App_FrontVideo.getInstance().mIpcObj.setImage();
                        }
                    }
                }
            } // end of if(datas != null && datas.length > 0)
        }
        // end of if(nativeControl != null)
        mSignal = stable;
        return mSignal;
    }

    public static final int STATE_UNINIT = -1;

    public static final int STATE_STARTED = 0;

    public static final int STATE_STOP = 1;

    public static final int STATE_CLOSE = 2;

    public static final int STATE_PAUSE = 3;

}
