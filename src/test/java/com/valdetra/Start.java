/*
 * Starts the app through ActivityLaunch the way the launcher does, then prints what is on screen.
 * launch builds ActivityLaunch with the given intent, takes the activity intent it started, and
 * builds ActExDvr from that intent. The test idles the main looper for 3 s so delayed work runs,
 * then prints the current page id and, depth first, the text of every visible non-empty TextView
 * under mPageMain.
 */
package com.valdetra;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lsec.core.frame.app.MyApplication;
import com.valdetra.exdvr.ActivityLaunch;
import com.valdetra.exdvr.act.ActExDvr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app as the head unit's launcher does (mvn -q test -Dtest=Start), then prints the
 * page shown and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches ActivityLaunch with intent, then starts and resumes the activity it asked for. */
    public static ActivityController<ActExDvr> launch(Intent intent) {
        ActivityLaunch launch = Robolectric.buildActivity(ActivityLaunch.class, intent).setup().get();
        // The viewer is built from the intent ActivityLaunch asked for, so that intent's action
        // and extras reach ActExDvr.
        Intent next = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(ActExDvr.class, next).setup();
    }

    @Test
    public void start() {
        ActivityController<ActExDvr> controller = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("page " + MyApplication.sPage_Current);
        print(controller.get().mPageMain);
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
