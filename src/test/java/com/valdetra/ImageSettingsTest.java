/*
 * Checks how image settings reach the hardware on each platform and come back from the saved
 * preferences, through the dialog opened from ExDvr_Set_Img. Most tests set the platform, customer
 * or decoder statics, move a seek bar, and read the result where that platform puts it: a Main
 * command, a decoder register, a screen controller or the MID table. Only the decoder test needs
 * real time, because its poller runs on another thread; waitFor lets both the looper and that
 * thread advance.
 */
package com.valdetra;

import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_CameraTexture;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Set_Img;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_Soft;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_User;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Bright;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Color;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Contrast;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_Txt_Color;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.hardware.screen.ScreenManager;
import android.view.TextureView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lsec.core.frame.app.MyApplication;
import com.lsec.core.ipc.module.main.Dvd;
import com.lsec.core.ipc.module.main.Main;
import com.lsec.core.util.share.ShareHandler;
import com.valdetra.frontvideo.App_FrontVideo;
import com.valdetra.frontvideo.page.Page_Set_Img;
import com.valdetra.jni.ControlNative;
import com.valdetra.jni.ToolsJni;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The image settings per platform, their configuration and the head unit's devices. */
public class ImageSettingsTest extends FrontVideoTest {

    private Dialog dialog;

    private Dialog openDialog() {
        view(ExDvr_Set_Img).performClick();
        // The dialog is the latest one shown, so move works only after this call.
        dialog = ShadowDialog.getLatestDialog();
        return dialog;
    }

    private void move(int seekBar, int value) {
        ((SeekBar) dialog.findViewById(seekBar)).setProgress(value);
    }

