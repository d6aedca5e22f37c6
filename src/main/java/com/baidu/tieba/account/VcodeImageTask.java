/*
 * Background download of the verification code picture. execute takes the picture address as its
 * first argument, the fetched bytes are decoded into a Bitmap, and onPostExecute puts the bitmap
 * into mImageVcode and clears the fragment's mGetImageTask.
 */
package com.baidu.tieba.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.tbadk.core.util.NetWork;

/**
 * Loads the verification code picture into the login page.
 */
final class VcodeImageTask extends BdAsyncTask {
    final LoginFragment fragment;

    VcodeImageTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String url = (String) params[0];
        if (url == null) {
            return null;
        }
        NetWork net = new NetWork(url);
        net.getContext().getRequest().appendCommonParams = false;
        net.getContext().getRequest().appendSign = false;
        byte[] data = net.fetch();
        // A failed fetch, or bytes that do not decode, give null, and then the picture already on
        // the page stays in place.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.mGetImageTask = null;
        // The progress bar is hidden whether or not a picture came back.
        fragment.mProgressBar.setVisibility(View.GONE);
        if (result != null) {
            fragment.mImageVcode.setImageBitmap((Bitmap) result);
        }
    }

    @Override
    protected final void onCancelled() {
        fragment.mProgressBar.setVisibility(View.GONE);
    }
}
