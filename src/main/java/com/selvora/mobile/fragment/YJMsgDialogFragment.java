/*
 * Shows a message dialog. On creation it sizes its content area from the display, shows a progress
 * bar, and requests message info through sendAction. When notifyDataChanged delivers that result,
 * it hides the progress bar and places the shared YJChildMessageFragment, loaded with the
 * messages, parent, child manager and action listener, into the content container. The close
 * button dismisses the dialog. The constructor records each new object in a static field that
 * getInstance returns.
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
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.mobile.fragment.personalcenter.YJChildMessageFragment;

import java.util.List;

public class YJMsgDialogFragment extends YJBaseFragment implements View.OnClickListener{
	
	private static final String TAG = "YJMsgDialogFragment";
	/**
	 * Overwritten by every constructor call, so getInstance returns the most recently constructed
	 * dialog, or null before any.
	 */
	private static YJMsgDialogFragment instance;
	private ImageView mBackBtn;
	private ImageView mCloseBtn;
	private LinearLayout mProgressBar;
	private List<MessageInfo> mMsgData ; 
	private RelativeLayout mFragment;
	private FragmentManager mFragManager;
	/**
	 * Wrap-content default. onCreateView replaces it through setViewSize before it is applied to
	 * the content container.
	 */
	private ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	
	public static YJMsgDialogFragment getInstance(){
		return instance;
	}
	
	public YJMsgDialogFragment(){
		instance = this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Child manager that hosts the message list. It is also handed to the child fragment.
		mFragManager = getChildFragmentManager();
		setStyle(STYLE_NORMAL, loadStyle("yj_LoginDialog_Transparent"));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(loadLayout("yj_msg"), container);
		setTitleText(view, loadString("yj_title_message_text"));
		WindowManager wm = getDialog().getWindow().getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Landscape 1920x1080 gives a 1080x756 area. Portrait 1080x1920 gives full width by 768.
		if (width > height) {
			setViewSize(new RelativeLayout.LayoutParams(height, height * 7 / 10));
		} else {
			setViewSize(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 2 / 5));
		}
		mBackBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_left"));
		mCloseBtn = (ImageView) view.findViewById(loadId("gr_dialog_title_bar_button_right"));
		mProgressBar = (LinearLayout) view.findViewById(loadId("gr_ll_login_progress"));
		mFragment = (RelativeLayout) view.findViewById(loadId("gr_personcenter_fragment"));
		mFragment.setLayoutParams(mLayoutParams);
		// Stays visible until notifyDataChanged receives a result.
		mProgressBar.setVisibility(View.VISIBLE);
		mCloseBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.GONE);
		mCloseBtn.setOnClickListener(this);
		showLogo(view, !isHideLogo());
		// The reply is expected to arrive in notifyDataChanged under the same action code.
		sendAction(ActionCode.ACTION_REQUEST_MESSAGE_INFO, null);
		Log.i(TAG, "onCreateView");
		return view;
	}
	
	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			this.dismiss();
		}

	}
	
	public void setViewSize(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		Log.i(TAG, "setViewSize");
	}
	
	@Override
	public void close() {
		super.dismiss();
	}
	
	@Override
	public void notifyDataChanged(int id, Object data) {
		// Content is shown and progress hidden for any id, even when the data turns out to be
		// null.
		mFragment.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
		switch (id) {
		case ActionCode.ACTION_REQUEST_MESSAGE_INFO:
			@SuppressWarnings("unchecked")
			BaseResultBean<List<MessageInfo>> messageDatas = (BaseResultBean<List<MessageInfo>>) data;
			FragmentTransaction transaction = null;
			// With a null result the container stays empty while the progress bar is already
			// hidden.
			if (messageDatas != null) {
				mMsgData = messageDatas.data;
				// The child is a shared instance. Setting this dialog as its parent container lets
				// it report actions back here.
				YJChildMessageFragment.getInstance().addData(mMsgData);
				YJChildMessageFragment.getInstance().setParentContainer(this);
				YJChildMessageFragment.getInstance().setManager(mFragManager);
				YJChildMessageFragment.getInstance().setActionListener(actionListener);
				transaction = getChildFragmentManager().beginTransaction();
				transaction.replace(loadId("gr_personcenter_fragment"), 
						YJChildMessageFragment.getInstance());
				// Committing after the child manager is destroyed would throw
				// IllegalStateException, so the transaction is dropped in that case. State loss is
				// allowed because the result can arrive after the activity's state has been saved.
				if(mFragManager.isDestroyed()){
					Log.i("threadcontrol", "this activity has been destoryed but the thread is continue then don't commit");
				}else{
					transaction.commitAllowingStateLoss();
				}
				
			}
			break;
		}
	}
	

}
