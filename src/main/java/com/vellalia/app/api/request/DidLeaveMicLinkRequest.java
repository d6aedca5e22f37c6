/*
 * Posts a user id to miclink/didleave through the inherited loader machinery. handleResponse
 * leaves the response as it arrives and sets no result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.Result;

public class DidLeaveMicLinkRequest extends BaseApiRequest<Result> {

       public DidLeaveMicLinkRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "miclink/didleave";
       }

       /**
        * Puts user_id into the parameters kept on this instance and restarts the loader, so the
        * POST is sent at once with that id.
        */
       public void queryDidLeave(String userId){
              RequestParams params = getParams();
              params.put("user_id", userId);
              reload();
       }

       @Override
       public void handleResponse(ApiResponse<Result> response) {
       }

}
