/*
 * Drives the card lists end to end against the stub server. It covers the index list's paging,
 * pull-to-refresh and row taps, and the reload tip that the index, find, search and card box lists
 * show when a load fails. It also checks that failed refreshes and load-mores keep the shown
 * cards. Each test taps views, runs the main looper past the lists' 2 s load delay, then waits for
 * the rows to change. setNetwork(false) makes loads fail until it is set back to true, so one list
 * can fail and retry within a test. Rows are compared as card ids, so page order and duplicates
 * show directly.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavia.game.libao.entity.User;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.CardRequestHttp;
import com.valvavia.game.libao.http.GSonHelpder;
import com.valvavia.game.libao.http.asynchttpclient.AsyncHttpResponseHandler;
import com.valvavia.game.libao.view.CardListContainer;
import com.valvavia.game.libao.view.IndexView;
import com.valvavia.game.libao.view.XListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends ServerTestCase {

    @Test
    public void indexListPagesRefreshesAndOpensRow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone platform's index has 26 cards: a full first page of 20 and a short second page
        // of 6.
        main.findViewById(R.id.main_bottom_phone_game).performClick();
        XListView list = (XListView) main.findViewById(R.id.id_xlist);
        waitUntil(() -> ids(list).size() == 20);
        List<Integer> first = ids(list);

        // scrolled to the end: the next page of 20 is asked for 2 s later
        list.setSelection(list.getCount() - 1);
        // Runs the delayed load-more that reaching the last row schedules; without this idle the
        // next page would never be asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> ids(list).size() == 26);
        // The first page stays at the top, and 26 distinct ids show that the 6 added cards repeat
        // none of it.
        assertEquals(first, ids(list).subList(0, 20));
        assertEquals(26, new HashSet<>(ids(list)).size());
        // the short page was the last one
        TextView hint = (TextView) footer(list).findViewById(R.id.xlistview_footer_hint_textview);
        // A footer tap after the short page starts no load, so the hint keeps its normal text.
        footer(list).performClick();
        assertEquals(main.getString(R.string.xlistview_footer_hint_normal), hint.getText().toString());

        // Back to the top, with the looper idled so the selection is applied before the drag
        // starts at the list's head.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list);
        // The refresh also waits out the 2 s delay, then replaces the 26 rows with the first page
        // again, equal to the first load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> ids(list).size() == 20);
        assertEquals(first, ids(list));

        // The adapter position is turned into a child index by subtracting the first visible
        // position; position 3 opens the second card, so this list has two header rows before the
        // cards.
        list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(first.get(1).intValue(), intent.getIntExtra("cardid", -1));
    }

    @Test
    public void failedListsSearchAndCardBoxShowReloadTipAndTapRetries() throws Exception {
        // A code for card 101 is taken first, so the card box at the end holds exactly that one
        // card.
        String code = loginWithCode(101);
        setNetwork(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the network off from the start, the index's first load fails and leaves the reload
        // tip.
        View error = waitForReloadTip(IndexView.mIndex);
        setNetwork(true);
        error.performClick();
        waitUntil(() -> ids(main).size() == 4);
        assertEquals(Arrays.asList(304, 301, 302, 303), ids(main));

        setNetwork(false);
        main.findViewById(R.id.main_tab_amoy).performClick();
        error = waitForReloadTip(CardListContainer.mCardList);
        setNetwork(true);
        error.performClick();
        waitUntil(() -> ids(main).size() == 2);
        assertEquals(Arrays.asList(401, 402), ids(main));

        main.findViewById(R.id.head_search_content).requestFocus();
        EditText box = (EditText) main.findViewById(R.id.head_hotword_search_content);
        box.setText("剑侠奇缘");
        setNetwork(false);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search's tip is looked up from the whole window rather than from a known list
        // container.
        error = waitForReloadTip(main.getWindow().getDecorView());
        setNetwork(true);
        error.performClick();
        XListView list = (XListView) main.findViewById(R.id.id_xlist);
        waitUntil(() -> ids(list).size() == 3);
        assertEquals(Arrays.asList(101, 303, 201), ids(list));

        main.findViewById(R.id.head_menu_icon).performClick(); // return to the main list
        main.findViewById(R.id.head_menu_icon).performClick(); // open the menu
        setNetwork(false);
        main.findViewById(R.id.menu_card_box_layout).performClick();
        error = waitForReloadTip(main.getWindow().getDecorView());
        setNetwork(true);
        error.performClick();
        XListView cards = (XListView) main.findViewById(R.id.id_xlist);
        waitUntil(() -> ids(cards).size() == 1);
        // Position 1 is the box's only card, behind one header row.
        cards.performItemClick(cards.getChildAt(1 - cards.getFirstVisiblePosition()), 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(101, intent.getIntExtra("cardid", -1));
        assertEquals(1, intent.getIntExtra("detailtype", -1));
        // The detail opened from the card box carries the code taken in loginWithCode.
        assertEquals(code, intent.getStringExtra("cardcode"));
    }

    @Test
    public void failedRefreshAndLoadMoreKeepTheCardsAndTheMissedPageComesNext() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_phone_game).performClick();
        XListView index = (XListView) main.findViewById(R.id.id_xlist);
        waitUntil(() -> ids(index).size() == 20);
        failThenLoadMore(main, index, 26);

        // Each line adds a pc find card with an id from 411 to 430; with the stock 401 and 402 the
        // find list has 22 cards, a full page of 20 and a second page of 2.
        File data = File.createTempFile("data", ".txt"); // 20 more pc cards to find, so they page
        data.deleteOnExit();
        StringBuilder cards = new StringBuilder();
        for (int id = 411; id <= 430; id++) {
            cards.append(id + " | pc | find | 游戏" + id + " | 新手礼包 | 火星游戏 | 2025-05-01 10:00 | 2030-12-31 | 2 | card401 | - | - | CODE" + id + " | - | -\n");
        }
        // Inserting the lines just before the [hotwords] header puts them at the end of the
        // section above it; the edited copy then serves the rest of this test.
        Files.writeString(data.toPath(), Files.readString(Path.of("stubs/server/data.txt")).replace("\n[hotwords]", "\n" + cards + "[hotwords]"));
        restartServer(data);
        main.findViewById(R.id.main_bottom_pc_game).performClick();
        main.findViewById(R.id.main_tab_amoy).performClick();
        XListView find = (XListView) CardListContainer.mCardList.findViewById(R.id.id_xlist);
        waitUntil(() -> ids(find).size() == 20);
        failThenLoadMore(main, find, 22);

        main.findViewById(R.id.head_search_content).requestFocus();
        EditText box = (EditText) main.findViewById(R.id.head_hotword_search_content);
        box.setText("礼包");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        XListView found = (XListView) main.findViewById(R.id.id_xlist);
        waitUntil(() -> ids(found).size() == 20);
        // Here the missed second page is itself a full page of 20, which gives 40 in all.
        failThenLoadMore(main, found, 40);
    }

    /**
     * A pull to refresh and a load-more fail with the server cut off: the cards stay and open, and
     * the next load-more, with the server back, adds the page that failed.
     */
    private void failThenLoadMore(MainActivity main, XListView list, int total) throws Exception {
        // The ids before any failure; every later check compares against them.
        List<Integer> first = ids(list);
        // The error cover is the parent of the tip inside the list's container; it becomes
        // clickable when a load fails, which is what the waits below poll for.
        View error = (View) ((View) list.getParent()).findViewById(R.id.id_error_tip).getParent();
        setNetwork(false);
        // Scrolls to the top and idles so the pull starts at the list's head.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits on the cover rather than on the rows, since a failed refresh changes no row.
        waitUntil(error::isClickable);
        assertEquals(first, ids(list));
        // Header counts differ between lists, so the second card's position is counted past them;
        // its tap must still open first.get(1).
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        assertEquals(first.get(1).intValue(), shadowOf(main).getNextStartedActivity().getIntExtra("cardid", -1));

        // This load-more fails. The second tap, made once the network is back, must ask for the
        // same page.
        footer(list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(error::isClickable);
        setNetwork(true);
        footer(list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // For the index that is 20 + 6 = 26. Had the failed attempt moved the page on, the retry
        // would ask for page 3, which is empty, and the count would stay at 20.
        waitUntil(() -> ids(list).size() == total);
        assertEquals(first, ids(list).subList(0, 20));
        assertEquals(total, new HashSet<>(ids(list)).size());
    }

    /**
     * Waits until the tip under root reads the reload text, checks that it is shown and that its
     * parent takes taps, and returns that parent for the caller to click once the network is back.
     */
    private View waitForReloadTip(View root) {
        TextView tip = (TextView) root.findViewById(R.id.id_error_tip);
        String reload = root.getContext().getString(R.string.reload);
        waitUntil(() -> reload.contentEquals(tip.getText()));
        View error = (View) tip.getParent();
        assertTrue(tip.isShown());
        assertTrue(error.isClickable());
        return error;
    }

    /** Registers a user through the app's request and gets a code of the card; returns it. */
    private String loginWithCode(int cardId) {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array lets the handler pass each reply out of the callback to the polling
        // lambda.
        String[] answer = new String[1];
        AsyncHttpResponseHandler keep = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                answer[0] = content;
            }
        };
        CardRequestHttp.registUser(app, "tester", "secret1", keep);
        waitUntil(() -> answer[0] != null);
        User user = GSonHelpder.json2User(answer[0]).getData();
        // The session is stored in Constant so the card box opened later belongs to this user; the
        // same values go straight into getCardCode below.
        Constant.uid = user.getUid();
        Constant.passport = user.getPassport();
        Constant.user_token = user.getToken();
        // Cleared so the next wait sees the code reply, not the registration one.
        answer[0] = null;
        CardRequestHttp.getCardCode(app, Constant.passport, Constant.uid, Constant.user_token, cardId, keep);
        waitUntil(() -> answer[0] != null);
        return GSonHelpder.json2CardCode(answer[0]).getData().getCardcode();
    }

    /** A finger dragging the list's top down from y 50 to 400 and letting go. */
    private static void pull(XListView list) {
        // All events share one down time, and their event times rise from t to t + 50 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Seven moves at y 100 to 400 in steps of 50, timed t + 10 to t + 40 ms.
        for (int y = 100; y <= 400; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
