/*
 * The page is built in code, with no layout file: the code picture, an input and a send button.
 * onActivityCreated reads the post, the caller's tag and the request code from the arguments and
 * fetches the picture; tapping the picture fetches it again. Send puts the typed code into the
 * WriteData and posts it through this page's own WriteModel, whose result comes back to
 * onWriteResult.
 */
package com.baidu.tieba.write;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tbadk.coreExtra.data.VcodeInfo;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.model.PostWriteListener;
import com.baidu.tieba.model.WriteModel;

/**
 * Asks for the verification code the server wants before it takes a post, then sends the post
 * ("model" of the arguments) again with the code. Success closes the page with a RESULT_OK for
 * the opener's request code.
 */
public class VcodeFragment extends BaseFragment implements PostWriteListener {
    /**
     * Argument naming where the page was opened from ("from_pb", ...).
     */
    public static final String TAG = "vcode_from";

    /**
     * The post to send again; it is null when the arguments lack "model", and then no picture
     * loads and Send does nothing.
     */
    private WriteData mData;
    private WriteModel mWriteModel;
    private ImageView mImage;
    private EditText mInput;
    private TextView mMessage;
    private Button mSend;
    /**
     * Copied from the arguments into the success bundle unchanged, together with mRequestCode.
     */
    private String mRequestFrom;
    private int mRequestCode;

    /**
     * Hides the calling fragment rather than removing it and adds this page to the back stack, so
     * going back shows the caller again. commitAllowingStateLoss lets the switch happen even after
     * the activity has saved its state, where commit would throw.
     */
    public static void startFragment(FragmentActivity activity, Fragment from, Bundle bundle, int containerId) {
        VcodeFragment fragment = new VcodeFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.hide(from);
        ft.add(containerId, fragment, "vcode_fragment");
        ft.show(fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // 16dp in pixels; at density 2.0, pad is 32 px, so the picture is at least 96 px tall and
        // its row is 128 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFF7F7F7);
        root.setClickable(true);
        TextView title = new TextView(activity);
        title.setText("请输入验证码");
        title.setTextSize(18);
        mImage = new ImageView(activity);
        mImage.setMinimumHeight(pad * 3);
        mImage.setOnClickListener(this);
        mInput = new EditText(activity);
        mInput.setSingleLine(true);
        mMessage = new TextView(activity);
        mMessage.setGravity(Gravity.CENTER);
        mSend = new Button(activity);
        mSend.setText("发送");
        mSend.setOnClickListener(this);
        root.addView(title);
        root.addView(mImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 4));
        root.addView(mInput);
        root.addView(mMessage);
        root.addView(mSend);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // When "model" is missing, mData stays null, so no picture is fetched and Send is ignored.
        mData = (WriteData) args.getSerializable("model");
        mRequestFrom = args.getString("intent_from");
        mRequestCode = args.getInt("intent_request_code", 0);
        mWriteModel = new WriteModel();
        mWriteModel.setPostWriteListener(this);
        loadImage(mData == null ? null : mData.getVcodeUrl());
    }

    private void loadImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                NetWork net = new NetWork(url);
                net.getContext().getRequest().appendCommonParams = false;
                net.getContext().getRequest().appendSign = false;
                byte[] data = net.fetch();
                // A failed fetch, or bytes that BitmapFactory cannot decode, give null, and the
                // picture shown before stays.
                return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null && mImage != null) {
                    mImage.setImageBitmap((Bitmap) result);
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        if (view == mImage) {
            loadImage(mData == null ? null : mData.getVcodeUrl());
        } else if (view == mSend && mData != null) {
            String code = mInput.getText().toString().trim();
            // A code of only spaces trims to empty and is not sent.
            if (code.length() == 0) {
                return;
            }
            mData.setVcode(code);
            mWriteModel.setWriteData(mData);
            // The model is told whether pictures are attached, judged from a non-empty image list
            // on the post.
            mWriteModel.setHasImage(mData.getWriteImagesInfo() != null && mData.getWriteImagesInfo().size() > 0);
            // The button stays disabled until onWriteResult, so a second tap cannot start a second
            // send.
            mSend.setEnabled(false);
            mWriteModel.startPostWrite();
        }
    }

    /**
     * Success stores in AppRuntime a result intent with intent_from, the request code and
     * RESULT_OK, then closes. Failure shows the message and clears the input. When the server
     * sends a new code, its MD5 and url go into the post, so the next send and the next tap on the
     * picture use them.
     */
    @Override
    public void onWriteResult(boolean success, String message, VcodeInfo vcode, WriteData data, AntiData anti) {
        mSend.setEnabled(true);
        if (success) {
            showToast(message);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("intent_from", mRequestFrom);
            bundle.putInt("intent_request_code", mRequestCode);
            bundle.putInt("intent_result_code", Activity.RESULT_OK);
            intent.putExtras(bundle);
            AppRuntime.getInstance().setResultIntent(intent);
            closeFragment();
        } else {
            mMessage.setText(message);
            mInput.setText("");
            if (vcode != null) {
                mData.setVcodeMD5(vcode.getVcodeMD5());
                mData.setVcodeUrl(vcode.getVcodeUrl());
                loadImage(vcode.getVcodeUrl());
            }
        }
    }
}
