/*
 * Stand-in for the framework's Canbus module of the head-unit service (com.lsec.core, not in this
 * repository): the app only commands it.
 */
package com.lsec.core.ipc.module.main;

import com.lsec.core.ipc.ModuleProxy;
import com.lsec.core.ipc.module.ModuleCallback;

public class Canbus extends ModuleCallback
{
    public static final ModuleProxy PROXY = new ModuleProxy();
    private static final Canbus INSTANCE = new Canbus();

    private Canbus()
    {
        super(null, null);
    }

    public static Canbus getInstance()
    {
        return INSTANCE;
    }
}
