/*
 * Runs the own-account login flow: an optional notice screen, then a saved, history or randomly
 * generated account, the login dialog, a server login, an optional real-name step and a token
 * request. After a successful login result it checks the real-name state, then either shows the
 * float view or runs an anti-addiction check. If that check fails, it logs out and shows
 * time-limit tips. One lazily created instance owns the UI built in onPostInit.
 * isAntiAddictionLimit carries state from that forced logout to the next login call.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.ShowPopImgResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.fragment.IDismissListener;
import com.selvora.mobile.utils.Utils;
import com.selvora.sdk.impl.YJSDKUIImpl;

import java.util.List;

class YJSDK extends BaseSDK {
    private static YJSDK
        instance;
    /**
     * Built once in onPostInit and returned by getOwnerUI, so UI calls made before init find it
     * null.
     */
    private YJSDKUI
        ui;
    /**
     * Set when the anti-addiction check fails. The next login call resets it and returns without
     * loading anything; that next call is the automatic re-login after the forced logout.
     */
    private boolean
        isAntiAddictionLimit = false;

    public static YJSDK getInstance () {
        if (instance == null) {
            instance = new YJSDK();
        }
        return instance;
    }

    @Override
    protected boolean onPostInit (YJSDKParams params) {
        // The null check keeps repeated init from building a second UI and registering its action
        // listener again.
        if (ui == null) {
            ui = new YJSDKUIImpl(iPresenter);
            ui.addActionListener("YJSDKActionListener", new YJSDKActionListener(this, iPresenter, iConnector, ui));
        }
        return true;
    }

    @Override
    protected IUI getOwnerUI () {
        return ui;
    }

    @Override
    public void login (final Activity activity) {
        Log.d("YJSDK:login");
        // The pending flag is cleared here, but isShowTimeLimitTips is checked again on every call
        // and can keep cancelling logins.
        if (isAntiAddictionLimit || isShowTimeLimitTips()) {
            isAntiAddictionLimit = false;
            ui.dismissProgress();
            return;
        }
        ui.showProgress(activity, "正在加载数据...");
        iConnector.getShowPopImage(new RequestCallback() {
            @Override
            public void onRequestFinished (String method, Object data) {
                ui.dismissProgress();
                ShowPopImgResultBean popImgResultBean = (ShowPopImgResultBean) data;
                if (popImgResultBean != null) {
                    // Only a show value of 1 replaces the login with the notice activity and hides
                    // the float view. A null result or any other value goes straight to the login
                    // screen.
                    if (popImgResultBean.getShow() == 1) {
                        ui.hideFloatView();
                        ui.startGameNotifyActivity(activity, popImgResultBean.getImg());
                    } else {
                        showLogin(activity);
                    }
                } else {
                    showLogin(activity);
                }
            }
        });

    }

    void showLogin (final Activity activity) {
        ui.showProgress(activity, "正在加载数据...");
        iConnector.getHistoryAccount(activity, new RequestCallback() {
            @Override
            public void onRequestFinished (String method, Object data) {
                List<AccountInfo> historyAccountList = (List<AccountInfo>) data;
                AccountInfo historyAccount = Utils.getElementByList(historyAccountList, 0);
                // A saved presenter account takes priority and logs in without a dialog.
                // Otherwise, a first history entry with a name prefills the dialog along with the
                // whole list. With no usable history, a random account is requested.
                if (iPresenter.getAccount() != null) {
                    requestLogin(activity, iPresenter.getAccount().getName(), iPresenter.getAccount().getPassword(), null);
                } else {
                    if (historyAccount == null || TextUtils.isEmpty(historyAccount.getName())) {
                        getRandomAccount(activity, new RequestCallback() {
                            @Override
                            public void onRequestFinished (String method, Object data) {
                                FastRegResultBean fastRegResultBean = (FastRegResultBean) data;
                                String account = "";
                                String pwd = "";
                                // The generated name and password are used only when both are
                                // non-empty. Otherwise the dialog still opens with blank fields
                                // after a toast, which uses the server message when there is one.
                                if (fastRegResultBean != null && !(TextUtils.isEmpty(fastRegResultBean.getUname()) || TextUtils
                                    .isEmpty(fastRegResultBean.getPwd()))) {
                                    account = fastRegResultBean.getUname();
                                    pwd = fastRegResultBean.getPwd();
                                } else {
                                    if (fastRegResultBean != null && !TextUtils.isEmpty(fastRegResultBean.msg)) {
                                        ui.showToast(activity, fastRegResultBean.msg);
                                    } else {
                                        ui.showToast(activity, "没有获得默认账号");
                                    }

                                }
                                showLoginDialog(activity, account, pwd, null);
                            }
                        });
                    } else {
                        showLoginDialog(activity, historyAccount.getName(), historyAccount.getPassword(), historyAccountList);
                    }
                }
            }
        });

    }

    void getRandomAccount (Activity activity, RequestCallback callback) {
        // The progress shown here is dismissed by showLoginDialog when the random-account callback
        // reaches it.
        ui.showProgress(activity, "正在加载数据...");
        iConnector.getRandomAccount(activity, callback);
    }

    void requestLogin (final Activity activity, final String account, final String pwd, final RequestCallback callback) {
        Log.d("YJRequestLogin ");
        ui.showProgress(activity, "正在登录...");
        iConnector.login(activity, account, pwd, new RequestCallback() {
            @Override
            public void onRequestFinished (String method, Object data) {
                ui.dismissProgress();
                ui.hideFloatView();
                LoginResultBean loginResultBean = (LoginResultBean) data;
                // Only ret == 1 counts as success. On success, user info and credentials are saved
                // before the real-name decision. On failure, state is cleared and an empty YJToken
                // is reported.
                if (loginResultBean != null && loginResultBean.ret == 1) {
                    // 保存用户信息
                    iPresenter.setUserInfo(loginResultBean);
                    iPresenter.setAccount(account, pwd);
                    // A login that needs real-name checking, from a user not yet verified, waits
                    // on the dialog instead of requesting a token.
                    if (needRealNameVerified(loginResultBean) && !iPresenter.userRealNameVerified()) {
                        showRealNameVerifyDialog(activity, loginResultBean);
                    } else {
                        requestToken(loginResultBean);
                    }
                } else {
                    Log.d("requestLogin Error");
                    clearAll();
                    if (sdkCallBack != null) {
                        sdkCallBack.onLoginResult(new YJToken());
                    }
                }
                // The caller's callback runs last in both branches with the unchanged data,
                // letting the dialog close or show an error.
                if (callback != null) {
                    callback.onRequestFinished(method, data);
                }
            }
        });
    }

    private boolean needRealNameVerified (LoginResultBean loginResultBean) {
        // check_verified 1 or 2 requires the real-name step, e.g. 2 gives true and 0 gives false.
        return loginResultBean.getCheck_verified() == 1 || loginResultBean.getCheck_verified() == 2;
    }

    void requestToken (LoginResultBean loginResultBean) {
        // Combines the login's username and session id with the presenter's device, agent, site
        // and channel values; the channel id becomes a string by concatenation.
        YJLoginParamsBean loginParamsBean = new YJLoginParamsBean(
            loginResultBean.getUname(),
            loginResultBean.getSessionid(),
            iPresenter.getDeviceId(),
            iPresenter.getAgentId(),
            iPresenter.getSiteId(),
            iPresenter.getChannelId() + ""
        );
        String loginParams = Utils.toJson(loginParamsBean);
        Log.d("request token");
        //发送获取token请求
        ui.showProgress(YJState.get().getMainActivity(), "正在登录...");
        // The progress above targets the main activity, because this method has no activity
        // parameter and is also reached from the real-name dialog listener.
        iConnector.requestToken(loginParams);
    }

    @Override
    protected void onLoginResult (boolean isSuccess) {
        // Only a successful result goes on to the real-name state query; a failed result does
        // nothing here.
        if (isSuccess) {
            checkRealNameState();
        }
    }

    @Override
    protected void onRealNameStateResult (boolean isSuccess, RealNameVerifiedResultBean bean) {
        if (isSuccess) {
            // A verified user with loginLimitTime 1 goes through the anti-addiction check with the
            // token's user id and birthday. Any other successful state shows the float view, and a
            // failed query logs out.
            if (bean.data.isVerified == 1 && bean.data.loginLimitTime == 1) {
                antiAddictionInterrupt(
                    String.valueOf(iPresenter.getToken().getUserID()),
                    String.valueOf(bean.data.brithday),
                    null
                );
            } else {
                showFloatView();
            }
        } else {
            logout(YJState.get().getMainActivity());
        }
    }

    @Override
    protected void onPostAntiAddictionInterrupt (boolean isSuccess, int action, String realNameInfo) {
        // Success shows the float view. On failure the flag is set and the user is logged out; the
        // logout callback then shows the tips and calls login, which returns at once because of
        // the flag.
        if (isSuccess) {
            showFloatView();
        } else {
            isAntiAddictionLimit = true;
            logout(
                YJState.get().getMainActivity(),
                new RequestCallback() {
                    @Override
                    public void onRequestFinished (String method, Object data) {
                        showTimeLimitTips(YJState.get().getMainActivity());
                        login(YJState.get().getMainActivity());
                    }
                }
            );
        }
    }

    private void showFloatView () {
        // The float view is created only when hideWindow(true) returns false.
        if (!iPresenter.hideWindow(true)) {
            ui.createFloatView(YJState.get().getMainActivity());
        }
    }

    private void showLoginDialog (
        final Activity activity, String account, String pwd, List<AccountInfo> historyAccountList) {
        // Dismisses any progress left by showLogin or getRandomAccount before the dialog appears.
        ui.dismissProgress();
        ui.showLoginDialog(
            activity,
            account,
            pwd,
            historyAccountList,
            new YJLoginDialog.OnClickLoginListener() {

                @Override
                public void onClick (
                    String name,
                    String password,
                    final YJLoginDialog dialog) {
                    // A failed login clears the state, which closes every open container; the
                    // dialog leaves that set so that it stays open on failure.
                    ActionContainerSet.get().remove(dialog);
                    requestLogin(activity, name, password, new RequestCallback() {
                        @Override
                        public void onRequestFinished (String method, Object data) {
                            // The dialog closes only on ret == 1. Otherwise it stays open and a
                            // toast shows the server message, or a default text when there is
                            // none.
                            dialog.hideProgress();
                            LoginResultBean loginResultBean = (LoginResultBean) data;
                            if (loginResultBean != null && loginResultBean.ret == 1) {
                                //登陆成功
                                dialog.dismiss();
                            } else {
                                String errorMsg = "登录异常，请重试！";
                                if (loginResultBean != null && !TextUtils.isEmpty(loginResultBean.msg)) {
                                    errorMsg = loginResultBean.msg;
                                }
                                ui.showToast(activity, errorMsg);
                            }
                        }
                    });
                }
            }
        );
    }

    private void showRealNameVerifyDialog (final Activity activity, final LoginResultBean result) {
        IDismissListener exitListener = null;
        // Only check_verified 1 gets a dismiss listener, which requests the token when the
        // fragment closes with any button but the positive one. With 2, no listener is passed, so
        // this method sets up no path to a token.
        if (result.getCheck_verified() == 1) {
            exitListener = new IDismissListener() {
                @Override
                public void onDismiss (DialogInterface dialogInterface, int buttonId) {
                    if (buttonId != DialogInterface.BUTTON_POSITIVE) {
                        requestToken(result);
                    }
                }
            };
        }
        ui.showRealNameFragment(activity, 1, false, exitListener);
    }

    @Override
    public void logout (Activity activity) {
        logout(activity, null);
    }

    void logout (Activity activity, final RequestCallback callback) {
        // Without a logged-in user, only local state is cleared and neither the callback nor
        // logoutResultCallback runs. In that case the anti-addiction path shows no tips and does
        // not re-login.
        if (!iPresenter.isLogged()) {
            clearAll();
        } else {
            ui.showProgress(activity, "正在注销");
            iConnector.logout(activity, new RequestCallback() {
                @Override
                public void onRequestFinished (String method, Object data) {
                    ui.dismissProgress();
                    clearAll();
                    Log.d("YJSDK logout");
                    if (callback != null) {
                        callback.onRequestFinished(method, data);
                    }
                    logoutResultCallback();
                }
            });
        }
    }

    @Override
    public void onCreate (Activity activity) {
        Log.d("YJSDK onCreate");
        super.onCreate(activity);
    }

    @Override
    public void onPause (Activity activity) {
        Log.d("YJSDK onPause");
        super.onPause(activity);
    }

    @Override
    public void onResume (Activity activity) {
        Log.d("YJSDK onResume");
        super.onResume(activity);
    }

}
