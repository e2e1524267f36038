/*
 * Stand-in for the head unit's shared values (not in this repository): the values the unit
 * shares by index (index 8 is the DVR type) and the video decoder chip it has. A run or a test
 * sets them here.
 */
package com.lsec.core.util.share;

import android.content.ContentResolver;
import android.util.SparseIntArray;

public class ShareHandler
{
    public static final SparseIntArray mValues = new SparseIntArray();
    /** The video decoder chip: "tp2825", "tp2850", "pr2000", or null for another. */
    public static String mDecoder = null;

    public static int getInt(ContentResolver resolver, int index, int defValue)
    {
        return mValues.get(index, defValue);
    }

    public static boolean isTp2825()
    {
        return "tp2825".equals(mDecoder);
    }

    public static boolean isTp2850()
    {
        return "tp2850".equals(mDecoder);
    }

    public static boolean isTpPR2000()
    {
        return "pr2000".equals(mDecoder);
    }
}
