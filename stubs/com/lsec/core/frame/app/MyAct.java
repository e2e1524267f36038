/*
 * Stand-in for the framework's act (com.lsec.core, not in this repository): the part of a
 * MyActivity that owns a set of pages.
 */
package com.lsec.core.frame.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

public abstract class MyAct
{
    public MyActivity myActivity = null;
    public MyUi ui = null;

    public void onCreate(MyActivity act)
    {
        myActivity = act;
    }

    public void onDestroy()
    {
    }

    public void onNewIntent(Intent intent, MyActivity act)
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    public boolean includePage(int idPage)
    {
        return false;
    }

    public MyApp getMyApp()
    {
        return null;
    }

    /** The background of the activity's page area while this act's page shows. */
    public Drawable getBackground()
    {
        return null;
    }

    public boolean isTransparentPage(int idPage)
    {
        return false;
    }

    /** Makes the window see-through for a transparent page. */
    public void setTransParentWindow(int idPage)
    {
        if (isTransparentPage(idPage))
        {
            myActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Adds this act's own views to parent; the base act has none. */
    public void addChild2Parent(ViewGroup parent)
    {
    }

    /** Takes this act's own views off parent; the base act has none. */
    public void removeChildFromParent(ViewGroup parent)
    {
    }

    /** The page to show for idPage. */
    public int getRightPage(int idPage)
    {
        return idPage;
    }

    public void doActionWhenGoPage(int idPage)
    {
    }
}
