/*
 * Stand-in for the framework's page builder (com.lsec.core, not in this repository): builds each
 * page once from its raw layout, read with Markup, and hands its clicks, seek-bar changes,
 * touches and size changes to the page's MyPage.
 *
 * A layout is a root element (the page) holding items; an item has a type (Group, which holds
 * items of its own, Image, JText, Button, JCheckBox, JSeekBar, JCameraTexture or
 * JCameraTextureView), a name (a field of the ids class, giving the view's id), its place (see
 * MyUiItem) and, as it needs them, text (a string's name or a text), size (text size in pixels),
 * bk and bkp (drawables for the normal and the pressed or checked state), thumb and max.
 */
package com.lsec.core.frame.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.lsec.core.frame.ctrl.JCameraTexture;
import com.lsec.core.frame.ctrl.JCameraTextureView;
import com.lsec.core.frame.ctrl.JCheckBox;
import com.lsec.core.frame.ctrl.JPage;
import com.lsec.core.frame.ctrl.JSeekBar;
import com.lsec.core.frame.ctrl.JText;
import com.lsec.core.frame.page.MyPage;
import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.Markup;

public class MyUi
{
    /** A head layout that keeps pages on top while the activity pauses; none in this app. */
    public static String mStrHeadXml = null;

    /** Page id to the name of its raw layout. */
    public final SparseArray<String> mMapPage = new SparseArray<String>();
    public final SparseArray<Dialog> mDlgs = new SparseArray<Dialog>();

    private final SparseArray<JPage> mPages = new SparseArray<JPage>();
    private final Context mContext;
    private final InterfaceUi mInterfaceUi;
    private final Class<?> mIds;

    /** parent is not used by this app's pages (always null). */
    public MyUi(Context context, InterfaceUi interfaceUi, Object parent, Class<?> ids)
    {
        mContext = context;
        mInterfaceUi = interfaceUi;
        mIds = ids;
        if (interfaceUi != null)
        {
            interfaceUi.InitMapPage(this);
        }
    }

    /** The page of id, built from its layout the first time when bCreate; null if there is none. */
    public JPage loadPage(boolean bCreate, int id)
    {
        JPage page = mPages.get(id);
        if (page != null || !bCreate)
        {
            return page;
        }
        String xml = getRaw(mMapPage.get(id));
        Markup doc = new Markup();
        if (xml == null || !doc.ReadXML(xml))
        {
            return null;
        }
        page = new JPage(mContext, this);
        page.setId(id);
        MyUiItem item = new MyUiItem(doc);
        page.setTag(item);
        page.setLayoutParams(item.getLayoutParams());
        addItems(doc, page, page);
        mPages.put(id, page);
        if (mInterfaceUi != null)
        {
            mInterfaceUi.InitPage(page);
        }
        if (page.getNotify() != null)
        {
            page.getNotify().init();
        }
        return page;
    }

