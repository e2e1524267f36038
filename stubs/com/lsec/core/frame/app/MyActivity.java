/*
 * Stand-in for the framework's activity base (com.lsec.core, not in this repository): shows its
 * pages in mPageMain and hands the lifecycle to doActionResume and doActionPause.
 */
package com.lsec.core.frame.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.lsec.core.frame.ctrl.JPage;
import com.lsec.core.frame.page.MyPage;

public class MyActivity extends Activity
{
    public FrameLayout mPageMain;
    public JPage mPageCurrent = null;
    public boolean bTop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPageMain = new FrameLayout(this);
        setContentView(mPageMain);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MyApplication.myApp.mTopActivity = this;
        doActionResume();
    }

    @Override
    protected void onPause()
    {
        doActionPause();
        if (MyApplication.myApp.mTopActivity == this)
        {
            MyApplication.myApp.mTopActivity = null;
        }
        super.onPause();
    }

    public void handleIntent(Intent intent)
    {
    }

    public void doActionResume()
    {
    }

    public void doActionPause()
    {
    }

    public void goPage(int idPage)
    {
    }

    public void requestAppIdRight()
    {
    }

    /** The MyPage of ui's loaded page id, or null. */
    public MyPage getPageNotify(MyUi ui, int id)
    {
        JPage page = ui.loadPage(false, id);
        return page != null ? page.getNotify() : null;
    }

    public void showSystemUi()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public void hideSystemUi()
    {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
