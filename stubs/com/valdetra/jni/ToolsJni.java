/*
 * Stand-in for the head unit's native video tools (JNI, not in this repository): keeps the last
 * video position it was given.
 */
package com.valdetra.jni;

public class ToolsJni
{
    public static int[] mVideoPos = null;

    public static void setVideoPos_Px5(int[] pos)
    {
        mVideoPos = pos.clone();
    }
}
