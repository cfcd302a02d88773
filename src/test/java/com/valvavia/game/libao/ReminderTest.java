/*
 * Robolectric tests checking that saved card codes whose 淘 time is still ahead are counted in
 * MainActivity's menu, as a count tip, an unread dot and one notification, and that all three
 * clear once the latest such time passes on the main looper's clock. Each test starts
 * MainActivity, which queues TimeNoticeService; runNextService runs that service by hand, since
 * Robolectric only records started services. Codes come either from the server through
 * CardCodeActivity or straight from keep, which writes them to FinalDb. register logs a user in
 * through the server and fills Constant's statics.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvavia.game.libao.activity.CardCodeActivity;
import com.valvavia.game.libao.entity.CardCodeBean;
import com.valvavia.game.libao.entity.User;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.service.TimeNoticeService;

import java.time.Duration;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends ServerTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void newCodeIsCountedInMenuUntilItsTaoTime() {
        // With no code stored yet, the first run of the service must show nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runNextService();
        assertShows(main, 0);

        // Registering first means Constant holds a passport before the code is requested below.
        register("reminder");
        main.findViewById(R.id.head_search_btn).performClick();
        // card 101 goes to the 淘 area 2 hours after it is got (data.txt)
        Intent get = new Intent("com.valvavia.cardcode").putExtra("cardid", 101).putExtra("cardname", "新手礼包")
                .putExtra("gettype", "get").putExtra("codetype", 1);
        Robolectric.buildActivity(CardCodeActivity.class, get).setup();
        // peek leaves the intent queued, so runNextService can still take it off.
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        runNextService();
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_card_count_tip)).getText().toString());
        // The count text is already set, yet the dot stays hidden until the menu icon is clicked;
        // assertShows then expects it visible.
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread).getVisibility());
        main.findViewById(R.id.head_menu_icon).performClick();
        assertShows(main, 1);

        // Card 101's time is the moment it was got plus 7200 s, so 7205 s of looper clock lands
        // just past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2).plusSeconds(5));
        assertShows(main, 0);
    }

    @Test
    public void onlyCodesAheadCountAndTheCountdownRunsToTheLatest() {
        // taotime is in epoch seconds, so the wall clock is divided by 1000 to match.
        long now = System.currentTimeMillis() / 1000;
        // A code whose time is already past must not be counted.
        keep(now - 60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runNextService();
        assertShows(main, 0);

        // Saved latest first; the count of 2 after 2 hours shows the countdown follows the latest
        // time, not the last saved or the earliest.
        keep(now + 3 * 3600);
        keep(now + 3600);
        register("countdown");
        // opening the card box (logged in) starts the service again
        main.findViewById(R.id.menu_card_box_layout).performClick();
        runNextService();
        assertShows(main, 2);
        // past the earlier code's time the count stays until the latest one's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertShows(main, 2);
        // Two hours plus one hour and 5 s gives 10805 s, past the latest code, so everything
        // clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1).plusSeconds(5));
        assertShows(main, 0);
    }

    /** The menu's count and dot, and the reminder notification, as the user sees them. */
    private void assertShows(MainActivity main, int count) {
        TextView tip = (TextView) main.findViewById(R.id.tv_card_count_tip);
        // The count decides visibility of both tip and dot; the text is checked only when
        // something is counted.
        int shown = count > 0 ? View.VISIBLE : View.GONE;
        assertEquals(shown, tip.getVisibility());
        assertEquals(shown, main.findViewById(R.id.iv_unread).getVisibility());
        if (count > 0) {
            assertEquals(String.valueOf(count), tip.getText().toString());
        }
        assertEquals(count > 0 ? 1 : 0, shadowOf(notifications).getAllNotifications().size());
    }

    private void runNextService() {
        // getNextStartedService takes the intent off the queue, so each call consumes one start of
        // the service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimeNoticeService.class.getName(), service.getComponent().getClassName());
        // The service is created and given one start command; idle then runs whatever it posted to
        // the main looper.
        Robolectric.buildService(TimeNoticeService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void keep(long taotime) {
        CardCodeBean code = new CardCodeBean();
        // Only taotime is set, as an int of epoch seconds; the other fields keep their defaults.
        ReflectionHelpers.setField(code, "taotime", (int) taotime);
        FinalDb.create(app).save(code);
    }

    private static void register(String name) {
        // The success handler copies uid, token and passport into Constant's statics.
        CardRequestHttp.registUser(RuntimeEnvironment.getApplication(), name, "secret", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                User user = GSonHelpder.json2User(content).getData();
                Constant.uid = user.getUid();
                Constant.user_token = user.getToken();
                Constant.passport = user.getPassport();
            }
        });
        // The answer arrives on another thread; ServerTestCase resets passport to null before each
        // test, so this waits for this registration.
        waitUntil(() -> Constant.passport != null);
    }
}
