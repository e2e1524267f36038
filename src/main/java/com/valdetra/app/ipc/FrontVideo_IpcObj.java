/*
 * Front-video facade that callers use instead of FrontVideo_Ipc_New. Most methods check
 * MyApplication.mIsOldService: under the old service they do nothing or return false or 0, and
 * otherwise they delegate to the new implementation. Image settings live in Page_Set_Img's static
 * fields. Each setter stores its value there first and then pushes it to the hardware by a route
 * chosen first by the 8288 module check and then by Main.mConf_PlatForm.
 */
package com.valdetra.app.ipc;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.ipc.module.main.Main;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.page.Page_Set_Img;
import com.valdetra.jni.ControlNative;

public class FrontVideo_IpcObj
{
    // 新服务接口, 老服务时不做处理
    FrontVideo_Ipc_New mIpc_New = new FrontVideo_Ipc_New();
    
    public void initIpc()
    {
        if (!MyApplication.mIsOldService)
        {
            mIpc_New.initIpc();
        }
    }
    
    //开启的ID
    public void requestAppIdRight()
    {
        if (!MyApplication.mIsOldService)
        {
            mIpc_New.requestAppIdRight();
        }
    }
    //关闭的ID
    public void requestAppIdNull()
    {
        // Not gated by mIsOldService; the release itself checks bChangeChannel and the current id,
        // and closeVideo applies its own old-service check.
        mIpc_New.requestAppIdNull();
        //关闭视频
        closeVideo();
    }
    //是否为开启ID,是的话返回true
    public boolean isRightAppId()
    {
        if(MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return mIpc_New.isRightAppId();
        }
    }
    
    public void setImageinitCamera()
    {
    	// Customer 53 always starts from brightness 5, color 10 and contrast 5, overwriting any
    	// stored values; other customers re-apply whatever Page_Set_Img holds.
    	if (MyApplication.mIdCustomer == 53)
    	{
	    	Page_Set_Img.mBright = 5;
	    	Page_Set_Img.mColor = 10;
	    	Page_Set_Img.mContrast = 5;
    	}
        // The stored fields already hold the final values, so on the 8288, Sophia and 6025 routes
        // each of these three calls sends the same full triple, three sends in all.
        setBright(Page_Set_Img.mBright);
        setColor(Page_Set_Img.mColor);
        setContrast(Page_Set_Img.mContrast);
    }
    
    /**
     * Re-applies the stored values without the customer 53 reset.
     */
    public void setImage()
    {
        setBright(Page_Set_Img.mBright);
        setColor(Page_Set_Img.mColor);
        setContrast(Page_Set_Img.mContrast);
    }
    
