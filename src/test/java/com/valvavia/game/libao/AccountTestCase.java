package com.valvavia.game.libao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvavia.game.libao.activity.CardDetailsActivity;
import com.valvavia.game.libao.activity.LoginActivity;
import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.view.IndexView;
import com.valvavia.game.libao.view.XListView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Following the app's intents as the manifest maps them, logging in through the real login screen,
 * and opening a list row's details.
 */
public abstract class AccountTestCase extends ServerTestCase {

    /** Builds the activity the manifest maps the intent to, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        return open(shadowOf(from).getNextStartedActivity());
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Registers through the login screen's register form, which leaves the user logged in. */
    protected static void register(LoginActivity login, String name, String password) {
        click(login, R.id.login_registe);
        type(login, R.id.login_username, name);
        type(login, R.id.login_password, password);
        type(login, R.id.login_password_confirm, password);
        click(login, R.id.login_autologin_layout);
        click(login, R.id.login_user_confirm_login);
        waitUntil(Tools::isLogin);
    }

    /** Registers a new user from the side menu's login icon. */
    protected static void login(MainActivity main, String name) throws ClassNotFoundException {
        click(main, R.id.menu_login_img);
        register((LoginActivity) next(main), name, "pw");
    }

    /** MainActivity on the phone tab, its recommended list loaded. */
    protected static MainActivity phoneMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_bottom_phone_game);
        waitUntil(() -> position(indexList(), 101) >= 0);
        return main;
    }

    protected static XListView indexList() {
        return (XListView) IndexView.mIndex.findViewById(R.id.id_xlist);
    }

    protected static int position(XListView list, int cardId) {
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof Card && ((Card) item).getCardid() == cardId) {
                return p;
            }
        }
        return -1;
    }

    /** Taps the card's row and opens its details, waiting until they have loaded. */
    protected static CardDetailsActivity details(Activity main, XListView list, int cardId) throws Exception {
        waitUntil(() -> position(list, cardId) >= 0);
        int p = position(list, cardId);
        list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, list.getItemIdAtPosition(p));
        CardDetailsActivity details = next(main);
        waitUntil(() -> !text(details, R.id.details_bottom_get_package_button).equals("正在加载…"));
        return details;
    }
}
