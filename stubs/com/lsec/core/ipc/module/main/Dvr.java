/*
 * Stand-in for the framework's Dvr module of the head-unit service (com.lsec.core, not in this
 * repository): the app only commands it.
 */
package com.lsec.core.ipc.module.main;

import com.lsec.core.ipc.ModuleProxy;
import com.lsec.core.ipc.module.ModuleCallback;

public class Dvr extends ModuleCallback
{
    public static final ModuleProxy PROXY = new ModuleProxy();
    private static final Dvr INSTANCE = new Dvr();

    private Dvr()
    {
        super(null, null);
    }

    public static Dvr getInstance()
    {
        return INSTANCE;
    }
}
