package com.gallador.mfmcc;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.view.WindowManagerGlobal;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJSplashActivity;
import com.selvora.mobile.utils.Utils;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.floatView.YJFloatView;
import com.selvora.stub.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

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
        // This grants the phone and storage permissions so that no permission request interrupts
        // the run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the splash fade in and returns the intent it starts. */
    public static Intent followSplash(Activity splash) {
        // This runs 3 s of looper time. The result is null if the splash started nothing, and
        // callers use it without a check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app from its launcher to the game activity and waits for initSDK's result. */
    public static GameActivity launchGame() {
        startServer();
        Activity splash = Robolectric.buildActivity(YJSplashActivity.class).setup().get();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, followSplash(splash)).setup().get();
        // The match includes a trailing space, so "init" at the very end of the screen text does
        // not count.
        waitForText(game, "init ");
        return game;
    }

    /** Runs the main looper until the condition holds, giving background requests time (20 s) to finish. */
    public static boolean waitFor(Condition condition) {
        return waitFor(condition, 20000);
    }

    /** As above within the given time; a condition that throws (a view not there yet) has not held. */
    public static boolean waitFor(Condition condition, long millis) {
        // The deadline is wall-clock time, not the looper's clock. Each round runs the main
        // looper, then sleeps 50 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.holds()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // asked again below
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        // There is one last look after the deadline; unlike in the loop, an exception here is
        // thrown to the caller.
        return condition.holds();
    }

    /**
     * Waits until no request of the SDK is on its way (its worker threads wait for work) and the
     * main looper has handled the replies, so that none lands in the next test. Each look is taken
     * twice, 100 ms apart: a request just handed to a waiting worker shows once that worker runs.
     */
    public static void settle() {
        waitFor(() -> {
            // The first look comes before the 100 ms sleep, the second after; both must find
            // everything quiet.
            boolean quiet = quiet();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
            return quiet && quiet();
        });
    }

    private static boolean quiet() {
        // A worker whose stack has no getTask frame is taken as busy with a request. Only threads
        // named "yj-worker-…" are checked.
        return Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().startsWith("yj-worker-")
                && Arrays.stream(t.getValue()).noneMatch(f -> f.getMethodName().equals("getTask")))
                && shadowOf(Looper.getMainLooper()).isIdle();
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
                // Only the most recent dialog is checked; an older dialog showing the text is not
                // found.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && AppStart.screenText(dialog.getWindow().getDecorView()).contains(text);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The result is null if no showing dialog held the text within the wait.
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
        // Running the looper at once makes the tap's posted work finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock past the SDK's double-click guard. */
    public static void pause() {
        // This advances 1 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the example game's button with that label. */
    public static void tap(Activity game, String label) {
        click(button(game, label));
    }

    /** The example game's button with that label. */
    public static Button button(Activity game, String label) {
        Button button = find(game.getWindow().getDecorView(), label);
        if (button == null) {
            throw new AssertionError("no button " + label);
        }
        return button;
    }

    private static Button find(View view, String label) {
        // The label must match exactly. The first match in depth-first order is returned.
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        // The first call records the current time in the guard, and the pause moves past it, so
        // the tap below is not taken as a double click.
        Utils.isFastDoubleClick(game);
        pause();
        tap(game, "登录");
    }

    /**
     * Logs a new account in through the login dialog (logging out first when logged in) and waits
     * until the SDK has had the real-name state and shows the float ball. Returns the account
     * and its password.
     */
    public static String[] login(Activity game) {
        if (YJState.get().isLogged()) {
            logout(game);
        }
        // no login history on the device: the dialog offers a new account
        StandInServer.clearHistory();
        // The count is taken before tapping, so any later increase belongs to this login.
        final int checks = StandInServer.count("/api/checkVerified.php");
        tapLogin(game);
        Dialog dialog = waitForDialog("账号登录");
        // The dialog's prefilled account and password are read before tapping log in.
        String[] account = {text(dialog, "gr_account_login_account"), text(dialog, "gr_account_login_password")};
        click(view(dialog, "gr_account_login_log"));
        // the login's last reply: the real-name check, after which the float ball shows (unless the server hides it)
        waitFor(() -> StandInServer.count("/api/checkVerified.php") > checks);
        // Settling keeps this login's replies from landing in the next step. The pause clears the
        // double-click guard for the caller's next tap.
        settle();
        pause();
        return account;
    }

    public static String text(Dialog dialog, String idName) {
        return GameRun.<android.widget.TextView>view(dialog, idName).getText().toString();
    }

    /** The root of the latest window (a popup, dialog or activity) that holds a view with this id name. */
    public static View window(String idName) {
        View found = null;
        // Windows later in the list replace earlier matches, so the last shown window holding the
        // id is returned.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && root.findViewById(ResLoader.get(root.getContext()).id(idName)) != null) {
                found = root;
            }
        }
        return found;
    }

    /** Taps the float ball, then the menu item: "homepage", "msg", "gift" or "suggest". */
    public static void tapMenu(Activity game, String item) {
        pause();
        click(YJFloatView.getInstance().getContentView().findViewById(ResLoader.get(game).id("img_floatwindows")));
        // The menu opens on either side of the ball: left ids are tried first, then right. If
        // neither is found, menu is null and the next click throws.
        View menu = window("gr_rbtn_float_msg_left");
        String side = menu != null ? "_left" : "_right";
        menu = menu != null ? menu : window("gr_rbtn_float_msg_right");
        click(menu.findViewById(ResLoader.get(game).id("gr_rbtn_float_" + item + side)));
    }

    public static String screen(View root) {
        return AppStart.screenText(root);
    }

    public interface Condition {
        boolean holds();
    }
}
