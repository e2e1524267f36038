/*
 * Stand-in for the framework's Main module of the head-unit service (com.lsec.core, not in this
 * repository): its data, its UI notifications and the UI handler helpers.
 */
package com.lsec.core.ipc.module.main;

import com.lsec.core.ipc.ModuleProxy;
import com.lsec.core.ipc.module.ModuleCallback;
import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.IpcUtil;
import com.lsec.core.util.UiNotifyEvent;

public class Main extends ModuleCallback
{
    public static final ModuleProxy PROXY = new ModuleProxy();
    public static final int[] DATA = new int[256];
    public static final UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
    private static final Main INSTANCE = new Main();

    public static int mConf_PlatForm = 0;
    public static int mVideoChannelCurrent = 0;
    /** Set by the stand-in service: whether the unit has a front camera. */
    public static boolean mHasCamera = true;

    private Main()
    {
        super(DATA, mUiNotifyEvent);
    }

    public static Main getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void update(int code, int[] ints, float[] flts, String[] strs)
    {
        if (code == 68 && IpcUtil.intsOk(ints, 1))
        {
            mVideoChannelCurrent = ints[0];
        }
        super.update(code, ints, flts, strs);
    }

    public static void initPlatForm(String value)
    {
        mConf_PlatForm = FuncUtils.myParseInt(value);
    }

    public static boolean hasCamera()
    {
        return mHasCamera;
    }

    public static void requestAppIdByOnTop(int id)
    {
        PROXY.record("requestAppIdByOnTop", new int[] { id }, null, null);
    }

    public static void requestAppId(int id)
    {
        PROXY.record("requestAppId", new int[] { id }, null, null);
    }

    /** Posts r on the UI handler, taking off a pending post of it first; bHigh is not used here. */
    public static void postRunnable_Ui(boolean bHigh, Runnable r)
    {
        postRunnable_Ui(bHigh, r, 0);
    }

    public static void postRunnable_Ui(boolean bHigh, Runnable r, long delay)
    {
        UiNotifyEvent.HANDLER_UI.removeCallbacks(r);
        UiNotifyEvent.HANDLER_UI.postDelayed(r, delay);
    }

    public static void removeRunnable_Ui(Runnable r)
    {
        UiNotifyEvent.HANDLER_UI.removeCallbacks(r);
    }
}
