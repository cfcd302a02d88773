/*
 * Robolectric tests that drive the card code screen through the real app. They cover a logged-in
 * get from a card's details, the stored code row and the reminder service, copying, and the result
 * passed back to details and the list. They also cover the login and stock refusals, the find
 * flow's scratch cover and the first-run guide. Each test starts from the main screen and follows
 * the intents the app fires, using the inherited helpers and stub server.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavia.game.libao.activity.CardCodeActivity;
import com.valvavia.game.libao.activity.CardDetailsActivity;
import com.valvavia.game.libao.activity.LoginActivity;
import com.valvavia.game.libao.entity.CardCodeBean;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.service.TimeNoticeService;
import com.valvavia.game.libao.view.CardListContainer;
import com.valvavia.game.libao.view.XListView;

import java.io.File;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardCodeTest extends AccountTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the details' bottom button and opens the card code screen it asks for. */
    private static CardCodeActivity bottom(CardDetailsActivity details) throws Exception {
        // The click must start an activity; next then builds the one that the manifest maps that
        // intent to.
        click(details, R.id.details_bottom_get_package_button);
        return next(details);
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    private static XListView findList(MainActivity main) {
        // The find tab is clicked first, so the static mCardList is read only after that tab has
        // been shown.
        click(main, R.id.main_tab_amoy);
        return (XListView) CardListContainer.mCardList.findViewById(R.id.id_xlist);
    }

    @Test
    public void getShowsTheCodeKeepsItStartsTheReminderCopiesAndMovesTheCounts() throws Exception {
        long start = System.currentTimeMillis() / 1000;
        MainActivity main = phoneMain();
        login(main, "gina");
        CardDetailsActivity details = details(main, indexList(), 101);
        // Clears services started earlier, so the next started service checked below comes from
        // this get.
        shadowOf(app).clearStartedServices();
        click(details, R.id.details_bottom_get_package_button);
        // The request intent is kept rather than opened through next, because receiveResult needs
        // that same intent later; a copy of it is opened.
        Intent request = shadowOf(details).getNextStartedActivity();
        CardCodeActivity code = open(new Intent(request));
        // The displayed code is grouped in fours with spaces, while the stored and copied code has
        // none.
        waitUntil(() -> text(code, R.id.find_card_code_text).equals("WK3D EGZD PCF5"));

        boolean kept = false;
        for (CardCodeBean bean : FinalDb.create(app).findAll(CardCodeBean.class)) {
            // At least one stored row must match: this code, got no earlier than the test start,
            // with taotime exactly 7200 seconds (2 hours) after gettime.
            kept |= "WK3DEGZDPCF5".equals(bean.getCardcode()) && bean.getGettime() >= start
                    && bean.getTaotime() == bean.getGettime() + 2 * 3600;
        }
        assertTrue(kept);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimeNoticeService.class.getName(), service.getComponent().getClassName());

        click(code, R.id.find_card_copy_btn);
        assertEquals("WK3DEGZDPCF5", clipboard());
        click(code, R.id.find_card_head_back);
        assertTrue(code.isFinishing());
        // Robolectric does not route results by itself, so the code screen's result code and
        // intent are handed to details by hand.
        shadowOf(details).receiveResult(request, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        // Card 101 starts at 5 remaining and 3 got, so one get moves both to 4.
        assertEquals("4", text(details, R.id.details_middle_remaining_num));
        assertEquals("4", text(details, R.id.details_middle_get_num));
        assertEquals("已领取", text(details, R.id.details_bottom_get_package_button));
        // A fresh row is built from the adapter, so the check reads the list's current data and
        // not a stale child view.
        View row = indexList().getAdapter().getView(position(indexList(), 101), null, indexList());
        assertEquals("4", ((TextView) row.findViewById(R.id.listitem_cardinfo_remaining_num)).getText().toString());

        // a details screen rebuilt behind the code screen, its info not loaded, takes the result too
        server.stop();
        CardDetailsActivity rebuilt = Robolectric.buildActivity(CardDetailsActivity.class, details.getIntent()).setup().get();
        shadowOf(rebuilt).receiveResult(request, Activity.RESULT_OK, new Intent());
        row = indexList().getAdapter().getView(position(indexList(), 101), null, indexList());
        // The row drops again, from 4 to 3, so an OK result lowers the list count even when
        // details has no info.
        assertEquals("3", ((TextView) row.findViewById(R.id.listitem_cardinfo_remaining_num)).getText().toString());
    }

    @Test
    public void myCodeScreenCopiesTheCodeAfterItsTimeHasPassedAndWithNoTime() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // One get whose active time passed a minute ago and one find with no active time; both
        // must still copy.
        for (Object[] extras : new Object[][] { { "get", (int) now - 60 }, { "find", 0 } }) {
            Intent intent = new Intent("com.valvavia.cardcode").putExtra("cardid", 101).putExtra("cardname", "新手礼包")
                    .putExtra("gettype", (String) extras[0]).putExtra("codetype", 0)
                    .putExtra("cardcode", "WK3DEGZDPCF5").putExtra("activetime", (int) extras[1]);
            CardCodeActivity code = open(intent);
            assertEquals("WK3D EGZD PCF5", text(code, R.id.find_card_code_text));
            click(code, R.id.find_card_copy_btn);
            assertEquals("WK3DEGZDPCF5", clipboard());
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        }
    }

    @Test
    public void getNeedsALoginAndRefusesHeldAndNoneLeftCardsAndAnExpiredLogin() throws Exception {
        MainActivity main = phoneMain();
        // A guest tapping get is told to log in and sent to the login screen, where a user is then
        // registered.
        CardDetailsActivity guest = details(main, indexList(), 102);
        click(guest, R.id.details_bottom_get_package_button);
        assertEquals("请先登录，再领取礼包", ShadowToast.getTextOfLatestToast());
        register((LoginActivity) next(guest), "hank", "pw");

        CardCodeActivity got = bottom(details(main, indexList(), 102));
        waitUntil(() -> text(got, R.id.find_card_code_text).equals("L63T J5T4 Y2QK"));
        // Reopened after the get, the card shows as held, and tapping only shows a toast without
        // starting any screen.
        CardDetailsActivity held = details(main, indexList(), 102);
        assertEquals("已领取", text(held, R.id.details_bottom_get_package_button));
        click(held, R.id.details_bottom_get_package_button);
        assertEquals("礼包已存入我的卡盒，请到卡盒查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(held).getNextStartedActivity());

        // Card 105 has no codes left, so the code screen shows a message instead of a code.
        CardCodeActivity noneLeft = bottom(details(main, indexList(), 105));
        waitUntil(() -> text(noneLeft, R.id.find_card_code_text).equals("礼包已经领完了"));

        CardDetailsActivity expired = details(main, indexList(), 103);
        // The server is restarted from its data file after the details for 103 have loaded. The
        // get then finishes the code screen, clears the login and opens the login screen.
        restartServer(new File("stubs/server/data.txt"));
        CardCodeActivity code = bottom(expired);
        waitUntil(code::isFinishing);
        assertFalse(Tools.isLogin());
        assertTrue(next(code) instanceof LoginActivity);
    }

    @Test
    public void findShowsTheCodeUnderAScratchCoverThatADragErases() throws Exception {
        MainActivity main = phoneMain();
        // Card 201 comes from the find list, and its code is shown without the spaces.
        CardCodeActivity code = bottom(details(main, findList(main), 201));
        waitUntil(() -> text(code, R.id.find_card_code_text).equals("CUKKT9YF92NQ"));
        assertEquals("此号码已被淘1次，亲赶紧复制领取吧！", ShadowToast.getTextOfLatestToast());

        View cover = code.findViewById(R.id.eraseview);
        assertTrue(cover.isShown());
        long t = SystemClock.uptimeMillis();
        // A drag from (10,10) to (120,20) across the cover is reported with is_scraping set and
        // is_copy empty.
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 20, 0));
        cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 20, 0));
        waitUntil(() -> server.dsspHits().stream().anyMatch(h -> h.contains("card_id=201&card_number=CUKKT9YF92NQ&")
                && h.contains("&is_scraping=scraping&is_copy=&")));

        click(code, R.id.find_card_copy_btn);
        assertEquals("CUKKT9YF92NQ", clipboard());
    }

    @Test
    public void guideCoversTheFirstCardCodeScreenUntilTappedAndNotAgain() throws Exception {
        MainActivity main = phoneMain();
        XListView list = findList(main);
        CardCodeActivity first = bottom(details(main, list, 202));
        ViewGroup content = (ViewGroup) first.findViewById(android.R.id.content);
        // On the first card code screen, the content root holds the screen plus a guide over it.
        // Tapping the guide removes it, leaving only layout_card_code, and the second screen gets
        // no guide.
        assertEquals(2, content.getChildCount());
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        assertEquals(R.id.layout_card_code, content.getChildAt(0).getId());

        CardCodeActivity second = bottom(details(main, list, 203));
        assertEquals(1, ((ViewGroup) second.findViewById(android.R.id.content)).getChildCount());
    }
}
