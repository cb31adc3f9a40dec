package com.selvora.mobile;

import android.os.Environment;

import com.selvora.mobile.utils.FileUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /** The handler the application takes over when it is created; it notes what reaches it. */
    @BeforeClass
    public static void previousHandler() {
        // Set before the tests, so the application created for each test finds this as the handler
        // it hands crashes on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // A system property carries the message out of the handler for the assert.
                System.setProperty("crash.handedOn", e.getMessage());
            }
        });
    }

    @Test
    public void crashIsWrittenToTheLogFolderThenHandedOn() throws Exception {
        // External storage is reported as mounted before the crash is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom in game"));

        File[] crashes = FileUtils.getRootFile("log").listFiles();
        // Exactly one file is expected, so the log folder must hold nothing else before this
        // crash.
        assertEquals(1, crashes.length);
        assertTrue(crashes[0].getName().startsWith("crash_"));
        String text = new String(Files.readAllBytes(crashes[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: boom in game"));
        assertEquals("boom in game", System.getProperty("crash.handedOn"));
    }
}
