package com.gallador.mfmcc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selvora.stub.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server, following the splash, and waiting for background requests.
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
                return AppStart.screenText(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    public interface Condition {
        boolean holds();
    }
}
