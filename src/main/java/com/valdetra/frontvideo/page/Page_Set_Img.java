/*
 * Runs the image settings page. Three seek bars set brightness, color and contrast, and four check
 * boxes pick a mode: user, standard, soft or fancy. The live values and the mode are static, so
 * initPara can load them from mySharePreference2 before the page exists, and init then pushes them
 * into the views. A seek bar change stores the value, lets checkImageModeChange drop a preset to
 * user mode and sends the value over mIpcObj. A check box click marks the box at once, but the
 * mode is applied 500 ms later by a runnable that reloads the values and calls setImage.
 */
package com.valdetra.frontvideo.page;

import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_Fancy;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_Soft;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_Standard;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_User;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Bright;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Color;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Contrast;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_Txt_Bright;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_Txt_Color;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_Txt_Contrast;

import android.view.MotionEvent;
import android.view.View;

import com.lsec.core.frame.ctrl.JCheckBox;
import com.lsec.core.frame.ctrl.JPage;
import com.lsec.core.frame.ctrl.JSeekBar;
import com.lsec.core.frame.ctrl.JText;
import com.lsec.core.frame.page.MyPage;
import com.lsec.core.ipc.module.main.Main;
import com.valdetra.frontvideo.Act_FrontVideo;
import com.valdetra.frontvideo.App_FrontVideo;

public class Page_Set_Img extends MyPage {

	/**
	 * Live values shown on the page and sent over IPC; initPara(int) fills them from the chosen
	 * mode's set.
	 */
	public static int mBright = 0;
	public static int mColor = 0;
	public static int mContrast = 0;
	/**
	 * Mode numbers, which updateSetImgMode and Runnable_SetImageMode map to and from the
	 * SetImg_CheckBox ids.
	 */
	public static final int SetImg_User = 0;
	public static final int SetImg_Standard = 1;
	public static final int SetImg_Soft = 2;
	public static final int SetImg_Fancy = 3;
	/**
	 * User mode values kept apart from the live ones, so leaving user mode for a preset and
	 * returning restores them.
	 */
	public static int mBright_User = 0;
	public static int mColor_User = 0;
	public static int mContrast_User = 0;
	/**
	 * Preset values for each mode; the standard set also acts as the default for the user values
	 * in initPara().
	 */
	public static int Bright_Standard = 0;
	public static int Color_Standard = 0;
	public static int Contrast_Standard = 0;
	public static int Bright_Soft = 0;
	public static int Color_Soft = 0;
	public static int Contrast_Soft = 0;
	public static int Bright_Fancy = 0;
	public static int Color_Fancy = 0;
	public static int Contrast_Fancy = 0;
	/**
	 * Stays standard until initPara() reads the saved mode.
	 */
	public static int mSetImgMode = SetImg_Standard;
	/**
	 * Preference keys used with mySharePreference2 in initPara().
	 */
	public final static String Key_Bright = "bright_user";
	public final static String Key_Color = "color_user";
	public final static String Key_Contrast = "contrast_user";
	public final static String Key_Image = "image_mode";
	private JSeekBar mSeekBar_Bright, mSeekBar_Color, mSeekBar_Contrast;
	private JText mTxt_Bright, mTxt_Color, mTxt_Contrast;
	/**
	 * Id of the check box now shown as checked, or -1 before any; ToggleCheck uses it to uncheck
	 * the previous box.
	 */
	private int idCheckLast = -1;
	/**
	 * A single instance is reused for every check box click. SetId overwrites the stored id, so a
	 * pending run applies the latest click.
	 */
	Runnable_SetImageMode mRunnable_SetImageMode = new Runnable_SetImageMode();
	Act_FrontVideo actExDvr;

	public Page_Set_Img(JPage jPage, Act_FrontVideo activity) {
		super(jPage, App_FrontVideo.getInstance().uiApp);
		actExDvr = activity;
	}

	@Override
	public void init() {
		mSeekBar_Bright = (JSeekBar) getPage().getChildViewByid(
				SetImg_SeekBar_Bright);
		mSeekBar_Color = (JSeekBar) getPage().getChildViewByid(
				SetImg_SeekBar_Color);
		mSeekBar_Contrast = (JSeekBar) getPage().getChildViewByid(
				SetImg_SeekBar_Contrast);
		mTxt_Bright = (JText) getPage().getChildViewByid(SetImg_Txt_Bright);
		mTxt_Color = (JText) getPage().getChildViewByid(SetImg_Txt_Color);
		mTxt_Contrast = (JText) getPage()
				.getChildViewByid(SetImg_Txt_Contrast);
		updateBright();
		updateColor();
		updateContrast();
		updateSetImgMode();
	}

