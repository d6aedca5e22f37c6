/*
 * Adds a bank card by POSTing its bank, holder name, card number and front and back values to
 * "bankcard/new".
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class BankCardAddRequest extends BaseApiRequest<Result> {

    public BankCardAddRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "bankcard/new";
    }

    /**
     * Nothing is parsed here, so no result is set on the response.
     */
    @Override
    public void handleResponse(ApiResponse<Result> response) {

    }

    /**
     * Each argument goes under its own form key, unchanged, before reload(), so all five are in
     * the parameters when reload() is called.
     */
    public void addBankCard(String bank, String userName, String cardNumber, String cardFront, String cardBack) {
        getParams().put("bank", bank);
        getParams().put("bank_user_name", userName);
        getParams().put("bank_card_number", cardNumber);
        getParams().put("bank_card_front", cardFront);
        getParams().put("bank_card_back", cardBack);
        reload();
    }
}
