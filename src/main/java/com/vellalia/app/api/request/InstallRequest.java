/*
 * Reports an install by posting the client id, the fixed device type android and the app version
 * to install. handleResponse only logs the response under the AppContext.channel tag and sets no
 * result.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.util.Log;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.bean.User;
import com.vellalia.util.AppUtils;

public class InstallRequest extends BaseApiRequest<User> {

       public InstallRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<User> callback) {
              super(context, loaderManager, loaderId, callback);
       }

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.POST;
       }

       @Override
       protected String getUrl() {
              return "install";
       }

       public void sendInstall(String cid) {
              RequestParams params = getParams();
              // client_id is put as given, without the "" conversion used for version, so a null
              // cid is not turned into text.
              params.put("client_id",cid);
              params.put("device_type","android");
              // Appending "" turns the value from AppUtils.getAppVersion() into the String that
              // RequestParams stores.
              params.put("version",AppUtils.getAppVersion()+"");
              super.reload();
       }

       @Override
       public void handleResponse(ApiResponse<User> response) {
              Log.i(AppContext.channel,"response= "+response);
       }
}
