package com.selvora.sdk;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.stub.StandInServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The Xiaomi channel: the stand-in server reports login type 0, so login, role data, exit,
 * logout and the plugin pay go through MiSDK to the Xiaomi game-centre stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiSDKTest {

    private GameActivity game;

    @Before
    public void setUp() {
        // Login type "0" sends login, role data, exit, logout and pay through MiSDK.
        StandInServer.reset();
        StandInServer.setLoginType("0");
        game = GameRun.launchGame();
    }

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        GameRun.settle();
    }

    @Test
    public void initGivesTheXiaomiAppInfoAndTheMainActivity() {
        assertTrue(GameRun.screen(game).contains("init 0"));
        assertEquals("2882303761500001001", MiCommplatform.getInstance().getAppInfo().getAppId());
        assertEquals("5520000010010", MiCommplatform.getInstance().getAppInfo().getAppKey());
        assertSame(game, MiCommplatform.getInstance().getMainActivity());
    }

    @Test
    public void xiaomiSignInGetsAServerToken() {
        // Logged out first, so the login below has to get a new token.
        GameRun.logout(game);
        login();
        String shown = GameRun.screen(game);
        assertFalse(shown, shown.contains("login failed") || shown.contains("login 0 "));
    }

    @Test
    public void signInInProgressOrCancelledOnlyToastsAndOtherCodesFail() {
        GameRun.logout(game);
        // Codes and expected toasts are paired by index; these two only toast.
        int[] codes = {-18006, -12};
        String[] toasts = {"正在执行登录，请勿重复操作！", "取消登录"};
        for (int i = 0; i < codes.length; i++) {
            MiCommplatform.setNextLoginResult(codes[i]);
            GameRun.tapLogin(game);
            assertTrue(GameRun.waitFor(toast(toasts[i])));
        }
        // Neither code above printed any login line.
        assertFalse(GameRun.screen(game).contains("login"));
        MiCommplatform.setNextLoginResult(-102);
        GameRun.tapLogin(game);
        assertTrue(GameRun.waitForText(game, "login failed"));
    }

    @Test
    public void roleDataGoesToTheServerAndToXiaomi() {
        login();
        GameRun.tap(game, "提交角色");
        // Xiaomi gets the role synchronously; the server gets it later, so that check polls.
        assertEquals("勇者", MiCommplatform.getInstance().getLastRoleData().getRoleName());
        assertTrue(GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                Map<String, String> role = StandInServer.roleData(userId());
                return role != null && "勇者".equals(role.get("roleName"));
            }
        }));
        YJUserExtraData enter = new YJUserExtraData();
        enter.setDataType(1);
        enter.setRoleName("新角色");
        YJAPI.getInstance().submitExtendData(game, enter);
        // Data type 1 does not reach Xiaomi: the last role data is still the one sent above.
        assertEquals("勇者", MiCommplatform.getInstance().getLastRoleData().getRoleName());
    }

    @Test
    public void exitConfirmedInXiaomiDialogEndsTheGameAndOtherAnswersStay() {
        login();
        // Applies to the next exit only; the second tap exits.
        MiCommplatform.setNextExitResult(10002);
        GameRun.tap(game, "退出");
        assertFalse(GameRun.waitFor(() -> GameRun.screen(game).contains("exit"), 5000));
        GameRun.tap(game, "退出");
        assertTrue(GameRun.waitForText(game, "exit"));
        assertTrue(game.isFinishing());
        // Exiting also kills the process, which Robolectric records instead of dying.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void logoutClearsTheStateAndTellsTheGame() {
        login();
        GameRun.tap(game, "注销");
        assertTrue(GameRun.waitForText(game, "logout 0"));
        GameRun.tap(game, "支付");
        // After logout, pay fails at once with -181.
        assertTrue(GameRun.waitForText(game, "pay -181"));
    }

    @Test
    public void pluginPayBuysTheOrderInXiaomiAndMapsItsCodes() {
        StandInServer.setPayType("0");
        login();
        // With no preset result, pay ends in -152; the buy info is still recorded.
        pay("pay -152");
        MiBuyInfo buy = MiCommplatform.getInstance().getLastBuyInfo();
        assertEquals(StandInServer.lastOrderId(), buy.getCpOrderId());
        assertEquals("coin_6", buy.getProductCode());
        // Amount 6 for the order the pay button made.
        assertEquals(6, buy.getAmount());
        MiCommplatform.setNextPayResult(0);
        pay("pay -153");
        // This code only toasts; nothing is printed.
        MiCommplatform.setNextPayResult(-18006);
        GameRun.tap(game, "支付");
        assertTrue(GameRun.waitFor(toast("正在发起购买，请勿重复操作！")));
        MiCommplatform.setNextPayResult(-1);
        pay("pay -150");
    }

    private void pay(String result) {
        GameRun.tap(game, "支付");
        assertTrue(result, GameRun.waitForText(game, result));
    }

    /** Logs in, or gets the token back when an earlier test left the SDK logged in. */
    private void login() {
        GameRun.tapLogin(game);
        assertTrue(GameRun.waitForText(game, "login "));
    }

    private String userId() {
        String shown = GameRun.screen(game);
        // "login " is 6 characters; the last occurrence is used, e.g. "login 12345 tok" gives
        // after = "12345 tok" and the id "12345".
        String after = shown.substring(shown.lastIndexOf("login ") + 6);
        return after.substring(0, after.indexOf(' '));
    }

    private static GameRun.Condition toast(final String text) {
        return new GameRun.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
