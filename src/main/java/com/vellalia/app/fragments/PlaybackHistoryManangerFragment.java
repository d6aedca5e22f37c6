/*
 * Lists a given user's live streams with a delete control on each row. launch packs the user under
 * "extra_user", and onCreate unpacks it. createRequest builds a fresh LivingListsRequest from the
 * user's uid on every call. The adapter is built once, with a delete listener that holds this
 * fragment. deleteStream sends a DeleteLiveRequest whose callback receives both the fragment and
 * the stream.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.PlaybackManagerAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.DeleteLiveRequest;
import com.vellalia.app.api.request.LivingListsRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.LivingLists;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class PlaybackHistoryManangerFragment extends LeyoListFragment<LivingLists>
{
    private User user;

    @Override
    protected AbstractAdapter createAdapter() {
        return obtainAdapter();
    }

    public static void launch (final Context context, final User user) {
        final Bundle args = new Bundle();
        args.putSerializable("extra_user", user);
        FragmentLauncher.startFragment(context, PlaybackHistoryManangerFragment.class, args);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so the fragment should be opened through
        // launch, which always supplies the bundle.
        this.user = (User) this.getArguments().getSerializable("extra_user");
        
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.my_playback);
    }

    private PlaybackManagerAdapter adapter;
    protected PlaybackManagerAdapter obtainAdapter() {
        if (adapter == null) {
            adapter = new PlaybackManagerAdapter(getActivity());
            // The delete listener is attached only when the adapter is created, so it stays bound
            // to this fragment instance.
            adapter.setOnDeleteClickListener(new PlaybackDeleteCallback(this));
        }
        return this.adapter;
    }

    @Override
    protected ApiListRequest<LivingLists> createRequest (LeyoListFragment<LivingLists>.ListCallback callback) {
        LivingListsRequest request = new LivingListsRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), callback);
        // Each call creates a new request with its own loader id; for uid 42 the category is
        // user/42/live.
        request.setCategory(String.format("user/%s/live", this.user.getUid()));
        return request;
    }

    @Override
    protected void onDataLoaded(LeyoListFragment<LivingLists>.ListCallback callback, ApiResponse<LivingLists> response) {
        if (response != null && response.getResult() != null) {
            List<LiveStream> lives = response.getResult().getLives();
            this.updateEmptyState(lives);

            if (callback.isRefresh()) {
                obtainAdapter().clearItem();
                // The cleared state is announced to the list at once, before the new page's items
                // are added.
                obtainAdapter().notifyDataSetChanged();
            }

            this.currentPage = response.getResult().getPage();
            this.totalPage = response.getResult().getTotal_page();
            // Items are appended after the paging fields are stored. On a refresh they follow the
            // clear above.
            obtainAdapter().addAllItem(response.getResult().getLives());
        }
    }
    
    /**
     * Package-private, so other classes in this package can call it. Only the stream uid goes to
     * the server; the whole stream travels with DeleteVideoCallback.
     */
    void deleteStream(LiveStream stream, int position) {
        DeleteLiveRequest request = new DeleteLiveRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), new DeleteVideoCallback(this, stream));
        request.deleteLive(stream.getUid());
    }
}
