/*
 * Finishes sign-up or password recovery from the phone and image code passed in by start. onCreate
 * restores those values, and sign-up is the default mode. onCreateView sets the title and the code
 * view's SMS scene by mode. submit checks the code and then the password, shows a loading text
 * named after the mode, and sends a SignupRequest or a ResetPasswordRequest. The password is
 * required in both modes.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ResetPasswordRequest;
import com.vellalia.app.api.request.SignupRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.widget.IdentifyCodeView;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.ToastUtils;

/**
 * Second step of sign-up or password recovery: the SMS code sent to the phone and the new
 * password. Sign-up logs in (RegisterLoginCallback), recovery resets the password
 * (ResetPasswordCallback).
 */
public class FinishRegisterFragment extends LeyoFragment implements View.OnClickListener {

    /**
     * The keys must match those read in onCreate. The phone and image code are reused on this
     * screen for resending the code.
     */
    public static void start(Context context, boolean isRegister, String phone, String imageCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_register", isRegister);
        bundle.putString("extra_phone", phone);
        bundle.putString("extra_image_code", imageCode);
        FragmentLauncher.startFragment(context, FinishRegisterFragment.class, bundle);
    }

    private boolean isRegister = true;
    private String phone;
    private String imageCode;

    private EditText codeEdit;
    private EditText passwordEdit;
    private IdentifyCodeView identifyCodeView;
    private TextView finishView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default of true, a bundle that lacks the flag opens sign-up, not recovery.
        isRegister = getArguments().getBoolean("extra_is_register", true);
        phone = getArguments().getString("extra_phone");
        imageCode = getArguments().getString("extra_image_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finish_register, container, false);
        setupViews(rootView);
        setTitle(isRegister ? R.string.register : R.string.forget_pwd);
        TextView phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        phoneText.setText(String.format(getString(R.string.code_sent_to_phone), phone));
        codeEdit = (EditText) rootView.findViewById(R.id.edit_code);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_pwd);
        identifyCodeView = (IdentifyCodeView) rootView.findViewById(R.id.identify_code);
        // A new SMS code is asked for with the same phone and image code as the first one.
        identifyCodeView.setup(getLoaderManager(), phone);
        identifyCodeView.setImageCode(imageCode);
        identifyCodeView.setType(isRegister ? IdentifyCodeView.SmsScene.SIGN_UP
                : IdentifyCodeView.SmsScene.FIND_PASSWORD);
        finishView = (TextView) rootView.findViewById(R.id.tv_finish);
        finishView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            submit();
        }
    }

    /**
     * Both fields are trimmed before either is checked, and the code is checked first. For
     * example, an empty code with a 3-character password shows only the code hint. The password
     * must be 6 to 16 characters inclusive after trimming.
     */
    private void submit() {
        String code = codeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.input_identify_code);
            return;
        }
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.pwd_length_hint);
            return;
        }
        if (isRegister) {
            // The loading text is shown before the request starts. Each submit builds a new
            // request with a fresh loader id, and the fragment itself goes to the callback.
            showLoading(R.string.in_register);
            new SignupRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                    new RegisterLoginCallback(this)).signup(phone, code, password);
        } else {
            showLoading(R.string.reset_pwd);
            new ResetPasswordRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                    new ResetPasswordCallback(this)).resetPassword(phone, code, password);
        }
    }
}
