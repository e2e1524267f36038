/*
 * Stand-in for the framework's connection to the head unit's system service (com.lsec.core, not
 * in this repository): as Conn, but the app is not told of it.
 */
package com.lsec.core.ipc;

import android.content.Context;

import com.lsec.core.frame.app.MyApplication;

public class ConnSys extends Conn
{
    public ConnSys(Context context, MyApplication app)
    {
        super(context, app);
    }

    @Override
    protected void tellApp()
    {
    }
}
