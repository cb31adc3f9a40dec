package com.selvora.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.activity.YJGameNotifyActivity;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selvora.sdk.Player.count;
import static com.selvora.sdk.Player.loggedIn;
import static com.selvora.sdk.Player.login;
import static com.selvora.sdk.Player.loginDialog;
import static com.selvora.sdk.Player.logout;
import static com.selvora.sdk.Player.start;
import static com.selvora.sdk.Player.tap;
import static com.gallador.mfmcc.GameRun.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        GameRun.settle();
    }

    @Test
    public void noticeThenLogin() {
        GameActivity game = start();
        StandInServer.setNotice(true, null);
        try {
            tap(game, "登录");
            // The notice is shown as its own activity, started asynchronously.
            assertTrue(GameRun.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
            Intent intent = shadowOf(game).getNextStartedActivity();
            assertEquals(YJGameNotifyActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra(YJGameNotifyActivity.EXTRA_ADDRESS).endsWith("/img/notice.png"));
            Activity notice = Robolectric.buildActivity(YJGameNotifyActivity.class, intent).setup().get();
            // The notice is dismissed by its first view with a click listener.
            GameRun.click(clickable(notice.getWindow().getDecorView()));
            assertTrue(notice.isFinishing());
            Dialog d = GameRun.waitForDialog("账号登录");
            assertEquals(game, ((YJLoginDialog) d).getActivity());
            // Closed so the dialog does not stay over the next test.
            GameRun.click(GameRun.view(d, "gr_dialog_title_bar_button_right"));
        } finally {
            // Switched off even when an assertion fails.
            StandInServer.setNotice(false, null);
        }
    }

    @Test
    public void randomAccountLogsIn() {
        GameActivity game = start();
        int fastreg = StandInServer.count("fastreg");
        Dialog d = loginDialog(game);
        // Opening the dialog makes exactly one fastreg request for a random account.
        assertEquals(fastreg + 1, StandInServer.count("fastreg"));
        String name = text(d, "gr_account_login_account");
        GameRun.click(GameRun.view(d, "gr_account_login_log"));
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
        assertFalse(d.isShowing());
        assertTrue(YJAPI.getInstance().isLogged());
        assertEquals(name, YJAPI.getInstance().getAccount());

        GameRun.pause();
        tap(game, "登录");
        assertEquals("当前已登录", ShadowToast.getTextOfLatestToast());
        // The refused tap must not add a login line for this user.
        assertEquals(2, count(GameRun.screen(game), "login " + StandInServer.userId(name)));
    }

    @Test
    public void historyAfterLogout() {
        GameActivity game = start();
        String name = login(game);
        int unlogins = StandInServer.count("unlogin");
        logout(game);
        // Logout sends exactly one unlogin request.
        assertEquals(unlogins + 1, StandInServer.count("unlogin"));
        assertTrue(GameRun.screen(game).contains("logout 0"));
        assertFalse(YJAPI.getInstance().isLogged());

        Dialog d = loginDialog(game);
        // The last logged-in account is filled in from the history.
        assertEquals(name, text(d, "gr_account_login_account"));
        GameRun.click(GameRun.view(d, "gr_login_del_account"));
        // The delete button clears the password field.
        assertEquals("", text(d, "gr_account_login_password"));
        GameRun.click(GameRun.view(d, "gr_account_login_more"));
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only the one account logged in so far is in the history list.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        GameRun.click(Player.find(row, name));   // the row's ids are its position
        assertEquals(name, text(d, "gr_account_login_account"));
        GameRun.click(GameRun.view(d, "gr_account_login_log"));
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
    }

    /** The dialog's own checks send nothing; the server's refusal keeps the dialog open. */
    @Test
    public void loginErrorsKeepDialog() {
        GameActivity game = start();
        Dialog d = loginDialog(game);
        // Counted before the bad inputs, so the check at the end shows that only the server-bound
        // attempt sent a login.
        int logins = StandInServer.count("login");
        EditText account = GameRun.view(d, "gr_account_login_account");
        EditText password = GameRun.view(d, "gr_account_login_password");
        String name = account.getText().toString();   // an account the server has
        // Five and twenty-one characters, either side of the 6 to 20 allowed.
        for (String bad : new String[] {"abc12", "abcdefghij0123456789x"}) {
            account.setText(bad);
            password.setText("123456");
            GameRun.click(GameRun.view(d, "gr_account_login_log"));
            assertEquals("账号长度须为6～20个字符", ShadowToast.getTextOfLatestToast());
        }
        account.setText(name);
        // Five characters, one short of six.
        password.setText("12345");
        GameRun.click(GameRun.view(d, "gr_account_login_log"));
        assertEquals("密码不能少于6个字符", ShadowToast.getTextOfLatestToast());

        password.setText("wrong-password");
        GameRun.click(GameRun.view(d, "gr_account_login_log"));
        assertTrue(GameRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Only this attempt reached the server; the three refused above sent nothing.
        assertEquals(logins + 1, StandInServer.count("login"));
        assertTrue(d.isShowing());
        assertFalse(YJAPI.getInstance().isLogged());
        GameRun.click(GameRun.view(d, "gr_dialog_title_bar_button_right"));
    }

    /** The show-password box shows the password as text; the field stays a text field. */
    @Test
    public void showPassword() {
        GameActivity game = start();
        Dialog d = loginDialog(game);
        EditText password = GameRun.view(d, "gr_account_login_password");
        GameRun.click(GameRun.view(d, "gr_cbox_showpwd"));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        GameRun.click(GameRun.view(d, "gr_dialog_title_bar_button_right"));
    }

    @Test
    public void switchAccount() {
        GameActivity game = start();
        login(game);
        GameRun.pause();
        tap(game, "切换账号");
        // Switching account reports logout with code 10, where a plain logout reports 0.
        assertTrue(GameRun.waitForText(game, "logout 10"));
        assertFalse(YJAPI.getInstance().isLogged());
        Dialog d = GameRun.waitForDialog("账号登录");
        assertNotNull(d);
        GameRun.click(GameRun.view(d, "gr_dialog_title_bar_button_right"));
    }

    @Test
    public void floatBallFollowsHideWindow() {
        GameActivity game = start();
        login(game);
        assertTrue(GameRun.waitFor(() -> YJFloatView.getInstance().isShowing()));
        logout(game);
        assertFalse(YJFloatView.getInstance().isShowing());

        StandInServer.setHideWindow(1);
        try {
            game = start();
            login(game);
            // Waiting for something not to happen takes the whole 5000 ms.
            assertFalse(GameRun.waitFor(() -> YJFloatView.getInstance().isShowing(), 5000));
        } finally {
            StandInServer.setHideWindow(0);
        }
    }

    /**
     * Depth first; the first view with a click listener wins, null when there is none.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = clickable(((ViewGroup) view).getChildAt(i));
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
