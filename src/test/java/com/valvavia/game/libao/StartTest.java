/*
 * Robolectric tests of the start with no server: the splash must open MainActivity after its
 * delay, MainActivity must show its bottom tabs and left menu with the empty list's error view,
 * and pressing back on the splash must leave nothing started once the delay has passed.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithTabsAndMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of looper clock let the splash's delayed start of MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the splash's own intent, so any extras it carries reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手游", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_bottom_phone_game)).getChildAt(0)).getText().toString());
        assertTrue(main.findViewById(R.id.main_tab_recommend).isShown());
        assertTrue(main.findViewById(R.id.main_tab_amoy).isShown());
        assertTrue(main.findViewById(R.id.main_tab_girl).isShown());
        assertTrue(main.findViewById(R.id.id_left_menu) != null);
        // no server here: the empty list shows its error view (spinner, or the reload tip once failed)
        assertTrue(((View) main.findViewById(R.id.id_error_tip).getParent()).isShown());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        // The splash is fully destroyed before the clock moves on.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Any start still pending from the splash's delay would appear here.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
