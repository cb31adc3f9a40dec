package com.selvora.mobile.dialog.pay;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.fragment.YJPayHuaweiDialogFragment;
import com.selvora.mobile.fragment.YJPayOppoDialogFragment;
import com.selvora.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay dialog of each channel key, the web pay page it opens, and the order state asked when
 * that page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.reset();
        // WeChat and Alipay count as installed, so picking either goes straight to the pay page.
        // hiddenMethodsAreHiddenAndAMissingClientIsNamed removes WeChat to get the popup instead.
        install("com.tencent.mm");
        install("com.eg.android.AlipayGphone");
        useChannelKey("Xiaomisdk");
    }

    @Test
    public void eachChannelKeyShowsItsDialogAndOpensTheOrdersPayPage() throws Exception {
        // At this pay type the 6-yuan order appears as 120 coins (6 × 20) in the Vivo, YSDK and
        // Oppo rows of the table.
        StandInServer.setPayType(1, 20, 0, 0, 0);
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        // key, the coins at the server's ratio or the price, WeChat choice, confirm (none: the choice pays)
        String[][] channels = {
                {"Xiaomisdk", "6.00元", "gr_xiaomi_pay_part_layout_weichat", "gr_xiaomi_pay_comfirm"},
                {"Vivosdk", "120元宝", "gr_vivo_pay_part_layout_weichat", "gr_vivo_pay_comfirm"},
                {"YSDK", "元宝 × 120", "gr_ysdk_pay_part_layout_weichat", null},
                {"Opposdk", "120元宝", "gr_oppo_pay_part_layout_weichat", "gr_oppo_pay_comfirm"},
                {"Huaweisdk", "¥6", "gr_huawei_pay_part_layout_wechat", "gr_huawei_pay_comfirm"},
                {"Othersdk", "支付中心", "gr_pay_gaore_layout_wechat", null}};
        for (String[] channel : channels) {
            // The key must be changed before the tap. The presenter reads it only when its cached
            // key is empty.
            useChannelKey(channel[0]);
            GameRun.tap(game, "支付");
            // Each channel's dialog is found by text that only that dialog shows.
            Dialog dialog = GameRun.waitForDialog(channel[1]);
            assertNotNull(channel[0], dialog);
            GameRun.click(GameRun.view(dialog, channel[2]));
            // YSDK and Othersdk have no confirm button. Tapping the WeChat choice pays directly.
            if (channel[3] != null) {
                GameRun.click(GameRun.view(dialog, channel[3]));
            }
            // The pay page starts only after the order is made, so this waits for the start
            // instead of reading it immediately.
            Intent page = nextStarted(game);
            assertEquals(channel[0], YJWebReActivity.class.getName(), page.getComponent().getClassName());
            // The page is tied to the order the server created last. Both the extra and the end of
            // the pay URL carry that order's id.
            assertEquals(StandInServer.lastOrderId(), page.getStringExtra("order_id"));
            assertTrue(page.getStringExtra("pay_url").endsWith(StandInServer.lastOrderId()));
            // "wei" is the WeChat choice made above, not the channel.
            assertEquals("wei", page.getStringExtra("bg"));
        }
    }

    @Test
    public void closingThePayPageReportsUnpaidUntilTheOrderIsMarkedPaid() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        YJWebReActivity page = payByAlipay(game);
        WebView web = GameRun.view(page, "gr_web_recharge");
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pay/page?order=" + StandInServer.lastOrderId()));
        GameRun.click(GameRun.view(page, "gr_web_recharge_close"));
        // Closing while the order is unpaid reports -152 to the game and shows the unpaid toast.
        assertTrue(GameRun.waitForText(game, "pay -152"));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());

        // This is a second order, so lastOrderId now refers to it, not to the first one.
        page = payByAlipay(game);
        // The order is marked paid before the page closes, so the state query on close reports
        // -153.
        StandInServer.markPaid(StandInServer.lastOrderId());
        GameRun.click(GameRun.view(page, "gr_web_recharge_close"));
        assertTrue(GameRun.waitForText(game, "pay -153"));
    }

    @Test
    public void hiddenMethodsAreHiddenAndAMissingClientIsNamed() {
        // This pay type hides Alipay in the Xiaomi dialog but keeps WeChat.
        StandInServer.setPayType(1, 10, 1, 0, 0);
        // WeChat is removed after setUp installed it, so confirming WeChat shows the intercept
        // popup and no pay page.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.tencent.mm");
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        GameRun.tap(game, "支付");
        Dialog dialog = GameRun.waitForDialog("确认订单");
        assertEquals(View.GONE, GameRun.view(dialog, "gr_xiaomi_pay_part_layout_alipay").getVisibility());
        assertEquals(View.VISIBLE, GameRun.view(dialog, "gr_xiaomi_pay_part_layout_weichat").getVisibility());
        GameRun.click(GameRun.view(dialog, "gr_xiaomi_pay_comfirm"));
        // The popup belongs to the application, not to the dialog, so it is read from there.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView msg = popup.getContentView().findViewById(ResLoader.get(game).id("gr_pay_intercept_msg"));
        assertEquals("您未安装微信，请安装后重试！", msg.getText().toString());
    }

    @Test
    public void payPageDropsItsLoadingDialogOnceLoaded() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        YJWebReActivity page = payByAlipay(game);
        // The latest dialog just after the page is set up is its loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView web = GameRun.view(page, "gr_web_recharge");
        // Robolectric's WebView loads nothing, so the finish callback has to be called by hand
        // with the URL it was given.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(loading.isShowing());
    }

    @Test
    public void paramsWithoutServerIdPayForServerOne() {
        GameActivity game = GameRun.launchGame();
        final List<String> sent = new ArrayList<String>();
        IActionListener listener = new IActionListener() {
            @Override
            public void handleAction(int action, IActionContainer container, Bundle args) {
                sent.add(args.getString("ActionCode.Argument.serverId"));
            }
        };
        // Params made with no server id. Each dialog below still sends "1".
        YJPayDialog yj = new YJPayDialog(game, new YJPayParams());
        YJPayVivoDialog vivo = new YJPayVivoDialog(game, new YJPayParams(), 10, 0, 0);
        YJPayOppoDialogFragment oppo = new YJPayOppoDialogFragment(new YJPayParams(), 10, 0, 0);
        YJPayHuaweiDialogFragment huawei = new YJPayHuaweiDialogFragment(new YJPayParams(), 10, 0, 0);
        yj.setActionListener(listener);
        vivo.setActionListener(listener);
        oppo.setActionListener(listener);
        huawei.setActionListener(listener);
        yj.show();
        vivo.show();
        oppo.show(game);
        huawei.show(game);
        GameRun.click(GameRun.view(yj, "gr_pay_gaore_layout_wechat"));
        GameRun.click(GameRun.view(vivo, "gr_vivo_pay_comfirm"));
        GameRun.click(GameRun.view(oppo.getDialog(), "gr_oppo_pay_comfirm"));
        GameRun.click(GameRun.view(huawei.getDialog(), "gr_huawei_pay_comfirm"));
        // The ids come in click order: the general dialog, Vivo, Oppo, Huawei.
        assertEquals(Arrays.asList("1", "1", "1", "1"), sent);
    }

    @Test
    public void payDialogsWithoutParamsShowAndTakeTaps() {
        GameActivity game = GameRun.launchGame();
        YJPayVivoDialog vivo = new YJPayVivoDialog(game, null, 10, 0, 0);
        YJPayXiaomiDialog xiaomi = new YJPayXiaomiDialog(game, null, 10, 0, 0);
        YJPayHuaweiDialogFragment huawei = new YJPayHuaweiDialogFragment(null, 10, 0, 0);
        vivo.show();
        xiaomi.show();
        huawei.show(game);
        GameRun.click(GameRun.view(vivo, "gr_vivo_pay_comfirm"));
        GameRun.click(GameRun.view(xiaomi, "gr_xiaomi_pay_part_layout_alipay"));
        GameRun.click(GameRun.view(xiaomi, "gr_xiaomi_pay_comfirm"));
        GameRun.click(GameRun.view(huawei.getDialog(), "gr_huawei_pay_comfirm"));
        // With null params the taps neither throw nor close any of the dialogs.
        assertTrue(vivo.isShowing() && xiaomi.isShowing() && huawei.isShowing());
    }

    /** Pays the order by Alipay in the manifest's (Xiaomi) dialog and opens the pay page. */
    private static YJWebReActivity payByAlipay(GameActivity game) {
        GameRun.tap(game, "支付");
        Dialog dialog = GameRun.waitForDialog("确认订单");
        GameRun.click(GameRun.view(dialog, "gr_xiaomi_pay_part_layout_alipay"));
        GameRun.click(GameRun.view(dialog, "gr_xiaomi_pay_comfirm"));
        // Robolectric only records a started intent. The page activity is built from that intent
        // here.
        return Robolectric.buildActivity(YJWebReActivity.class, nextStarted(game)).setup().get();
    }

    /**
     * Polls until the game has started an activity. The intent is taken off Robolectric's queue,
     * so each call returns a different start.
     */
    private static Intent nextStarted(final GameActivity game) {
        final Intent[] next = new Intent[1];
        GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                next[0] = shadowOf(game).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Puts the key in the manifest metadata the SDK reads; the presenter keeps the first key it
     * read and reads again only when that is empty, so it is emptied.
     */
    private static void useChannelKey(String key) throws Exception {
        // The fields are looked up by name. Renaming mPresenter or channelKey breaks this at run
        // time, not at compile time.
        Field presenter = YJAPI.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        IPresenter impl = (IPresenter) presenter.get(YJAPI.getInstance());
        impl.getMetaData().putString("YJSDK_CHANNEL_KEY", key);
        Field channelKey = impl.getClass().getDeclaredField("channelKey");
        channelKey.setAccessible(true);
        channelKey.set(impl, null);
    }
}
