/*
 * Connects the shared BaseSDK contract to the MiCommplatform SDK for login, payment, role data,
 * exit and main-activity lifecycle. One lazily created instance is shared with MiSDKPay and
 * MiSDKUser through getInstance. onPostInit stores the configured app id and key, then runs
 * onCreate on the main activity, so the platform's main-activity hook fires during init. A
 * successful platform login becomes a token request through iConnector. Pay and exit results are
 * mapped onto sdkCallBack calls.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.selvora.common.Log;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.net.model.ThirdPartyLoginResultBean;
import com.selvora.mobile.utils.Utils;

class MiSDK extends BaseSDK {
    /**
     * Created on the first getInstance call and reused afterwards, so every plugin sees the same
     * account state.
     */
    private static MiSDK
        instance;
    private MiAccountInfo mAccountInfo;
    private String mAppId;
    private String mAppKey;

    static MiSDK getInstance () {
        if (instance == null) {
            instance = new MiSDK();
        }
        return instance;
    }

    @Override
    protected boolean onPostInit (YJSDKParams params) {
        mAppId = params.getString(MiSDKConstant.MI_APPID);
        // The stored id and key keep all but their final character, e.g. a configured "123456x"
        // becomes "123456". An empty value makes substring throw, and a null value throws at
        // length().
        mAppId = mAppId.substring(0, mAppId.length()-1);
        mAppKey = params.getString(MiSDKConstant.MI_APPKEY);
        mAppKey = mAppKey.substring(0, mAppKey.length()-1);
        Log.d("MI AppId is " + mAppId);
        onCreate(YJState.get().getMainActivity());
        return true;
    }

    @Override
    public void login (final Activity activity) {
        getOwnerUI().showProgress(activity, "正在发起登录...");
        MiCommplatform.getInstance().miLogin(activity,
            new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess (
                    int code,
                    MiAccountInfo miAccountInfo) {
                    getOwnerUI().dismissProgress();
                    // Code 0 goes on to the token request. -18006 and -12 only show a toast and
                    // report nothing to sdkCallBack. Any other code reports an empty YJToken as
                    // the login result.
                    switch (code) {
                        case 0:
                            doLogin(miAccountInfo);
                            break;
                        case -18006: // 登录中
                            getOwnerUI().showToast(
                                activity,
                                "正在执行登录，请勿重复操作！");
                            break;
                        case -12:
                            getOwnerUI().showToast(activity, "取消登录");
                            break;
                        default:
                            if (sdkCallBack != null) {
                                sdkCallBack.onLoginResult(new YJToken());
                            }
                    }
                }
            });
    }

    private void doLogin (MiAccountInfo miAccountInfo) {
        // Builds the third-party payload from the platform uid and the presenter's device, agent,
        // site and channel values, then sends it as JSON to iConnector. The channel id becomes a
        // string by concatenation, e.g. 7 becomes "7".
        mAccountInfo = miAccountInfo;
        ThirdPartyLoginResultBean.ThirdPartyInfo thirdPartyInfo = new ThirdPartyLoginResultBean.ThirdPartyInfo();
        thirdPartyInfo.openid2 = miAccountInfo.getUid();
        thirdPartyInfo.uuid = iPresenter.getDeviceId();
        thirdPartyInfo.agent_id = iPresenter.getAgentId();
        thirdPartyInfo.site_id = iPresenter.getSiteId();
        thirdPartyInfo.platflag = iPresenter.getChannelId() + "";
        thirdPartyInfo.channelKey = iPresenter.getChannelKey();
        iConnector.requestToken(Utils.toJson(thirdPartyInfo));
    }

    @Override
    public void reset () {
        // Base state is reset first, then the cached platform account is dropped.
        super.reset();
        mAccountInfo = null;
    }

    @Override
    public void logout (Activity activity) {
        // Logout stays local: the platform is not called, state is cleared, and 0 is reported when
        // a callback is set.
        clearAll();
        if (sdkCallBack != null) {
            sdkCallBack.onLogoutResult(0);
        }
    }

    @Override
    public void exit (final Activity activity) {
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit (int code) {
                // Only code 10001 acts: it clears state, notifies sdkCallBack and then kills the
                // process, so onExit must finish its work synchronously. Any other code leaves the
                // game running.
                if (code == 10001) {
                    clearAll();
                    if (sdkCallBack != null) {
                        sdkCallBack.onExit();
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void pay (final Activity activity, YJPayParams params) {
        // A null order id stops the payment with a toast and no sdkCallBack result. An empty but
        // non-null id still goes through.
        if (params.getOrderID() == null) {
            getOwnerUI().showToast(activity, "OrderID不能为空！");
        } else {
            final MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(params.getOrderID());
            // An empty extension is replaced by the logged-in username inside the caller's params
            // object, so the change is visible to the caller.
            if (TextUtils.isEmpty(params.getExtension())) {
                params.setExtension(iPresenter.getToken().getUsername());
            }
            miBuyInfo.setCpUserInfo(params.getExtension());
            miBuyInfo.setProductCode(params.getProductId());
            miBuyInfo.setCount(params.getBuyNum());
            miBuyInfo.setAmount(params.getPrice());
            getOwnerUI().showProgress(activity, "正在发起支付...");
            MiCommplatform.getInstance().miUniPay(
                activity,
                miBuyInfo,
                new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess (int code) {
                        getOwnerUI().dismissProgress();
                        // Platform codes map as follows: 0 to -153, -18004 to -152, and any
                        // unlisted code to -150. -18006 only shows a toast and -18005 does
                        // nothing, so callers get no pay result for those two.
                        switch (code) {
                            //购买成功
                            case 0:
                                if (sdkCallBack != null) {
                                    sdkCallBack.onPayResult(-153);
                                }
                                break;
                            //购买进行中
                            case -18006:
                                getOwnerUI()
                                    .showToast(activity, "正在发起购买，请勿重复操作！");
                                break;
                            case -18004:
                                if (sdkCallBack != null) {
                                    sdkCallBack.onPayResult(-152);
                                }
                                break;
                            case -18005:
                                break;
                            default:
                                if (sdkCallBack != null) {
                                    sdkCallBack.onPayResult(-150);
                                }
                        }
                    }

                });
        }
    }

    @Override
    public void submitExtraData (Activity activity, YJUserExtraData data) {
        // Only data types 2, 3 and 4 reach the platform; other types are ignored. The level is
        // sent as text, e.g. 15 becomes "15".
        if (data.getDataType() == 2 || data.getDataType() == 3 || data.getDataType() == 4) {
            RoleData gameRoleInfo = new RoleData();
            gameRoleInfo.setLevel(String.valueOf(data.getRoleLevel()));
            gameRoleInfo.setRoleId(data.getRoleID());
            gameRoleInfo.setRoleName(data.getRoleName());
            gameRoleInfo.setServerId(data.getServerID());
            gameRoleInfo.setServerName(data.getServerName());
            MiCommplatform.getInstance().submitRoleData(activity, gameRoleInfo);
        }

    }

    @Override
    public void onCreate (Activity activity) {
        // Here and in onDestroy, the base hook runs before the platform hook.
        super.onCreate(activity);
        MiCommplatform.getInstance().onMainActivityCreate(activity);
    }

    @Override
    public void onDestroy (Activity activity) {
        super.onDestroy(activity);
        MiCommplatform.getInstance().onMainActivityDestory(activity);
    }

}