    //8288模块专用的发送图像设置
    public boolean setImage_8288()
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return mIpc_New.setImage_8288();
        }
    }
    
    public void setImage_Sophia()
    {
        if (!MyApplication.mIsOldService)
        {
            mIpc_New.setImage_Sophia();
        }
    }
    
    public void setImage_6025()
    {
        if (!MyApplication.mIsOldService)
        {
            mIpc_New.setImage_6025();
        }
    }
    
    //3188平台通过底层写入图像设置
    public void setImage_3188(int val, int midType)
    {
        // Maps the setting kind to the type byte for the native write; any other midType returns
        // before anything is written.
        byte bType = 0;
        switch(midType)
        {
        case App_FrontVideo.MID_Bright:
            bType = 0x02; // 亮度
            break;
        case App_FrontVideo.MID_Contrast:
            bType = 0x03; // 对比度
            break;
        case App_FrontVideo.MID_Color:
            bType = 0x04; // 色度
            break;
        default:
            return;
        }
        // getVal_3188 converts the setting to the hardware scale, the cast keeps only its low 8
        // bits, and the two-byte frame is [type, value]. Nothing is sent when
        // ControlNative.getInstance() returns null.
        byte bval = (byte)App_FrontVideo.getVal_3188(val, midType);
        byte[] data = new byte[] { bType, bval, };
        ControlNative control = ControlNative.getInstance();
        if (control != null) {
            control.fyt_vehicle_write(data, data.length);
        }
    }
    
    
    //设置图片亮度
    public void setBright(int value)
    {
    	// The value is stored before any route is tried, so it is kept even when the service is
    	// old or no platform branch matches. A true result from setImage_8288 means the triple was
    	// already sent and the switch is skipped. Otherwise platform 2 writes natively, 3 calls
    	// the 8700 setter, 5 and 6 or 8 send the whole triple over IPC, and other platforms send
    	// nothing.
    	Page_Set_Img.mBright = value;
        if (setImage_8288())
        {
            return;
        }
        switch(Main.mConf_PlatForm)
        {
        case 2:
            setImage_3188(Page_Set_Img.mBright, App_FrontVideo.MID_Bright);
            break;
        case 3:
            App_FrontVideo.getInstance().setBright_8700(Page_Set_Img.mBright);
            break;
        case 5:
            setImage_Sophia();
            break;
        case 6:
        case 8:
            setImage_6025();
            break;
        }

    }

    
    //设置图片对比度
    public void setContrast(int value)
    {
    	Page_Set_Img.mContrast = value;
        if (setImage_8288())
        {
            return;
        }
        switch(Main.mConf_PlatForm)
        {
        case 2:
            setImage_3188(Page_Set_Img.mContrast, App_FrontVideo.MID_Contrast);
            break;
        case 3:
            App_FrontVideo.getInstance().setContrast_8700(Page_Set_Img.mContrast);
            break;
        case 5:
            setImage_Sophia();
            break;
        case 6:
        case 8:
            setImage_6025();
            break;
        }
    }

    
    //设置图片色度
    public void setColor(int value)
    {
    	// There is no platform 3 branch here, unlike brightness and contrast, so on that platform
    	// only the stored value changes.
    	Page_Set_Img.mColor = value;
        if (setImage_8288())
        {
            return;
        }
        switch(Main.mConf_PlatForm)
        {
        case 2:
            setImage_3188(Page_Set_Img.mColor, App_FrontVideo.MID_Color);
            break;
        case 5:
            setImage_Sophia();
            break;
        case 6:
        case 8:
            setImage_6025();
            break;
        }
    }


    public int getOsdTimeOn()
    {
        if (MyApplication.mIsOldService)
        {
            return 0;
        }
        else
        {
            return mIpc_New.getOsdTimeOn();
        }
    }

    public int getBrakeState()
    {
        if (MyApplication.mIsOldService)
        {
            return 0;
        }
        else
        {
            return mIpc_New.getBrakeState();
        }
    }

    /**
     * Forwards without the mIsOldService check used by showVideo and closeVideo.
     */
    public static void sendPos(int left, int top, int width, int height)
    {
        FrontVideo_Ipc_New.sendPos(left, top, width, height);
    }

    public static void showVideo()
    {
        if (!MyApplication.mIsOldService)
        {
            FrontVideo_Ipc_New.showVideo();
        }
    }

    public static void closeVideo()
    {
        if (!MyApplication.mIsOldService)
        {
            FrontVideo_Ipc_New.closeVideo();
        }
    }

    public void updateNotify_ExDvr()
    {
        if (!MyApplication.mIsOldService)
        {
            mIpc_New.updateNotify_ExDvr();
        }
    }

    /**
     * Each ResponseMenu_* here returns false under the old service without sending anything.
     * Otherwise it returns the result of the matching handler: true when the id was recognised and
     * a command was sent.
     */
    public boolean ResponseMenu_CML(int id)
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return FrontVideo_Ipc_New.ResponseMenu_CML(id);
        }
    }

    public boolean ResponseMenu_HOJ(int id)
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return FrontVideo_Ipc_New.ResponseMenu_HOJ(id);
        }
    }

    public boolean ResponseMenu_ZYC(int id)
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return FrontVideo_Ipc_New.ResponseMenu_ZYC(id);
        }
    }

    public boolean ResponseMenu_HY(int id)
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return FrontVideo_Ipc_New.ResponseMenu_HY(id);
        }
    }

    public boolean ResponseMenu_HY_Dir(int id)
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return FrontVideo_Ipc_New.ResponseMenu_HY_Dir(id);
        }
    }

    public boolean ResponseMenu_HY_Loc(int id)
    {
        if (MyApplication.mIsOldService)
        {
            return false;
        }
        else
        {
            return FrontVideo_Ipc_New.ResponseMenu_HY_Loc(id);
        }
    }
}
