/*
 * Gives the app's tests a shared start and helpers. The runner builds TestApp, whose onCreate
 * clears the statics that would otherwise carry over between tests, then runs App's own start.
 * Tests call launch, drive the app by reporting Main codes and touching the page, and check the
 * results through each proxy's mSent list, the views and the saved preferences. Each helper that
 * reports runs the main looper afterwards, so its effects can be checked at once.
 */
package com.valdetra;

import static com.valdetra.frontvideo.data.FinalExDvrCtrl.Page_ExDvr;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lsec.core.frame.app.MyApp;
import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.frame.camera.MyCamera;
import com.lsec.core.ipc.ModuleProxy;
import com.lsec.core.ipc.module.main.Canbus;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.ipc.module.sys.Sys;
import com.lsec.core.util.share.ShareHandler;
import com.valdetra.app.App;
import com.valdetra.exdvr.act.ActExDvr;
import com.valdetra.frontvideo.Act_FrontVideo;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.page.Page_ExDvr;
import com.valdetra.jni.ControlNative;
import com.valdetra.jni.ToolsJni;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * Base of the app's tests: each test starts from a fresh process's state (the app's statics and
 * the stand-in service's), then App starts as on the head unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrontVideoTest.TestApp.class)
public abstract class FrontVideoTest {

    public static class TestApp extends App {
        @Override
        public void onCreate() {
            // Every static is reset before super.onCreate, so App starts from these values and not
            // from what the previous test left.
            MyApplication.sPage_WillBe = MyApplication.sPage_Current = 0;
            MyApplication.mIdCustomer = MyApplication.mIdPlatForm = 0;
            MyApplication.mIsOldService = MyApp.bEnableFocusChange = false;
            MyApplication.mListConnectedMain.clear();
            MyApplication.mListUiNotify_Main.clear();
            MyApplication.mListUiNotify_Sys.clear();
            App_FrontVideo.instance = null;
            App_FrontVideo.mInterfaceExDvr.clear();
            App_FrontVideo.bChangeChannel = App_FrontVideo.bHaveResponseRequest = false;
            App_FrontVideo.mType = App_FrontVideo.mCarBackState = 0;
            App_FrontVideo.mVideoId = 5;
            App_FrontVideo.MID = null;
            // Clearing both lists on all five proxies lets tests compare sent commands and
            // subscription order from this start only.
            for (ModuleProxy proxy : new ModuleProxy[] { Main.PROXY, Dvd.PROXY, Dvr.PROXY, Canbus.PROXY, Sys.PROXY }) {
                proxy.mSent.clear();
                proxy.mSubscribers.clear();
            }
            Arrays.fill(Main.DATA, 0);
            Arrays.fill(Dvd.DATA, 0);
            Main.mConf_PlatForm = Main.mVideoChannelCurrent = 0;
            Main.mHasCamera = true;
            ShareHandler.mValues.clear();
            ShareHandler.mDecoder = null;
            ControlNative.getInstance().mLocked = false;
            Arrays.fill(ControlNative.getInstance().mRegisters, (byte) 0);
            ToolsJni.mVideoPos = null;
            MyCamera.getInstance().shutDown();
            super.onCreate();
        }
    }

    protected ActivityController<ActExDvr> controller;

    /** Starts the viewer from the launcher, as the head unit does. */
    protected ActExDvr launch() {
        // Unlike Start's own test, this intent carries no launcher category; the 100 ms idle lets
        // work posted during start-up run before the test looks.
        controller = Start.launch(new Intent(Intent.ACTION_MAIN));
        idle(100);
        return controller.get();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The service reports a Main code with its values. */
    protected static void report(int code, int... ints) {
        Main.PROXY.report(code, ints, null, null);
        // Idling for zero runs the tasks the report posted, so assertions made right after it see
        // its result.
        idle(0);
    }

    /** The last command the app sent to a module. */
    protected static String last(ModuleProxy proxy) {
        // With nothing sent, get(-1) fails, so callers must first make the app send at least one
        // command to that module.
        return proxy.mSent.get(proxy.mSent.size() - 1);
    }

    /** The app's saved settings. */
    protected static SharedPreferences preferences() {
        return MyApplication.myApp.getSharedPreferences("FrontVideo_Data", Context.MODE_PRIVATE);
    }

    protected Page_ExDvr page() {
        // Reaches the Page_ExDvr object through the activity kept for the Page_ExDvr page id.
        return ((Act_FrontVideo) controller.get().getFixAct(Page_ExDvr)).getPageExDvr();
    }

    protected View view(int id) {
        return controller.get().findViewById(id);
    }

    protected void touch(int action, float x, float y) {
        // Down time and event time are the same instant, and no meta state is set.
        long now = SystemClock.uptimeMillis();
        page().getPage().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    protected void tap() {
        // A down and an up at the same point the touch test uses.
        touch(MotionEvent.ACTION_DOWN, 512, 300);
        touch(MotionEvent.ACTION_UP, 512, 300);
    }

    protected static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown.
        return view.getVisibility() == View.VISIBLE;
    }
}
