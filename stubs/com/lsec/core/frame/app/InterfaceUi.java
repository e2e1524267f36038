/*
 * Stand-in for the framework's page builder hooks (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.app;

import android.view.View;

import com.lsec.core.frame.ctrl.JPage;

public interface InterfaceUi
{
    /** Fills ui.mMapPage: page id to the name of its raw layout. */
    void InitMapPage(MyUi ui);

    /** Sets the MyPage of a page just built. */
    void InitPage(JPage page);

    /** Builds a layout item of a type the framework does not know, or gives null. */
    View createUiItemOtherWay(JPage page, MyUiItem item);

    /** Sets further properties of a view just built. */
    void setProperty(View child);
}
