package com.gallador.mfmcc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvora.game.sdk.YJSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the app from its launcher to the game activity, prints what the screen
 * shows and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is started and permissions granted before any activity is built.
        GameRun.startServer();
        Activity splash = Robolectric.buildActivity(YJSplashActivity.class).setup().get();
        System.out.println("splash: " + screenText(splash.getWindow().getDecorView()));
        Intent next = GameRun.followSplash(splash);
        System.out.println("splash starts: " + next.getComponent().getClassName());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        // The result is ignored, so after up to 20 s the screen is printed and captured even if
        // "init" never appeared.
        GameRun.waitForText(game, "init");
        View decor = game.getWindow().getDecorView();
        System.out.println("screen: " + screenText(decor));
        // The decor view must have a size by now; createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        // Buttons and edit texts are TextViews too, so their text is included. Views hidden by
        // themselves or by an ancestor are left out.
        if (view instanceof TextView && view.isShown()) {
            sb.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(screenText(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
