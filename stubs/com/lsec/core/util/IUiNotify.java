/*
 * Stand-in for the framework's UI notification listener (com.lsec.core, not in this repository).
 */
package com.lsec.core.util;

public interface IUiNotify
{
    void onNotify(int what, int[] ints, float[] flts, String[] strs);
}
