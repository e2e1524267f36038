/*
 * Starts the application process by reading a raw XML resource that sets the platform and the
 * old-service flag, then running the base start-up and the front-video start-up, and finally
 * opening the two IPC connections. Notifications on those connections reach the one notify_Main
 * and notify_Sys handler held here. Each handler fans the notification out to every listener in
 * the shared mListUiNotify_Main or mListUiNotify_Sys list, so other components subscribe by adding
 * themselves to those lists rather than to the connections. Main-connection events go to the
 * registered IConnectedMain listeners, and app-id requests go to the top activity.
 */
package com.valdetra.app;

import android.text.TextUtils;

import com.lsec.core.frame.app.MyActivity;
import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.ipc.Conn;
import com.lsec.core.ipc.ConnSys;
import com.lsec.core.ipc.module.main.Canbus;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.ipc.module.sys.Sys;
import com.lsec.core.ipc.util.Util_Ipc;
import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.IConnectedMain;
import com.lsec.core.util.IUiNotify;
import com.lsec.core.util.Markup;
import com.valdetra.frontvideo.App_FrontVideo;

import java.io.InputStream;

public class App extends MyApplication
{
    /**
     * The cast assumes myApp holds an App instance: null gives null, and any other application
     * type throws ClassCastException.
     */
    public static App getApp()
    {
        return (App) myApp;
    }

    @Override
    public void onCreate()
    {
    	// The config is read before anything else, so the platform value and mIsOldService are
    	// already set when the base start-up and App_FrontVideo.onCreate run; FrontVideo_IpcObj
    	// branches on mIsOldService.
    	ReadConf();
        super.onCreate();
        App_FrontVideo.getInstance().onCreate(this);
        mRunnable_InitIpc.run();
    }

    public Conn mConn = null;
    public ConnSys mConnSys = null;

    public Runnable mRunnable_InitIpc = new Runnable()
    {
        @Override
        public void run()
        {
            initIpc();
        }
    };

    /**
     * The handlers are assigned before the connections are created, so they are in place for any
     * notification that follows. Main, Dvd, Dvr and Canbus share one Conn, but Dvr and Canbus are
     * added with Util_Ipc.mRegister_Null instead of a RegCode callback; Sys goes over its own
     * ConnSys.
     */
    public void initIpc()
    {
        // 设置 ipc 注册回调
        Main.mUiNotifyEvent.uiNotify = notify_Main;
        Sys.mUiNotifyEvent.uiNotify = notify_Sys;

        // 主进程 ipc
        mConn = new Conn(getApp(), getApp());
        // Main :50-0-43-12-7-26-68-61-70-69
        mConn.addObserver(Main.getInstance(), RegCode.mRegister_Main);
        // Dvd
        mConn.addObserver(Dvd.getInstance(), RegCode.mRegister_Dvd);
        // Dvr
        mConn.addObserver(Dvr.getInstance(), Util_Ipc.mRegister_Null);
        // Canbus
        mConn.addObserver(Canbus.getInstance(), Util_Ipc.mRegister_Null);


        // 系统 ipc
        mConnSys = new ConnSys(getApp(), getApp());
        // Sys
        mConnSys.addObserver(Sys.getInstance(), RegCode.mRegister_Sys);
    }

    @Override
    public void onConnected_Main()
    {
        // Calls every IConnectedMain in the list, in list order.
        for (IConnectedMain onconnect : mListConnectedMain)
        {
            onconnect.onConnected_Main();
        }
    }

    /**
     * The handler given to Main.mUiNotifyEvent passes the same what value and the same array
     * references to each listener in turn, so a listener that changes an array affects the
     * listeners after it.
     */
    private IUiNotify notify_Main = new IUiNotify()
    {
        @Override
        public void onNotify(int what, int[] ints, float[] floats, String[] strings)
        {
            for (IUiNotify mIUiNotify_Main : mListUiNotify_Main)
            {
                mIUiNotify_Main.onNotify(what, ints, floats, strings);
            }
        }
    };

    /**
     * Same fan-out for the system connection, over mListUiNotify_Sys.
     */
    private IUiNotify notify_Sys = new IUiNotify()
    {
        @Override
        public void onNotify(int what, int[] ints, float[] floats, String[] strings)
        {
            for (IUiNotify mIUiNotify_Sys : mListUiNotify_Sys)
            {
                mIUiNotify_Sys.onNotify(what, ints, floats, strings);
            }
        }
    };

    @Override
    public void requestAppIdRight()
    {
        // Does nothing when no activity is on top.
        MyActivity at = getApp().getTopActivity();
        if (at != null)
        {
            at.requestAppIdRight();
        }

    }

    /**
     * Expects a raw resource named conf_platform whose items carry name and value attributes. An
     * item named platform passes its value to Main.initPlatForm, and one named old_service sets
     * mIsOldService only for the exact value 1; it never clears the flag. Any exception, such as a
     * missing resource or a parse failure, is swallowed, and the earlier settings stay as they
     * were.
     */
    public void ReadConf()
    {
        try
        {
            int resId = getResources().getIdentifier("conf_platform", "raw", getPackageName());
            if (resId >= 0)
            {
                InputStream is = getResources().openRawResource(resId);
                String str = FuncUtils.readStrFromStream(is);
                if (!TextUtils.isEmpty(str))
                {
                    Markup doc = new Markup();
                    doc.ReadXML(str);

                    if (doc.IntoItem())
                    {
                        do
                        {
                            String name = doc.GetAttr("name");
                            // In a do-while, continue jumps to the NextItem() test, so an item
                            // without a name is skipped rather than looped on.
                            if (name == null)
                            {
                                continue;
                            }

                            if (name.equals("platform"))
                            {
                                String value = doc.GetAttr("value");
                                if (value != null)
                                {
                                    Main.initPlatForm(value);
                                }
                            }
                            else if (name.equals("old_service"))
                            {
                                String value = doc.GetAttr("value");
                                if (value != null && value.equals("1"))
                                {
                                    mIsOldService = true;
                                }
                            }
                        }
                        while (doc.NextItem());
                        doc.ExitItem();
                    }
                }
            }
        }
        catch (Exception e)
        {}
    }

}
