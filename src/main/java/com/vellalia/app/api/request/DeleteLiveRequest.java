/*
 * Deletes a live video by issuing a GET to a path built from its id, and maps the reply data into
 * a Result. The path lives in the url field, which deleteLive sets before it restarts the loader.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Result;

public class DeleteLiveRequest extends BaseApiRequest<Result> {

       /**
        * Null until deleteLive runs; getUrl returns it as it is.
        */
       private String url;
       public DeleteLiveRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<Result> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.GET;
       }

       @Override
       protected String getUrl() {
              return url;
       }



       public void deleteLive(String levid){
              // For levid "7" the path becomes live/video/7/delete, and reload then requests that
              // path.
              url = String.format("live/video/%s/delete", levid);
              reload();
       }

       @Override
       public void handleResponse(ApiResponse<Result> response) {
              JsonObject json = response.getData();
              Result result = new Gson().fromJson(json, Result.class);
              response.setResult(result);
       }
}
