/*
 * Checks the app's calls into the feedback and analytics agents through what those agents log. It
 * covers the side menu's feedback item and the resume, pause, page start and page end entries of
 * every screen run through a full lifecycle.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.valvavia.game.libao.activity.CardCodeActivity;
import com.valvavia.game.libao.activity.CardDetailsActivity;
import com.valvavia.game.libao.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAnalyticsTest extends ServerTestCase {

    @Test
    public void menuFeedbackCallsTheFeedbackAgent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_feedback).performClick();
        // Only the first entry under the FeedbackAgent tag is checked; it names the method and the
        // calling activity.
        assertEquals("startFeedbackActivity MainActivity", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
    }

    @Test
    public void everyScreenReportsResumeAndPauseAndItsPages() {
        // The details and card code screens need card extras to set up, so these carry card 101's
        // values.
        Intent details = new Intent("com.valvavia.details").putExtra("cardid", 101).putExtra("cardname", "新手礼包")
                .putExtra("detailtype", 0).putExtra("from", "container");
        Intent code = new Intent("com.valvavia.cardcode").putExtra("cardid", 101).putExtra("cardname", "新手礼包")
                .putExtra("gettype", "get").putExtra("codetype", 0).putExtra("cardcode", "WK3DEGZDPCF5");
        List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
        screens.add(Robolectric.buildActivity(SplashActivity.class));
        screens.add(Robolectric.buildActivity(MainActivity.class));
        screens.add(Robolectric.buildActivity(ErrorActivity.class));
        screens.add(Robolectric.buildActivity(LoginActivity.class));
        screens.add(Robolectric.buildActivity(CardDetailsActivity.class, details));
        screens.add(Robolectric.buildActivity(CardCodeActivity.class, code));
        for (ActivityController<? extends Activity> screen : screens) {
            screen.setup();
            // On the main screen the find tab and the search button are also opened, so their
            // pages start before the screen is torn down.
            if (screen.get() instanceof MainActivity) {
                screen.get().findViewById(R.id.main_tab_amoy).performClick();
                screen.get().findViewById(R.id.head_search_btn).performClick();
            }
            // Each screen is paused, stopped and destroyed before the logs are read, so its pause
            // and page ends are already logged.
            screen.pause().stop().destroy();
        }

        List<String> logged = new ArrayList<String>();
        Set<String> pageStarts = new HashSet<String>();
        Set<String> pageEnds = new HashSet<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            logged.add(item.msg);
            // Page names are the text after the prefix, and the sets drop repeats, so each page
            // counts once however often it started.
            if (item.msg.startsWith("onPageStart ")) {
                pageStarts.add(item.msg.substring("onPageStart ".length()));
            } else if (item.msg.startsWith("onPageEnd ")) {
                pageEnds.add(item.msg.substring("onPageEnd ".length()));
            }
        }
        for (String name : new String[] { "SplashActivity", "MainActivity", "ErrorActivity", "LoginActivity",
                "CardDetailsActivity", "CardCodeActivity" }) {
            // The screen name is the failure message, so a failure names the screen that missed a
            // resume or a pause.
            assertTrue(name, logged.contains("onResume " + name) && logged.contains("onPause " + name));
        }
        // 推荐, the 淘卡 tab's list and 热门搜索: each page that starts also ends
        assertEquals(3, pageStarts.size());
        assertEquals(pageStarts, pageEnds);
    }
}
