/*
 * Posts a user id and a room id to miclink/quit through the inherited loader machinery.
 * handleResponse leaves the response as it arrives and sets no result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.Result;

public class QuitMicLinkRequest extends BaseApiRequest<Result> {

       public QuitMicLinkRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "miclink/quit";
       }

       public void quitMicLink(String userId,int roomId){
              RequestParams params = getParams();
              params.put("user_id", userId);
              // The int room id is sent as text, so 12 becomes "12"; user_id is put as given.
              params.put("room_id", "" + roomId);
              reload();
       }

       @Override
       public void handleResponse(ApiResponse<Result> response) {
       }
}
