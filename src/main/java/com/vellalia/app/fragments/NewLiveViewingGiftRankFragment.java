/*
 * Shows a live stream's gift givers in two lists, one weekly and one overall, each toggled between
 * its top three entries and the full list by tapping its more row. onCreateView sets up the lists
 * and adapters, then starts a RewardListRequest for the stream's room, whose callback class is
 * given this fragment. The package-visible weekUsers and totalUsers hold the full lists that the
 * toggle methods rebuild their adapters from.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.adapter.RewardListAdapter;
import com.vellalia.app.api.request.RewardListRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NewLiveViewingGiftRankFragment extends LeyoFragment implements View.OnClickListener {

    private ListView weekList;
    private ListView totalList;
    private RewardListAdapter weekAdapter;
    private RewardListAdapter totalAdapter;

    LinearLayout weekMoreLayout, totalMoreLayout;
    private TextView weekMoreText;
    private ImageView weekMoreIcon;
    private TextView totalMoreText;
    private ImageView totalMoreIcon;
    private TextView weekEmptyView;
    private TextView totalEmptyView;
    private LiveStream liveStream;
    private View rootView;
    List<User> weekUsers = new ArrayList<>();
    List<User> totalUsers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist, and a missing stream leaves liveStream null, which loadRank
        // then dereferences.
        liveStream = (LiveStream) getArguments().getSerializable("extra_live_stream");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_live_viewing_gift_rank, null);
        initViews(rootView);
        // initViews runs first, so the adapters exist before the request is started.
        loadRank();
        bindClickListeners();
        return rootView;
    }

    private void bindClickListeners() {
        weekMoreLayout.setOnClickListener(this);
        totalMoreLayout.setOnClickListener(this);
    }

    protected void initViews(View rootView) {
        weekList = (ListView) rootView.findViewById(R.id.lv_week);
        totalList = (ListView) rootView.findViewById(R.id.lv_total);
        weekMoreLayout = (LinearLayout) rootView.findViewById(R.id.layout_week_more);
        totalMoreLayout = (LinearLayout) rootView.findViewById(R.id.layout_total_more);
        weekMoreText = (TextView) rootView.findViewById(R.id.tv_week_show_more);
        weekMoreIcon = (ImageView) rootView.findViewById(R.id.iv_week_show_more_icon);
        totalMoreText = (TextView) rootView.findViewById(R.id.tv_total_show_more);
        totalMoreIcon = (ImageView) rootView.findViewById(R.id.iv_total_show_more);

        weekEmptyView = (TextView) rootView.findViewById(R.id.tv_week_no_result);
        totalEmptyView = (TextView) rootView.findViewById(R.id.tv_total_no_result);
        weekAdapter = new RewardListAdapter(getActivity());
        totalAdapter = new RewardListAdapter(getActivity());
        // Each ListView shows its no-result text whenever its adapter is empty.
        weekList.setEmptyView(weekEmptyView);
        totalList.setEmptyView(totalEmptyView);

        weekList.setAdapter(weekAdapter);
        totalList.setAdapter(totalAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_week_more:
                toggleWeekList();
                break;
            case R.id.layout_total_more:
                toggleTotalList();
                break;
            default:
                break;
        }
    }

    // switches between the top three entries and the full list
    final void toggleTotalList() {
        final int limit = 3;
        // An empty adapter, or one holding more than three rows, collapses to the first three
        // users; one to three rows expands to every user. With 10 users, taps alternate between 3
        // and 10 rows. With only 2 users, every tap takes the expand branch and re-adds the same
        // two rows.
        if (totalAdapter.getCount() == 0 || totalAdapter.getCount() > limit) {
            totalAdapter.clearItem();
            // The end index is clamped to the list size, so fewer than three users does not make
            // subList throw.
            totalAdapter.addAllItem(totalUsers.subList(0, limit > totalUsers.size() ? totalUsers.size() : limit));
            totalMoreText.setText(R.string.show_more);
            totalMoreIcon.setRotation(0);
        } else {
            totalAdapter.clearItem();
            totalAdapter.addAllItem(totalUsers);
            totalMoreText.setText(R.string.hide_more);
            totalMoreIcon.setRotation(180);
        }
    }

    // switches between the top three entries and the full list
    final void toggleWeekList() {
        final int limit = 3;
        // Same rule as toggleTotalList, applied to weekUsers; for example, an empty weekUsers list
        // gives an empty sublist and the show-more text.
        if (weekAdapter.getCount() == 0 || weekAdapter.getCount() > limit) {
            weekAdapter.clearItem();
            weekAdapter.addAllItem(weekUsers.subList(0, limit > weekUsers.size() ? weekUsers.size() : limit));
            weekMoreText.setText(R.string.show_more);
            weekMoreIcon.setRotation(0);
        } else {
            weekAdapter.clearItem();
            weekAdapter.addAllItem(weekUsers);
            weekMoreText.setText(R.string.hide_more);
            weekMoreIcon.setRotation(180);
        }
    }

    private void loadRank() {
        // Loads rewards by the stream's room id; the results come back through
        // GiftRankRequestCallback, which is given this fragment.
        new RewardListRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), new GiftRankRequestCallback(this))
                .loadRewards(liveStream.getRoom_id());
    }
}
