/*
 * Declares the integer ids for pages and their child views. They run as one consecutive block from
 * 80001 to 80064. Pages look up views with these numbers and switch on them to tell which control
 * was clicked, so each value must stay distinct from all the others.
 */
package com.valdetra.frontvideo.data;

public class FinalExDvrCtrl {

	/**
	 * Page ids, followed by child view ids that Page_Set_Img passes to getChildViewByid and
	 * matches against clicked view ids in ResponseClick.
	 */
	public static final int Page_ExDvr = 80001;
	public static final int Page_Set_Img = 80002;

	// 设置图像
	public static final int SetImg_Txt_Bright = 80003;
	/**
	 * Labels showing the current brightness, color and contrast numbers; Page_Set_Img writes each
	 * value here as text.
	 */
	public static final int SetImg_Txt_Color = 80004;
	public static final int SetImg_Txt_Contrast = 80005;
	/**
	 * Seek bars whose getValue results Page_Set_Img stores as brightness, color and contrast and
	 * sends over IPC.
	 */
	public static final int SetImg_SeekBar_Bright = 80006;
	public static final int SetImg_SeekBar_Color = 80007;
	public static final int SetImg_SeekBar_Contrast = 80008;
	/**
	 * The four preset check boxes. Page_Set_Img maps them in order to modes 0 to 3: user,
	 * standard, soft and fancy.
	 */
	public static final int SetImg_CheckBox_User = 80009;
	public static final int SetImg_CheckBox_Standard = 80010;
	public static final int SetImg_CheckBox_Soft = 80011;
	public static final int SetImg_CheckBox_Fancy = 80012;

	/**
	 * Views of the main video page, including the OSD time group and the settings entries.
	 */
	public static final int ExDvr_Bk = 80013;
	public static final int ExDvr_CameraTexture = 80014;
	/**
	 * One group of controls for each of the CML, HY, G10F and ZYC button sets, plus the direction
	 * and location subgroups of HY.
	 */
	public static final int ExDvr_Group_OsdTime = 80015;
	public static final int ExDvr_Group_Set = 80016;
	public static final int ExDvr_Group_CML = 80017;
	public static final int ExDvr_Group_HY = 80018;
	public static final int ExDvr_Group_HY_Dir = 80019;
	public static final int ExDvr_Group_HY_Loc = 80020;
	public static final int ExDvr_Group_G10F = 80021;
	public static final int ExDvr_Group_ZYC = 80022;
	public static final int ExDvr_Txt_Tip = 80023;
	public static final int ExDvr_Txt_OsdTime = 80024;
	public static final int ExDvr_Txt_OsdAmPm = 80025;
	public static final int ExDvr_Set_Img = 80026;
	public static final int ExDvr_Set_Mirror = 80027;
	
	//CML操控
	public static final int ExDvr_CML_Menu = 80028;
	/**
	 * The CML buttons continue the sequence right after Menu; adding one means shifting every
	 * later id or choosing a number outside the block.
	 */
	public static final int ExDvr_CML_Play = 80029;
	public static final int ExDvr_CML_Prev = 80030;
	public static final int ExDvr_CML_Next = 80031;
	public static final int ExDvr_CML_Rec = 80032;
	public static final int ExDvr_CML_SM = 80033;
	public static final int ExDvr_CML_Ok = 80034;
	
	//HY操控
	public static final int ExDvr_HY_Menu = 80035;//菜单
	public static final int ExDvr_HY_Prev = 80036;//上一个
	public static final int ExDvr_HY_Next = 80037;//下一个
	public static final int ExDvr_HY_Play = 80038;//播放
	public static final int ExDvr_HY_Stop = 80039;//停止
	public static final int ExDvr_HY_Pause = 80040;//暂停
	/**
	 * The HY set also has a record button that fits neither the play nor the direction rows.
	 */
	public static final int ExDvr_HY_Rec = 80041;
	public static final int ExDvr_HY_DirLeft = 80042;//方向左
	public static final int ExDvr_HY_DirUp = 80043;//上
	public static final int ExDvr_HY_DirRight = 80044;//右
	public static final int ExDvr_HY_DirDown = 80045;//下
	public static final int ExDvr_HY_DirOk = 80046;//ok
	public static final int ExDvr_HY_LocLeftUp = 80047;//定位左上
	public static final int ExDvr_HY_LocLeftDown = 80048;//定位左下
	public static final int ExDvr_HY_LocRightUp = 80049;//定位右上
	public static final int ExDvr_HY_LocRightDown = 80050;//定位右下
	/**
	 * Location button that sits beside the four corner positions.
	 */
	public static final int ExDvr_HY_LocAll = 80051;
	
	//g10f操控
	public static final int ExDvr_G10F_Mic = 80052;//录音
	public static final int ExDvr_G10F_Menu = 80053;//菜单
	public static final int ExDvr_G10F_Mode = 80054;//模式
	public static final int ExDvr_G10F_Up = 80055;//上
	public static final int ExDvr_G10F_Down = 80056;//下
	public static final int ExDvr_G10F_Ok = 80057;//ok
	
	//ZYC操控
	public static final int ExDvr_ZYC_Menu = 80058;//菜单
	public static final int ExDvr_ZYC_UP = 80059;//上
	public static final int ExDvr_ZYC_DOWN = 80060;//下
	public static final int ExDvr_ZYC_LOCK = 80061;//锁屏
	public static final int ExDvr_ZYC_MUTE = 80062;//静音
	public static final int ExDvr_ZYC_MODE = 80063;//模式
	public static final int ExDvr_ZYC_OK = 80064;//ok
	
}