	/**
	 * Static, so it can run before any page exists. Reads the saved mode and the user values, with
	 * the standard values as defaults for the user ones, then fills the live values from that
	 * mode.
	 */
	public static void initPara() {
		mSetImgMode = App_FrontVideo.getInstance().mySharePreference2.getIntValue(
				Key_Image, SetImg_Standard);
		mBright_User = App_FrontVideo.getInstance().mySharePreference2.getIntValue(
				Key_Bright, Bright_Standard);
		mColor_User = App_FrontVideo.getInstance().mySharePreference2.getIntValue(
				Key_Color, Color_Standard);
		mContrast_User = App_FrontVideo.getInstance().mySharePreference2.getIntValue(
				Key_Contrast, Contrast_Standard);
		initPara(mSetImgMode);
	}
	
	/**
	 * Any mode other than user, standard or soft goes to the default branch and loads the fancy
	 * set. For example, setMode 7 loads Bright_Fancy.
	 */
	public static void initPara(int setMode) {
		switch (setMode) {
		case SetImg_User:
			mBright = mBright_User;
			mColor = mColor_User;
			mContrast = mContrast_User;
			break;
			
		case SetImg_Standard:
			mBright = Bright_Standard;
			mColor = Color_Standard;
			mContrast = Contrast_Standard;
			break;
			
		case SetImg_Soft:
			mBright = Bright_Soft;
			mColor = Color_Soft;
			mContrast = Contrast_Soft;
			break;

		default:
			mBright = Bright_Fancy;
			mColor = Color_Fancy;
			mContrast = Contrast_Fancy;
			break;
		}
	}

	public void updateBright() {
		// The null checks let this run before init() has looked up the views.
		if (mSeekBar_Bright != null) {
			mSeekBar_Bright.setProgress(mBright);
		}
		if (mTxt_Bright != null) {
			mTxt_Bright.setText("" + mBright);
		}
	}

	public void updateColor() {
		if (mSeekBar_Color != null) {
			mSeekBar_Color.setProgress(mColor);
		}
		if (mTxt_Color != null) {
			mTxt_Color.setText("" + mColor);
		}
	}

	public void updateContrast() {
		if (mSeekBar_Contrast != null) {
			mSeekBar_Contrast.setProgress(mContrast);
		}
		if (mTxt_Contrast != null) {
			mTxt_Contrast.setText("" + mContrast);
		}
	}

	private void updateSetImgMode() {
		// For an unknown mode the id stays -1, and the id > 0 check then skips ToggleCheck.
		int id = -1;

		switch (mSetImgMode) {
		case SetImg_User:
			id = SetImg_CheckBox_User;
			break;
		case SetImg_Standard:
			id = SetImg_CheckBox_Standard;
			break;
		case SetImg_Soft:
			id = SetImg_CheckBox_Soft;
			break;
		case SetImg_Fancy:
			id = SetImg_CheckBox_Fancy;
			break;
		default:
			break;
		}

		if (id > 0) {
			ToggleCheck(id);
		}
	}
	
	/**
	 * Makes the check boxes act as a radio group: it checks box id and unchecks the last one. If
	 * id is already checked or no such view exists, nothing happens and idCheckLast is left as it
	 * was.
	 */
	public void ToggleCheck(int id) {
		JCheckBox checkBox = (JCheckBox) getPage().getChildViewByid(id);

		if (checkBox != null) {
			if (idCheckLast != id) {
				if (idCheckLast > 0) {
					JCheckBox checkBoxLast = (JCheckBox) getPage()
							.getChildViewByid(idCheckLast);
					if (checkBoxLast != null) {
						checkBoxLast.setChecked(false);
					}
				}
				checkBox.setChecked(true);
				idCheckLast = id;
			}
		}
	}
	
