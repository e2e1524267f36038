/*
 * Sets up a front-video feature when its host application starts: onCreate reads the per-device
 * configuration and calibration table, looks up screen-brightness methods by reflection, registers
 * broadcast receivers, starts IPC and then adds itself to the host's main-connection listeners.
 * Most state lives in static fields: the MID calibration array, flags and presets written into
 * Page_Set_Img and Page_Set_RectF, and the reflected screen objects that the two _8700 setters
 * change. Events are passed on to every Interface_FrontVideo in mInterfaceExDvr, either directly
 * or, for video-signal changes from mSignalListener, through runnables posted to the UI thread.
 */
package com.valdetra.frontvideo;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lsec.core.frame.app.MyApp;
import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.frame.app.MyUi;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.util.FuncUtils;
import com.lsec.core.util.IConnectedMain;
import com.lsec.core.util.Markup;
import com.lsec.core.util.MySharePreference2;
import com.lsec.core.util.share.ShareHandler;
import com.valdetra.app.ipc.FrontVideo_IpcObj;
import com.valdetra.frontvideo.broadcast.Receiver;
import com.valdetra.frontvideo.broadcast.Receiver_TimeUpdate;
import com.valdetra.frontvideo.page.Page_Set_Img;
import com.valdetra.frontvideo.page.Page_Set_RectF;
import com.valdetra.frontvideo.util.ConnectUtil;
import com.valdetra.frontvideo.util.SignalListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class App_FrontVideo extends MyApp implements IConnectedMain {

    public static final int CARBACK_STATE_IDLE = 0;
    public static final int CARBACK_STATE_WORKING = 1;
    public static final int CARBACK_STATE_WAITRESPONSE = 2;

    /**
     * RANGE is the slider span; the midpoint RANGE / 2 = 10 maps exactly to the calibration value
     * in MID, and each step away adds or subtracts a per-index ratio.
     */
    public static final int RANGE = 20;
    /**
     * Indices into MID and into the KRatio tables, so MID entries are expected in the order
     * bright, contrast, color.
     */
    public static final int MID_Bright = 0;
    public static final int MID_Contrast = 1;
    public static final int MID_Color = 2;

    public static App_FrontVideo instance = null;

    /**
     * Calibration midpoints parsed by ReadMID; it stays null if no MID item is found, and the
     * getVal helpers then return 0.
     */
    public static int[] MID = null;

    /**
     * Per-index step sizes used by getVal_6025; both tables have three entries, one for each MID_
     * index.
     */
    public static final int[] KRatio_6025 = { 4, 7, 4 };
    public static final int[] KRatio_6025_2850 = { 6, 3, 4 };
    public static boolean bChangeChannel = false;
    public static boolean bHaveResponseRequest = false;

    public static int mType = 0;
    /**
     * Evaluated once when the class loads, from the customer id at that moment; only isFixVideoId
     * changes it afterwards.
     */
    public static int mVideoId = getCustomerVideoId();

    public static int mRightAppId = 0;
    public static int mCarBackState = CARBACK_STATE_IDLE;

    public FrontVideo_IpcObj mIpcObj = new FrontVideo_IpcObj();
    public ConnectUtil mConnectUtil = new ConnectUtil();

    /**
     * Shared listener list that every event fan-out below walks with a for-each loop, so a
     * listener must not add or remove entries from inside a callback.
     */
    public static ArrayList<Interface_FrontVideo> mInterfaceExDvr = new ArrayList<Interface_FrontVideo>();

    private Receiver mReceiver = new Receiver();
    private Receiver_TimeUpdate mReceiver_TimeUpdate = new Receiver_TimeUpdate();

    /**
     * Filled by getMethod and used by InitScreenController and the _8700 setters; each one stays
     * null when its lookup fails, and the callers check for that.
     */
    public static Method screenManager_getController;
    public static Method screenController_getVideoBrightness;
    public static Method screenController_setVideoBrightness;

    public static Object mScreenManager;
    public static Object mScreenController;
    public static Object mScreenBrightness;

    /**
     * Lazily creates the singleton on first call and returns the same object after that.
     */
    public static App_FrontVideo getInstance() {
        if (null == instance) {
            instance = new App_FrontVideo();
        }
        return instance;
    }

    /**
     * Depends on MyApplication.myApp already being set, because both the UI helper and the
     * preference store named FrontVideo_Data are built from it.
     */
    public App_FrontVideo() {
        this.uiApp = new MyUi(MyApplication.myApp, null, null, null);
        this.mySharePreference2 = new MySharePreference2();
        this.mySharePreference2.init(MyApplication.myApp, "FrontVideo_Data");
    }

    public static int getCustomerVideoId() {
        return (MyApplication.mIdCustomer == 0x5F || MyApplication.mIdCustomer == 0x6B ? 6 : 5);
    }

    /**
     * Has a side effect: for the two customer ids it forces mVideoId to 6 before comparing it with
     * the main module's current video channel.
     */
    public boolean isFixVideoId() {
        if (MyApplication.mIdCustomer == 0x5F || MyApplication.mIdCustomer == 0x6B) {
            App_FrontVideo.mVideoId = 6;
        }
        return (Main.mVideoChannelCurrent == App_FrontVideo.mVideoId);
    }

    /**
     * getMethod must run before InitScreenController, because the latter only acts on the Method
     * fields that getMethod fills.
     */
    public void onCreate(MyApplication myApp) {
        this.myApplication = myApp;
        this.ReadConf();
        this.getMethod();
        this.InitBroadCast();
        this.InitScreenController();
        this.mIpcObj.initIpc();
        Page_Set_Img.initPara();

        MyApplication.mListConnectedMain.add(this);
    }

    /**
     * Both receivers are registered with the highest priority, so for ordered broadcasts they are
     * reached before lower-priority receivers.
     */
    public void InitBroadCast() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Receiver.REMOVE_BROADCAST);
        iFilter.setPriority(Integer.MAX_VALUE);
        MyApplication.myApp.registerReceiver(this.mReceiver, iFilter);

        IntentFilter iFilterTime = new IntentFilter();
        iFilterTime.addAction(Intent.ACTION_TIME_CHANGED);
        iFilterTime.addAction(Intent.ACTION_TIME_TICK);
        iFilterTime.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        iFilterTime.setPriority(Integer.MAX_VALUE);
        MyApplication.myApp.registerReceiver(this.mReceiver_TimeUpdate, iFilterTime);
    }

    @Override
    public void requestAppIdRight() {
        this.mIpcObj.requestAppIdRight();
    }

    /**
     * Scans declared methods by name. The first getController match is kept, and for an overloaded
     * get/setVideoBrightness the last match wins. Class.forName throws when the class is absent,
     * and the empty catch then leaves all three fields null.
     */
    public void getMethod() {
        try {
            Class classScreenManager = Class.forName("android.hardware.screen.ScreenManager");
            if (classScreenManager != null) {
                Method[] arrayMethod = classScreenManager.getDeclaredMethods();
                for (Method method : arrayMethod) {
                    if (method.getName().equals("getController")) {
                        App_FrontVideo.screenManager_getController = method;
                        break;
                    }
                }
            }
            Class classScreenController = Class.forName("android.hardware.screen.ScreenManager$ScreenController");
            if (classScreenController != null) {
                Method[] arrayMethod2 = classScreenController.getDeclaredMethods();
                for (Method method : arrayMethod2) {
                    String name = method.getName();
                    if (name.equals("getVideoBrightness")) {
                        screenController_getVideoBrightness = method;
                    } else if (name.equals("setVideoBrightness")) {
                        screenController_setVideoBrightness = method;
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Gets the "screen" system service and its controller (getController called with argument 1),
     * then caches the controller's video brightness object. Later setters change that cached
     * object in place instead of reading it again.
     */
    public void InitScreenController() {
        if (App_FrontVideo.screenManager_getController != null) {
            App_FrontVideo.mScreenManager = MyApplication.myApp.getSystemService("screen");
            try {
                App_FrontVideo.mScreenController = App_FrontVideo.screenManager_getController.invoke(App_FrontVideo.mScreenManager, 1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (App_FrontVideo.mScreenController != null && App_FrontVideo.screenController_getVideoBrightness != null) {
            try {
                App_FrontVideo.mScreenBrightness = App_FrontVideo.screenController_getVideoBrightness.invoke(App_FrontVideo.mScreenController);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Scales the value before writing the luma field, for example 10 becomes 10 * 2 + 100 = 120,
     * and then sends the whole brightness object back through setVideoBrightness. It does nothing
     * when InitScreenController got no brightness object.
     */
    public void setBright_8700(int val) {
        if (App_FrontVideo.mScreenBrightness != null) {
            val = (val * 2) + 100;
            try {
                Field f_luma = App_FrontVideo.mScreenBrightness.getClass().getDeclaredField("luma");
                f_luma.setInt(App_FrontVideo.mScreenBrightness, val);
                if (App_FrontVideo.mScreenController != null && App_FrontVideo.screenController_setVideoBrightness != null) {
                    App_FrontVideo.screenController_setVideoBrightness.invoke(App_FrontVideo.mScreenController, App_FrontVideo.mScreenBrightness);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Like setBright_8700 but writes the value to the contrast field unscaled.
     */
    public void setContrast_8700(int val) {
        if (App_FrontVideo.mScreenBrightness != null) {
            try {
                Field f_contrast = App_FrontVideo.mScreenBrightness.getClass().getDeclaredField("contrast");
                f_contrast.setInt(App_FrontVideo.mScreenBrightness, val);
                if (App_FrontVideo.mScreenController != null && App_FrontVideo.screenController_setVideoBrightness != null) {
                    App_FrontVideo.screenController_setVideoBrightness.invoke(App_FrontVideo.mScreenController, App_FrontVideo.mScreenBrightness);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Persists the user image values and the selected image mode under Page_Set_Img's keys in the
     * FrontVideo_Data preferences.
     */
    public void saveImageSet() {
        this.mySharePreference2.saveIntValue(Page_Set_Img.Key_Bright, Page_Set_Img.mBright_User);
        this.mySharePreference2.saveIntValue(Page_Set_Img.Key_Contrast, Page_Set_Img.mContrast_User);
        this.mySharePreference2.saveIntValue(Page_Set_Img.Key_Color, Page_Set_Img.mColor_User);
        this.mySharePreference2.saveIntValue(Page_Set_Img.Key_Image, Page_Set_Img.mSetImgMode);
    }

    /**
     * Reads a raw XML resource and, for each item whose name attribute is "MID", splits its
     * comma-separated value into a new MID array. A later MID item replaces an earlier one, and an
     * empty or missing resource leaves MID unchanged.
     */
    public void ReadMID(String strName) {
        try {
            final String strXml = this.uiApp.getRaw(strName);
            if (!TextUtils.isEmpty(strXml)) {
                Markup xml = new Markup();
                xml.ReadXML(strXml);
                if (xml.IntoItem()) {
                    do {
                        String strTemp = xml.GetAttr("name");
                        if (strTemp != null && strTemp.equals("MID")) {
                            String str = xml.GetAttr("value");
                            if (str != null) {
                                String[] strArray = str.split(",");
                                final int iLenArray = strArray.length;
                                MID = new int[iLenArray];
                                for (int i = 0; i < iLenArray; i++) {
                                    MID[i] = FuncUtils.myParseInt(strArray[i]);
                                }
                            }
                        }
                    } while(xml.NextItem());
                    xml.ExitItem();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Order matters here: mType and the conf_platform flags are read first, then platform-specific
     * rectangle steps are set, and last the MID table matching the video chip, platform or
     * customer is loaded.
     */
    public void ReadConf() {

        try {
            // Key 8 with default 0 from the shared settings provider; a failure only prints the
            // stack trace and keeps the previous mType.
            App_FrontVideo.mType = ShareHandler.getInt(MyApplication.mContentResolver, 8, 0);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            final String strXml = this.uiApp.getRaw("conf_platform");
            if (!TextUtils.isEmpty(strXml)) {
                Markup xml = new Markup();
                xml.ReadXML(strXml);
                if (xml.IntoItem()) {
                    do {
                        String strTemp = xml.GetAttr("name");
                        if (strTemp != null) {
                            // The boolean flags are only ever set to true when the value is "1"; a
                            // "0" does not clear a flag that is already set.
                            if (strTemp.equals("EnableFocusChange")) {
                                String str = xml.GetAttr("value");
                                if (str != null && str.equals("1")) {
                                    MyApp.bEnableFocusChange = true;
                                }
                            } else if (strTemp.equals("ImgSet_Standard")) {
                                String str = xml.GetAttr("value");
                                if (str != null) {
                                    String[] strArray = str.split(",");
                                    final int iLenArray = strArray.length;
                                    if (iLenArray >= 3) {
                                        Page_Set_Img.Bright_Standard = FuncUtils.myParseInt(strArray[0]);
                                        Page_Set_Img.Color_Standard = FuncUtils.myParseInt(strArray[1]);
                                        Page_Set_Img.Contrast_Standard = FuncUtils.myParseInt(strArray[2]);
                                    }
                                }
                            } else if (strTemp.equals("ImgSet_Soft")) {
                                String str = xml.GetAttr("value");
                                if (str != null) {
                                    String[] strArray = str.split(",");
                                    final int iLenArray = strArray.length;
                                    if (iLenArray >= 3) {
                                        Page_Set_Img.Bright_Soft = FuncUtils.myParseInt(strArray[0]);
                                        Page_Set_Img.Color_Soft = FuncUtils.myParseInt(strArray[1]);
                                        Page_Set_Img.Contrast_Soft = FuncUtils.myParseInt(strArray[2]);
                                    }
                                }
                            } else if (strTemp.equals("ImgSet_Fancy")) {
                                String str = xml.GetAttr("value");
                                if (str != null) {
                                    String[] strArray = str.split(",");
                                    final int iLenArray = strArray.length;
                                    if (iLenArray >= 3) {
                                        Page_Set_Img.Bright_Fancy = FuncUtils.myParseInt(strArray[0]);
                                        Page_Set_Img.Color_Fancy = FuncUtils.myParseInt(strArray[1]);
                                        Page_Set_Img.Contrast_Fancy = FuncUtils.myParseInt(strArray[2]);
                                    }
                                }
                            } else if (strTemp.equals("ChangeChannel")) {
                                String str = xml.GetAttr("value");
                                if (str != null && str.equals("1")) {
                                    App_FrontVideo.bChangeChannel = true;
                                }
                            }
                        }
                    } while(xml.NextItem());
                    xml.ExitItem();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Only platform 7 overrides the Page_Set_RectF steps; other platforms keep their existing
        // values.
        switch (Main.mConf_PlatForm) {
            case 7: {
                Page_Set_RectF.iLeftN = 3;
                Page_Set_RectF.iTopN = 4;
                Page_Set_RectF.iRightN = 4;
                Page_Set_RectF.iBottomN = 2;
                Page_Set_RectF.iLeftP = 0;
                Page_Set_RectF.iTopP = 2;
                Page_Set_RectF.iRightP = 8;
                Page_Set_RectF.iBottomP = 6;
                break;
            }
        }
        // Chip checks take priority over platform 6, which takes priority over the customer-id
        // mapping. An unknown customer id falls back to mid_syu.
        if (ShareHandler.isTp2825()) {
            this.ReadMID("mid_2825");
        } else if (ShareHandler.isTp2850()) {
            this.ReadMID("mid_2850");
        } else if (Main.mConf_PlatForm == 6) {
            if (ShareHandler.isTpPR2000()) {
                this.ReadMID("mid_6025_pr2000");
            } else {
                this.ReadMID("mid_6025");
            }
        } else {
            switch (MyApplication.mIdCustomer) {
                case 12:
                    this.ReadMID("mid_yl");
                    break;
                case 4:
                    this.ReadMID("mid_yg");
                    break;
                case 6:
                    this.ReadMID("mid_zyc");
                    break;
                case 2:
                    this.ReadMID("mid_syu");
                    break;
                case 7:
                    this.ReadMID("mid_rl");
                    break;
                case 10:
                    this.ReadMID("mid_cxj");
                    break;
                case 15:
                    this.ReadMID("mid_kq");
                    break;
                case 18:
                    this.ReadMID("mid_zat");
                    break;
                case 27:
                    this.ReadMID("mid_xjl");
                    break;
                default:
                    this.ReadMID("mid_syu");
                    break;
            }
        }
    }

    /**
     * Maps a slider position to a hardware value: MID[index] - (10 - val) * ratio. Example with
     * MID[0] = 128, val = 12, KRatio_6025[0] = 4: 128 - (10 - 12) * 4 = 136. It returns 0 when MID
     * is missing or shorter than index + 1.
     */
    public static int getVal_6025(int val, int index) {
        if (App_FrontVideo.MID != null && index < App_FrontVideo.MID.length) {
            if (ShareHandler.isTp2850()) {
                return App_FrontVideo.MID[index] - ((RANGE / 2 - val) * KRatio_6025_2850[index]);
            } else {
                return App_FrontVideo.MID[index] - ((RANGE / 2 - val) * KRatio_6025[index]);
            }
        }

        return 0;
    }

    /**
     * Same mapping with a fixed step of 4 for every index, so val = 10 gives MID[index] exactly.
     */
    public static int getVal_3188(int val, int index) {
        return App_FrontVideo.MID != null && index < App_FrontVideo.MID.length ? App_FrontVideo.MID[index] - ((RANGE / 2 - val) * 4) : 0;
    }

    /**
     * Inverse of getVal_3188. A negative byte is first read as unsigned (0xC8 becomes 200), then
     * slider = 10 - (MID - hw) / 4. Example with MID = 128, hw = 136: 10 - (-8 / 4) = 12. Integer
     * division truncates toward zero, so values off the step of 4 are rounded.
     */
    public static int getValInt_3188(byte val, int index) {
        return App_FrontVideo.MID != null && index < App_FrontVideo.MID.length ? (RANGE / 2 - ((App_FrontVideo.MID[index] - ((val & 0x80) == 0 ? val : (val & 0xFF))) / 4)) : 0;
    }

    @Override
    public void onConnected_Main() {
        for (Interface_FrontVideo m : mInterfaceExDvr) {
            m.onConnected_Main();
        }
    }

    /**
     * Updates the shared state before notifying, so listeners that read mCarBackState during the
     * callback see WORKING.
     */
    public void onBackCarStart() {
        App_FrontVideo.mCarBackState = CARBACK_STATE_WORKING;
        for (Interface_FrontVideo m : mInterfaceExDvr) {
            m.onBackCarStart();
        }
    }

    /**
     * Resets the state to IDLE before the listeners are told that back-car mode has ended.
     */
    public void onBackCarEnd() {
        App_FrontVideo.mCarBackState = CARBACK_STATE_IDLE;
        for (Interface_FrontVideo m : mInterfaceExDvr) {
            m.onBackCarEnd();
        }
    }

    /**
     * True for page ids from 80001 up to 90000 inclusive.
     */
    public static boolean includePage(int Page) {
        return Page >= 80001 && Page < 90001;
    }

    /**
     * Requires both that the host app is in front and that its current page falls in this
     * feature's page range.
     */
    public boolean isAppTop() {
        return MyApplication.myApp.isAppTop() && App_FrontVideo.includePage(MyApplication.sPage_Current);
    }

    /**
     * The signal runnables are kept as fields so mSignalListener can post them; listener callbacks
     * then run on the UI thread and not on the thread that reported the signal.
     */
    Runnable mRunnable_OnSignal = new Runnable() {
        public void run() {
            for (Interface_FrontVideo m : App_FrontVideo.mInterfaceExDvr) {
                m.onSignal();
            }
        }
    };

    Runnable mRunnable_OnNoSignal = new Runnable() {
        public void run() {
            for (Interface_FrontVideo m : App_FrontVideo.mInterfaceExDvr) {
                m.onNoSignal();
            }
        }
    };

    Runnable mRunnable_OnSignalNtscOrPal = new Runnable() {
        public void run() {
            for (Interface_FrontVideo m : App_FrontVideo.mInterfaceExDvr) {
                m.onSignalNtscOrPal();
            }
        }
    };

    /**
     * Passes each signal event to the UI thread through Main.postRunnable_Ui; the stop-preview and
     * resume-display callbacks are left empty.
     */
    public SignalListener mSignalListener = new SignalListener() {
        public void onSignal() {
            Main.postRunnable_Ui(true, App_FrontVideo.this.mRunnable_OnSignal);
        }

        public void onNoSignal() {
            Main.postRunnable_Ui(true, App_FrontVideo.this.mRunnable_OnNoSignal);
        }

        public void onSignalNtscOrPal() {
            Main.postRunnable_Ui(true, App_FrontVideo.this.mRunnable_OnSignalNtscOrPal);
        }

        public void onStopPreview() {
        }

        public void onResumeDisplay() {
        }
    };

    /**
     * Asks every registered listener to finish; it is exposed as a public field so other code can
     * post or run it.
     */
    public Runnable mRunnableFinishAct = new Runnable() {
        public void run() {
            for (Interface_FrontVideo m : App_FrontVideo.mInterfaceExDvr) {
                m.finish();
            }
        }
    };
}
