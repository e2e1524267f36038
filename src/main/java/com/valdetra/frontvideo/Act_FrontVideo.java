/*
 * Runs the external video page inside ActExDvr: it builds the MyUi for Page_ExDvr and
 * Page_Set_Img, and on resume and pause starts or stops the video stream, display, channel
 * request, background and camera. The bActionResume flag pairs doActionResume with doActionPause
 * so each runs once per state change. App_FrontVideo keeps it in mInterfaceExDvr from onCreate to
 * onDestroy, and the signal, brake, back-car and time callbacks it receives are passed to the
 * Page_ExDvr notifier when that page is loaded. isTop and includePage tie its behaviour to whether
 * the current page belongs to App_FrontVideo.
 */
package com.valdetra.frontvideo;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.lsec.core.frame.app.InterfaceUi;
import com.lsec.core.frame.app.MyAct;
import com.lsec.core.frame.app.MyActivity;
import com.lsec.core.frame.app.MyApp;
import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.frame.app.MyUi;
import com.lsec.core.frame.app.MyUiItem;
import com.lsec.core.frame.ctrl.JPage;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.ipc.module.main.Main;
import com.valdetra.app.ipc.FrontVideo_IpcObj;
import com.valdetra.frontvideo.data.FinalExDvrCtrl;
import com.valdetra.frontvideo.page.Page_ExDvr;
import com.valdetra.frontvideo.page.Page_Set_Img;

public class Act_FrontVideo extends MyAct implements Interface_FrontVideo, InterfaceUi {

    /**
     * Closes and reopens the video every 1000 until App_FrontVideo.bHaveResponseRequest turns
     * true; the bRun flag stops the loop even if a run is already under way when stopRun is
     * called, since each run posts itself again.
     */
    public class RunnableRequestVideoChannel implements Runnable {
        boolean bRun = true;

        public void stopRun() {
            this.bRun = false;
        }

        @Override
        public void run() {
            if (this.bRun && !App_FrontVideo.bHaveResponseRequest) {
                FrontVideo_IpcObj.closeVideo();
                FrontVideo_IpcObj.showVideo();
                Main.postRunnable_Ui(true, this, 1000);
            }
        }
    }

    /**
     * Posted 400 after resume and removed on pause.
     */
    public Runnable mRunnable_Display = new Runnable() {
        @Override
        public void run() {
            App_FrontVideo.getInstance().mConnectUtil.display();
        }
    };
    /**
     * Posted with a 600 delay by setTransparent; setBk and detectSignal remove it so a queued hide
     * cannot undo a fresh showBk.
     */
    public Runnable mRunnable_hideBk = new Runnable() {
        @Override
        public void run() {
            Page_ExDvr page = Act_FrontVideo.this.getPageExDvr();
            if (page != null) {
                page.hideBk();
            }
        }
    };
    RunnableRequestVideoChannel mRunnableRequestVideoChannel = null;
    /**
     * True between doActionResume and doActionPause; onStop and onDestroy pause only when it is
     * set.
     */
    boolean bActionResume = false;

