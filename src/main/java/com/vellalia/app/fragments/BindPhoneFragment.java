/*
 * Lets the user bind a phone number, or replace one that is already bound when started with rebind
 * set, by entering a number and a code read from an image. start puts the rebind flag and the
 * current phone into the arguments, and onCreate reads them back. These values choose the title,
 * the visible hint and the verification scene. Pressing finish sends the typed number and code to
 * RegisterRequest.checkVerifyCode, and the result goes to a VerifyCodeCheckCallback built with
 * this fragment, the number and the code.
 */
package com.vellalia.app.fragments;

import android.content.Context;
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

public class BindPhoneFragment extends LeyoFragment implements View.OnClickListener {

    /**
     * phone is the number already bound, which is shown only in rebind mode; it is not the number
     * that gets submitted.
     */
    public static void start(Context context, boolean rebind, String phone) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_rebind", rebind);
        bundle.putString("extra_phone", phone);
        FragmentLauncher.startFragment(context, BindPhoneFragment.class, bundle);
    }

    private View rootView;
    private TextView finishButton, tipsText, phoneText;
    EditText phoneInput, codeInput;
    private ImageVerifyCode codeImage;
    private TextView refreshButton;
    boolean rebind = false;
    private String phone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rebind = getArguments().getBoolean("extra_rebind", false);
        phone = getArguments().getString("extra_phone", "");
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        if (rebind)
            setTitle(R.string.change_phone);
        else
            setTitle(R.string.bind_phone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bind_phone, null);
        initViews(rootView);
        setupViews(rootView);
        bindListeners();
        hookTouchListeners(rootView);
        return rootView;
    }

    private void bindListeners() {
        // Setting a click listener makes a view clickable again, so disableFinish must come after
        // it for the button to start out unclickable.
        finishButton.setOnClickListener(this);
        disableFinish();
        // The same watcher, which holds this fragment, watches both inputs; enableFinish and
        // disableFinish are the package-visible methods that toggle the finish button.
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        refreshButton.setOnClickListener(this);
    }

    private void initViews(View view) {
        phoneText = (TextView)view.findViewById(R.id.tv_phone);
        finishButton = (TextView)view.findViewById(R.id.tv_finish);
        tipsText = (TextView)view.findViewById(R.id.tv_tips);
        phoneInput = (EditText)view.findViewById(R.id.edit_tel);
        codeInput = (EditText)view.findViewById(R.id.edit_vertift);
        codeImage = (ImageVerifyCode)view.findViewById(R.id.image_code);
        refreshButton = (TextView)view.findViewById(R.id.tv_refresh);
        // The image code view is given a loader manager and the activity before any refresh is
        // asked of it.
        codeImage.setup(getLoaderManager(), getActivity());
        // In rebind mode the already bound number is shown through the format string; otherwise
        // only the tips text is made visible.
        if (rebind) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText(String.format(getString(R.string.you_hava_already_bind_phone), phone));
        } else {
            tipsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_finish) {
            submit();
        } else if (view.getId() == R.id.tv_refresh) {
            codeImage.refresh();
        }
    }

    private void submit() {
        String code = codeInput.getText().toString().trim();
        // This local phone is the newly typed number and shadows the field, which holds the
        // previously bound one.
        String phone = phoneInput.getText().toString().trim();
        showLoading(R.string.verifying);
        // The scene tells the check whether the code is for binding or rebinding, and it is chosen
        // from the same rebind flag as the title.
        new RegisterRequest(getActivity(),getLoaderManager(), CommonUtils.generateLoaderId(),
                new VerifyCodeCheckCallback(this, phone, code)).checkVerifyCode(phone, code, rebind ? ImageVerifyCode.ImageCodeScene.REBIND_PHONE : ImageVerifyCode.ImageCodeScene.BIND_PHONE);
    }

    private TextWatcher textWatcher = new PasswordTextWatcher(this);

    final void disableFinish() {
        // Only clicks are blocked; the button's look is not changed here.
        finishButton.setClickable(false);
    }

    final void enableFinish() {
        finishButton.setClickable(true);
    }
}
