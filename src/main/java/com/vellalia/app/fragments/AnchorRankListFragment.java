/*
 * Loads a paged ranking of users from a URL path with a sort order, both taken from its arguments,
 * and shows the first three users in a header above the rest of the list. createRequest builds a
 * HotUserRankRequest from url and sortType. On a refresh, onDataLoaded records the paging numbers,
 * sends up to three users to showTopThree and gives the rest to the adapter, which numbers its
 * rows from 4. Later pages go straight to the adapter. The RankType from the arguments is passed
 * to the adapter, and it decides which figure and icon showRankValue puts under each header user.
 */
package com.vellalia.app.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.AnchorRankListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.HotUserRankRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.NumberFormatUtils;
import com.vellalia.util.StringUtils;

import java.util.List;

public class AnchorRankListFragment extends LeyoListFragment<UserList> {

    /**
     * These argument keys are shared with AnchorRankFragment, which uses them for its own
     * arguments and for the pages it builds.
     */
    public static String EXTRA_URL = "extra_url", EXTRA_TITLE = "extra_title";

    private String url, title;
    private LinearLayout headerView;
    private CircleImageView secondAvatar, firstAvatar, thirdAvatar;
    private LinearLayout secondLayout, firstLayout, thirdLayout;
    private ImageView secondAttest, firstAttest, thirdAttest;
    private TextView secondName, firstName, thirdName;
    private TextView secondRankValue, firstRankValue, thirdRankValue;

