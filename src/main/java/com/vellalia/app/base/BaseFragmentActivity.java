package com.vellalia.app.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vellalia.app.widget.LeyoActionbar;
import com.vellalia.recorder.R;

/**
 * Base of the app's activities. onCreate calls initContentView() to build the content, then
 * bindActionbar() to bind the action bar. Every instance finishes when logout broadcasts
 * "action.exit".
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private LeyoActionbar actionbar;

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(exitReceiver, new IntentFilter("action.exit"));
        initContentView();
        bindActionbar();
    }

    /**
     * Builds the content: sets the layout and binds the views.
     */
    protected abstract void initContentView();

    /**
     * Binds the layout's LeyoActionbar (id actionbar), if it has one, and hands it to
     * onActionbarBound(LeyoActionbar).
     */
    public void bindActionbar() {
        View view = findViewById(R.id.actionbar);
        if (view instanceof LeyoActionbar) {
            onActionbarBound((LeyoActionbar) view);
        }
    }

    /**
     * Keeps the action bar and makes its back view close this activity. Subclasses set the title.
     */
    public void onActionbarBound(LeyoActionbar actionbar) {
        this.actionbar = actionbar;
        if (actionbar.getBackView() != null) {
            actionbar.getBackView().setOnClickListener(new ActivityFinishClickListener(this));
        }
    }

    public LeyoActionbar getActionbar() {
        return actionbar;
    }

    /**
     * Every view under root except the EditTexts hides the soft keyboard when touched.
     */
    protected void setupAutoHideKeyBoard(View root) {
        if (root == null) {
            return;
        }
        if (!(root instanceof EditText)) {
            root.setOnTouchListener(new ActivityTouchListener(this));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupAutoHideKeyBoard(group.getChildAt(i));
            }
        }
    }

    void handleTouch() {
        hideKeyboard();
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }
}
