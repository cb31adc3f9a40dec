package com.selvora.sdk;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.selvora.sdk.Player.loggedIn;
import static com.selvora.sdk.Player.login;
import static com.selvora.sdk.Player.loginDialog;
import static com.selvora.sdk.Player.logout;
import static com.selvora.sdk.Player.start;
import static com.gallador.mfmcc.GameRun.text;
import static com.selvora.sdk.Player.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, agreement, forgot and set password, and customer service, all from the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        GameRun.settle();
    }

    @Test
    public void registerLogsIn() {
        GameActivity game = start();
        Dialog login = loginDialog(game);
        Dialog reg = register(login);
        // The clock's last eight digits make a name unlikely to be on the server yet.
        String name = "reg" + (System.nanoTime() % 100000000);
        fill(reg, name, "abc123", "abc123");
        GameRun.click(GameRun.view(reg, "gr_account_register_log_dialog"));
        // the account's id is the server's once the registration is through
        assertTrue(GameRun.waitFor(() -> GameRun.screen(game).contains(loggedIn(name))));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isShowing());
        assertFalse(login.isShowing());
        assertTrue(YJAPI.getInstance().isLogged());
    }

    /** The password observer's checks on screen, then the server refusing a name it has. */
    @Test
    public void registerChecks() {
        GameActivity game = start();
        // Logs in once to learn a name the server has, then logs out so the register dialog opens
        // with nobody logged in.
        String taken = login(game);
        logout(game);
        Dialog reg = register(loginDialog(game));
        // The local checks below must send no reg request; the count is compared after settling.
        int regs = StandInServer.count("reg");

        // Each fill makes the next check the first to fail: the name is too short, the password is
        // 5 and then 9 characters (the dialog wants 6 to 8), the confirmation is empty, and then
        // the two passwords differ.
        fill(reg, "abc", "abc123", "abc123");
        assertTrue(tipShows(reg, "gr_register_del_account_dialog", "yj_icon_tip_error"));
        refused(reg, "账号须为6～20位字母或数字");
        fill(reg, "abcdef", "abc12", "");
        assertTrue(tipShows(reg, "gr_register_del_account_dialog", "yj_icon_tip_true"));
        assertTrue(tipShows(reg, "gr_register_del_password_dialog", "yj_icon_tip_error"));
        refused(reg, "密码长度须为6～8位");
        fill(reg, "abcdef", "abc123456", "");
        refused(reg, "密码长度须为6～8位");
        fill(reg, "abcdef", "abc123", "");
        assertTrue(tipShows(reg, "gr_register_del_password_dialog", "yj_icon_tip_true"));
        refused(reg, "确认密码不能为空");
        fill(reg, "abcdef", "abc123", "abc124");
        assertTrue(tipShows(reg, "iv_register_del_confirm_password", "yj_icon_tip_error"));
        refused(reg, "两次输入的密码不一致");
        // Settled first, so a request still in flight would be counted.
        GameRun.settle();
        assertEquals(regs, StandInServer.count("reg"));

        // Every field passes locally, so only the server refuses the taken name.
        fill(reg, taken, "abc123", "abc123");
        GameRun.click(GameRun.view(reg, "gr_account_register_log_dialog"));
        assertTrue(GameRun.waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(reg.isShowing());
        assertFalse(YJAPI.getInstance().isLogged());
    }

    @Test
    public void agreementOpensAndCloses() {
        GameActivity game = start();
        Dialog reg = register(loginDialog(game));
        GameRun.click(GameRun.view(reg, "gr_tv_register_agreement"));
        Dialog page = GameRun.waitForDialog("服务协议");
        assertNotNull(page);
        WebView web = GameRun.view(page, "gr_webview_register_agreement");
        assertEquals(YJState.get().getRegisterAgreementUrl(StandInServer.GAME_ID, "1.0.0"),
                shadowOf(web).getLastLoadedUrl());
        GameRun.click(GameRun.view(page, "gr_title_bar_button_left"));
        assertFalse(page.isShowing());
        assertTrue(reg.isShowing());
    }

    @Test
    public void forgotPasswordSetsNewOne() {
        GameActivity game = start();
        Dialog login = loginDialog(game);
        String name = text(login, "gr_account_login_account");
        String phone = phone();
        StandInServer.setPhone(name, phone);
        Dialog forget = forget(login, name, phone);
        GameRun.click(GameRun.view(forget, "gr_getcode_forgetpwd_dialog"));
        assertTrue(GameRun.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        type(forget, "gr_code_forgetpwd_dialog", StandInServer.lastCode(phone));
        GameRun.click(GameRun.view(forget, "gr_account_forgetpwd_log_dialog"));
        Dialog set = GameRun.waitForDialog("修改密码");
        assertFalse(forget.isShowing());
        type(set, "gr_setpwd_account_dialog", "new123");
        type(set, "gr_setpwd_password_dialog", "new123");
        GameRun.click(GameRun.view(set, "gr_setpwd_log_dialog"));
        // the reset stores the account with its new password, and login goes on with it
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
        assertFalse(set.isShowing());
        assertFalse(login.isShowing());
        logout(game);

        login = loginDialog(game);
        type(login, "gr_account_login_account", name);
        type(login, "gr_account_login_password", "wrong1");
        GameRun.click(GameRun.view(login, "gr_account_login_log"));
        assertTrue(GameRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(login, "gr_account_login_password", "new123");
        GameRun.click(GameRun.view(login, "gr_account_login_log"));
        // Two lines: the one from the login after the reset is still on screen.
        assertTrue(GameRun.waitFor(() -> Player.count(GameRun.screen(game), loggedIn(name)) == 2));
    }

    /** The dialog's own checks, then a wrong code refused by the server. */
    @Test
    public void forgotPasswordChecks() {
        GameActivity game = start();
        Dialog login = loginDialog(game);
        String name = text(login, "gr_account_login_account");
        String phone = phone();
        StandInServer.setPhone(name, phone);
        // Opened with an empty name; each case below sets both fields, so the cases do not depend
        // on each other.
        Dialog forget = forget(login, "", phone);
        int codes = StandInServer.count("getpwd_mobile_code");
        String[][] bad = {{"", phone, "账号不能为空"}, {"abc", phone, "账号须为6～20位字母或数字"},
            {name, "", "手机号码不能为空"}, {name, "1380013800", "手机号码格式错误"}};
        for (String[] c : bad) {
            type(forget, "gr_forgetpwd_account_dialog", c[0]);
            type(forget, "gr_forgetpwd_phone_dialog", c[1]);
            GameRun.click(GameRun.view(forget, "gr_getcode_forgetpwd_dialog"));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Settled so a code request still in flight would be counted.
        GameRun.settle();
        assertEquals(codes, StandInServer.count("getpwd_mobile_code"));

        type(forget, "gr_forgetpwd_account_dialog", name);
        type(forget, "gr_forgetpwd_phone_dialog", phone);
        GameRun.click(GameRun.view(forget, "gr_getcode_forgetpwd_dialog"));
        assertTrue(GameRun.waitFor(() -> StandInServer.lastCode(phone) != null));
        // Whichever of the two differs from the code sent.
        String wrong = StandInServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        type(forget, "gr_code_forgetpwd_dialog", wrong);
        GameRun.click(GameRun.view(forget, "gr_account_forgetpwd_log_dialog"));
        assertTrue(GameRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(forget.isShowing());
    }

    @Test
    public void customerServiceFromLogin() {
        GameActivity game = start();
        Dialog login = loginDialog(game);
        GameRun.click(GameRun.view(login, "yj_login_customer"));
        Dialog kefu = GameRun.waitForDialog("客服中心");
        String qq = "80010" + StandInServer.GAME_ID;
        assertEquals(qq, text(kefu, "yj_tv_qq"));
        assertEquals("400-800-" + StandInServer.GAME_ID, text(kefu, "gr_kefu_phone_tv_dialog"));

        // A package under QQ's name is registered with the shadow package manager, and the tap
        // must copy the QQ number to the clipboard.
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        shadowOf(game.getPackageManager()).installPackage(qqApp);
        GameRun.click(GameRun.view(kefu, "gr_kefu_qqonline_layout_dialog"));
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(qq, clip.getPrimaryClip().getItemAt(0).getText().toString());

        GameRun.click(GameRun.view(kefu, "gr_kefu_phone_layout_dialog"));
        // Robolectric records activities started through the application; the dial intent is the
        // next one.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-" + StandInServer.GAME_ID, dial.getDataString());

        GameRun.click(GameRun.view(kefu, "gr_kefu_online_layout_dialog"));
        Dialog online = GameRun.waitForDialog("");
        // Makes sure the wait found a new dialog, not the customer-service one.
        assertNotEquals(kefu, online);
        WebView web = GameRun.view(online, "gr_webview_online_service");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(StandInServer.base() + "/kf/online?gameid="));
    }

    private static Dialog register(Dialog login) {
        GameRun.click(GameRun.view(login, "gr_account_login_reg"));
        return GameRun.waitForDialog("注册并登录");
    }

    private static Dialog forget(Dialog login, String name, String phone) {
        GameRun.click(GameRun.view(login, "gr_login_forget_password"));
        Dialog forget = GameRun.waitForDialog("获取验证码");
        type(forget, "gr_forgetpwd_account_dialog", name);
        type(forget, "gr_forgetpwd_phone_dialog", phone);
        return forget;
    }

    private static void fill(Dialog reg, String name, String pwd, String confirm) {
        type(reg, "gr_account_register_account_dialog", name);
        type(reg, "gr_account_register_password_dialog", pwd);
        type(reg, "et_account_register_confirm_password", confirm);
    }

    private static void refused(Dialog reg, String toast) {
        GameRun.click(GameRun.view(reg, "gr_account_register_log_dialog"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isShowing());
    }

    /** The tip beside a field is shown with the given icon. */
    private static boolean tipShows(Dialog d, String tipId, String icon) {
        ImageView tip = GameRun.view(d, tipId);
        int res = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(icon, "drawable", RuntimeEnvironment.getApplication().getPackageName());
        return tip.getVisibility() == View.VISIBLE
                && shadowOf(((android.graphics.drawable.BitmapDrawable) tip.getDrawable()).getBitmap()).getCreatedFromResId() == res;
    }

    private static String phone() {
        // Eleven digits starting with 1: a nanoTime % 10^8 of 42 gives "13900000042".
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }
}
