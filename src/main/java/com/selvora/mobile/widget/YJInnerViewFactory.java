/*
 * Maps an integer level code to a new page view for the platform panel, passing the activity to
 * each. Codes 600, 602, 603 and 608 also receive the group view, and any code not listed gives
 * null. Each created view gets the shared YJInnerViewOperator action listener and orientation and
 * is registered in ActionContainerSet before it is returned.
 */
package com.selvora.mobile.widget;

import android.app.Activity;
import android.view.View;

import com.selvora.common.Log;
import com.selvora.mobile.ActionContainerSet;
import com.selvora.mobile.widget.view.YJBaseInnerView;
import com.selvora.mobile.widget.view.YJInnerAlipayView;
import com.selvora.mobile.widget.view.YJInnerBBSMenuView;
import com.selvora.mobile.widget.view.YJInnerBindingPhone;
import com.selvora.mobile.widget.view.YJInnerChangePwdView;
import com.selvora.mobile.widget.view.YJInnerFcmView;
import com.selvora.mobile.widget.view.YJInnerForgetPwdView;
import com.selvora.mobile.widget.view.YJInnerFragementPayCenterView;
import com.selvora.mobile.widget.view.YJInnerPayPassView;
import com.selvora.mobile.widget.view.YJInnerPersonalCenterView;
import com.selvora.mobile.widget.view.YJInnerResetPasswordView;
import com.selvora.mobile.widget.view.YJInnerUpmpView;
import com.selvora.mobile.widget.view.YJRegisterByPhoneInnerView;
import com.selvora.mobile.widget.view.YJRegisterInnerView;

class YJInnerViewFactory {

    public static YJBaseInnerView create(Activity activity, int level, View groupView) {
        YJBaseInnerView view = null;
        Log.i("create: "+ level);
        switch (level) {
            /** 注册 */
            case 100:
                view = new YJRegisterInnerView(activity);
                break;
            /** 手机号注册 */
            case 101:
                view = new YJRegisterByPhoneInnerView(activity);
                break;
            /** 论坛菜单 */
            case 200:
                view = new YJInnerBBSMenuView(activity);
                break;
            /** 个人中心 */
            case 600:
                view = new YJInnerPersonalCenterView(activity,groupView);
                break;
            case 602:
                view = new YJInnerChangePwdView(activity,groupView);
                break;
            case 603:
                view = new YJInnerBindingPhone(activity,groupView);
                break;
            case 604:
                view = new YJInnerForgetPwdView(activity);
                break;
            case 605:
                view = new YJInnerResetPasswordView(activity);
                break;
            case 608:
                view = new YJInnerFcmView(activity,groupView);
                break;
            case 9001:
                view = new YJInnerFragementPayCenterView(activity);
                break;
            case 9002:
                view = new YJInnerAlipayView(activity);
                break;
            case 9003:
                view = new YJInnerUpmpView(activity);
                break;
            // Case 9070 has no break, so it falls into default, which only breaks, and the view
            // built here is kept.
            case 9070:
                view = new YJInnerPayPassView(activity);
            default:
                break;
        }
        // A null view from an unlisted level skips this wiring and is returned as null to the
        // caller.
        if (view != null) {
            /* 设置动作监听与屏幕方向 */
            view.setActionListener(YJInnerViewOperator.getInstance().getActionListener());
            view.setIsPortrait(YJInnerViewOperator.getInstance().isPortrait());
            ActionContainerSet.get().add(view);
        }
        return view;
    }
}
