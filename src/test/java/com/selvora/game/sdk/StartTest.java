package com.selvora.game.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.mobile.BaseApplication;
import com.selvora.mobile.dialog.progress.CustProgressDialog;
import com.selvora.stub.StandInServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the application drives SDKManager and the plugin listeners, the splash leads to the
 * game activity, and initSDK reports its result.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationAndSplashLeadToTheGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // yj_plugin_config.xml names MiSDKProxyApplication as a listener; it initialises the channel SDK
        assertEquals("2882303761500001001", MiCommplatform.getInstance().getAppInfo().getAppId());

        // The splash shows its image, then starts GameActivity and finishes itself.
        Activity splash = Robolectric.buildActivity(YJSplashActivity.class).setup().get();
        ImageView image = GameRun.view(splash, "yj_splash_img");
        assertNotNull(image.getDrawable());
        Intent next = GameRun.followSplash(splash);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initReportsZeroAndLoginTypeErrors() {
        GameActivity game = GameRun.launchGame();
        // The screen text doubles as the failure message.
        assertTrue(GameRun.screen(game), GameRun.screen(game).contains("init 0"));

        // An empty login type makes init report -6. Reset in finally keeps it out of later tests.
        StandInServer.setLoginType("");
        try {
            GameActivity second = GameRun.launchGame();
            assertTrue(GameRun.screen(second), GameRun.screen(second).contains("init -6"));
        } finally {
            StandInServer.reset();
        }
    }

    /** A denied phone or storage permission ends the init or login that asked; the next one asks again. */
    @Test
    public void deniedDevicePermissionsAreAskedForAgain() {
        StandInServer.start();
        // an unreadable login type fails the init, so that the login asks for it and the permissions again
        StandInServer.setLoginType("x");
        GameActivity game;
        try {
            Intent start = GameRun.followSplash(Robolectric.buildActivity(YJSplashActivity.class).setup().get());
            // The first game activity's request is denied. A second one built from the same intent
            // must ask again.
            answer(Robolectric.buildActivity(GameActivity.class, start).setup().get(), PackageManager.PERMISSION_DENIED);
            game = Robolectric.buildActivity(GameActivity.class, start).setup().get();
            // The grant is set in the shadow before answering, so checks after the answer see it.
            permissions(true);
            answer(game, PackageManager.PERMISSION_GRANTED);
            // Init still fails on the login type even with the permissions granted.
            assertTrue(GameRun.waitForText(game, "init -6"));
        } finally {
            StandInServer.reset();
        }
        // The first login's request is denied, which ends that login. The second login asks anew
        // and reaches the account dialog.
        permissions(false);
        GameRun.tapLogin(game);
        answer(game, PackageManager.PERMISSION_DENIED);
        GameRun.tapLogin(game);
        permissions(true);
        answer(game, PackageManager.PERMISSION_GRANTED);
        assertNotNull(GameRun.waitForDialog("账号登录"));
    }

    private static void permissions(boolean granted) {
        String[] names = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        }
    }

    /**
     * This holds the request answered last, so answer never answers the same request twice.
     */
    private ShadowActivity.PermissionsRequest answered;

    /** Answers the game's permission request, which must be a new one. */
    private void answer(Activity game, int result) {
        assertTrue(GameRun.waitFor(() -> shadowOf(game).getLastRequestedPermission() != null
                && shadowOf(game).getLastRequestedPermission() != answered, 5000));
        answered = shadowOf(game).getLastRequestedPermission();
        // Every permission in the request gets the same result.
        int[] results = new int[answered.requestedPermissions.length];
        Arrays.fill(results, result);
        game.onRequestPermissionsResult(answered.requestCode, answered.requestedPermissions, results);
    }

    @Test
    public void progressDialogShowsWhileLoginLoads() {
        GameActivity game = GameRun.launchGame();
        YJAPI.getInstance().login(game);
        assertNotNull(GameRun.waitForDialog("账号登录"));
        Dialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = GameRun.view(dialog, "yj_tv_progress_msg");
            if (dialog instanceof CustProgressDialog && message.getText().toString().contains("正在加载数据")) {
                progress = dialog;
            }
        }
        assertNotNull(progress);
        // The loading dialog was shown while login loaded and is hidden once the login dialog is
        // up.
        assertFalse(progress.isShowing());
    }
}
