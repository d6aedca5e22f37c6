/*
 * Shows an alert with a title, a message, up to two buttons and a replaceable body, built on one
 * fixed layout and not cancelable. The title and message views become visible only when their
 * setters run. After the constructor sets the base layout, the setContentView overrides swap only
 * the children of the inner dialog_layout container. The window is 80% of screen width. The host
 * activity's window alpha drops to 0.3 while the dialog shows and returns to 1.0 on dismiss.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class LeyoAlertDialog extends Dialog {

    private ViewGroup dialogLayout;
    private TextView  titleView;
    private TextView  messageView;
    private Context   context;

    public LeyoAlertDialog(Context context) {
        super(context, R.style.LeyoPopupDialog);
        // The superclass method is called directly because this class's setContentView overrides
        // write into dialogLayout, which is not assigned yet at this point.
        super.setContentView(R.layout.leyo_dialog_layout);
        dialogLayout = (ViewGroup) findViewById(R.id.dialog_layout);
        titleView = (TextView) findViewById(com.baidu.R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_msg);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide display gives a dialog 864 px wide.
        lp.width = (int) (dm.widthPixels * 0.8f);
        getWindow().setAttributes(lp);
        setCancelable(false);
        // Saved for setWindowAlpha, which casts it to Activity.
        this.context = context;
    }

    public void setMessage(String text) {
        // Setting text also makes the view visible; an unset message keeps whatever visibility the
        // layout gives it.
        messageView.setText(text);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentView(int resId) {
        // Clearing the container first means each call replaces the body instead of appending to
        // it. Because the view is inflated with a null parent, the layout root's layout_
        // attributes are not applied.
        dialogLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(resId, null);
        dialogLayout.addView(content);
    }

    /**
     * The resource-id overloads resolve the strings through getContext() and delegate to the
     * String versions.
     */
    public void setButtons(int ok, int cancel, android.view.View.OnClickListener listener) {
        setButtons(getContext().getString(ok), getContext().getString(cancel), listener);
    }
    
    public void setButton(int text,android.view.View.OnClickListener listener){
    	setButton(getContext().getString(text),listener);
    }

    /**
     * Both buttons share one listener, so the listener has to tell them apart by view id:
     * dialog_msgOk or dialog_msgCancle.
     */
    public void setButtons(String okText, String cancelText,
            android.view.View.OnClickListener listener) {
        // The buttons are looked up on every call instead of being cached.
        TextView ok = (TextView) findViewById(R.id.dialog_msgOk);
        TextView cancel = (TextView) findViewById(R.id.dialog_msgCancle);
        ok.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
        ok.setText(okText);
        cancel.setText(cancelText);
        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }
    
    /**
     * Only the OK button is shown, with its own single-button background; the cancel button keeps
     * the visibility the layout gives it.
     */
    public void setButton(String okText,android.view.View.OnClickListener listener){
    	TextView ok = (TextView) findViewById(R.id.dialog_msgOk);
    	ok.setVisibility(View.VISIBLE);
    	ok.setText(okText);
    	ok.setBackgroundResource(R.drawable.dailog_bg_select_one);
    	ok.setOnClickListener(listener);
    }

    @Override
    public void setContentView(View view) {
        dialogLayout.removeAllViews();
        dialogLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        dialogLayout.removeAllViews();
        dialogLayout.addView(view, params);
    }
    
    @Override
    public void show()
    {
        // Dims the activity before the dialog appears, and dismiss restores it before the dialog
        // closes.
        setWindowAlpha(0.3f);
        super.show();
    }

    @Override
    public void dismiss()
    {
        setWindowAlpha(1.0f);
        super.dismiss();
    }
    
    /**
     * This changes the window of the activity underneath, not the dialog's own window.
     */
    public void setWindowAlpha(float alpha)
    {
    	//修改背景透明度
        Activity activity = (Activity)context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha=alpha;
        activity.getWindow().setAttributes(lp);
    }
}
