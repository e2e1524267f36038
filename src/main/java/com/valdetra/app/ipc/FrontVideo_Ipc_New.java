/*
 * New-service side of the front-video IPC. It listens for main and system notifications, reacts by
 * driving the App_FrontVideo singleton and its registered Interface_FrontVideo views, and sends
 * image, position, show/close and DVR or CAN menu commands through the module proxies. Listening
 * starts only once initIpc adds its two handlers to MyApplication's listener lists, which App's
 * fan-out handlers call for every notification; the codes that reach notify_Main are the ones
 * RegCode registers. State is read from Main.DATA and from static fields of App_FrontVideo and
 * Page_Set_Img rather than kept here.
 */
package com.valdetra.app.ipc;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.ipc.module.main.Canbus;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.util.IUiNotify;
import com.lsec.core.util.IpcUtil;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.Interface_FrontVideo;
import com.valdetra.frontvideo.data.FinalExDvrCtrl;
import com.valdetra.frontvideo.page.Page_Set_Img;

public class FrontVideo_Ipc_New
{
    /**
     * Each call adds the handlers again, so calling this twice delivers every notification twice.
     */
    public void initIpc()
    {
        // 注册监听 ipc 通知上层
        MyApplication.mListUiNotify_Main.add(notify_Main);
        MyApplication.mListUiNotify_Sys.add(notify_Sys);
    }



    public Runnable mRunnable_UpdateSignal = new Runnable()
    {
        @Override
        public void run()
        {
            // 前视频信号正常显示
            notify_Main.onNotify(69, null, null, null);
        }
    };

    public void updateNotify_ExDvr()
    {
        // Replays code 69 through notify_Main after 2000 ms, so the signal state is re-read from
        // Main.DATA without waiting for the next notification. The runnable passes null arrays,
        // which case 69 never reads.
        Main.postRunnable_Ui(true, mRunnable_UpdateSignal, 2000L);
    }

    private IUiNotify notify_Main = new IUiNotify()
    {
        @Override
        public void onNotify(int what, int[] ints, float[] floats, String[] strings)
        {
            switch (what)
            {
                case 69:
                {
                    // 前视频信号正常显示
                    switch (Main.mConf_PlatForm)
                    {
                    case 2:
                    case 4:
                        return;
                    }
                    if (Main.DATA[69] == 1)
                    {
                        App_FrontVideo.getInstance().mSignalListener.onSignal();
                    }
                    else
                    {
                        App_FrontVideo.getInstance().mSignalListener.onNoSignal();
                    }
                    break;
                }

                case 68:
                {
                    // Requires a camera and an ints array that IpcUtil.intsOk accepts for 2,
                    // though the values themselves are not read. The response flag is set before
                    // the views react. isFixVideoId then decides whether every registered view
                    // initialises its camera or every one shuts down.
                    if (Main.hasCamera() && IpcUtil.intsOk(ints, 2))
                    {
                        App_FrontVideo.bHaveResponseRequest = true;
                        if (App_FrontVideo.getInstance().isFixVideoId())
                        {
                            // 打开
                            for (Interface_FrontVideo mExDvr : App_FrontVideo.mInterfaceExDvr)
                            {
                                mExDvr.initCamera();
                            }
                        }
                        else
                        {
                            for (Interface_FrontVideo mExDvr : App_FrontVideo.mInterfaceExDvr)
                            {
                                mExDvr.shutDown();
                            }
                        }
                    }

                    break;
                }

                case 61:
                    // -1 is the only value that does not save the image settings here, while codes
                    // 50 and 43 below save only on 0.
                    if (IpcUtil.intsOk(ints, 1) && ints[0] != -1)
                    {
                        App_FrontVideo.getInstance().saveImageSet();
                    }
                    break;

                
                case 50:
                    if (IpcUtil.intsOk(ints, 1))
                    {
                        if (ints[0] == 0)
                        {
                            App_FrontVideo.getInstance().saveImageSet();
                        }
                    }
                    break;
                    
                case 43:
                    if (IpcUtil.intsOk(ints, 1))
                    {
                        if (ints[0] == 0)
                        {
                            App_FrontVideo.getInstance().saveImageSet();
                        }
                    }
                    break;
                   
                case 26:
                    // Only views reporting isTop are told to update; the others are not notified
                    // here, and code 7 below works the same way.
                    for (Interface_FrontVideo mExDvr : App_FrontVideo.mInterfaceExDvr)
                    {
                        if (mExDvr.isTop())
                        {
                            mExDvr.updateOsdTimeEnable();
                        }
                    }
                    break;

                case 7:
                    // 刹车状态
                    for (Interface_FrontVideo mExDvr : App_FrontVideo.mInterfaceExDvr)
                    {
                        if (mExDvr.isTop())
                        {
                            mExDvr.handleBrakeState();
                        }
                    }
                    break;

                case 12:
                {
                    if (IpcUtil.intsOk(ints, 1))
                    {
                        // Exactly 1 calls onBackCarStart; any other value, such as 0 or 2, calls
                        // onBackCarEnd.
                        if (ints[0] == 1)
                        {
                            App_FrontVideo.getInstance().onBackCarStart();
                        }
                        else
                        {
                            App_FrontVideo.getInstance().onBackCarEnd();
                        }
                    }
                    break;
                }

                // NTSC PAL
                case 70:
                {
                    // Unlike code 68, no ints are checked; only camera presence gates the NTSC/PAL
                    // callback.
                    if (Main.hasCamera())
                    {
                        App_FrontVideo.getInstance().mSignalListener.onSignalNtscOrPal();
                    }
                    break;
                }
            }
        }
    };

