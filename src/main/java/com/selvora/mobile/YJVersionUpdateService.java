package com.selvora.mobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.YJNewAppVersionInfoBean;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.fragment.YJTipDialogFragment;

/**
 * Version check before login. The listener gets 0 to go on with the login, or -204 when the
 * server forces an update, which stops the login.
 */
public class YJVersionUpdateService {

    public interface OnCallbackListener {
        void callback(int code);
    }

    private static final int UPDATE_NONE = 0;
    /**
     * Any update value other than 0 and 2 gets the dialog that offers the update.
     */
    private static final int UPDATE_FORCED = 2;
    private static final int CODE_CONTINUE = 0;
    private static final int CODE_FORCED = -204;

    /**
     * A single instance. Each init replaces the activity, connector and listener used by later
     * checks.
     */
    private static YJVersionUpdateService instance;
    private Activity activity;
    private IConnector connector;
    private OnCallbackListener listener;

    public static YJVersionUpdateService getInstance() {
        if (instance == null) {
            instance = new YJVersionUpdateService();
        }
        return instance;
    }

    private YJVersionUpdateService() {
    }

    /**
     * Returns this, so init(...).checkUpdate() can be chained.
     */
    public YJVersionUpdateService init(Activity activity, IConnector connector, OnCallbackListener listener) {
        this.activity = activity;
        this.connector = connector;
        this.listener = listener;
        return this;
    }

    public void checkUpdate() {
        if (connector == null) {
            // Without a connector there is nothing to check, so the login goes on.
            callback(CODE_CONTINUE);
            return;
        }
        connector.checkVersionUpdate(new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object result) {
                YJNewAppVersionInfoBean info = result instanceof YJNewAppVersionInfoBean
                        ? (YJNewAppVersionInfoBean) result : null;
                // A failed check, no update or an update without an address lets the login go on.
                if (info == null || info.update == UPDATE_NONE || TextUtils.isEmpty(info.url)
                        || activity == null || activity.isFinishing()) {
                    callback(CODE_CONTINUE);
                    return;
                }
                Log.d("new version " + info.version + ", update=" + info.update);
                showUpdateDialog(info);
            }
        });
    }

    /**
     * An offered update goes on with the login when the dialog closes, whichever button closed
     * it; a forced one shows only the update button and stops the login at once.
     */
    private void showUpdateDialog(final YJNewAppVersionInfoBean info) {
        final boolean forced = info.update == UPDATE_FORCED;
        String content = TextUtils.isEmpty(info.content) ? "发现新版本，是否立即更新？" : info.content;
        String title = TextUtils.isEmpty(info.version) ? "发现新版本" : "发现新版本 " + info.version;

        YJTipDialogFragment dialog = new YJTipDialogFragment();
        // A forced update passes no negative text and hides the negative button below.
        dialog.setDialogArguments(title, content, "立即更新", forced ? null : "稍后再说");
        dialog.hideNegativeButton(forced);
        // A forced dialog cannot be closed with the back key.
        dialog.setCancelable(!forced);
        dialog.setPositiveClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                openUrl(info.url);
            }
        });
        if (!forced) {
            dialog.setCloseListener(new IDismissListener() {
                // Guards against a second dismiss report, so CODE_CONTINUE is sent at most once.
                private boolean answered = false;

                @Override
                public void onDismiss(DialogInterface d, int buttonId) {
                    if (!answered) {
                        answered = true;
                        callback(CODE_CONTINUE);
                    }
                }
            });
        }
        dialog.show(activity);
        // Reported after show, so the dialog stays on screen while the login stops.
        if (forced) {
            callback(CODE_FORCED);
        }
    }

    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starts the viewer as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("open update url failed: " + e);
        }
    }

    private void callback(int code) {
        if (listener != null) {
            listener.callback(code);
        }
    }
}
