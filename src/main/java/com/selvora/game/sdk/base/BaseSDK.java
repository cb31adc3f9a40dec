/*
 * Supplies default SDK behaviour that concrete SDKs extend. init stores the presenter and
 * connector, builds the default UI, registers a shared action listener and then runs the
 * onPostInit hook. UI containers raise request codes through that listener, and handleBaseAction
 * and handlePayAction route each code to a connector request. Each request's callback pushes the
 * result back to the container through notifyDataChanged. Payment uploads open a web pay activity
 * when they succeed; failures and order-state checks report numeric codes through sdkCallBack.
 * Anti-addiction state lives in one operator, created per check and updated from the pause and
 * resume hooks, and init must run first because nearly every path dereferences iPresenter,
 * iConnector or mUi.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJConstants;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.impl.YJDefaultUI;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.model.RealNameVerifiedResultBean;
import com.selvora.game.sdk.net.model.RechargeWebJavaBean;
import com.selvora.game.sdk.net.utils.DateTool;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.YJAntiAddictionOperator;
import com.selvora.mobile.activity.YJWebReActivity;
import com.selvora.mobile.fragment.YJExitDialogFragment;
import com.selvora.mobile.utils.PermissionHelper;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.web.activity.H5Activity;

import java.util.List;

/**
 * 实现了接口的默认方法
 * */
public class BaseSDK implements ISDK, IActivityListener {
    /**
     * Created on the first getInstance call; every later call returns the same object.
     */
    private static BaseSDK instance = null; //SDK构造器辅助类

    /**
     * Set only after onPostInit returns, so once init has completed, any further init call is
     * ignored.
     */
    private boolean isInit = false; // 是否初始化过
    protected IConnector iConnector; // 网络接口辅助类
    protected IPresenter iPresenter; // 参数维护
    protected YJAPI.SDKCallBack sdkCallBack; // SDK接口回调类

    /**
     * Built in init from iPresenter. exit and pay use it directly, while other paths go through
     * getUI so that a subclass UI can take over.
     */
    private IYJDefaultUI mUi; // 默认参考UI，分别为各个主要方法，对应的常用的UI实现
    /**
     * Null until antiAddictionInterrupt runs, and replaced on each such call; every use here
     * checks for null first.
     */
    private YJAntiAddictionOperator antiAddictionOperator;
    /**
     * Set by switchAccount and read once by logoutResultCallback, which turns it into logout code
     * 10 and clears it.
     */
    private boolean switchAccount = false; // 切换账号中

    protected BaseSDK() {
    }

    static BaseSDK getInstance() {
        if (instance == null) {
            instance = new BaseSDK();
        }
        return instance;
    }

    @Override
    public final void init(IPresenter iPresenter, IConnector iConnector) {
        // A repeated call only logs, keeping the first presenter, connector and UI.
        if (isInit) {
            Log.d("sdk was init");
            return;
        }
        this.iPresenter = iPresenter;
        this.iConnector = iConnector;

        mUi = new YJDefaultUI(iPresenter);
        // Container actions such as permissions, messages, gifts and payment reach
        // handleBaseAction and handlePayAction through this registration.
        mUi.addActionListener("BaseActionListener", baseActionListener);

        YJSDKParams params = iPresenter.getSDKConfig();
        // The hook runs after iPresenter and iConnector are set but before isInit, and its boolean
        // result is not used here.
        onPostInit(params);
        isInit = true;
    }

    /**
     * 具体SDK特别逻辑处理<br/>
     * 注意：该方法在init中设置iPresenter之后调用
     */
    protected boolean onPostInit(YJSDKParams params) {
        return true;
    }

    /**
     * 使用自己定义的独特UI实现<br/>
     * 默认使用YJDefaultUI，该方法用于自己定义UI方法
     */
    protected IUI getOwnerUI() {
        // Subclasses override this to supply their own UI. Returning null makes getUI fall back to
        // mUi.
        return mUi;
    }

    /**
     * 优先使用OnwerUI方法<br/>
     * 且会进行默认UI处理<br/>
     */
    IUI getUI() {
        // A null from an overriding getOwnerUI falls back to the default UI built in init.
        IUI ui = getOwnerUI();
        if (getOwnerUI() == null) {
            ui = mUi;
        }
        return ui;
    }

