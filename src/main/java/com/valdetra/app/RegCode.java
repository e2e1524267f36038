/*
 * Holds the message codes each IPC module subscribes to and wraps each list in an
 * IRegisterModuleCallBack. App.initIpc hands these callbacks to the connections. Each register
 * call then subscribes the given callback to every code in its array through that module's PROXY.
 */
package com.valdetra.app;

import com.lsec.core.ipc.IRegisterModuleCallBack;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.ipc.module.sys.Sys;
import com.valdetra.ipc.IModuleCallback;

public class RegCode
{
    // Main
    static final int[] CODE_Main = { 
        50,
        0, 
        43, 
        12,
        7, 
        26, 
        68,
        61, 
        70, 
        69
       };

    // Dvd
    static final int[] CODE_Dvd = { 24,
    };

    // Sys
    static final int[] CODE_Sys = { 
        0, 
    };
    
    // Main
    public static IRegisterModuleCallBack mRegister_Main;
    
    static {
        mRegister_Main = new IRegisterModuleCallBack() {
            @Override
            public void register(IModuleCallback callback) {
                // Every code in CODE_Main is registered with the same third argument, 1; they are
                // the codes that notify_Main in FrontVideo_Ipc_New switches on, plus 0.
                for (int code : CODE_Main) {
                    Main.PROXY.register(callback, code, 1);
                }
            }
        };
    }
    
    // Dvd
    public static IRegisterModuleCallBack mRegister_Dvd;

    static {
        mRegister_Dvd = new IRegisterModuleCallBack() {
            @Override
            public void register(IModuleCallback callback) {
                for (int code : CODE_Dvd) {
                    Dvd.PROXY.register(callback, code, 1);
                }
            }
        };
    }
    
    // Sys
    public static IRegisterModuleCallBack mRegister_Sys;
    
    static {
        mRegister_Sys = new IRegisterModuleCallBack() {
            @Override
            public void register(IModuleCallback callback) {
                // The single Sys code, 0, is the one notify_Sys in FrontVideo_Ipc_New handles.
                for (int code : CODE_Sys) {
                    Sys.PROXY.register(callback, code, 1);
                }
            }
        };
    }

}
