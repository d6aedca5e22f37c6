/*
 * Shows one gift ranking of a room as a list. onCreate reads the stream and the ranking kind from
 * the fragment arguments. createRequest then asks for the room's rewards by its room id.
 * onDataLoaded picks either the seven-day or the all-time users from the answer and refills the
 * adapter. createAdapter hands back the same adapter on every call, which onDataLoaded relies on.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.GiftRankAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.RewardListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.RewardList;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

import java.util.List;

/**
 * One page of a room's gift ranking: the last seven days or all time, as "extra_type" says. The
 * room is the stream under "extra_livestream".
 */
public class GiftRankListFragment extends LeyoListFragment<RewardList> {

    public enum RankType {
        SEVEN_DAYS,
        TOTAL
    }

    private LiveStream liveStream;
    /**
     * Used when the arguments carry no "extra_type".
     */
    private RankType rankType = RankType.SEVEN_DAYS;
    private GiftRankAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createRequest later reads this stream's room id, so "extra_livestream" must be present.
        liveStream = (LiveStream) getArguments().getSerializable("extra_livestream");
        if (getArguments().getSerializable("extra_type") != null) {
            rankType = (RankType) getArguments().getSerializable("extra_type");
        }
    }

    /**
     * A page inside the room's rank pager, so no title bar of its own.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gift_rank_list;
    }

    @Override
    protected AbstractAdapter<User> createAdapter() {
        // Built once and reused, so the separate clear, add and notify calls in onDataLoaded all
        // act on one list.
        if (adapter == null) {
            adapter = new GiftRankAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected ApiListRequest<RewardList> createRequest(ListCallback callback) {
        RewardListRequest request = new RewardListRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
        request.setRoomId(liveStream.getRoom_id());
        return request;
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<RewardList> response) {
        if (response != null && response.getResult() != null) {
            // Both rankings come in one answer; this page shows its own.
            List<User> users = rankType == RankType.TOTAL
                    ? response.getResult().getReward_all_top_users()
                    : response.getResult().getReward_7days_top_users();
            // Clearing first makes a reload replace the rows instead of appending. A null user
            // list leaves the adapter empty.
            createAdapter().clearItem();
            if (users != null) {
                createAdapter().addAllItem(users);
            }
            createAdapter().notifyDataSetChanged();
            updateEmptyState(users);
        }
    }
}
