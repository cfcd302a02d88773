/*
 * Covers the login screen reached from the side menu: login with and without auto-login, the
 * register mode it switches to, and the toasts for bad input and for the server's answers. Tests
 * run against the stub server through the AccountTestCase helpers. They read the session from the
 * static Constant fields and the saved preferences through Tools. In register mode the auto-login
 * row is the one the tests tick to agree to the licence, so each click on it toggles that box.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valvavia.game.libao.activity.LoginActivity;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.http.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestCase {

    /** A registered user, logged out again, on the login screen opened from the side menu. */
    private static LoginActivity registeredAndLoggedOut(MainActivity main, String name) throws Exception {
        login(main, name);
        // Clearing the three Constant fields ends the session in memory only, so the menu opens
        // the login screen while the account stays registered on the server.
        Constant.uid = -1;
        Constant.passport = null;
        Constant.user_token = null;
        click(main, R.id.menu_login_img);
        return next(main);
    }

    private static int visibility(LoginActivity login, int id) {
        return login.findViewById(id).getVisibility();
    }

    @Test
    public void menuLoginWithAutoLoginLogsInAndTheNextStartLogsInByItself() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = registeredAndLoggedOut(main, "alice");
        type(login, R.id.login_username, "alice");
        type(login, R.id.login_password, "pw");
        // Ticks auto-login so the account is saved for the next start.
        click(login, R.id.login_autologin_layout);
        click(login, R.id.login_user_confirm_login);
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", Constant.passport);
        assertTrue(Constant.uid > 0);
        assertNotNull(Constant.user_token);

        // Once logged in, the menu's login entry only toasts the account name and starts nothing.
        click(main, R.id.menu_login_img);
        assertEquals("帐号：alice已登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // uid and passport are dropped and a fresh splash screen is started; waiting on isLogin
        // shows that it logs back in from the saved account.
        Constant.uid = -1;
        Constant.passport = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(Tools::isLogin);
        assertEquals("alice", Constant.passport);

        // a later login with auto-login unticked forgets the saved account
        Constant.user_token = null;
        click(main, R.id.menu_login_img);
        LoginActivity again = next(main);
        // The saved name is filled in, and the password too, since none is typed before
        // confirming.
        assertEquals("alice", text(again, R.id.login_username));
        // Unticks auto-login, which was saved as ticked.
        click(again, R.id.login_autologin_layout);
        click(again, R.id.login_user_confirm_login);
        waitUntil(again::isFinishing);
        assertFalse(Tools.sharedPreferenceGetBoolean(again, "autologin"));
        assertEquals("", Tools.sharedPreferenceGetString(again, "username"));
        assertEquals("", Tools.sharedPreferenceGetString(again, "password"));
    }

    @Test
    public void registerLinkShowsConfirmAndLicenceAndANewNameReturnsToLoginLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.menu_login_img);
        LoginActivity login = next(main);
        // The register link reveals the confirm field and the licence text.
        click(login, R.id.login_registe);
        assertEquals(View.VISIBLE, visibility(login, R.id.login_password_confirm_layout));
        assertEquals(View.VISIBLE, visibility(login, R.id.login_licence_text));

        type(login, R.id.login_username, "bob");
        type(login, R.id.login_password, "pw2");
        type(login, R.id.login_password_confirm, "pw2");
        // In register mode this row ticks agreement to the licence.
        click(login, R.id.login_autologin_layout);
        click(login, R.id.login_user_confirm_login);
        // Registering also logs the new user in; the screen stays open and drops back to login
        // mode.
        waitUntil(Tools::isLogin);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertEquals("bob", Constant.passport);
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, visibility(login, R.id.login_password_confirm_layout));
        assertEquals(View.GONE, visibility(login, R.id.login_licence_text));
        assertEquals("登录", text(login, R.id.login_user_confirm_login));

        // a login that cannot reach the server fails
        server.stop();
        type(login, R.id.login_username, "bob");
        type(login, R.id.login_password, "pw2");
        click(login, R.id.login_user_confirm_login);
        waitUntil(() -> "登录失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginAndRegisterRefuseBadInputAndShowTheServersMessages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = registeredAndLoggedOut(main, "carol");
        type(login, R.id.login_username, "");
        type(login, R.id.login_password, "pw");
        // An empty name is refused before any request, so the toast is checked without waiting.
        click(login, R.id.login_user_confirm_login);
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_username, "carol");
        type(login, R.id.login_password, "wrong");
        // A wrong password gets the server's message, and the screen stays open.
        click(login, R.id.login_user_confirm_login);
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        click(login, R.id.login_registe);
        type(login, R.id.login_username, "carol");
        type(login, R.id.login_password, "pw1");
        type(login, R.id.login_password_confirm, "pw2");
        click(login, R.id.login_autologin_layout);
        // Mismatched passwords show the inline message, checked right after the click with no
        // wait.
        click(login, R.id.login_user_confirm_login);
        assertEquals(View.VISIBLE, visibility(login, R.id.login_registe_confirm_password_msg));
        assertEquals("两次输入的密码不一致", text(login, R.id.login_registe_confirm_password_msg));
        type(login, R.id.login_password_confirm, "pw1");
        // This second click unticks the agreement, so the next confirm is refused for that, and
        // the mismatch message hides.
        click(login, R.id.login_autologin_layout);
        click(login, R.id.login_user_confirm_login);
        assertEquals(View.GONE, visibility(login, R.id.login_registe_confirm_password_msg));
        assertEquals("请先勾选同意用户协议", ShadowToast.getTextOfLatestToast());
        // Ticked again, the request reaches the server, which refuses the name taken by
        // registeredAndLoggedOut.
        click(login, R.id.login_autologin_layout);
        click(login, R.id.login_user_confirm_login);
        waitUntil(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed registration leaves the user logged out.
        assertFalse(Tools.isLogin());
    }
}
