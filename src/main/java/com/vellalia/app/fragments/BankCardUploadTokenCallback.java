/*
 * Receives the upload-token response for a bank card image and either passes the file and token to
 * the fragment's uploadFile or ends the loading state.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UploadQiniuTokenInfo;

import java.io.File;

class BankCardUploadTokenCallback extends ApiCallback<UploadQiniuTokenInfo> {

    final EditBankCardfragment fragment;
    final String filePath;

    BankCardUploadTokenCallback(EditBankCardfragment fragment, String filePath) {
        this.fragment = fragment;
        this.filePath=filePath;
    }

    @Override
    protected void onSuccess(ApiResponse<UploadQiniuTokenInfo> response) {
        // Only a successful response with a file that still exists continues to the upload; a
        // failed result or a missing file falls through to dismissLoading.
        if(response.isSuccess()) {
            File file = new File(filePath);
            if(file.exists()) {
                fragment.uploadFile(file, response.getResult());
                return;
            }
        }
        fragment.dismissLoading();
    }

    @Override
    protected void onRequestFail(ApiResponse<UploadQiniuTokenInfo> response) {
        fragment.dismissLoading();
        super.onRequestFail(response);
    }
}
