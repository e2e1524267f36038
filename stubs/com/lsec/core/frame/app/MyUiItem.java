/*
 * Stand-in for the framework's layout item (com.lsec.core, not in this repository): where an
 * item of a raw layout goes (attributes x, y, w, h in pixels; no w or h fills the parent).
 */
package com.lsec.core.frame.app;

import android.widget.FrameLayout;

import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.Markup;

public class MyUiItem
{
    private final FrameLayout.LayoutParams mLayoutParams;

    public MyUiItem(Markup xml)
    {
        mLayoutParams = new FrameLayout.LayoutParams(size(xml.GetAttr("w")), size(xml.GetAttr("h")));
        mLayoutParams.leftMargin = FuncUtils.myParseInt(xml.GetAttr("x"));
        mLayoutParams.topMargin = FuncUtils.myParseInt(xml.GetAttr("y"));
    }

    private static int size(String value)
    {
        return value == null ? FrameLayout.LayoutParams.MATCH_PARENT : FuncUtils.myParseInt(value);
    }

    public FrameLayout.LayoutParams getLayoutParams()
    {
        return mLayoutParams;
    }
}
