// Stand-in for the Xiaomi game-centre SDK entry point (com.xiaomi.gamecenter.sdk.MiCommplatform): a plain local sign-in and billing service.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Random;

/**
 * Answers every call on the main thread. Sign-in succeeds (code 0) with one account whose uid is
 * generated once per process; a purchase is answered as cancelled (-18004, nothing paid); the exit
 * dialog is answered as confirmed (10001). A test's own call can set the next answer of each with
 * setNextLoginResult / setNextPayResult / setNextExitResult; that answer is used once.
 */
public class MiCommplatform {

    public static final int LOGIN_SUCCESS = 0;
    public static final int PAY_CANCELLED = -18004;
    public static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance;
    private static Handler mainHandler;
    private static Integer nextLoginResult;
    private static Integer nextPayResult;
    private static Integer nextExitResult;

    private final String uid = String.valueOf(100000000L + new Random().nextInt(900000000));
    private MiAppInfo appInfo;
    private MiBuyInfo lastBuyInfo;
    private RoleData lastRoleData;
    private Activity mainActivity;

    private MiCommplatform() {
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishInitProcess(new ArrayList<String>(), 0);
            }
        });
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = take(nextLoginResult, LOGIN_SUCCESS);
        nextLoginResult = null;
        final MiAccountInfo account = code == LOGIN_SUCCESS ? new MiAccountInfo(uid) : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, account);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        final int code = take(nextPayResult, PAY_CANCELLED);
        nextPayResult = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        final int code = take(nextExitResult, EXIT_CONFIRMED);
        nextExitResult = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(code);
            }
        });
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        lastRoleData = roleData;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public void onMainActivityDestory(Activity activity) {
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }

    /** The app info given to Init, null before it. */
    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    /** The last purchase request received. */
    public MiBuyInfo getLastBuyInfo() {
        return lastBuyInfo;
    }

    /** The last role data received. */
    public RoleData getLastRoleData() {
        return lastRoleData;
    }

    /** The activity given to onMainActivityCreate, until it is destroyed. */
    public Activity getMainActivity() {
        return mainActivity;
    }

    public static void setNextLoginResult(int code) {
        nextLoginResult = code;
    }

    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public static void setNextExitResult(int code) {
        nextExitResult = code;
    }

    private static int take(Integer next, int def) {
        return next != null ? next : def;
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
