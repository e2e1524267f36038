/*
 * Stand-in for the framework's IPC helpers (com.lsec.core, not in this repository).
 */
package com.lsec.core.ipc.util;

import com.lsec.core.ipc.IRegisterModuleCallBack;
import com.valdetra.ipc.IModuleCallback;

public class Util_Ipc
{
    /** For a module that is only commanded: it subscribes no code. */
    public static final IRegisterModuleCallBack mRegister_Null = new IRegisterModuleCallBack()
    {
        @Override
        public void register(IModuleCallback callback)
        {
        }
    };
}