    public void detectSignal() {
        Main.removeRunnable_Ui(this.mRunnable_hideBk);
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.detectSignal();
        }
    }

    @Override
    public void onCreate(MyActivity act) {
        // App_FrontVideo is set up here when it has no application yet, so acts created before
        // that still work.
        if (App_FrontVideo.getInstance().myApplication == null) {
            App_FrontVideo.getInstance().onCreate(MyApplication.myApp);
        }
        this.myActivity = act;
        this.ui = new MyUi(act, this, null, FinalExDvrCtrl.class);
        App_FrontVideo.getInstance().mIpcObj.setImageinitCamera();
        // Registering here lets App_FrontVideo's callbacks reach this act; onDestroy removes it.
        App_FrontVideo.mInterfaceExDvr.add(this);
    }

    public Page_ExDvr getPageExDvr() {
        // Returns null while the Page_ExDvr page is not loaded, so every caller checks for null.
        return (Page_ExDvr) this.myActivity.getPageNotify(this.ui, FinalExDvrCtrl.Page_ExDvr);
    }

    /**
     * With a camera, or on platform 3, the background is hidden after 600; otherwise it is hidden
     * at once.
     */
    public void setTransparent() {
        boolean bDelay = Main.hasCamera();
        if (!bDelay) {
            switch (Main.mConf_PlatForm) {
                case 3:
                    bDelay = true;
                    break;
                default:
                    Page_ExDvr page = getPageExDvr();
                    if (page != null) {
                        page.hideBk();
                    }
                    break;
            }
        }
        if (bDelay) {
            Main.postRunnable_Ui(true, this.mRunnable_hideBk, 600);
        }
    }

    public void setBk() {
        Main.removeRunnable_Ui(this.mRunnable_hideBk);
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.showBk();
        }
    }

    @Override
    public void onDestroy() {
        Log.i("zl", "=====onDestroy====");
        // Pausing first stops video and display before the act leaves the callback list.
        if (this.bActionResume) {
            doActionPause();
        }
        App_FrontVideo.mInterfaceExDvr.remove(this);
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            MyApplication.mContentResolver.unregisterContentObserver(page.mFormatChangeObserver);
        }
    }

    public void onStop() {
        if (this.bActionResume) {
            doActionPause();
        }
    }

    /**
     * Runs without checking bActionResume; onStop and onDestroy check it, onPause does not.
     * Command 3 is sent with 0 here and with 1 in doActionResume.
     */
    public void doActionPause() {
        this.myActivity.bTop = false;
        this.bActionResume = false;
        if (this.mRunnableRequestVideoChannel != null) {
            this.mRunnableRequestVideoChannel.stopRun();
            Main.removeRunnable_Ui(this.mRunnableRequestVideoChannel);
            this.mRunnableRequestVideoChannel = null;
        }
        this.myActivity.overridePendingTransition(0, 0);
        if (Main.hasCamera()) {
            shutDown();
        }
        // Cancels the finish runnable ActivityLaunch posts for a backcar launch.
        Main.removeRunnable_Ui(App_FrontVideo.getInstance().mRunnableFinishAct);
        FrontVideo_IpcObj.closeVideo();
        Dvr.PROXY.cmd(3, 0);
        Main.removeRunnable_Ui(this.mRunnable_Display);
        App_FrontVideo.getInstance().mConnectUtil.stopDisplay();
        App_FrontVideo.getInstance().saveImageSet();
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.pause();
        }
        Intent intent = new Intent();
        intent.setAction("android.fyt.action.SHOW");
        intent.setPackage("com.fyt.screenbutton");
        MyApplication.myApp.startServiceSafely(intent);
        // On platform 7 the page is dropped so the goPage(Page_ExDvr) in the next resume loads it
        // fresh.
        if (Main.mConf_PlatForm == 7) {
            // With mPageCurrent null, goPage finds no previous page and loads Page_ExDvr anew
            // instead of resuming it.
            this.myActivity.mPageCurrent = null;
            if (page != null) {
                MyApplication.mContentResolver.unregisterContentObserver(page.mFormatChangeObserver);
            }
            this.ui.removePage(FinalExDvrCtrl.Page_ExDvr);
        }
    }

    public void doActionResume() {
        // Repeated resumes do nothing until a pause clears bActionResume.
        if (!this.bActionResume) {
            this.myActivity.bTop = true;
            this.bActionResume = true;
            if (Main.mConf_PlatForm == 7) {
                this.myActivity.goPage(FinalExDvrCtrl.Page_ExDvr);
            }
            this.myActivity.overridePendingTransition(0, 0);
            FrontVideo_IpcObj.showVideo();
            // Any earlier request loop is stopped first, so at most one runs.
            if (this.mRunnableRequestVideoChannel != null) {
                this.mRunnableRequestVideoChannel.stopRun();
                Main.removeRunnable_Ui(this.mRunnableRequestVideoChannel);
                this.mRunnableRequestVideoChannel = null;
            }
            // The request loop starts only while no response has arrived and a camera is present.
            if (!App_FrontVideo.bHaveResponseRequest && Main.hasCamera()) {
                this.mRunnableRequestVideoChannel = new RunnableRequestVideoChannel();
                Main.postRunnable_Ui(false, this.mRunnableRequestVideoChannel, 1000);
            }
            Dvr.PROXY.cmd(3, 1);
            if (MyApplication.mIdCustomer != 112
                    && MyApplication.mIdCustomer != 107
                    && MyApplication.mIdCustomer != 95
                    && MyApplication.mIdCustomer != 102
                    && MyApplication.mIdCustomer != 34) {
                App_FrontVideo.getInstance().requestAppIdRight();
            }
            if (App_FrontVideo.getInstance().isFixVideoId()) {
                initCamera();
            }
            // setBk shows the background and cancels a pending hide before the page resumes.
            setBk();
            Page_ExDvr page = getPageExDvr();
            if (page != null) {
                page.resume();
            }
            Main.postRunnable_Ui(true, this.mRunnable_Display, 400);
            Intent intent = new Intent();
            intent.setAction("android.fyt.action.HIDE");
            intent.setPackage("com.fyt.screenbutton");
            MyApplication.myApp.startServiceSafely(intent);
        }
    }

    @Override
    public void onResume() {
        Log.i("zl", "=====onResume====");
        doActionResume();
    }

    @Override
    public void onPause() {
        Log.i("zl", "=====onPause====");
        // With a head xml set, the act stays marked top and skips the pause, so video keeps
        // running and bActionResume stays true, which makes the next onResume do nothing.
        if (!TextUtils.isEmpty(MyUi.mStrHeadXml)) {
            this.myActivity.bTop = true;
        } else {
            doActionPause();
        }
    }

    public void checkHideOsd(int iAction) {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.checkHideOsd(iAction);
        }
    }

    @Override
    public void InitMapPage(MyUi ui) {
        // Associates each page id with its string key.
        ui.mMapPage.put(FinalExDvrCtrl.Page_ExDvr, "exdvr");
        ui.mMapPage.put(FinalExDvrCtrl.Page_Set_Img, "exdvr_set_img");
    }

    @Override
    public void InitPage(JPage page) {
        switch (page.getId()) {
            case FinalExDvrCtrl.Page_ExDvr:
                // getPageExDvr casts this notifier back to Page_ExDvr.
                page.setNotify(new Page_ExDvr(page, this));
                return;
            case FinalExDvrCtrl.Page_Set_Img:
                page.setNotify(new Page_Set_Img(page, this));
                return;
            default:
                return;
        }
    }

    @Override
    public View createUiItemOtherWay(JPage page, MyUiItem ui) {
        return null;
    }

    @Override
    public void setProperty(View child) {
    }

    @Override
    public void updateSystemTime() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.updateSystemTime();
        }
    }

    @Override
    public void updateOsdTimeEnable() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.updateOsdTimeEnable();
        }
    }

    @Override
    public void onConnected_Main() {
        // Video is shown again only while this activity is on top.
        if (this.myActivity.bTop) {
            FrontVideo_IpcObj.showVideo();
        }
    }

    @Override
    public void onSignal() {
        Log.i("zl", "=====onSignal====");
        // Unlike the other signal callbacks, onSignal is passed on only while isTop holds.
        if (isTop()) {
            Page_ExDvr page = getPageExDvr();
            if (page != null) {
                page.onSignal();
            }
        }
    }

    @Override
    public void onNoSignal() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.onNoSignal();
        }
    }

    @Override
    public void onSignalNtscOrPal() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.onSignalNtscOrPal();
        }
    }

    @Override
    public void handleBrakeState() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.handleBrakeState();
        }
    }

    @Override
    public void onBackCarStart() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.onBackCarStart();
        }
    }

    @Override
    public void onBackCarEnd() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.onBackCarEnd();
        }
    }

    public void Exit() {
        // Sends the task to the back rather than finishing, then saves image settings and clears
        // the app id.
        this.myActivity.moveTaskToBack(true);
        App_FrontVideo.getInstance().saveImageSet();
        App_FrontVideo.getInstance().mIpcObj.requestAppIdNull();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false, so ActExDvr always falls through to its own base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Exit();
            return false;
        }
        return false;
    }

    @Override
    public void initCamera() {
        // Camera setup runs only while isTop holds; otherwise the call is dropped.
        if (isTop()) {
            Page_ExDvr page = getPageExDvr();
            if (page != null) {
                page.initCamera();
            }
        }
    }

    public void initCamera(int type) {
        if (isTop()) {
            Page_ExDvr page = getPageExDvr();
            if (page != null) {
                page.initCamera(type);
            }
        }
    }

    @Override
    public void shutDown() {
        Page_ExDvr page = getPageExDvr();
        if (page != null) {
            page.shutDown();
        }
    }

    @Override
    public boolean isTop() {
        // Needs both the activity on top and a current page owned by App_FrontVideo; with bTop
        // true but sPage_Current on a page App_FrontVideo does not include, it returns false.
        return this.myActivity.bTop && App_FrontVideo.includePage(MyApplication.sPage_Current);
    }

    @Override
    public void finish() {
        this.myActivity.finish();
    }

    @Override
    public boolean isTransparentPage(int idPageTo) {
        // Only Page_ExDvr is transparent; Page_Set_Img is not.
        return idPageTo == FinalExDvrCtrl.Page_ExDvr;
    }

    @Override
    public MyApp getMyApp() {
        return App_FrontVideo.getInstance();
    }

    @Override
    public boolean includePage(int idPage) {
        // Same test ActExDvr applies to sPage_WillBe on resume.
        return App_FrontVideo.includePage(idPage);
    }
}
