package com.selvora.mobile.web.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallador.mfmcc.GameRun;
import com.google.gson.Gson;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJToken;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.wk.view.WebViewJsInterface;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * The bundled page the shell loads first, before any server page.
     */
    private static final String BACKGROUND = "file:///android_asset/background.html";

    private H5Activity h5;
    private WebView web;
    private WebViewJsInterface page;

    @Before
    public void openShell() {
        // The server is started before reset, so reset works on a running server.
        GameRun.startServer();
        StandInServer.reset();
        StandInServer.setLoginType("2");
        h5 = Robolectric.buildActivity(H5Activity.class).setup().get();
        // The WebView is the first child of the shell's frame.
        web = (WebView) h5.getFrame().getChildAt(0);
        // The page's JavaScript bridge. Calls on it stand in for calls from the page.
        page = (WebViewJsInterface) shadowOf(web).getJavascriptInterface("AndroidCallBack");
    }

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        GameRun.settle();
    }

    @Test
    public void shellShowsProgressUntilTheFirstPageIsDone() throws Exception {
        assertEquals(BACKGROUND, shadowOf(web).getLastLoadedUrl());
        // Throws if the asset is missing from the app, which would leave the shell on a blank
        // page.
        h5.getAssets().open("background.html").close();
        assertTrue(h5.getProgressBar().isShown());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, BACKGROUND);
        assertEquals(View.GONE, h5.getBackground().getVisibility());
        assertFalse(h5.getProgressBar().isShown());

        // A non-http scheme leaves the WebView as a VIEW intent. The server's own page stays in
        // the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(h5).getNextStartedActivity().getAction());
        assertFalse(client.shouldOverrideUrlLoading(web, StandInServer.base() + "/h5/game.html"));
    }

    @Test
    public void pageRoleDataGoesToTheServer() {
        // Role data is stored under the uid, or under "nologin" when there is none.
        String uid = YJAPI.getInstance().getUid() == null ? "nologin" : YJAPI.getInstance().getUid();
        // Counted first so the wait ends only on a new request.
        final int sent = StandInServer.count("/getUserInfo.php");
        // The arguments are positional. Server "2"/"二区", role "法师", level "12", id "20002" must
        // stay in these places.
        page.yjSubmitExtendData("3", "2", "二区", "法师", "12", "20002", "100", "0", "", "", "", "", "0", "0",
                "", "", "", "", "0", "0", "");
        GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                return StandInServer.count("/getUserInfo.php") > sent;
            }
        });
        Map<String, String> data = StandInServer.roleData(uid);
        assertEquals("20002", data.get("roleID"));
        assertEquals("法师", data.get("roleName"));
        assertEquals("12", data.get("roleLevel"));
        assertEquals("二区", YJState.get().getUserExtraData().getServerName());
    }

    @Test
    public void pagePayReachesTheSdkPay() {
        page.pay("1", "60", "h5_order_1", "6", "gem_60", "60钻石", "60钻石", "20002", "12", "法师", "2", "二区", "0");
        // Lets the UI work the call posted run before the toast is read.
        GameRun.pause();
        // The page's pay reaches the SDK's pay, which refuses while nobody is logged in.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageOpensOnlineServiceAndPages() {
        String chat = StandInServer.base() + "/kf/53.html";
        page.yj53Online(chat);
        GameRun.pause();
        Intent online = shadowOf(h5).getNextStartedActivity();
        assertEquals(YJOnlineActivity.class.getName(), online.getComponent().getClassName());
        YJOnlineActivity service = Robolectric.buildActivity(YJOnlineActivity.class, online).setup().get();
        WebView chatView = (WebView) service.findViewById(service.getResources().getIdentifier("gr_online_webview", "id", service.getPackageName()));
        assertEquals(chat, shadowOf(chatView).getLastLoadedUrl());

        page.yjLoadUrl(StandInServer.base() + "/h5/notice.html");
        // yjLoadUrl opens the recharge page with the address in its "pay_url" extra.
        Intent web = shadowOf(h5).getNextStartedActivity();
        assertEquals(YJWebReActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StandInServer.base() + "/h5/notice.html", web.getStringExtra("pay_url"));
    }

    @Test
    public void pageQqIsCopiedWhenQqIsInstalled() {
        // Without the QQ package, the number is not copied and a toast asks for QQ.
        page.yjQQOnline("123456");
        GameRun.pause();
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(h5.getPackageManager()).installPackage(qq);
        page.yjQQOnline("123456");
        GameRun.pause();
        assertEquals("已复制QQ号至剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) h5.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void h5LoginLoadsTheLoginPageThenTheGameAfterAToken() {
        Utils.isFastDoubleClick(h5);
        GameRun.pause();
        page.yjLogin();
        assertTrue(GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(web).getLastLoadedUrl().startsWith("https://html5.game.example/login.html?appid=1001&uid=");
            }
        }));

        // A successful token for user 4321, "h5player", session "sess42", as the login page would
        // return.
        YJToken token = new Gson().fromJson("{\"userID\":4321,\"username\":\"h5player\",\"token\":\"sess42\"}", YJToken.class);
        token.setSuc(true);
        h5.onLoginResult(token);
        // The game address is built from the token: uid 4321, uname h5player, sessionid sess42.
        String game = YJState.get().getDomains() + "/h5/login_skip.php?uid=4321&uname=h5player&appid=1001"
                + "&sessionid=sess42&gameversion=1.0.0&logotype=1001";
        assertEquals(game, shadowOf(web).getLastLoadedUrl());

        // A token not marked successful leaves the loaded page as it was.
        h5.onLoginResult(new YJToken());
        assertEquals(game, shadowOf(web).getLastLoadedUrl());
    }
}
