/*
 * Shows a modal gift notice with an icon, a title, a message and one confirm button, all filled in
 * through setters after construction. While it is shown, the host activity's window is dimmed to
 * alpha 0.5, and dismiss restores it to 1.0. The confirm button closes the dialog and then calls
 * the GiftDialogCallback given to setListener. Back presses and outside touches do not close it.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.recorder.R;

/**
 * 用户送礼品对话框提示
 */

public class GiftDialog extends Dialog {

	private TextView titleView;
	private TextView contentView;
	private TextView confirmButton;
	private ImageView iconView;
	
	/**
	 * Kept for setWindowAlpha, which casts it to Activity, so a context that is not an Activity
	 * throws ClassCastException on show or dismiss.
	 */
	private Context context;
	/**
	 * Package-visible so GiftConfirmClickListener can read it; it stays null until setListener
	 * runs.
	 */
	GiftDialogCallback listener;
	
	public interface GiftDialogCallback{
		void onConfirm();
	}
	
	public GiftDialog(Context context) {
		super(context, R.style.LeyoDialog);
		this.context=context;
		initViews();
	}
	
	private void initViews() {
		setContentView(R.layout.dialog_gift);
		iconView=(ImageView) findViewById(R.id.iv_title);
		titleView=(TextView) findViewById(R.id.tv_title);
		contentView=(TextView) findViewById(R.id.tv_content);
		confirmButton=(TextView) findViewById(R.id.tv_btn);
		confirmButton.setOnClickListener(new GiftConfirmClickListener(this));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	public void setListener(GiftDialogCallback listener){
		this.listener=listener;
	}
	
	public void setButtonText(String s){
		// Appending "" shows the text "null" for a null argument instead of passing null.
		confirmButton.setText(s+"");
	}
	
	public void setIcon(int resId){
		iconView.setImageResource(resId);
	}
	
	public void setTitle(Spannable spannable){
		titleView.setText(spannable);
	}
	
	public void setContent(String content){
		contentView.setText(content+"");
	}
	
	@Override
	public void show() {
		// The activity is dimmed before the dialog appears.
		setWindowAlpha(0.5f);
		super.show();
	}
	
	@Override
	public void dismiss() {
		// The activity's alpha is restored before the dialog closes.
		setWindowAlpha(1.0f);
		super.dismiss();
	}
	
	private void setWindowAlpha(float alpha){
		Activity activity=(Activity)context;
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		lp.alpha=alpha;
		activity.getWindow().setAttributes(lp);
	}
	
}
