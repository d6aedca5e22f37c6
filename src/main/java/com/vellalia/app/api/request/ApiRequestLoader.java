/*
 * Background loader that runs the request held by its callbacks. It reads a saved reply from a
 * cache file when that file exists. Otherwise it sends a GET or POST to the base URL plus the
 * request's path, with the request's parameters. It always returns an ApiResponse, which is left
 * empty if nothing was parsed.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.HttpMethod;
import com.squareup.okhttp.Response;

import java.io.File;

class ApiRequestLoader extends AsyncTaskDataLoader {

   final BaseApiLoaderCallbacks callbacks;

   ApiRequestLoader(BaseApiLoaderCallbacks callbacks, Context context) {
      super(context);
      this.callbacks = callbacks;
   }

   @Override
   protected Object onLoadInBackground() {
      return loadData();
   }

   protected ApiResponse loadData() {
      ApiResponse apiResponse = new ApiResponse();
      File cache = null;

      // The cache key is used as a file path, and only while the request is flagged in progress;
      // otherwise no cache file is read or written.
      if (callbacks.request.getInProgress() && !TextUtils.isEmpty(callbacks.request.getCacheKey())) {
         cache = new File(callbacks.request.getCacheKey());
      }
      // The flag is cleared on every load, so a later load of the same request skips the cache
      // unless the flag is set again.
      callbacks.request.setInProgress(false);
      // A cache hit skips the network; handleResponse still sets the typed result on this path.
      if (cache != null && cache.exists()) {
         apiResponse.loadCache(cache);
         try {
            callbacks.request.handleResponse(apiResponse);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         try {
            Response response = null;
            // Any method other than GET is sent as POST.
            if (callbacks.request.getHttpMethod() == HttpMethod.GET) {
               response = ApiConfig.get(ApiConfig.getBaseUrl() + callbacks.request.getUrl(), callbacks.request.getParams());
            } else {
               response = ApiConfig.post(ApiConfig.getBaseUrl() + callbacks.request.getUrl(), callbacks.request.getParams());
            }
            // A null response leaves apiResponse unparsed: success is false and the message is
            // null.
            if (response != null) {
               apiResponse.parse(response, cache);
               callbacks.request.handleResponse(apiResponse);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return apiResponse;
   }
}
