package com.baidu.tieba.model;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Likes (follows) a forum: c/c/forum/like. The answer gives the user's level in the forum and the
 * new member count.
 */
public class LikeModel extends ForumActionModel {
    private String mFrom;
    private String mForumId;
    private int mLevel;
    private int mMemberCount = -1;

    public void setFrom(String from) {
        mFrom = from;
    }

    public void like(String forumName, String forumId) {
        mForumId = forumId;
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("kw", forumName);
        params.put("fid", forumId);
        if (mFrom != null) {
            params.put("st_type", mFrom);
        }
        post("c/c/forum/like", params);
    }

    @Override
    void onResult(JSONObject json) {
        JSONObject info = json.optJSONObject("info");
        if (info != null) {
            mLevel = info.optInt("level_id", 1);
            mMemberCount = info.optInt("member_sum", -1);
        }
    }

    public String getForumId() {
        return mForumId;
    }

    public int getLevel() {
        return mLevel;
    }

    /**
     * Member count after the like, -1 when the server did not say.
     */
    public int getMemberCount() {
        return mMemberCount;
    }
}
