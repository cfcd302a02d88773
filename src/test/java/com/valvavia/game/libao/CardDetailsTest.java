/*
 * Robolectric tests of the card details screen opened from list rows and from the focus gallery.
 * They check the name, icon, counts, the content and way tabs, the operator and date lines, the
 * bottom button for each card type, and the report hit sent on opening. Each test runs with
 * Asia/Shanghai as the default zone, which is restored afterwards.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavia.game.libao.activity.CardDetailsActivity;
import com.valvavia.game.libao.view.CardListContainer;
import com.valvavia.game.libao.view.IndexView;
import com.valvavia.game.libao.view.XListView;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardDetailsTest extends AccountTestCase {

    private TimeZone zone;

    /** The server's dates are China time, as on the app's phones. */
    @Before
    public void chinaTime() {
        // The JVM default zone is shared across tests, so the previous zone is saved here and
        // restoreTime puts it back.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    private boolean dssp(String part) {
        // True once any report request recorded by the stub server contains the fragment; the
        // tests poll it with waitUntil.
        return server.dsspHits().stream().anyMatch(h -> h.contains(part));
    }

    @Test
    public void listRowShowsTheCardsDetailsTabsAndSiteAndReportsTheHit() throws Exception {
        CardDetailsActivity d = details(phoneMain(), indexList(), 101);
        TextView name = (TextView) d.findViewById(R.id.details_head_card_name);
        assertEquals("新手礼包", name.getText().toString());
        assertEquals(TextUtils.TruncateAt.MARQUEE, name.getEllipsize());
        // A marquee scrolls only while its view is selected, so both the ellipsize mode and the
        // selection are checked.
        assertTrue(name.isSelected());
        ImageView icon = (ImageView) d.findViewById(R.id.details_package_icon);
        waitUntil(() -> icon.getDrawable().getIntrinsicWidth() == 64); // the server's picture, not the 48px default
        // Card 101 shows 5 remaining and 3 got, the same starting numbers CardCodeTest counts
        // from.
        assertEquals("5", text(d, R.id.details_middle_remaining_num));
        assertEquals("3", text(d, R.id.details_middle_get_num));
        assertEquals("1. 钻石×100\n2. 体力×120\n3. 复活币×3", text(d, R.id.details_cardcontent_text));
        assertEquals("运营商：星辰网络", text(d, R.id.details_coperation));
        assertEquals("有效日期：2030-12-31", text(d, R.id.details_date));
        assertEquals("领取礼包", text(d, R.id.details_bottom_get_package_button));
        assertTrue(d.findViewById(R.id.details_middle_tab_info).isSelected());

        View site = d.findViewById(R.id.btn_go_website);
        // The website button shows only on the way tab and only for a card that has a site; card
        // 102 below has none.
        assertEquals(View.GONE, site.getVisibility());
        click(d, R.id.details_middle_tab_way);
        assertTrue(d.findViewById(R.id.details_middle_tab_way).isSelected());
        assertTrue(text(d, R.id.details_cardcontent_text).startsWith("1. 登录官网活动页绑定角色\n2. "));
        assertEquals(View.VISIBLE, site.getVisibility());
        click(d, R.id.details_middle_tab_info);
        assertEquals(View.GONE, site.getVisibility());

        // The details hit for a get card carries an empty card_number and is_detail=detail.
        waitUntil(() -> dssp("card_type=get&card_id=101&card_number=&is_detail=detail&"));
    }

    @Test
    public void detailsFollowTheCardNoSiteNoneLeftFindAndFocusPicture() throws Exception {
        MainActivity main = phoneMain();
        CardDetailsActivity noSite = details(main, indexList(), 102);
        click(noSite, R.id.details_middle_tab_way);
        assertEquals(View.GONE, noSite.findViewById(R.id.btn_go_website).getVisibility());

        CardDetailsActivity noneLeft = details(main, indexList(), 105);
        // A card with none left shows 已领完 in place of the remaining count, while the got count
        // still reads 5.
        assertEquals("已领完", text(noneLeft, R.id.details_middle_remaining_num));
        assertEquals("5", text(noneLeft, R.id.details_middle_get_num));

        click(main, R.id.main_tab_amoy);
        CardDetailsActivity find = details(main, (XListView) CardListContainer.mCardList.findViewById(R.id.id_xlist), 201);
        // A find card's bottom button reads 淘号, and its details hit is sent with card_type=find.
        assertEquals("淘号", text(find, R.id.details_bottom_get_package_button));
        waitUntil(() -> dssp("card_type=find&card_id=201&"));

        click(main, R.id.main_tab_recommend);
        Gallery gallery = (Gallery) IndexView.mIndex.findViewById(R.id.index_focus_gallery);
        waitUntil(() -> gallery.getCount() > 0);
        // Gallery position 1 opens the focus card's details, and the test waits for its name to
        // load before checking them.
        gallery.performItemClick(null, 1, gallery.getItemIdAtPosition(1));
        CardDetailsActivity focus = next(main);
        waitUntil(() -> text(focus, R.id.details_head_card_name).equals("至尊礼包"));
        assertEquals("运营商：云游科技", text(focus, R.id.details_coperation));
    }
}
