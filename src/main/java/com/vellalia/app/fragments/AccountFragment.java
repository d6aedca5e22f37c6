/*
 * Shows the signed-in user's account screen: a header with three balance figures, the user's own
 * rank, a date box and links to the exchange, rule and withdraw pages, above a list of ranked
 * users. createRequest builds an AccountRankRequest that carries selectedDay as the rank date.
 * onDataLoaded takes each response and fills the shared adapter, the rank text and the balances,
 * and it stores the returned user through PreferenceService. onResume reads that stored user back,
 * so the last saved figures show before a new response arrives. Choosing a different day through
 * selectDay drops the last request and refreshes the list for that day.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.AccountAnchorRankListAdapter;
import com.vellalia.app.api.request.AccountRankResult;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.AccountRankRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.SingleChoicePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends LeyoListFragment<AccountRankResult> implements View.OnClickListener{

    private AccountAnchorRankListAdapter adapter;
    private TextView giftView, myRankView, cashView, wsbView, ruleView, exchangeView, cashButton;
    CheckBox dateCheckBox;
    SingleChoicePopupWindow dateDialog;
    List<String> dayList = new ArrayList<String>();
    private String selectedDay = "";
    private boolean firstLoad = true;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such as
     * the application context.
     */
    public static void launch(Context context) {
        FragmentLauncher.startFragmentWithFlags(context, AccountFragment.class, null, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * The adapter is created on first use and then reused, so createAdapter and onDataLoaded
     * always work on the same instance.
     */
    protected AccountAnchorRankListAdapter getAdapter() {
        if (adapter == null)
            adapter = new AccountAnchorRankListAdapter(getActivity());
        return adapter;
    }

    AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);


    /**
     * This needs the header views that initHeader looks up. If it ran before initHeader, those
     * fields would still be null and the calls would throw NullPointerException.
     */
    private void bindClickListeners() {
        cashView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        ruleView.setOnClickListener(this);
        cashButton.setOnClickListener(this);
        dateCheckBox.setOnCheckedChangeListener(new AccountRankCheckListener(this));
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
    }

    @Override
    public void initViews(View view) {
        setTitle(R.string.my_account);
        // Load-more is turned off for this list, so the ranking shown is whatever refreshes
        // return.
        setLoadMoreEnabled(false);
        bindClickListeners();
    }

    @Override
    protected void initHeader(LayoutInflater inflater) {
        super.initHeader(inflater);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_account_header, null);
        cashView = (TextView) headerView.findViewById(R.id.tv_cash);
        cashButton = (TextView) headerView.findViewById(R.id.tv_get_cash);
        giftView = (TextView) headerView.findViewById(R.id.tv_gift);
        exchangeView = (TextView) headerView.findViewById(R.id.tv_exchange);
        wsbView = (TextView) headerView.findViewById(R.id.tv_wsb);
        ruleView = (TextView) headerView.findViewById(R.id.tv_rule);
        myRankView = (TextView) headerView.findViewById(R.id.tv_my_rank);
        dateCheckBox = (CheckBox) headerView.findViewById(R.id.ck_date);
        // The header becomes row 0 of the list view, so positions the list view reports are offset
        // by one from adapter positions.
        listView.addHeaderView(headerView);
        // On first creation selectedDay has not been set by selectDay yet, so this label is only
        // filled in later by onDataLoaded or selectDay.
        dateCheckBox.setText("" + selectedDay);
    }

    /**
     * 余额
     */
    private void updateBalances(User user) {
        // A null user leaves the previous figures in place. The int cast shows whole units only;
        // if a getter returns a decimal value such as 12.9, it is shown as 12.
        if (user != null) {
            cashView.setText("" + (int)user.getCny_balance());
            giftView.setText("" + (int)user.getWsb_balance());
            wsbView.setText("" + (int)user.getBalance());
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                GiftExchangeFragment.start(getActivity());
                break;
            case R.id.tv_rule:
                RankRuleFragment.start(getActivity());
                break;
            case R.id.tv_get_cash:
                WithdrawCashFragment.launch(getActivity());
                break;
        }
    }

    void selectDay(String day) {
        // Picking the day already selected does nothing, so the same request is not sent again.
        // The day must be non-null because equals is called on it.
        if (!day.equals(selectedDay)) {
            dateCheckBox.setText("" + day);
            selectedDay = day;
            // Drop the request of the previous day's list so the refresh for the new day builds
            // one with the new rank_date, starting from its first page.
            lastRequest = null;
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the user last saved through PreferenceService, which onDataLoaded updates after
        // every successful load.
        updateBalances(PreferenceService.getInstance().loadUser());
    }

    @Override
    protected ApiListRequest<AccountRankResult> createRequest(
            ListCallback refreshState) {
        return buildRequest(refreshState);
    }

    protected AccountRankRequest buildRequest(
            ListCallback refreshState) {
        AccountRankRequest request = new AccountRankRequest(getActivity(),
                getLoaderManager(), CommonUtils.generateLoaderId(), refreshState);
        // selectedDay keeps its initial value until selectDay changes it, and that value is what
        // this request sends.
        request.setRankDate(selectedDay);
        return request;
    }

    @Override
    protected void onDataLoaded(ListCallback refreshState,
                                    ApiResponse<AccountRankResult> response) {
        AccountRankResult t;
        if (response != null && response.getResult() != null) {
            // A refresh starts the list over, so old rows are removed before the new users are
            // added; any other load appends.
            if (refreshState.isRefresh())
                getAdapter().clearItem();
            t = response.getResult();
            getAdapter().addAllItem(t.getUsers());
            // A rank number of 0 counts as not ranked: 0 shows the not_in_rank text, while for
            // example 7 shows "7".
            if (t.getRank_number() != 0) {
                myRankView.setText("" + t.getRank_number());
            } else {
                myRankView.setText(getString(R.string.not_in_rank));
            }
            dayList = t.getDays_list();
            // Only the first successful response sets the box label to the first day from the
            // server; later responses keep the label that selectDay set. Only the label changes
            // here, and selectedDay is left as it is.
            if (firstLoad) {
                firstLoad = false;
                if (!CollectionUtils.isEmpty(dayList)) {
                    dateCheckBox.setText("" + dayList.get(0));
                }
            }
            // The returned user is saved before it is shown, which lets onResume display these
            // figures on the next visit.
            PreferenceService.getInstance().saveBalances(response.getResult().getUser());
            updateBalances(t.getUser());
        }
    }


    @Override
    protected AbstractAdapter createAdapter() {
        return getAdapter();
    }
}
