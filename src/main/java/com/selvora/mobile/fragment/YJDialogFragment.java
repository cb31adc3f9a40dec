/*
 * Shows a message with an OK button in a plain DialogFragment that uses neither the SDK base class
 * nor its registry. setMessage stores the text in the fragment arguments; onCreateView reads it
 * back into the TextView, and OK dismisses the dialog. onStart sizes the window to half the screen
 * width and 40 percent of its height.
 */
package com.selvora.mobile.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvora.common.ResLoader;

/**
 * Shows a message dialog with an OK button.
 */
public class YJDialogFragment extends DialogFragment {
	
    /**
     * Key under which setMessage stores the text in the arguments bundle.
     */
    private final static String ARGUMENTS_MSG = "YJDialogFragment.msg";
	private String msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// The title feature is removed here because it must be requested before the dialog's
    	// content is set.
    	getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// getArguments() must be non-null, so setMessage has to be called before the dialog is
    	// shown; a missing key gives an empty message.
    	msg = getArguments().getString(ARGUMENTS_MSG, "");
        final View view = inflater.inflate(ResLoader.get(getActivity()).layout("yj_pay_intercept"), container);
        TextView tvMsg = (TextView) view.findViewById(ResLoader.get(getActivity()).id("gr_pay_intercept_msg"));
        tvMsg.setText(msg);
        Button ok = (Button) view.findViewById(ResLoader.get(getActivity()).id("gr_pay_intercept_ok"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	YJDialogFragment.this.dismiss();
            }
        });
        return view;
    }
        
    public void setMessage(final String msg){
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENTS_MSG, msg);
        // Replaces any earlier arguments, and this must happen before the fragment is added.
        setArguments(arguments);
    }
    
    @Override
	public void onStart() {
    	super.onStart();
    	DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
    	// On a 1080 by 1920 screen, the window becomes 540 by 768 pixels, with the fractions
    	// truncated by the int casts.
    	getDialog().getWindow().setLayout((int)(dmDisplayMetrics.widthPixels * 0.5), (int)(dmDisplayMetrics.heightPixels * 0.4));
    }
}
