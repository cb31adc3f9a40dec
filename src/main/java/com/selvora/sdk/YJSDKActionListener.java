/*
 * Turns UI action codes into either a screen being shown or an asynchronous account request, and
 * reports request outcomes back to the calling container. handleAction dispatches on the code.
 * Show actions go straight to the UI interface. Request actions read their inputs from the Bundle
 * and call the connector or SDK; the callback then toasts, updates presenter-held user state and
 * calls notifyDataChanged with the same action code. A server result counts as success only when
 * its ret field equals 1, and most handlers treat a null callback object as a network failure.
 */
package com.selvora.sdk;

import android.content.Context;
import android.os.Bundle;

import com.selvora.common.Log;
import com.selvora.common.ResLoader;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.base.IActionContainer;
import com.selvora.game.sdk.base.IActionListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.net.RequestCallback;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.FastRegResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.mobile.utils.Utils;

class YJSDKActionListener implements IActionListener {


    /**
     * These collaborators are set only by the four-argument constructor. sdk drives login, logout
     * and token calls, ui shows screens and toasts, iConnector sends account requests, and
     * iPresenter supplies game id, version and the cached user info.
     */
    private YJSDK sdk;
    private YJSDKUI ui;
    private IConnector iConnector;

    private IPresenter iPresenter;

    /**
     * Leaves every collaborator null; only the package-private constructor below wires them.
     */
    private YJSDKActionListener() {

    }

    YJSDKActionListener(YJSDK sdk, IPresenter presenter, IConnector connector, YJSDKUI ui) {
        this.sdk = sdk;
        this.iPresenter = presenter;
        this.iConnector = connector;
        this.ui = ui;
    }

    /**
     * args is read only by the set-password and request branches, which call getString on it
     * directly, so for those actions it must be non-null.
     */
    @Override
    public void handleAction(int action, final IActionContainer container, final Bundle args) {
        Log.d("handleAction: " + action);
        switch (action) {


            case ActionCode.ACTION_SHOW_REALNAME_VERIFY:
                // Opens real-name verification with show type 0 and isInit true, and passes no
                // dismiss listener.
                ui.showRealNameFragment(container.getActivity(),0, true, null);
                break;


            case ActionCode.ACTION_SHOW_BIND_PHONE:
                ui.showBindPhoneFragment(container.getActivity());
                break;

            case ActionCode.ACTION_SHOW_MODIFY_PASSWORD:
                ui.showModifyPasswordFragment(container.getActivity());
                break;

            case ActionCode.ACTION_LOGOUT:
                // The container closes once the logout callback fires, whatever flag or object it
                // carries.
                sdk.logout(container.getActivity(), new RequestCallback() {
                    @Override
                    public void onRequestFinished(String flag, Object object) {
                        if (null != container) {
                            container.close();
                        }
                    }
                });
                break;

            case ActionCode.ACTION_GET_ACCOUNT://快速注册

                getRandomAccount(action, container);

                break;

            case ActionCode.ACTION_SHOW_REGISTER_AGREEMENT://注册协议
                // The agreement URL comes from shared state, keyed by the presenter's current game
                // id and game version.
                ui.showRegisterAgreementDialog(container.getActivity(),YJState.get().getRegisterAgreementUrl(iPresenter.getGameId(), iPresenter.getGameVersion()));
                break;

            case ActionCode.ACTION_SHOW_SET_PASSWORD:
                // Hands the dialog the parent container rather than this one, along with the
                // account string carried in args.
                ui.showSetPasswordDialog(container.getActivity(), container.getParentContainer(),
                        args.getString(ActionCode.Argument.ARGUMENT_KEY_ACCOUNT));
                break;

            case ActionCode.ACTION_SHOW_REGISTER_DIALOG:  //注册
                ui.showRegisterDialog(container.getActivity(),container);

                break;

            case ActionCode.ACTION_SHOW_FORGET_DIALOG:

                ui.showForgetPwdDialog(container.getActivity(),container);

                break;

            case ActionCode.ACTION_LOGIN:

                sdk.showLogin(container.getActivity());

                break;

            case ActionCode.ACTION_REQUEST_REALNAME_VERIFY:


                requestRealNameVerify(action, container, args);
                break;

            case ActionCode.ACTION_GET_PHONE_VERIFICATION_CODE:
                getVerificationCode(action, container, args);
                break;

            case ActionCode.ACTION_REQUEST_BIND_PHONE:
                bindPhone(action, container, args);
                break;

            case ActionCode.ACTION_REQUEST_MODIFY_PASSWORD:

                modifyPassword(action, container, args);

                break;

            case ActionCode.ACTION_GET_FIND_PWD_VERIFICATION_CODE://找回密码获取验证码
                getFindPasswordVerificationCode(action, container, args);
                break;
            case ActionCode.ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE://手机号验证
                verifyFindPasswordVerificationCode(action, container, args);

                break;
            case ActionCode.ACTION_FIND_PASSWORD://找回密码

                findPassword(action, container, args);
                break;

            case ActionCode.ACTION_GET_REGISTER_VERIFICATION_CODE://注册请求验证码

                getRegisterVerificationCode(action, container, args);
                break;
            // Both registration modes fall through to one handler, which picks the connector call
            // by comparing the action code.
            case ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE://手机号注册
            case ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT://账号注册
                register(action, container, args);

                break;
            // Unknown codes are ignored; nothing is shown and no container is notified.
            default:
                break;
        }
    }

