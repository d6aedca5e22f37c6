/*
 * Gson type token for List<String> that keeps a reference to the request that created it.
 */
package com.vellalia.app.api.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BankListTypeToken extends TypeToken<List<String>> {
   final BankListRequest request;

   BankListTypeToken(BankListRequest request) {
      this.request = request;
   }
}
