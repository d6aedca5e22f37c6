/*
 * Lets the user withdraw part of their cny balance to a bank card. onCreateView inflates the
 * layout, sets up the title with a bill link that opens the withdrawal records, and binds views
 * and click handlers. Binding also starts the first balance request. updateBalance stores the
 * balance and user, switches between the add-card and card-detail layouts, and shows the balance.
 * submitWithdraw checks the card, the amount and a 300 minimum before sending the exchange request
 * with the loading indicator shown.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.BalanceCnyRequest;
import com.vellalia.app.api.request.CnyExchangeRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.BalanceCny;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

/**
 * 提现 提现闲置余额
 */
public class WithdrawCashFragment extends LeyoFragment implements
        View.OnClickListener {

    // ====================================Fields====================================
    private View rootView;
    // 用户当前余额
    TextView balanceText;

    // 要转账的额度
    private EditText countInput;

    // 要转账的银行账号
    private TextView accountText;

    // 修改转账的银行账号
    private TextView changeAccountText;

    // 修改里的账户显示窗口里的东西容器
    private LinearLayout modifyAccountLayout;

    // 添加账户窗口
    private LinearLayout addAccountLayout;


    // 转账的提交按钮
    private TextView commitButton;

    // 转账报错须知
    private TextView errorTipText;

    /**
     * Shows the withdrawal_tip string rendered as HTML.
     */
    private TextView tipText;
    // 用戶
    private User user;

    /**
     * Latest balance reply given to updateBalance. It is null until then, and onClick and
     * submitWithdraw check it before use.
     */
    private BalanceCny balance;

    /**
     * Opens with no arguments; all data is fetched once the view is created.
     */
    public static void launch(Context context) {
        FragmentLauncher.startFragment(context, WithdrawCashFragment.class,
                null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews must run before bindClickListeners, which uses the fields it assigns.
        // bindViews also starts the balance request.
        rootView = inflater.inflate(R.layout.fragment_cash, null);
        hookTouchListeners(rootView);
        setupViews(rootView);
        bindViews(rootView);
        bindClickListeners();
        return rootView;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.apply_withdraw_cash_title);
        // The title's right text becomes a 13 sp grey "bill" link handled by
        // WithdrawRecordClickListener.
        getTitleRightText().setTextSize(13);
        getTitleRightText().setTextColor(Color.parseColor("#333333"));
        getTitleRightText().setText(R.string.bill);
        getTitleRightText().setOnClickListener(new WithdrawRecordClickListener(this));
    }

    private void bindClickListeners() {
        // All three views route to onClick, which tells them apart by view id.
        commitButton.setOnClickListener(this);
        addAccountLayout.setOnClickListener(this);
        changeAccountText.setOnClickListener(this);
    }

    // view初始化
    private void bindViews(View rootView) {
        balanceText = (TextView) rootView.findViewById(R.id.tv_balance);
        countInput = (EditText) rootView.findViewById(R.id.et_count);
        accountText = (TextView) rootView.findViewById(R.id.tv_account);
        changeAccountText = (TextView) rootView
                .findViewById(R.id.tv_change_account);
        modifyAccountLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_modify_account);
        addAccountLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_add_account);
        commitButton = (TextView) rootView.findViewById(R.id.tv_commit);
        errorTipText = (TextView) rootView.findViewById(R.id.tv_error_tip);
        tipText = (TextView) rootView.findViewById(R.id.tv_tip);
        // The tip string is parsed as HTML, so markup in the resource is rendered rather than
        // shown as text.
        tipText.setText(Html.fromHtml(getString(R.string.withdrawal_tip)));
        // The balance is requested only after every view field is assigned, because updateBalance
        // writes into them.
        requestBalance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:// 申请从账户余额中拿出指定额度申请转账
                submitWithdraw();
                break;
            case R.id.tv_change_account:
            	// Without a loaded balance there is no card to edit. The code shows a toast and
            	// retries the request instead of opening the editor.
            	if(balance == null){
            		ToastUtils.showToast(AppContext.getAppContext(),R.string.receive_bank_card_fail);
            		requestBalance();
            		break;
            	}
                // Editing passes false and the current card, while adding a card below passes true
                // and null.
                EditBankCardfragment.start(getActivity(), false, 1, balance.getBank_card());
                break;

            case R.id.layout_add_account:
                EditBankCardfragment.start(getActivity(), true, 1, null);
                break;

            default:
                break;
        }
    }

    /**
     * 请求后台数据刷新余额
     */
    private void requestBalance() {
        // The reply goes to WithdrawCashBalanceCallback, which is given this fragment. Each call
        // takes a new loader id from generateLoaderId.
        new BalanceCnyRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new WithdrawCashBalanceCallback(this))
                .reload();
    }

    /**
     * 更新余额
     *
     * @param balance
     */
    void updateBalance(BalanceCny balance) {
        // A card counts as missing when it is null or has an empty number, and then only the
        // add-card layout shows. Otherwise the number and bank name are shown, separated by two
        // spaces.
        this.balance = balance;
        this.user = balance.getUser();
        if (balance.getBank_card() == null || TextUtils.isEmpty(balance.getBank_card().getBank_card_number())) {
            addAccountLayout.setVisibility(View.VISIBLE);
            modifyAccountLayout.setVisibility(View.GONE);
        } else {
            addAccountLayout.setVisibility(View.GONE);
            modifyAccountLayout.setVisibility(View.VISIBLE);
            accountText.setText(balance.getBank_card().getBank_card_number() + "  " + balance.getBank_card().getBank());
            // Any status other than "normal", including null, reveals the error tip with the
            // card's message.
            if (!"normal".equals(balance.getBank_card().getStatus())) {
                errorTipText.setVisibility(View.VISIBLE);
                errorTipText.setText("" + balance.getBank_card().getMessage());
            }
        }
        PreferenceService.getInstance().saveBalances(this.user);
        // The balance is also saved to preferences and shown cast to int.
        balanceText.setText("" + (int) user.getCny_balance());
    }

    /**
     * 提交转帐申请
     */
    private void submitWithdraw() {
        // Nothing happens until a balance reply has set both user and balance.
        if (user != null && balance != null) {
            if (balance.getBank_card() == null ||
                    TextUtils.isEmpty(balance.getBank_card().getBank_card_number())) {
                ToastUtils.showToast(AppContext.getAppContext(),R.string.no_bank_card_tip);
                return;
            }

            // The card's status must be "normal". Any other status shows the error tip, toasts the
            // card's message and stops.
            if (TextUtils.isEmpty(balance.getBank_card().getBank_card_number())
                    || "normal".equals(balance.getBank_card().getStatus())) {

            } else {
                errorTipText.setVisibility(View.VISIBLE);
                ToastUtils.showToast(AppContext.getAppContext(), "" + balance.getBank_card().getMessage());
                return;
            }
            // An empty amount field returns without any message.
            if (StringUtils.isEmpty(countInput)) {
                return;
            }

            // A balance below 300 blocks any withdrawal before the amount is parsed. For example,
            // a balance of 250 toasts the limit message filled with "300".
            if (user.getCny_balance() < 300) {
                ToastUtils.showToast(AppContext.getAppContext(),
                        String.format(getString(R.string.withdraw_cash_limit),
                                "300"));
                return;
            }
            // Integer.valueOf throws NumberFormatException for text that is not a whole number
            // within int range.
            int needValue = Integer.valueOf(StringUtils.getText(countInput));
            // An amount above the balance is rejected with that amount in the message. For
            // example, a balance of 500 and an input of 800 toast the limit message with "800".
            if (needValue > user.getCny_balance()) {
                ToastUtils.showToast(
                        AppContext.getAppContext(),
                        String.format(getString(R.string.withdraw_cash_limit),
                                "" + needValue));
                return;
            }
            // An accepted request therefore satisfies 300 <= needValue <= balance, so a balance of
            // 500 allows amounts from 300 to 500.
            if (needValue < 300) {
                ToastUtils.showToast(AppContext.getAppContext(),
                        String.format(getString(R.string.withdraw_cash_min),
                                "300"));
                return;
            }
            // Loading is shown before the request. WithdrawCashUserCallback receives the reply and
            // is given this fragment.
            showLoading(R.string.applying);
            new CnyExchangeRequest(getActivity(), getLoaderManager(),
                    CommonUtils.generateLoaderId(), new WithdrawCashUserCallback(this))
                    .exchange(needValue);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code falls to the default branch and returns after the super call.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                return;
        }
    }

}
