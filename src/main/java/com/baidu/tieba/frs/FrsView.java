/*
 * Builds and drives the views of a forum page: the title bar, the forum header with like and sign
 * buttons, the thread list with its adapter, and an inline quick-reply panel. The owning fragment
 * passes one click listener that most buttons share and then calls methods here as loading,
 * signing and posting progress. Flags kept here (mLoading, mSigning, mPosting) decide which
 * spinners and buttons show, and setForumInfo and the editor panel read them. Views are looked up
 * by resource name through TiebaSDK, so the fragment's view must already exist when this is built.
 */
package com.baidu.tieba.frs;

import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ThemeColors;
import com.baidu.tbadk.core.view.HorizontalAlign;
import com.baidu.tbadk.core.view.NavButtonType;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.OnToggleListener;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;

/**
 * The views of a forum page: title bar, forum header (like, sign), thread list and the quick
 * reply panel at the bottom.
 */
class FrsView {
    /**
     * The quick reply panel: the reply text, the image button and the chosen images.
     */
    final class EditorPanel {
        /**
         * Tool of the panel that shows the chosen images.
         */
        static final int TOOL_IMAGES = 23;

        /**
         * Brings the panel up to date: send button, number of images.
         */
        void refresh() {
            // A null images info or a null file list both count as zero images.
            int count = mImageInfo == null || mImageInfo.getChosedFiles() == null ? 0 : mImageInfo.getChosedFiles().size();
            mWriteImages.setText("已选择 " + count + " 张图片");
            // The image count line shows only with at least one image and an open panel, e.g. two
            // images in a hidden panel stay hidden.
            mWriteImages.setVisibility(count > 0 && mWritePanel.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            // Send is enabled only when no post is in flight and there is an image or non-blank
            // text; text of only spaces trims to empty and leaves it disabled.
            mWriteSend.setEnabled(!mPosting && (count > 0 || mWriteContent.getText().toString().trim().length() > 0));
        }

        /**
         * Opens the panel on a tool (TOOL_IMAGES shows the chosen images).
         */
        void slideTo(int tool) {
            // Opening the panel comes first because refresh reads its visibility.
            mWritePanel.setVisibility(View.VISIBLE);
            if (tool == TOOL_IMAGES) {
                // This forced visibility is recomputed by refresh just after, so with zero chosen
                // images the line is hidden again.
                mWriteImages.setVisibility(View.VISIBLE);
            }
            refresh();
        }
    }

    /**
     * The EditorPanel instance; it reads and writes FrsView's own fields, so every refresh acts on
     * this page's views.
     */
    final EditorPanel pullRefreshView = new EditorPanel();

    private final FragmentActivity mActivity;
    private final FrsFragment mFragment;
    private final View mRoot;
    private final NavigationBar mTitleBar;
    private final View mBackButton;
    private final TextView mForumNameView;
    private final TextView mMessageButton;
    private final TextView mPostButton;
    private final TextView mMenuButton;
    private final NoNetworkView mNoNetworkView;
    private final TextView mHeaderName;
    private final TextView mHeaderCounts;
    private final TextView mLoveButton;
    private final TextView mSignButton;
    private final ProgressBar mSignProgress;
    private final View mLoveContent;
    private final View mRefreshButton;
    private final TextView mNormalTab;
    private final TextView mGoodTab;
    private final BdListView mListView;
    private final TextView mErrorView;
    private final ProgressBar mProgress;
    private final View mWritePanel;
    private final EditText mWriteContent;
    private final TextView mWriteSend;
    private final TextView mWriteImages;
    private final FrsAdapter mAdapter;
    private final TextView mAllThreadsButton;
    private final TextView mGoodThreadsButton;
    private AlertDialog mMenu;

    private boolean mLoading = false;
    private boolean mSigning = false;
    private boolean mScrolling = false;
    private boolean mPosting = false;
    private int mPn = 1;
    private int mCounts = 0;
    private int mSkinType = 0;
    private WriteImagesInfo mImageInfo;
    private FrsStateListener mStateListener;

