/*
 * Shows a paged list of notifications whose kind comes from the title passed in the arguments.
 * initViews stores that title, and createRequest later compares it with string resources to choose
 * the notify type sent to the server. onDataLoaded copies the paging values and fills one adapter
 * that is built lazily and reused. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy. In between, a String event either starts a follow request for that uid
 * or, when the uid is not valid, refreshes the list.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.NotifyListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.api.request.NotifyListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.NotifyList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;

import de.greenrobot.event.EventBus;

public class NotifyListFragment extends LeyoListFragment<NotifyList>
{
    
    private NotifyListAdapter adapter;
    /**
     * Starts as an empty string so later isValid, endsWith and equals calls have a value even when
     * no arguments arrive. getString with a default of "" also gives "" when the key is missing.
     */
    private String title = "";
    @Override
    protected AbstractAdapter createAdapter ()
    {
        return obtainAdapter();
    }
    
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void initViews (View content)
    {
        super.initViews(content);
        
        // A default title is set first, so the screen always has one before the arguments are
        // read.
        this.setTitle("无标题");
        if (getArguments() != null)
        {
            title = getArguments().getString("title_key", "");
            if (StringUtils.isValid(title))
            {
                this.setTitle(title);
            }
            else
            {
                this.setTitle("无标题");
            }
            
            // This uses endsWith rather than equals, so any title ending with the new-friends text
            // gets the white background. Every other title gets the project background, 20-pixel
            // dividers and no selection.
            if (title.endsWith(this.getString(R.string.app_new_friends)))
            {
                /* 标题是关注 */
                View listFrame = content.findViewById(R.id.fl);
                listFrame.setBackgroundColor(this.getResources().getColor(R.color.white));
            }
            else
            {
                View listFrame = content.findViewById(R.id.fl);
                listFrame.setBackgroundColor(this.getResources().getColor(R.color.project_bg));
                listView.setDividerHeight(20);
                listView.setSelected(false);
            }
        }
        else
        {
            this.setTitle("无标题");
        }
        // The item click listener is installed on every path, with or without arguments.
        listView.setOnItemClickListener(new NotifyItemClickListener(this));
    }
    
    /**
     * The adapter is created once and reused, so createAdapter and onDataLoaded work on the same
     * instance.
     */
    protected NotifyListAdapter obtainAdapter ()
    {
        if (adapter == null)
        {
            adapter = new NotifyListAdapter(this);
        }
        return this.adapter;
    }
    
    @Override
    protected ApiListRequest createRequest (LeyoListFragment<NotifyList>.ListCallback callback)
    {
        // Each request gets a fresh loader id. The notify type is set only on an exact title
        // match. Any other title, including one that merely ends with the new-friends text, leaves
        // the type unset.
        NotifyListRequest request = new NotifyListRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(), callback);
        if (StringUtils.isValid(title))
        {
            if (title.equals(this.getString(R.string.app_new_friends)))
            {
                request.setNotifyType("follow_user");
            }
            else if (title.equals(this.getString(R.string.app_review)))
            {
                request.setNotifyType("reply");
            }
            else if (title.equals(this.getString(R.string.app_praise)))
            {
                request.setNotifyType("like_video");
            }
        }
        return request;
    }
    
    @Override
    protected void onDataLoaded (LeyoListFragment<NotifyList>.ListCallback callback, ApiResponse<NotifyList> response)
    {
        if (response != null && response.getResult() != null)
        {
            // currentPage and totalPage are inherited paging fields. They are overwritten from the
            // result on every non-null load.
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            
            // A refresh clears the old rows first, so a reload replaces the list; later pages
            // append to it.
            if (callback.isRefresh())
            {
                obtainAdapter().clearItem();
            }
            obtainAdapter().addAllItem(response.getResult().getNotifys());
            obtainAdapter().notifyDataSetChanged();
            // finishLoading is reached only inside the null check on the response and its result.
            finishLoading();
        }
    }
    
    @Override
    public void onDestroy ()
    {
        // Unregistering comes before super.onDestroy, so no String event is delivered to this
        // fragment once it is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * 
     * eventbus 用于关注成功以后的反馈逻辑
     * 
     * @param uid
     */
    public void onEventMainThread (String uid)
    {
        // A valid uid starts a follow request with its own loader id. FollowBackCallback is given
        // this fragment to handle the reply.
        if (StringUtils.isValid(uid))
        {
            /* 关注用户 */
            FollowRequest request =
                    new FollowRequest(this.getActivity(), this.getLoaderManager(), CommonUtils.generateLoaderId(),
                            new FollowBackCallback(this));
            request.followUser(uid);
        }
        else
        {
            /* 刷新用户界面 */
            this.onRefresh();
        }
    }
    
}
