/*
 * Loads a notification list whose endpoint and parsing depend on the notify type. For follow_user
 * it reads user/friends and rebuilds the user list as Notify entries. Any other type reads
 * user/notify, sends the type as notify_type and parses NotifyList directly. setNotifyType stores
 * the type, adjusts the parameters and restarts the loader, and handleResponse reads the same
 * field when it parses.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.Notify;
import com.vellalia.app.bean.NotifyList;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;

import java.util.ArrayList;
import java.util.List;

public class NotifyListRequest extends ApiListRequest<NotifyList> {
       public NotifyListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<NotifyList> callback) {
              super(context, loaderManager, loaderId, callback);
       }
       /**
        * The initial value is not follow_user, so until setNotifyType runs the user/notify path
        * and direct parsing apply.
        */
       private String notifyType = "notify_type";

       @Override
       public HttpMethod getHttpMethod() {
              return HttpMethod.GET;
       }

       @Override
       public String getUrl() {
              return "follow_user".equals(notifyType)? "user/friends" : "user/notify";
       }

       @Override
       public void handleResponse(ApiResponse<NotifyList> response) {
              JsonObject json = response.getData();
              Gson gson = new Gson();
              NotifyList notifylist;
              // Friends arrive as a UserList; each user is wrapped in a Notify marked follow_user,
              // and page and total_page are copied, so callers always get a NotifyList. Three
              // users give three Notify entries.
              if ("follow_user".equals(notifyType)) {
                     notifylist = new NotifyList();
                     UserList userList = gson.fromJson(json, UserList.class);
                     notifylist.setPage(userList.getPage());
                     notifylist.setTotal_page(userList.getTotal_page());
                     int size = userList.getUsers().size();
                     List<Notify> list = new ArrayList<>();
                     for (int i = 0; i < size; i++) {
                            User u = userList.getUsers().get(i);
                            Notify f = new Notify();
                            f.setUser(u);
                            f.setNotify_type("follow_user");
                            list.add(f);
                     }
                     notifylist.setNotifys(list);
              }else {
                     notifylist = gson.fromJson(json, NotifyList.class);
              }
              response.setResult(notifylist);
       }

       public void setNotifyType(String type){
              notifyType = type;
              getUrl();
              // The parameter is removed for follow_user so that a type set earlier is not sent to
              // user/friends; setNotifyType("like") instead sends notify_type=like to user/notify.
              if (!"follow_user".equals(notifyType)) {
                     getParams().put("notify_type", type);
              } else {
                     getParams().remove("notify_type");
              }
              super.reload();
       }
}
