/*
 * Confirmation dialog with a content text and OK and Cancel buttons: each click dismisses it, and
 * only OK then calls the callback's ok.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class SingleContentDialog extends BaseDialog implements OnClickListener{

	
	TextView contentText;
	TextView okText;
	TextView cancelText;
	private OkCancelCallback callback;

	public SingleContentDialog(Context context) {
		super(context,R.style.LeyoDialog);
	}

	@Override
	public void initView() {
		setContentView(R.layout.dialog_single_content);
		contentText=(TextView) findViewById(R.id.tv_content);
		okText=(TextView) findViewById(R.id.tv_ok);
		cancelText=(TextView) findViewById(R.id.tv_cancel);
		okText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}
	
	public void setContent(String content){
	    // Appending "" shows "null" for a null argument.
	    contentText.setText(content+"");
	}
	
	public void setCallback(OkCancelCallback callback){
	    this.callback=callback;
	}

	@Override
	public void onClick(View v) {
		// Dismissed on every click first; Cancel reports nothing to the callback.
		dismiss();
		switch(v.getId()){
		case R.id.tv_ok:
		    if(callback!=null){
		        callback.ok();
		    }
			break;
		}
	}

}
