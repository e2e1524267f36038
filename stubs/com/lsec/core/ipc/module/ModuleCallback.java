/*
 * Stand-in for the framework's module callback (com.lsec.core, not in this repository): keeps
 * each reported ints[0] in the module's DATA, then hands the notification to the UI.
 */
package com.lsec.core.ipc.module;

import com.lsec.core.util.IpcUtil;
import com.lsec.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;

public class ModuleCallback implements IModuleCallback
{
    private final int[] mData;
    private final UiNotifyEvent mEvent;

    protected ModuleCallback(int[] data, UiNotifyEvent event)
    {
        mData = data;
        mEvent = event;
    }

    @Override
    public void update(int code, int[] ints, float[] flts, String[] strs)
    {
        if (mData != null && code >= 0 && code < mData.length && IpcUtil.intsOk(ints, 1))
        {
            mData[code] = ints[0];
        }
        if (mEvent != null)
        {
            mEvent.post(code, ints, flts, strs);
        }
    }
}