    FrsView(FragmentActivity activity, FrsFragment fragment, View.OnClickListener clickListener) {
        mActivity = activity;
        mFragment = fragment;
        // All later find calls search under this root, so it must be set before any of them.
        mRoot = fragment.getView();
        mTitleBar = (NavigationBar) find("view_navigation_bar");
        mBackButton = mTitleBar.addSystemImageButton(HorizontalAlign.HORIZONTAL_LEFT, NavButtonType.BACK_BUTTON, clickListener);
        mForumNameView = mTitleBar.setTitleText("");
        mForumNameView.setOnClickListener(clickListener);
        // The filter button opens the menu directly, while the other title buttons go to the
        // shared listener.
        mMenuButton = mTitleBar.addTextButton(HorizontalAlign.HORIZONTAL_RIGHT, "筛选", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow();
            }
        });
        mMessageButton = mTitleBar.addTextButton(HorizontalAlign.HORIZONTAL_RIGHT, "消息", clickListener);
        mPostButton = mTitleBar.addTextButton(HorizontalAlign.HORIZONTAL_RIGHT,
                activity.getString(TiebaSDK.getStringIdByName(activity, "tieba_post_new_thread")), clickListener);

        mNoNetworkView = (NoNetworkView) find("frs_no_network");
        mHeaderName = (TextView) find("frs_forum_name");
        mHeaderCounts = (TextView) find("frs_forum_counts");
        mLoveButton = (TextView) find("btn_love");
        mSignButton = (TextView) find("btn_sign");
        mSignProgress = (ProgressBar) find("frs_sign_progress");
        mLoveContent = find("btn_love_content");
        mRefreshButton = find("refresh_layout");
        mNormalTab = (TextView) find("frs_tab_normal");
        mGoodTab = (TextView) find("frs_tab_good");
        mListView = (BdListView) find("frs_list");
        mErrorView = (TextView) find("frs_error");
        mProgress = (ProgressBar) find("frs_progress");
        mWritePanel = find("frs_write_panel");
        mWriteContent = (EditText) find("frs_write_content");
        mWriteSend = (TextView) find("frs_write_send");
        mWriteImages = (TextView) find("frs_write_images");
        TextView writeImage = (TextView) find("frs_write_image");

        mLoveButton.setOnClickListener(clickListener);
        mSignButton.setOnClickListener(clickListener);
        mRefreshButton.setOnClickListener(clickListener);
        mLoveContent.setOnClickListener(clickListener);

        mAllThreadsButton = new TextView(activity);
        mAllThreadsButton.setText("全部帖子");
        mGoodThreadsButton = new TextView(activity);
        mGoodThreadsButton.setText("精品帖子");
        for (TextView item : new TextView[]{mAllThreadsButton, mGoodThreadsButton}) {
            // 14 dp converted to pixels, e.g. a density of 2.0 gives 28 px on every side.
            int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            item.setTextSize(16);
            // The menu items use the shared listener, which can tell them apart through
            // getAllThreadsButton and getGoodThreadsButton.
            item.setOnClickListener(clickListener);
        }

        mAdapter = new FrsAdapter(activity, fragment);
        mListView.setAdapter(mAdapter);

