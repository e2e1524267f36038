/*
 * Stand-in for the framework's CheckBox control (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.ctrl;

import android.content.Context;
import android.widget.CheckBox;

public class JCheckBox extends CheckBox
{
    public JCheckBox(Context context)
    {
        super(context);
    }
}
