// Stand-in for the Sina Weibo SDK's WeiboParameters: the fields of an open-API request.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

public class WeiboParameters extends LinkedHashMap<String, String> {
    public WeiboParameters(String appKey) {
    }
}
