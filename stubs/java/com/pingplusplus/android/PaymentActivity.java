// Stand-in for the Ping++ SDK's PaymentActivity: answers every charge "cancel", except a charge a test has marked paid, which answers "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static final Set<String> paidCharges = Collections.synchronizedSet(new HashSet<String>());

    /** For tests only: the next payment of this charge id succeeds. */
    public static void markPaid(String chargeId) {
        paidCharges.add(chargeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", paidCharges.remove(chargeId()) ? "success" : "cancel");
        setResult(RESULT_OK, result);
        finish();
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
