/*
 * Customer-service dialog offering up to three contact routes read from YJSharePreferences: a
 * phone number, an online-service URL and the number shown in tvQQ. setCustomerService hides each
 * route whose stored value is empty and shows a placeholder view when all three are empty. For a
 * logged-in user opening it for the first time, show() sends ACTION_REQUEST_CUSTOMER instead of
 * displaying. notifyDataChanged then displays the dialog once the handler replies. A static field
 * exposes the latest instance until it is dismissed.
 */
package com.selvora.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.common.ToastUtils;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.base.ActionCode;
import com.selvora.mobile.fragment.YJOnlineServiceDialogFragment;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.YJSharePreferences;

public class YJKeFuDialog extends YJBaseDialog implements View.OnClickListener{

    private final static String TAG = "YJKeFuDialog";

    /**
     * Holds the last constructed instance until it is dismissed.
     */
    private static YJKeFuDialog instance;

    public static YJKeFuDialog getInstance(){
        return instance;
    }

    public YJKeFuDialog(Context context) {
        super(context);
        // Same latest-instance rule as the other dialogs: a later dialog replaces this one in the
        // static field.
        instance = this;
    }

    /**
     * Evaluated after super(context) sets mContext, so the Activity cast inside
     * getDefaultLayoutParams works. setViewSize only helps before the first show.
     */
    private  ViewGroup.LayoutParams mLayoutParams = getDefaultLayoutParams();

    private ImageView mBackBtn,mCloseBtn;
    private View mPhoneLayout,mOnlineLayout,mQQOnlineLayout,emptyView;
    private TextView mPhoneText;
    private TextView tvQQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setWindowAnimations(loadStyle("yj_dialogWindowAnim"));
        LayoutInflater inflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(loadLayout("yj_kefu"),null);
        this.setContentView(relativeLayout,mLayoutParams);

        // 返回(关闭按钮)
        mBackBtn = (ImageView) relativeLayout.findViewById(loadId("gr_dialog_title_bar_button_left"));
        mCloseBtn = (ImageView) relativeLayout.findViewById(loadId("gr_dialog_title_bar_button_right"));
        mPhoneLayout =  relativeLayout.findViewById(loadId("gr_kefu_phone_layout_dialog"));
        mOnlineLayout = relativeLayout.findViewById(loadId("gr_kefu_online_layout_dialog"));
        mQQOnlineLayout = relativeLayout.findViewById(loadId("gr_kefu_qqonline_layout_dialog"));

        mPhoneText = (TextView) relativeLayout.findViewById(loadId("gr_kefu_phone_tv_dialog"));
        emptyView = relativeLayout.findViewById(loadId("yj_layout_kefu_empty"));
        tvQQ = (TextView) relativeLayout.findViewById(loadId("yj_tv_qq"));


        setTitleText(loadString("yj_title_customer_service_text"));
        // Only the right-hand close button is used here; the back button is hidden and gets no
        // click listener.
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.GONE);

        mCloseBtn.setOnClickListener(this);
        mPhoneLayout.setOnClickListener(this);
        mOnlineLayout.setOnClickListener(this);
        mQQOnlineLayout.setOnClickListener(this);
        showLogo(!isHideLogo());
        setCustomerService();
        applyDialogCompat();
        Log.d(TAG,"onCreate");
    }

    private void setCustomerService() {

        String customerQQ = YJSharePreferences.getString(getContext(),"yj_customer_qq");
        // The copy route shows only when a number is stored, and that number becomes its label.
        if(!TextUtils.isEmpty(customerQQ)){
            mQQOnlineLayout.setVisibility(View.VISIBLE);
            tvQQ.setText(customerQQ);
        }else {
            mQQOnlineLayout.setVisibility(View.GONE);
        }

        String customerPhoneNum = YJSharePreferences.getString(mContext,"yj_customer_phonenum");
        if(!TextUtils.isEmpty(customerPhoneNum)){
            mPhoneText.setText(customerPhoneNum);
        }else {
            // An empty number hides the phone row. A stored number does not set it visible, so it
            // keeps the layout's own visibility.
            mPhoneText.setText("");
            mPhoneLayout.setVisibility(View.GONE);
        }

        String customerUrl = YJSharePreferences.getString(mContext,"yj_customer_url");
        if(!TextUtils.isEmpty(customerUrl)){
            mOnlineLayout.setVisibility(View.VISIBLE);
        }else {
            mOnlineLayout.setVisibility(View.GONE);
        }
        // 三项客服信息全为空时，显示未配置客服
        if(TextUtils.isEmpty(customerQQ) && TextUtils.isEmpty(customerPhoneNum) && TextUtils.isEmpty(customerUrl)){
            // The placeholder is only ever made visible here, never hidden again.
            emptyView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        if (view==mCloseBtn){
            dismiss();
        }
        if (view==mPhoneLayout){
            try {
                // The number is read again at click time. ACTION_DIAL opens the dialer with the
                // number filled in; it does not place the call. Exceptions, such as no activity
                // able to handle the intent, are caught and printed.
                if(YJSharePreferences.getString(mContext,"yj_customer_phonenum").equals("")){
                    ToastUtils.toastShow(mContext,"敬请期待");
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + YJSharePreferences.getString(mContext,"yj_customer_phonenum")));
                    mContext.startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (view==mOnlineLayout){
            // mContext is cast to Activity to reach its fragment manager; the fragment is shown
            // under the tag "OnlineServiceDialog".
            YJOnlineServiceDialogFragment onlineServiceDialogFragment = new YJOnlineServiceDialogFragment(1);
            onlineServiceDialogFragment.show(((Activity)mContext).getFragmentManager(),"OnlineServiceDialog");
        }
        if (view==mQQOnlineLayout){
            // With the client installed, the stored number is copied to the clipboard and
            // confirmed by a toast. Otherwise the user is told to install the client.
            if(Utils.isQQClientAvailable(mContext)){
                String customerQQ = YJSharePreferences.getString(getActivity(),"yj_customer_qq");
                Utils.copyQQ2Clipboard(getActivity(),customerQQ);
                ToastUtils.toastShow(getActivity(),"已复制QQ号至剪切板");
            }else {
                ToastUtils.toastShow(mContext,"请安装QQ");
            }

        }

    }


    /**
     * Replaces the content layout params; only useful before onCreate runs on first show.
     */
    public void setViewSize(ViewGroup.LayoutParams params) {
        this.mLayoutParams =params ;
        Log.i(TAG,"setViewSize");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void show() {
        // All three conditions must hold. The flag is cleared before the request is sent, so any
        // later show() displays the dialog at once. The request carries no arguments.
        if(YJState.get().isLogged() && YJState.get().isUserFirstOpenCustomer && YJState.get().getUserExtraData()!= null){
            YJState.get().isUserFirstOpenCustomer = false;
            sendAction(ActionCode.ACTION_REQUEST_CUSTOMER,null);
        }else{
            super.show();
        }

    }
    @Override
    public void notifyDataChanged(int type,Object data){
        // Any reply, whatever its type or data, displays the dialog through the base show. That
        // show registers it in ActionContainerSet and skips the first-open check above.
        super.show();
    }
}
