/*
 * Collects a phone number and an image verification code, then asks the server to check them for
 * either sign-up or password recovery. launch passes the mode, the title and the loading hint as
 * arguments. onCreate reads them, falling back to register mode and the register strings.
 * onCreateView binds the views, attaches listeners, sets the title and returns the root view. One
 * TextWatcher watches both fields. The finish button's clickable state can be changed through
 * package-visible methods.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.app.api.request.RegisterRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.widget.ImageVerifyCode;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class RegisterFragment extends LeyoFragment implements View.OnClickListener {

	EditText phoneEdit;
	EditText codeEdit;
	private ImageVerifyCode verifyCode;
	private TextView refreshView;
	private TextView finishView;

	private View rootView;
	/**
	 * Sign-up by default; overwritten from the arguments in onCreate.
	 */
	boolean isRegister = true;
	int titleRes;
	int loadingHintRes;

	public static void launch(Context context, boolean isRegister, int titleRes,
			int loadingHintRes) {
		Bundle b = new Bundle();
		// These keys must match the ones read in onCreate.
		b.putBoolean("EXTRA_IS_REGISTER", isRegister);
		b.putInt("EXTRA_TITLE", titleRes);
		b.putInt("EXTRA_LOADING_HINT", loadingHintRes);
		FragmentLauncher.startFragment(context, RegisterFragment.class, b);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle == null) {
			getActivity().finish();
		}
		// Each value falls back to the register defaults when its key is absent.
		isRegister = bundle.getBoolean("EXTRA_IS_REGISTER",
				true);
		titleRes = bundle.getInt("EXTRA_TITLE",
				R.string.register);
		loadingHintRes = bundle.getInt("EXTRA_LOADING_HINT",
				R.string.in_register);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_register, null);
		bindViews(rootView);
		setupListeners();
		setupViews(rootView);
		hookTouchListeners(rootView);
		return rootView;
	}

	private void bindViews(View view) {
		phoneEdit = (EditText) view.findViewById(R.id.edit_tel);
		codeEdit = (EditText) view.findViewById(R.id.edit_vertift);
		verifyCode = (ImageVerifyCode) view.findViewById(R.id.image_code);
		refreshView = (TextView) view.findViewById(R.id.tv_refresh);
		// Draws the refresh link underlined.
		refreshView.getPaint().setAntiAlias(true);
		refreshView.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		finishView = (TextView) view.findViewById(R.id.tv_finish);
		// The code image gets the loader manager and activity here, before the refresh link can
		// call refresh.
		verifyCode.setup(getLoaderManager(), getActivity());
	}

	@Override
	protected void setupViews(View view) {
		super.setupViews(view);
		setTitle(titleRes);
	}

	private void setupListeners() {
		finishView.setOnClickListener(this);
		phoneEdit.addTextChangedListener(textWatcher);
		codeEdit.addTextChangedListener(textWatcher);
		refreshView.setOnClickListener(this);
	}

	/**
	 * A single watcher instance serves both the phone field and the code field.
	 */
	private TextWatcher textWatcher = new RegisterTextWatcher(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_finish:
			submit();
			break;
		case R.id.tv_refresh:
			verifyCode.refresh();
			break;
		case R.id.actionbar_back:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	private void submit() {
		// Both inputs are trimmed before sending, so surrounding spaces never reach the server.
		final String vertift = codeEdit.getText().toString().trim();
		final String phone = phoneEdit.getText().toString().trim();
		// The verifying indicator is shown before the request starts.
		showLoading(R.string.verifying);
		RegisterRequest registerRequest = new RegisterRequest(getActivity(),
				getLoaderManager(), CommonUtils.generateLoaderId(),
				new RegisterCallback(this, phone, vertift));
		// The phone and code travel with RegisterCallback as well. The scene is SIGN_UP in
		// register mode and FIND_PASSWORD otherwise.
		registerRequest.checkVerifyCode(
				phone,
				vertift,
				isRegister ? ImageVerifyCode.ImageCodeScene.SIGN_UP
						: ImageVerifyCode.ImageCodeScene.FIND_PASSWORD);
	}

	/**
	 * Changes only whether the finish button reacts to taps; its look is left unchanged.
	 */
	final void disableFinishButton() {
		finishView.setClickable(false);
	}

	final void enableFinishButton() {
		finishView.setClickable(true);
	}

}
