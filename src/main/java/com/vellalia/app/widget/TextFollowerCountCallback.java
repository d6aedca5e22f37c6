/*
 * Fills TextFollowView's text with the follower count from a profile response: the bare number in
 * profile mode, otherwise the number formatted into the followers_count string. A null result or a
 * missing text view leaves the text unchanged, and failures get only the base handling.
 */
package com.vellalia.app.widget;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.ProfileInfo;
import com.vellalia.recorder.R;

class TextFollowerCountCallback extends ApiCallback<ProfileInfo>{
    final TextFollowView view;
    TextFollowerCountCallback(TextFollowView   view){
        this.view=view;
    }

    @Override
    protected void onSuccess(ApiResponse<ProfileInfo> response) {
        if(response.getResult()!=null){
            if(view.textView!=null){
                if(view.isProfile)
                    view.textView.setText(response.getResult().getFollower_count()+"");
                else
                    view.textView.setText(String.format(view.context.getString(R.string.followers_count), response.getResult().getFollower_count()));
            }
        }
    }    
    @Override
    protected void onRequestFail(ApiResponse<ProfileInfo> response){
        super.onRequestFail(response);
    }
}
