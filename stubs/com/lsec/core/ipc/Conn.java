/*
 * Stand-in for the framework's connection to the head unit's main service (com.lsec.core, not in
 * this repository): it connects on the main looper once built, registers each observer's module
 * and then tells the app.
 */
package com.lsec.core.ipc;

import android.content.Context;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;

import java.util.ArrayList;

public class Conn
{
    private final MyApplication mApp;
    private final ArrayList<IModuleCallback> mModules = new ArrayList<IModuleCallback>();
    private final ArrayList<IRegisterModuleCallBack> mRegisters = new ArrayList<IRegisterModuleCallBack>();

    /** context is the one the service is bound with; the stand-in service is in-process. */
    public Conn(Context context, MyApplication app)
    {
        mApp = app;
        UiNotifyEvent.HANDLER_UI.post(new Runnable()
        {
            @Override
            public void run()
            {
                onConnected();
            }
        });
    }

    public void addObserver(IModuleCallback module, IRegisterModuleCallBack register)
    {
        mModules.add(module);
        mRegisters.add(register);
    }

    /** The service is (re)connected. */
    public void onConnected()
    {
        for (int i = 0; i < mModules.size(); i++)
        {
            mRegisters.get(i).register(mModules.get(i));
        }
        tellApp();
    }

    protected void tellApp()
    {
        mApp.onConnected_Main();
    }
}
