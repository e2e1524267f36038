/*
 * Stand-in for the framework's TextView control (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.ctrl;

import android.content.Context;
import android.widget.TextView;

public class JText extends TextView
{
    public JText(Context context)
    {
        super(context);
    }
}
