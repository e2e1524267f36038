/*
 * Stand-in for the framework's page view (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.ctrl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lsec.core.frame.app.MyUi;
import com.lsec.core.frame.page.MyPage;

public class JPage extends FrameLayout
{
    public MyUi ui;
    private MyPage mNotify = null;

    public JPage(Context context, MyUi ui)
    {
        super(context);
        this.ui = ui;
    }

    public View getChildViewByid(int id)
    {
        return findViewById(id);
    }

    public void setNotify(MyPage notify)
    {
        mNotify = notify;
    }

    public MyPage getNotify()
    {
        return mNotify;
    }

    /** A page built from its layout never needs building again. */
    public boolean isNeedReload()
    {
        return false;
    }

    public void resume()
    {
        if (mNotify != null)
        {
            mNotify.resume();
        }
    }

    public void pause()
    {
        if (mNotify != null)
        {
            mNotify.pause();
        }
    }

    public void removeFromUiPages()
    {
        ui.removePage(getId());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (mNotify != null)
        {
            mNotify.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mNotify != null)
        {
            mNotify.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
