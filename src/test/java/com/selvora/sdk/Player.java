package com.selvora.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.utils.Utils;
import com.selvora.stub.StandInServer;

import static org.junit.Assert.assertTrue;

/** What the player does in the example game and the SDK's login screens, for the login tests. */
final class Player {

    private Player() {
    }

    /**
     * The game started, with nobody logged in and no login history on the device (the SDK keeps
     * the first test's device id for the whole class).
     */
    static GameActivity start() {
        GameActivity game = GameRun.launchGame();
        StandInServer.clearHistory();
        // the login dialog is the SDK's singleton: one an earlier test left open would come back
        YJLoginDialog.getInstance(game).dismiss();
        if (YJAPI.getInstance().isLogged()) {
            logout(game);
        }
        // Robolectric restarts the clock in each test while the SDK's double-tap guard keeps the last tap
        Utils.isFastDoubleClick(game);
        GameRun.pause();
        return game;
    }

    /**
     * Counts the game's "logout " lines first, so the wait below passes only on a new one and not
     * on one an earlier step left on screen.
     */
    static void logout(GameActivity game) {
        int before = count(GameRun.screen(game), "logout ");
        tap(game, "注销");
        assertTrue(GameRun.waitFor(() -> count(GameRun.screen(game), "logout ") > before));
        GameRun.pause();
    }

    /** Taps the game's login button and returns the login dialog. */
    static Dialog loginDialog(GameActivity game) {
        tap(game, "登录");
        return GameRun.waitForDialog("账号登录");
    }

    /** Logs in from the dialog with the account it offers; returns the account name. */
    static String login(GameActivity game) {
        Dialog d = loginDialog(game);
        String name = GameRun.text(d, "gr_account_login_account");
        GameRun.click(GameRun.view(d, "gr_account_login_log"));
        assertTrue(GameRun.waitForText(game, loggedIn(name)));
        GameRun.settle();
        GameRun.pause();
        return name;
    }

    /** What the game shows when this account has logged in. */
    static String loggedIn(String name) {
        return "login " + StandInServer.userId(name) + " " + name;
    }

    /**
     * Searches the whole window, so the label must be unique there, or the first match in child
     * order is tapped.
     */
    static void tap(Activity activity, String label) {
        GameRun.click(find(activity.getWindow().getDecorView(), label));
    }

    /**
     * Depth first, with children in order; the text must equal the label in full. Returns null
     * when no view matches.
     */
    static TextView find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void type(Dialog d, String id, String text) {
        GameRun.<EditText>view(d, id).setText(text);
    }

    /**
     * Counts overlapping matches too, since each search restarts one character after the last
     * match: count("aaaa", "aa") is 3.
     */
    static int count(String s, String part) {
        int n = 0;
        for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
