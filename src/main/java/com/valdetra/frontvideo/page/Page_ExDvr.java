/*
 * Drives the video page: it binds the page's views, keeps one bottom control group chosen by
 * App_FrontVideo.mType, and on taps slides that group, the settings group and the clock overlay in
 * and out. Signal and brake callbacks (onSignal, onNoSignal, handleBrakeState) update mSignal and
 * switch between a background with a tip text and the live camera view. Camera start goes through
 * initCamera, which sizes and mirrors the texture view and then posts a Runnable_initCamera that
 * polls for the surface and starts the preview. shutDown cancels that runnable and closes the
 * camera. init must run first, since setTimeFormat and the OSD methods dereference the views and
 * animations it assigns.
 */
package com.valdetra.frontvideo.page;

import android.app.Dialog;
import android.database.ContentObserver;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.frame.app.MyUi;
import com.lsec.core.frame.app.MyUiItem;
import com.lsec.core.frame.camera.MyCamera;
import com.lsec.core.frame.camera.MyCameraUtil;
import com.lsec.core.frame.ctrl.JCameraTexture;
import com.lsec.core.frame.ctrl.JCameraTextureView;
import com.lsec.core.frame.ctrl.JPage;
import com.lsec.core.frame.ctrl.JText;
import com.lsec.core.frame.page.MyPage;
import com.lsec.core.ipc.module.main.Canbus;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.UiNotifyEvent;
import com.lsec.core.util.share.ShareHandler;
import com.valdetra.app.ipc.FrontVideo_IpcObj;
import com.valdetra.frontvideo.Act_FrontVideo;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.data.FinalExDvrCtrl;
import com.valdetra.jni.ToolsJni;

import java.util.Calendar;

public class Page_ExDvr extends MyPage
{
	/**
	 * Keeps the hosting activity so that system UI, background and camera restart calls can be
	 * forwarded to it; the page's UI comes from the application's uiApp.
	 */
	public Page_ExDvr(JPage page, Act_FrontVideo actExDvr)
	{
		super(page, App_FrontVideo.getInstance().uiApp);
		this.actExDvr = actExDvr;
	}

	Act_FrontVideo actExDvr;

