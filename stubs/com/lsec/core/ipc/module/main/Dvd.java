/*
 * Stand-in for the framework's Dvd module of the head-unit service (com.lsec.core, not in this
 * repository).
 */
package com.lsec.core.ipc.module.main;

import com.lsec.core.ipc.ModuleProxy;
import com.lsec.core.ipc.module.ModuleCallback;

public class Dvd extends ModuleCallback
{
    public static final ModuleProxy PROXY = new ModuleProxy();
    public static final int[] DATA = new int[256];
    private static final Dvd INSTANCE = new Dvd();

    private Dvd()
    {
        super(DATA, null);
    }

    public static Dvd getInstance()
    {
        return INSTANCE;
    }

    /** True once the service reported code 24 (the video module) as 8288. */
    public static boolean isModule8288()
    {
        return DATA[24] == 8288;
    }
}
