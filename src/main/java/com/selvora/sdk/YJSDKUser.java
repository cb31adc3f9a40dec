/*
 * Bridges the generic user type to YJSDK. Login, logout and exit are forwarded to the YJSDK
 * singleton, which also serves as the activity listener. Only those three method names are
 * reported as supported, and isOverride returns false.
 */
package com.selvora.sdk;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.ISDK;

public class YJSDKUser extends BaseUser {

  private String[] supportedMethods = {"login", "logout", "exit"};

  @Override
  public IActivityListener getActivityListener() {
    return YJSDK.getInstance();
  }

  @Override
  public void login(Activity activity) {
    getOwnerSDK().login(activity);
    // The log line is written only after the SDK login call returns.
    Log.d("YJSDKUser: login");
  }

  @Override
  public void logout(Activity activity) {
    getOwnerSDK().logout(activity);
  }

  @Override
  public void exit(Activity activity) {
    getOwnerSDK().exit(activity);
  }

  @Override
  protected String[] getSupportMethods() {
    return supportedMethods;
  }

  @Override
  protected ISDK getOwnerSDK() {
    return YJSDK.getInstance();
  }

  @Override
  public boolean isOverride() {
    return false;
  }

}
