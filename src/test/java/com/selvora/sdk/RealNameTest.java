package com.selvora.sdk;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.selvora.sdk.Player.count;
import static com.selvora.sdk.Player.loggedIn;
import static com.selvora.sdk.Player.loginDialog;
import static com.selvora.sdk.Player.start;
import static com.selvora.sdk.Player.tap;
import static com.gallador.mfmcc.GameRun.text;
import static com.selvora.sdk.Player.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The real-name dialog after login, the state check after the token, and the minors' time limit. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    /**
     * Read once when the class loads; minorOverTheLimit derives a 12-year-old's birth year from
     * it.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** No reply to a request of this test lands in the next one; the server's settings are restored. */
    @After
    public void restore() {
        GameRun.settle();
        StandInServer.setCheckVerified(0);
        StandInServer.setRealNameStateDown(false);
    }

    @Test
    public void skippableWhenOptional() {

        GameActivity game = start();
        StandInServer.setCheckVerified(1);
        String name = loginTo(game);
        Dialog fcm = GameRun.waitForDialog("提交认证");
        assertFalse(GameRun.screen(game).contains("login "));
        View close = GameRun.view(fcm, "gr_dialog_title_bar_button_right");
        assertEquals(View.VISIBLE, close.getVisibility());
        GameRun.click(close);
        assertFalse(fcm.isShowing());
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
    }

    /** Mandatory: no way out but a valid submission; a verified adult then gets the float ball. */
    @Test
    public void mandatoryThenAdult() {
        GameActivity game = start();
        StandInServer.setCheckVerified(2);
        String name = loginTo(game);
        Dialog fcm = GameRun.waitForDialog("提交认证");
        assertEquals(View.GONE, GameRun.view(fcm, "gr_dialog_title_bar_button_right").getVisibility());
        assertEquals(View.GONE, GameRun.view(fcm, "gr_dialog_title_bar_button_left").getVisibility());
        // Back needs the down event before the up: a dialog acts on back only on the up of a key
        // press it saw go down.
        fcm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fcm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        GameRun.pause();
        assertTrue(fcm.isShowing());

        int submits = StandInServer.count("setFcm");
        // Each case fails a check in the dialog itself: empty name, empty ID, the check digit 7 of
        // idCard(1990) changed to 0, and month 13.
        String[][] bad = {{"", idCard(1990), "名字不能为空"}, {"张三", "", "身份证号码不能为空"},
            {"张三", idCard(1990).substring(0, 17) + "0", "身份证输入有误"}, {"张三", "11010119901301123X", "身份证输入有误"}};
        for (String[] c : bad) {
            submit(fcm, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No rejected input sent a setFcm request.
        assertEquals(submits, StandInServer.count("setFcm"));
        assertFalse(GameRun.screen(game).contains("login "));

        submit(fcm, "张三", idCard(1990));
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
        assertFalse(fcm.isShowing());
        assertTrue(GameRun.waitFor(() -> YJFloatView.getInstance().isShowing()));
    }

    /** A minor plays 90 minutes of foreground time, then is logged out and kept out. */
    @Test
    public void minorOverTheLimit() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, so the finally block restores it for later tests.
        TimeZone.setDefault(morning());
        try {
            GameActivity game = start();
            StandInServer.setCheckVerified(2);
            // Counted before login, so the waits below need logouts caused by this test.
            int logouts = count(GameRun.screen(game), "logout 0");
            String name = loginTo(game);
            // Born on 1 January of YEAR - 12, so 12 years old on every day of this year.
            submit(GameRun.waitForDialog("提交认证"), "李四", idCard(YEAR - 12));
            assertTrue(GameRun.waitForText(game, loggedIn(name)));
            assertTrue(GameRun.waitFor(() -> "您今日剩余游戏时间为90分钟".equals(ShadowToast.getTextOfLatestToast())));

            // One minute short of the 90 in the toast, the player is still in; the last minute
            // ends the session.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(89));
            assertTrue(YJAPI.getInstance().isLogged());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(GameRun.waitFor(() -> count(GameRun.screen(game), "logout 0") > logouts));
            assertFalse(YJAPI.getInstance().isLogged());
            Dialog tips = GameRun.waitForDialog("防沉迷提示");
            assertNotNull(tips);
            assertTrue(GameRun.screen(tips).contains("今日累计游戏时间已满1.5小时"));
            // the SDK's own login after the logout stopped at the limit: no login dialog
            assertEquals(tips, GameRun.waitForDialog("账号登录"));

            GameRun.click(GameRun.view(tips, "gr_tip_dialogfragment_confirm_btn"));
            Dialog d = loginDialog(game);
            GameRun.click(GameRun.view(d, "gr_account_login_log"));
            // The second login is cut off as well, so a second new logout line appears.
            assertTrue(GameRun.waitFor(() -> count(GameRun.screen(game), "logout 0") > logouts + 1));
            assertFalse(YJAPI.getInstance().isLogged());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void loggedOutWhenStateUnavailable() {
        GameActivity game = start();
        StandInServer.setRealNameStateDown(true);
        int logouts = count(GameRun.screen(game), "logout 0");
        String name = loginTo(game);
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
        assertTrue(GameRun.waitFor(() -> count(GameRun.screen(game), "logout 0") > logouts));
        assertFalse(YJAPI.getInstance().isLogged());
        assertFalse(YJFloatView.getInstance().isShowing());
    }

    /** Taps login in the login dialog with the account it offers; returns the account. */
    private static String loginTo(GameActivity game) {
        Dialog d = loginDialog(game);
        String name = text(d, "gr_account_login_account");
        GameRun.click(GameRun.view(d, "gr_account_login_log"));
        return name;
    }

    private static void submit(Dialog fcm, String name, String idCard) {
        type(fcm, "gr_realname_edit", name);
        type(fcm, "gr_idCard", idCard);
        GameRun.click(GameRun.view(fcm, "gr_fcm_confirm_btn"));
    }

    /** A valid ID number (region 110101) of someone born on 1 January of the year. */
    private static String idCard(int year) {
        String id = "110101" + year + "0101" + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id + "10X98765432".charAt(sum % 11);
    }

    /** A zone where it is 10 in the morning now, outside the minors' curfew. */
    private static TimeZone morning() {
        // Offset = 10 h minus the time since UTC midnight, shifted into 0 to 24 h. At 15:00 UTC it
        // is 19 h, and 15 + 19 = 34 h is 10:00 local.
        long sinceMidnightUtc = System.currentTimeMillis() % 86400000L;
        return new SimpleTimeZone((int) ((10 * 3600000L - sinceMidnightUtc + 86400000L) % 86400000L), "morning");
    }
}
