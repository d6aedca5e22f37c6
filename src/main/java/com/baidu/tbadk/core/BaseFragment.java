package com.baidu.tbadk.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.baidu.adp.framework.FrameworkConfig;
import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.listener.Listener;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.lib.resourceLoader.BdResourceLoader;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.tbadk.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the forum pages. The pages live in one activity and are stacked with fragment
 * transactions; a page that closes with a result leaves it in AppRuntime and closeFragment hands
 * it to the page named by its "intent_from" (the tag that page was added with).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public String mFragmentTag;
    protected int mSkinType = 0;
    private int mUniqueId = 0;
    private final List<Listener<?>> mListeners = new ArrayList<Listener<?>>();
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUniqueId = FrameworkConfig.getInstance().generateId();
        mFragmentTag = getTag();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentTag = getTag();
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the page's view.
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onResume() {
        super.onResume();
        int skinType = AppRuntime.getInstance().getSkinType();
        if (skinType != mSkinType) {
            onChangeSkinType(skinType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeLoadingDialog();
        for (Listener<?> listener : mListeners) {
            MessageCenter.getInstance().dispatchListener(listener);
        }
        mListeners.clear();
        MessageCenter.getInstance().removeCmd(mUniqueId);
        MessageCenter.getInstance().cancelCmd(mUniqueId);
        BdResourceLoader.onDestroy(mUniqueId);
    }

    public final int getUniqueId() {
        return mUniqueId;
    }

    /**
     * Day (0) or night (1) skin.
     */
    public void onChangeSkinType(int skinType) {
        mSkinType = skinType;
    }

    /**
     * The result of a page this page opened.
     */
    public void onFragmentResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Leaves this page for the one below it and hands over the pending result, if any. The last
     * page closes the activity.
     */
    public void closeFragment() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 0) {
            activity.finish();
            return;
        }
        manager.popBackStackImmediate();
        Intent result = AppRuntime.getInstance().takeResultIntent();
        if (result != null) {
            String from = result.getStringExtra("intent_from");
            Fragment target = from == null ? null : manager.findFragmentByTag(from);
            if (target instanceof BaseFragment) {
                ((BaseFragment) target).onFragmentResult(result.getIntExtra("intent_request_code", 0),
                        result.getIntExtra("intent_result_code", 0), result);
            }
        }
    }

    /**
     * Listens to the responses of the listener's own cmd while this page lives.
     */
    public final void registerListener(Listener<?> listener) {
        listener.setTag(mUniqueId);
        mListeners.add(listener);
        MessageCenter.getInstance().registerListener(listener);
    }

    /**
     * Listens to the responses of cmd while this page lives.
     */
    public final void registerListener(int cmd, Listener<?> listener) {
        listener.setTag(mUniqueId);
        mListeners.add(listener);
        MessageCenter.getInstance().registerCmdListener(cmd, listener);
    }

    /**
     * Sends a message on behalf of this page; it is dropped when the page goes away.
     */
    public final boolean sendMessage(Message<?> message) {
        message.setTag(mUniqueId);
        return MessageCenter.getInstance().sendMessage(message);
    }

    public final void showToast(String text) {
        ScreenUtils.showToast(getActivity(), text);
    }

    public final void showToast(int resId) {
        ScreenUtils.showToast(getActivity(), resId);
    }

    /**
     * Shows a modal "please wait" dialog; cancelling it calls the listener.
     */
    public final void showLoadingDialog(String text, DialogInterface.OnCancelListener cancelListener) {
        if (getActivity() == null) {
            return;
        }
        closeLoadingDialog();
        mLoadingDialog = ProgressDialog.show(getActivity(), "", text, true, true, cancelListener);
    }

    public final void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    /**
     * Opens the keyboard for the view after delay milliseconds, once the page has settled.
     */
    public final void ShowSoftKeyPadDelay(final View view, int delay) {
        if (view == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = view.getContext();
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    view.requestFocus();
                    manager.showSoftInput(view, 0);
                }
            }
        }, delay);
    }

    public final void HidenSoftKeyPad(InputMethodManager manager, View view) {
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
