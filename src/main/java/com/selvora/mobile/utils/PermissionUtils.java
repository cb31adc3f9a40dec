package com.selvora.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.selvora.common.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限申请（Activity.requestPermissions），结果经 PermissionGrant 回调给 PermissionHelper。
 */
public class PermissionUtils {

    /** 一次申请多个权限时使用的 requestCode */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * Each code is also the requestCode of a single-permission request, so codes must stay unique
     * and differ from CODE_MULTI_PERMISSION (100). The label is what dialogs show, and permissions
     * that share a label are shown once.
     */
    public enum Permission {
        READ_CALENDAR("android.permission.READ_CALENDAR", 1, "日历"),
        WRITE_CALENDAR("android.permission.WRITE_CALENDAR", 2, "日历"),
        CAMERA("android.permission.CAMERA", 3, "相机"),
        READ_CONTACTS("android.permission.READ_CONTACTS", 4, "通讯录"),
        WRITE_CONTACTS("android.permission.WRITE_CONTACTS", 5, "通讯录"),
        GET_ACCOUNTS("android.permission.GET_ACCOUNTS", 6, "通讯录"),
        ACCESS_FINE_LOCATION("android.permission.ACCESS_FINE_LOCATION", 7, "位置"),
        ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION", 8, "位置"),
        RECORD_AUDIO("android.permission.RECORD_AUDIO", 9, "麦克风"),
        READ_PHONE_STATE("android.permission.READ_PHONE_STATE", 10, "电话"),
        CALL_PHONE("android.permission.CALL_PHONE", 11, "电话"),
        READ_CALL_LOG("android.permission.READ_CALL_LOG", 12, "通话记录"),
        WRITE_CALL_LOG("android.permission.WRITE_CALL_LOG", 13, "通话记录"),
        BODY_SENSORS("android.permission.BODY_SENSORS", 14, "传感器"),
        SEND_SMS("android.permission.SEND_SMS", 15, "短信"),
        RECEIVE_SMS("android.permission.RECEIVE_SMS", 16, "短信"),
        READ_SMS("android.permission.READ_SMS", 17, "短信"),
        READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE", 18, "存储"),
        WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE", 19, "存储");

        private final String permission;
        private final int code;
        private final String label;

        Permission(String permission, int code, String label) {
            this.permission = permission;
            this.code = code;
            this.label = label;
        }

        public String getPermission() {
            return permission;
        }

        public int getCode() {
            return code;
        }

        /**
         * 按权限名查找，不在列表中的权限返回 null。
         */
        public static Permission valuesOf(String permission) {
            // Linear scan; a null or unknown name gives null.
            for (Permission p : values()) {
                if (p.permission.equals(permission)) {
                    return p;
                }
            }
            return null;
        }

        /**
         * 列表中有的权限，不认识的权限名被略过。
         */
        public static Permission[] subValues(String... permissions) {
            List<Permission> list = new ArrayList<>();
            if (permissions != null) {
                for (String name : permissions) {
                    Permission p = valuesOf(name);
                    if (p != null) {
                        list.add(p);
                    } else {
                        Log.w("unknown permission: " + name);
                    }
                }
            }
            // Keeps the input order; the result is shorter than the input when names are unknown.
            return list.toArray(new Permission[list.size()]);
        }

        public static String[] names(Permission... permissions) {
            // A null array yields an empty result; a null element would throw.
            String[] names = new String[permissions == null ? 0 : permissions.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions[i].permission;
            }
            return names;
        }

