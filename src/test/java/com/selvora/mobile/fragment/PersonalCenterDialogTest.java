package com.selvora.mobile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.dialog.YJKeFuDialog;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre in dialog mode (YJSDK_GAME_TYPE 1), opened from the float menu. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterDialogTest {

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        // Waits out pending requests so a late reply can't change the next test's state.
        GameRun.settle();
    }

    /** Home shows the account and its phone and real-name state, opens real-name and logs out. */
    @Test
    public void home() {
        GameActivity game = GameRun.launchGame();
        // login returns the account name first and its password second.
        String name = GameRun.login(game)[0];
        GameRun.tapMenu(game, "homepage");
        Dialog home = YJHomeDialogFragment.getInstance().getDialog();
        String screen = GameRun.screen(home);
        assertTrue(screen, screen.contains("[" + name + "]") && screen.contains("[未绑定]") && screen.contains("[未认证]"));
        // once a day the unbound account is reminded
        assertNotNull(GameRun.waitForDialog("尚未绑定手机"));

        GameRun.click(GameRun.view(home, "gr_personal_center_fcm_layout"));
        assertNotNull(GameRun.waitForDialog("实名认证"));

        GameRun.click(GameRun.view(home, "gr_logout_account"));
        // Logging out both clears the login state and closes the home dialog.
        assertTrue(GameRun.waitFor(() -> !YJState.get().isLogged() && !home.isShowing()));
        assertFalse(YJFloatView.getInstance().isShowing());
    }

    /** A wrong old password shows the server's message; the right one changes it, and the new one logs in. */
    @Test
    public void changePassword() {
        GameActivity game = GameRun.launchGame();
        String[] account = GameRun.login(game);
        GameRun.tapMenu(game, "homepage");
        GameRun.click(GameRun.view(YJHomeDialogFragment.getInstance().getDialog(), "gr_personal_center_changepwd_layout"));
        Dialog change = YJChangePwdDialogFragment.getInstance().getDialog();
        type(change, "gr_changepwd_old_pwd", "wrong1");
        type(change, "gr_changepwd_new_pwd", "newpw1");
        type(change, "gr_changepwd_confirm_pwd", "newpw1");
        GameRun.click(GameRun.view(change, "gr_changepwd_confirm_btn"));
        // The tip is the server's reply to the wrong old password, so it is waited for.
        assertTrue(GameRun.waitFor(() -> GameRun.text(change, "tv_change_pwd_tips").equals("原密码错误")));

        // The new and confirm fields keep "newpw1" from the first try. Only the old password
        // changes.
        type(change, "gr_changepwd_old_pwd", account[1]);
        GameRun.click(GameRun.view(change, "gr_changepwd_confirm_btn"));
        assertTrue(GameRun.waitFor(() -> !change.isShowing()));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // Logging back in with "newpw1" shows the change reached the server.
        GameRun.logout(game);
        GameRun.tapLogin(game);
        Dialog login = GameRun.waitForDialog("账号登录");
        type(login, "gr_account_login_account", account[0]);
        type(login, "gr_account_login_password", "newpw1");
        GameRun.click(GameRun.view(login, "gr_account_login_log"));
        assertTrue(GameRun.waitFor(() -> YJState.get().isLogged()));
    }

    /** The daily reminder leads to binding: a malformed phone is refused, a valid one gets the code that binds it. */
    @Test
    public void bindPhone() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        GameRun.tapMenu(game, "homepage");
        GameRun.click(GameRun.view(GameRun.waitForDialog("尚未绑定手机"), "gr_tip_dialogfragment_confirm_btn"));
        Dialog bind = YJBindingPhoneDialogFragment.getInstance().getDialog();
        // The code requests are counted first so the refused phone can be shown to send none.
        int codes = StandInServer.count("bind_phone_code");
        // Ten digits fail the phone check before any request is sent.
        type(bind, "gr_bindingphone_phone_edit", "1234567890");
        GameRun.click(GameRun.view(bind, "gr_bindingphone_phone_Btn"));
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(codes, StandInServer.count("bind_phone_code"));

        // Eleven digits starting with 139. For example, a remainder of 5 gives 13910000005.
        String phone = "139" + (10000000 + System.nanoTime() % 90000000);
        type(bind, "gr_bindingphone_phone_edit", phone);
        GameRun.click(GameRun.view(bind, "gr_bindingphone_phone_Btn"));
        assertTrue(GameRun.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The code is taken from the server for this phone, not typed.
        type(bind, "gr_bindingphone_code_edit", StandInServer.lastCode(phone));
        GameRun.click(GameRun.view(bind, "gr_bindingphone_code_btn"));
        assertTrue(GameRun.waitFor(() -> !bind.isShowing()));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(GameRun.screen(YJHomeDialogFragment.getInstance().getDialog()).contains("[已绑定]"));
    }

    /** The server's messages are listed; opening one shows it and marks it read in the list. */
    @Test
    public void messages() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        GameRun.tapMenu(game, "msg");
        Dialog msg = YJMsgDialogFragment.getInstance().getDialog();
        assertTrue(GameRun.waitFor(() -> list(msg, "gr_listview_fragment_msg").getCount() == 2));
        View first = list(msg, "gr_listview_fragment_msg").getChildAt(0);
        assertTrue(GameRun.screen(first).contains("[新手礼包已上线]"));
        // The unread dot shows on a message that has not been opened.
        assertEquals(View.VISIBLE, first.findViewById(id("iv_msg_item_point")).getVisibility());

        GameRun.click(first.findViewById(id("rl_item_msg_title")));
        assertTrue(GameRun.waitFor(() -> GameRun.screen(msg).contains("[在个人中心的礼包页领取新手礼包。]")));
        // Waits for the second notice request, the one opening the message makes, before going
        // back.
        GameRun.waitFor(() -> StandInServer.count("notice") == 2);
        GameRun.click(GameRun.view(msg, "gr_tv_msg_back_detail"));
        // The list is read again, and the opened message has lost its dot.
        assertTrue(GameRun.waitFor(() -> list(msg, "gr_listview_fragment_msg").getCount() == 2
                && list(msg, "gr_listview_fragment_msg").getChildAt(0).findViewById(id("iv_msg_item_point"))
                .getVisibility() == View.GONE));
    }

    @Test
    public void noMessages() throws Exception {
        GameActivity game = GameRun.launchGame();
        // Messages are cleared for the logged-in account before the list is opened, so the list
        // starts empty.
        StandInServer.clearMessages(GameRun.login(game)[0]);
        GameRun.tapMenu(game, "msg");
        Dialog msg = YJMsgDialogFragment.getInstance().getDialog();
        assertTrue(GameRun.waitFor(() -> list(msg, "gr_listview_fragment_msg") != null));
        assertEquals(View.VISIBLE, list(msg, "gr_listview_fragment_msg").getEmptyView().getVisibility());
        // the back key closes it, and the SDK no longer counts it among the screens a logout closes
        msg.onBackPressed();
        assertTrue(GameRun.waitFor(() -> !msg.isShowing()));
        // The private map is read by name. Renaming actionContainers breaks this at run time.
        Field open = ActionContainerSet.class.getDeclaredField("actionContainers");
        open.setAccessible(true);
        assertFalse(((Map<?, ?>) open.get(ActionContainerSet.get())).containsValue(YJMsgDialogFragment.getInstance()));
    }

    /** A gift's code is handed out, shown and copied; asking again shows the server's refusal. */
    @Test
    public void gifts() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        GameRun.tapMenu(game, "gift");
        Dialog gift = YJGiftDialogFragment.getInstance().getDialog();
        assertTrue(GameRun.waitFor(() -> list(gift, "gr_listview_fragment_gift").getCount() == 3));
        assertTrue(GameRun.screen(gift).contains("[新手礼包]"));
        GameRun.click(list(gift, "gr_listview_fragment_gift").getChildAt(0).findViewById(id("gr_btn_getgift")));
        assertTrue(GameRun.waitFor(() -> GameRun.screen(gift).contains("[元宝x100，体力药水x5]")));

        GameRun.click(GameRun.view(gift, "gr_tv_gift_getgift_detail"));
        Dialog pop = GameRun.waitForDialog("复制");
        // The code arrives after the dialog opens. A handed-out code is 12 characters long.
        assertTrue(GameRun.waitFor(() -> GameRun.text(pop, "gr_tv_giftcode").length() == 12));
        String code = GameRun.text(pop, "gr_tv_giftcode");
        GameRun.click(GameRun.view(pop, "gr_getgiftcode_copy"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        GameRun.click(GameRun.view(gift, "gr_tv_gift_getgift_detail"));
        // The second request for the same gift shows the server's refusal as a dialog.
        assertNotNull(GameRun.waitForDialog("领取失败！您已领取过该礼包"));
    }

    /** Gifts that arrive once the game has gone to the background (its state saved) still show. */
    @Test
    public void giftsAfterStateSaved() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        GameRun.tapMenu(game, "gift");
        YJGiftDialogFragment first = YJGiftDialogFragment.getInstance();
        GameRun.click(GameRun.view(first.getDialog(), "gr_dialog_title_bar_button_right"));
        // opened again as the menu does, then the game goes to the background before the reply
        YJGiftDialogFragment gift = new YJGiftDialogFragment();
        // The listener is taken from the first instance, as the menu would pass it.
        gift.setActionListener(first.actionListener);
        gift.show(game);
        // After state is saved, a fragment commit that doesn't allow state loss throws
        // IllegalStateException. The reply still has to fill the list.
        ShadowInstrumentation.getInstrumentation().callActivityOnSaveInstanceState(game, new Bundle());
        assertTrue(GameRun.waitFor(() -> list(gift.getDialog(), "gr_listview_fragment_gift").getCount() == 3));
    }

    /** The service dialog shows the server's contacts, and its online page opens the server's address. */
    @Test
    public void service() throws Exception {
        GameActivity game = GameRun.launchGame();
        String name = GameRun.login(game)[0];
        GameRun.tap(game, "提交角色");
        GameRun.tapMenu(game, "suggest");
        assertTrue(GameRun.waitFor(() -> YJKeFuDialog.getInstance().isShowing()));
        Dialog kefu = YJKeFuDialog.getInstance();
        assertTrue(GameRun.screen(kefu).contains("[400-800-1001]"));
        GameRun.click(GameRun.view(kefu, "gr_kefu_online_layout_dialog"));
        // The online service dialog has no title text, so it is found by the empty string.
        Dialog online = GameRun.waitForDialog("");
        WebView web = GameRun.view(online, "gr_webview_online_service");
        // The address carries the game id 1001 and the logged-in name.
        assertEquals(StandInServer.base() + "/kf/online?gameid=1001&user=" + name, shadowOf(web).getLastLoadedUrl());

        // a page's file input opens the album; a picked file that is no image answers with an empty pick
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // as a device, which decodes no text as an image
        File notImage = File.createTempFile("note", ".txt");
        // Arrays hold the callback results, since lambdas can only capture effectively final
        // locals.
        Uri[][] picked = {null};
        // Returning true means the client takes over the chooser and must call back.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null));
        Intent pick = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
        // An empty array, not null, is the answer for a pick that isn't an image.
        assertEquals(0, picked[0].length);
        // the same on an older WebView's single-file input
        boolean[] answered = {false};
        // The older callback answers with a null Uri instead.
        shadowOf(web).getWebChromeClient().openFileChooser(uri -> answered[0] = uri == null, "", "");
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notImage)));
        assertTrue(answered[0]);

        // a link that no installed app opens
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
    }

    private static void type(Dialog dialog, String idName, String text) {
        GameRun.<EditText>view(dialog, idName).setText(text);
    }

    private static ListView list(Dialog dialog, String idName) {
        return GameRun.view(dialog, idName);
    }

    private static int id(String name) {
        return com.selvora.common.ResLoader.get(RuntimeEnvironment.getApplication()).id(name);
    }
}