    /** Lets the main looper and the display poller's thread run until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms looper time plus 30 ms real sleep, about 3 s of waiting,
        // before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eachPlatformGetsTheValuesItsOwnWay() {
        launch();
        openDialog();
        Dvd.PROXY.report(24, new int[] { 8288 }, null, null);
        // Counting before the move proves that a single bright move sends exactly one Main command
        // while Dvd code 24 holds 8288.
        int sent = Main.PROXY.mSent.size();
        move(SetImg_SeekBar_Bright, 15);
        assertEquals("36 [5, 9, 6, 6]", last(Main.PROXY));
        assertEquals(sent + 1, Main.PROXY.mSent.size());
        Dvd.PROXY.report(24, new int[] { 0 }, null, null);

        Main.mConf_PlatForm = 5;
        move(SetImg_SeekBar_Bright, 14);
        assertEquals("36 [5, 144, 128, 128]", last(Main.PROXY));

        Main.mConf_PlatForm = 8;
        move(SetImg_SeekBar_Contrast, 11);
        // Only the last value differs from the line before: the bright value sent under platform 5
        // is kept, and the contrast move changes its own value.
        assertEquals("36 [5, 144, 128, 135]", last(Main.PROXY));

        Main.mConf_PlatForm = 2;
        move(SetImg_SeekBar_Color, 12);
        // Platform 2 writes register 2 of the decoder instead of sending a command.
        assertEquals(136, ControlNative.getInstance().mRegisters[2] & 0xff);

        Main.mConf_PlatForm = 3;
        move(SetImg_SeekBar_Bright, 15);
        move(SetImg_SeekBar_Contrast, 12);
        // Platform 3 goes through the video brightness of screen controller 1, and both earlier
        // moves show in it.
        ScreenManager.VideoBrightness brightness = ScreenManager.getController(1).getVideoBrightness();
        assertEquals(130, brightness.luma);
        assertEquals(12, brightness.contrast);
    }

    @Test
    public void savedValuesComeBackAtTheNextStart() {
        launch();
        openDialog();
        move(SetImg_SeekBar_Color, 17);
        controller.pause().stop().destroy();

        // Clearing the page statics and rebuilding App_FrontVideo leaves the saved preferences as
        // the only place from which 17 and User mode can come back.
        Page_Set_Img.mColor = Page_Set_Img.mColor_User = 0;
        Page_Set_Img.mSetImgMode = Page_Set_Img.SetImg_Standard;
        App_FrontVideo.instance = null;
        App_FrontVideo.getInstance().onCreate(MyApplication.myApp);
        launch();
        openDialog();
        assertEquals("17", ((TextView) dialog.findViewById(SetImg_Txt_Color)).getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(SetImg_CheckBox_User)).isChecked());
    }

    @Test
    public void decoderPollerReportsTheSignalAndRestoresTheRegisters() throws InterruptedException {
        Main.mConf_PlatForm = 2;
        launch();
        ControlNative decoder = ControlNative.getInstance();
        decoder.mLocked = true;
        // mSignal follows the lock that the decoder reports, first on and then off.
        waitFor(() -> page().mSignal);
        decoder.mLocked = false;
        waitFor(() -> !page().mSignal);

        // With platform id 4, and register 0 cleared while locked, the poller is expected to write
        // 128 back into it.
        MyApplication.mIdPlatForm = 4;
        decoder.mRegisters[0] = 0;
        decoder.mLocked = true;
        waitFor(() -> (decoder.mRegisters[0] & 0xff) == 128);
        controller.pause();
    }

    @Test
    public void platform7SendsTheVideoPositionOfTheVideoStandard() {
        Main.mConf_PlatForm = 7;
        launch();
        report(7, 1);
        report(68, 5, 0);
        report(69, 1);
        // The position is set once the signal is reported; after code 70 and the camera reopening
        // 1100 ms later, a different position is expected.
        assertArrayEquals(new int[] { 12, 18, 696, 464 }, ToolsJni.mVideoPos);
        ((TextureView) view(ExDvr_CameraTexture)).setSurfaceTexture(new SurfaceTexture(0));
        idle(100);
        report(70, 1);
        idle(1100);
        assertArrayEquals(new int[] { 8, 16, 696, 560 }, ToolsJni.mVideoPos);
    }

    @Test
    public void valuesScaleAroundTheMidpoints() {
        App_FrontVideo.MID = new int[] { 100, 128, 100 };
        assertEquals(107, App_FrontVideo.getVal_6025(7, 1));
        // Index 3, one past MID's three entries, is expected to give 0.
        assertEquals(0, App_FrontVideo.getVal_6025(7, 3));
        assertEquals(120, App_FrontVideo.getVal_3188(15, 0));
        // For midpoints 0 and 1, getValInt_3188 turns a getVal_3188 result back into 15.
        assertEquals(15, App_FrontVideo.getValInt_3188((byte) App_FrontVideo.getVal_3188(15, 0), 0));
        assertEquals(15, App_FrontVideo.getValInt_3188((byte) App_FrontVideo.getVal_3188(15, 1), 1));
        assertEquals(7, App_FrontVideo.getValInt_3188((byte) 0x74, 1));
        ShareHandler.mDecoder = "tp2850";
        // The same input gives 119 instead of 107 once the decoder is tp2850, so the decoder also
        // changes the scaling.
        assertEquals(119, App_FrontVideo.getVal_6025(7, 1));
        App_FrontVideo.MID = null;
        // Without a MID table, the three calls are expected to sum to 0.
        assertEquals(0, App_FrontVideo.getVal_6025(7, 1) + App_FrontVideo.getVal_3188(7, 1) + App_FrontVideo.getValInt_3188((byte) 7, 1));
    }

    @Test
    public void midTableFollowsTheDecoderThePlatformOrTheCustomer() {
        App_FrontVideo app = App_FrontVideo.getInstance();
        Main.mConf_PlatForm = 6;
        String[] decoders = { "tp2825", "tp2850", null, "pr2000" };
        int[][] mids = { { 128, 120, 136 }, { 120, 128, 128 }, { 112, 128, 124 }, { 112, 128, 124 } };
        for (int i = 0; i < decoders.length; i++) {
            ShareHandler.mDecoder = decoders[i];
            // Each round rereads the configuration so that MID reflects the decoder just set; a
            // null decoder and pr2000 are expected to give the same table.
            app.ReadConf();
            assertArrayEquals(mids[i], App_FrontVideo.MID);
        }
        ShareHandler.mDecoder = null;
        Main.mConf_PlatForm = 5;
        // On platform 5 the customer id picks the table: customer 12 gets its own table, and 99
        // gets the table of 128s.
        MyApplication.mIdCustomer = 12;
        app.ReadConf();
        assertArrayEquals(new int[] { 136, 128, 128 }, App_FrontVideo.MID);
        MyApplication.mIdCustomer = 99;
        app.ReadConf();
        assertArrayEquals(new int[] { 128, 128, 128 }, App_FrontVideo.MID);
    }

    @Test
    public void leavingAPresetSwitchesToUserWithTheValuesShown() {
        launch();
        openDialog();
        dialog.findViewById(SetImg_CheckBox_Soft).performClick();
        // Presets apply after a delay; 600 ms lets Soft take effect before the moves.
        idle(600);
        assertEquals(Page_Set_Img.SetImg_Soft, Page_Set_Img.mSetImgMode);
        move(SetImg_SeekBar_Color, 8);
        // A color move to 8 leaves the mode at Soft. The contrast move below switches to User and
        // keeps Soft's bright 8 as the user value.
        assertEquals(Page_Set_Img.SetImg_Soft, Page_Set_Img.mSetImgMode);
        move(SetImg_SeekBar_Contrast, 13);
        assertEquals(Page_Set_Img.SetImg_User, Page_Set_Img.mSetImgMode);
        assertEquals(8, Page_Set_Img.mBright_User);
        assertEquals(13, Page_Set_Img.mContrast_User);
        assertTrue(((CheckBox) dialog.findViewById(SetImg_CheckBox_User)).isChecked());
    }
}
