/*
 * Checks the card box opened from the side menu. This covers the user's codes listed in pages with
 * the time left on each, and a failed next page that is asked for again. It also covers the
 * details and code screens reached from a row, a code already moved to the 淘 area, and the
 * network, login and expired-login checks before the box opens. Codes are taken straight through
 * CardRequestHttp with the session in Constant. Rows are read from the adapter rather than from
 * the screen. restartServer with an edited copy of the stub data changes what the server holds for
 * one test.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valvavia.game.libao.activity.CardCodeActivity;
import com.valvavia.game.libao.activity.CardDetailsActivity;
import com.valvavia.game.libao.activity.LoginActivity;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.view.XListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCardBoxTest extends AccountTestCase {

    /** The logged-in user gets the cards' codes, one after the other. */
    private static void getCodes(int... ids) {
        // Replies are counted in a one-element array the callback can change. want is fixed before
        // the wait, so each request waits for its own reply and the codes are taken in the order
        // given.
        int[] got = { 0 };
        for (int id : ids) {
            CardRequestHttp.getCardCode(RuntimeEnvironment.getApplication(), Constant.passport, Constant.uid,
                    Constant.user_token, id, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(String content) {
                            got[0]++;
                        }
                    });
            int want = got[0] + 1;
            waitUntil(() -> got[0] == want);
        }
    }

    private static XListView openCardBox(MainActivity main) {
        click(main, R.id.menu_card_box_layout);
        // The list is looked up under main_content, where the box replaces the main list.
        return (XListView) main.findViewById(R.id.main_content).findViewById(R.id.id_xlist);
    }

    private static int rows(XListView list) {
        // Counts only the card rows, taking the header and footer views off the adapter count.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String timeLeft(XListView list, int cardId) {
        // The row is built from the adapter at the card's position, so it can be read even when it
        // is off screen.
        View row = list.getAdapter().getView(position(list, cardId), null, list);
        return ((TextView) row.findViewById(R.id.listitem_cardinfo_active_time)).getText().toString();
    }

    private static MainActivity loggedInMain(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, name);
        return main;
    }

    @Test
    public void cardBoxListsMyCodesWithTimeLeftInPagesAndARowShowsMyCode() throws Exception {
        MainActivity main = loggedInMain("judy");
        // 21 codes with 105 left out: a full first page of 20 and one card on the second.
        getCodes(101, 102, 103, 104, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122);
        XListView list = openCardBox(main);
        waitUntil(() -> rows(list) == 20);
        assertEquals("我的卡盒", text(main, R.id.head_nosearch_title));
        assertEquals("礼包很宝贵哒，1小时59分钟后会失效", timeLeft(list, 122));
        assertEquals("礼包很宝贵哒，2小时59分钟后会失效", timeLeft(list, 107));
        // 101, the first code taken, is not on the first page.
        assertEquals(-1, position(list, 101));

        // a next page that fails is asked for again
        View error = (View) ((View) list.getParent()).findViewById(R.id.id_error_tip).getParent();
        setNetwork(false);
        footer(list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(error::isClickable);
        setNetwork(true);
        // Scrolling to the end with the network back asks for the missed page again, which brings
        // card 101.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> rows(list) == 21);

        CardDetailsActivity details = details(main, list, 101);
        assertEquals("查看我的礼包码", text(details, R.id.details_bottom_get_code_button));
        assertEquals(View.VISIBLE, details.findViewById(R.id.details_bottom_get_code_button).getVisibility());
        assertEquals("淘号", text(details, R.id.details_bottom_get_package_button));
        click(details, R.id.details_bottom_get_code_button);
        CardCodeActivity code = next(details);
        assertEquals("WK3D EGZD PCF5", text(code, R.id.find_card_code_text));
        assertEquals(View.GONE, code.findViewById(R.id.eraseview).getVisibility());
        assertTrue(text(code, R.id.card_code_tips).matches("该礼包将在(1小时59|2小时0)分后进入淘号区，亲赶紧去兑换吧！")); // whole seconds
    }

    @Test
    public void aCodeInTheTaoAreaShowsAsLostAndItsDetailsGiveTheToast() throws Exception {
        File data = File.createTempFile("data", ".txt"); // card 101's codes go to the 淘 area at once
        data.deleteOnExit();
        Files.writeString(data.toPath(), Files.readString(Path.of("stubs/server/data.txt")).replace("| 2 | card101 |", "| 0 | card101 |"));
        restartServer(data);

        MainActivity main = loggedInMain("kate");
        getCodes(101);
        XListView list = openCardBox(main);
        waitUntil(() -> rows(list) == 1);
        assertEquals("礼包失踪啦，去淘卡区把它找回来", timeLeft(list, 101));

        CardDetailsActivity details = details(main, list, 101);
        click(details, R.id.details_bottom_get_code_button);
        assertEquals("礼包等不到你的兑换又进入淘卡区啦，点击淘卡赶快把它找回来！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void cardBoxNeedsNetworkAndLoginAndAnExpiredLoginOpensTheLoginScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the menu refuses to open the box; the saved network info is put
        // back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(main, R.id.menu_card_box_layout);
        assertEquals("网络连接失败，请检查网络是否连接", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(network);

        // While logged out, the box entry opens the login screen first, where a new user
        // registers.
        click(main, R.id.menu_card_box_layout);
        register((LoginActivity) next(main), "liam", "pw");
        openCardBox(main);
        // A new account's box is empty and shows its message in the error tip.
        waitUntil(() -> "您的卡箱里还没有礼包".equals(text(main, R.id.id_error_tip)));

        // A restart with the stock data drops the session the server gave, so its token no longer
        // holds.
        restartServer(new File("stubs/server/data.txt"));
        // Going to the gifts list first makes the next box click load the box again.
        click(main, R.id.menu_game_gifts_layout);
        openCardBox(main);
        // The box's request ends the login: the session is cleared, a toast is shown and the login
        // screen opens.
        waitUntil(() -> !Tools.isLogin());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(Constant.passport);
        assertTrue(next(main) instanceof LoginActivity);
    }
}
