package com.baidu.tieba.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signs in to a forum for the day: c/c/forum/sign. The answer gives the user's sign rank and
 * how many days in a row they signed.
 */
public class SignModel extends ForumActionModel {
    private String mForumId;
    private int mSignRank;
    private int mContinuousDays;
    private int mSignCount = -1;

    public void sign(String forumName, String forumId) {
        mForumId = forumId;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("kw", forumName);
        params.put("fid", forumId);
        post("c/c/forum/sign", params);
    }

    @Override
    void onResult(JSONObject json) {
        JSONObject info = json.optJSONObject("user_info");
        if (info != null) {
            mSignRank = info.optInt("user_sign_rank", 0);
            mContinuousDays = info.optInt("cont_sign_num", 0);
            mSignCount = info.optInt("sign_count", -1);
        }
    }

    public String getForumId() {
        return mForumId;
    }

    public int getSignRank() {
        return mSignRank;
    }


    /**
     * Users signed in today after this sign, -1 when the server did not say.
     */
    public int getSignCount() {
        return mSignCount;
    }
}