	/**
	 * Demotes a preset to user mode as soon as any live value differs from that preset's set. For
	 * example, standard with brightness moved off Bright_Standard becomes user, and its check box
	 * is toggled on. User mode itself is never demoted.
	 */
	public void checkImageModeChange() {
		int setMode = mSetImgMode;
		switch (mSetImgMode) {
		case Page_Set_Img.SetImg_Standard:
			if (!(mBright == Bright_Standard && mColor == Color_Standard && mContrast == Contrast_Standard)) {
				setMode = Page_Set_Img.SetImg_User;
			}
			break;
		case Page_Set_Img.SetImg_Soft:
			if (!(mBright == Bright_Soft && mColor == Color_Soft && mContrast == Contrast_Soft)) {
				setMode = Page_Set_Img.SetImg_User;
			}
			break;
		case Page_Set_Img.SetImg_Fancy:
			if (!(mBright == Bright_Fancy && mColor == Color_Fancy && mContrast == Contrast_Fancy)) {
				setMode = Page_Set_Img.SetImg_User;
			}
			break;
		}
		if(setMode != mSetImgMode) {
			mSetImgMode = setMode;
			updateSetImgMode();
		}
		
		// Runs after any demotion, so the edit that left the preset is kept as the new user
		// values.
		if (mSetImgMode == Page_Set_Img.SetImg_User) {
			Page_Set_Img.mBright_User = mBright;
			Page_Set_Img.mColor_User = mColor;
			Page_Set_Img.mContrast_User = mContrast;
		}
	}

	@Override
	public void ResponseClick(View v) {
		int id = v.getId();
		switch (id) {
		case SetImg_SeekBar_Bright:
			JSeekBar seekbar_bright = (JSeekBar) v;
			int value_b = seekbar_bright.getValue();
			// Skipping an unchanged value avoids a needless IPC call and a needless mode check.
			if(value_b != mBright) {
				mBright = value_b;
				if (mTxt_Bright != null) {
					mTxt_Bright.setText(""+value_b);
				}
				checkImageModeChange();
				App_FrontVideo.getInstance().mIpcObj.setBright(value_b);
			}
			break;
		case SetImg_SeekBar_Color:
			JSeekBar seekbar_color = (JSeekBar) v;
			int value_c = seekbar_color.getValue();
			if(value_c != mColor) {
				mColor = value_c;
				if (mTxt_Color != null) {
					mTxt_Color.setText(""+value_c);
				}
				checkImageModeChange();
				App_FrontVideo.getInstance().mIpcObj.setColor(value_c);
			}
			break;
		case SetImg_SeekBar_Contrast:
			JSeekBar seekbar_contrast = (JSeekBar) v;
			int value_cc = seekbar_contrast.getValue();
			if(value_cc != mContrast) {
				mContrast = value_cc;
				if (mTxt_Contrast != null) {
					mTxt_Contrast.setText(""+value_cc);
				}
				checkImageModeChange();
				App_FrontVideo.getInstance().mIpcObj.setContrast(value_cc);
			}
			break;
		case SetImg_CheckBox_User:
		case SetImg_CheckBox_Standard:
		case SetImg_CheckBox_Soft:
		case SetImg_CheckBox_Fancy:
			// The box is checked at once, while the mode change and value reload are posted
			// through Main.postRunnable_Ui with a 500 ms delay.
			ToggleCheck(id);
			mRunnable_SetImageMode.SetId(id);
			Main.postRunnable_Ui(true, mRunnable_SetImageMode, 500);
			break;
		}
	}

	@Override
	public void dispatchTouchEvent(MotionEvent ev) {
		int iAction = ev.getAction();
		actExDvr.checkHideOsd(iAction);
	}

	/**
	 * The delayed step of a check box click: it maps the stored id to a mode, and if that mode
	 * differs from the current one it reloads the three values, refreshes the views and calls
	 * setImage.
	 */
	public class Runnable_SetImageMode implements Runnable {
		int id;

		public void SetId(int id) {
			this.id = id;
		}

		@Override
		public void run() {
			int setMode = mSetImgMode;
			switch (id) {
			case SetImg_CheckBox_User:
				setMode = SetImg_User;
				break;
			case SetImg_CheckBox_Standard:
				setMode = SetImg_Standard;
				break;
			case SetImg_CheckBox_Soft:
				setMode = SetImg_Soft;
				break;
			case SetImg_CheckBox_Fancy:
				setMode = SetImg_Fancy;
				break;
			}
			// Choosing the mode that is already active does nothing. For example, clicking user
			// while in user mode keeps the current edits and sends no IPC call.
			if (setMode != mSetImgMode) {
				mSetImgMode = setMode;
				initPara(mSetImgMode);
				updateBright();
				updateColor();
				updateContrast();
				App_FrontVideo.getInstance().mIpcObj.setImage();
			}
		}
	}
}
