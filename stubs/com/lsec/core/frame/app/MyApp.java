/*
 * Stand-in for the framework's app part (com.lsec.core, not in this repository): what one
 * feature keeps across its pages.
 */
package com.lsec.core.frame.app;

import com.lsec.core.util.MySharePreference2;

public abstract class MyApp
{
    public static boolean bEnableFocusChange = false;

    public MyUi uiApp = null;
    public MySharePreference2 mySharePreference2 = null;
    public MyApplication myApplication = null;
    /** The page of this app shown last. */
    public int sPage = 0;

    public abstract void requestAppIdRight();
}