        /**
         * 一组权限的标识串，如 "_10_19"，用作请求的 key。
         */
        public static String code(String... permissions) {
            StringBuilder sb = new StringBuilder();
            if (permissions != null) {
                for (String name : permissions) {
                    Permission p = valuesOf(name);
                    // Unknown names are appended as they are, e.g. CAMERA plus "x.y" gives
                    // "_3_x.y". The key depends on order, so the same set in another order gives a
                    // different key.
                    sb.append('_').append(p != null ? String.valueOf(p.code) : name);
                }
            }
            return sb.toString();
        }
    }

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode, Permission... permissions);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Before API 23, permissions are fixed at install, so this check reflects the manifest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.checkPermission(permission, Process.myPid(), Process.myUid());
        }
        return context.checkSelfPermission(permission);
    }

    /**
     * 已授权时直接回调，否则向系统申请，结果在 requestPermissionsResult 中处理。
     */
    public static void requestPermission(Activity activity, Permission permission, PermissionGrant grant) {
        if (activity == null || permission == null) {
            return;
        }
        if (checkSelfPermission(activity, permission.getPermission()) == PackageManager.PERMISSION_GRANTED) {
            // Calls back synchronously, so grant must not be null here.
            grant.onPermissionGranted(permission.getCode(), permission);
            return;
        }
        request(activity, permission.getCode(), new String[]{permission.getPermission()});
    }

    /**
     * 全部已授权时直接回调（requestCode 为 100），否则申请其中未授权的。
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String... permissions) {
        if (activity == null) {
            return;
        }
        // Only the denied permissions are requested, but the direct callback below reports every
        // recognised permission.
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
        }
        if (denied.isEmpty()) {
            // Unknown names are checked but left out of the callback. A null or empty list calls
            // back at once with an empty array.
            grant.onPermissionGranted(CODE_MULTI_PERMISSION, Permission.subValues(permissions));
            return;
        }
        request(activity, CODE_MULTI_PERMISSION, denied.toArray(new String[denied.size()]));
    }

    /**
     * 首次申请直接弹系统框；之前被拒过（系统建议说明理由）时先说明再申请。
     */
    private static void request(final Activity activity, final int requestCode, final String[] permissions) {
        // Below API 23 nothing is requested and no callback follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The first request always goes straight to the system dialog, whatever the rationale flag
        // says.
        boolean first = PermissionHelper.getInstance(activity).isFirstRequestPermission();
        if (!first && shouldShowRationale(activity, permissions)) {
            showDialog(activity, "需要" + labels(permissions) + "权限才能正常使用，请允许。", "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(permissions, requestCode);
                        }
                    });
        } else {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 把已授权的权限回调给 grant；被拒的：还可再申请时询问是否重新申请，选了“不再询问”时引导到
     * 系统设置（PermissionHelper 在返回后的 onResume 中重新检查）。
     */
    public static void requestPermissionsResult(final Activity activity, final int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // Ignores other request codes, so an activity can forward every onRequestPermissionsResult
        // here.
        if (activity == null || permissions == null || grantResults == null || !isOwnRequestCode(requestCode)) {
            return;
        }
        List<String> granted = new ArrayList<>();
        final List<String> denied = new ArrayList<>();
        // Bounded by both arrays. An empty grantResults, as when the request is interrupted, gives
        // no callback and no dialog.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Granted permissions are reported even when others were denied; grant hears nothing about
        // the denied ones.
        if (!granted.isEmpty()) {
            grant.onPermissionGranted(requestCode, Permission.subValues(granted.toArray(new String[granted.size()])));
        }
        if (denied.isEmpty()) {
            return;
        }
        final String[] deniedArray = denied.toArray(new String[denied.size()]);
        Log.w("permission denied: " + denied);
        // True means the system dialog can still be shown again. False after a denial means
        // further requests are refused without a dialog, so the user is sent to settings instead.
        if (shouldShowRationale(activity, deniedArray)) {
            showDialog(activity, "未获得" + labels(deniedArray) + "权限，部分功能无法使用，是否重新申请？", "重新申请",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(deniedArray, requestCode);
                        }
                    });
        } else {
            showDialog(activity, "缺少" + labels(deniedArray) + "权限，请在“设置-应用-权限”中开启。", "去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Must run before leaving, so PermissionHelper rechecks the
                            // permissions on return.
                            PermissionHelper.getInstance(activity).notifyStartSetting();
                            openAppSettings(activity);
                        }
                    });
        }
    }

    private static boolean isOwnRequestCode(int requestCode) {
        // Accepts exactly the codes this class uses: 100 or one of the enum codes.
        if (requestCode == CODE_MULTI_PERMISSION) {
            return true;
        }
        for (Permission p : Permission.values()) {
            if (p.getCode() == requestCode) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // One permission that warrants a rationale is enough.
        for (String p : permissions) {
            if (activity.shouldShowRequestPermissionRationale(p)) {
                return true;
            }
        }
        return false;
    }

    private static String labels(String[] permissions) {
        // A LinkedHashSet drops repeated labels and keeps first-seen order; READ_SMS and SEND_SMS
        // give a single "短信". Unknown names show as the raw permission string.
        Set<String> set = new LinkedHashSet<>();
        for (String name : permissions) {
            Permission p = Permission.valuesOf(name);
            set.add(p != null ? p.label : name);
        }
        StringBuilder sb = new StringBuilder();
        for (String s : set) {
            if (sb.length() > 0) {
                sb.append('、');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private static void showDialog(Activity activity, String message, String okText,
                                   DialogInterface.OnClickListener okListener) {
        // For a finishing activity there is no dialog, so the follow-up request or settings step
        // is skipped.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the user must press a button; "取消" only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .show();
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the general settings screen when no app-details screen exists.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
