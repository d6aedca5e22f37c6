/*
 * Routes clicks on the forum page to actions on the FrsFragment, reading and writing its fields
 * directly. A click is first compared by identity against the view's buttons. Then its resource id
 * is matched against ids looked up by name, in a separate chain. One click can therefore pass
 * through both chains. The fragment must have built frsView before clicks arrive, since most
 * branches dereference it unchecked.
 */
package com.baidu.tieba.frs;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.adp.lib.util.NetType;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.account.LoginFragment;
import com.baidu.tieba.mention.MentionFragment;
import com.baidu.tiebasdk.TiebaSDK;

final class ClickListener implements View.OnClickListener {
    final FrsFragment fragment;

    ClickListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Network state is read once per click, before any branch. Only the like and sign actions
        // check it, and UNAVAIL blocks both.
        NetType netType = ActivityUtils.getNetworkState((Context) this.fragment.mActivity);
        if (view == this.fragment.frsView.getPostButton()) {
            TiebaStatic.eventStat(this.fragment.mActivity, "frs_post_thread", "frsclick", 1);
            this.fragment.writeBlog(0);
        } else if (view == this.fragment.frsView.getForumNameView()) {
            this.fragment.onForumNameClick();
            TiebaStatic.eventStat(this.fragment.mActivity, "frs_forum_name", "frsclick", 1);
        } else if (view == this.fragment.frsView.getBackButton()) {
            this.fragment.closeActivity();
        } else if (view == this.fragment.frsView.getCloseButton()) {
            this.fragment.closeActivity();
        } else if (view == this.fragment.frsView.getMessageButton()) {
            Log.d("tieba_log", "MsgBtn_click");
            Bundle bundle;
            // Logged-in users open the mention screen; others are sent to login. Both bundles
            // carry request code 23003, the fragment tag and the container layout id, so either
            // screen opens in the same container.
            if (AppRuntime.getInstance().isLogin()) {
                bundle = new Bundle();
                bundle.putInt("NotifiIdKey", 16);
                bundle.putBoolean("newJumpIn", true);
                bundle.putInt("intent_request_code", 23003);
                bundle.putString("intent_from", this.fragment.mFragmentTag);
                bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, this.fragment.mContainerLayoutId);
                MentionFragment.startFragment(this.fragment.mActivity, this.fragment, bundle, this.fragment.mContainerLayoutId);
            } else {
                bundle = new Bundle();
                bundle.putInt("intent_request_code", 23003);
                bundle.putString("intent_from", this.fragment.mFragmentTag);
                bundle.putBoolean("close", true);
                bundle.putString("info", null);
                bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, this.fragment.mContainerLayoutId);
                LoginFragment.startFragment(this.fragment.mActivity, this.fragment, bundle, this.fragment.mContainerLayoutId);
                // Returning here skips the resource-id checks below, while the logged-in path
                // falls through to them.
                return;
            }
        } else if (view == this.fragment.frsView.getAllThreadsButton()) {
            this.fragment.frsView.hideMenu();
            // The list reloads only when the filter actually changes. For example, tapping all
            // threads while mIsGood is already false just hides the menu.
            if (this.fragment.mIsGood) {
                this.fragment.mIsGood = false;
                this.fragment.refresh();
            }
        } else if (view == this.fragment.frsView.getGoodThreadsButton()) {
            TiebaStatic.eventStat(this.fragment.mActivity, "frs_good_threads", "frsclick", 1);
            this.fragment.frsView.hideMenu();
            if (!this.fragment.mIsGood) {
                this.fragment.mIsGood = true;
                this.fragment.refresh();
            }
        }
        // Resource ids are resolved by name through TiebaSDK on every click, so only one of the
        // following branches can match.
        int id = view.getId();
        if (id == TiebaSDK.getResIdByName(this.fragment.mActivity, "btn_love")) {
            // Taps made while the view is loading or while the network is unavailable are ignored.
            if (!this.fragment.frsView.isLoading() && netType != NetType.UNAVAIL) {
                this.fragment.startLike();
            }
        } else if (id == TiebaSDK.getResIdByName(this.fragment.mActivity, "btn_sign")) {
            // Sign also requires that no sign operation is already in progress on the view.
            if (!this.fragment.frsView.isLoading() && netType != NetType.UNAVAIL && !this.fragment.frsView.isSigning()) {
                this.fragment.startSign();
            }
        } else if (id == TiebaSDK.getResIdByName(this.fragment.mActivity, "refresh_layout")) {
            TiebaStatic.eventStat(this.fragment.mActivity, "frs_refresh", "frsclick", 1);
            this.fragment.frsView.startPullRefresh();
        } else if (id == TiebaSDK.getResIdByName(this.fragment.mActivity, "btn_love_content") && !this.fragment.frsView.isLoading() && !this.fragment.mIsScrolling && this.fragment.frsView != null && (this.fragment.mPageType.equals("normal_page") || this.fragment.mPageType.equals("frs_page"))) {
            this.fragment.frsView.onLoveContentClick(view);
        }
    }
}
