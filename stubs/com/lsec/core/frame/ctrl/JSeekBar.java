/*
 * Stand-in for the framework's seek bar control (com.lsec.core, not in this repository).
 */
package com.lsec.core.frame.ctrl;

import android.content.Context;
import android.widget.SeekBar;

public class JSeekBar extends SeekBar
{
    public JSeekBar(Context context)
    {
        super(context);
    }

    public int getValue()
    {
        return getProgress();
    }
}
