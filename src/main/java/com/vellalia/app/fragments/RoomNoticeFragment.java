/*
 * Lets the signed-in user edit a room notice of up to 500 characters and save it to the server.
 * onCreate loads the stored user, and bindViews puts that user's board text in the editor and
 * shows a "count/500" counter that NoticeLengthWatcher handles after the view is built. Saving
 * shows a modal progress dialog and sends the text with RoomNoticeSaveCallback. dismissProgress is
 * package-visible, and onDestroy also calls it.
 */
package com.vellalia.app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.api.request.RoomBoardRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class RoomNoticeFragment extends LeyoFragment implements View.OnClickListener {

	/**
	 * Created with the fragment and attached in bindViews.
	 */
	TextWatcher textWatcher = new NoticeLengthWatcher(this);

	EditText noticeEdit;
	TextView limitText;
	private Button saveButton;
	private ImageView backButton;
	private User user;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loaded here because bindViews reads this user's board text.
		user = PreferenceService.getInstance().loadUser();
	}

	@Override
	protected void setupViews(View mRoot) {
		super.setupViews(mRoot);
		setTitle(R.string.ab_room_notice);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_room_notice, null);
		bindViews(view);
		setupViews(view);
		return view;
	}

	private void bindViews(View v) {
		limitText = (TextView) v.findViewById(R.id.tv_text_limit);
		saveButton = (Button) v.findViewById(R.id.btn_save_notice);
		saveButton.setOnClickListener(this);
		noticeEdit = (EditText) v.findViewById(R.id.et_notice);
		// A board of 120 characters shows "120/500"; with no board the empty field gives "0/500".
		if (user.getBoard() != null && user.getBoard().length() > 0) {
			noticeEdit.setText(user.getBoard());
			limitText.setText(user.getBoard().length() + "/500");
		} else {
			limitText.setText((noticeEdit.getText().toString().length()) + "/500");
		}
		// Attached after the initial setText, so filling in the stored board does not trigger the
		// watcher.
		noticeEdit.addTextChangedListener(textWatcher);
		backButton = (ImageView) v.findViewById(R.id.actionbar_back);
		backButton.setOnClickListener(this);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Loading...");
		// Cannot be cancelled by the user, so it stays until dismissProgress runs.
		progressDialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save_notice:
			// Shows progress, then submits the text exactly as entered, without trimming.
			showProgress("正在保存中");
			RoomBoardRequest boardRequest = new RoomBoardRequest(getActivity(),
					getLoaderManager(), CommonUtils.generateLoaderId(),
					new RoomNoticeSaveCallback(this));
			boardRequest.submitBoard(noticeEdit.getText().toString());
			break;
		default:
			break;
		}
	}

	private void showProgress(String message) {
		// A dialog that is already showing keeps its message and is not shown again.
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	final void dismissProgress() {
		// Dismissal is skipped once the fragment is no longer attached to an activity.
		if (progressDialog != null && getActivity() != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes any dialog still showing when the fragment is destroyed.
		dismissProgress();
	}
}