        mWriteSend.setText(TiebaSDK.getStringIdByName(activity, "tieba_send"));
        mWriteSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before refresh so the send button is disabled until
                // setPostSuccess clears it.
                mPosting = true;
                pullRefreshView.refresh();
                mFragment.postWrite(null);
            }
        });
        writeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image dialog is owned by the fragment and may not exist yet, so a tap then
                // does nothing.
                if (mFragment.mSelectImageDialog != null) {
                    mFragment.mSelectImageDialog.show();
                }
            }
        });
        mWriteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes whether send is enabled.
                pullRefreshView.refresh();
            }
        });
        // Runs last because it themes the adapter and the header views, which must all be assigned
        // by now.
        setSkinType(0);
    }

    private View find(String name) {
        // The resource id is resolved from its name at run time through TiebaSDK.
        return mRoot.findViewById(TiebaSDK.getResIdByName(mActivity, name));
    }

    // ---- listeners ----

    void setItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mListView.setOnItemLongClickListener(listener);
    }

    void setScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    void setPullRefreshListener(OnPullRefreshListener listener) {
        mListView.setOnPullRefreshListener(listener);
    }

    void setNoNetworkListener(OnToggleListener listener) {
        mNoNetworkView.setOnToggleListener(listener);
    }

    void setStateListener(FrsStateListener listener) {
        mStateListener = listener;
    }

    // ---- views ----

    View getTitleBar() {
        return mTitleBar;
    }

    View getBackButton() {
        return mBackButton;
    }

    /**
     * The page has no separate close button; closing goes through back.
     */
    View getCloseButton() {
        // Returns the back button itself, so clicks on either are the same view.
        return mBackButton;
    }

    View getForumNameView() {
        return mForumNameView;
    }

    View getMessageButton() {
        return mMessageButton;
    }

    View getPostButton() {
        return mPostButton;
    }

    View getAllThreadsButton() {
        return mAllThreadsButton;
    }

    View getGoodThreadsButton() {
        return mGoodThreadsButton;
    }

    View getNormalTab() {
        return mNormalTab;
    }

    View getGoodTab() {
        return mGoodTab;
    }

    View getErrorView() {
        return mErrorView;
    }

    NoNetworkView getNoNetworkView() {
        return mNoNetworkView;
    }

    FrsAdapter getAdapter() {
        return mAdapter;
    }

    BdListView getBdListView() {
        return mListView;
    }

    BdListView getListView() {
        // Returns the same list as getBdListView.
        return mListView;
    }

    /**
     * Id of the icon box in a row; the rows of this list have none.
     */
    int getUserIconId() {
        // Always 0.
        return 0;
    }

    // ---- loading ----

    /**
     * Loads the first page again.
     */
    void refreshData() {
        mFragment.refresh();
    }

    void startPullRefresh() {
        // The pull header is shown at once, but the fragment is asked to load only when no load is
        // already running, so no second request starts.
        mListView.startPullRefresh();
        if (!mLoading) {
            mFragment.refresh();
        }
    }

    boolean isLoading() {
        return mLoading;
    }

    void setRefreshing(boolean refreshing) {
        mLoading = refreshing;
        // The full-page spinner shows only while loading into an empty list; with rows present the
        // list's own pull and paging indicators are used.
        mProgress.setVisibility(refreshing && mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (refreshing) {
            // The fragment's type 1 shows the next-page indicator and 2 the previous-page one;
            // other types set neither.
            if (mFragment.mType == 1) {
                mAdapter.setLoadingNext(true);
            } else if (mFragment.mType == 2) {
                mAdapter.setLoadingPrevious(true);
            }
        } else {
            // Ending a load clears the pull header and both paging indicators together.
            mListView.completePullRefresh();
            mAdapter.setLoadingNext(false);
            mAdapter.setLoadingPrevious(false);
        }
    }

    /**
     * 0 loaded at the top of the page, 3 loaded while paging (the list keeps its place).
     */
    void setLoadState(int state) {
        // Loading is ended before the list is moved, so the indicators are gone first.
        setRefreshing(false);
        if (state == 0) {
            // Only state 0 jumps to the top; any other state keeps the current scroll position.
            mListView.setSelection(0);
        }
        if (mStateListener != null) {
            // The state listener runs after the list has moved, so the rows it finds on screen are
            // the final ones.
            mStateListener.onStateChanged(state);
        }
    }

    void onFirstRefresh() {
        mErrorView.setVisibility(View.GONE);
    }

    void resetView() {
        mErrorView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    void onDataLoaded() {
        mAdapter.notifyDataSetChanged();
        // An empty adapter shows the error view with the no-threads text in place of the list.
        mErrorView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (mAdapter.getCount() == 0) {
            mErrorView.setText("还没有帖子");
        }
    }

    void notifyAdapterChanged() {
        mAdapter.notifyDataSetChanged();
    }

    void showError(String message) {
        setRefreshing(false);
        // An empty or null message falls back to the network error string; only a real message is
        // also shown as a toast.
        mErrorView.setText(TextUtils.isEmpty(message)
                ? mActivity.getString(TiebaSDK.getStringIdByName(mActivity, "tieba_neterror")) : message);
        mErrorView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            mFragment.showToast(message);
        }
    }

    /**
     * Only a title: the forum does not exist (yet).
     */
    void showForumTitle(String title) {
        // Ends loading and puts the title in both the bar and the header while the error view
        // explains the forum is missing.
        setRefreshing(false);
        mForumNameView.setText(title);
        mHeaderName.setText(title);
        mErrorView.setText("这个吧还不存在");
        mErrorView.setVisibility(View.VISIBLE);
    }

    void setForumName(String name) {
        mForumNameView.setText(name);
        mHeaderName.setText(name);
    }

    void setThreadList(ArrayList<ThreadData> data, FrsForumModel model) {
        mAdapter.setData(data, model);
    }

    void setPageNumber(int pn) {
        mPn = pn;
    }

    void setPn(int pn) {
        mPn = pn;
    }

    void setCounts(int counts) {
        mCounts = counts;
    }

    /**
     * Shows the forum's counts and the user's like and sign state.
     */
    void setForumInfo(ForumData forum, FrsForumModel model) {
        if (forum == null) {
            return;
        }
        mHeaderName.setText(forum.getName());
        // The page number comes from mPn, so setPn must run before this to show the current page,
        // e.g. page 2 of a forum with 120 members and 45 threads.
        mHeaderCounts.setText("关注 " + forum.getMember_num() + "  帖子 " + forum.getThread_num() + "  第" + mPn + "页");
        boolean liked = forum.getIsLike() == 1;
        mLoveButton.setText(liked ? "已关注 Lv." + forum.getUser_level() : "关注");
        // Once liked, the like button stays disabled; the sign button below follows the same rule
        // for the signed state.
        mLoveButton.setEnabled(!liked);
        boolean signed = forum.getIsSign() == 1;
        mSignButton.setText(signed ? "已签到" : "签到");
        mSignButton.setEnabled(!signed);
        // While a sign request runs its spinner is left alone, so reloading the forum info doesn't
        // hide it early.
        if (!mSigning) {
            mSignProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Star pages and normal pages share this layout; the title shows which one is on.
     */
    void updateTitleStyle() {
        boolean star = FrsFragment.STAR_FRS.equals(mFragment.mPageType);
        // Star pages use a fixed orange; other pages take the theme color for mSkinType, which
        // setSkinType assigns before calling this.
        mHeaderName.setTextColor(star ? Color.rgb(0xE0, 0x8A, 0x00) : ThemeColors.getColor(mSkinType));
    }

    boolean isSigning() {
        return mSigning;
    }

    void showSignLoading() {
        // Setting the flag stops setForumInfo from hiding the spinner until hideSignLoading clears
        // it.
        mSigning = true;
        mSignProgress.setVisibility(View.VISIBLE);
        mSignButton.setEnabled(false);
    }

    void hideSignLoading() {
        mSigning = false;
        mSignProgress.setVisibility(View.GONE);
        // The button is re-enabled whatever the result; the next setForumInfo disables it again if
        // the forum reports a sign.
        mSignButton.setEnabled(true);
    }

    /**
     * A tap on the like area outside the buttons: the forum's level details.
     */
    void onLoveContentClick(View view) {
        // Nothing happens when the fragment has no model or forum yet, or when the forum isn't
        // liked.
        ForumData forum = mFragment.mForumModel == null ? null : mFragment.mForumModel.getForumData();
        if (forum != null && forum.getIsLike() == 1) {
            mFragment.showToast("本吧等级 Lv." + forum.getUser_level());
        }
    }

    // ---- menu ----

    void showPopWindow() {
        // The dialog is built once and reused; adding the two buttons to a new layout again would
        // fail, as an Android view already has a parent.
        if (mMenu == null) {
            android.widget.LinearLayout box = new android.widget.LinearLayout(mActivity);
            box.setOrientation(android.widget.LinearLayout.VERTICAL);
            box.addView(mAllThreadsButton);
            box.addView(mGoodThreadsButton);
            mMenu = new AlertDialog.Builder(mActivity).setView(box).create();
        }
        mMenu.show();
    }

    void hideMenu() {
        // Dismisses only a shown dialog, so calling this when no menu was built or it is closed
        // does nothing.
        if (mMenu != null && mMenu.isShowing()) {
            mMenu.dismiss();
        }
    }

    /**
     * The page's create-thread entry: the new thread editor.
     */
    void showCreateThread() {
        // Opens the fragment's text editor rather than any view in this panel.
        mFragment.writeBlog(FrsFragment.WRITE_TEXT);
    }

    // ---- quick reply ----

    void showWriteEditor(int floorNum, int type) {
        mWritePanel.setVisibility(View.VISIBLE);
        // Opening the editor clears any post-in-flight state, so send can be enabled again.
        mPosting = false;
        ThreadData thread = mFragment.mReplyThread;
        // The hint names the reply thread's title; with no thread or no title it is empty.
        mWriteContent.setHint(thread == null || thread.getTitle() == null ? "" : "回复：" + thread.getTitle());
        mWriteContent.requestFocus();
        pullRefreshView.refresh();
    }

    void hideWriteView() {
        mWritePanel.setVisibility(View.GONE);
        // The image count line is hidden with the panel, since refresh is not called here.
        mWriteImages.setVisibility(View.GONE);
    }

    String getWriteContent() {
        return mWriteContent.getText().toString();
    }

    void clearWriteContent() {
        mWriteContent.setText("");
    }

    /**
     * Forgets the thread the panel replied to (the draft goes with it).
     */
    void clearReplyThread(ThreadData thread) {
        // Stores the given thread, which may be null, as the fragment's reply thread and empties
        // the typed text.
        mFragment.mReplyThread = thread;
        clearWriteContent();
    }

    void setImageInfo(WriteImagesInfo info, boolean show) {
        mImageInfo = info;
        // With show false the info is only stored; the next refresh of the panel shows its count.
        if (show) {
            pullRefreshView.refresh();
        }
    }

    /**
     * A post finished: the panel may send again.
     */
    void setPostSuccess(boolean success) {
        // The in-flight flag is cleared either way; on failure the text stays for another try.
        mPosting = false;
        if (success) {
            clearWriteContent();
        }
        pullRefreshView.refresh();
    }

    /**
     * Adds "@name " for each picked user to the reply.
     */
    void setSelectedList(ArrayList<String> names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append('@').append(name).append(' ');
        }
        // Inserts at the cursor; getSelectionStart gives -1 when there is no cursor, which clamps
        // to 0, e.g. names a and b insert "@a @b " at the start.
        mWriteContent.getText().insert(Math.max(0, mWriteContent.getSelectionStart()), text);
    }

    // ---- life cycle ----

    void setScrolling(boolean scrolling) {
        mScrolling = scrolling;
    }

    void onScrollStarted() {
        // The menu is closed when the list scrolls, and the same happens on pause and on view
        // destruction below.
        hideMenu();
    }

    void pauseView() {
        hideMenu();
    }

    void onDestroyView() {
        hideMenu();
    }

    void releaseView() {
        // Detaching the adapter lets the list drop its rows when the page is released.
        mListView.setAdapter(null);
    }

    void setSkinType(int skinType) {
        // The skin is stored first, because updateTitleStyle at the end reads it for the header
        // color.
        mSkinType = skinType;
        mTitleBar.onChangeSkinType(skinType);
        mNoNetworkView.onChangeSkinType(skinType);
        ThemeColors.setBackgroundSkinType(mRoot, skinType);
        ThemeColors.setTextSkinType(mHeaderName, skinType);
        ThemeColors.setTextSkinType(mHeaderCounts, skinType);
        ThemeColors.setTextSkinType(mErrorView, skinType);
        mAdapter.setSkinType(skinType);
        updateTitleStyle();
    }
}
