/*
 * Stand-in for the framework's application base (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.app;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.text.TextUtils;

import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.IConnectedMain;
import com.lsec.core.util.IUiNotify;
import com.lsec.core.util.Markup;

import java.util.ArrayList;

public class MyApplication extends Application
{
    public static MyApplication myApp = null;
    public static ContentResolver mContentResolver = null;

    public static int sPage_WillBe = 0;
    public static int sPage_Current = 0;

    public static int mIdCustomer = 0;
    public static int mIdPlatForm = 0;
    public static boolean mIsOldService = false;

    public static ArrayList<IConnectedMain> mListConnectedMain = new ArrayList<IConnectedMain>();
    public static ArrayList<IUiNotify> mListUiNotify_Main = new ArrayList<IUiNotify>();
    public static ArrayList<IUiNotify> mListUiNotify_Sys = new ArrayList<IUiNotify>();

    /** The resumed activity, or null. */
    MyActivity mTopActivity = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        myApp = this;
        mContentResolver = getContentResolver();
        FuncUtils.mDispayMetrics = getResources().getDisplayMetrics();
        ReadClient();
    }

    /** Reads the customer and platform ids from raw/conf_client. */
    private void ReadClient()
    {
        try
        {
            int resId = getResources().getIdentifier("conf_client", "raw", getPackageName());
            String str = FuncUtils.readStrFromStream(getResources().openRawResource(resId));
            Markup doc = new Markup();
            if (!TextUtils.isEmpty(str) && doc.ReadXML(str) && doc.IntoItem())
            {
                do
                {
                    String name = doc.GetAttr("name");
                    if ("customer".equals(name))
                    {
                        mIdCustomer = FuncUtils.myParseInt(doc.GetAttr("value"));
                    }
                    else if ("platform".equals(name))
                    {
                        mIdPlatForm = FuncUtils.myParseInt(doc.GetAttr("value"));
                    }
                }
                while (doc.NextItem());
            }
        }
        catch (Exception e)
        {
        }
    }

    public MyActivity getTopActivity()
    {
        return mTopActivity;
    }

    public boolean isAppTop()
    {
        return mTopActivity != null;
    }

    public void onConnected_Main()
    {
    }

    public void requestAppIdRight()
    {
    }

    public void startAct(Class<?> cls)
    {
        Intent intent = new Intent(this, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Starts a service; a refusal is swallowed. */
    public void startServiceSafely(Intent intent)
    {
        try
        {
            startService(intent);
        }
        catch (Exception e)
        {
        }
    }
}
