/*
 * Base for the app's API requests: each subclass supplies a URL, an HTTP method and a
 * handleResponse that maps response data to a typed result, and this class runs the call through
 * an Android support LoaderManager under one loader id. The constructor attaches a loader with
 * ResultLoaderCallbacks through initLoader, and reload restarts that same id with fresh
 * BaseApiLoaderCallbacks bound to the caller's callback. Parameters live in one RequestParams
 * object that survives across reloads, so values put for one call stay until they are removed or
 * cleared.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;

/**
 * Api 基类
 */
public abstract class BaseApiRequest<T> {

       private final LoaderManager loaderManager;
       private final int loaderId;
       /**
        * One parameter set per request instance; getParams hands out this same object, so entries
        * accumulate from one reload to the next.
        */
       private final RequestParams params = new RequestParams();
       protected Context context;
       private boolean inProgress;
       protected final ApiCallback<T> callback;

       public boolean getInProgress() {
              return inProgress;
       }

       public String getCacheKey(){
              return null;
       }

       public void setInProgress(boolean inProgress) {
              this.inProgress = inProgress;
       }

       public BaseApiRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<T> callback) {
              // Keeping the application context means the request does not hold on to an Activity;
              // a null context falls back to AppContext.getAppContext().
              this.context = (context != null) ? context.getApplicationContext() : AppContext.getAppContext();
              this.loaderManager = loaderManager;
              this.loaderId = loaderId;
              this.callback = callback;
              // Runs inside the constructor, before subclass field initializers, so an override of
              // initLoader must not depend on subclass fields.
              initLoader();
       }

       protected BaseApiLoaderCallbacks<T> createCallbacks() {
              return new BaseApiLoaderCallbacks<T>(callback, context, this);
       }

       public int getLoaderId() {
              return loaderId;
       }

       public LoaderManager getLoaderManager() {
              return loaderManager;
       }

       /**
        * 请求方式
        */
       public HttpMethod getHttpMethod() {
              return HttpMethod.GET;
       }

       public RequestParams getParams() {
              return params;
       }

       /**
        * restartLoader replaces any loader under this id, so each call starts a new load even if
        * one is running; the id must not be shared with another request on the same LoaderManager.
        */
       public void reload() {
              loaderManager.restartLoader(loaderId, null, createCallbacks());
       }

       /**
        * initLoader reuses a loader that already exists under this id instead of creating one, and
        * creates one through onCreateLoader only when none exists.
        */
       protected void initLoader() {
              loaderManager.initLoader(loaderId, null, new ResultLoaderCallbacks());
       }

       public abstract void handleResponse(ApiResponse<T> response);

       /**
        * 获取请求地址
        */
       protected abstract String getUrl();


       /**
        * Attached by initLoader. Its deliverResult passes results arriving through these
        * callbacks on to the request's callback.
        */
       private class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks {

              @Override
              public Loader<ApiResponse<T>> onCreateLoader(int id, Bundle args) {
                     return new AsyncTaskDataLoader<>(context);
              }

              @Override
              public void onLoadFinished( Loader loader, Object data) {
                     ApiResponse<T> response = (ApiResponse<T>) data;
                     deliverResult(loader, response);
              }

              /**
               * Null responses are dropped; any other response goes to a new
               * BaseApiLoaderCallbacks, which also holds the caller's callback.
               */
              public void deliverResult(Loader<ApiResponse<T>> loader, ApiResponse<T> response) {
                     if (response != null) {
                            createCallbacks().onLoadFinished(loader, response);
                     }
              }

              @Override
              public void onLoaderReset(Loader loader) {
              }
       }
}
