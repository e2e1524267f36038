/*
 * Checks how the viewer reacts to touches and clicks: bar toggling and auto-hide, touch points
 * forwarded to Dvr or Canbus, the buttons of each DVR type, the mirror switch, the image dialog
 * and the back key. launchType writes the DVR type into the shared values and rereads the
 * configuration before launch, so the page is built for that type. Each check reads the command
 * last sent to a proxy, a view's visibility or a saved value.
 */
package com.valdetra;

import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_CML_Menu;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_G10F_Mic;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_CML;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_G10F;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_HY;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_Set;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Group_ZYC;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_HY_DirLeft;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_HY_LocAll;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_HY_Menu;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Set_Img;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Set_Mirror;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_Txt_Tip;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.ExDvr_ZYC_Menu;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_Soft;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_Standard;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_CheckBox_User;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_SeekBar_Bright;
import static com.valdetra.frontvideo.data.FinalExDvrCtrl.SetImg_Txt_Bright;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lsec.core.ipc.module.main.Canbus;
import com.lsec.core.ipc.module.main.Dvr;
import com.lsec.core.util.share.ShareHandler;
import com.valdetra.frontvideo.App_FrontVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** What a user does by touching and clicking in the viewer. */
public class ViewerUiTest extends FrontVideoTest {

    /** Starts the viewer with the head unit's DVR type (shared value index 8). */
    private void launchType(int type) {
        ShareHandler.mValues.put(8, type);
        // Rereading the configuration lets the new value at index 8 reach App_FrontVideo before
        // the page is built.
        App_FrontVideo.getInstance().ReadConf();
        launch();
    }

    @Test
    public void tapTogglesTheBarsAndTheyHideByThemselves() {
        launch();
        View set = view(ExDvr_Group_Set);
        assertTrue(shown(set));
        tap();
        // Runs at most five tasks, one at a time, until the animation starts, so the second tap
        // lands during it.
        for (int i = 0; i < 5 && !page().isAniming(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(page().isAniming());
        tap();
        idle(1000);
        // A tap made during the animation does not bring the bars back.
        assertFalse(shown(set));

        tap();
        idle(1000);
        assertTrue(shown(set));
        idle(8000);
        assertTrue(shown(set));
        idle(1500);
        // Shown bars stay for 9000 ms after the tap and are hidden by 10500 ms.
        assertFalse(shown(set));
    }

    @Test
    public void touchDownSendsThePointScaledTo800x480() {
        launch();
        touch(MotionEvent.ACTION_DOWN, 512, 300);
        // The expected 400 and 240 equal 512·800/1024 and 300·480/600, and the second point is
        // half the first on both axes.
        assertEquals("2 [0, 400, 240]", last(Dvr.PROXY));
        App_FrontVideo.mType = 6;
        touch(MotionEvent.ACTION_DOWN, 256, 150);
        // Type 6 sends touches to Canbus instead of Dvr.
        assertEquals("1 [0, 200, 120]", last(Canbus.PROXY));
    }

    @Test
    public void eachDvrTypeShowsItsOwnButtons() {
        int[] types = { 1, 2, 3, 6 };
        int[] groups = { ExDvr_Group_CML, ExDvr_Group_HY, ExDvr_Group_ZYC, ExDvr_Group_G10F };
        int[] buttons = { ExDvr_CML_Menu, ExDvr_HY_Menu, ExDvr_ZYC_Menu, ExDvr_G10F_Mic };
        String[] sent = { "0 [0]", "4 []", "0 [0]", "2 [5]" };
        for (int i = 0; i < types.length; i++) {
            launchType(types[i]);
            for (int group : groups) {
                // Only the group of the launched type is shown.
                assertEquals(group == groups[i], shown(view(group)));
            }
            view(buttons[i]).performClick();
            assertEquals(sent[i], last(types[i] == 6 ? Canbus.PROXY : Dvr.PROXY));
            // Destroying the activity makes the next round start a new one.
            controller.pause().stop().destroy();
        }
        launchType(2);
        view(ExDvr_HY_DirLeft).performClick();
        assertEquals("7 []", last(Dvr.PROXY));
        view(ExDvr_HY_LocAll).performClick();
        assertEquals("14 []", last(Dvr.PROXY));
    }

    @Test
    public void mirrorButtonFlipsThePropertyAndShowsItsTip() {
        launch();
        TextView tip = (TextView) view(ExDvr_Txt_Tip);
        view(ExDvr_Set_Mirror).performClick();
        // The two reads use opposite defaults, so neither assertion can pass merely because the
        // property is unset.
        assertEquals(1, SystemProperties.getInt("persist.sf.frontvideo", 0));
        assertEquals("Mirror on", tip.getText().toString());
        assertTrue(shown(tip));
        // The tip is gone by 3100 ms.
        idle(3100);
        assertFalse(shown(tip));
        view(ExDvr_Set_Mirror).performClick();
        assertEquals(0, SystemProperties.getInt("persist.sf.frontvideo", 1));
        assertEquals("Mirror off", tip.getText().toString());
    }

    @Test
    public void imageDialogEditsTheValuesAndAppliesAMode() {
        launch();
        view(ExDvr_Set_Img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView bright = dialog.findViewById(SetImg_Txt_Bright);
        assertEquals("10", bright.getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(SetImg_CheckBox_Standard)).isChecked());

        ((SeekBar) dialog.findViewById(SetImg_SeekBar_Bright)).setProgress(15);
        assertEquals("15", bright.getText().toString());
        // Moving a seek bar leaves Standard and checks User.
        assertTrue(((CheckBox) dialog.findViewById(SetImg_CheckBox_User)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(SetImg_CheckBox_Standard)).isChecked());

        dialog.findViewById(SetImg_CheckBox_Soft).performClick();
        assertTrue(((CheckBox) dialog.findViewById(SetImg_CheckBox_Soft)).isChecked());
        assertFalse(((CheckBox) dialog.findViewById(SetImg_CheckBox_User)).isChecked());
        // The Soft values replace the shown ones only after a delay: 15 is still shown right after
        // the click, and 8 is shown after 600 ms.
        assertEquals("15", bright.getText().toString());
        idle(600);
        assertEquals("8", bright.getText().toString());
    }

    @Test
    public void backKeySendsTheTaskBackAndSaves() {
        launch();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
        // Back both moves the task to the back and saves the image mode, which reads 1 here.
        assertEquals(1, preferences().getInt("image_mode", -1));
    }
}
