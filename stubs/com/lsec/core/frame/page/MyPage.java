/*
 * Stand-in for the framework's page logic base (com.lsec.core, not in this repository): what a
 * page does with its views and their events.
 */
package com.lsec.core.frame.page;

import android.view.MotionEvent;
import android.view.View;

import com.lsec.core.frame.app.MyUi;
import com.lsec.core.frame.ctrl.JPage;

public class MyPage
{
    private final JPage mPage;
    private final MyUi mUi;

    public MyPage(JPage page, MyUi ui)
    {
        mPage = page;
        mUi = ui;
    }

    public JPage getPage()
    {
        return mPage;
    }

    public String getString(String name)
    {
        return mUi.getString(name);
    }

    /** Runs once the page's views are built. */
    public void init()
    {
    }

    public void resume()
    {
    }

    public void pause()
    {
    }

    /** A click on a clickable view, or a change of a seek bar. */
    public void ResponseClick(View v)
    {
    }

    /** Sees each touch on the page before its views do. */
    public void dispatchTouchEvent(MotionEvent ev)
    {
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
    }
}
