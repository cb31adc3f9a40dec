package com.selvora.game.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.stub.StandInServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test launches the game through GameRun against StandInServer. Login state can already be
 * set after launch, so helpers such as loggedOutGame check it first.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {

    @Before
    public void defaultServer() {
        // This undoes settings a previous test left on StandInServer, such as a version update
        // offer or a login type.
        StandInServer.reset();
    }

    /** No reply to a request of this test lands in the next one. */
    @After
    public void settle() {
        GameRun.settle();
    }

    @Test
    public void roleDataGoesToServerAndStaysInState() {
        GameActivity game = GameRun.launchGame();
        // Role data is looked up by uid, and "nologin" is the key used when nobody is logged in.
        String uid = YJAPI.getInstance().getUid() == null ? "nologin" : YJAPI.getInstance().getUid();
        // The count is taken before the tap, so the wait below sees this request and not an
        // earlier one.
        final int sent = StandInServer.count("/getUserInfo.php");
        GameRun.tap(game, "提交角色");
        assertTrue(GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                return StandInServer.count("/getUserInfo.php") > sent;
            }
        }));
        Map<String, String> data = StandInServer.roleData(uid);
        assertEquals("3", data.get("dataType"));
        assertEquals("1001", data.get("appid"));
        assertEquals("67", data.get("mtype"));
        assertEquals("1", data.get("serverID"));
        assertEquals("一区", data.get("serverName"));
        assertEquals("10001", data.get("roleID"));
        assertEquals("勇者", data.get("roleName"));
        assertEquals("10", data.get("roleLevel"));
        assertEquals("0", data.get("moneyNum"));
        // Besides the server's copy, the submitted role also stays in YJState.
        assertEquals("10001", YJState.get().getUserExtraData().getRoleID());
    }

    @Test
    public void grantedPermissionCallsTheGameBackWithItsCode() {
        GameActivity game = GameRun.launchGame();
        assertFalse(YJAPI.getInstance().hasPermission(Manifest.permission.CAMERA));
        // A one-element array lets the anonymous callback store the code it receives. 0 means it
        // was not called, since the codes used here are 7 and 8.
        final int[] granted = {0};
        YJAPI.getInstance().requestPermission(game, 7, callback(granted), Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // The shadow grant comes before the result is delivered, so hasPermission reads true
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, granted[0]);
        assertTrue(YJAPI.getInstance().hasPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void deniedPermissionAsksAgainOrSendsToSettings() {
        GameActivity game = GameRun.launchGame();
        final int[] granted = {0};
        YJAPI.getInstance().requestPermission(game, 8, callback(granted), Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // the player may still be asked: the rationale offers to ask again
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(again).getMessage().toString().contains("重新申请"));
        GameRun.click(again.getButton(DialogInterface.BUTTON_POSITIVE));
        // Asking again issues a fresh request with the same request code.
        assertEquals(request.requestCode, shadowOf(game).getLastRequestedPermission().requestCode);

        // "don't ask again": the player is sent to the settings; the grant counts on return
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        GameRun.click(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        // The callback stays uncalled while the player is in the settings. The grant is only
        // picked up by onResume after it has been given.
        assertEquals(0, granted[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        YJAPI.getInstance().onResume(game);
        assertEquals(8, granted[0]);
    }

    @Test
    public void offeredUpdateShowsItsDialogThenLoginGoesOn() {
        GameActivity game = loggedOutGame();
        // With 1, the dialog can be cancelled and login goes on. forcedUpdateStopsLogin uses 2,
        // where it can't.
        StandInServer.setVersionUpdate(1, "2.0.0");
        // A rise in "news" requests shows that login went past the update check. The count must
        // not move while the dialog shows.
        final int notices = StandInServer.count("news");
        GameRun.tapLogin(game);
        Dialog update = GameRun.waitForDialog("发现新版本2.0.0");
        assertEquals(notices, StandInServer.count("news"));
        GameRun.click(GameRun.view(update, "gr_tip_dialogfragment_cancel_btn"));
        assertTrue(GameRun.waitFor(new GameRun.Condition() {
            @Override
            public boolean holds() {
                return StandInServer.count("news") > notices;
            }
        }));
    }

    @Test
    public void forcedUpdateStopsLogin() {
        GameActivity game = loggedOutGame();
        StandInServer.setVersionUpdate(2, "2.0.0");
        int notices = StandInServer.count("news");
        GameRun.tapLogin(game);
        Dialog update = GameRun.waitForDialog("发现新版本2.0.0");
        // A forced update hides the cancel button, and back does not dismiss the dialog.
        assertEquals(View.GONE, GameRun.view(update, "gr_tip_dialogfragment_cancel_btn").getVisibility());
        update.onBackPressed();
        assertTrue(update.isShowing());
        GameRun.click(GameRun.view(update, "gr_tip_dialogfragment_confirm_btn"));
        Intent download = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Confirm opens the download link for the offered version.
        assertTrue(download.getDataString().endsWith("game-2.0.0.apk"));
        GameRun.pause();
        // Even after GameRun.pause, the login must not have moved on, and the player stays logged
        // out.
        assertEquals(notices, StandInServer.count("news"));
        assertFalse(YJAPI.getInstance().isLogged());
    }

    @Test
    public void smallCalls() {
        GameActivity game = loggedOutGame();
        assertNull(YJAPI.getInstance().getUid());
        assertEquals("1", YJAPI.getInstance().getAgentId());
        assertEquals("1.2.0", YJAPI.getInstance().getVersion());

        // Each pair is an argument and its expected orientation. 7 lies outside 0 to 2 and gives
        // sensor, like 2.
        int[][] orientations = {{0, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT}, {1, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE},
                {2, ActivityInfo.SCREEN_ORIENTATION_SENSOR}, {7, ActivityInfo.SCREEN_ORIENTATION_SENSOR}};
        for (int[] o : orientations) {
            YJAPI.getInstance().setScreenOrientation(o[0]);
            assertEquals(o[1], YJState.get().getScreenOrientation());
        }

        ShadowLog.clear();
        YJAPI.getInstance().setLogDebug(false);
        YJAPI.getInstance().printVersion();
        // With debug logging off, printVersion writes nothing under the "version" tag.
        assertTrue(ShadowLog.getLogsForTag("version").isEmpty());
        YJAPI.getInstance().setLogDebug(true);
        YJAPI.getInstance().printVersion();
        assertEquals("v1.2.0", ShadowLog.getLogsForTag("version").get(0).msg);

        GameRun.tapLogin(game);
        Dialog login = GameRun.waitForDialog("账号登录");
        GameRun.click(GameRun.view(login, "gr_account_login_log"));
        GameRun.waitForText(game, "login ");
        assertTrue(YJAPI.getInstance().isLogged());
        String name = YJAPI.getInstance().getAccount();
        assertEquals(String.valueOf(StandInServer.userId(name)), YJAPI.getInstance().getUid());
        assertTrue(GameRun.screen(game).contains("login " + YJAPI.getInstance().getUid() + " " + name));
    }

    @Test
    public void callReachesTheUserPluginMethod() {
        // Both plugin tests set login type "0" before launch.
        StandInServer.setLoginType("0");
        GameActivity game = GameRun.launchGame();
        // "pay" through call returns null here, while "exit" reaches the plugin and the game shows
        // "exit".
        assertNull(YJAPI.getInstance().call("pay", game));
        YJAPI.getInstance().call("exit", game);
        assertTrue(GameRun.waitForText(game, "exit"));
    }

    @Test
    public void lifecycleReachesTheActivePlugin() {
        StandInServer.setLoginType("0");
        GameRun.launchGame();
        // A second activity's lifecycle reaches the channel SDK. Setup makes it the main activity,
        // and destroy clears it to null.
        ActivityController<GameActivity> next = Robolectric.buildActivity(GameActivity.class).setup();
        assertSame(next.get(), MiCommplatform.getInstance().getMainActivity());
        next.pause().stop().destroy();
        assertNull(MiCommplatform.getInstance().getMainActivity());
    }

    @Test
    public void batteryLevelIsStoredForTheActivationReport() {
        GameActivity game = GameRun.launchGame();
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        GameRun.pause();
        assertEquals("42", YJSharePreferences.getString(game, YJSharePreferences.PHONE_BATTERY));
    }

    /**
     * This returns a launched game with nobody logged in, logging out and waiting only if launch
     * left a user logged in.
     */
    private static GameActivity loggedOutGame() {
        GameActivity game = GameRun.launchGame();
        if (YJAPI.getInstance().isLogged()) {
            YJAPI.getInstance().logout(game);
            GameRun.waitFor(new GameRun.Condition() {
                @Override
                public boolean holds() {
                    return !YJAPI.getInstance().isLogged();
                }
            });
        }
        GameRun.pause();
        return game;
    }

    /**
     * The callback writes the response code into granted[0].
     */
    private static YJAPI.PermissionGrantedCallback callback(final int[] granted) {
        return new YJAPI.PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted(int responseCode) {
                granted[0] = responseCode;
            }
        };
    }
}
