/*
 * Stand-in for the framework's helpers (com.lsec.core, not in this repository).
 */
package com.lsec.core.util;

import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FuncUtils
{
    /** The display's metrics, set when the application starts. */
    public static DisplayMetrics mDispayMetrics = new DisplayMetrics();

    public static String readStrFromStream(InputStream is) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = is.read(buf)) > 0)
        {
            out.write(buf, 0, len);
        }
        is.close();
        return out.toString("UTF-8");
    }

    /** The number a text holds, or 0 where it holds none. */
    public static int myParseInt(String str)
    {
        try
        {
            return Integer.parseInt(str.trim());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }
}
