/*
 * Stand-in for the head unit's front camera (a device, not in this repository): a preview is
 * open on the surface it was given until shutDown.
 */
package com.lsec.core.frame.camera;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

public class MyCamera
{
    private static final MyCamera INSTANCE = new MyCamera();

    /** The SurfaceHolder or SurfaceTexture the preview shows on, or null. */
    public Object mPreview = null;

    public static MyCamera getInstance()
    {
        return INSTANCE;
    }

    public boolean isCameraOpen()
    {
        return mPreview != null;
    }

    public void setPreview(SurfaceHolder holder, int cameraId, int rotation)
    {
        mPreview = holder;
    }

    public void setPreview(SurfaceTexture texture, int cameraId, int rotation)
    {
        mPreview = texture;
    }

    public void shutDown()
    {
        mPreview = null;
    }
}