    /**
     * 检测实名认证状态
     */
    protected final void checkRealNameState() {
        // Queries by the current token's username, and the answer arrives asynchronously in the
        // callback below.
        iConnector.getRealNameVerifiedState(iPresenter.getToken().getUsername(), new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                // The progress dialog is dismissed before the result is handed on, whatever the
                // outcome.
                getUI().dismissProgress();
                RealNameVerifiedResultBean verifiedBean = (RealNameVerifiedResultBean) data;
                // Only a non-null result with ret equal to 1 counts as queryable. A null bean is
                // passed on unchanged with canQuery false.
                boolean canQuery = false;
                if (verifiedBean != null && verifiedBean.ret == 1) {
                    canQuery = true;
                }
                onRealNameStateResult(canQuery, verifiedBean);
            }
        });
    }

    /**
     * 实名认证状态检测结果回调
     */
    protected void onRealNameStateResult(boolean canQuery, RealNameVerifiedResultBean data) {
    }

    @Override
    public final void setSDKCallBack(YJAPI.SDKCallBack callBack) {
        this.sdkCallBack = callBack;
    }

    @Override
    public void login(Activity activity) {
        // Acts only when the login type is H5 and the caller is an H5Activity; any other
        // combination does nothing in this base class.
        if (iPresenter.getLoginType() == YJConstants.LOGIN_TYPE_H5
                && activity instanceof H5Activity) { // H5登录模式
            getUI().dismissProgress();
            Log.d("login H5SDK");
            // The login page address carries the game id and the device id as query values filled
            // in by format.
            String url = String.format("https://html5.game.example/login.html?appid=%s&uid=%s"
                    , iPresenter.getGameId(), iPresenter.getDeviceId());
            ((H5Activity)activity).loadUrl(url);
        }
    }

    /**
     * 处理防沉迷
     * @param userId 登录成功时用户提供的userid
     * @param strTime 出生年份
     * @param strResult 网络返回的结果
     * */
    protected final void antiAddictionInterrupt(String userId, String strTime, String strResult) {
        // Age is the current year minus the birth year. Text that cannot be parsed is read as 0,
        // so the age then equals the current year number.
        int age = DateTool.getYear() - (StringUtils.string2Num(strTime, 0)).intValue();
        // A new operator is built on each call, replacing any earlier one together with its state.
        antiAddictionOperator = new YJAntiAddictionOperator(iPresenter, iConnector, getUI());
        // Binds the operator to the main activity held in YJState, not to an activity passed in by
        // the caller.
        antiAddictionOperator.setActivity(YJState.get().getMainActivity()); // 后面可以存在Activity切换
        antiAddictionOperator.setAntiAddictionCallback(new YJAntiAddictionOperator.AntiAddictionCallback() {
            @Override
            public void onAntiAddictionResult(boolean canContinue, int times, String msg) {
                // Subclasses receive the verdict, the remaining count and the message through this
                // overridable hook.
                onPostAntiAddictionInterrupt(canContinue, times, msg);
            }
        });
        antiAddictionOperator.start(userId, age, strResult);
    }

    /**
     * onPostAntiAddictionInterrupt，防沉迷回调方法
     * */
    protected void onPostAntiAddictionInterrupt(boolean canContinue, int times, String msg) {

    }

    /**
     * 显示防沉迷倒计时
     * @param activity 调用的Activity
     * */
    protected void showTimeLimitTips(Activity activity) {
        // Does nothing until antiAddictionInterrupt has created an operator.
        if (antiAddictionOperator != null) {
            antiAddictionOperator.showTips(activity);
            antiAddictionOperator.isShowTimeTips();
        }
    }

    /**
     * 判断是否需要显示防沉迷倒计时<br>
     * @return 为true表示该用户处于倒计时期间，否则为不需要
     * */
    protected boolean isShowTimeLimitTips() {
        // Returns false when no anti-addiction check has run yet.
        return antiAddictionOperator != null ? antiAddictionOperator.isShowTimeTips() : false;
    }

    @Override
    public void switchAccount(Activity activity) {
        // The flag must be set before logout so that the logout result callback reports the switch
        // code. login then runs as soon as logout returns.
        switchAccount = true;
        logout(activity);
        login(activity);
    }

    @Override
    public void logout(Activity activity) {
    }

    @Override
    public void exit(final Activity activity) {
        // Uses mUi directly rather than getUI, so a subclass UI does not replace the exit dialog.
        mUi.showExitDialog(activity, new YJExitDialogFragment.OnExitListener() {
            @Override
            public void exitSuccess(int code) {
                Log.d("exit YJSDK");
                // 退出游戏时关闭Token
                iPresenter.clear(false);
                // With no registered callback the SDK closes the app itself; with one, the exit is
                // handed to the callback instead.
                if (sdkCallBack != null) {
                    sdkCallBack.onExit();
                } else {
                    CommonUtils.exitApp(activity);
                }

            }
        });
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
    }

    @Override
    public void pay(Activity activity, YJPayParams payParams) {
        // Payment always goes through the default UI's pay dialog, bypassing getOwnerUI.
        mUi.showPayDialog(activity, payParams);
    }

    @Override
    public void reset() {
        // Tears down the float view, closes every open action container and clears anti-addiction
        // state if any exists.
        getUI().hideFloatView();
        ActionContainerSet.get().closeAll();
        if (antiAddictionOperator != null) {
            antiAddictionOperator.clear();
        }
    }

    /**
     * Called from onPause and onResume so the operator can track online time across foreground
     * changes.
     */
    private void updateOnlineTime() {
        if (antiAddictionOperator != null) {
            antiAddictionOperator.updateTime();
        }
    }

    /**
     * 清除token，uid等所有信息
     */
    protected void clearAll() {
        // Passes true, unlike exit, which calls clear with false.
        iPresenter.clear(true);
    }

    // 此处处理一些基本ACTION，子类直接继承即可
    private IActionListener baseActionListener = new IActionListener() {
        @Override
        public void handleAction(int requestCode, final IActionContainer container, Bundle bundle) {
            // Both handlers run for every code, and each one ignores codes it does not own.
            handleBaseAction(requestCode, container, bundle);
            handlePayAction(requestCode, container, bundle);
        }
    };

    /**
     * 处理跟很多SDK通用地方的逻辑，但不包含支付
     */
    private void handleBaseAction(final int requestCode, final IActionContainer container, Bundle bundle) {
        // Codes not listed here fall through silently, leaving payment codes to handlePayAction.
        switch (requestCode) {
            case ActionCode.ACTION_REQUEST_PERMISSION: // 权限申请
                requestPermission(requestCode, container, bundle);
                break;
            case ActionCode.ACTION_REQUEST_MESSAGE_INFO: // 获取消息
                requestMessageInfo(requestCode, container, bundle);
                break;
            case ActionCode.ACTION_REQUEST_UPDATE_MESSAGE_STATE: // 更新消息阅读状态
                updateMsgReadState(requestCode, container, bundle);
                break;
            case ActionCode.ACTION_REQUEST_GIFT_INFO: // 获取礼包信息
                requestGiftInfo(requestCode, container, bundle);
                break;
            case ActionCode.ACTION_REQUEST_GIFT_CODE: // 获取礼包码礼包
                getGiftCode(requestCode, container, bundle);
                break;
            case ActionCode.ACTION_REQUEST_CUSTOMER: // 客服
                requestCustomerService(requestCode, container, bundle);
                break;
            case ActionCode.ACTION_GET_BBS: // 社区，如论坛
                getBBS(requestCode, container);
                break;
        }
    }

    /**
     * 请求消息列表
     * @param container 容器
     * @param bundle 参数
     * */
    private void requestMessageInfo(final int requestCode, final IActionContainer container, Bundle bundle) {
        iConnector.getMessageInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                // The cast assumes the connector delivers a BaseResultBean holding a message list
                // for this action.
                BaseResultBean<List<MessageInfo>> messageInfoList = (BaseResultBean<List<MessageInfo>>) data;

                // The container may be null, in which case the result is dropped.
                if (container != null) {
                    container.notifyDataChanged(requestCode, messageInfoList);
                }
            }
        });
    }

    /**
     * 更新消息读取状态
     * @param container 容器
     * @param bundle 参数
     * */
    private void updateMsgReadState(final int requestCode, final IActionContainer container, Bundle bundle) {
        // The message id is read from the bundle, so this action needs a non-null bundle.
        String msgId = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_MSG_ID);
        iConnector.updateMsgReadState(msgId, new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                if (container != null) {
                    container.notifyDataChanged(requestCode, data);
                }
            }
        });
    }

    /**
     * 请求礼包列表
     * @param container 容器
     * @param bundle 参数
     * */
    private void requestGiftInfo(final int requestCode, final IActionContainer container, Bundle bundle) {
        // The data is forwarded untyped, and the container interprets it by requestCode.
        iConnector.getGiftInfo(new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                if (container != null) {
                    container.notifyDataChanged(requestCode, data);
                }
            }
        });
    }

    /**
     * 获取礼包码礼包
     * @param container 容器
     * @param bundle 参数
     * */
    private void getGiftCode(final int requestCode, final IActionContainer container, Bundle bundle) {
        // The gift code is read from the bundle, so this action also needs a non-null bundle.
        String giftCode = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_GIFT_CODE);
        iConnector.getGiftCode(giftCode, new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                if (container != null) {
                    container.notifyDataChanged(requestCode, data);
                }
            }
        });
    }

    /**
     * 获取BBS
     * @param container 容器
     * */
    private void getBBS(final int requestCode, final IActionContainer container) {
        iConnector.getBBSAddress(new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                if (container != null) {
                    container.notifyDataChanged(requestCode, data);
                }
            }
        });
    }

    /**
     * 获取客服联系方式
     * @param container 容器
     * @param bundle 参数
     * */
    private void requestCustomerService(final int requestCode, final IActionContainer container, Bundle bundle) {
        // Empty strings are sent when no role data has been submitted yet.
        String roleName = "";
        String roleId = "";
        String serverId = "";

        if (YJState.get().getUserExtraData() != null) {
            roleName = YJState.get().getUserExtraData().getRoleName();
            roleId = YJState.get().getUserExtraData().getRoleID();
            serverId = YJState.get().getUserExtraData().getServerID();
        }
        // The progress dialog is shown before the request and dismissed in the callback, whatever
        // the result.
        this.getUI().showProgress(container.getActivity(), "正在获取...");
        iConnector.getCustomerServiceContact(container.getActivity(), iPresenter.getToken().getUsername(), roleId, roleName, serverId, new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                getUI().dismissProgress();
                if (container != null) {
                    container.notifyDataChanged(requestCode, data);
                }
            }
        });

    }

    /**
     * 请求权限
     * @param container 容器
     * @param bundle 参数
     * */
    private void requestPermission(final int requestCode, final IActionContainer container, Bundle bundle) {
        // 需要确认权限
        final String requestKey = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_PERMISSION_KEY);
        // Both the permission name and the container are required; without either, the request is
        // dropped and nothing is notified.
        String permissionName = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_PERMISSION_NAME);

        if (permissionName == null || container == null) {
            return;
        }
        // A permission that is already granted notifies at once with the request key. Otherwise
        // notification happens only on grant, so a denial sends nothing.
        if (iPresenter.hasPermission(permissionName)) {
            container.notifyDataChanged(requestCode, requestKey);
        } else {
            iPresenter.requestPermission(container.getActivity(), requestKey,
                    new PermissionHelper.PermissionGrantedCallback() {
                        @Override
                        public void onPermissionGranted(String requestKey,
                                                        String... permissions) {
                            container.notifyDataChanged(requestCode, requestKey);
                        }
                    }, permissionName);
        }
    }

    /**
     * 处理跟支付相关的
     */
    private final void handlePayAction(final int requestCode, final IActionContainer container, Bundle bundle) {
        // The three upload codes share one callback and differ only in which connector call
        // requestPayInfo makes.
        if (requestCode == ActionCode.ACTION_UPLOAD_WXPAY_INFO
                || requestCode == ActionCode.ACTION_UPLOAD_ALIPAY_INFO
                || requestCode == ActionCode.ACTION_UPLOAD_UPMPPAY_INFO) {

            // The server id, the amount and the order id all come from the bundle as strings.
            String serverID = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_SERVER_ID),
                    money = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_PAY_COUNT),
                    orderId = bundle.getString(ActionCode.Argument.ARGUMENT_KEY_PAY_ORDER_ID);

            RequestCallback payCallback = new RequestCallback() {
                @Override
                public void onRequestFinished(String action, Object data) {
                    RechargeWebJavaBean result = (RechargeWebJavaBean) data;
                    // A null result, a missing message or order id, an empty pay URL or a ret
                    // other than 1 all count as failure: a toast is shown, the container closes
                    // and -150 is reported.
                    if (result == null || result.msg == null || result.getOrderid() == null
                            || TextUtils.isEmpty(result.getPay_url()) || result.ret != 1) {
                        ToastUtils.toastShow(container.getActivity(),"提交数据失败，请重新下单");
                        // 关闭dialog
                        container.close();
                        Log.i(action + " params null , return");
                        // A server message, when present, is shown after the generic failure
                        // toast.
                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                            ToastUtils.toastShow(container.getActivity(),result.msg);
                        }

                        payResultCallback(-150);
                        return;

                    }
                    // The order id comes from the bundle, while the pay URL comes from the server
                    // result.
                    Intent intent = new Intent(container.getActivity(), YJWebReActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("pay_url", result.getPay_url());
                    // The action name reported by the connector selects the bg extra; any other
                    // name leaves it unset.
                    if (action.equals("uploadsAlipayInfo")) {
                        intent.putExtra("bg", "alipay");
                    } else if (action.equals("uploadsWechatInfo")) {
                        intent.putExtra("bg", "wei");
                    } else if (action.equals("uploadsUpmpOrderInfo")) {
                        intent.putExtra("bg", "upmp");
                    }
                    // The web pay activity gets the same shared listener, so its actions also
                    // reach these handlers.
                    YJWebReActivity.setActionListener(baseActionListener);
                    container.getActivity().startActivity(intent);
                    // The container closes only after the pay activity has been started.
                    container.close();
                }
            };
            // The callback is built first and handed over here, so all result handling happens
            // asynchronously.
            requestPayInfo(requestCode, serverID, money, orderId, payCallback);

        } else if (requestCode == 303) {
            // 查询支付订单状态
            requestOrderState(requestCode, container, bundle);
        }
    }

    /**
     * 请求支付<br>
     * @param requestCode 请求码
     * @param serverID 服务器ID
     * @param money 钱
     * @param orderId 订单ID
     * @param payCallback 支付结果回调
     * */
    private void requestPayInfo(int requestCode, String serverID, String money, String orderId , RequestCallback payCallback) {
        String userName = iPresenter.getToken().getUsername();
        switch (requestCode) {
            case ActionCode.ACTION_UPLOAD_WXPAY_INFO:
                iConnector.uploadsWechatPayInfo(serverID, money, userName, orderId, payCallback);
                break;
            case ActionCode.ACTION_UPLOAD_ALIPAY_INFO:
                iConnector.uploadsAlipayInfo(serverID, money, userName, orderId, payCallback);
                break;
            case ActionCode.ACTION_UPLOAD_UPMPPAY_INFO:
                iConnector.uploadsUpmpOrderInfo(serverID, money, userName, orderId, payCallback);
                break;
        }
    }

    /**
     * 请求支付状态
     * @param container 容器
     * @param bundle 参数
     * */
    private void requestOrderState(final int requestCode, final IActionContainer container, Bundle bundle) {
        String orderId = bundle.getString("ActionCode.Argument.order");
        iConnector.getOrderPayState(orderId, new RequestCallback() {
            @Override
            public void onRequestFinished(String action, Object data) {
                String result = (String) data;
                if (container != null) {
                    // The container receives the raw response string before any parsing, even when
                    // the query fails.
                    container.notifyDataChanged(requestCode, data);
                }
                // An empty response reports -150 without attempting to parse it.
                if (TextUtils.isEmpty(result)) {
                    payResultCallback(-150);
                    return;
                }
                BaseResultBean bean = Utils.fromJson(result, BaseResultBean.class);
                // ret 1 means the query itself worked. Then state 1 reports -153 and any other
                // state reports -152 with the server message, while a failed or unparsable reply
                // reports -150.
                if (bean != null && bean.ret == 1) {
                    Log.d("pay state == " + bean.state);
                    if (bean.state == 1) { // 成功
                        payResultCallback(-153);
                    } else {
                        payResultCallback(-152);
                        mUi.showToast(container.getActivity(), bean.msg);
                    }
                } else {
                    payResultCallback(-150);
                    if (bean != null) {
                        mUi.showToast(container.getActivity(), bean.msg);
                    }
                }
            }
        });
    }

    /**
     * 登出结果回调
     */
    protected void logoutResultCallback() {
        // A plain logout reports 0. After switchAccount it reports 10 once and resets the flag, so
        // a later logout reports 0 again.
        int code = 0;
        if (switchAccount) {
            code = 10;
            switchAccount = false;
        }
        if (sdkCallBack != null) {
            sdkCallBack.onLogoutResult(code);
        }
    }

    /**
     * 支付结果回调
     */
    protected void payResultCallback(int code) {
        // Codes are dropped when no callback is registered.
        if (sdkCallBack != null) {
            sdkCallBack.onPayResult(code);
        }
    }

    /**
     * 登录逻辑处理
     *
     * @param isLogin 是否成功
     */
    protected void onLoginResult(boolean isLogin) {
    }

    @Override
    public void onCreate(Activity activity) {
        // Passes the same code as onResume; in BaseUI that code resumes the float view, while
        // 10002 pauses it.
        getUI().changeFloatViewState(false, 10017);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        getUI().changeFloatViewState(false, 10002);
        // Online time is updated on both pause and resume so that foreground time can be measured.
        updateOnlineTime();
    }

    @Override
    public void onResume(Activity activity) {
        getUI().changeFloatViewState(false, 10017);
        updateOnlineTime();
        // The operator is resumed with the current activity, which may differ from the main
        // activity it was bound to.
        if (antiAddictionOperator != null) {
            antiAddictionOperator.resume(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration config) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void handleIntent(Activity activity) {
    }
}
