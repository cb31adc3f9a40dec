package com.selvora.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.IUI;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.YJSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 未成年人防沉迷：限制未成年人每日累计游戏时长（1.5小时），22时至次日8时不提供游戏服务。
 * The time played is counted while the game is in the foreground and kept per user and day in
 * the preferences, so a new login or a new operator continues from what was already played.
 */
public class YJAntiAddictionOperator {

    /**
     * canContinue false means the time is used up (or the curfew applies) and the user must stop.
     * times is the remaining play time in minutes, msg the text shown to the player.
     */
    public interface AntiAddictionCallback {
        void onAntiAddictionResult(boolean canContinue, int times, String msg);
    }

    /**
     * Each user has one key, this prefix plus the user id. The value is "yyyyMMdd:millis", so the
     * count starts again on a new day.
     */
    private static final String KEY_ONLINE_TIME = "yj_anti_addiction_time_";
    private static final int ADULT_AGE = 18;
    private static final int MAX_AGE = 150;
    /**
     * 90 * 60 * 1000 = 5,400,000 ms, which is 1.5 hours.
     */
    private static final long DAILY_LIMIT_MILLIS = 90 * 60 * 1000L;
    private static final int CURFEW_START_HOUR = 22;
    /**
     * With hours 22 and 8, the curfew runs from 22:00 to 07:59 inclusive.
     */
    private static final int CURFEW_END_HOUR = 8;
    private static final String TIPS_TITLE = "防沉迷提示";