	/**
	 * Picks the clock pattern from the system 12/24-hour setting and shows the AM/PM label only in
	 * 12-hour mode; it changes the pattern used by the next updateSystemTime run but does not
	 * redraw the clock itself.
	 */
	public void setTimeFormat()
	{
		if (DateFormat.is24HourFormat(MyApplication.myApp))
		{
			mTimeFormat = M24;
			if (mTxtOsdTimeAmpm.getVisibility() == View.VISIBLE)
			{
				mTxtOsdTimeAmpm.setVisibility(View.GONE);
			}
		}
		else
		{
			mTimeFormat = M12;
			if (mTxtOsdTimeAmpm.getVisibility() != View.VISIBLE)
			{
				mTxtOsdTimeAmpm.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Unregistered when the activity is destroyed or, on platform 7, drops the page. */
	public FormatChangeObserver mFormatChangeObserver;

	/**
	 * Re-runs setTimeFormat on any change under Settings.System, because init registers it on that
	 * URI with descendants included, so a switch of the 24-hour setting updates the clock pattern.
	 */
	class FormatChangeObserver extends ContentObserver
	{
		public FormatChangeObserver(Handler handler)
		{
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			setTimeFormat();
		}
	}

	@Override
	public void init()
	{
		mCameraTexture = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_CameraTexture);
		if (null != mCameraTexture)
		{
			switch (Main.mConf_PlatForm)
			{
			case 8:
				// Platform 8 stretches the camera view vertically by about 3.4 percent.
				mCameraTexture.setScaleY(1.034482f);
				break;
			default:
				break;
			}
			mCameraTexture.setAlpha(1.0f);
			// Touches on the camera view and on the page go to MyTouchListener, which forwards
			// coordinates and toggles the OSD.
			mCameraTexture.setOnTouchListener(new MyTouchListener(mCameraTexture));
			// The camera view starts hidden; initCamera makes it visible only once a signal is
			// present.
			mCameraTexture.setVisibility(View.GONE);
		}
		getPage().setOnTouchListener(new MyTouchListener(getPage()));
		mViewBk = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Bk);
		mTxtOsdTimeCur = (JText) getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Txt_OsdTime);
		mTxtOsdTimeAmpm = (JText) getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Txt_OsdAmPm);
		mTxtTip = (JText) getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Txt_Tip);
		// Customer 0x70 pushes the tip text 100 pixels down.
		if (MyApplication.mIdCustomer == 0X70)
		{
			mTxtTip.setPadding(0, 100, 0, 0);
		}
		/**
		 * 底部布局总控
		 */
		mGroupSet = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_Set);
		/**
		 * 顶部布局总控
		 */
		mGroupOsdTime = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_OsdTime);
		mGroupCML = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_CML);
		mGroupHY = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_HY);
		mGroupHY_Dir = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_HY_Dir);
		mGroupHY_Loc = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_HY_Loc);
		mGroupHOJ = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_G10F);
		mGroupZYC = getPage().getChildViewByid(FinalExDvrCtrl.ExDvr_Group_ZYC);
		/**
		 * 判断 App_FrontVideo 中的 type
		 */
		switch (App_FrontVideo.mType)
		{
		// Only one bottom group stays visible: mGroupBottom is set to the group for the current
		// type and the others are hidden; the direction and location groups are kept only for type
		// 2.
		case 1:
			mGroupBottom = mGroupCML;
			if (null != mGroupHY)
				mGroupHY.setVisibility(View.GONE);
			if (null != mGroupHOJ)
				mGroupHOJ.setVisibility(View.GONE);
			if (null != mGroupZYC)
				mGroupZYC.setVisibility(View.GONE);
			hide_DirAndLoc();
			break;
		case 2:
			mGroupBottom = mGroupHY;
			if (null != mGroupCML)
				mGroupCML.setVisibility(View.GONE);
			if (null != mGroupHOJ)
				mGroupHOJ.setVisibility(View.GONE);
			if (null != mGroupZYC)
				mGroupZYC.setVisibility(View.GONE);
			break;
		case 3:
			mGroupBottom = mGroupZYC;
			if (null != mGroupHY)
				mGroupHY.setVisibility(View.GONE);
			if (null != mGroupCML)
				mGroupCML.setVisibility(View.GONE);
			if (null != mGroupHOJ)
				mGroupHOJ.setVisibility(View.GONE);
			hide_DirAndLoc();
			break;
		case 6:
			mGroupBottom = mGroupHOJ;
			if (null != mGroupZYC)
				mGroupZYC.setVisibility(View.GONE);
			if (null != mGroupHY)
				mGroupHY.setVisibility(View.GONE);
			if (null != mGroupCML)
				mGroupCML.setVisibility(View.GONE);
			hide_DirAndLoc();
			break;
		// Any other type leaves mGroupBottom null, so the bottom-group animations and the touch
		// listener below are skipped.
		default:
			if (null != mGroupHY)
				mGroupHY.setVisibility(View.GONE);
			if (null != mGroupCML)
				mGroupCML.setVisibility(View.GONE);
			if (null != mGroupZYC)
				mGroupZYC.setVisibility(View.GONE);
			hide_DirAndLoc();
			break;
		}

		if (null != mGroupBottom)
		{
			// The bottom group consumes its own touches, so they only restart or cancel the
			// auto-hide timer and do not reach the page listener that toggles the OSD.
			mGroupBottom.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View arg0, MotionEvent event)
				{
					int iAction = event.getAction();
					checkHideOsd(iAction);
					return true;
				}
			});
		}

		MyUiItem item = (MyUiItem) getPage().getTag();
		FrameLayout.LayoutParams layoutParams = item.getLayoutParams();
		// When the page does not span the full width, system bar toggling is disabled for the
		// page's lifetime.
		if (null != layoutParams && layoutParams.width != FrameLayout.LayoutParams.MATCH_PARENT)
		{
			// 分屏
			mShowHideSystemUi = false;
		}
		// The observer runs on the UI handler; setTimeFormat has to come after the AM/PM label is
		// looked up above, because it dereferences that view.
		mFormatChangeObserver = new FormatChangeObserver(UiNotifyEvent.HANDLER_UI);
		MyApplication.mContentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, mFormatChangeObserver);
		setTimeFormat();
		// Animations are loaded last; hideOSDAnim and showOSDAnim rely on them being non-null.
		initAnim();
	}

	/**
	 * Shows the direction and location groups again, but only for type 2, matching what init left
	 * in place.
	 */
	private void show_DirAndLoc()
	{
		if (App_FrontVideo.mType == 2)
		{
			if (null != mGroupHY_Dir)
			{
				mGroupHY_Dir.setVisibility(View.VISIBLE);
			}
			if (null != mGroupHY_Loc)
			{
				mGroupHY_Loc.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Called on every OSD hide and, in init, for every type other than 2.
	 */
	private void hide_DirAndLoc()
	{
		if (null != mGroupHY_Dir)
		{
			mGroupHY_Dir.setVisibility(View.GONE);
		}
		if (null != mGroupHY_Loc)
		{
			mGroupHY_Loc.setVisibility(View.GONE);
		}
	}

	/**
	 * Either a JCameraTexture or a JCameraTextureView; Runnable_initCamera and the platform crop
	 * branch on which one it is.
	 */
	public View mCameraTexture;
	private View mViewBk;

	public JText mTxtOsdTimeCur;
	public JText mTxtOsdTimeAmpm;
	public JText mTxtTip;

	private View mGroupSet;
	private View mGroupCML;
	private View mGroupHY;
	private View mGroupHY_Dir;
	private View mGroupHY_Loc;
	private View mGroupHOJ;
	private View mGroupZYC;
	private View mGroupOsdTime;

	/**
	 * The bottom group for the current type, or null for a type init does not map; every show,
	 * hide and touch path checks it.
	 */
	private View mGroupBottom;

	/**
	 * Pattern passed to DateFormat.format; only setTimeFormat sets it, so updateSystemTime needs
	 * init to have run.
	 */
	private String mTimeFormat;
	private static final String M12 = "h:mm";
	private static final String M24 = "k:mm";
	/**
	 * Cleared in init for a page that is not full width; it gates both system UI calls.
	 */
	public boolean mShowHideSystemUi = true;
	/**
	 * True between onSignal and onNoSignal; the delayed tip runnables and the preview task read it
	 * to decide whether they still apply.
	 */
	public boolean mSignal = false;

	/**
	 * Loads the six slide animations and attaches listeners that set the final visibility: the out
	 * animations hide the settings, bottom and clock groups only when they finish, and the clock's
	 * in animation makes it visible at its end. The bOn flags are raised at start and cleared at
	 * end, and isAniming reads them to ignore taps mid-slide.
	 */
	private void initAnim()
	{
		mAnimInBottom = getPage().ui.loadAnimation("bottom_in");
		mAnimOutBottom = getPage().ui.loadAnimation("bottom_out");
		mAnimInOsdTime = getPage().ui.loadAnimation("head_in");
		mAnimOutOsdTime = getPage().ui.loadAnimation("head_out");

		mAnimInSet = getPage().ui.loadAnimation("layoutset_in");
		mAnimOutSet = getPage().ui.loadAnimation("layoutset_out");

		mAnimInOsdTime.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				mGroupOsdTime.setVisibility(View.VISIBLE);
				bOnOsdAnim = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				bOnOsdAnim = true;
			}
		});
		mAnimOutOsdTime.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				mGroupOsdTime.setVisibility(View.GONE);
				bOnOsdAnim = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				bOnOsdAnim = true;
			}
		});
		mAnimOutSet.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				mGroupSet.setVisibility(View.GONE);
				bOnSetAnim = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				bOnSetAnim = true;
			}
		});
		mAnimOutBottom.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (null != mGroupBottom)
				{
					mGroupBottom.setVisibility(View.GONE);
				}
				bOnBottomAnim = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
				bOnBottomAnim = true;
			}
		});
	}

	public Animation mAnimInBottom;
	public Animation mAnimOutBottom;
	public Animation mAnimInOsdTime;
	public Animation mAnimOutOsdTime;

	public Animation mAnimInSet;
	public Animation mAnimOutSet;
	/**
	 * Only the bottom and settings out animations raise these two flags, because their in
	 * animations have no listener; bOnOsdAnim covers both clock animations.
	 */
	public boolean bOnBottomAnim;
	public boolean bOnSetAnim;

	public boolean bOnOsdAnim;

	/**
	 * CML 菜单响应
	 */
	public boolean ResponseMenu_CML(int id)
	{
		return App_FrontVideo.getInstance().mIpcObj.ResponseMenu_CML(id);
	}

	/**
	 * HOJ 菜单响应
	 */
	public boolean ResponseMenu_HOJ(int id)
	{
		return App_FrontVideo.getInstance().mIpcObj.ResponseMenu_HOJ(id);
	}

	/**
	 * HY 菜单响应
	 */
	public boolean ResponseMenu_HY(int id)
	{
		return App_FrontVideo.getInstance().mIpcObj.ResponseMenu_HY(id);
	}

	public boolean ResponseMenu_HY_Dir(int id)
	{
		return App_FrontVideo.getInstance().mIpcObj.ResponseMenu_HY_Dir(id);
	}

	public boolean ResponseMenu_HY_Loc(int id)
	{
		return App_FrontVideo.getInstance().mIpcObj.ResponseMenu_HY_Loc(id);
	}

	/**
	 * ZYC 菜单响应
	 */
	public boolean ResponseMenu_ZYC(int id)
	{
		return App_FrontVideo.getInstance().mIpcObj.ResponseMenu_ZYC(id);
	}

	@Override
	public void ResponseClick(View v)
	{
		// Any click restarts the 10 second auto-hide countdown; the type's IPC menu handler then
		// gets the first chance at the id, and only ids it leaves unhandled reach the image and
		// mirror cases below.
		checkHideOsd(MotionEvent.ACTION_UP);
		int id = v.getId();
		switch (App_FrontVideo.mType)
		{
		case 1:
			if (ResponseMenu_CML(id)) return;
			break;
		case 2:
			// For type 2 the handlers are tried in order, and the first one that returns true
			// stops the chain.
			if (ResponseMenu_HY(id) || ResponseMenu_HY_Dir(id) || ResponseMenu_HY_Loc(id)) return;
			break;
		case 3:
			if (ResponseMenu_ZYC(id)) return;
			break;
		case 6:
			if (ResponseMenu_HOJ(id)) return;
			break;
		}

		switch (id)
		{
		case FinalExDvrCtrl.ExDvr_Set_Img:
		{
			// Opens the image settings popup; getPopDlg can return null, in which case nothing is
			// shown.
			Dialog popDlg = getPage().ui.getPopDlg(FinalExDvrCtrl.Page_Set_Img, "style_dialogimage", true);
			if (null != popDlg)
			{
				popDlg.show();
			}
		}
			break;
		case FinalExDvrCtrl.ExDvr_Set_Mirror:
		{
			// Flips persist.sf.frontvideo between 0 and 1. initCamera reads the same property and,
			// for the display sizes it handles, turns 1 into a negative X scale. mRunnable_mirror
			// hides the tip again 3 seconds later.
			int swrotation_carmark = SystemProperties.getInt("persist.sf.frontvideo", 0);// 后视镜镜像
			Log.i("zl", "==ResponseClick===swrotation_carmark====" + swrotation_carmark);
			if (swrotation_carmark == 0)
			{
				SystemProperties.set("persist.sf.frontvideo", "1");
				mTxtTip.setText(getString("str_signal_mirror1"));
				Main.postRunnable_Ui(true, mRunnable_mirror, 3000);
			}
			else
			{
				SystemProperties.set("persist.sf.frontvideo", "0");
				mTxtTip.setText(getString("str_signal_mirror2"));
				Main.postRunnable_Ui(true, mRunnable_mirror, 3000);
			}
			mTxtTip.setVisibility(View.VISIBLE);
		}
			break;
		}
	}

	public Runnable mRunnable_mirror = new Runnable()
	{
		@Override
		public void run()
		{
			if (null != mTxtTip)
			{
				mTxtTip.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Both system UI calls do nothing when mShowHideSystemUi is false, which init sets for a page
	 * narrower than the screen.
	 */
	public void showSystemUI()
	{
		if (mShowHideSystemUi)
		{
			actExDvr.myActivity.showSystemUi();
		}
	}

	public void hideSystemUi()
	{
		if (mShowHideSystemUi)
		{
			actExDvr.myActivity.hideSystemUi();
		}
	}

	/**
	 * Hides the controls: every showing dialog in the UI's dialog list is dismissed first, then
	 * the settings and bottom groups slide out and become GONE in their end listeners. If the IPC
	 * object reports the clock overlay on, the clock group is made visible and slides in, so the
	 * clock and the controls alternate.
	 */
	public void hideOSDAnim()
	{
		{
			int iCntDlg = getPage().ui.mDlgs.size();
			if (iCntDlg > 0)
			{
				for (int i = 0; i < iCntDlg; i++)
				{
					Dialog dlg = getPage().ui.mDlgs.valueAt(i);
					if (null != dlg)
					{
						if (dlg.isShowing())
						{
							dlg.dismiss();
						}
					}
				}
			}
		}
		hide_DirAndLoc();
		hideSystemUi();
		if (null != mGroupSet)
		{
			mGroupSet.startAnimation(mAnimOutSet);
		}
		if (null != mGroupBottom)
		{
			mGroupBottom.startAnimation(mAnimOutBottom);
		}
		if (App_FrontVideo.getInstance().mIpcObj.getOsdTimeOn() != 0)
		{
			if (null != mGroupOsdTime)
			{
				mGroupOsdTime.setVisibility(View.VISIBLE);
				mGroupOsdTime.startAnimation(mAnimInOsdTime);
			}
		}
	}

	/**
	 * Reverse of hideOSDAnim: the groups are made VISIBLE before their in animation starts,
	 * because those animations have no listener to do it, while the clock slides out and its end
	 * listener sets it GONE.
	 */
	public void showOSDAnim()
	{
		show_DirAndLoc();
		showSystemUI();
		if (null != mGroupBottom)
		{
			mGroupBottom.setVisibility(View.VISIBLE);
			mGroupBottom.startAnimation(mAnimInBottom);
		}
		if (null != mGroupSet)
		{
			mGroupSet.setVisibility(View.VISIBLE);
			mGroupSet.startAnimation(mAnimInSet);
		}

		if (App_FrontVideo.getInstance().mIpcObj.getOsdTimeOn() != 0)
		{
			if (null != mGroupOsdTime)
			{
				mGroupOsdTime.startAnimation(mAnimOutOsdTime);
			}
		}
	}

	/**
	 * True while any tracked slide is running; MyTouchListener drops a release during that time so
	 * one toggle cannot start halfway through another.
	 */
	public boolean isAniming()
	{
		return bOnBottomAnim || bOnSetAnim || bOnOsdAnim;
	}

	/**
	 * Runs only when the activity reports itself on top. It resets the tip to the detecting text,
	 * matches the system bars to the settings group's visibility, and queues brake, clock-enable
	 * and time refreshes on the UI before starting the auto-hide countdown.
	 */
	@Override
	public void resume()
	{
		if (actExDvr.myActivity.bTop)
		{
			if (null != mTxtTip)
			{
				mTxtTip.setText(getString("str_signal_detect"));
				mTxtTip.setVisibility(View.VISIBLE);
			}
			if (null != mGroupSet)
			{
				if (mGroupSet.getVisibility() != View.VISIBLE)
				{
					hideSystemUi();
				}
				else
				{
					showSystemUI();
				}
			}
			// Without a camera, the IPC object's setImage is called here; with a camera,
			// initCamera calls it once a signal is present.
			if (!Main.hasCamera())
			{
				App_FrontVideo.getInstance().mIpcObj.setImage();
			}
			App_FrontVideo.getInstance().mIpcObj.updateNotify_ExDvr();
			handleBrakeState();
			updateOsdTimeEnable();
			updateSystemTime();
			checkHideTask();
		}
	}

	/**
	 * The camera is closed on pause only when MyUi.mStrHeadXml is empty; otherwise nothing is done
	 * here, and onSizeChanged resumes the activity's actions.
	 */
	@Override
	public void pause()
	{
		if (TextUtils.isEmpty(MyUi.mStrHeadXml))
		{
			shutDown();
		}
	}

	/**
	 * The settings group's visibility stands for the whole OSD; it is VISIBLE from showOSDAnim
	 * until its out animation ends.
	 */
	public boolean isOsdShow()
	{
		return (null != mGroupSet && mGroupSet.getVisibility() == View.VISIBLE);
	}

	/**
	 * Starts the 10 second auto-hide countdown only if the OSD is up.
	 */
	public void checkHideTask()
	{
		if (isOsdShow())
		{
			Main.postRunnable_Ui(true, mRunnable_HideOsd, 10000);
		}
	}

	/**
	 * A finger lifting or a cancelled gesture restarts the 10 second countdown to hideOSDAnim; any
	 * other action, such as a press, removes the pending hide so the OSD stays up while it is
	 * touched.
	 */
	public void checkHideOsd(int iAction)
	{
		switch (iAction)
		{
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Main.postRunnable_Ui(true, mRunnable_HideOsd, 10000);
			break;
		default:
			Main.removeRunnable_Ui(mRunnable_HideOsd);
			break;
		}
	}

	public Runnable mRunnable_HideOsd = new Runnable()
	{
		@Override
		public void run()
		{
			// Checked again when the runnable fires, because a tap may already have hidden the
			// OSD.
			if (isOsdShow())
			{
				hideOSDAnim();
			}
		}
	};

	public void updateOsdTimeEnable()
	{
		Main.postRunnable_Ui(true, mRunnable_updateOsdTimeEnable);
	}

	public Runnable mRunnable_updateOsdTimeEnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (null != mGroupOsdTime)
			{
				// The clock group shows only when the IPC flag is on and the settings group is
				// hidden; while the OSD is up it is GONE, matching hideOSDAnim and showOSDAnim.
				int OsdTimeEnable = App_FrontVideo.getInstance().mIpcObj.getOsdTimeOn();
				if (OsdTimeEnable == 0)
				{
					mGroupOsdTime.setVisibility(View.GONE);
				}
				else
				{
					if (!isOsdShow())
					{
						mGroupOsdTime.setVisibility(View.VISIBLE);
					}
					else
					{
						mGroupOsdTime.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	public void updateSystemTime()
	{
		Main.postRunnable_Ui(true, mRunnable_updateSysTime);
	}

	public Runnable mRunnable_updateSysTime = new Runnable()
	{
		@Override
		public void run()
		{
			if (null != mTxtOsdTimeCur)
			{
				// A formatted text starting with 0, for example "0:05", becomes "00:05"; text such
				// as "9:30" passes unchanged.
				CharSequence text = DateFormat.format(mTimeFormat, Calendar.getInstance());
				if (text.subSequence(0, 1).equals("0"))
				{
					text = "0" + text;
				}
				mTxtOsdTimeCur.setText(text);
			}
			if (null != mTxtOsdTimeAmpm)
			{
				// The AM/PM label is filled in both modes; setTimeFormat decides whether it is
				// visible.
				String text = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
				mTxtOsdTimeAmpm.setText(text);
			}
		}
	};

	/**
	 * Marks the signal present. With a non-zero brake state the activity switches to its
	 * transparent look at once, and the camera is set up only for a fixed video id.
	 */
	public void onSignal()
	{
		mSignal = true;
		int iData = App_FrontVideo.getInstance().mIpcObj.getBrakeState();
		if (iData != 0)
		{
			actExDvr.setTransparent();
		}
		if (App_FrontVideo.getInstance().isFixVideoId())
		{
			initCamera();
		}
	}

	/**
	 * Marks the signal lost and restores the background, through detectSignal when the brake state
	 * is non-zero. When a camera exists it also shuts the camera down, first noting whether it was
	 * open so that only a real close waits.
	 */
	public void onNoSignal()
	{
		mSignal = false;
		if (Main.hasCamera())
		{
			int iData = App_FrontVideo.getInstance().mIpcObj.getBrakeState();
			if (iData != 0)
			{
				actExDvr.detectSignal();
			}
			else
			{
				actExDvr.setBk();
			}
			boolean bSleep = MyCamera.getInstance().isCameraOpen();
			shutDown();
			// 摄像头已打开时等待关闭完成
			if (bSleep)
			{
				// The wait blocks the calling thread for one second.
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			actExDvr.setBk();
		}

	}

	/**
	 * 后摄像头切换视频制式 关闭打开
	 */
	public void onSignalNtscOrPal()
	{
		// Acts only if the camera is already open and the video id is fixed: the camera is closed
		// and the activity is asked to set it up again after 1000 ms.
		if (MyCamera.getInstance().isCameraOpen())
		{
			if (App_FrontVideo.getInstance().isFixVideoId())
			{
				try
				{
					shutDown();
					actExDvr.initCamera(1000);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public void handleBrakeState()
	{
		Main.postRunnable_Ui(true, mRunnable_handleBrakeState);
	}

	public Runnable mRunnable_handleBrakeState = new Runnable()
	{
		@Override
		public void run()
		{
			// With a non-zero brake state and a signal, the tip is hidden and the activity goes
			// transparent; without a signal the hand-brake text is swapped for the no-signal text.
			// Either way mRunnable_hiddenNoSignal runs 3 seconds later and hides the tip only if
			// the signal is still missing.
			int iData = App_FrontVideo.getInstance().mIpcObj.getBrakeState();
			if (iData != 0)
			{
				if (null != mTxtTip)
				{
					if (mSignal)
					{
						mTxtTip.setVisibility(View.GONE);
					}
					else
					{
						if (mTxtTip.getText().equals(getString("str_hand_brake")))
						{
							mTxtTip.setText(getString("str_no_signal"));
						}
					}
					Main.postRunnable_Ui(true, mRunnable_hiddenNoSignal, 3000);
				}
				if (mSignal)
				{
					actExDvr.setTransparent();
				}
			}
			else
			{
				// A zero brake state shows the hand-brake text and the activity background; the
				// tip's visibility is not changed here.
				if (null != mTxtTip)
				{
					mTxtTip.setText(getString("str_hand_brake"));
				}
				actExDvr.setBk();
			}
		}
	};

	public void onBackCarStart()
	{
	}

	public void onBackCarEnd()
	{

	}

	/**
	 * 打开视频前显示
	 */
	public void showBk()
	{
		if (null != mViewBk)
		{
			mViewBk.setVisibility(View.VISIBLE);
		}
		// The tip text depends on the brake state: non-zero gives the no-signal text, hidden after
		// 3 seconds if the signal is still missing, while zero gives the hand-brake text, which
		// stays.
		if (null != mTxtTip)
		{
			mTxtTip.setVisibility(View.VISIBLE);
			int iData = App_FrontVideo.getInstance().mIpcObj.getBrakeState();
			if (iData != 0)
			{
				mTxtTip.setText(getString("str_no_signal"));
				Main.postRunnable_Ui(true, mRunnable_hiddenNoSignal, 3000);
			}
			else
			{
				mTxtTip.setText(getString("str_hand_brake"));
			}
		}
	}

	/**
	 * 可以显示图片
	 */
	public void hideBk()
	{
		// Removes the background and tip only for a non-zero brake state; with zero they are left
		// as they are, so the hand-brake text remains.
		int iData = App_FrontVideo.getInstance().mIpcObj.getBrakeState();
		if (iData != 0)
		{
			if (null != mTxtTip)
			{
				mTxtTip.setVisibility(View.GONE);
			}
			if (null != mViewBk)
			{
				mViewBk.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 捕捉信号
	 */
	public void detectSignal()
	{
		if (null != mViewBk)
		{
			mViewBk.setVisibility(View.VISIBLE);
		}
		if (null != mTxtTip)
		{
			mTxtTip.setText(getString("str_signal_detect"));
			mTxtTip.setVisibility(View.VISIBLE);
		}
		// After 2 seconds without a signal, mRunnable_detectSignal calls showBk, which replaces
		// the detecting text with the brake-dependent text.
		Main.postRunnable_Ui(true, mRunnable_detectSignal, 2000);
	}

	public Runnable mRunnable_showNoSignal = new Runnable()
	{
		@Override
		public void run()
		{
			if (!mSignal)
			{
				if (null != mTxtTip)
				{
					mTxtTip.setText(getString("str_no_signal"));
				}
			}
		}
	};

	public Runnable mRunnable_hiddenNoSignal = new Runnable()
	{
		@Override
		public void run()
		{
			if (!mSignal)
			{
				if (null != mTxtTip)
				{
					mTxtTip.setVisibility(View.GONE);
				}
			}
		}
	};

	public Runnable mRunnable_detectSignal = new Runnable()
	{
		@Override
		public void run()
		{
			if (!mSignal)
			{
				showBk();
			}
		}
	};

	/**
	 * Maps an inner rectangle of the view onto the whole view with a FILL matrix, so the picture
	 * is stretched and its edges cropped. In landscape the insets scale from a 1024x600 reference:
	 * for a 1024x600 view the N rectangle is (14, 18, 1000, 596) and the P rectangle is (0, 18,
	 * 980, 600). Portrait displays use fixed pixel insets instead.
	 */
	private void initRectF6025(JCameraTextureView cameraTextureView)
	{
		if (null != cameraTextureView)
		{
			int wView = cameraTextureView.getWidth();
			int hView = cameraTextureView.getHeight();
			float leftN = 14.0f * wView / 1024.0f, topN = 18.0f * hView / 600.0f;
			float rightN = wView - (24.0f * wView / 1024.0f), bottomN = hView - (4.0f * hView / 600.0f);
			if (FuncUtils.mDispayMetrics.widthPixels < FuncUtils.mDispayMetrics.heightPixels)
			{
				leftN = 14;
				topN = 8;
				rightN = wView - 16;
				bottomN = hView - 10;
			}
			final RectF previewN = new RectF(leftN, topN, rightN, bottomN);
			float leftP = 0, topP = 18.0f * hView / 600.0f;
			float rightP = wView - (44.0f * wView / 1024.0f), bottomP = hView;
			if (FuncUtils.mDispayMetrics.widthPixels < FuncUtils.mDispayMetrics.heightPixels)
			{
				leftP = 2;
				topP = 10;
				rightP = wView - 34;
				bottomP = hView - 2;
			}
			final RectF previewP = new RectF(leftP, topP, rightP, bottomP);
			final RectF surfaceRect = new RectF(0, 0, wView, hView);
			final Matrix matrix = new Matrix();
			// Main.DATA[70] picks the rectangle, with 0 choosing N and anything else P.
			if (Main.DATA[70] == 0)
			{
				matrix.setRectToRect(previewN, surfaceRect, Matrix.ScaleToFit.FILL);
			}
			else
			{
				matrix.setRectToRect(previewP, surfaceRect, Matrix.ScaleToFit.FILL);
			}
			cameraTextureView.setTransform(matrix);
		}
	}

	/**
	 * First hands the native layer a fixed video position array chosen by Main.DATA[70], then
	 * builds the same kind of crop matrix as initRectF6025 from the Page_Set_RectF insets, each
	 * scaled from a 1024x600 reference to the view size.
	 */
	private void initRectF_PX5(JCameraTextureView cameraTextureView)
	{
		if (Main.DATA[70] == 0)
		{
			int[] pos = { 12, 18, 696, 464 };
			ToolsJni.setVideoPos_Px5(pos);
		}
		else
		{
			int[] pos = { 8, 16, 696, 560 };
			ToolsJni.setVideoPos_Px5(pos);
		}
		if (null != cameraTextureView)
		{
			int wView = cameraTextureView.getWidth();
			int hView = cameraTextureView.getHeight();

			// Example: an inset of 14 on a 2048 wide view gives left = 14 * 2048 / 1024 = 28.
			float leftN = Page_Set_RectF.iLeftN * wView / 1024, topN = Page_Set_RectF.iTopN * hView / 600;
			float rightN = wView - Page_Set_RectF.iRightN * wView / 1024, bottomN = hView - Page_Set_RectF.iBottomN * hView / 600;
			final RectF previewN = new RectF(leftN, topN, rightN, bottomN);
			float leftP = Page_Set_RectF.iLeftP * wView / 1024, topP = Page_Set_RectF.iTopP * hView / 600;
			float rightP = wView - Page_Set_RectF.iRightP * wView / 1024, bottomP = hView - Page_Set_RectF.iBottomP * hView / 600;
			final RectF previewP = new RectF(leftP, topP, rightP, bottomP);
			final RectF surfaceRect = new RectF(0, 0, wView, hView);
			final Matrix matrix = new Matrix();
			if (Main.DATA[70] == 0)
			{
				matrix.setRectToRect(previewN, surfaceRect, Matrix.ScaleToFit.FILL);
			}
			else
			{
				matrix.setRectToRect(previewP, surfaceRect, Matrix.ScaleToFit.FILL);
			}
			cameraTextureView.setTransform(matrix);
		}
	}

	/**
	 * Cancels a pending or polling preview start before closing the camera. The runnable is
	 * removed from the UI queue and also flagged stopped, because a run already under way may
	 * re-post itself. The camera and view are touched only when the page has a camera view.
	 */
	public void shutDown()
	{
		if (null != mRunnable_initCamera)
		{
			Main.removeRunnable_Ui(mRunnable_initCamera);
			mRunnable_initCamera.stopRun();
			mRunnable_initCamera = null;
		}
		if (null != mCameraTexture)
		{
			MyCamera.getInstance().shutDown();
			mCameraTexture.setVisibility(View.GONE);
		}
	}

	/**
	 * Defers initCamera by delay milliseconds through mRunnable_DelayInitCamera.
	 */
	public void initCamera(int delay)
	{
		Main.postRunnable_Ui(false, mRunnable_DelayInitCamera, delay);
	}

	public Runnable mRunnable_DelayInitCamera = new Runnable()
	{
		@Override
		public void run()
		{
			initCamera();
		}
	};

	/**
	 * The current preview start task, or null; each new start and each shutDown stops and drops
	 * the previous one, so only one task polls at a time.
	 */
	Runnable_initCamera mRunnable_initCamera = null;

	/**
	 * Does nothing unless the activity is on top, the video id is fixed, Main.DATA[69] is 1 and
	 * the camera is not already open. It then adjusts the view's horizontal scale and offset for
	 * known display and camera sizes, applies the platform crop, and posts Runnable_initCamera to
	 * start the preview.
	 */
	public void initCamera()
	{
		if (actExDvr.myActivity.bTop && App_FrontVideo.getInstance().isFixVideoId())
		{
			if (Main.DATA[69] == 1 && !MyCamera.getInstance().isCameraOpen())// 有摄像头
			{
				SystemProperties.getInt("", 0);
				DisplayMetrics dm = getPage().getResources().getDisplayMetrics();
				int form = 1;
				// form is -1 when the mirror property is 1, which makes the scaleX values in the
				// first size block negative and flips the picture horizontally.
				int swrotation_carmark = SystemProperties.getInt("persist.sf.frontvideo", 0);// 后视镜镜像
				if (swrotation_carmark == 1)
				{
					form = -1;
				}
				// For these display sizes the camera frame size picks the stretch and offset. For
				// example, a 1920x1080 frame gives scaleX 1.0292 and x -15, or -1.0292 and x -5
				// when mirrored; frame sizes other than 1920x1080 and 1280x720 reset to a scale of
				// plus or minus 1 and x 0.
				if (dm.heightPixels == 720 || (dm.widthPixels == 720 && dm.heightPixels == 390) || (dm.widthPixels == 1024 && dm.heightPixels == 600))
				{

					String result = SystemProperties.get("sys.fyt.platform", "");
					if (TextUtils.isEmpty(result))
					{
						SystemProperties.get("ro.fyt.platform", "");
					}
					int[] size = MyCameraUtil.getSystemPropSize();
					if ((size[0] == 1920) && (size[1] == 1080))
					{
						if (form == 1)
						{
							mCameraTexture.setScaleX(form * 1.0292f);

							mCameraTexture.setX(-15);
						}
						else
						{
							mCameraTexture.setScaleX(form * 1.0292f);
							mCameraTexture.setX(-5);
						}
					}
					else if ((size[0] == 1280) && (size[1] == 720))
					{
						if (form == 1)
						{
							mCameraTexture.setScaleX(form * 1.0292f);

							mCameraTexture.setX(-25);
						}
						else
						{
							mCameraTexture.setScaleX(form * 1.0292f);
							mCameraTexture.setX(10);
						}
					}
					else
					{
						mCameraTexture.setScaleX(form * 1.0f);
						mCameraTexture.setX(0);
					}
				}
				// A second set of display sizes handles only 1920x1080 frames, with scaleX 1.0292
				// and x -6.
				if ((dm.widthPixels == 715 && dm.heightPixels == 380) || (dm.widthPixels == 545 && dm.heightPixels == 320) || (dm.widthPixels == 768 && dm.heightPixels == 880) || (dm.widthPixels == 768 && dm.heightPixels == 465) || (dm.widthPixels == 768 && dm.heightPixels == 405))
				{
					int[] size = MyCameraUtil.getSystemPropSize();
					if ((size[0] == 1920) && (size[1] == 1080))
					{
						mCameraTexture.setScaleX(1.0292f);
						mCameraTexture.setX(-6);
					}
				}
				// Platforms 7 and 6 also crop the picture through the texture view's transform;
				// other platforms skip this step.
				switch (Main.mConf_PlatForm)
				{
				case 7:
					if (mCameraTexture instanceof JCameraTextureView)
					{
						initRectF_PX5((JCameraTextureView) mCameraTexture);
					}
					break;
				case 6:
					if (mCameraTexture instanceof JCameraTextureView)
					{
						initRectF6025((JCameraTextureView) mCameraTexture);
					}
					break;
				}
				{
					// Any earlier preview task is stopped before a new one is created.
					if (null != mRunnable_initCamera)
					{
						Main.removeRunnable_Ui(mRunnable_initCamera);
						mRunnable_initCamera.stopRun();
						mRunnable_initCamera = null;
					}
					if(App_FrontVideo.getInstance().isFixVideoId())
					{
						if (mSignal)
						{
							App_FrontVideo.getInstance().mIpcObj.setImage();
							if (null != mCameraTexture)
							{
								mCameraTexture.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				// 低优先级投递，避免卡 UI，并等待 Surface 创建
				if(App_FrontVideo.getInstance().isFixVideoId())
				{
					if (mSignal)
					{
						App_FrontVideo.getInstance().mIpcObj.setImage();
						if (null != mCameraTexture)
						{
							mCameraTexture.setVisibility(View.VISIBLE);
						}
						// The task keeps re-posting itself every 50 ms if the surface is still
						// missing when it runs.
						mRunnable_initCamera = new Runnable_initCamera();
						Main.postRunnable_Ui(false, mRunnable_initCamera, getDelayMs());
					}
				}
			}
		}
	}

	/**
	 * Returns 0 on a Tp2850 board. Otherwise it returns 1500 ms for an 8288 module off platform 7,
	 * 500 ms for other modules on platform 6, and 0 in every other case.
	 */
	public int getDelayMs()
	{
		int ms = 0;
		boolean isTp2850 = ShareHandler.isTp2850();
		if (!isTp2850)
		{
			if (Dvd.isModule8288())
			{
				if (Main.mConf_PlatForm != 7)
				{
					ms = 1500;
				}
			}
			else
			{
				if (Main.mConf_PlatForm == 6)
				{
					ms = 500;
				}
			}
		}
		return ms;
	}

	/**
	 * Consumes every touch on the view it is attached to. Only presses and releases are handled,
	 * and a view with zero width or height is ignored, so the scaling below never divides by zero.
	 */
	public class MyTouchListener implements View.OnTouchListener
	{
		private View view;

		public MyTouchListener(View view)
		{
			this.view = view;
		}

		@Override
		public boolean onTouch(View arg0, MotionEvent event)
		{
			if (view != null)
			{
				int iAction = event.getAction();
				int w = view.getWidth();
				int h = view.getHeight();
				if (w > 0 && h > 0)
				{
					final int defalut_w = 800;
					final int defalut_h = 480;
					if (iAction == MotionEvent.ACTION_DOWN || iAction == MotionEvent.ACTION_UP)
					{
						// Coordinates are scaled to an 800x480 space: a press at (512, 300) on a
						// 1024x600 view becomes (400, 240). The position is truncated to int
						// before scaling.
						int x = (int) (event.getX()) * defalut_w / w;
						int y = (int) (event.getY()) * defalut_h / h;
						if (iAction == MotionEvent.ACTION_DOWN)
						{
							// Presses go to the Canbus proxy for type 6 and to the Dvr proxy
							// otherwise; releases send no coordinates.
							if (App_FrontVideo.mType == 6)
							{
								Canbus.PROXY.cmd(1, 0, x, y);
							}
							else
							{
								Dvr.PROXY.cmd(2, 0, x, y);
							}
						}
						else if (iAction == MotionEvent.ACTION_UP)
						{
							// A release during a slide is swallowed without restarting the
							// countdown, because this return skips checkHideOsd.
							if (isAniming())
							{
								return true;
							}
							if (null != mGroupSet)
							{
								if (mGroupSet.getVisibility() == View.VISIBLE)
								{
									hideOSDAnim();
								}
								else
								{
									showOSDAnim();
								}
							}
						}
						// A press cancels the pending auto-hide and a release restarts it; move
						// events never reach this call.
						checkHideOsd(iAction);
					}
				}
			}
			return true;
		}
	}

	/**
	 * Reports the new size to the IPC side as a rectangle at 0,0 whenever both sides are positive.
	 * When MyUi.mStrHeadXml is set, which is the case where pause leaves the camera alone, the
	 * activity's resume actions run again.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (w > 0 && h > 0)
		{
			FrontVideo_IpcObj.sendPos(0, 0, w, h);
		}
		if (!TextUtils.isEmpty(MyUi.mStrHeadXml))
		{
			actExDvr.doActionResume();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Starts the camera preview on whichever surface the view type offers. If the surface is not
	 * ready yet, the task re-posts itself every 50 ms; stopRun ends that loop at the next run, and
	 * a lost signal ends it too, since nothing is re-posted then.
	 */
	public class Runnable_initCamera implements Runnable
	{
		public boolean bRunning = true;

		public void stopRun()
		{
			bRunning = false;
		}

		@Override
		public void run()
		{
			if (bRunning)
			{
				if (mSignal)
				{
					// SurfaceView 处理方式
					if (mCameraTexture instanceof JCameraTexture)
					{
						SurfaceHolder surface = ((JCameraTexture) mCameraTexture).getSurfaceHolder();
						if (null == surface)
						{
							Main.postRunnable_Ui(true, this, 50);
						}
						else
						{
							MyCamera.getInstance().setPreview(surface, 5, 0);
						}
					}
					// TextureView 处理方式
					else if (mCameraTexture instanceof JCameraTextureView)
					{
						SurfaceTexture surface = ((JCameraTextureView) mCameraTexture).getSurfaceTexture();
						if (null == surface)
						{
							Main.postRunnable_Ui(true, this, 50);
						}
						else
						{
							MyCamera.getInstance().setPreview(surface, 5, 0);
						}
					}
				}
			}
		}
	}
}
