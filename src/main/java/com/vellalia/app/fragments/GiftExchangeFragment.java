/*
 * The exchange data is loaded each time the view is built, through BalanceGiftRequest and
 * GiftExchangeLoadCallback. This class never sets the adapters, the chosen options or
 * ownedGiftCount. These fields are package-private, and the load callback and the grid click
 * listeners each receive this fragment. Before sending a request, each exchange button checks the
 * chosen option and the owned count through canExchange. Cash and coin exchanges both report
 * through WsbExchangeCallback.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.CashExchangeAdapter;
import com.vellalia.app.adapter.WsbExchangeAdapter;
import com.vellalia.app.api.request.BalanceGiftRequest;
import com.vellalia.app.api.request.CnyExchangeRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.CashExchangeInfo;
import com.vellalia.app.bean.WsbExchangeInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.ToastUtils;

/**
 * Exchanges received gifts for cash (balance/cny) or for coins (balance/wsb). The options and the
 * owned gift count come from balance/gift.
 */
public class GiftExchangeFragment extends LeyoFragment implements View.OnClickListener {

    public static void start(Context context) {
        FragmentLauncher.startFragment(context, GiftExchangeFragment.class, null);
    }

    CashExchangeAdapter cashAdapter;
    WsbExchangeAdapter wsbAdapter;
    /**
     * The option picked in each grid; null means nothing is picked in that grid.
     */
    CashExchangeInfo cashExchangeInfo;
    WsbExchangeInfo wsbExchangeInfo;
    GridView cashGrid;
    GridView wsbGrid;
    TextView cashCostText;
    TextView wsbCostText;
    TextView cynCountText;
    /**
     * Starts at 0, so until it is set, any option with a positive cost is refused as not enough.
     */
    int ownedGiftCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gift_exchange, container, false);
        setupViews(rootView);
        setTitle(R.string.exchange);
        cynCountText = (TextView) rootView.findViewById(R.id.tv_gift_count);
        cashGrid = (GridView) rootView.findViewById(R.id.grid_cash);
        wsbGrid = (GridView) rootView.findViewById(R.id.grid_wsb);
        cashCostText = (TextView) rootView.findViewById(R.id.tv_cash_cost);
        wsbCostText = (TextView) rootView.findViewById(R.id.tv_wsb_cost);
        cashGrid.setOnItemClickListener(new GiftExchangeItemClickListener(this));
        wsbGrid.setOnItemClickListener(new WsbExchangeItemClickListener(this));
        rootView.findViewById(R.id.tv_cash_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.tv_wsb_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.tv_exchange_history).setOnClickListener(new GiftHistoryClickListener(this));
        // onCreateView can run more than once per fragment, for example on return from the back
        // stack, and each run starts a new load.
        loadExchangeInfo();
        return rootView;
    }

    private void loadExchangeInfo() {
        new BalanceGiftRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new GiftExchangeLoadCallback(this)).reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cash_exchange:
                // No choice is passed as -1 so canExchange can tell it from a real cost. The
                // option's id is read only after the check passes, so a null option is never
                // dereferenced.
                if (canExchange(cashExchangeInfo == null ? -1 : cashExchangeInfo.getGift_count())) {
                    new CnyExchangeRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                            new WsbExchangeCallback(this)).exchange(cashExchangeInfo.getId());
                }
                break;
            case R.id.tv_wsb_exchange:
                // Same check as for cash, with the coin option and WsbExchangeRequest.
                if (canExchange(wsbExchangeInfo == null ? -1 : wsbExchangeInfo.getGift_count())) {
                    new WsbExchangeRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                            new WsbExchangeCallback(this)).exchange(wsbExchangeInfo.getId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * An option must be chosen (cost -1 when none is) and the owned gifts must cover its cost.
     */
    private boolean canExchange(int cost) {
        // Worked example: with 20 gifts owned, a cost of 30 is refused, while a cost of 20 passes
        // because an equal count is enough. A cost of 0 always passes.
        if (cost < 0) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.select_exchange_option);
            return false;
        }
        if (cost > ownedGiftCount) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.gift_not_enough);
            return false;
        }
        return true;
    }
}
