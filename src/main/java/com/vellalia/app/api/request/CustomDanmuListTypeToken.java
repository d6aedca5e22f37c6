/*
 * Gives Gson the full List<CustomDanmu> type through a TypeToken subclass and keeps the request it
 * was made for.
 */
package com.vellalia.app.api.request;

import com.google.gson.reflect.TypeToken;
import com.vellalia.app.bean.CustomDanmu;

import java.util.List;

class CustomDanmuListTypeToken extends TypeToken<List<CustomDanmu>> {
    final CustomDanmuListRequest request;

    CustomDanmuListTypeToken(CustomDanmuListRequest danmulistrequest)
    {
        super();
        request = danmulistrequest;
    }
}
