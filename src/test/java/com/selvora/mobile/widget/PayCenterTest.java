package com.selvora.mobile.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.common.ResLoader;
import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.stub.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay-centre levels. Nothing in the SDK opens them yet, so each test opens its level through
 * the operator, for an order made by the game's pay button, after the player has opened the float
 * menu (which hands the panel its action listener).
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

    private GameActivity game;
    private String order;

    @Before
    public void setUp() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package under WeChat's package name with the shadow package manager, so a
        // lookup for WeChat finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        game = GameRun.launchGame();
        GameRun.login(game);
        // Tapping the float ball hands the panel its action listener; the pay levels need it.
        GameRun.click(YJFloatView.getInstance().getContentView().findViewById(ResLoader.get(game).id("img_floatwindows")));
        GameRun.tap(game, "支付");
        // Only the order the pay button made is needed; its confirm dialog is dismissed.
        GameRun.waitForDialog("确认订单").dismiss();
        order = StandInServer.lastOrderId();
    }

    @Test
    public void payCentreShowsTheAmountAndPaysTheOrderByTheChosenKind() {
        Activity centre = openPayCentre();
        assertTrue(GameRun.waitForText(centre, "6元"));
        GameRun.click(GameRun.view(centre, "gr_weChatButton"));
        GameRun.click(GameRun.view(centre, "gr_sure_button"));
        assertPayPage(centre, "wei");
    }

    @Test
    public void alipayAndUnionPayPagesListTheAmountsAndPayTheOrder() {
        // Levels and expected page backgrounds are paired by index.
        int[] levels = {9002, 9003};
        String[] backgrounds = {"alipay", "upmp"};
        for (int i = 0; i < levels.length; i++) {
            // A new centre each round, since the previous one has just started its pay page.
            Activity centre = openPayCentre();
            // Switches the screen inside the centre, with no new activity.
            YJInnerViewOperator.getInstance().toShowNextView(levels[i], null);
            YJFrameInnerView page = YJInnerViewOperator.getInstance().getCurrentView();
            GridView amounts = page.findViewById(ResLoader.get(centre).id("gr_show_choice_gridview"));
            assertEquals(6, amounts.getAdapter().getCount());
            GameRun.click(page.findViewById(ResLoader.get(centre).id("gr_sure_button")));
            assertPayPage(centre, backgrounds[i]);
        }
    }

    @Test
    public void payResultPageShowsTheResultAndLeaves() {
        YJTransferInfo info = new YJTransferInfo(9070);
        // Type 0 shows the success text checked below.
        info.addElement("pay_pass_type", 0);
        YJInnerViewOperator.getInstance().toShowView(game, -1, 9070, info);
        Activity centre = Robolectric.buildActivity(ControlCenterActivity.class, nextStarted(game)).setup().get();
        assertTrue(GameRun.waitForText(centre, "付款成功,请注意查收商品"));
        GameRun.click(GameRun.view(centre, "gr_pay_pass_exit"));
        assertTrue(centre.isFinishing());
    }

    private Activity openPayCentre() {
        YJTransferInfo info = new YJTransferInfo(9001);
        info.addElement("productCount", 60);
        info.addElement("payServerId", "1");
        info.addElement("payDescription", "60钻石");
        info.addElement("payOrderId", order);
        YJInnerViewOperator.getInstance().toShowView(game, -1, 9001, info);
        return Robolectric.buildActivity(ControlCenterActivity.class, nextStarted(game)).setup().get();
    }

    private void assertPayPage(Activity centre, String background) {
        Intent page = nextStarted(centre);
        assertEquals(YJWebReActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(order, page.getStringExtra("order_id"));
        assertEquals(background, page.getStringExtra("bg"));
    }

    private static Intent nextStarted(final Activity activity) {
        // A one-slot array holds the result, since the anonymous class can only read effectively
        // final locals.
        final Intent[] next = new Intent[1];
        GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // Null when nothing was started before the wait gave up; callers then fail on
        // getComponent.
        return next[0];
    }
}
