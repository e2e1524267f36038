/*
 * Drives the viewer through what the head-unit service reports, mostly Main codes sent with
 * report, and checks the commands sent back, the camera, the tip and background views, and the
 * saved preferences. openCamera reports the brake on, code 68 with channel 5 and signal code 69,
 * then gives the texture view a surface; later camera tests rely on that state. Many tests idle
 * for set times to cross the viewer's timers, so their waits bound when each timed step is
 * expected.
 */
package com.valdetra;

import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Bk;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_CameraTexture;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_OsdTime;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_Set;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Txt_OsdAmPm;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Txt_OsdTime;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Txt_Tip;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.Page_ExDvr;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.frame.camera.MyCamera;
import com.lsec.core.ipc.module.main.Canbus;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.ipc.module.sys.Sys;
import com.valdetra.app.App;
import com.valdetra.frontvideo.App_FrontVideo;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** What the head-unit service drives. */
public class ServiceTest extends FrontVideoTest {

    /**
     * The tip expected whenever the brake is off, unless the customer skips the warning.
     */
    private static final String HAND_BRAKE = "For your safety, video is shown only with the hand brake on";

    private String tip() {
        return ((TextView) view(ExDvr_Txt_Tip)).getText().toString();
    }

    private void openCamera() {
        report(7, 1);
        report(68, 5, 0);
        report(69, 1);
        ((TextureView) view(ExDvr_CameraTexture)).setSurfaceTexture(new SurfaceTexture(0));
        // One second lets the camera open once the surface exists.
        idle(1000);
    }

    @Test
    public void startSubscribesTheCodesAndShowsTheViewer() {
        launch();
        // Comparing lists checks the order in which the codes were subscribed, as each subscriber
        // map's keySet yields it.
        assertEquals(Arrays.asList(50, 0, 43, 12, 7, 26, 68, 61, 70, 69), Arrays.asList(Main.PROXY.mSubscribers.keySet().toArray()));
        assertEquals(Arrays.asList(24), Arrays.asList(Dvd.PROXY.mSubscribers.keySet().toArray()));
        assertEquals(Arrays.asList(0), Arrays.asList(Sys.PROXY.mSubscribers.keySet().toArray()));
        assertTrue(Dvr.PROXY.mSubscribers.isEmpty() && Canbus.PROXY.mSubscribers.isEmpty());
        // Launch sends 22 [5, 5]; pause sends 22 [5, 0] in a later test.
        assertTrue(Main.PROXY.mSent.contains("22 [5, 5]"));
        assertTrue(Dvr.PROXY.mSent.contains("3 [1]"));
        assertEquals(Page_ExDvr, MyApplication.sPage_Current);
        assertTrue(shown(view(ExDvr_Bk)) && shown(view(ExDvr_Txt_Tip)));
        assertEquals(HAND_BRAKE, tip());
    }

    @Test
    public void signalOpensTheCameraAndNoSignalShutsIt() {
        launch();
        openCamera();
        assertSame(((TextureView) view(ExDvr_CameraTexture)).getSurfaceTexture(), MyCamera.getInstance().mPreview);
        assertFalse(shown(view(ExDvr_Bk)) || shown(view(ExDvr_Txt_Tip)));

        report(70, 1);
        // Code 70 with 1 closes the camera at once, and it reopens within 1100 ms.
        assertFalse(MyCamera.getInstance().isCameraOpen());
        idle(1100);
        assertTrue(MyCamera.getInstance().isCameraOpen());

        report(69, 0);
        assertFalse(MyCamera.getInstance().isCameraOpen());
        assertTrue(shown(view(ExDvr_Bk)));
        // Losing the signal first shows the detecting text, then the no-signal text 2000 ms later.
        assertEquals("Detecting signal…", tip());
        idle(2000);
        assertEquals("No signal", tip());
    }

    @Test
    public void videoChannelOpensOrShutsTheCameraAndEndsTheRetries() {
        launch();
        idle(2100);
        // Within 2100 ms of launch, the show request has gone three times and the off request
        // twice.
        assertEquals(3, Collections.frequency(Main.PROXY.mSent, "22 [5, 5]"));
        assertEquals(2, Collections.frequency(Main.PROXY.mSent, "22 [5, 0]"));

        openCamera();
        assertTrue(MyCamera.getInstance().isCameraOpen());
        idle(3000);
        // Once the camera is open, 3000 more ms bring no further retry.
        assertEquals(3, Collections.frequency(Main.PROXY.mSent, "22 [5, 5]"));

        // A channel other than 5 shuts the camera.
        report(68, 6, 0);
        assertFalse(MyCamera.getInstance().isCameraOpen());
    }

    @Test
    public void brakeShowsOrClearsTheWarning() {
        launch();
        report(69, 1);
        report(7, 1);
        // With a signal and the brake on, 700 ms is enough for the tip and background to go.
        idle(700);
        assertFalse(shown(view(ExDvr_Txt_Tip)) || shown(view(ExDvr_Bk)));

        report(7, 0);
        assertTrue(shown(view(ExDvr_Txt_Tip)) && shown(view(ExDvr_Bk)));
        assertEquals(HAND_BRAKE, tip());

        MyApplication.mIdCustomer = 112;
        // Customer 112 skips the brake warning.
        report(7, 0);
        assertFalse(shown(view(ExDvr_Txt_Tip)));
    }

