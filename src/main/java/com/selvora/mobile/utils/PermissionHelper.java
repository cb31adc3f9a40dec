/*
 * Tracks pending permission requests by string key and fires each request's callback once all of
 * its permissions are granted. requestPermission stores a PermissionRequest in a concurrent map
 * and hands the system request to PermissionUtils with one shared listener. That listener,
 * onRequestPermissionsResult, and onResume after notifyStartSetting all end in permissionGrant.
 * permissionGrant rechecks every pending request and removes the ones whose callback ran. The host
 * Activity must forward its onRequestPermissionsResult and onResume calls for callbacks to fire.
 */
package com.selvora.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selvora.common.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionHelper {

    private Context mContext;
    private static PermissionHelper singleton = null;
    private Map<String, PermissionRequest> permissionRequestMap;
    /**
     * Set by notifyStartSetting and cleared by the next onResume, so a return from the settings
     * screen triggers exactly one recheck.
     */
    private boolean gotoSetting = false;
    private PermissionUtils.PermissionGrant permissionGrant;

    private PermissionHelper(Context context) {
        // Only the application context is kept, so the singleton holds no reference to an
        // Activity.
        mContext = context.getApplicationContext();
        permissionRequestMap = new ConcurrentHashMap<>();
        // The listener forwards only the request code; grants are re-read from the system in
        // permissionGrant rather than taken from its arguments.
        permissionGrant = new PermissionUtils.PermissionGrant() {
            @Override
            public void onPermissionGranted(int requestCode, PermissionUtils.Permission... permissions) {
                PermissionHelper.this.permissionGrant(requestCode);
            }
        };
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static PermissionHelper getInstance(Context context) {
        synchronized (PermissionHelper.class) {
            if (singleton == null) {
                singleton = new PermissionHelper(context);
            }
        }
        return singleton;
    }

    /**
     * Each pending request is rechecked, and one fires only if all of its permissions are granted
     * and its code matches, or the code is negative. A denied request stays in the map for a later
     * recheck. For example, with a single-permission request and a multi-permission request
     * pending, a reply carrying the single permission's code can fire only the first.
     */
    private void permissionGrant(int requestCode) {
        Iterator<Map.Entry<String, PermissionRequest>> it = permissionRequestMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PermissionRequest> entry = it.next();
            PermissionRequest req = entry.getValue();
            boolean result = req.getResult(mContext);
            if (result && req.permissionCallback != null) {
                if (requestCode < 0 || requestCode == req.requestCode) {//当requestCode 小于0 代表直接从设置中回调回来，所以需要执行所有注册回来的Callback
                    req.permissionCallback.onPermissionGranted(req.key, req.permissionsArray);
                    // Removing through the iterator is allowed here because ConcurrentHashMap
                    // iterators support remove, and it makes each callback fire once.
                    it.remove();
                }
            }
            // Every entry is logged, including those just removed.
            Log.e("PermissionRequest:" + entry.getKey() + ", result:" + result);
        }
    }

    public void requestPermission(Activity activity, PermissionGrantedCallback callback, String... permissions) {
        requestPermission(activity, null, callback, permissions);
    }

    public void requestPermission(Activity activity, String key, PermissionGrantedCallback callback, String... permissions) {
        // The default key is the Activity's simple class name plus the permissions' code, so the
        // same permissions requested again from the same Activity class replace the earlier entry.
        if (TextUtils.isEmpty(key)) {
            key = activity.getClass().getSimpleName() + PermissionUtils.Permission.code(permissions);
        }
        PermissionRequest request = new PermissionRequest(key, callback, permissions);
        permissionRequestMap.put(key, request);
        // One permission goes through the single-permission path, and several go through the
        // multi-permission path.
        if (request.permissions.length == 1) {
            PermissionUtils.requestPermission(activity, request.permissions[0], permissionGrant);
        } else {
            PermissionUtils.requestMultiPermissions(activity, permissionGrant, PermissionUtils.Permission.names(request.permissions));
        }
    }

    private static final String KEY_FIRST_REQUEST = "yj_first_request";

    /**
     * Returns true only on the very first call, because false is saved right after reading and the
     * value is persisted.
     */
    boolean isFirstRequestPermission() {
        boolean isFirst = YJSharePreferences.get(mContext, KEY_FIRST_REQUEST, true);
        YJSharePreferences.save(mContext, KEY_FIRST_REQUEST, false);
        return isFirst;
    }

    public boolean hasPermission(Context context, String permissionName) {
        return PermissionUtils.checkSelfPermission(context, permissionName)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results are ignored when nothing is pending, so a stray result cannot run the listener.
        if (permissionRequestMap != null && permissionRequestMap.size() != 0) {
            PermissionUtils.requestPermissionsResult(activity, requestCode, permissions, grantResults, permissionGrant);
        }
    }

    void notifyStartSetting() {
        gotoSetting = true;
    }

    public void onResume(Activity activity) {
        if (gotoSetting) {//从设置页返回后在 onResume 中重新检查权限
            gotoSetting = false;
            if (permissionRequestMap != null && permissionRequestMap.size() != 0) {
                // The log message says "permissions length" but prints the number of pending
                // requests.
                Log.e("Permission onResume, permissions length:" + permissionRequestMap.size());
                permissionGrant(-1);
            }
        }
    }

    /**
     * Holds one registration: parsed permissions, their names for the callback, the last check
     * results, and the code that permissionGrant matches against.
     */
    class PermissionRequest {
        private String key;
        public PermissionUtils.Permission[] permissions;
        public int requestCode;
        public PermissionGrantedCallback permissionCallback;
        private String[] permissionsArray;
        private int[] grantArray;


        /**
         * A call with one String picks this fixed-arity constructor over the varargs one, while
         * requestPermission's String[] always picks the varargs one.
         */
        public PermissionRequest(String key, PermissionGrantedCallback callback, String permission) {
            this(key, PermissionUtils.Permission.valuesOf(permission), callback);
        }

        public PermissionRequest(String key, PermissionGrantedCallback callback, String... permissions) {
            this(key, PermissionUtils.Permission.subValues(permissions), callback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission permission, PermissionGrantedCallback callback) {
            this(key, new PermissionUtils.Permission[]{permission}, callback);
        }

        private PermissionRequest(String key, PermissionUtils.Permission[] requested, PermissionGrantedCallback callback) {
            this.key = key;
            this.permissions = requested;
            permissionCallback = callback;
            permissionsArray = PermissionUtils.Permission.names(requested);
            grantArray = new int[permissions.length];
            // The code is the permission's own code for a single permission and
            // CODE_MULTI_PERMISSION otherwise, which matches the code the two PermissionUtils
            // paths are expected to report.
            requestCode = PermissionUtils.CODE_MULTI_PERMISSION;
            if (permissions.length == 1) {
                requestCode = permissions[0].getCode();
            }
        }

        /**
         * Checks every permission without stopping at a denial, so grantArray always holds one
         * fresh result per permission, in request order.
         */
        boolean getResult(Context context) {
            boolean isGrant = true;
            int index = 0;
            for (PermissionUtils.Permission p : permissions) {
                String requestPermission = p.getPermission();
                int checkPermission = PermissionUtils.checkSelfPermission(context, requestPermission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                }
                grantArray[index++] = checkPermission;
            }
            return isGrant;
        }

        public String[] getPermissionsArray() {
            return permissionsArray;
        }

        public int[] getGrantArray() {
            return grantArray;
        }
    }

    /**
     * 需要满足权限的回调
     */
    public interface PermissionGrantedCallback {
        /**
         * @param key         申请权限的key
         * @param permissions 授权的权限数组
         */
        void onPermissionGranted(String key, String... permissions);
    }
}
