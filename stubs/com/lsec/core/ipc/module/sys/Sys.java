/*
 * Stand-in for the framework's Sys module of the head unit's system service (com.lsec.core, not
 * in this repository).
 */
package com.lsec.core.ipc.module.sys;

import com.lsec.core.ipc.ModuleProxy;
import com.lsec.core.ipc.module.ModuleCallback;
import com.lsec.core.util.UiNotifyEvent;

public class Sys extends ModuleCallback
{
    public static final ModuleProxy PROXY = new ModuleProxy();
    public static final UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
    private static final Sys INSTANCE = new Sys();

    private Sys()
    {
        super(null, mUiNotifyEvent);
    }

    public static Sys getInstance()
    {
        return INSTANCE;
    }
}
