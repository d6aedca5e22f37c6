/*
 * Lets the user pick a live tag and hands it back to the calling activity. onCreateView inflates
 * the layout, finds the views, attaches a text watcher to the edit box and a click listener to the
 * confirm button, which starts out disabled, and then requests the recommended tags.
 * showRecommendTags adds one RecommendTagView per non-empty group, each with a
 * TagSelectedListener. returnSelectedTag puts the tag in the result intent under
 * "select_tag_info", sets RESULT_OK and finishes the activity.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.api.request.RecommendTagsRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.LiveTag;
import com.vellalia.app.bean.RecommendTag;
import com.vellalia.app.widget.RecommendTagView;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;

import java.util.List;

public class SelectTagFragment extends LeyoFragment {

    private View rootView;
    private TextView confirmButton;
    EditText tagEdit;
    private LinearLayout tagContainer;

    // Lets the listener classes of this package show loaded tags.
    static void showTags(SelectTagFragment fragment, List list) {
        fragment.showRecommendTags(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_tag, container, false);
        setupViews(rootView);
        initViews(rootView);
        // Must run after initViews, because the listeners are attached to the views that initViews
        // looks up.
        bindListeners();
        loadRecommendTags();
        return rootView;
    }

    private void initViews(View rootView) {
        confirmButton = (TextView) rootView.findViewById(R.id.tv_ok);
        tagEdit = (EditText) rootView.findViewById(R.id.edit_tag);
        tagContainer = (LinearLayout) rootView.findViewById(R.id.layout_tag);
        setTitle(R.string.select_tag);
    }

    private void bindListeners() {
        tagEdit.addTextChangedListener(new TagTextWatcher(this));
        confirmButton.setOnClickListener(new AddTagClickListener(this));
        // The confirm button starts disabled: not clickable, grey text and the negative
        // background. enableConfirm reverses all three.
        disableConfirm();
    }

    final void enableConfirm() {
        confirmButton.setClickable(true);
        confirmButton.setTextColor(Color.parseColor("#ffffff"));
        confirmButton.setBackgroundResource(R.drawable.tag_positive_bg);
    }

    final void disableConfirm() {
        confirmButton.setClickable(false);
        confirmButton.setTextColor(Color.parseColor("#999999"));
        confirmButton.setBackgroundResource(R.drawable.tag_nagetive_bg);
    }

    public void returnSelectedTag(LiveTag liveTag) {
        Intent intent = new Intent();
        // The key "select_tag_info" must match the one the calling activity reads from the result
        // intent.
        intent.putExtra("select_tag_info", liveTag);
        // The fragment must be attached, because both the result and finish go through
        // getActivity().
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void loadRecommendTags() {
        new RecommendTagsRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new RecommendTagsCallback(this)).reload();
    }

    void showRecommendTags(List<RecommendTag> tags) {
        for (RecommendTag tag : tags) {
            // A group with no tags gets no view, so it leaves no gap in the container.
            if (!CollectionUtils.isEmpty(tag.getTags())) {
                RecommendTagView recommendTagView = new RecommendTagView(getActivity());
                recommendTagView.bind(tag, getActivity());
                // Each group view gets its own TagSelectedListener, all of them bound to this
                // fragment.
                recommendTagView.setOnTagSelect(new TagSelectedListener(this));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 30dp bottom margin converted to pixels and cut to an int, which spaces the
                // groups evenly.
                params.bottomMargin = (int) CommonUtils.dpToPx(getActivity(), 30);
                tagContainer.addView(recommendTagView, params);
            }
        }
    }
}
