package com.selvora.game.sdk;

import android.widget.Button;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The pay button's rules before any pay dialog: login needed, one order at a time, failed orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payWithoutLoginReportsMinus181() {
        GameActivity game = GameRun.launchGame();
        GameRun.logout(game);
        GameRun.tap(game, "支付");
        // Paying without login reports -181 to the game and shows a toast.
        assertTrue(GameRun.waitForText(game, "pay -181"));
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondPayWhileTheOrderIsMadeIsIgnored() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        int orders = StandInServer.count("/api/sdk/createOrder");
        Button pay = GameRun.button(game, "支付");
        // The second click comes before the order reply, so it is ignored. The order count rises
        // by exactly one.
        pay.performClick();
        pay.performClick();
        assertNotNull(GameRun.waitForDialog("确认订单"));
        assertEquals(orders + 1, StandInServer.count("/api/sdk/createOrder"));
    }

    @Test
    public void failedOrderReportsMinus150AndAPayLimitShowsItsDialog() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        // failNextOrder(0) ends in a -150 report, and -1 shows the pay-limit dialog instead.
        StandInServer.failNextOrder(0);
        GameRun.tap(game, "支付");
        assertTrue(GameRun.waitForText(game, "pay -150"));
        StandInServer.failNextOrder(-1);
        GameRun.tap(game, "支付");
        assertNotNull(GameRun.waitForDialog("本月的充值金额已达上限"));
    }

    @Test
    public void unreadablePayTypeReportsMinus150AndMakesNoOrder() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        int orders = StandInServer.count("/api/sdk/createOrder");
        // An empty pay type fails the pay before any order request is made.
        StandInServer.setPayType("");
        try {
            GameRun.tap(game, "支付");
            assertTrue(GameRun.waitForText(game, "pay -150"));
            // Settling lets any late request arrive before the orders are counted.
            GameRun.settle();
            assertEquals(orders, StandInServer.count("/api/sdk/createOrder"));
        } finally {
            // Reset runs in finally so the empty pay type never reaches the last tap, which shows
            // pay works again.
            StandInServer.reset();
        }
        GameRun.tap(game, "支付");
        assertNotNull(GameRun.waitForDialog("确认订单"));
    }
}
