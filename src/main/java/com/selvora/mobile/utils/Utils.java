package com.selvora.mobile.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJConstants;
import com.selvora.game.sdk.utils.YJArrays;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public final class Utils {

    private static final Gson GSON = new Gson();

    /** yjGameCid.ini 中的键 */
    private static final String KEY_AGENT_ID = "agent_id";
    private static final String KEY_SITE_ID = "site_id";
    /** yjGameCorps.ini 中的键 */
    private static final String KEY_CORPS_ID = "corps_id";
    /** ini 文件缺失或没有该键时的默认值 */
    private static final String DEFAULT_ID = "0";

    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Shared by all callers and activities, so a quick click on a different button also counts as
     * fast.
     */
    private static long lastClickTime = 0;

    private static final int MAX_DEVICE_ID_LENGTH = 64;

    private Utils() {
    }

    // ---------------------------------------------------------------- JSON / 集合

    /**
     * 空串或不是合法 JSON 时返回 null。
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // Returns null for null, empty or unparsable input; a parse failure is logged, never
        // thrown.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            Log.w("fromJson fail: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Log.w("fromJson fail: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static boolean contain(String[] array, String element) {
        return YJArrays.contain(array, element);
    }

    public static <T> T getElementByList(List<T> list, int index) {
        // An out-of-range index gives null, the same as a null element.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    // ---------------------------------------------------------------- 渠道标识与配置

    /**
     * 代理 id，读 assets/yjGameCid.ini 的 agent_id。
     */
    public static String getAgentId(Context context) {
        return getIniValue(context, YJConstants.INI_FILE_NAME_GAME_CID, KEY_AGENT_ID);
    }

    /**
     * 推广位 id，读 assets/yjGameCid.ini 的 site_id。
     */
    public static String getSiteId(Context context) {
        return getIniValue(context, YJConstants.INI_FILE_NAME_GAME_CID, KEY_SITE_ID);
    }

    /**
     * 公会 id，读 assets/yjGameCorps.ini 的 corps_id。
     */
    public static String getCorpsId(Context context) {
        return getIniValue(context, YJConstants.INI_FILE_NAME_GAME_CORPS, KEY_CORPS_ID);
    }

    private static String getIniValue(Context context, String file, String key) {
        String value = getAssetPropConfig(context, file).get(key);
        // A missing file, a missing key and an empty value all give "0".
        return TextUtils.isEmpty(value) ? DEFAULT_ID : value;
    }

    /**
     * 读取 assets 中的 properties 文件（UTF-8），文件不存在时返回空表。
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties props = new Properties();
            props.load(new InputStreamReader(in, "UTF-8"));
            for (String name : props.stringPropertyNames()) {
                // Keys and values are trimmed, so a trailing space after a value does not change
                // it.
                map.put(name.trim(), props.getProperty(name).trim());
            }
        } catch (IOException e) {
            Log.w("can not read asset " + fileName + ": " + e.getMessage());
        } finally {
            closeQuietly(in);
        }
        return map;
    }

    /**
     * 读取 assets 中的整个文件为字符串（UTF-8）。
     *
     * @throws FileNotFoundException 文件不存在
     */
    public static String getAssetConfigs(Context context, String fileName) throws FileNotFoundException {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return new String(readAll(in), "UTF-8");
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            Log.w("can not read asset " + fileName + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * manifest 的 application meta-data，不存在时返回 null；数值型的值转成字符串。
     */
    public static String getStringFromMetaData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return null;
        }
        // Bundle.get keeps the declared type; numeric manifest values arrive as numbers, hence
        // String.valueOf.
        Object value = metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static int getIntFromMetaData(Context context, String key) {
        return getIntFromMetaData(context, key, 0);
    }

    /**
     * manifest 的 application meta-data 的整数值，不存在或不是数字时返回 def。
     */
    public static int getIntFromMetaData(Context context, String key, int def) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return def;
        }
        Object value = metaData.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            // A boolean meta-data value maps to 1 for true and 0 for false.
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
    }

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    // ---------------------------------------------------------------- 设备标识

    /**
     * 没有 READ_PHONE_STATE 权限或系统不给时返回空串。
     */
    public static String getIMEI(Context context) {
        // Checked first because getDeviceId throws SecurityException without this permission.
        if (PermissionUtils.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * @param useDeviceId IMEI 为空时是否返回 getDeviceParams 保存的设备 id
     */
    public static String getIMEI(Context context, boolean useDeviceId) {
        String imei = getIMEI(context);
        if (TextUtils.isEmpty(imei) && useDeviceId) {
            imei = YJSharePreferences.getString(context, YJSharePreferences.DEVICE_ID);
        }
        return imei;
    }

    /**
     * 取设备 id 并回调一次（OAID SDK 未集成）：依次取已保存的 id、IMEI、国内 adid，都没有则生成一个，
     * 结果保存在 YJSharePreferences.DEVICE_ID 下，之后保持不变。
     */
    public static void getDeviceParams(Activity activity, MiitHelper.AppIdsUpdater updater) {
        Context context = activity.getApplicationContext();
        // Order: stored id, IMEI, adid, random UUID. Once an id is stored it is reused, so an IMEI
        // that becomes available later does not change it.
        String id = YJSharePreferences.getString(context, YJSharePreferences.DEVICE_ID);
        if (!isUsableId(id)) {
            id = getIMEI(context);
        }
        if (!isUsableId(id)) {
            id = CNAdidHelper.getInstance().readCNAdid(context);
        }
        if (!isUsableId(id)) {
            // 32 hex characters once the hyphens are removed, within the 64-character limit.
            id = UUID.randomUUID().toString().replace("-", "");
        }
        // Stored trimmed; isUsableId measures the trimmed length, so the saved id passes the check
        // on the next call.
        id = id.trim();
        YJSharePreferences.save(context, YJSharePreferences.DEVICE_ID, id);
        Log.d("device id: " + id);
        if (updater != null) {
            updater.onIdsAvailable(id);
        }
    }

    private static boolean isUsableId(String id) {
        // Accepts 1 to 64 characters after trimming; longer values are rejected, not shortened.
        return id != null && id.trim().length() > 0 && id.trim().length() <= MAX_DEVICE_ID_LENGTH;
    }

    // ---------------------------------------------------------------- 界面

    /**
     * 两次调用间隔小于 500ms 时返回 true（按 SystemClock.elapsedRealtime 计）。
     */
    public static synchronized boolean isFastDoubleClick(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        // The very first call is never fast. Example: calls at 1000 ms and 1300 ms give true, and
        // 1300 becomes the new reference point.
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to nearest, e.g. 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 图片资源的固有尺寸（px），找不到时为 (0,0)。
     */
    public static Point getDrawableSize(Context context, int resId) {
        Point point = new Point();
        if (resId == 0) {
            return point;
        }
        try {
            Drawable drawable = context.getResources().getDrawable(resId);
            point.set(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
            Log.w("getDrawableSize: " + e.getMessage());
        }
        return point;
    }

    /**
     * 设置对话框背后的变暗程度，0f 不变暗，1f 全黑。
     */
    public static void setBackGroundAlpha(Dialog dialog, Activity activity, float alpha) {
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // dimAmount takes effect only with FLAG_DIM_BEHIND; setAttributes applies it to a window
        // already shown.
        params.dimAmount = alpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    public static void applyDialogCompat(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // The fullscreen flag is set only on API 19 and above; older systems leave the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 在后台线程下载图片，在主线程设置到 imageView；失败时 imageView 保持原样。
     *
     * @param defaultResId 下载前先显示的图片资源，0 表示不设置
     */
    public static void downLoadImage(Context context, final String url, final ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }
        if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The handler is bound to the main looper, so the view is touched only on the UI thread,
        // whatever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        YJThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                // Each call posts its own result, so when one view gets several URLs, the last
                // download to finish is shown.
                final Bitmap bitmap = loadBitmap(url);
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    private static Bitmap loadBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10-second limits for connecting and for each read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = conn.getInputStream();
            byte[] data = readAll(in);
            // decodeByteArray returns null for data that is not an image.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Exception e) {
            Log.w("downLoadImage fail: " + url + " " + e);
            return null;
        } finally {
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    // ---------------------------------------------------------------- 已安装的客户端

    public static boolean isAlipayClientAvailable(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // Any one of the three packages counts as available.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim")
                || isInstalled(context, "com.tencent.qqlite");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void copyQQ2Clipboard(Context context, String qq) {
        CommonUtils.copy2Clipboard(context, "QQ", qq);
    }

    // ---------------------------------------------------------------- 流

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads until end of stream with a 4 KB buffer, holding the whole content in memory.
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                // Close errors are ignored because the data has already been read.
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
