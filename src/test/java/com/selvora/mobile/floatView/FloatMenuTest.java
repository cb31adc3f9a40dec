package com.selvora.mobile.floatView;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.gallador.mfmcc.GameActivity;
import com.gallador.mfmcc.GameRun;
import com.selvora.common.ResLoader;
import com.selvora.mobile.fragment.YJHomeDialogFragment;
import com.selvora.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    /** Shown after login, dragged to the right it snaps there, half-hides, keeps its side when turned, goes on logout. */
    @Test
    public void floatBall() {
        SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so the float view has a sensor to listen on. The rotation
        // step below feeds it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        assertTrue(YJFloatView.getInstance().isShowing());
        View ball = ball();
        // The screen is 320 px wide upright and 470 px turned. Snapped to the right, the window's
        // x is 320 minus its width.
        int width = ball.getRootView().getWidth();
        drag(ball, 100, 100);
        // The drag ends at x 250, in the right half of the 320 px screen, so the ball snaps right.
        drag(ball, 250, 300);
        assertEquals(320 - width, x(ball));
        // after about 3 s idle only the 40 px edge icon stays inside the screen
        GameRun.waitFor(new GameRun.Condition() {
            public boolean holds() {
                return x(ball()) == 320 - 40;
            }
        });
        assertEquals(320 - 40, x(ball));

        // Both the display rotation and a sensor event are needed. Gravity along x (9.8) reads as
        // a sideways device.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 3, SystemClock.elapsedRealtimeNanos(),
                new float[]{9.8f, 0f, 0f}));
        GameRun.waitFor(new GameRun.Condition() {
            public boolean holds() {
                // Turned, the right edge is at 470, so the half-hidden ball sits at 470 − 40 =
                // 430.
                return x(ball()) == 470 - 40;
            }
        });
        assertEquals(470 - 40, x(ball));

        GameRun.tap(game, "注销");
        assertTrue(GameRun.waitFor(() -> !YJFloatView.getInstance().isShowing()));
    }

    @Test
    public void hiddenByServerFlag() {
        StandInServer.setHideWindow(1);
        try {
            GameActivity game = GameRun.launchGame();
            GameRun.login(game);
            assertFalse(YJFloatView.getInstance().isShowing());
        } finally {
            StandInServer.setHideWindow(0);
        }
    }

    /** The menu opens beside the ball, on its side, and a tap outside closes it. */
    @Test
    public void menu() throws Exception {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        View ball = ball();
        GameRun.click(ball);
        View menu = GameRun.window("gr_rg_float_radiogroup_left");
        assertEquals("[首页] [消息] [礼包] [客服] ", GameRun.screen(menu));
        // The left menu opens half a ball width plus 15 px from the screen's left edge.
        assertEquals(ball.getWidth() / 2 + 15, ((WindowManager.LayoutParams) menu.getLayoutParams()).x);

        long t = SystemClock.uptimeMillis();
        // A touch at x −20 falls outside the menu window, which closes it.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -20, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(GameRun.window("gr_rg_float_radiogroup_left"));

        Thread.sleep(400);
        drag(ball, 100, 100);
        drag(ball, 250, 300);
        GameRun.click(ball);
        assertNull(GameRun.window("gr_rg_float_radiogroup_left"));
        // Once the ball is on the right, the menu opens as the right-hand group.
        assertTrue(GameRun.window("gr_rg_float_radiogroup_right").isShown());
    }

    /** A listener set after the ball is shown gets the actions of the pages that its menu opens. */
    @Test
    public void laterActionListenerGetsTheMenusActions() {
        GameActivity game = GameRun.launchGame();
        GameRun.login(game);
        List<Integer> actions = new ArrayList<>();
        // Set after login, when the ball is already shown.
        YJFloatView.getInstance().setActionListener((action, container, args) -> actions.add(action));
        GameRun.tapMenu(game, "homepage");
        GameRun.click(GameRun.view(YJHomeDialogFragment.getInstance().getDialog(), "gr_logout_account"));
        // The logout button of the home page reaches the later listener as action 103.
        assertEquals("[103]", actions.toString());
        // The home fragment is a shared instance, so it is closed before the next test.
        YJHomeDialogFragment.getInstance().dismiss();
    }

    private static View ball() {
        return YJFloatView.getInstance().getContentView().findViewById(
                ResLoader.get(YJFloatView.getInstance().getContentView().getContext()).id("img_floatwindows"));
    }

    private static int x(View ball) {
        // The window's x, which is where the ball is on the screen.
        return ((WindowManager.LayoutParams) ball.getRootView().getLayoutParams()).x;
    }

    /** A finger from the ball's corner to (x, y) on the screen, one frame per move. */
    private static void drag(View ball, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down at (5, 5) inside the ball. Move and up use the target point.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        // The loop runs between move and up so the window moves before the finger lifts.
        shadowOf(Looper.getMainLooper()).idle();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
