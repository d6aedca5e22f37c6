/*
 * Shows a confirmation dialog from the bank-card success layout, whose single OK view closes it
 * through DismissClickListener.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.vellalia.recorder.R;

public class BankCardSuccessDialog extends BaseDialog {

	private View okButton;

	public BankCardSuccessDialog(Context context) {
		super(context, R.style.LeyoDialog);
	}

	@Override
	public void initView() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_commit_bank_card_succ, null);
		okButton = contentView.findViewById(R.id.tv_ok);
		// The OK tap only dismisses the dialog and reports nothing back to the code that showed
		// it.
		okButton.setOnClickListener(new DismissClickListener(this));
		setContentView(contentView);
	}
}
