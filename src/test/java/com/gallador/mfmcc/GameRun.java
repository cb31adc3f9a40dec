package com.gallador.mfmcc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJSplashActivity;
import com.selvora.mobile.utils.Utils;
import com.selvora.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server, the start from the launcher, views by resource name, and
 * waiting for background requests.
 */
public final class GameRun {

    private GameRun() {
    }

    /** Starts the stand-in server; the player has granted the phone and storage permissions. */
    public static void startServer() {
        StandInServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the splash fade in and returns the intent it starts. */
    public static Intent followSplash(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app from its launcher to the game activity and waits for initSDK's result. */
    public static GameActivity launchGame() {
        startServer();
        Activity splash = Robolectric.buildActivity(YJSplashActivity.class).setup().get();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, followSplash(splash)).setup().get();
        waitForText(game, "init ");
        return game;
    }

    /** Runs the main looper until the condition holds, giving background requests time to finish. */
    public static boolean waitFor(Condition condition) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.holds();
    }

    public static boolean waitForText(final Activity activity, final String text) {
        return waitFor(new Condition() {
            @Override
            public boolean holds() {
                return screen(activity).contains(text);
            }
        });
    }

    /** Waits for a dialog that shows the given text and returns it. */
    public static Dialog waitForDialog(final String text) {
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && AppStart.screenText(dialog.getWindow().getDecorView()).contains(text);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String screen(Activity activity) {
        return AppStart.screenText(activity.getWindow().getDecorView());
    }

    public static String screen(Dialog dialog) {
        return AppStart.screenText(dialog.getWindow().getDecorView());
    }

    /** The view with the given resource id name inside the dialog. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String idName) {
        return (T) dialog.findViewById(ResLoader.get(dialog.getContext()).id(idName));
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String idName) {
        return (T) activity.findViewById(ResLoader.get(activity).id(idName));
    }

    /** Taps the view and runs what the tap posts. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock past the SDK's double-click guard. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the example game's button with that label. */
    public static void tap(Activity game, String label) {
        click(button(game, label));
    }

    /** The example game's button with that label. */
    public static Button button(Activity game, String label) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Taps "注销" and waits until the SDK has logged out (the request ends off the main thread). */
    public static void logout(Activity game) {
        tap(game, "注销");
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return !YJAPI.getInstance().isLogged();
            }
        });
    }

    /**
     * Taps "登录". Robolectric restarts the clock in each test while the SDK's double-tap guard
     * (Utils) keeps the last tap, so the guard is first set to the present time and passed.
     */
    public static void tapLogin(Activity game) {
        Utils.isFastDoubleClick(game);
        pause();
        tap(game, "登录");
    }

    /**
     * Logs out whatever an earlier test left, then taps "登录" and logs in with the new random
     * account the login dialog offers.
     */
    public static void login(Activity game) {
        logout(game);
        tapLogin(game);
        click(view(waitForDialog("账号登录"), "gr_account_login_log"));
        waitForText(game, "login ");
    }

    public interface Condition {
        boolean holds();
    }
}