    private IUiNotify notify_Sys = new IUiNotify()
    {
        @Override
        public void onNotify(int what, int[] ints, float[] floats, String[] strings)
        {
            switch (what)
            {
                // The release happens only when strings[0] exactly equals this app's package name.
                // It goes through FrontVideo_IpcObj, so the video is also closed.
                case 0:
                {
                    // 通知中的包名为本应用时释放 AppId
                    if (IpcUtil.strsOk(strings, 1)
                            && MyApplication.myApp.getPackageName().equals(strings[0]))
                    {
                        App_FrontVideo.getInstance().mIpcObj.requestAppIdNull();
                    }
                    break;
                }
            }
        }
    };

    // 开始前视
    public boolean isRightAppId()
    {
        // Because getRightAppId returns 0, this is true exactly when Main.DATA[0] is 0; for
        // example, DATA[0] = 3 gives false.
        return Main.DATA[0] == getRightAppId();
    }

    public int getRightAppId()
    {
        // Every branch returns 0, including the platform 11 or 14 with customer 34 or 53 case and
        // the customer 53 case.
        if (((MyApplication.mIdPlatForm == 11) || (MyApplication.mIdPlatForm == 14))
                && (MyApplication.mIdCustomer == 34 || MyApplication.mIdCustomer == 53))
        {
            return 0;
        }

        if (MyApplication.mIdCustomer == 53)
        {
            return 0;
        }

        return 0;
    }

	public void requestAppIdRight()
    {
        // Requests only when App_FrontVideo.bChangeChannel is set.
        if (App_FrontVideo.bChangeChannel)
        {
            Main.requestAppIdByOnTop(getRightAppId());
        }
    }

    public void requestAppIdNull()
    {
        if (App_FrontVideo.bChangeChannel)
        {
            // The id is released, by requesting 0, only when bChangeChannel is set and
            // isRightAppId currently holds.
            if (isRightAppId())
            {
                Main.requestAppId(0);
            }
        }
    }

    public int getOsdTimeOn()
    {
        return Main.DATA[26];
    }

    public int getBrakeState()
    {
        // Customers 104 and 112 always report 1 without reading Main.DATA; all others get
        // Main.DATA[7].
        switch (MyApplication.mIdCustomer)
        {
        case 104:
        case 112:
            return 1;
        default:
            return Main.DATA[7];
        }
    }

    public static int getImageValue(int value)
    {
        // Integer scaling by 12/20 with truncation: 10 gives 120/20 = 6, and 7 gives 84/20 = 4.
        // Multiplying first matters, because 12/20 alone would truncate to 0.
        return value * 12 / 20;
    }

    // 8288模块专用的发送图像设置
    public boolean setImage_8288()
    {
        // Returns true only when the module check passes and the command is sent, which tells the
        // FrontVideo_IpcObj setters to skip their platform switch. The payload order is video id,
        // brightness, color, contrast, each scaled by getImageValue.
        if (Dvd.isModule8288())
        {
            // 发送图像设置给视频
            int[] mval = new int[] { App_FrontVideo.mVideoId, // 视频id
                    getImageValue(Page_Set_Img.mBright), // 亮度val
                    getImageValue(Page_Set_Img.mColor), // 色度val
                    getImageValue(Page_Set_Img.mContrast), // 对比度val
            };
            Main.PROXY.cmd(36, mval, null, null);
            return true;
        }
        return false;
    }

