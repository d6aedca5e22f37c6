// Stand-in for the Ping++ SDK's PaymentActivity: asks the stand-in server (the app's API, with its session) whether the charge is paid, which only a test's StubServer.markChargePaid makes it; answers "success" for a paid charge, else "fail" with error_msg "：未付款".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vellalia.app.api.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (paid()) {
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "：未付款");
            result.putExtra("extra_msg", "");
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean paid() {
        try {
            String body = ApiConfig.doGet("charge/" + chargeId(), null).body().string();
            return new JSONObject(body).getJSONObject("data").optBoolean("paid");
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    private String chargeId() {
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        if (charge == null) {
            return "";
        }
        try {
            return new JSONObject(charge).optString("id");
        } catch (JSONException e) {
            return "";
        }
    }
}