    /**
     * Selects what the rank figure shows: the rank value for HOT, the reward count for RICH and
     * EARNING, and live time in hours for HARDWORKING.
     */
    public static enum RankType {
        HOT, RICH, HARDWORKING, EARNING
    }
    private RankType rankType;
    private String sortType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(EXTRA_URL, "");
        if (TextUtils.isEmpty(url))
            getActivity().finish();
        title = getArguments().getString(EXTRA_TITLE);
        rankType = (RankType) getArguments().getSerializable("extra_type");
        // Without a sort argument the list is ordered by week, the same order as the first page
        // AnchorRankFragment builds.
        sortType = getArguments().getString("extra_sort_type", "week");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_anchor_rank_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        listView.setDividerHeight(0);
    }

    @Override
    protected void initHeader(LayoutInflater inflater) {
        super.initHeader(inflater);
        headerView = (LinearLayout)inflater.inflate(R.layout.layout_anchor_rank_header, null);
        secondAvatar = (CircleImageView)headerView.findViewById(R.id.iv_avatar_2);
        secondLayout = (LinearLayout)headerView.findViewById(R.id.layout_2);
        secondAttest = (ImageView)headerView.findViewById(R.id.iv_attest2);
        secondName = (TextView)headerView.findViewById(R.id.tv_username2);
        secondRankValue = (TextView)headerView.findViewById(R.id.tv_rank_value2);
        firstAvatar = (CircleImageView)headerView.findViewById(R.id.iv_avatar_1);
        firstLayout = (LinearLayout)headerView.findViewById(R.id.layout_1);
        firstAttest = (ImageView)headerView.findViewById(R.id.iv_attest1);
        firstName = (TextView)headerView.findViewById(R.id.tv_username1);
        firstRankValue = (TextView)headerView.findViewById(R.id.tv_rank_value1);
        thirdAvatar = (CircleImageView)headerView.findViewById(R.id.iv_avatar_3);
        thirdLayout = (LinearLayout)headerView.findViewById(R.id.layout_3);
        thirdAttest = (ImageView)headerView.findViewById(R.id.iv_attest3);
        thirdName = (TextView)headerView.findViewById(R.id.tv_username3);
        thirdRankValue = (TextView)headerView.findViewById(R.id.tv_rank_value3);

        // The header stays hidden until a refresh brings at least one user, so an empty ranking
        // shows no blank slots.
        headerView.setVisibility(View.GONE);
        listView.addHeaderView(headerView);
    }

    private AnchorRankListAdapter rankAdapter;

    protected AnchorRankListAdapter getRankAdapter() {
        if (rankAdapter == null) {
            // The adapter gets the rankType read in onCreate, so this must not run before onCreate
            // has read the arguments.
            rankAdapter = new AnchorRankListAdapter(getActivity(), getLoaderManager(), rankType);
            // Rows are numbered from 4 because on a refresh the first three users are moved into
            // the header.
            rankAdapter.setStartNumber(4);
        }
        return rankAdapter;
    }

    @Override
    protected AbstractAdapter createAdapter() {
        return getRankAdapter();
    }

    @Override
    protected ApiListRequest<UserList> createRequest(ListCallback refreshState) {
        HotUserRankRequest request = new HotUserRankRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), refreshState);
        // url becomes the request path, and sortType ("week" or "month" when launched from
        // AnchorRankFragment) becomes the order.
        request.setPath(url);
        request.setOrderBy(sortType);
        return request;
    }

    @Override
    protected void onDataLoaded(ListCallback refreshState,
                       ApiResponse<UserList> response) {
        if (response != null) {
            // A failed response or a null result is ignored, leaving both the list and the header
            // as they were.
            if (response.isSuccess() && response.getResult() != null) {
                // The server's page number and total page count are stored in the inherited paging
                // fields.
                currentPage = response.getResult().getPage();
                totalPage = response.getResult().getTotal_page();
                if (refreshState.isRefresh())
                    getRankAdapter().clearItem();
                if (!CollectionUtils.isEmpty(response.getResult().getUsers())) {
                    List<User> userList = response.getResult().getUsers();
                    // With 10 users on a refresh, users 0 to 2 fill the header and users 3 to 9 go
                    // to the list, where the adapter numbers them 4 to 10. With 2 users the header
                    // fills two slots and the list stays empty.
                    if (refreshState.isRefresh()) {
                        // the first three users go to the header, the rest to the list
                        showTopThree(userList.subList(0, userList.size() > 3 ? 3 : userList.size()));
                        if (userList.size() > 3)
                            getRankAdapter().addAllItem(userList.subList(3, userList.size()));
                    } else
                        getRankAdapter().addAllItem(userList);
                } else if (refreshState.isRefresh())
                    headerView.setVisibility(View.GONE);
                getRankAdapter().notifyDataSetChanged();
                updateEmptyState(response.getResult().getUsers());
            }
        }
    }

    private void showTopThree(List<User> users) {
        // An empty list hides the whole header and returns before any slot is touched.
        if(CollectionUtils.isEmpty(users)) {
            headerView.setVisibility(View.GONE);
            return;
        } else
            headerView.setVisibility(View.VISIBLE);
        // Cases fall through on purpose: three users fill the third, second and first slots, two
        // fill the second and first, and one fills only the first. Slots beyond the list size are
        // made invisible first, so they show nothing and take no clicks.
        secondLayout.setVisibility(View.INVISIBLE);
        thirdLayout.setVisibility(View.INVISIBLE);
        switch (users.size()) {
            case 3:
                User user = users.get(2);
                thirdAvatar.bindUser(user, thirdLayout);
                showCertification(user, thirdAttest);
                thirdName.setText("" + user.getUsername());
                showRankValue(user, thirdRankValue);
                thirdLayout.setVisibility(View.VISIBLE);
                setItemClick(thirdLayout, user);

            case 2:
                user = users.get(1);
                secondAvatar.bindUser(user, secondLayout);
                showCertification(user, secondAttest);
                secondName.setText("" + user.getUsername());
                showRankValue(user, secondRankValue);
                secondLayout.setVisibility(View.VISIBLE);
                setItemClick(secondLayout, user);

            case 1:
                user = users.get(0);
                firstAvatar.bindUser(user, firstLayout);
                showCertification(user, firstAttest);
                firstName.setText("" + user.getUsername());
                showRankValue(user, firstRankValue);
                firstLayout.setVisibility(View.VISIBLE);
                setItemClick(firstLayout, user);

                break;

        }
    }

    private void setItemClick(LinearLayout layout, User user) {
        // setOnClickListener replaces any listener set on this slot by an earlier refresh, so each
        // slot opens the user it currently shows.
        layout.setOnClickListener(new AnchorRankClickListener(this, user, layout));
    }

    private void showCertification(User user, ImageView iconView) {
        String type = user.getType();
        // Only the exact type "certificated" shows the badge. INVISIBLE, unlike GONE, keeps the
        // badge's space in the layout.
        if (StringUtils.isValid(type) && type.equals("certificated")) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    private void showRankValue(User user, TextView rankText) {
        String rankValueText = "";
        // rankType must be set, because a switch on a null enum throws NullPointerException. Each
        // icon gets its bounds before use, since setCompoundDrawables draws a drawable at its own
        // bounds. HOT puts its icon left of the text, RICH and EARNING put the coin on the right,
        // and HARDWORKING sets no icon.
        switch (rankType) {
            case HOT:
                rankValueText = NumberFormatUtils.formatCount(user.getRank_value());
                Drawable drawable = getResources().getDrawable(R.drawable.anchor_rank_hot_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                rankText.setCompoundDrawables(drawable, null,null,null);
                break;
            case RICH:
                rankValueText = NumberFormatUtils.formatCount(user.getReward_count());
                drawable = getResources().getDrawable(R.drawable.wan_coin);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                rankText.setCompoundDrawables(null, null,drawable,null);
                break;
            case HARDWORKING:
                // Live time is formatted as a duration with "h" appended, so the figure reads as
                // hours.
                rankValueText = NumberFormatUtils.formatDuration(user.getLive_time()) + "h";
                break;
            case EARNING:
                rankValueText = NumberFormatUtils.formatCount(user.getReward_count());
                drawable = getResources().getDrawable(R.drawable.wan_coin);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                rankText.setCompoundDrawables(null, null,drawable,null);
                break;
        }
        rankText.setText("" + rankValueText);
    }
}
