/*
 * Pins the current outputs of static helpers: the digest and code functions, card code and time
 * formatting, and the login check over the static Constant fields. It also covers the JSON readers
 * of SDKResponse, Version and STJSONObject, checking each case as plain input against an exact
 * value.
 */
package com.valvavia.game.libao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.help.MD5;
import com.valvavia.game.libao.help.STTools;
import com.valvavia.game.libao.http.Tools;
import com.valvavia.game.libao.model.SDKResponse;
import com.valvavia.game.libao.model.STJSONObject;
import com.valvavia.game.libao.model.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The public helper calls (help/STTools, http/Tools, model/*) as they are. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void codePieceFollowsTheUpperCaseDigestRules() {
        // md5("card") = 5DD2199A...: its first letter D gives the length 10, its first digit pair 21
        // the start 2 + 1; md5("1001") = B8C37E33DEFDE51C...
        assertEquals("5DD2199AD68327CC76D583B057AEE7D5", MD5.md5("card"));
        assertEquals("37E33DEFDE", STTools.getCode1("card", "1001"));

        // The three inputs cover a string with two digit runs, one with a single digit, and one
        // with none.
        assertEquals("45", STTools.getSecondDigtal("ab3c45"));
        assertEquals("3", STTools.getSecondDigtal("ab3cd"));
        assertEquals("b", STTools.getSecondDigtal("abcd"));
        assertEquals(9, STTools.getSublen("47C"));
        assertEquals(13, STTools.getSublen("4c"));
        assertEquals(7, STTools.getSublen("123"));
    }

    @Test
    public void textAndTimeFormats() {
        assertEquals("1234 5678 9", Tools.formatCardCode("123456789"));
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, and the seconds are dropped; the next
        // line takes milliseconds, where 59999 gives 59 whole seconds.
        assertEquals("1小时2分", STTools.formatMinutes0(3725));
        assertEquals("59秒", STTools.formatMinutes(59999));
        // 3000000 becomes 3000000000, a thousandfold value above the int maximum of 2147483647,
        // hence the long.
        assertEquals(3000000000L, Tools.IntToLong(3000000));

        // isLogin reads these static fields: all of them set gives true, while an empty token or
        // uid -1 gives false.
        Constant.uid = 7;
        Constant.passport = "p";
        Constant.user_token = "";
        assertFalse(Tools.isLogin());
        Constant.user_token = "t";
        assertTrue(Tools.isLogin());
        Constant.uid = -1;
        assertFalse(Tools.isLogin());
    }

    @Test
    public void modelsReadTheirJson() throws Exception {
        SDKResponse top = SDKResponse.getSDKResponseFromJson("{\"status\":200,\"info\":\"ok\",\"data\":{\"a\":1}}");
        assertEquals(200, top.getStatus());
        assertEquals("{\"a\":1}", top.getData());
        SDKResponse nested = new SDKResponse();
        nested.initFromJson("{\"other\":1}");
        // JSON without a status field reads as status 301.
        assertEquals(301, nested.getStatus());

        Version version = Version.initFromJson("{\"state\":1,\"description\":\"d\",\"data\":{\"resName\":\"a.apk\",\"resSize\":12}}");
        assertEquals("d", version.getInfo());
        assertEquals("a.apk", version.getResName());
        // resSize comes back as the string "12", though the JSON holds a number.
        assertEquals("12", version.getResSize());
        assertNull(Version.initFromJson(""));

        STJSONObject json = new STJSONObject();
        json.put("k", (Object) null);
        // A null put reads back as an empty string, not null.
        assertEquals("", json.getString("k"));
    }
}
