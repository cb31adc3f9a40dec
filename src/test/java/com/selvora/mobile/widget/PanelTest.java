package com.selvora.mobile.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Panel mode (YJSDK_GAME_TYPE not 1): the control centre and its inner views by level. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Every control centre a test builds is kept here, so closeCentres can take it down after the
     * test.
     */
    private final List<ActivityController<ControlCenterActivity>> centres = new ArrayList<>();

    @Before
    public void panelMode() {
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        // Set in the application's meta-data before any test launches the game, so the SDK starts
        // in panel mode.
        meta.putInt("YJSDK_GAME_TYPE", 0);
    }

    /**
     * No reply to a request of this test lands in the next one; the system takes down the centres
     * it opened (the personal-centre fragments are shared).
     */
    @After
    public void closeCentres() {
        // Replies still in flight are settled before the centres go, so none reaches a destroyed
        // view or the next test.
        GameRun.settle();
        for (ActivityController<ControlCenterActivity> centre : centres) {
            // Lifecycle order matters: a controller is paused and stopped before it is destroyed.
            centre.pause().stop().destroy();
        }
    }

    /** The menu opens the centre on the tab it names; the tabs switch; close and back return to the game. */
    @Test
    public void personalCentre() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        Activity center = open(game, "msg");
        // The message list comes from the server, so the text is polled for rather than read at
        // once.
        assertTrue(GameRun.waitFor(() -> GameRun.screen(center).contains("[新手礼包已上线]")));
        // the list button opens the drawer with the tabs; a tab closes it
        GameRun.click(GameRun.view(center, "gr_title_bar_button_list"));
        assertTrue(GameRun.view(center, "gr_titlepanel").isShown());
        GameRun.click(GameRun.view(center, "gr_personcenter_gift"));
        assertFalse(GameRun.view(center, "gr_titlepanel").isShown());
        assertTrue(GameRun.waitFor(() -> GameRun.screen(center).contains("[新手礼包]")));
        GameRun.click(GameRun.view(center, "gr_personcenter_homepage"));
        // The screen text is the failure message, so a failed run shows what the tab held.
        assertTrue(GameRun.screen(center), GameRun.screen(center).contains("[未绑定]"));
        GameRun.click(GameRun.view(center, "gr_personcenter_bbs"));
        assertTrue(GameRun.screen(center), GameRun.screen(center).contains("[QQ客服]"));
        GameRun.click(GameRun.view(center, "gr_title_bar_button_right"));
        assertTrue(center.isFinishing());

        Activity again = open(game, "gift");
        assertTrue(GameRun.waitFor(() -> GameRun.screen(again).contains("[新手礼包]")));
        // Only the key-down is sent; it is enough for the centre to finish.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    /** Change password (602) from the home tab: the server's refusal of a wrong old password, then the change. */
    @Test
    public void changePassword() {
        GameActivity game = GameRun.launchGame();
        String[] account = GameRun.login(game);
        Activity center = open(game, "homepage");
        GameRun.click(GameRun.view(center, "gr_personal_center_changepwd_layout"));
        // Inner screens are views the operator swaps inside the centre, so they are found through
        // top(), not the activity.
        assertTrue(GameRun.screen(top()).contains("[修改密码]"));
        type("gr_changepwd_old_pwd", "wrong1");
        type("gr_changepwd_new_pwd", "newpw1");
        type("gr_changepwd_confirm_pwd", "newpw1");
        GameRun.click(top("gr_changepwd_confirm_btn"));
        // The refusal comes back from the server, so the tip text is polled for.
        assertTrue(GameRun.waitFor(() -> "原密码错误".equals(((TextView) top("tv_change_pwd_tips")).getText().toString())));
        // Only the old password is retyped; the new and confirm fields keep "newpw1".
        type("gr_changepwd_old_pwd", account[1]);
        GameRun.click(top("gr_changepwd_confirm_btn"));
        assertTrue(GameRun.waitFor(() -> top() instanceof com.selvora.mobile.widget.view.YJInnerPersonalCenterView));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }

    /** Bind phone (603): a malformed phone is refused, the code sent to a valid one binds it. */
    @Test
    public void bindPhone() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        Activity center = open(game, "homepage");
        GameRun.click(GameRun.view(center, "gr_personal_center_changebindphone_layout"));
        // Ten digits: the toast is checked without waiting, so the refusal happens before any
        // request.
        type("gr_bindingphone_phone_edit", "2345678901");
        GameRun.click(top("gr_bindingphone_phone_Btn"));
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // For a non-negative nanoTime the suffix is 10000000 to 99999999, always 8 digits, giving
        // 11 in all; e.g. 123456789 % 90000000 = 33456789, plus 10000000 gives "13743456789". It
        // changes between runs.
        String phone = "137" + (10000000 + System.nanoTime() % 90000000);
        type("gr_bindingphone_phone_edit", phone);
        GameRun.click(top("gr_bindingphone_phone_Btn"));
        assertTrue(GameRun.waitFor(() -> StandInServer.lastCode(phone) != null));
        type("gr_bindingphone_code_edit", StandInServer.lastCode(phone));
        GameRun.click(top("gr_bindingphone_code_btn"));
        assertTrue(GameRun.waitFor(() -> top() instanceof com.selvora.mobile.widget.view.YJInnerPersonalCenterView));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Back on the home tab, the centre's own screen shows the new binding.
        assertTrue(GameRun.screen(center).contains("[已绑定]"));
    }

    /** Real-name (608) checks its fields, then verifies; logout from the home tab closes the centre. */
    @Test
    public void realNameAndLogout() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        Activity center = open(game, "homepage");
        GameRun.click(GameRun.view(center, "gr_personal_center_fcm_layout"));
        // The ID number alone is not enough: with the name empty the form is refused at once.
        type("gr_idCard", "11010519491231002X");
        GameRun.click(top("gr_fcm_confirm_btn"));
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        type("gr_realname_edit", "张三");
        GameRun.click(top("gr_fcm_confirm_btn"));
        assertTrue(GameRun.waitFor(() -> top() instanceof com.selvora.mobile.widget.view.YJInnerPersonalCenterView));
        assertTrue(GameRun.screen(center), GameRun.screen(center).contains("[已认证]"));

        GameRun.click(GameRun.view(center, "gr_logout_account"));
        // Logout both clears the SDK state and finishes the centre; the wait needs both.
        assertTrue(GameRun.waitFor(() -> !YJState.get().isLogged() && center.isFinishing()));
    }

    /** Real-name asked after login opens the centre on 608; verifying there finishes the login. */
    @Test
    public void realNameAfterLogin() throws Exception {
        GameActivity game = GameRun.launchGame();
        // the SDK decides this screen by the meta-data it read at start
        Field presenter = YJAPI.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        Bundle meta = ((IPresenter) presenter.get(YJAPI.getInstance())).getMetaData();
        meta.putInt("YJSDK_GAME_TYPE", 0);
        // The server now asks for real-name verification after login.
        StandInServer.setCheckVerified(1);
        try {
            GameRun.tapLogin(game);
            GameRun.click(GameRun.view(GameRun.waitForDialog("账号登录"), "gr_account_login_log"));
            // Robolectric records the started intent instead of starting it, so the test waits for
            // it and builds the centre itself.
            assertTrue(GameRun.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
            centres.add(Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup());
            assertTrue(GameRun.waitFor(() -> top() instanceof com.selvora.mobile.widget.view.YJInnerFcmView));
            type("gr_realname_edit", "张三");
            type("gr_idCard", "11010519491231002X");
            GameRun.click(top("gr_fcm_confirm_btn"));
            // The trailing space matches the login line the game prints, not just any word
            // starting with "login".
            assertTrue(GameRun.waitForText(game, "login "));
        } finally {
            // Restored even when an assertion fails, so later tests do not see type 0 in this
            // bundle or the verification switch left on.
            meta.putInt("YJSDK_GAME_TYPE", 1);
            StandInServer.reset();
        }
    }

    /** Register (100): the show-password box; empty fields refused; a random account from the server registers and logs in. */
    @Test
    public void register() {
        GameActivity game = GameRun.launchGame();
        openLevel(game, 100);
        // unticked and ticked again, the show-password box keeps the password a text field
        CheckBox show = (CheckBox) top("gr_account_register_show_password");
        show.setChecked(false);
        show.setChecked(true);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) top("gr_account_register_password")).getInputType());
        // Both fields are empty here; the toast is read at once, so nothing is sent.
        GameRun.click(top("gr_register_button"));
        assertEquals("请输入用户名或密码！", ShadowToast.getTextOfLatestToast());
        GameRun.click(top("gr_register_login_button"));
        // The random account is filled in asynchronously; its "yj" prefix marks that it has
        // arrived.
        assertTrue(GameRun.waitFor(() -> text("gr_account_register_account").startsWith("yj")));
        String name = text("gr_account_register_account");
        GameRun.click(top("gr_register_button"));
        // Registration also logs in, under the name the server handed out.
        assertTrue(GameRun.waitFor(() -> YJState.get().isLogged() && name.equals(YJState.get().getUname())));
    }

    /** Register by phone (101): the field checks, the code, then the new account logs in under the phone. */
    @Test
    public void registerByPhone() {
        GameActivity game = GameRun.launchGame();
        openLevel(game, 101);
        GameRun.click(top("gr_register_phone_verification_code"));
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        // Seven digits, one of the length checks before 11.
        type("gr_register_phone_input_number", "1381234");
        GameRun.click(top("gr_register_phone_verification_code"));
        assertEquals("手机号码需为11位", ShadowToast.getTextOfLatestToast());
        GameRun.click(top("gr_register_phone_submit_regitser"));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String phone = "136" + (10000000 + System.nanoTime() % 90000000);
        type("gr_register_phone_input_number", phone);
        GameRun.click(top("gr_register_phone_verification_code"));
        // The success toast means the code was sent, so lastCode(phone) needs no wait of its own
        // below.
        assertTrue(GameRun.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast())));
        type("gr_register_phone_input_code", StandInServer.lastCode(phone));
        type("gr_register_phone_input_password", "secret1");
        GameRun.click(top("gr_register_phone_submit_regitser"));
        // An account registered by phone logs in with the phone as its user name.
        assertTrue(GameRun.waitFor(() -> YJState.get().isLogged() && phone.equals(YJState.get().getUname())));
    }

    /** BBS menu (200) gets the server's addresses; an entry asks for level 601, which has no view, without a crash. */
    @Test
    public void bbsMenu() {
        GameActivity game = GameRun.launchGame();
        openLevel(game, 200);
        assertTrue(GameRun.waitFor(() -> StandInServer.count("bbsUrl") > 0));
        GameRun.waitFor(() -> com.selvora.mobile.widget.view.YJInnerBBSMenuView.NOTICE_URL != null);
        GameRun.click(top("gr_home_game_guide"));
        // Level 601 has no view, so the BBS menu stays on top instead of failing.
        assertTrue(top() instanceof com.selvora.mobile.widget.view.YJInnerBBSMenuView);
        // The address reaches level 601 through the operator's transfer info.
        assertEquals(StandInServer.base() + "/bbs/notice?appid=1001",
                YJInnerViewOperator.getInstance().getTransferInfo(601).getValueByKey("home_bbs_url"));
    }

    /** Forget password (604) checks its fields, sends the code to the bound phone, and the reset (605) sets the new one. */
    @Test
    public void forgetAndResetPassword() {
        GameActivity game = GameRun.launchGame();
        String name = GameRun.login(game)[0];
        String phone = "135" + (10000000 + System.nanoTime() % 90000000);
        // The account gets a bound phone on the server so the code can be sent to it.
        StandInServer.setPhone(name, phone);
        openLevel(game, 604);
        GameRun.click(top("gr_getcode_forgetpwd_dialog"));
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type("gr_forgetpwd_account_dialog", name);
        // Seven digits, refused at once with no request.
        type("gr_forgetpwd_phone_dialog", "1350000");
        GameRun.click(top("gr_getcode_forgetpwd_dialog"));
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        type("gr_forgetpwd_phone_dialog", phone);
        GameRun.click(top("gr_getcode_forgetpwd_dialog"));
        assertTrue(GameRun.waitFor(() -> StandInServer.lastCode(phone) != null));
        type("gr_code_forgetpwd_dialog", StandInServer.lastCode(phone));
        GameRun.click(top("gr_account_forgetpwd_log_dialog"));
        assertTrue(GameRun.waitFor(() -> top() instanceof com.selvora.mobile.widget.view.YJInnerResetPasswordView));

        // The two fields differ, so the reset is refused before anything is sent.
        type("gr_set_password_old", "newpw2");
        type("gr_set_password_new", "newpw3");
        GameRun.click(top("gr_set_password_confirm"));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type("gr_set_password_new", "newpw2");
        GameRun.click(top("gr_set_password_confirm"));
        // A successful reset returns to the forget-password view.
        assertTrue(GameRun.waitFor(() -> top() instanceof com.selvora.mobile.widget.view.YJInnerForgetPwdView));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens a level from the game through the operator, once a tap on the float ball (after a
     * login) has handed the operator the SDK's action listener.
     */
    private Activity openLevel(GameActivity game, int level) {
        // Only logs in when needed, so a test that already logged in keeps its account.
        if (!YJState.get().isLogged()) {
            GameRun.login(game);
        }
        GameRun.pause();
        View ball = com.selvora.mobile.floatView.YJFloatView.getInstance().getContentView()
                .findViewById(ResLoader.get(game).id("img_floatwindows"));
        GameRun.click(ball);
        GameRun.click(ball);
        // toShowView only asks the game to start the centre; the intent is taken and built below.
        YJInnerViewOperator.getInstance().toShowView(game, -1, level, null);
        // getNextStartedActivity consumes the recorded intent, so each started centre is built
        // once.
        centres.add(Robolectric.buildActivity(ControlCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup());
        return centres.get(centres.size() - 1).get();
    }

    static String text(String idName) {
        return ((TextView) top(idName)).getText().toString();
    }

    /** The view on top of the control centre. */
    static View top() {
        return YJInnerViewOperator.getInstance().getCurrentView();
    }

    static View top(String idName) {
        // Ids are resolved by name at run time through ResLoader, against the context of the
        // current top view.
        return top().findViewById(ResLoader.get(top().getContext()).id(idName));
    }

    /**
     * Sets the text directly, with no key events; text watchers still run.
     */
    static void type(String idName, String text) {
        ((EditText) top(idName)).setText(text);
    }

    /** Taps the float menu item and starts the control centre it asks for. */
    private Activity open(Activity game, String item) {
        GameRun.tapMenu(game, item);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Fails here, before building, if the menu item started any other activity.
        assertEquals(ControlCenterActivity.class.getName(), intent.getComponent().getClassName());
        centres.add(Robolectric.buildActivity(ControlCenterActivity.class, intent).setup());
        return centres.get(centres.size() - 1).get();
    }
}
