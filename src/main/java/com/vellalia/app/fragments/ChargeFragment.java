/*
 * Charge screen: the user picks a coin package from a grid and a pay channel in a dialog, then the
 * fragment fetches a charge object from the server and hands it to a payment activity. onItemClick
 * stores the chosen category and shows its price. The charge button opens the channel dialog,
 * whose listener classes receive this fragment and the dialog. PaymentTask posts the channel and
 * category id on a worker thread, then on the UI thread stores the returned charge id in orderId
 * and starts the payment activity with payRequestCode. onActivityResult reads the outcome and, on
 * success, queries the charge result by that orderId.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.ChargeAdapter;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.api.request.BalanceRequest;
import com.vellalia.app.api.request.ChargeCategoryRequest;
import com.vellalia.app.api.request.ChargeResultRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.ChargeCategory;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.NoScrollExpandedGridView;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.ToastUtils;
import com.vellalia.util.UserViewBinder;
import com.squareup.okhttp.Response;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ChargeFragment extends LeyoFragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	private View rootView;
	private NoScrollExpandedGridView categoryGrid;
	private TextView priceText;
	private TextView chargeButton;
	/**
	 * Grid adapter; onItemClick passes it the tapped position and asks it to redraw.
	 */
	ChargeAdapter adapter;
	/**
	 * Null until the first grid tap; showPayChannelDialog does nothing while it is null, and
	 * updatePrice relies on it being set.
	 */
	ChargeCategory selectedCategory;
	/**
	 * Holds only the most recent dialog made by showLoading, so dismissLoading closes that one and
	 * no earlier ones.
	 */
	private Dialog loadingDialog;
	/**
	 * Charge id from the last successful PaymentTask, later passed to queryChargeResult to check
	 * the payment on the server.
	 */
	private String orderId;
	private TextView balanceText;
	/**
	 * Request code used when starting the payment activity; onActivityResult ignores results that
	 * carry any other code.
	 */
	private final int payRequestCode = 1;
	
	/**
	 * Always two decimals and at least one integer digit, so 5 shows as 5.00 and 0.5 as 0.50.
	 */
	DecimalFormat chargeType = new DecimalFormat("0.00");

	/**
	 * setupViews runs before bindViews, so the title bar's right text is set up before bindViews
	 * sets the title; the category list is requested last.
	 */
	public View onCreateView(android.view.LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflating with no parent means the layout root's own layout parameters are not applied.
		rootView = inflater.inflate(R.layout.layout_charge, null);
		setupViews(rootView);

		bindViews(rootView);
		loadChargeCategories();

		return rootView;
	}

	private void bindViews(View root) {
		categoryGrid = (NoScrollExpandedGridView) root
				.findViewById(R.id.gv_charges);
		priceText = (TextView) root.findViewById(R.id.tv_price);
		chargeButton = (TextView) root.findViewById(R.id.tv_charge);
		chargeButton.setOnClickListener(this);
		categoryGrid.setOnItemClickListener(this);
		adapter = new ChargeAdapter(getActivity());
		categoryGrid.setAdapter(adapter);
		balanceText = (TextView) root.findViewById(R.id.tv_balance);

		setTitle(R.string.charge);

		// Uses the user saved in preferences rather than a server copy; refreshUserAccount is what
		// fetches the balance again.
		User user = PreferenceService.getInstance().loadUser();
		UserViewBinder.bindUserInfo(getContext(), user, root);
		// The cast drops any fraction, so a balance of 12.9 shows as 12.
		balanceText.setText(getString(R.string.wan_coin) + ":" + (int)user.getBalance());
	}

	@Override
	protected void setupViews(View root) {
		super.setupViews(root);

		getTitleRightText().setText(R.string.charge_history);
		getTitleRightText().setTextColor(Color.parseColor("#ec3e3e"));
		getTitleRightText().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		getTitleRightText().setOnClickListener(new ChargeHistoryOpenListener(this));
	}

	private void loadChargeCategories() {
		// The category list arrives in ChargeCategoryCallback, which is given this fragment.
		new ChargeCategoryRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new ChargeCategoryCallback(this)).reload();
	}

	/**
	 * Runs on the PaymentTask worker thread. A missing response, an empty body, a non-2xx status,
	 * a body without "id" or any exception all give null, which onPayDataLoaded shows as a failure
	 * toast.
	 */
	private PaymentInfo requestPayInfo(PaymentRequest request) {
		try {
			RequestParams reqParams = new RequestParams();
			reqParams.put("channel", request.channel);
			// The category id is sent as text, for example 3 becomes "3".
			reqParams.put("category_id", "" + request.categoryId);
			

			// Blocking network call, which is why this method must stay off the UI thread.
			Response response = ApiConfig.doPost("charge", reqParams);
			if (response == null) {
				return null;
			}

			// The body is read into a string before the status is checked, so an error response
			// that has a body still ends in null below.
			String json = response.body().string();
			
			if (TextUtils.isEmpty(json))
			{
				return null;
			}
			
			if (response.isSuccessful())
			{
				Gson gson = new Gson(); 
				// Only a JSON object with an "id" member counts; the id becomes the order id and
				// the whole object is re-serialized as the charge passed to the payment activity.
				JsonObject jsonObj = gson.fromJson(json, JsonObject.class);
				if (jsonObj != null && jsonObj.has("id"))
				{
					String chargeId = jsonObj.get("id").getAsString();
					String chargeJson = jsonObj.toString();
					
					return new PaymentInfo(chargeJson,chargeId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void showPayChannelDialog() {
		// Before any grid cell is tapped, the charge button has no effect.
		if (null == selectedCategory) {
			return;
		}

		View channelRoot = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_pay_channel, null);

		// Tapping outside the dialog closes it without choosing a channel.
		final Dialog dialog = new Dialog(getActivity(), R.style.LeyoDialog);
		dialog.setContentView(channelRoot);
		dialog.setCanceledOnTouchOutside(true);

		TextView alipayText = (TextView) channelRoot
				.findViewById(R.id.tv_alipay);
		TextView wxPayText = (TextView) channelRoot.findViewById(R.id.tv_wxpay);

		alipayText.setOnClickListener(new AlipayPayClickListener(this, dialog));
		wxPayText.setOnClickListener(new WxPayClickListener(this, dialog));

		dialog.show();

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_charge:
			
			showPayChannelDialog();
			
			
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == payRequestCode && resultCode == Activity.RESULT_OK){
			// Appending "" turns a missing extra into the text "null", which matches none of the
			// cases below, so nothing happens.
			String result = data.getExtras().getString("pay_result")+"";
			/* 处理返回值
			 * "success" - payment succeed
			 * "fail"    - payment failed
			 * "invalid" - payment plugin not installed
			 */
			if("success".equals(result))
			{
				// A success reported by the payment activity is followed by a server-side check of
				// orderId.
				queryChargeResult();
			}
			else if("fail".equals(result))
			{
		            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
	                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
	                ToastUtils.showToast(getActivity(), "充值失败" + errorMsg + extraMsg);
			}
			else if("invalid".equals(result))
			{
				ToastUtils.showToast(getActivity(), "未安装该支付应用");
			}
	    }
	}

	private void queryChargeResult() {
		new ChargeResultRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), new ChargeResultCallback(this))
		.queryCharge(orderId);
	}

	final void refreshUserAccount() {
			// The progress dialog cannot be cancelled by the user; it stays until dismissLoading
			// is called.
			showLoading(getString(R.string.update_user_account));
			
			BalanceRequest balanceRequest = new BalanceRequest(getActivity(),
					getLoaderManager(), CommonUtils.generateLoaderId(),
					new ChargeBalanceCallback(this));
			
			balanceRequest.reload();
		}

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		selectedCategory = (ChargeCategory) arg0.getAdapter().getItem(
				position);
		adapter.setSelectedPos(position);
		adapter.notifyDataSetChanged();
		updatePrice();
	}

	final void updatePrice() {
		// Cost is in hundredths, divided as a float: 1999 gives 19.99f. Building the BigDecimal
		// from the float's string keeps the short decimal form, so 19.99f formats as 19.99, and
		// 500 gives "5.0", shown as 5.00.
		float rmbFloat = selectedCategory.getCost()/100.0f;
		String rmbText = rmbFloat + "";
		BigDecimal value = new BigDecimal(rmbText);
		priceText.setText("" + chargeType.format(value));
	}

	/**
	 * Result of the charge request: the raw charge JSON for the payment activity and its id for
	 * the later result query.
	 */
	class PaymentInfo {
		String chargeJson;

		String chargeId;

		public PaymentInfo(String charge,String chargeId) {
			this.chargeJson = charge;
			this.chargeId = chargeId;
		}
	}

	/**
	 * Inputs for one charge request: the pay channel name and the grid category id.
	 */
	class PaymentRequest {
		public PaymentRequest(String channel, int categoryId) {
			this.channel = channel;
			this.categoryId = categoryId;
		}

		String channel;

		int categoryId;
	}

	/**
	 * onPreExecute shows the loading dialog on the UI thread, doInBackground posts the request off
	 * it, and onPostExecute dismisses the dialog and either starts payment or shows a toast.
	 */
	public class PaymentTask extends AsyncTask<PaymentRequest, Object, PaymentInfo> {
		@Override
		protected PaymentInfo doInBackground(PaymentRequest... params) {

			return requestPayData(params);
		}

		/**
		 * 根据业务需求请求后台数据
		 */
		protected PaymentInfo requestPayData(PaymentRequest... params) {
			return requestPayInfo(params[0]);
		}

		@Override
		protected void onPostExecute(PaymentInfo paymentInfo) {
			onPayDataLoaded(paymentInfo);
		}

		protected void onPayDataLoaded(PaymentInfo paymentInfo) {
			//取消加载
			dismissLoading();
			// Both fields must be non-empty before orderId is replaced, so a failed request keeps
			// the previous order id.
			if (paymentInfo != null && !TextUtils.isEmpty(paymentInfo.chargeJson) && !TextUtils.isEmpty(paymentInfo.chargeId))
			{
				orderId = paymentInfo.chargeId;
				final String CHARGE = paymentInfo.chargeJson;
				final String PLUGIN_PACKAGE = getActivity().getPackageName();
				final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
				Intent intent = new Intent();
				// The target activity is named by a string under this app's own package and its
				// wxapi subpackage, so renaming that class breaks this launch at run time.
				intent.setComponent(new ComponentName(PLUGIN_PACKAGE, PLUGIN_PACKAGE+".wxapi.WXPayEntryActivity"));
				intent.putExtra(EXTRA_CHARGE, CHARGE);
				// Started from the fragment so the result comes back to this fragment's
				// onActivityResult with payRequestCode.
				startActivityForResult(intent, payRequestCode);
			}else{
				ToastUtils.showToast(AppContext.getAppContext(), "获取支付信息失败!");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading(getString(R.string.get_pay_data));
		}
	}
	
	public final void dismissLoading() {
		// Does nothing if showLoading has never run or the dialog is already closed.
		if (null != loadingDialog) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
	protected void showLoading(String hintString) {
		
		ProgressBar progressBar = new ProgressBar(getActivity());
		// Each call builds a new dialog and replaces the field, dropping the earlier reference.
		loadingDialog = new AlertDialog.Builder(getActivity())
		.setView(progressBar).setMessage("" + hintString)
		.create();
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
}