    /**
     * The progress indicator is dismissed before the result is examined. The container is notified
     * even when the result is null, so after the network-error toast the receiver must cope with a
     * null object.
     */
    private void getRandomAccount(final int action, final IActionContainer container) {



        sdk.getRandomAccount(container.getActivity(), new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                ui.dismissProgress();
                FastRegResultBean result = (FastRegResultBean)object;
                if (null == result) {
                    showNetworkErrorTip(container.getActivity());
                }

                container.notifyDataChanged(action, object);
            }
        });
    }

    /**
     * A null result produces no network-error toast, yet the container still receives it. A toast
     * appears only for a non-null result whose ret is not 1.
     */
    private void getRegisterVerificationCode(final int action, final IActionContainer container, Bundle args) {
        final String phone = args.getString(ActionCode.Argument.ARGUMENT_KEY_PHONE);
        iConnector.getRegisterVerificationCode(phone, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                LoginBaseResultBean result = (LoginBaseResultBean)object;

                if (null != result && result.ret != 1) {
                    ui.showToast(container.getActivity(), result.msg);
                }

                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * All four arguments are read whatever the mode. Phone mode uses phone and code, account mode
     * uses account, and both use pwd.
     */
    private void register(final int action, final IActionContainer container, Bundle args) {
        final String account = args.getString(ActionCode.Argument.ARGUMENT_KEY_ACCOUNT);
        final String phone = args.getString(ActionCode.Argument.ARGUMENT_KEY_PHONE);
        final String code = args.getString(ActionCode.Argument.ARGUMENT_KEY_CODE);
        final String pwd = args.getString(ActionCode.Argument.ARGUMENT_KEY_PASSWORD);


        RequestCallback callback = new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {

                if (null == object) {
                    showNetworkErrorTip(container.getActivity());
                } else {
                    RegisterResultBean result = (RegisterResultBean)object;
                    if (null != result && result.ret == 1) {
                        // On success this logs in at once with the account and password from args,
                        // passing no completion callback. In phone mode the account is whatever
                        // the Bundle held under the account key.
                        sdk.requestLogin(container.getActivity(), account, pwd, null);
                    } else {
                        ui.showToast(container.getActivity(), result.msg);
                    }

                    // Runs on both success and failure but is skipped when the object is null, so
                    // the container hears nothing on a network error.
                    container.notifyDataChanged(action, result);
                }

            }
        };

        // One shared callback serves either connector call; for any other action no request is
        // sent and the callback never runs.
        if (action == ActionCode.ACTION_REQUEST_REGISTER_BY_PHONE) {
            iConnector.registerByPhone(phone, code, pwd, callback);
        } else if (action == ActionCode.ACTION_REQUEST_REGISTER_BY_ACCOUNT) {
            iConnector.registerByAccount(container.getActivity(),account, pwd, callback);
        }
    }

    /**
     * Here the connector delivers raw JSON text rather than a bean. It is parsed into
     * BaseResultBean, and a parse that yields null is reported as a network error.
     */
    private void requestRealNameVerify(final int action, final IActionContainer container, Bundle args) {
        final String realName = args.getString(ActionCode.Argument.ARGUMENT_KEY_REAL_NAME);
        final String idCard = args.getString(ActionCode.Argument.ARGUMENT_KEY_ID_CARD);

        iConnector.realNameVerify(realName, idCard, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (null == object) {
                    showNetworkErrorTip(container.getActivity());
                } else {
                    String result = (String)object;
                    BaseResultBean resultBean = Utils.fromJson(result, BaseResultBean.class);

                    if (null != resultBean && resultBean.ret == 1) {

                        // birth year taken from the ID card number
                        String year = idCard.substring(6, 10);

                        // The year is substring(6, 10), which keeps the 7th through 10th
                        // characters. An idCard shorter than 10 characters makes substring throw
                        // StringIndexOutOfBoundsException before anything is stored.
                        iPresenter.getUserInfo().setYearOfBirth(year);
                        if (null != container) {
                            // The container is notified before it is closed, and it receives the
                            // raw JSON string rather than the parsed bean.
                            container.notifyDataChanged(action, object);
                            container.close();
                        }

                        // When no user is logged in yet, verification is followed by a token
                        // request using the presenter's user info, which by now carries the birth
                        // year.
                        if (!iPresenter.isLogged()) {

                            sdk.requestToken(iPresenter.getUserInfo());

                        }
                    } else {
                        Log.d("realNameVerify Fail");
                        if (null == resultBean) {
                            showNetworkErrorTip(container.getActivity());
                        } else {
                            ui.showToast(container.getActivity(), resultBean.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * On success only a confirmation toast is shown and the container is not notified. On a ret
     * other than 1 the container receives the bean, and the server message is toasted when
     * present.
     */
    private void getVerificationCode(final int action, final IActionContainer container, Bundle args) {
        final String phone = args.getString(ActionCode.Argument.ARGUMENT_KEY_PHONE);
        iConnector.getBindPhoneVerificationCode(phone, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (null == object) {
                    Log.d("getBindPhoneVerificationCode fail");
                    showNetworkErrorTip(container.getActivity());
                } else {
                    LoginBaseResultBean result = (LoginBaseResultBean)object;
                    if (result.ret == 1) {
                        // The toast text says the verification code has been sent.
                        ui.showToast(container.getActivity(), "验证码已发送");
                    } else {
                        container.notifyDataChanged(action, object);
                        if (null != result.msg) {
                            ui.showToast(container.getActivity(), result.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the verification code is sent; no phone number is passed to this request.
     */
    private void bindPhone(final int action, final IActionContainer container, Bundle args) {
        final String code = args.getString(ActionCode.Argument.ARGUMENT_KEY_CODE);
        iConnector.requestBindPhone(code, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (null == object) {
                    Log.d("bindPhone fail");
                    showNetworkErrorTip(container.getActivity());
                } else {
                    LoginBaseResultBean result = (LoginBaseResultBean)object;
                    if (result.ret == 1) {
                        ui.showToast(container.getActivity(), "绑定成功");
                        // The cached user info marks the phone as bound with the string flag "1"
                        // before the container is notified and closed.
                        iPresenter.getUserInfo().setBindPhone("1");
                        container.notifyDataChanged(action, object);
                        container.close();
                    } else {
                        if (null != result.msg) {
                            ui.showToast(container.getActivity(), result.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * A null result is only logged, with no toast and no notification. Success toasts through
     * ToastUtils rather than the ui and closes the container without notifying it; failure
     * notifies first, then toasts the server message.
     */
    private void modifyPassword(final int action, final IActionContainer container, Bundle args) {
        final String oldPwd = args.getString(ActionCode.Argument.ARGUMENT_KEY_OLD_PASS);
        final String  newPwd = args.getString(ActionCode.Argument.ARGUMENT_KEY_NEW_PASS);
        iConnector.modifyPassword(oldPwd, newPwd, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (null == object) {
                    Log.d("modifyPassword fail");

                } else {
                    LoginBaseResultBean result = (LoginBaseResultBean)object;
                    if (result.ret == 1) {
                        ToastUtils.toastShow(container.getActivity(), "修改密码成功");
                        if (null != container) {
                            container.close();
                        }
                    } else {
                        if (null != container) {
                            container.notifyDataChanged(action, object);
                        }

                        if (null != result.msg) {
                            ui.showToast(container.getActivity(), result.msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Every non-null result reaches the container before any error toast, so the receiver sees
     * failures as well as successes.
     */
    private void getFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle args) {
        final String account = args.getString(ActionCode.Argument.ARGUMENT_KEY_ACCOUNT);
        final String phone = args.getString(ActionCode.Argument.ARGUMENT_KEY_PHONE);
        iConnector.getFindPasswordVerificationCode(account, phone, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (object == null) {
                    showNetworkErrorTip(container.getActivity());
                } else {
                    LoginBaseResultBean result = (LoginBaseResultBean)object;

                    container.notifyDataChanged(action, result);

                    if (result.ret != 1) {
                        ui.showToast(container.getActivity(), result.msg);
                    }
                }
            }
        });
    }

    /**
     * A null result is passed on to the container without any toast, as in the register-code
     * handler.
     */
    private void verifyFindPasswordVerificationCode(final int action, final IActionContainer container, Bundle args) {
        final String account = args.getString(ActionCode.Argument.ARGUMENT_KEY_ACCOUNT);
        final String phone = args.getString(ActionCode.Argument.ARGUMENT_KEY_PHONE);
        final String code = args.getString(ActionCode.Argument.ARGUMENT_KEY_CODE);
        iConnector.verifyFindPasswordVerificationCode(account, phone, code, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                LoginBaseResultBean result = (LoginBaseResultBean)object;

                if (null != result && result.ret != 1) {
                    ui.showToast(container.getActivity(), result.msg);
                }

                container.notifyDataChanged(action, result);
            }
        });
    }

    /**
     * On success the presenter stores the account together with the new password. The container
     * gets the bean on success and on failure, but not when the result is null.
     */
    private void findPassword(final int action, final IActionContainer container, Bundle args) {
        final String account = args.getString(ActionCode.Argument.ARGUMENT_KEY_ACCOUNT);
        final String pwd = args.getString(ActionCode.Argument.ARGUMENT_KEY_PASSWORD);
        iConnector.findPassword(account, pwd, new RequestCallback() {
            @Override
            public void onRequestFinished(String flag, Object object) {
                if (object == null) {
                    showNetworkErrorTip(container.getActivity());
                } else {
                    LoginBaseResultBean result = (LoginBaseResultBean)object;

                    if (result.ret == 1) {
                        iPresenter.setAccount(account, pwd);
                    } else {
                        if (null != result.msg) {
                            ui.showToast(container.getActivity(), result.msg);
                        }
                    }
                    container.notifyDataChanged(action, result);
                }
            }
        });

    }

    /**
     * The message text is looked up by resource name through the given context each time this is
     * called.
     */
    private void showNetworkErrorTip(Context context) {
        ui.showToast(context, ResLoader.get(context).getString("yj_network_error"));
    }
}