    @Test
    public void osdTimeShowsTheClockWhileTheBarsAreHidden() {
        launch();
        View clock = view(ExDvr_Group_OsdTime);
        report(26, 1);
        assertFalse(shown(clock));
        // After 11 s the bars have hidden by themselves and the clock takes their place.
        idle(11000);
        assertFalse(shown(view(ExDvr_Group_Set)));
        assertTrue(shown(clock));
        tap();
        // A tap brings the bars back, and after 1000 ms the clock is gone; the next tap hides the
        // bars and shows the clock at once.
        idle(1000);
        assertFalse(shown(clock));
        tap();
        assertTrue(shown(clock));

        ((TextView) view(ExDvr_Txt_OsdTime)).setText("");
        MyApplication.myApp.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(0);
        assertEquals(DateFormat.format("h:mm", System.currentTimeMillis()), ((TextView) view(ExDvr_Txt_OsdTime)).getText().toString());
        assertTrue(shown(view(ExDvr_Txt_OsdAmPm)));
        // Switching the system clock to 24-hour and notifying the settings URI hides the AM/PM
        // text.
        Settings.System.putString(MyApplication.mContentResolver, Settings.System.TIME_12_24, "24");
        MyApplication.mContentResolver.notifyChange(Settings.System.CONTENT_URI, null);
        idle(0);
        assertFalse(shown(view(ExDvr_Txt_OsdAmPm)));

        report(26, 0);
        assertFalse(shown(clock));
    }

    @Test
    public void reverseGearSetsTheBackCarStateAndClosesTheViewer() {
        launch();
        report(12, 1);
        assertEquals(App_FrontVideo.CARBACK_STATE_WORKING, App_FrontVideo.mCarBackState);
        report(12, 0);
        assertEquals(App_FrontVideo.CARBACK_STATE_IDLE, App_FrontVideo.mCarBackState);

        controller = Start.launch(new Intent("android.intent.action.backcar"));
        // Started for reverse gear, the viewer is expected to finish between 9000 and 10500 ms.
        idle(9000);
        assertFalse(controller.get().isFinishing());
        idle(1500);
        assertTrue(controller.get().isFinishing());

        MyApplication.mIdCustomer = 122;
        controller = Start.launch(new Intent("android.intent.action.backcar"));
        // For customer 122 it is still open after 10100 ms.
        idle(10100);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void savesTheImageSettingsOnTheServiceCodes() {
        launch();
        report(61, -1);
        report(50, 1);
        report(43, 1);
        assertFalse(preferences().contains("image_mode"));
        // Preferences are cleared before each code, so each of 61, 50 and 43 with 0 must save on
        // its own; the values reported above save nothing.
        for (int code : new int[] { 61, 50, 43 }) {
            preferences().edit().clear().commit();
            report(code, 0);
            assertEquals(10, preferences().getInt("bright_user", -1));
        }
    }

    @Test
    public void appIdIsAskedOnResumeAndReleasedWhenRemoved() {
        launch();
        assertTrue(Main.PROXY.mSent.contains("requestAppIdByOnTop [0]"));

        Intent remove = new Intent("com.fyt.systemui.remove").putExtra("pkg", "com.valdetra.frontvideo");
        // Removal of this package while the viewer is resumed is expected to send no id request.
        MyApplication.myApp.sendBroadcast(remove);
        idle(0);
        assertFalse(Main.PROXY.mSent.contains("requestAppId [0]"));

        // Sys code 0 naming this package makes the app request its id.
        Sys.PROXY.report(0, null, null, new String[] { "com.valdetra.frontvideo" });
        idle(0);
        assertTrue(Main.PROXY.mSent.contains("requestAppId [0]"));

        controller.pause();
        Main.PROXY.mSent.clear();
        MyApplication.myApp.sendBroadcast(remove);
        idle(0);
        // Once the viewer is paused, the same removal sends exactly the id request and then the
        // off request, in that order.
        assertEquals(Arrays.asList("requestAppId [0]", "22 [5, 0]"), Main.PROXY.mSent);
    }

    @Test
    public void pauseClosesTheVideoAndSaves() {
        launch();
        controller.pause();
        assertEquals("22 [5, 0]", last(Main.PROXY));
        assertEquals("3 [0]", last(Dvr.PROXY));
        assertEquals(10, preferences().getInt("bright_user", -1));
        // Pause starts two services, hide and then show, and the checks read them in that order.
        Intent service = shadowOf(MyApplication.myApp).getNextStartedService();
        assertEquals("android.fyt.action.HIDE", service.getAction());
        assertEquals("android.fyt.action.SHOW", shadowOf(MyApplication.myApp).getNextStartedService().getAction());
    }

    @Test
    public void reconnectShowsTheVideoAgainAndResizeSendsThePosition() {
        launch();
        Main.PROXY.mSent.clear();
        ((App) MyApplication.myApp).mConn.onConnected();
        // A reconnect while resumed sends only the show request.
        assertEquals(Arrays.asList("22 [5, 5]"), Main.PROXY.mSent);

        page().getPage().layout(0, 0, 800, 480);
        // Laying the page out at 800 by 480 sends code 44 carrying both sizes.
        assertTrue(Main.PROXY.mSent.contains("44 [5, 0, 800, 0, 480]"));

        controller.pause();
        Main.PROXY.mSent.clear();
        ((App) MyApplication.myApp).mConn.onConnected();
        // After pause, a reconnect must not show the video again.
        assertFalse(Main.PROXY.mSent.contains("22 [5, 5]"));
    }
}
