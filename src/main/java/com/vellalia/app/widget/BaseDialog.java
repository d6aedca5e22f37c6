/*
 * Base for the app's dialogs: the constructor calls the subclass's initView, then sets the window
 * width to WRAP_CONTENT. show and dismiss dim and restore the host activity's window. The context
 * must be an Activity, because setWindowAlpha casts it.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager.LayoutParams;

public abstract class BaseDialog extends Dialog{
    public Context context;
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
        // initView runs before any subclass field initializer, so a subclass field declared with
        // an initial value would overwrite what initView assigned.
        initView();
        DisplayMetrics dm=new DisplayMetrics();
        LayoutParams params = this.getWindow().getAttributes();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置对话框的宽度,内容自定义宽度
        params.width=LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }
    
    @Override
    public void show() {
        // 0.7 dims the activity behind while the dialog is up; dismiss sets it back to 1.0.
        setWindowAlpha(0.7f);
        super.show();
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1.0f);
        super.dismiss();
    }
    
    public void setWindowAlpha(float alpha){
        LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha=alpha;
        ((Activity)context).getWindow().setAttributes(params);
    }
    
    public abstract void initView();

}