    /** Forgets the page of id and takes it off its parent, so the next loadPage builds it anew. */
    public void removePage(int id)
    {
        JPage page = mPages.get(id);
        mPages.remove(id);
        if (page != null && page.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) page.getParent()).removeView(page);
        }
    }

    private void addItems(Markup doc, ViewGroup parent, JPage page)
    {
        if (doc.IntoItem())
        {
            do
            {
                MyUiItem item = new MyUiItem(doc);
                View view = createItem(doc, page, item);
                if (view != null)
                {
                    parent.addView(view, item.getLayoutParams());
                    if ("Group".equals(doc.GetAttr("type")))
                    {
                        addItems(doc, (ViewGroup) view, page);
                    }
                    if (mInterfaceUi != null)
                    {
                        mInterfaceUi.setProperty(view);
                    }
                }
            }
            while (doc.NextItem());
            doc.ExitItem();
        }
    }

    private View createItem(Markup doc, final JPage page, MyUiItem item)
    {
        String type = String.valueOf(doc.GetAttr("type"));
        Drawable bk = getStateDrawable(doc.GetAttr("bk"), doc.GetAttr("bkp"));
        View view;
        switch (type)
        {
        case "Group":
            view = new FrameLayout(mContext);
            break;
        case "Image":
            view = new View(mContext);
            break;
        case "JText":
        case "Button":
            JText text = new JText(mContext);
            text.setGravity(Gravity.CENTER);
            String str = doc.GetAttr("text");
            if (str != null)
            {
                String res = getString(str);
                text.setText(res != null ? res : str);
            }
            if (doc.GetAttr("size") != null)
            {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, FuncUtils.myParseInt(doc.GetAttr("size")));
            }
            view = text;
            break;
        case "JCheckBox":
            JCheckBox check = new JCheckBox(mContext);
            check.setText(getString(doc.GetAttr("text")));
            check.setButtonDrawable(bk);
            bk = null;
            view = check;
            break;
        case "JSeekBar":
            JSeekBar seekBar = new JSeekBar(mContext);
            seekBar.setMax(FuncUtils.myParseInt(doc.GetAttr("max")));
            seekBar.setProgressDrawable(bk);
            seekBar.setThumb(getDrawable(doc.GetAttr("thumb")));
            bk = null;
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    respond(page, seekBar);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                }
            });
            view = seekBar;
            break;
        case "JCameraTexture":
            view = new JCameraTexture(mContext);
            break;
        case "JCameraTextureView":
            view = new JCameraTextureView(mContext);
            break;
        default:
            view = mInterfaceUi != null ? mInterfaceUi.createUiItemOtherWay(page, item) : null;
            break;
        }
        if (view == null)
        {
            return null;
        }
        view.setId(getId(doc.GetAttr("name")));
        if (bk != null)
        {
            view.setBackground(bk);
        }
        if (type.equals("Button") || type.equals("JCheckBox"))
        {
            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    respond(page, v);
                }
            });
        }
        return view;
    }

    /** Hands a click or a seek-bar change to the page's MyPage. */
    private static void respond(JPage page, View v)
    {
        if (page.getNotify() != null)
        {
            page.getNotify().ResponseClick(v);
        }
    }

    /** The id that the ids class gives name, or none. */
    private int getId(String name)
    {
        try
        {
            return mIds.getField(name).getInt(null);
        }
        catch (Exception e)
        {
            return View.NO_ID;
        }
    }

    private int getResId(String name, String type)
    {
        return name == null ? 0 : mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    private Drawable getDrawable(String name)
    {
        int resId = getResId(name, "drawable");
        return resId == 0 ? null : mContext.getResources().getDrawable(resId, mContext.getTheme());
    }

    /** normal, with pressed in its pressed and checked states where pressed is given. */
    private Drawable getStateDrawable(String normal, String pressed)
    {
        Drawable drawable = getDrawable(normal);
        if (drawable == null || pressed == null)
        {
            return drawable;
        }
        Drawable drawablePressed = getDrawable(pressed);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, drawablePressed);
        states.addState(new int[] { android.R.attr.state_checked }, drawablePressed);
        states.addState(new int[0], drawable);
        return states;
    }

    /** The string of that name, or null. */
    public String getString(String name)
    {
        int resId = getResId(name, "string");
        return resId == 0 ? null : mContext.getString(resId);
    }

    /** The raw resource of that name as text, or null. */
    public String getRaw(String name)
    {
        int resId = getResId(name, "raw");
        try
        {
            return resId == 0 ? null : FuncUtils.readStrFromStream(mContext.getResources().openRawResource(resId));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public Animation loadAnimation(String name)
    {
        return AnimationUtils.loadAnimation(mContext, getResId(name, "anim"));
    }

    /** The one dialog of page id, themed with the style styleName, built the first time. */
    public Dialog getPopDlg(int id, String styleName, boolean bCancelOutside)
    {
        Dialog dlg = mDlgs.get(id);
        if (dlg == null)
        {
            JPage page = loadPage(true, id);
            if (page == null)
            {
                return null;
            }
            dlg = new Dialog(mContext, getResId(styleName, "style"));
            dlg.setContentView(page);
            dlg.setCanceledOnTouchOutside(bCancelOutside);
            mDlgs.put(id, dlg);
        }
        return dlg;
    }
}
