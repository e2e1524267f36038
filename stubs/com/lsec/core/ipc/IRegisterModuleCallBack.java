/*
 * Stand-in for the framework's IPC registration hook (com.lsec.core, not in this repository):
 * called with a module's callback once its connection is up, to subscribe the module's codes.
 */
package com.lsec.core.ipc;

import com.valdetra.ipc.IModuleCallback;

public interface IRegisterModuleCallBack
{
    void register(IModuleCallback callback);
}
