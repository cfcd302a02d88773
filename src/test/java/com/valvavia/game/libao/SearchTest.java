/*
 * Robolectric tests of the search screen against the data server: the hot-word panel's rows, a
 * search from a hot word, cancel and return to the main tabs, and typed searches with paging, an
 * empty result and blank input. Focusing the header's search field opens the panel, whose words
 * load asynchronously, so checks wait on the main looper through waitUntil. hotWords reads the
 * panel back as rows of word texts, and ids reads the list's card ids in order.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import com.valvavia.game.libao.view.HotWordView;
import com.valvavia.game.libao.view.XListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTestCase {

    @Test
    public void hotWordSearchCancelAndReturn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Focusing the header's search field is what brings up the hot-word panel.
        main.findViewById(R.id.head_search_content).requestFocus();
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.hot_word_container);
        waitUntil(() -> rows.getChildCount() > 0);
        // the sixth word no longer fits the 320 px screen's first row (Robolectric measures 1 px a character)
        assertEquals(Arrays.asList(Arrays.asList("新手礼包", "剑侠奇缘", "vip", "三国", "独家"), Arrays.asList("魔域")), hotWords(main));

        EditText box = (EditText) main.findViewById(R.id.head_hotword_search_content);
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        waitUntil(() -> ids(main).size() == 3);
        // Ids must come in the server's order for that word, not sorted.
        assertEquals(Arrays.asList(101, 303, 201), ids(main));
        assertEquals("剑侠奇缘", box.getText().toString());

        main.findViewById(R.id.head_hotword_search_cancel_btn).performClick();
        assertEquals("", box.getText().toString());

        // The menu icon leaves the search and returns to the recommend tab, whose list reloads to
        // 4 cards.
        main.findViewById(R.id.head_menu_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.main_tab_recommend).isShown());
        assertTrue(main.findViewById(R.id.head_search_content).isShown());
        waitUntil(() -> ids(main).size() == 4);
    }

    @Test
    public void typedKeywordSearchPaths() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.head_search_content).requestFocus();
        EditText box = (EditText) main.findViewById(R.id.head_hotword_search_content);

        box.setText("礼包");
        main.findViewById(R.id.head_hotword_search_btn).performClick();
        // The first page holds 20 cards.
        waitUntil(() -> ids(main).size() == 20);
        XListView list = (XListView) main.findViewById(R.id.id_xlist);
        footer(list).performClick();
        // Two seconds of looper clock let the footer's delayed load run; 36 in all means a second
        // page of 16.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> ids(main).size() == 36);
        TextView hint = (TextView) footer(list).findViewById(R.id.xlistview_footer_hint_textview);
        // With everything loaded, a further click must leave the footer hint at its normal text.
        footer(list).performClick();
        assertEquals(main.getString(R.string.xlistview_footer_hint_normal), hint.getText().toString());
        List<Integer> found = ids(main);
        // Position 1 is the first card row after the header, so its intent must carry
        // found.get(0)'s id; the child index subtracts the first visible position.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(found.get(0).intValue(), intent.getIntExtra("cardid", -1));

        box.setText("不存在的游戏");
        // The keyboard's search action searches like the button does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView tip = (TextView) main.findViewById(R.id.id_error_tip);
        waitUntil(() -> main.getString(R.string.search_no_result).contentEquals(tip.getText()));
        assertTrue(tip.isShown());

        // A box holding only a space shows the hot-word panel again instead of searching.
        box.setText(" ");
        main.findViewById(R.id.head_hotword_search_btn).performClick();
        assertTrue(((ViewGroup) main.findViewById(R.id.main_content)).getChildAt(0) instanceof HotWordView);
    }

    private static List<List<String>> hotWords(MainActivity main) {
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.hot_word_container);
        List<List<String>> words = new ArrayList<>();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            List<String> line = new ArrayList<>();
            for (int i = 0; i < row.getChildCount(); i++) {
                line.add(((TextView) row.getChildAt(i)).getText().toString());
            }
            words.add(line);
        }
        return words;
    }
}
