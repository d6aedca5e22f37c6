/*
 * A dialog with an input field, an error line and an OK button. submit trims the name, disables
 * the button and posts the name with the account's BDUSS from a BdAsyncTask. The background step
 * returns null on success or error text on failure. onPostExecute re-enables the button, then
 * either stores the name on the account, dismisses the dialog and tells the callback, or shows the
 * error text. setAccountData must be called first, or submit does nothing.
 */
package com.baidu.tbadk.coreExtra.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.util.NetWork;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks an account that has no user name yet for one and saves it on the server
 * (c/s/setUserName, answer {"error_code":0,"error_msg":""}).
 */
public class UserNameDialog extends Dialog {
    /**
     * Told the account once it has its name.
     */
    public interface Callback {
        void onUserNameSet(AccountData account);
    }

    private final EditText mInput;
    private final TextView mError;
    private final Button mOk;
    /**
     * Optional; a null callback means success only dismisses the dialog.
     */
    private Callback mCallback;
    private AccountData mAccountData;

    public UserNameDialog(Context context) {
        super(context);
        setTitle("设置用户名");
        // 16dp is truncated to whole pixels for all four sides.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        mInput = new EditText(context);
        mInput.setSingleLine(true);
        mError = new TextView(context);
        mOk = new Button(context);
        mOk.setText("确定");
        box.addView(mInput);
        box.addView(mError);
        box.addView(mOk);
        setContentView(box);
        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setAccountData(AccountData accountData) {
        mAccountData = accountData;
    }

    public void setUserName(String name) {
        mInput.setText(name);
    }

    public void reset() {
        mInput.setText("");
        mError.setText("");
        mOk.setEnabled(true);
    }

    private void submit() {
        final String name = mInput.getText().toString().trim();
        // An empty or whitespace-only name, or a missing account, makes the click do nothing, with
        // no error shown.
        if (name.length() == 0 || mAccountData == null) {
            return;
        }
        // Disabling the button stops a second request from starting while the first is running.
        mOk.setEnabled(false);
        new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                NetWork net = new NetWork(NetWork.url("c/s/setUserName"));
                net.addPostData("un", name);
                net.addPostData("BDUSS", mAccountData.getBDUSS());
                String body = net.postNetData();
                // With no body, the network error text is returned, or "" when there is none; ""
                // is not null, so it still counts as a failure and leaves a blank error line.
                if (body == null) {
                    return net.getErrorString() == null ? "" : net.getErrorString();
                }
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing error_code is read as -1, which counts as failure. For example,
                    // {"error_code":0} gives null (success), and {"error_code":5,"error_msg":"x"}
                    // gives "x".
                    return json.optInt("error_code", -1) == 0 ? null : json.optString("error_msg", "");
                } catch (JSONException e) {
                    // A body that is not valid JSON reports the parser's message as the error
                    // text.
                    return e.getMessage();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // The button is re-enabled after both success and failure.
                mOk.setEnabled(true);
                if (result == null) {
                    // The account takes the new name locally only after the server has accepted
                    // it.
                    mAccountData.setAccount(name);
                    dismiss();
                    if (mCallback != null) {
                        mCallback.onUserNameSet(mAccountData);
                    }
                } else {
                    // The cast holds because the background step returns only a String or null.
                    mError.setText((String) result);
                }
            }
        }.execute();
    }
}