    /**
     * Sends all three values on every call, using the same getVal_3188 mapping as the native 3188
     * path and the same command 36 and payload order as the 8288 route.
     */
    public void setImage_Sophia()
    {
        // 发送图像设置给视频
        int[] mval = new int[] { App_FrontVideo.mVideoId, // 视频id
                App_FrontVideo.getVal_3188(Page_Set_Img.mBright, App_FrontVideo.MID_Bright), // 亮度val
                App_FrontVideo.getVal_3188(Page_Set_Img.mColor, App_FrontVideo.MID_Color), // 色度val
                App_FrontVideo.getVal_3188(Page_Set_Img.mContrast, App_FrontVideo.MID_Contrast), // 对比度val
        };
        Main.PROXY.cmd(36, mval, null, null);
    }

    /**
     * Same payload as setImage_Sophia, but with the getVal_6025 mapping.
     */
    public void setImage_6025()
    {
        // 发送图像设置给视频
        int[] mval = new int[] { App_FrontVideo.mVideoId, // 视频id
                App_FrontVideo.getVal_6025(Page_Set_Img.mBright, App_FrontVideo.MID_Bright), // 亮度val
                App_FrontVideo.getVal_6025(Page_Set_Img.mColor, App_FrontVideo.MID_Color), // 色度val
                App_FrontVideo.getVal_6025(Page_Set_Img.mContrast, App_FrontVideo.MID_Contrast), // 对比度val
        };
        Main.PROXY.cmd(36, mval, null, null);
    }

    /**
     * The payload puts width before top, so sendPos(10, 20, 300, 200) sends [id, 10, 300, 20,
     * 200]; that order must be kept if the parameters change.
     */
    public static void sendPos(int left, int top, int width, int height)
    {
        // 发送位置信息
        // 参数分别为[视频id, left, width, top, height]
        int[] mVal = new int[] { App_FrontVideo.mVideoId, left, width, top, height };
        Main.PROXY.cmd(44, mVal, null, null);
    }

    public static void showVideo()
    {
        // 恢复视频
        Main.PROXY.cmd(22, App_FrontVideo.mVideoId, App_FrontVideo.mVideoId);
    }

    /**
     * Same command 22 as showVideo; only the third argument differs, 0 here instead of the video
     * id.
     */
    public static void closeVideo()
    {
        // 暂停视频
        Main.PROXY.cmd(22, App_FrontVideo.mVideoId, 0);
    }

    /**
     * Each ResponseMenu_* maps a FinalExDvrCtrl id to one proxy call and returns true; for an id
     * it does not know, it sends nothing and returns false. CML and ZYC both call Dvr.PROXY.cmd(0,
     * n) with their own n per button, so the same n stands for different buttons in the two sets:
     * 1 is Rec for CML and UP for ZYC.
     */
    public static boolean ResponseMenu_CML(int resId)
    {
        // 处理菜单对应的指令值
        boolean res = true;
        switch (resId)
        {
        case FinalExDvrCtrl.ExDvr_CML_Menu:
            Dvr.PROXY.cmd(0, 0);
            break;
        case FinalExDvrCtrl.ExDvr_CML_Play:
            Dvr.PROXY.cmd(0, 5);
            break;
        case FinalExDvrCtrl.ExDvr_CML_Prev:
            Dvr.PROXY.cmd(0, 2);
            break;
        case FinalExDvrCtrl.ExDvr_CML_Next:
            Dvr.PROXY.cmd(0, 3);
            break;
        case FinalExDvrCtrl.ExDvr_CML_Rec:
            Dvr.PROXY.cmd(0, 1);
            break;
        case FinalExDvrCtrl.ExDvr_CML_SM:
            Dvr.PROXY.cmd(0, 4);
            break;
        case FinalExDvrCtrl.ExDvr_CML_Ok:
            Dvr.PROXY.cmd(0, 6);
            break;
        default:
            res = false;
            break;
        }

        return res;
    }

    /**
     * HY passes a single value to Dvr.PROXY.cmd, and its direction and location variants continue
     * the same numbering, 7 to 11 and 12 to 16.
     */
    public static boolean ResponseMenu_HY(int resId)
    {
        boolean res = true;
        switch (resId)
        {
        case FinalExDvrCtrl.ExDvr_HY_Menu:
            Dvr.PROXY.cmd(4);
            break;
        case FinalExDvrCtrl.ExDvr_HY_Prev:
            Dvr.PROXY.cmd(2);
            break;
        case FinalExDvrCtrl.ExDvr_HY_Next:
            Dvr.PROXY.cmd(0);
            break;
        case FinalExDvrCtrl.ExDvr_HY_Play:
            Dvr.PROXY.cmd(5);
            break;
        case FinalExDvrCtrl.ExDvr_HY_Stop:
            Dvr.PROXY.cmd(3);
            break;
        case FinalExDvrCtrl.ExDvr_HY_Pause:
            Dvr.PROXY.cmd(1);
            break;
        case FinalExDvrCtrl.ExDvr_HY_Rec:
            Dvr.PROXY.cmd(6);
            break;
        default:
            res = false;
            break;
        }

        return res;
    }

