/*
 * Shows a gift dialog that sizes its content container to the screen and requests gift data as
 * soon as its view is built. It shows a loading view until a result arrives through
 * notifyDataChanged. On the gift-info action, it passes the list, this dialog, its child fragment
 * manager and the action listener to YJChildGiftFragment. It then swaps that fragment into the
 * container through a child transaction. The close button is the only control that dismisses it.
 */
package com.selvora.mobile.fragment;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.mobile.fragment.personalcenter.YJChildGiftFragment;

import java.util.List;

public class YJGiftDialogFragment extends YJBaseFragment implements View.OnClickListener {
    private static final String TAG = "GrGiftDialog";

    /**
     * Set by each constructor call, so it points to the most recent instance.
     */
    private static YJGiftDialogFragment instance;

    public static YJGiftDialogFragment getInstance() {
        return instance;
    }

    private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    private LinearLayout mProgressBar;

    private RelativeLayout mFragment;

    /**
     * Replaced by each gift result; the field keeps the value, and the list is handed to the child
     * fragment.
     */
    private List<GiftInfo> mGiftData;
    private FragmentManager mFragManager;
    public YJGiftDialogFragment() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the destroyed check before commit and for passing to the child fragment; the
        // transaction itself is begun from getChildFragmentManager.
        mFragManager = getChildFragmentManager();
        setStyle(STYLE_NORMAL, loadStyle("yj_LoginDialog_Transparent"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(loadLayout("yj_gift"), container);
        setTitleText(view, loadString("yj_title_gift_text"));

        // Worked example: a 1920x1080 landscape screen gives a 1080 by 756 container (1080 * 7 /
        // 10). A 1080x1920 portrait screen gives full width by 864 (1920 * 9 / 20), using integer
        // division.
        WindowManager wm = getDialog().getWindow().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width > height) {
            setViewSize(new RelativeLayout.LayoutParams(
                    height,
                    height * 7 / 10));
        } else {
            setViewSize(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height * 9 / 20));
        }

        // 获取控件对象
        mBackBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_left"));
        mCloseBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_right"));
        mProgressBar = (LinearLayout) view.findViewById(loadId("gr_ll_login_progress"));
        // 显示礼包界面容器
        mFragment = (RelativeLayout) view.findViewById(loadId("gr_personcenter_fragment"));
        // Relies on setViewSize above having replaced mLayoutParams; moving the sizing after this
        // line would leave the default wrap-content params.
        mFragment.setLayoutParams(mLayoutParams);

        // 设置界面效果，显示Loading
        mProgressBar.setVisibility(View.VISIBLE);
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);

        // 设置事件监听
        mCloseBtn.setOnClickListener(this);


        // 显示页面上Logo
        showLogo(view, !isHideLogo());

        // 请求礼包数据
        sendAction(ActionCode.ACTION_REQUEST_GIFT_INFO, null);

        Log.i(TAG, "onCreateView");
        applyDialogCompat();
        return view;
    }



    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            dismiss();
        }
    }

    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
        Log.i(TAG, "setViewSize");
    }

    @Override
    public void notifyDataChanged(int actionCode, Object result) {
        // Runs for every action code and even for a null result, so the loading view disappears
        // although no content may be added.
        mFragment.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);

        switch (actionCode) {
            case ActionCode.ACTION_REQUEST_GIFT_INFO:
                // 将后台返回的礼包数据绑定到指定容器
                BaseResultBean<List<GiftInfo>> giftResultBean = (BaseResultBean<List<GiftInfo>>)result;
                if (giftResultBean != null) {
                    mGiftData = giftResultBean.data;
                    // The child is configured completely before the transaction so it already
                    // holds its data, parent, manager and listener when it is attached.
                    YJChildGiftFragment giftFragment = YJChildGiftFragment.getInstance();
                    giftFragment.addDataToFragment(mGiftData);
                    giftFragment.setParentContainer(this);
                    giftFragment.setManager(mFragManager);
                    giftFragment.setActionListener(actionListener);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // Replaces whatever fragment the container currently holds, so a repeated
                    // result shows only the newest list.
                    transaction.replace(loadId("gr_personcenter_fragment"), giftFragment);
                    // Committing on a destroyed manager throws, so a late result after the dialog
                    // is gone is only logged. State loss is allowed because the result can arrive
                    // after the activity's state has been saved.
                    if(mFragManager.isDestroyed())
                    {
                        Log.i("threadcontrol", "this activity has been destoryed but the thread is continue then don't commit");
                    }
                    else
                    transaction.commitAllowingStateLoss();
                }

                break;

            default:
                break;
        }
    }
}
