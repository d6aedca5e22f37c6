/*
 * Dispatches clicks on PbFragment's views by comparing the clicked view with views exposed by the
 * fragment's mView and mPbReplyView, then with resource ids looked up by name through TiebaSDK.
 * The branches form one if/else chain tested in order, so the first match wins; the reply button,
 * for example, is matched by two branches and the sub-reply flag decides which. Inputs travel in
 * SparseArray view tags keyed by resource ids, and the floor reply branch copies values onto the
 * reply and manage buttons' tags so later clicks on them can read those values. Actions call into
 * mPbModel, mSubPbModel and mForumManageModel and then update mView.
 */
package com.baidu.tieba.pb.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.account.LoginFragment;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.data.SubPbData;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.mention.MentionFragment;
import com.baidu.tieba.pb.sub.SubPbLayout;
import com.baidu.tiebasdk.TiebaSDK;

final class PbClickListener implements View.OnClickListener {

    /**
     * Owning fragment, whose views, models, popups and handler every branch reads; SubPostRunnable
     * also reaches the fragment through this field.
     */
    final PbFragment fragment;

    PbClickListener(PbFragment pbFragment) {
        fragment = pbFragment;
    }

    @Override
    public final void onClick(View view) {
        // Login gate for logged-out users. It covers reply, host-only, reverse, praise and the
        // sub-post clicks. It returns after the login screen is started, so the matching branch
        // below does not run.
        if ((view == fragment.mView.getBottomReplyButton() || view == fragment.mView.hostOnlyButton
                || view == fragment.mView.getPageMenu().getReverseButton() || view == fragment.mView.getPraiseButton()
                || view == fragment.mPbReplyView.getReplyButton() || view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "pb_reply_view_item_reply")
                || view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "sub_pb_item")
                || view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "sub_pb_more")) && !AppRuntime.getInstance().isLogin()) {
            Bundle args = new Bundle();
            args.putInt("intent_request_code", 11003);
            args.putString("intent_from", fragment.mFragmentTag);
            args.putBoolean("close", true);
            args.putString("info", fragment.getString(TiebaSDK.getStringIdByName(fragment.mActivity, "tieba_login_to_use")));
            args.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
            LoginFragment.startFragment(fragment.mActivity, fragment, args, fragment.mContainerLayoutId);
            return;
        }

        if (view == fragment.mView.getLoadMoreView()) {
            // Load-more footer: the loading indicator is shown only when loadNextPage(true)
            // returns true, so a refused request leaves the footer unchanged.
            if (fragment.mPbModel.loadNextPage(true)) {
                fragment.mView.showLoadingMore();
            }
        } else if (view == fragment.mView.backButton) {
            // The view gets the first chance to handle back and is told whether this is a sub-post
            // page; the fragment closes only when handleBackPress returns false.
            if (!fragment.mView.handleBackPress(fragment.mPbModel.isSubPb())) {
                fragment.closeFragment();
            }
        } else if ((fragment.mView.getCurrentView() instanceof SubPbLayout)
                && (view == ((SubPbLayout)fragment.mView.getCurrentView()).getBackButton())) {
            // The sub-post layout's own back button closes the fragment directly; the instanceof
            // test guards the cast when some other view is current.
            fragment.closeFragment();
        } else if (view == fragment.mView.getDeleteConfirmButton()) {
            // The dialog is dismissed first, so it closes on every outcome: a login redirect, a
            // delete already in progress, or a missing tag.
            fragment.mView.dismissDeleteDialog();
            // A logged-out user is sent to login with request code 11017, which differs from the
            // gate's 11003, and no delete is sent.
            if (!AppRuntime.getInstance().isLogin()) {
                Bundle arg = new Bundle();
                arg.putInt("intent_request_code", 11017);
                arg.putString("intent_from", fragment.mFragmentTag);
                arg.putBoolean("close", true);
                arg.putString("info", fragment.getString(TiebaSDK.getStringIdByName(fragment.mActivity, "tieba_login_to_use")));
                arg.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
                LoginFragment.startFragment(fragment.mActivity, fragment, arg, fragment.mContainerLayoutId);
            } else if (!fragment.mForumManageModel.isLoading()) {
                // The four delete inputs are read from the confirm button's own tag and a null tag
                // skips the delete; the manage-button branches below read the same keys.
                SparseArray<Object> objs = (SparseArray<Object>) view.getTag();
                if (objs != null) {
                    String postId = (String) objs.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_id"));
                    int identity = (Integer) objs.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_manage_user_identity"));
                    boolean isSelfPost = (Boolean) objs.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_is_self"));
                    int deleteType = (Integer) objs.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_type"));
                    if (fragment.mPbModel.isSubPb()) {
                        // On a sub-post page the forum and thread come from the sub-post model,
                        // and the delete is sent only when that model, its data, forum and thread
                        // are all non-null; on the main page they come from mPbModel.
                        if (fragment.mSubPbModel != null
                                && fragment.mSubPbModel.getSubPbData() != null
                                && fragment.mSubPbModel.getSubPbData().getForum() != null
                                && fragment.mSubPbModel.getSubPbData().getThread() != null) {
                            fragment.mView.showDeleteProgress();
                            fragment.mForumManageModel.deletePost(
                                    fragment.mSubPbModel.getSubPbData().getForum().getId(),
                                    fragment.mSubPbModel.getSubPbData().getForum().getName(),
                                    fragment.mSubPbModel.getSubPbData().getThread().getId(),
                                    postId,
                                    deleteType,
                                    identity,
                                    isSelfPost);
                        }
                    } else {
                        fragment.mView.showDeleteProgress();
                        fragment.mForumManageModel.deletePost(
                                fragment.mPbModel.getData().getForum().getId(),
                                fragment.mPbModel.getData().getForum().getName(),
                                fragment.mPbModel.getData().getThread().getId(),
                                postId,
                                deleteType,
                                identity,
                                isSelfPost);
                    }
                }

            }
        } else if (view == fragment.mView.getBottomReplyButton()) {
            if (fragment.mReplyPopWindow != null) {
                // Bottom reply: the manage button is hidden and sub-reply is turned off before the
                // popup shows, so the popup's reply button later opens the plain reply editor
                // through the isSubReplyEnabled branch below.
                fragment.mPbReplyView.getManageButton().setVisibility(View.GONE);
                fragment.mPbReplyView.setSubReplyEnabled(false);
                fragment.mReplyPopWindow.updateLayout();
                fragment.mReplyPopWindow.show(view, false);
            }
        } else if (view == fragment.mView.getSubPbLoadMoreView()) {
            // Same pattern as page load-more: the sub-post loading indicator appears only when
            // loadMore returns true.
            if (fragment.mSubPbModel.loadMore()) {
                fragment.mView.showSubPbLoadingMore();
            }
        } else if (view == fragment.mView.getOriginalPostButton()) {
            // Original-post button: it needs a thread id from the sub-post model and opens a new
            // PbFragment for that thread in normal order with host-only off, stamping the current
            // time as the start time.
            if ((fragment.mSubPbModel != null) && (fragment.mSubPbModel.getThreadId() != null)) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_request_code", 12004);
                bundle.putString("thread_id", fragment.mSubPbModel.getThreadId());
                bundle.putString("intent_from", MentionFragment.class.getName());
                bundle.putBoolean("host_only", false);
                bundle.putBoolean("squence", true);
                bundle.putString("st_type", null);
                bundle.putLong("TibaStatic.StartTime", System.currentTimeMillis());
                bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
                PbFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.mContainerLayoutId);
            }
        } else if (view == fragment.mView.exitButton) {
            fragment.mView.prepareExit();
            fragment.closeFragment();
        } else if (view == fragment.mView.moreButton) {
            fragment.openMore();
        } else if (view == fragment.mView.forumNameView) {
            TiebaStatic.eventStat(fragment.mActivity, "pb_header_forum_name", "pbclick", 1);
            // Forum name tap: if the model's stored forum name is non-empty and equals the loaded
            // forum's name, the fragment just closes (both "abc" closes). Otherwise, when the
            // loaded name is non-empty, a FrsFragment opens only if the request came from
            // MentionFragment or PbFragment.isFromThread is set; any other source closes the
            // fragment.
            String forumNameNew = fragment.mPbModel.getData().getForum().getName();
            if (!TextUtils.isEmpty(fragment.mPbModel.getForumName()) && (fragment.mPbModel.getForumName().equals(forumNameNew))) {
                fragment.closeFragment();
            } else if (StringUtil.isNotEmpty(forumNameNew)) {
                if (((fragment.mRequestFrom != null) && fragment.mRequestFrom.equals(MentionFragment.class.getName())) || PbFragment.isFromThread) {
                    Bundle arg = new Bundle();
                    arg.putString("name", forumNameNew);
                    arg.putInt("intent_request_code", 0);
                    arg.putString("intent_from", "tb_pb");
                    // With isFromThread the forum page uses this fragment's container; otherwise
                    // it uses the container id held by mPbModel.
                    if (PbFragment.isFromThread) {
                        arg.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
                        FrsFragment.startFragment(fragment.mActivity, fragment, arg, fragment.mContainerLayoutId);
                    } else {
                        arg.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mPbModel.getContainerLayoutId());
                        FrsFragment.startFragment(fragment.mActivity, fragment, arg, fragment.mPbModel.getContainerLayoutId());
                    }
                } else {
                    fragment.closeFragment();
                }
            }
        } else if (view == fragment.mView.hostOnlyButton) {
            // Host-only and reverse each flip a model flag and show the page loader;
            // PbLoadCallback reads isHostOnly and isSequence back when the new data arrives.
            fragment.mPbModel.toggleHostOnly();
            fragment.mView.showPageLoading();
            TiebaStatic.eventStat(fragment.mActivity, "pb_set_host", "pbclick", 1);
        } else if (view == fragment.mView.getPageMenu().getSkipPageButton()) {
            fragment.mView.dismissPopups();
            // The skip-page dialog needs page info; without it only the popups close, and the stat
            // event is still logged.
            if (fragment.mPbModel.getPageInfo() != null) {
                fragment.mView.showSkipPageDialog(fragment.mPbModel.getPageInfo());
            }
            TiebaStatic.eventStat(fragment.mActivity, "pb_skip_page", "pbclick", 1);
        } else if (view == fragment.mView.getPageMenu().getReverseButton()) {
            fragment.mView.dismissPopups();
            fragment.mPbModel.toggleSequence();
            fragment.mView.showPageLoading();
            TiebaStatic.eventStat(fragment.mActivity, "pb_set_desc", "pbclick", 1);
        } else if (fragment.mView.getPraiseButton() == view) {
            fragment.doPraise();
        } else if (view == fragment.mPbReplyView.getManageButton()) {
            // Manage button in the reply popup: the floor reply branch below fills its tag with
            // type, id, identity and the self flag, which go straight to the delete dialog before
            // the popup is dismissed.
            SparseArray<Object> tagMap = (SparseArray<Object>) view.getTag();
            if (tagMap != null) {
                fragment.mView.showDeleteDialog(
                        ((Integer) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_type"))).intValue(),
                        ((String) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_id"))),
                        ((Integer) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_manage_user_identity"))).intValue(),
                        ((Boolean) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_is_self"))).booleanValue());
                fragment.mReplyPopWindow.dismiss();
            }
        } else if (view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "pb_head_function_manage_delormanage")) {
            SparseArray<Object> tagMap = (SparseArray<Object>) view.getTag();
            // Floor manage control: the tag's should-manage flag opens the manage popup anchored
            // on this view; otherwise the delete dialog opens directly with the same four values.
            if (((Boolean) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_should_manage_visible"))).booleanValue()) {
                fragment.mView.showManagePopup(view);
            } else {

                fragment.mView.showDeleteDialog(((Integer) tagMap.get((TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_type")))).intValue(),
                        ((String) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_id"))),
                        ((Integer) tagMap.get((TiebaSDK.getResIdByName(fragment.mActivity, "tag_manage_user_identity")))).intValue(),
                        ((Boolean) tagMap.get((TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_is_self")))).booleanValue());
            }
        } else if (view == fragment.mPbReplyView.getReplyButton() && !fragment.mPbReplyView.isSubReplyEnabled()) {
            // Reply button while sub-reply is off, as set by the bottom reply button, opens the
            // reply editor. This branch must stay before the next one, which also matches the
            // reply button.
            fragment.mReplyPopWindow.dismiss();
            fragment.mView.showReplyEditor(true);
        } else if (view == fragment.mPbReplyView.getReplyButton() ||
                view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "sub_pb_more") ||
                view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "sub_pb_item")) {
            // Reply button with sub-reply on, a sub-post item, or the more link opens the sub-post
            // view for the tagged post; any exception, such as a null tag, is logged instead of
            // thrown.
            try {
                if (fragment.mPbModel.getData() != null) {
                    fragment.mView.dismissPopups();
                    SparseArray<Object> tagMap = (SparseArray<Object>) view.getTag();
                    PostData data = (PostData) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_load_sub_data"));
                    View card = (View) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_load_sub_view"));
                    // Without both the post and its card view nothing happens.
                    if (data == null || card == null) {
                        return;
                    }
                    final SubPbData post = fragment.mPbModel.buildSubPbData(data);
                    // Thread id and post id are set on the sub-post model before loadData is
                    // called, while the view opens with the SubPbData built locally from the post.
                    fragment.mSubPbModel.setThreadId(fragment.mPbModel.getThreadId());
                    fragment.mSubPbModel.setPostId(data.getId());
                    fragment.mSubPbModel.loadData();
                    // Three entry points: the reply button closes the popup and shows the sub-post
                    // view with no user name; a sub-post item also passes the tagged user name and
                    // the id of the tagged clip-board post (null when absent); the more link
                    // defers showSubPb to the handler through SubPostRunnable, passing false as
                    // its first argument.
                    if (view == fragment.mPbReplyView.getReplyButton()) {
                        fragment.mReplyPopWindow.dismiss();
                        fragment.mPbModel.getData();
                        fragment.mView.showSubPb(true, post, null, null, card, 0);
                    } else if (view.getId() == TiebaSDK.getResIdByName(fragment.mActivity, "sub_pb_item")) {
                        SparseArray<Object> objs = (SparseArray<Object>) view.getTag();
                        String userName = (String) objs.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_photo_username"));
                        PostData clipMessage = (PostData) objs.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_clip_board"));
                        String clipStr = null;
                        if (clipMessage != null) {
                            clipStr = clipMessage.getId();
                        }
                        fragment.mPbModel.getData();
                        fragment.mView.showSubPb(true, post, userName, clipStr, card, 0);
                    } else {
                        fragment.mHandler.post(new SubPostRunnable(this, post, card));
                    }
                }
            } catch (Exception ex) {
                BdLog.error(getClass().getName(), "onClick", ex.toString());
            }

        } else {
            // The remaining views are matched by resource id only.
            int id = view.getId();

            if (id == TiebaSDK.getResIdByName(fragment.mActivity, "dialog_button_ok")) {
                fragment.mView.dismissPopups();
                // A negative selected page means none was chosen, so no load starts; the popups
                // close either way.
                if (fragment.mView.getSelectedPage() >= 0) {
                    fragment.mPbModel.loadPage(fragment.mView.getSelectedPage());
                    fragment.mView.showPageLoading();
                }
            } else if (id == TiebaSDK.getResIdByName(fragment.mActivity, "dialog_button_cancel")) {
                fragment.mView.dismissPopups();
            } else if (id == TiebaSDK.getResIdByName(fragment.mActivity, "reply")) {//弹出回复框
                if (fragment.mReplyPopWindow != null) {
                    if (view != null && view.getTag() != null) {
                        // Floor reply: the floor's post data and card view are copied onto the
                        // popup reply button's tag, which the sub-post branch above reads when
                        // that button is clicked.
                        SparseArray<Object> tagMap = (SparseArray<Object>) view.getTag();
                        PostData data = (PostData) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_load_sub_data"));
                        View card = (View) tagMap.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_load_sub_view"));
                        SparseArray<Object> objs = new SparseArray<Object>();
                        objs.put(TiebaSDK.getResIdByName(fragment.mActivity, "tag_load_sub_data"), data);
                        objs.put(TiebaSDK.getResIdByName(fragment.mActivity, "tag_load_sub_view"), card);
                        fragment.mPbReplyView.getReplyButton().setTag(objs);

                        SparseArray<Object> sparseArray = (SparseArray<Object>) view.getTag();
                        if (((Boolean) sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_should_manage_visible"))).booleanValue()) {  //判断是否管理员身份
                            // Managers also get type, id, identity and the self flag copied onto
                            // the manage button's tag, which the manage-button branch reads.
                            SparseArray<Object> objs1 = new SparseArray<Object>();
                            objs1.put(TiebaSDK.getResIdByName(fragment.mActivity, "tag_manage_user_identity"), sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_manage_user_identity")));
                            objs1.put(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_is_self"), sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_is_self")));
                            objs1.put(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_id"), sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_id")));
                            objs1.put(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_type"), sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_type")));
                            fragment.mPbReplyView.getManageButton().setTag(objs1);
                            AppRuntime.getInstance().isForumAdmin();
                            // A missing (null) value does not equal "", so it selects the set icon
                            // rather than the delete icon.
                            if ("".equals(sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_forbid_user_name")))
                                    || "".equals(sparseArray.get(TiebaSDK.getResIdByName(fragment.mActivity, "tag_del_post_id")))) {  //封杀需要用户昵称或者，id任意一个，都不为空,否则就是只显示删帖按钮
                                fragment.mPbReplyView.getManageButton().setImageResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_icon_pb_del_n"));
                            } else { //都不空
                                fragment.mPbReplyView.getManageButton().setImageResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_icon_pb_set_n"));
                            }
                            fragment.mPbReplyView.getManageButton().setVisibility(View.VISIBLE);
                        } else {  //非管理身份
                            fragment.mPbReplyView.getManageButton().setVisibility(View.GONE);
                        }//end：判断是否管理员身份
                    }
                    // Sub-reply is switched on, the reverse of the bottom reply button, so the
                    // popup's reply button opens the sub-post view instead of the editor; this
                    // also happens when the view had no tag.
                    fragment.mPbReplyView.setSubReplyEnabled(true);
                    fragment.mReplyPopWindow.updateLayout();
                    fragment.mReplyPopWindow.show(view, false);
                }

            } else if (id == TiebaSDK.getResIdByName(fragment.mActivity, "sub_post_load_more")) {
                if (fragment.mSubPbModel.loadMore()) {
                    fragment.mView.showSubPbLoadingMore();
                }

            } else if (id == TiebaSDK.getResIdByName(fragment.mActivity, "sub_pb_bottom_layout")) {
                // Sub-post bottom bar: a dedicated sub-post page closes; otherwise the inline
                // sub-post view hides, the list adapter refreshes and the sub-post model resets,
                // in that order.
                if (fragment.mPbModel.isSubPb()) {
                    fragment.closeFragment();
                } else {
                    fragment.mView.hideSubPb();
                    fragment.mView.getAdapter().notifyDataSetChanged();
                    fragment.mSubPbModel.reset();
                }
            } else if (id == TiebaSDK.getResIdByName(fragment.mActivity, "btn_loadprevious")) {
                // Unlike load-more, loadPrevious runs and its indicator is shown without checking
                // any result.
                fragment.mSubPbModel.loadPrevious();
                fragment.mView.showSubPbLoadingPrevious();

            } else if (id == TiebaSDK.getResIdByName(fragment.mActivity, "pb_head_reverse_hint")) {
                // The reverse hint repeats the reverse-button action but logs no stat event.
                fragment.mView.dismissPopups();
                fragment.mPbModel.toggleSequence();
                fragment.mView.showPageLoading();

            }
        }
    }

}
