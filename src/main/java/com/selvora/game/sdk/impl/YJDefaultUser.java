/*
 * Supplies a user plugin whose backing SDK depends on the presenter's login type. For H5 or
 * negative login types, getOwnerSDK returns loadBaseSDK's result on every call. Otherwise it loads
 * com.selvora.sdk.YJSDKUser by reflection, takes that object's BaseSDK and caches it.
 * getActivityListener returns the same owner SDK, so lifecycle events follow whichever SDK the
 * login type selects.
 */
package com.selvora.game.sdk.impl;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJConstants;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.base.IPresenter;

public class YJDefaultUser extends BaseUser {
    /**
     * Cache for the reflectively obtained SDK. It stays null if creation fails, so the next non-H5
     * lookup calls createSDK again.
     */
    BaseSDK sdk = null;

    public YJDefaultUser() {
    }

    public YJDefaultUser(IPresenter presenter, IConnector connector, YJAPI.SDKCallBack callBack) {
        init(presenter, connector);
        setSDKCallBack(callBack);
    }

    @Override
    public boolean isSupportMethod(String name) {
        return true;
    }

    @Override
    protected String[] getSupportMethods() {
        // isSupportMethod in this class answers true without consulting this list.
        return null;
    }

    @Override
    protected BaseSDK getOwnerSDK() {
        if (iPresenter.getLoginType() == YJConstants.LOGIN_TYPE_H5 || iPresenter.getLoginType() < 0) {
            return this.loadBaseSDK();
        } else {
            if (sdk == null) {
                sdk = createSDK();
            }
            return sdk;
        }
    }

    private BaseSDK createSDK() {
        try {
            Class<?> clazz = Class.forName("com.selvora.sdk.YJSDKUser");
            // newInstance needs an accessible no-argument constructor. Only the three caught
            // exceptions lead to a null return, while a loaded class that is not a BaseUser throws
            // ClassCastException to the caller.
            BaseUser user = (BaseUser) clazz.newInstance();
            if (user != null) {
                return user.getBaseSDK();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public IActivityListener getActivityListener() {
        return getOwnerSDK();
    }
}
