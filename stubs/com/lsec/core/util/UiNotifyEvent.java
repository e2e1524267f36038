/*
 * Stand-in for the framework's UI notification event (com.lsec.core, not in this repository):
 * hands a module's notification to its uiNotify on the UI handler.
 */
package com.lsec.core.util;

import android.os.Handler;
import android.os.Looper;

public class UiNotifyEvent
{
    public static final Handler HANDLER_UI = new Handler(Looper.getMainLooper());

    public IUiNotify uiNotify = null;

    public void post(final int what, final int[] ints, final float[] flts, final String[] strs)
    {
        HANDLER_UI.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (uiNotify != null)
                {
                    uiNotify.onNotify(what, ints, flts, strs);
                }
            }
        });
    }
}
