/*
 * Edits the user's profile introduction. The field is prefilled from the stored user, a length
 * counter sits beside it, and a Save action in the title bar sends the text.
 * IntroduceEditClickListener calls saveIntroduce and IntroduceTextWatcher reacts to edits, both
 * holding this fragment. bindViews must run before setupViews so the fields exist when the
 * listeners can fire.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.app.api.request.EditProfileRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class IntroduceEditFragment extends LeyoFragment {

    public static void launch(Context context) {
        FragmentLauncher.startFragment(context, IntroduceEditFragment.class, null);
    }

    private View rootView;

    EditText editText;
    TextView lengthText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container.
        rootView = inflater.inflate(R.layout.fragment_introduce_edit, null);
        bindViews(rootView);
        setupViews(rootView);
        return rootView;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.profile_introduce);
        getTitleRightText().setText(R.string.save);
        getTitleRightText().setTextColor(Color.parseColor("#f9bd2c"));
        // The right-hand title text works as the Save button, and its tap is routed to
        // saveIntroduce.
        getTitleRightText().setOnClickListener(new IntroduceEditClickListener(IntroduceEditFragment.this));
    }

    final void saveIntroduce() {
        // Only an empty field is skipped. The text is not trimmed, so whitespace alone is still
        // sent.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            new EditProfileRequest(getActivity(), getLoaderManager(),
                    CommonUtils.generateLoaderId(), new SaveIntroduceRequestCallback(IntroduceEditFragment.this))
                    .editIntroduction(editText.getText().toString());
        }
    }

    private void bindViews(View rootView) {
        editText = (EditText) rootView.findViewById(R.id.edit);
        lengthText = (TextView) rootView.findViewById(R.id.tv_length);
        String introduces = PreferenceService.getInstance().loadUser().getIntroduction();
        // The counter is filled only when an introduction already exists. A 12-character
        // introduction shows "12/200", and the cursor is put after its last character.
        if (!TextUtils.isEmpty(introduces)) {
            editText.setText(introduces);
            editText.setSelection(introduces.length());
            lengthText.setText(editText.getText().toString().length() + "/200");
        }
        // The watcher is attached after the prefill, so setting the stored text does not trigger
        // it.
        editText.addTextChangedListener(new IntroduceTextWatcher(IntroduceEditFragment.this));
    }
}
