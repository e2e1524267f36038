/*
 * Stand-in for the framework's camera surface (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.ctrl;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class JCameraTexture extends SurfaceView implements SurfaceHolder.Callback
{
    private SurfaceHolder mHolder = null;

    public JCameraTexture(Context context)
    {
        super(context);
        getHolder().addCallback(this);
    }

    /** The holder once its surface exists, else null. */
    public SurfaceHolder getSurfaceHolder()
    {
        return mHolder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        mHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        mHolder = null;
    }
}
