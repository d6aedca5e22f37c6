/*
 * Gets the SMS code for binding a phone number and sends it through one of two requests, picked by
 * the rebind flag. start packs the flag, phone and image code into the arguments, and onCreate
 * reads them back. onCreateView uses them to set the title, show the number the code went to and
 * set up the code view for the matching SMS scene. A tap on finish runs submit, which checks the
 * input and hands the result to RebindAliasCallback or FinishBindPhoneCallback.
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
import com.vellalia.app.api.request.BindPhoneRequest;
import com.vellalia.app.api.request.RebindPhoneRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.widget.IdentifyCodeView;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.ToastUtils;

/**
 * Second step of binding a phone: the SMS code, plus a login password for a first binding. A
 * rebind only needs the code of the new number.
 */
public class FinishBindPhoneFragment extends LeyoFragment implements View.OnClickListener {

    /**
     * The keys written here must match the ones read in onCreate. The image code is passed on so
     * the code view on this screen can reuse it.
     */
    public static void start(Context context, boolean rebind, String phone, String imageCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_rebind", rebind);
        bundle.putString("extra_phone", phone);
        bundle.putString("extra_image_code", imageCode);
        FragmentLauncher.startFragment(context, FinishBindPhoneFragment.class, bundle);
    }

    private boolean rebind = false;
    private String phone;
    private String imageCode;

    private EditText codeEdit;
    private EditText passwordEdit;
    private IdentifyCodeView identifyCodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an arguments bundle such as the one start builds; without one,
        // getArguments() is null and these reads throw. A missing flag means a first binding.
        rebind = getArguments().getBoolean("extra_rebind", false);
        phone = getArguments().getString("extra_phone");
        imageCode = getArguments().getString("extra_image_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finish_register, container, false);
        setupViews(rootView);
        setTitle(rebind ? R.string.change_phone : R.string.bind_phone);
        TextView phoneText = (TextView) rootView.findViewById(R.id.tv_phone);
        // The phone is put into the code_sent_to_phone format string, so the user sees which
        // number the code went to.
        phoneText.setText(String.format(getString(R.string.code_sent_to_phone), phone));
        codeEdit = (EditText) rootView.findViewById(R.id.edit_code);
        passwordEdit = (EditText) rootView.findViewById(R.id.edit_pwd);
        // A rebind keeps the account's password, so it is not asked for.
        if (rebind) {
            passwordEdit.setVisibility(View.GONE);
        }
        identifyCodeView = (IdentifyCodeView) rootView.findViewById(R.id.identify_code);
        // The code view gets the loader manager and the phone so it can ask for codes itself. The
        // scene set below tells it which kind of SMS to request.
        identifyCodeView.setup(getLoaderManager(), phone);
        identifyCodeView.setImageCode(imageCode);
        identifyCodeView.setType(rebind ? IdentifyCodeView.SmsScene.REBIND_PHONE
                : IdentifyCodeView.SmsScene.BIND_PHONE);
        rootView.findViewById(R.id.tv_finish).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_finish) {
            submit();
        }
    }

    /**
     * The code is trimmed and must not be empty. Only a first binding reads the password, so a
     * rebind never checks its length. Each request gets a fresh loader id from CommonUtils.
     */
    private void submit() {
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.input_identify_code);
            return;
        }
        if (rebind) {
            // A rebind sends only the phone and the code; the callback receives this fragment so
            // it can act on the screen.
            new RebindPhoneRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                    new RebindAliasCallback(this)).rebindPhone(phone, code);
        } else {
            String password = passwordEdit.getText().toString().trim();
            // Bounds are inclusive and apply to the trimmed text: 5 characters is refused, 6 and
            // 16 pass, 17 is refused.
            if (password.length() < 6 || password.length() > 16) {
                ToastUtils.showToast(AppContext.getAppContext(), R.string.pwd_length_hint);
                return;
            }
            new BindPhoneRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                    new FinishBindPhoneCallback(this)).bindPhone(phone, code, password);
        }
    }
}
