/*
 * Stand-in for the framework's camera texture view (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.ctrl;

import android.content.Context;
import android.view.TextureView;

public class JCameraTextureView extends TextureView
{
    public JCameraTextureView(Context context)
    {
        super(context);
    }
}
