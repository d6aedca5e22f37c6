/*
 * Lets the user manage their own hot danmu phrases: it lists them, adds new ones and deletes them.
 * The list loads through the base list fragment via createRequest and onDataLoaded. Helper
 * listener and callback classes are built with this fragment and call back into the
 * package-private setAddButtonEnabled, submitDanmu and deleteDanmu. The add button starts disabled
 * and is switched through setAddButtonEnabled.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.HotDanmukusManageAdapter;
import com.vellalia.app.api.request.AddHotDanmuRequest;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.CustomDanmuListRequest;
import com.vellalia.app.api.request.DanmuDeleteRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.CustomDanmu;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

import java.util.List;

public class HotDanmukusManageFragment extends LeyoListFragment<List<CustomDanmu>> {

    public static void launch(Activity activity) {
        FragmentLauncher.startFragment(activity, HotDanmukusManageFragment.class, null);
    }

    private HotDanmukusManageAdapter adapter;
    private TextView addButton;
    EditText inputEdit;

    @Override
    protected int getLayoutResId() {
        return R.layout.framgment_hot_danmukus_manage;
    }

    /**
     * The adapter is created once and given the delete listener at that moment, so every row's
     * delete action reaches this fragment.
     */
    @Override
    protected AbstractAdapter<CustomDanmu> createAdapter() {
        if (adapter == null) {
            adapter = new HotDanmukusManageAdapter(getActivity());
            adapter.setOnItemDeleteListener(new HotDanmukusDeleteCallback(HotDanmukusManageFragment.this));
        }
        return adapter;
    }

    /**
     * The add button starts unclickable with the grey background, the same state that
     * setAddButtonEnabled(false) sets.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        addButton = (TextView) rootView.findViewById(R.id.tv_add);
        inputEdit = (EditText) rootView.findViewById(R.id.edit);
        addButton.setOnClickListener(new HotDanmukusClickListener(HotDanmukusManageFragment.this));
        inputEdit.addTextChangedListener(new HotDanmukusInputWatcher(HotDanmukusManageFragment.this));
        addButton.setClickable(false);
        addButton.setBackgroundResource(io.rong.imkit.R.drawable.round_corner_grey_bg);
    }

    /**
     * Clickability and background always change together, so the button never looks active while
     * it ignores taps.
     */
    final void setAddButtonEnabled(boolean enabled) {
        if (enabled) {
            addButton.setClickable(true);
            addButton.setBackgroundResource(R.drawable.red_btn_selector);
        } else {
            addButton.setClickable(false);
            addButton.setBackgroundResource(io.rong.imkit.R.drawable.round_corner_grey_bg);
        }
    }

    /**
     * The input is trimmed before the check and again before sending, so "  hi " is sent as "hi"
     * and a blank input sends nothing and keeps the keyboard open.
     */
    final void submitDanmu() {
        if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
            hideKeyboard();
            new AddHotDanmuRequest(getActivity(), getLoaderManager(), CommonUtils
                    .generateLoaderId(), new AddDanmuRequestCallback(HotDanmukusManageFragment.this))
                    .addHotDanmu(inputEdit.getText().toString().trim());
        }
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.hot_danmukus_manage);
    }

    @Override
    protected ApiListRequest<List<CustomDanmu>> createRequest(
            LeyoListFragment<List<CustomDanmu>>.ListCallback callback) {
        return new CustomDanmuListRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void onDataLoaded(LeyoListFragment<List<CustomDanmu>>.ListCallback callback,
                                ApiResponse<List<CustomDanmu>> listApiResponse) {
        // A null response or result leaves the list unchanged. Unlike the gift history screen,
        // this handler sets no page counters.
        if (listApiResponse != null && listApiResponse.getResult() != null) {
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            // Unlike the gift history screen, updateEmptyState runs before the items reach the
            // adapter.
            updateEmptyState(listApiResponse.getResult());
            createAdapter().addAllItem(listApiResponse.getResult());
        }
    }

    /**
     * The danmu object goes to the callback along with the request, while only its id is sent to
     * the server.
     */
    void deleteDanmu(CustomDanmu customDanmu) {
        new DanmuDeleteRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new DeleteDanmuRequestCallback(HotDanmukusManageFragment.this, customDanmu))
                .deleteDanmu(customDanmu.getId());
    }

}
