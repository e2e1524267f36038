/*
 * Stand-in for the framework's camera helper (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.camera;

import android.os.SystemProperties;

public class MyCameraUtil
{
    /** The camera's size from the property sys.camera.size ("1920x1080"), 0 x 0 where unset. */
    public static int[] getSystemPropSize()
    {
        int[] size = new int[2];
        String[] parts = SystemProperties.get("sys.camera.size", "").split("x");
        if (parts.length == 2)
        {
            try
            {
                size[0] = Integer.parseInt(parts[0].trim());
                size[1] = Integer.parseInt(parts[1].trim());
            }
            catch (NumberFormatException e)
            {
                size[0] = size[1] = 0;
            }
        }
        return size;
    }
}
