/*
 * Sends Umeng analytics events for user actions. Each log/track/on method builds an optional map
 * of string parameters and makes one MobclickAgent.onEvent call with a fixed event id and the
 * caller's context. initUmeng configures and starts the update agent. No state is kept between
 * calls. Every parameter value is turned into text by concatenating with "", so a null String
 * argument is sent as the text "null" and does not throw.
 */
package com.vellalia.util;

import android.content.Context;

import com.vellalia.app.bean.Channel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {
    /**
     * Makes only the UmengUpdateAgent calls below, in this order with the context call last. Nothing
     * here goes through MobclickAgent.
     */
    public static void initUmeng(Context context) {
        com.umeng.update.UmengUpdateAgent.setDefault();
        com.umeng.update.UmengUpdateAgent.c(true);
        com.umeng.update.UmengUpdateAgent.b(false);
        com.umeng.update.UmengUpdateAgent.e(true);
        com.umeng.update.UmengUpdateAgent.d(false);
        com.umeng.update.UmengUpdateAgent.update(context);
    }


    /**
     * The position goes under "index" as text, so position 2 becomes "2". The channel's id is sent
     * in its string form. channel itself must not be null, because getId() is called on it.
     */
    public static void logBannerClick(Context context, int position, Channel channel) {
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + position);
        map.put("channel_info", "" + channel.getId());
        MobclickAgent.onEvent(context, "index_banner_click", map);
    }

    /**
     * Only the user id is sent. The event does not record the position of the tapped item.
     */
    public static void logFollowingLiveClick(Context context, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + userId);
        MobclickAgent.onEvent(context, "index_following_live_click", map);
    }

    /**
     * Events that carry no parameters use the two-argument onEvent overload, so Umeng records only
     * the count of the event.
     */
    public static void logFollowingLiveAllClick(Context context) {
        MobclickAgent.onEvent(context, "index_following_live_all_click");
    }

    /**
     * Sends two parameters, the user id and the item index as text. For example, userId "42" at
     * index 3 gives {user_id="42", index="3"}.
     */
    public static void logLiveClick(Context context, String userId, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + userId);
        map.put("index", "" + index);
        MobclickAgent.onEvent(context, "index_live_click", map);
    }

    /**
     * The page number is sent as text, so page 1 becomes "1". Other pagination events use the same
     * key "page".
     */
    public static void logLiveLoadClick(Context context, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        MobclickAgent.onEvent(context, "index_live_load_click", map);
    }

    public static void logIndexInterClick(Context context) {
        MobclickAgent.onEvent(context, "index_inter_click");
    }

    public static void logExploreInterClick(Context context) {
        MobclickAgent.onEvent(context, "explore_inter_click");
    }

    public static void logExploreAnchorUpClick(Context context) {
        MobclickAgent.onEvent(context, "explore_anchor_up_click");
    }

    /**
     * Uses the same "index" key as the home-page events, but under a separate event id, so the two
     * are counted apart.
     */
    public static void logExploreRecommendLiveVideoClick(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        MobclickAgent.onEvent(context, "explore_recommend_live_video_click", map);
    }

    /**
     * The event id "explore_recommend_live_video_load_click" is longer than the method name
     * suggests, so search reports by that id.
     */
    public static void logExploreRecommendLoadClick(Context context, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        MobclickAgent.onEvent(context, "explore_recommend_live_video_load_click", map);
    }

    /**
     * The raw search text is sent as the parameter value, with no trimming or length limit applied
     * here.
     */
    public static void logSearchContentClick(Context context, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", "" + content);
        MobclickAgent.onEvent(context, "search_content_click", map);
    }

    /**
     * The tab index is reported under the event id "live_tab_inter", which has no "_click" suffix
     * unlike most ids here.
     */
    public static void logLiveTabInterClick(Context context, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        MobclickAgent.onEvent(context, "live_tab_inter", map);
    }

    public static void logLiveShareClick(Context context, String userId) { // 直播中点击share
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + userId);
        MobclickAgent.onEvent(context, "live_share_click", map);
    }

    /**
     * item is whatever label the share sheet passes in. It is sent as given, or as "null" if it is
     * missing.
     */
    public static void logLiveShareItemClick(Context context, String item) {
        Map<String, String> map = new HashMap<>();
        map.put("item", "" + item);
        MobclickAgent.onEvent(context, "live_share_item_click", map);
    }

    /**
     * The live id goes under "live_id". A null id is sent as the text "null".
     */
    public static void logLivePauseClick(Context context, String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", "" + liveId);
        MobclickAgent.onEvent(context, "live_pause_click", map);
    }

    public static void logUserLiveVideoLoad(Context context, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        MobclickAgent.onEvent(context, "live_user_live_video_load", map);
    }

    public static void logLiveVideoPlayFinished(Context context, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", "" + userId);
        MobclickAgent.onEvent(context, "live_video_play_finished", map);
    }

    /**
     * Sends no parameters, so the event does not record which video or user was shared.
     */
    public static void trackShare(Context context) {
        MobclickAgent.onEvent(context, "live_video_share_click");
    }

    public static void trackFollow(Context context) {
        MobclickAgent.onEvent(context, "live_video_follow_click");
    }

    /**
     * Every dynamic action is reported under one event id, "dynamic_action_click". The actions are
     * told apart only by the "action_name" parameter.
     */
    public static void onActionClick(Context context, String actionName) {
        Map<String, String> map = new HashMap<>();
        map.put("action_name", "" + actionName);
        MobclickAgent.onEvent(context, "dynamic_action_click", map);
    }
}
