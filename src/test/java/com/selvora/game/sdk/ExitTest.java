package com.selvora.game.sdk;

import android.app.Dialog;
import android.os.Process;
import android.view.KeyEvent;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.stub.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        GameRun.settle();
    }

    @Test
    public void confirmClearsTokenAndTellsTheGame() {
        GameActivity game = loggedInGame();
        Dialog dialog = openExitDialog(game);
        // With a game callback set, confirm clears the token, tells the game "exit" and finishes
        // the activity.
        GameRun.click(GameRun.view(dialog, "gr_exit_sure"));
        assertTrue(GameRun.waitForText(game, "exit"));
        assertFalse(dialog.isShowing());
        assertFalse(YJAPI.getInstance().isLogged());
        assertTrue(game.isFinishing());
    }

    @Test
    public void cancelLeavesEverything() {
        GameActivity game = loggedInGame();
        String uid = YJAPI.getInstance().getUid();
        // The back key opens the same exit dialog as the exit button.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = GameRun.waitForDialog("确定要退出游戏吗？");
        GameRun.click(GameRun.view(dialog, "gr_exit_cencal"));
        assertFalse(dialog.isShowing());
        assertEquals(uid, YJAPI.getInstance().getUid());
        assertTrue(YJAPI.getInstance().isLogged());
        assertFalse(GameRun.screen(game).contains("exit"));
        assertFalse(game.isFinishing());
    }

    @Test
    public void withoutGameCallbackConfirmClosesTheApp() {
        GameActivity game = GameRun.launchGame();
        final int inits = StandInServer.count("login");
        // Re-initialising with a null callback leaves no game listener. Waiting for the login
        // request count to rise lets that init finish before the exit dialog opens.
        YJAPI.getInstance().initSDK(game, null);
        GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                return StandInServer.count("login") > inits;
            }
        });
        GameRun.pause();
        GameRun.click(GameRun.view(openExitDialog(game), "gr_exit_sure"));
        // Without a listener, confirm kills the process, and the game is never told "exit".
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(game.isFinishing());
        assertFalse(GameRun.screen(game).contains("exit"));
    }

    /**
     * This logs in through the account dialog only when launch did not already leave a user logged
     * in.
     */
    private static GameActivity loggedInGame() {
        GameActivity game = GameRun.launchGame();
        if (!YJAPI.getInstance().isLogged()) {
            GameRun.tapLogin(game);
            Dialog login = GameRun.waitForDialog("账号登录");
            GameRun.click(GameRun.view(login, "gr_account_login_log"));
            GameRun.waitForText(game, "login ");
        }
        assertTrue(YJAPI.getInstance().isLogged());
        return game;
    }

    private static Dialog openExitDialog(GameActivity game) {
        GameRun.tap(game, "退出");
        Dialog dialog = GameRun.waitForDialog("确定要退出游戏吗？");
        assertTrue(dialog != null);
        return dialog;
    }
}
