/*
 * Stand-in for the framework's IPC value checks (com.lsec.core, not in this repository).
 */
package com.lsec.core.util;

public class IpcUtil
{
    /** True when ints holds at least count values. */
    public static boolean intsOk(int[] ints, int count)
    {
        return ints != null && ints.length >= count;
    }

    /** True when strs holds at least count values. */
    public static boolean strsOk(String[] strs, int count)
    {
        return strs != null && strs.length >= count;
    }
}
