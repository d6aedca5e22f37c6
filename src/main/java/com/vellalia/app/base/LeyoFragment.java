package com.vellalia.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.recorder.R;

/**
 * Base of the app's fragments. setupViews binds the title bar found in the fragment's layout
 * (views actionbar_back, actionbar_text, actionbar_right, actionbar_right_img; a layout may leave
 * any of them out); the back view closes the hosting activity.
 */
public class LeyoFragment extends Fragment {

    private View backView;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;
    private ProgressDialog loadingDialog;

    /**
     * Title-bar hook. Subclasses call super first, then set their title and right-hand action.
     */
    protected void setupViews(View rootView) {
        backView = rootView.findViewById(R.id.actionbar_back);
        titleText = (TextView) rootView.findViewById(R.id.actionbar_text);
        rightText = (TextView) rootView.findViewById(R.id.actionbar_right);
        rightImage = (ImageView) rootView.findViewById(R.id.actionbar_right_img);
        if (backView != null) {
            backView.setOnClickListener(new FragmentFinishClickListener(this));
        }
    }

    protected void setTitle(int titleRes) {
        if (titleText != null) {
            titleText.setText(titleRes);
        }
    }

    protected void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The right-hand image button of the title bar, made visible.
     */
    protected ImageView getRightButton() {
        rightImage.setVisibility(View.VISIBLE);
        return rightImage;
    }

    /**
     * The right-hand text of the title bar, made visible.
     */
    protected TextView getTitleRightText() {
        rightText.setVisibility(View.VISIBLE);
        return rightText;
    }

    /**
     * Image address of the default portrait, shown for a user without an avatar.
     */
    protected String getFallbackAvatar() {
        return "drawable://" + R.drawable.rc_ic_def_msg_portrait;
    }

    protected void hideBackButton() {
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a modal loading dialog with the given message until dismissLoading.
     */
    protected void showLoading(int messageRes) {
        showLoading(getString(messageRes));
    }

    protected void showLoading(String message) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Touching any view under the given one, except an EditText, hides the soft keyboard.
     */
    public void hookTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new FragmentTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hookTouchListeners(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Called on every touch hooked by hookTouchListeners and before the back view closes the screen.
     */
    void handleInteraction() {
        hideKeyboard();
    }

    public void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }
}
