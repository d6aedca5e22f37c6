/*
 * POST to "room/board" that sends board text; handleResponse is empty, so the typed String result
 * stays null.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.HttpMethod;

public class RoomBoardRequest extends BaseApiRequest<String> {

   public RoomBoardRequest(Context context, LoaderManager loaderManager, int id, ApiCallback<String> callback) {
      super(context, loaderManager, id, callback);
   }

   @Override
   public HttpMethod getHttpMethod() {
      return HttpMethod.POST;
   }

   @Override
   protected String getUrl() {
      return "room/board";
   }

   public void submitBoard(String board) {
      // A null board is sent as the text "null" because of the "" concatenation.
      getParams().put("board", "" + board);
      reload();
   }


   @Override
   public void handleResponse(ApiResponse<String> response) {


   }
}