    private final IUI ui;
    /**
     * Uses the main looper, so the time-out and the dialog or toast it leads to run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private AntiAddictionCallback callback;

    private String userId;
    private long usedMillis;
    private boolean counting;
    private long countStart;
    private boolean timeOut;
    private String timeOutMsg;
    private boolean showingTips;

    private final Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            onTimeOut();
        }
    };

    /**
     * The rule is applied on the device; presenter and connector are taken for the caller's
     * signature, no server call is needed once the real-name state is known.
     */
    public YJAntiAddictionOperator(IPresenter presenter, IConnector connector, IUI ui) {
        this.ui = ui;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAntiAddictionCallback(AntiAddictionCallback callback) {
        this.callback = callback;
    }

    /**
     * @param userId 用户ID
     * @param age    年龄；an age that cannot be a real one (from a missing birth year) is handled
     *               as a minor, since the server marked this login as time-limited
     * @param result 网络返回的结果; the only caller passes null and the local rule decides
     */
    public void start(String userId, int age, String result) {
        // Only ages 18 to 150 count as adult. Below 18, or above 150, the time is counted.
        if (age >= ADULT_AGE && age <= MAX_AGE) {
            notifyResult(true, 0, null);
            return;
        }
        // userId must be set before startCounting, because loadUsedMillis reads the key for this
        // user.
        this.userId = userId;
        timeOut = false;
        startCounting();
        // Computed after counting starts, so the time already saved today is included.
        long remain = getRemainMillis();
        if (remain <= 0) {
            onTimeOut();
            return;
        }
        handler.postDelayed(timeOutTask, remain);
        String msg = getRemainText(remain);
        showToast(msg);
        notifyResult(true, toMinutes(remain), msg);
    }

    /**
     * After a time-out this shows the limit dialog, otherwise the remaining time while counting.
     */
    public void showTips(Activity activity) {
        Activity act = activity != null ? activity : this.activity;
        if (timeOut) {
            if (act == null || ui == null) {
                return;
            }
            showingTips = true;
            ui.showDialog(act, TIPS_TITLE, timeOutMsg, "确定", null, null, null, new IDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, int buttonId) {
                    showingTips = false;
                }
            });
        } else if (counting) {
            showToast(getRemainText(getRemainMillis()));
        }
    }

    /**
     * True while the time-limit dialog is on screen.
     */
    public boolean isShowTimeTips() {
        return showingTips;
    }

    /**
     * Stops counting for the session that ended (logout or reset); the time played stays saved.
     */
    public void clear() {
        // Saves first, while userId still names the user who played. Once userId is null, resume
        // does nothing.
        updateTime();
        userId = null;
    }

    /**
     * Adds the time played since the last mark and stops counting; resume starts it again.
     */
    public void updateTime() {
        if (!counting) {
            return;
        }
        // The pending time-out is dropped while paused. resume posts a new one from the time left.
        handler.removeCallbacks(timeOutTask);
        // elapsedRealtime is not moved by changes to the wall clock, so changing the device time
        // does not alter the count.
        usedMillis += SystemClock.elapsedRealtime() - countStart;
        counting = false;
        saveUsedMillis();
    }

    public void resume(Activity activity) {
        if (activity != null) {
            this.activity = activity;
        }
        // No counting after a time-out. The counting check keeps one interval from being added
        // twice.
        if (userId == null || timeOut || counting) {
            return;
        }
        startCounting();
        long remain = getRemainMillis();
        if (remain <= 0) {
            onTimeOut();
            return;
        }
        handler.postDelayed(timeOutTask, remain);
        showToast(getRemainText(remain));
    }

    private void onTimeOut() {
        // Saves the time played before the flag is set. updateTime is a no-op if nothing is
        // counting.
        updateTime();
        timeOut = true;
        // Checks the hour when the time-out fires to tell the curfew apart from the daily limit.
        timeOutMsg = isCurfew(Calendar.getInstance())
                ? "根据国家防沉迷规定，每日22时至次日8时不向未成年人提供游戏服务，请合理安排游戏时间。"
                : "您今日累计游戏时间已满1.5小时，根据国家防沉迷规定，今日无法继续游戏，请合理安排游戏时间。";
        Log.d("anti addiction time out, user " + userId);
        notifyResult(false, 0, timeOutMsg);
    }

    private void startCounting() {
        // Reloads from preferences so time saved by another session or operator is included.
        usedMillis = loadUsedMillis();
        countStart = SystemClock.elapsedRealtime();
        counting = true;
    }

    /**
     * The smaller of the daily time left and the time until the curfew; 0 during the curfew.
     */
    private long getRemainMillis() {
        Calendar now = Calendar.getInstance();
        if (isCurfew(now)) {
            return 0;
        }
        // Adds the running interval without stopping it.
        long played = usedMillis + (counting ? SystemClock.elapsedRealtime() - countStart : 0);
        Calendar curfew = (Calendar) now.clone();
        curfew.set(Calendar.HOUR_OF_DAY, CURFEW_START_HOUR);
        curfew.set(Calendar.MINUTE, 0);
        curfew.set(Calendar.SECOND, 0);
        curfew.set(Calendar.MILLISECOND, 0);
        // isCurfew is false here, so the hour is 8..21 and 22:00 today is still ahead. At 21:30
        // this gives 1,800,000 ms.
        long untilCurfew = curfew.getTimeInMillis() - now.getTimeInMillis();
        // Clamped to 0 once today's time exceeds the limit.
        return Math.max(0, Math.min(DAILY_LIMIT_MILLIS - played, untilCurfew));
    }

    private static boolean isCurfew(Calendar c) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour >= CURFEW_START_HOUR || hour < CURFEW_END_HOUR;
    }

    private static int toMinutes(long millis) {
        // Rounds up to whole minutes. 1 ms gives 1, 60,001 ms gives 2, and 0 gives 0.
        return (int) ((millis + 59999) / 60000);
    }

    private static String getRemainText(long millis) {
        return "您今日剩余游戏时间为" + toMinutes(millis) + "分钟";
    }

    private static String today() {
        // Uses the device's default time zone, so the day changes at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Stored as "yyyyMMdd:millis"; a value from another day counts as nothing played.
     */
    private long loadUsedMillis() {
        Context ctx = activity;
        if (ctx == null || userId == null) {
            // With no context or user, the in-memory count is kept as it is.
            return usedMillis;
        }
        String value = YJSharePreferences.get(ctx, KEY_ONLINE_TIME + userId, "");
        String prefix = today() + ":";
        if (value.startsWith(prefix)) {
            try {
                return Long.parseLong(value.substring(prefix.length()));
            } catch (NumberFormatException e) {
                // A value that cannot be parsed counts as nothing played today.
                return 0;
            }
        }
        return 0;
    }

    private void saveUsedMillis() {
        if (activity == null || userId == null) {
            return;
        }
        YJSharePreferences.save(activity, KEY_ONLINE_TIME + userId, today() + ":" + usedMillis);
    }

    private void showToast(String msg) {
        if (ui != null && activity != null) {
            ui.showToast(activity, msg);
        }
    }

    private void notifyResult(boolean canContinue, int times, String msg) {
        if (callback != null) {
            callback.onAntiAddictionResult(canContinue, times, msg);
        }
    }
}
