/*
 * Installs the application as the default handler for uncaught exceptions. At start-up it clears
 * old log files and opens a new timestamped log file. On a crash it writes the device log dump and
 * the stack trace to a crash file. It then passes the crash to the handler installed before this
 * one, or starts the log upload when there was none. Failures while preparing or writing files are
 * caught so they do not interrupt start-up or the crash path.
 */
package com.selvora.mobile;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJApplication;
import com.selvora.game.sdk.net.YJUploadLog;
import com.selvora.mobile.utils.FileUtils;
import com.selvora.mobile.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BaseApplication extends YJApplication implements Thread.UncaughtExceptionHandler {

    private static final String LOG_PREFIX = "yj_";
    private static final String TAG = "YJApp";
    private static final boolean DEBUG = false;

    // 保存替换前的默认异常处理器
    private Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();

    public BaseApplication() {
        Thread.setDefaultUncaughtExceptionHandler(this);
        try {
            // Deletes the previous contents of the log/<package name> folder before a new file is
            // created in it.
            FileUtils.deleteSubFile(getLogExternalRoot().getPath());
            File folder = getLogExternalRoot();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
            // The name is yj_ followed by the date and time down to milliseconds, so files created
            // in separate runs get distinct names.
            String fileName = LOG_PREFIX + sdf.format(new Date()) + ".log";
            File file = new File(folder, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            PrintStream ps = new PrintStream(fos);
        } catch (Exception ex) {
            Log.e(TAG, "Can not initialize log output", ex);
        }
    }

    private File getLogPath() {
        return FileUtils.getRootFile("log");
    }

    /**
     * Returns null when the log root is unavailable; otherwise it appends the package name as a
     * subfolder and creates that folder if needed.
     */
    private File getLogExternalRoot() {
        File root = getLogPath();
        if (root != null) {
            root = new File(root, getPackageName() + File.separator);
            FileUtils.makedirs(root);
        }
        return root;
    }

    private void logcat(PrintWriter ps) {
        try {
            ArrayList<String> commandLine = new ArrayList<>();
            // logcat -d dumps the current buffer and exits, which lets the read loop below end; -v
            // long selects the long format, and *:V includes every tag at verbose level.
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("long");
            commandLine.add("*:V");
            Process process = Runtime.getRuntime().exec(
                    commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String lineSeparator = System.getProperty("line.separator");
            String line;
            // Each line is copied with the platform line separator. An IOException ends the copy
            // quietly, so the stack trace is still written afterwards.
            while ((line = bufferedReader.readLine()) != null) {
                ps.append(line);
                ps.append(lineSeparator);
            }
            bufferedReader.close();
        } catch (IOException e) {
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File folder = getLogPath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
            // The crash file goes to the log root, not the package subfolder. Its name is crash_,
            // then the value Utils.getIMEI returns, then a timestamp, ending in .html.
            String fileName = "crash_" + Utils.getIMEI(getApplicationContext()) + "_" + sdf.format(new Date()) + ".html";
            File file = new File(folder, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            PrintWriter ps = new PrintWriter(fos);
            // The device log dump comes first and the stack trace after it; close flushes both to
            // the file.
            logcat(ps);
            ex.printStackTrace(ps);
            ps.close();
        } catch (Exception e) {

        } finally {
            // This runs in finally, so the crash is handed on even if writing the file failed. The
            // upload starts only when no earlier handler existed.
            if (originalHandler != null) {
                originalHandler.uncaughtException(thread, ex);
            } else {
                YJUploadLog.uploadLogFile();
            }
        }
    }
}
