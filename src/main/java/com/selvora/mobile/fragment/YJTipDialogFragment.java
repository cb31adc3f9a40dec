/*
 * Shows a small tip dialog with a message, an optional title, and confirm and cancel buttons.
 * Callers set the texts through the setDialogArguments overloads, which all lead to the
 * four-argument version and store only non-empty strings. initArguments reads them back with empty
 * defaults when the view is built, so any text left empty keeps the layout's own wording.
 * Listeners and the hide-cancel flag are plain fields and must be set before the view is created.
 * onStart sizes the window to a share of the screen width that depends on orientation.
 */
package com.selvora.mobile.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvora.common.ResLoader;

public class YJTipDialogFragment extends YJBaseFragment {

	static final String ARGUMENT_TITLE = "YJTipDialogFragment.title";
	static final String ARGUMENT_MESSAGE = "YJTipDialogFragment.msg";
	static final String ARGUMENT_POSITIVE = "YJTipDialogFragment.positiveText";
	static final String ARGUMENT_NEGATIVE = "YJTipDialogFragment.negativeText";

	private String title;
	private String msg;
	private String positiveText;
	private String negativeText;

	private DialogInterface.OnClickListener positiveClickListener;
	private DialogInterface.OnClickListener cancelClickListener;
	
	/**
	 * Read only in onCreateView, so calling hideNegativeButton after the view exists has no
	 * effect.
	 */
	private boolean isHideNegative = false;

	public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
		this.positiveClickListener = positiveClickListener;
	}

	public void setCancelClickListener(DialogInterface.OnClickListener cancelClickListener) {
		this.cancelClickListener = cancelClickListener;
	}
	
	public void hideNegativeButton(boolean arg){
		isHideNegative = arg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, ResLoader.get(getActivity()).style("yj_TipDialog"));
	}

	/**
	 * Message only; the title and button texts keep the layout defaults.
	 */
	public void setDialogArguments(String msg) {
		setDialogArguments(msg, null, null);
	}

	public void setDialogArguments(String msg, String positive, String negative) {
		setDialogArguments(null, msg, positive, negative);
	}

	/**
	 * Each call replaces the whole arguments Bundle, so texts from an earlier call are dropped.
	 */
	public void setDialogArguments(String title, String msg, String positive,
			String negative) {
		Bundle args = new Bundle();
		if (!TextUtils.isEmpty(title)) {
			args.putString(ARGUMENT_TITLE, title);
		}
		if (!TextUtils.isEmpty(msg)) {
			args.putString(ARGUMENT_MESSAGE, msg);
		}
		if (!TextUtils.isEmpty(positive)) {
			args.putString(ARGUMENT_POSITIVE, positive);
		}
		if (!TextUtils.isEmpty(negative)) {
			args.putString(ARGUMENT_NEGATIVE, negative);
		}
		setArguments(args);
	}

	private void initArguments() {
		Bundle args = getArguments();
		// With no arguments at all the fields stay null; otherwise any missing key reads as an
		// empty string.
		if (args != null) {
			title = args.getString(ARGUMENT_TITLE, "");
			msg = args.getString(ARGUMENT_MESSAGE, "");
			positiveText = args.getString(ARGUMENT_POSITIVE, "");
			negativeText = args.getString(ARGUMENT_NEGATIVE, "");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		initArguments();
		View view = inflater.inflate(ResLoader.get(getActivity()).layout("yj_tip_dialogfragment"),
				container);
		((TextView) view
				.findViewById(ResLoader.get(getActivity()).id("gr_tip_dialogfragment_msg"))).setText(msg);
		((TextView) view
				.findViewById(ResLoader.get(getActivity()).id("gr_tip_dialogfragment_msg")))
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		Button cancelBtn = (Button) view
				.findViewById(ResLoader.get(getActivity()).id("gr_tip_dialogfragment_cancel_btn"));
		Button confirmBtn = (Button) view
				.findViewById(ResLoader.get(getActivity()).id("gr_tip_dialogfragment_confirm_btn"));
		if (!TextUtils.isEmpty(title)) {
			((TextView)(view.findViewById(ResLoader.get(getActivity()).id("yj_tip_tv_title")))).setText(title);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			confirmBtn.setText(positiveText);
		}
		if (!TextUtils.isEmpty(negativeText)) {
			cancelBtn.setText(negativeText);
		}
		
		// Hiding the cancel button also hides the separator next to it, so the confirm button
		// stands alone.
		if(isHideNegative){
			cancelBtn.setVisibility(View.GONE);
			view.findViewById(ResLoader.get(getActivity()).id("yj_tip_dialogfragment_separator")).setVisibility(View.GONE);
		}

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// BUTTON_NEGATIVE and BUTTON_POSITIVE let listeners tell the buttons apart. The
				// dialog is dismissed before the listener runs.
				buttonId = DialogInterface.BUTTON_NEGATIVE;
				dismiss();
				if (cancelClickListener != null) {
					cancelClickListener.onClick(getDialog(), buttonId);
				}
			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same order as the cancel button: record the positive id, close the dialog, then
				// notify the listener if one is set.
				buttonId = DialogInterface.BUTTON_POSITIVE;
				dismiss();
				if (positiveClickListener != null) {
					positiveClickListener.onClick(getDialog(), buttonId);
				}
			}
		});

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs in onStart because the dialog window exists by then and its layout can be set.
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dmDisplayMetrics);
		// Landscape gets 55% of the width and portrait gets 80%, so 1920x1080 gives 1056 pixels
		// and 1080x1920 gives 864; the height always wraps the content.
		if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
			getDialog()
					.getWindow()
					.setLayout((int) (dmDisplayMetrics.widthPixels * 0.55),
							WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			getDialog().getWindow().setLayout(
					(int) (dmDisplayMetrics.widthPixels * 0.8),
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

}
