/*
 * Checks the main screen's navigation after the splash screen hands over. This covers the bottom
 * pc and phone tabs that switch Constant.card_type and rebuild the lists, the focus gallery and
 * its dots, and the find tab. It also covers the web tab with its own back handling and error
 * cover, the side pane with back-to-exit, and the offline start. Most tests begin in openMain.
 * Back presses and pane slides are driven by hand through pressBack and settle, since Robolectric
 * draws no frames.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.game.libao.activity.CardDetailsActivity;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.view.SingleGallery;
import com.valvavia.game.libao.view.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends ServerTestCase {

    @Test
    public void bottomTabsRebuildContentForPlatform() {
        MainActivity main = openMain();
        // The pc index holds four cards, in this order.
        waitUntil(() -> ids(main).size() == 4);
        assertEquals(Arrays.asList(304, 301, 302, 303), ids(main));

        main.findViewById(R.id.main_bottom_phone_game).performClick();
        assertEquals("mobi", Constant.card_type);
        waitUntil(() -> ids(main).size() == 20);
        // The phone list shows a first page of 20, all from the phone range 101 to 126.
        assertTrue(ids(main).stream().allMatch(id -> id >= 101 && id <= 126));

        main.findViewById(R.id.main_bottom_pc_game).performClick();
        assertEquals("pc", Constant.card_type);
        waitUntil(() -> ids(main).size() == 4);
        assertEquals(Arrays.asList(304, 301, 302, 303), ids(main));
    }

    @Test
    public void focusGalleryMovesIndicatorsAndOpensDetails() {
        MainActivity main = openMain();
        SingleGallery gallery = (SingleGallery) main.findViewById(R.id.index_focus_gallery);
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.gallery_page_indicator);
        int sel = R.drawable.indicator_selected;
        int off = R.drawable.indicator_unselected;
        // Waits for one dot per focus item, three here, and for a selected gallery view.
        waitUntil(() -> dots.getChildCount() == 3 && gallery.getSelectedView() != null);
        assertEquals(Arrays.asList(sel, off, off), dots(dots));

        // the selection a swipe ends in (the gallery's scroll animation re-posts itself at
        // Robolectric's frozen clock, so it is not run); position 3 wraps round to the first
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(off, sel, off), dots(dots));
        // 3 mod 3 = 0, so the first dot is lit again.
        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(sel, off, off), dots(dots));
        // 4 mod 3 = 1, so the second dot is lit.
        gallery.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(off, sel, off), dots(dots));

        // Position 4 stands for the second focus item, card 103.
        gallery.performItemClick(gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(103, intent.getIntExtra("cardid", -1));
        CardDetailsActivity details = Robolectric.buildActivity(CardDetailsActivity.class, intent).setup().get();
        TextView title = (TextView) details.findViewById(R.id.details_head_card_name);
        // The details screen loads its card by the id in the intent; the title appears when that
        // load returns.
        waitUntil(() -> "至尊礼包".contentEquals(title.getText()));
    }

    @Test
    public void findTabListsFindCardsOfThePlatform() {
        MainActivity main = openMain();
        // The pc find tab lists 401 and 402.
        main.findViewById(R.id.main_tab_amoy).performClick();
        waitUntil(() -> ids(main).size() == 2);
        assertEquals(Arrays.asList(401, 402), ids(main));
        XListView list = (XListView) main.findViewById(R.id.id_xlist);
        // Position 2 is the second card here, behind one header row.
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
        assertEquals(402, shadowOf(main).getNextStartedActivity().getIntExtra("cardid", -1));

        // Switching platform first and then opening find shows the phone find cards.
        main.findViewById(R.id.main_bottom_phone_game).performClick();
        main.findViewById(R.id.main_tab_amoy).performClick();
        waitUntil(() -> ids(main).size() == 4);
        assertEquals(Arrays.asList(201, 202, 203, 204), ids(main));
    }

    @Test
    public void girlTabLoadsPageAndBackReturnsToIt() {
        MainActivity main = openMain();
        main.findViewById(R.id.main_tab_girl).performClick();
        WebView web = (WebView) main.findViewById(R.id.webview_girl);
        // The tab loads its start page into the WebView.
        assertEquals(Constant.URL_CARD_GIRL, shadowOf(web).getLastLoadedUrl());

        // a link inside the page: the client loads it and the page starts
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "http://www.gamecards.example/Newsapp/Belle/2");
        client.onPageStarted(web, "http://www.gamecards.example/Newsapp/Belle/2", null);
        assertEquals("http://www.gamecards.example/Newsapp/Belle/2", shadowOf(web).getLastLoadedUrl());
        // Back inside the page loads the start URL again and shows no toast.
        pressBack(main);
        assertEquals(Constant.URL_CARD_GIRL, shadowOf(web).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());

        // on the start page back is the activity's again
        client.onPageStarted(web, Constant.URL_CARD_GIRL, null);
        pressBack(main);
        // With the start page showing, back falls to the activity, whose first press only toasts.
        assertEquals(main.getString(R.string.str_press_back_twice), ShadowToast.getTextOfLatestToast());

        // a page that fails keeps its cover, whose tap reloads
        View cover = (View) ((View) web.getParent()).findViewById(R.id.id_error_tip).getParent();
        // An error before the page finishes leaves the cover up, and tapping it reloads the
        // WebView once.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "offline", Constant.URL_CARD_GIRL);
        client.onPageFinished(web, Constant.URL_CARD_GIRL);
        assertTrue(cover.isShown());
        cover.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void backClosesPaneElseTwoPressesExit() {
        MainActivity main = openMain();
        SlidingPaneLayout pane = (SlidingPaneLayout) main.findViewById(R.id.sliding_pane_layout);
        // The menu icon opens the side pane; settle plays the slide.
        main.findViewById(R.id.head_menu_icon).performClick();
        settle(pane);
        assertTrue(pane.isOpen());
        // With the pane open, back only closes it and shows no toast.
        pressBack(main);
        settle(pane);
        assertFalse(pane.isOpen());
        assertNull(ShadowToast.getLatestToast());

        // The first back from the plain screen toasts; the second finishes the activity.
        pressBack(main);
        assertEquals(main.getString(R.string.str_press_back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineStartOpensErrorScreen() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash opens ErrorActivity after its 2 s wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        assertTrue(error.findViewById(R.id.error_text).isShown());
    }

    private static void pressBack(MainActivity main) {
        // A full press, down and then up, since a key handler may act on either.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the pane's slide: Robolectric draws no frames, so the frame's scroll step is run here. */
    private static void settle(SlidingPaneLayout pane) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pane.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Integer> dots(LinearLayout dots) {
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Records the resource id each dot's drawable was made from, so the list compares with
            // indicator_selected and indicator_unselected.
            res.add(shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        return res;
    }

    /**
     * Runs the splash screen's delay and builds MainActivity from the intent the splash started,
     * so the main screen starts as after a launch.
     */
    private static MainActivity openMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