    public static boolean ResponseMenu_HY_Dir(int resId)
    {
        boolean res = true;
        switch (resId)
        {
        case FinalExDvrCtrl.ExDvr_HY_DirLeft:
            Dvr.PROXY.cmd(7);
            break;
        case FinalExDvrCtrl.ExDvr_HY_DirUp:
            Dvr.PROXY.cmd(9);
            break;
        case FinalExDvrCtrl.ExDvr_HY_DirRight:
            Dvr.PROXY.cmd(8);
            break;
        case FinalExDvrCtrl.ExDvr_HY_DirDown:
            Dvr.PROXY.cmd(10);
            break;
        case FinalExDvrCtrl.ExDvr_HY_DirOk:
            Dvr.PROXY.cmd(11);
            break;
        default:
            res = false;
            break;
        }

        return res;
    }

    public static boolean ResponseMenu_HY_Loc(int resId)
    {
        boolean res = true;
        switch (resId)
        {
        case FinalExDvrCtrl.ExDvr_HY_LocLeftUp:
            Dvr.PROXY.cmd(12);
            break;
        case FinalExDvrCtrl.ExDvr_HY_LocLeftDown:
            Dvr.PROXY.cmd(13);
            break;
        case FinalExDvrCtrl.ExDvr_HY_LocRightUp:
            Dvr.PROXY.cmd(15);
            break;
        case FinalExDvrCtrl.ExDvr_HY_LocRightDown:
            Dvr.PROXY.cmd(16);
            break;
        // LocAll takes 14, between LeftDown's 13 and RightUp's 15, so the values do not follow the
        // order of the cases.
        case FinalExDvrCtrl.ExDvr_HY_LocAll:
            Dvr.PROXY.cmd(14);
            break;
        default:
            res = false;
            break;
        }

        return res;
    }

    /**
     * The HOJ buttons go to Canbus rather than Dvr, with 2 as the first argument and the button
     * value as the second.
     */
    public static boolean ResponseMenu_HOJ(int resId)
    {
        boolean res = true;
        switch (resId)
        {
        case FinalExDvrCtrl.ExDvr_G10F_Mic:
            Canbus.PROXY.cmd(2, 5);
            break;
        case FinalExDvrCtrl.ExDvr_G10F_Menu:
            Canbus.PROXY.cmd(2, 4);
            break;
        case FinalExDvrCtrl.ExDvr_G10F_Mode:
            Canbus.PROXY.cmd(2, 3);
            break;
        case FinalExDvrCtrl.ExDvr_G10F_Up:
            Canbus.PROXY.cmd(2, 1);
            break;
        case FinalExDvrCtrl.ExDvr_G10F_Down:
            Canbus.PROXY.cmd(2, 2);
            break;
        case FinalExDvrCtrl.ExDvr_G10F_Ok:
            Canbus.PROXY.cmd(2, 0);
            break;
        default:
            res = false;
            break;
        }

        return res;
    }

    public static boolean ResponseMenu_ZYC(int resId)
    {
        boolean res = true;
        switch (resId)
        {
        case FinalExDvrCtrl.ExDvr_ZYC_Menu:
            Dvr.PROXY.cmd(0, 0);
            break;
        case FinalExDvrCtrl.ExDvr_ZYC_UP:
            Dvr.PROXY.cmd(0, 1);
            break;
        case FinalExDvrCtrl.ExDvr_ZYC_DOWN:
            Dvr.PROXY.cmd(0, 2);
            break;
        case FinalExDvrCtrl.ExDvr_ZYC_LOCK:
            Dvr.PROXY.cmd(0, 3);
            break;
        case FinalExDvrCtrl.ExDvr_ZYC_MUTE:
            Dvr.PROXY.cmd(0, 4);
            break;
        case FinalExDvrCtrl.ExDvr_ZYC_MODE:
            Dvr.PROXY.cmd(0, 5);
            break;
        case FinalExDvrCtrl.ExDvr_ZYC_OK:
            Dvr.PROXY.cmd(0, 6);
            break;

        default:
            res = false;
            break;
        }

        return res;
    }

}
