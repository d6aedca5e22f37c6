/*
 * Binds the thread page's layout, found by resource name through TiebaSDK, and drives it for the
 * fragment. The constructor finds the views, wires the caller's one click listener onto the title
 * bar, bottom bar, footer and dialog buttons, and starts with the reply editor closed. Loads show
 * a progress bar and disable mLoadPbDataListener until hidden again; results reach the adapter
 * through setData and its siblings. The bottom bar's mReplyEdit replies to the thread; inputView,
 * in a dialog built lazily, replies to the floor in mReplyPostId. mSubPbVisible decides which
 * editor a sub request opens, what getCurrentView returns and what Back closes.
 */
package com.baidu.tieba.pb.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.adp.widget.ListView.OnScrollToBottomListener;
import com.baidu.adp.widget.ListView.OnScrollToTopListener;
import com.baidu.tbadk.core.data.PraiseData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.ThemeColors;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.OnToggleListener;
import com.baidu.tbadk.editortool.EditorToolCallback;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tbadk.widget.richText.ImageClickCallback;
import com.baidu.tieba.data.PbData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.data.SubPbData;
import com.baidu.tieba.editortool.EditorToolComponetContainer;
import com.baidu.tieba.pb.sub.SubPbLayout;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;

/**
 * The views of a thread page: title bar (back, forum, host only, more), the floors, the bottom
 * bar (reply, praise) with the reply editor, and the page of one floor's replies laid over the
 * list.
 */
class PbView {
    /**
     * What the reply editor asks of the page.
     */
    interface OnViewActionListener {
        /**
         * Send the reply; floorId null replies to the thread.
         */
        void onSend(String floorId);

        /**
         * Pick users to mention; sub is true for the reply to a floor.
         */
        void onAt(boolean sub);
    }

    /**
     * Paging actions of the "more" menu.
     */
    final class PageMenu {
        /**
         * Built once and reused by showMoreMenu, which detaches both items from any earlier dialog
         * before adding them again.
         */
        private final TextView reverseButton;
        private final TextView skipPageButton;

        PageMenu(View.OnClickListener listener) {
            reverseButton = menuItem("倒序查看", listener);
            skipPageButton = menuItem("跳页", listener);
        }

        View getReverseButton() {
            return reverseButton;
        }

        View getSkipPageButton() {
            return skipPageButton;
        }
    }

    /**
     * The floors finished refreshing.
     */
    final class RefreshView {
        void refresh() {
            // Ends the list's pull indicator; hideProgress ends it as well after each load.
            listView.completePullRefresh();
        }
    }

    /**
     * The reply editor under the floors.
     */
    final class EditorPanel {
        /**
         * Tool code that slideTo maps to the multi-picture panel. Any other value only opens the
         * editor.
         */
        static final int TOOL_IMAGES = 23;

        /**
         * Brings the editor up to date (the chosen pictures after the page came back).
         */
        void refresh() {
            editorTool.reloadImages();
        }

        /**
         * Opens the editor on a tool (TOOL_IMAGES the chosen pictures).
         */
        void slideTo(int tool) {
            // Always opens the thread editor, never the floor reply dialog, because false is
            // passed.
            showReplyEditor(false);
            if (tool == TOOL_IMAGES) {
                editorTool.switchToMutiImage();
            }
        }
    }

    final Context context;
    final PbFragment fragment;
    final FrameLayout container;
    final BdListView listView;
    final SubPbLayout subPbView;
    final EditText inputView;
    final EditorToolComponetContainer editorTool;
    final View toolBar;
    final TextView tipsView;
    final ImageView tipsIcon;
    boolean tipsWereVisible = false;
    final View backButton;
    final View exitButton;
    final View moreButton;
    final TextView forumNameView;
    final TextView hostOnlyButton;
    final RefreshView refreshView = new RefreshView();
    final EditorPanel pbListView = new EditorPanel();
    Dialog keyDialog;
    Dialog deleteDialog;
    Dialog optionsDialog;
    Dialog popupDialog;
    TaskCallback taskCallback;
    PbCallback pbCallback;
    String selectedTag;

    private final View.OnClickListener mClickListener;
    private final NoNetworkView mNoNetworkView;
    private final PbAdapter mAdapter;
    private final TextView mLoadMoreView;
    private final ProgressBar mProgress;
    private final View mEditorBar;
    private final EditText mReplyEdit;
    private final TextView mSendButton;
    private final TextView mBottomReplyButton;
    private final LinearLayout mPraiseView;
    private final TextView mPraiseNum;
    private final ScrollView mSubPbScroll;
    private final TextView mOriginalPostButton;
    private final PageMenu mPageMenu;
    private final ImageViewOwner mImageViewOwner;
    private Button mDeleteConfirmButton;
    private NumberPicker mPagePicker;
    private ImageClickCallback mImageClickListener;
    private OnViewActionListener mActionListener;
    private PbToggleCallback mLoadPbDataListener;
    private DialogInterface.OnClickListener mSelectImageListener;
    private View.OnClickListener mPhotoClickListener;
    private AbsListView.OnScrollListener mSubScrollListener;
    private String mReplyPostId;
    private boolean mSubPbVisible = false;
    private boolean mSequence = true;
    /**
     * When true, the bottom bar stays hidden and hideReplyEditor does not bring the reply button
     * back.
     */
    private boolean mSpecialMode = false;
    private int mSkinType = 0;
    private boolean mTouchEnabled = true;

    /**
     * fragment.getView() must already be non-null, because every view below is looked up in it.
     */
    PbView(FragmentActivity activity, PbFragment fragment, View.OnClickListener clickListener) {
        context = activity;
        this.fragment = fragment;
        mClickListener = clickListener;
        View root = fragment.getView();
        container = (FrameLayout) find(root, "container");
        backButton = find(root, "pb_back");
        forumNameView = (TextView) find(root, "pb_forum_name");
        hostOnlyButton = (TextView) find(root, "pb_host_only");
        moreButton = find(root, "pb_more");
        exitButton = find(root, "pb_exit");
        mNoNetworkView = (NoNetworkView) find(root, "pb_no_network");
        listView = (BdListView) find(root, "pb_list");
        mProgress = (ProgressBar) find(root, "pb_progress");
        toolBar = find(root, "pb_tool_bar");
        mBottomReplyButton = (TextView) find(root, "pb_bottom_reply");
        mPraiseView = (LinearLayout) find(root, "pb_praise");
        mPraiseNum = (TextView) find(root, "pb_praise_num");
        mEditorBar = find(root, "pb_editor_bar");
        mReplyEdit = (EditText) find(root, "pb_reply_edit");
        mSendButton = (TextView) find(root, "pb_reply_send");
        TextView imageButton = (TextView) find(root, "pb_reply_image");
        TextView faceButton = (TextView) find(root, "pb_reply_face");
        TextView atButton = (TextView) find(root, "pb_reply_at");
        editorTool = (EditorToolComponetContainer) find(root, "pb_editor_tool");
        tipsView = (TextView) find(root, "pb_tips");
        tipsIcon = (ImageView) find(root, "pb_tips_icon");
        mSubPbScroll = (ScrollView) find(root, "pb_sub_scroll");
        subPbView = (SubPbLayout) find(root, "pb_sub_layout");
        mOriginalPostButton = (TextView) find(root, "pb_original_post");

        // The caller's one listener receives clicks from each of these views.
        for (View view : new View[]{backButton, forumNameView, hostOnlyButton, moreButton, exitButton,
                mBottomReplyButton, mPraiseView, mOriginalPostButton}) {
            view.setOnClickListener(clickListener);
        }
        // The fragment also receives raw touches on the praise view, in addition to its click.
        mPraiseView.setOnTouchListener(fragment);
        mPageMenu = new PageMenu(clickListener);
        mImageViewOwner = new ImageViewOwner(this);

        // On older Android a footer had to be added before setAdapter, which is why it is added
        // here. It stays hidden until setData finds more pages.
        mLoadMoreView = new TextView(activity);
        mLoadMoreView.setGravity(Gravity.CENTER);
        int pad = ScreenUtils.dipToPx(activity, 14);
        mLoadMoreView.setPadding(0, pad, 0, pad);
        mLoadMoreView.setText("加载更多");
        mLoadMoreView.setOnClickListener(clickListener);
        mLoadMoreView.setVisibility(View.GONE);
        listView.addFooterView(mLoadMoreView);
        mAdapter = new PbAdapter(activity, fragment, clickListener);
        listView.setAdapter(mAdapter);
        fragment.registerListener(new DownloadStatusHandler(mAdapter, 0));

        subPbView.setOnItemClickListener(clickListener);
        subPbView.setPageMode(true);
        // ScrollView has no scroll listener of its own, so view-tree scroll changes are forwarded
        // to the sub listener as touch-scroll states, with a null list. This happens only while
        // the floor page shows.
        mSubPbScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mSubScrollListener != null && mSubPbVisible) {
                    mSubScrollListener.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                }
            }
        });

        // Created here, but placed in a layout only when showSubReplyDialog first builds its
        // dialog.
        inputView = new EditText(activity);
        inputView.setOnFocusChangeListener(new FocusKeyboardListener(this));
        mReplyEdit.setOnFocusChangeListener(new FocusKeyboardListener(this));
        editorTool.setBaseContext(activity);
        editorTool.setFrom(0);
        editorTool.setEditText(mReplyEdit);
        // Editor actions arrive in onEditorAction. The send button below raises ACTION_SEND
        // through whatever listener the container holds.
        editorTool.setOnActionListener(new EditorToolListener(this, new EditorToolCallback() {
            @Override
            public void onToolClick(int action, Object data) {
                onEditorAction(action, data);
            }
        }));
        mSendButton.setText(TiebaSDK.getStringIdByName(activity, "tieba_send"));
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorTool.getOnActionListener().onToolClick(EditorToolComponetContainer.ACTION_SEND, null);
            }
        });
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorTool.hideKeyboard(mReplyEdit);
                editorTool.switchToFace();
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any picture is picked, a tap goes to the photo listener if one is set.
                // Once pictures exist, or without that listener, it opens the picture panel.
                if (mPhotoClickListener != null && fragment.writeImagesInfo.size() == 0) {
                    mPhotoClickListener.onClick(v);
                } else {
                    editorTool.hideKeyboard(mReplyEdit);
                    editorTool.switchToMutiImage();
                }
            }
        });
        atButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onAt(false);
                }
            }
        });
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a tap the tip fades out over 200 ms; DoubleClickTipsAnimationListener handles
                // the end of the fade.
                Animation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(200);
                fade.setAnimationListener(new DoubleClickTipsAnimationListener(PbView.this));
                tipsView.startAnimation(fade);
            }
        });
        // Starts with the editor closed and skin type 0 applied.
        hideReplyEditor();
        onChangeSkinType(0);
    }

    /**
     * Views are resolved by resource name through TiebaSDK rather than by generated R fields.
     */
    private static View find(View root, String name) {
        return root.findViewById(TiebaSDK.getResIdByName(root.getContext(), name));
    }

    /**
     * Menu rows share 14 dp padding and 16 sp text, and each gets its own click listener.
     */
    private TextView menuItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        int pad = ScreenUtils.dipToPx(context, 14);
        item.setPadding(pad, pad, pad, pad);
        item.setTextSize(16);
        item.setOnClickListener(listener);
        return item;
    }

    private void onEditorAction(int action, Object data) {
        switch (action) {
            case EditorToolComponetContainer.ACTION_SEND:
                // A send from the bottom editor always targets the thread, so the floor id is
                // null.
                if (mActionListener != null) {
                    mActionListener.onSend(null);
                }
                break;
            case EditorToolComponetContainer.ACTION_EMOTION:
                if (data instanceof com.baidu.tbadk.coreExtra.data.Emotion) {
                    String tag = ((com.baidu.tbadk.coreExtra.data.Emotion) data).getText();
                    // getSelectionStart gives -1 without a cursor; that becomes 0, so the emotion
                    // is inserted at the start.
                    int at = Math.max(0, mReplyEdit.getSelectionStart());
                    mReplyEdit.getText().insert(at, com.baidu.tbadk.emotion.EmotionParser.getInstance().parse(tag));
                }
                break;
            case EditorToolComponetContainer.ACTION_DELETE:
                // Delete is sent as a key press to the edit text, which removes what precedes the
                // cursor as a real key would.
                mReplyEdit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                        android.view.KeyEvent.KEYCODE_DEL));
                break;
            case EditorToolComponetContainer.ACTION_ADD_IMAGE:
                // The picture dialog belongs to the fragment and may not exist yet.
                if (fragment.mSelectImageDialog != null) {
                    fragment.mSelectImageDialog.show();
                }
                break;
            default:
                break;
        }
    }

    // ---- listeners ----

    void setOnViewActionListener(OnViewActionListener listener) {
        mActionListener = listener;
    }

    void setOnScrollListener(AbsListView.OnScrollListener listener) {
        listView.setOnScrollListener(listener);
    }

    void setOnSubScrollListener(AbsListView.OnScrollListener listener) {
        mSubScrollListener = listener;
    }

    void setPhotoClickListener(View.OnClickListener listener) {
        mPhotoClickListener = listener;
    }

    void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        listView.setOnScrollToBottomListener(listener);
    }

    void setOnScrollToTopListener(OnScrollToTopListener listener) {
        listView.setOnScrollToTopListener(listener);
    }

    void setOnPullRefreshListener(OnPullRefreshListener listener) {
        listView.setOnPullRefreshListener(listener);
    }

    void setSelectImageListener(DialogInterface.OnClickListener listener) {
        mSelectImageListener = listener;
    }

    void setOnImageClickListener(ImageClickCallback listener) {
        mImageClickListener = listener;
    }

    ImageClickCallback getImageClickListener() {
        return mImageClickListener;
    }

    void setOnLongClickListener(View.OnLongClickListener listener) {
        mAdapter.setOnLongClickListener(listener);
    }

    void setSubPbAnimEndListener(TaskCallback callback) {
        taskCallback = callback;
    }

    void setNetworkChangeListener(OnToggleListener listener) {
        mNoNetworkView.setOnToggleListener(listener);
    }

    void setLoadPbDataListener(PbToggleCallback listener) {
        mLoadPbDataListener = listener;
    }

    // ---- views ----

    PbAdapter getAdapter() {
        return mAdapter;
    }

    BdListView getListView() {
        return listView;
    }

    NoNetworkView getNoNetworkView() {
        return mNoNetworkView;
    }

    View getLoadMoreView() {
        return mLoadMoreView;
    }

    View getBottomReplyButton() {
        return mBottomReplyButton;
    }

    View getPraiseButton() {
        return mPraiseView;
    }

    View getPraiseView() {
        return mPraiseView;
    }

    View getOriginalPostButton() {
        return mOriginalPostButton;
    }

    View getDeleteConfirmButton() {
        return mDeleteConfirmButton;
    }

    PageMenu getPageMenu() {
        return mPageMenu;
    }

    View getSubPbLoadMoreView() {
        return subPbView.getLoadMoreView();
    }

    /**
     * The floor page while it shows, the list otherwise.
     */
    View getCurrentView() {
        return mSubPbVisible ? subPbView : listView;
    }

    int getRichTextViewId() {
        return TiebaSDK.getResIdByName(context, "post_content");
    }

    /**
     * The floor rows show no icon box.
     */
    int getUserIconViewId() {
        return 0;
    }

    // ---- loading ----

    void showLoading() {
        // While loading, the load listener is disabled and only hideLoading enables it again, so
        // each show needs a matching hide.
        mProgress.setVisibility(View.VISIBLE);
        if (mLoadPbDataListener != null) {
            mLoadPbDataListener.setEnabled(false);
        }
    }

    void hideLoading() {
        mProgress.setVisibility(View.GONE);
        if (mLoadPbDataListener != null) {
            mLoadPbDataListener.setEnabled(true);
        }
    }

    /**
     * Ends all three loading signs: the progress bar, the pull refresh and the footer's loading
     * text.
     */
    void hideProgress() {
        hideLoading();
        listView.completePullRefresh();
        mLoadMoreView.setText("加载更多");
    }

    void showPageLoading() {
        showLoading();
    }

    void showLoadingMore() {
        mLoadMoreView.setText("加载中…");
    }

    void onLoadFailed() {
        hideProgress();
    }

    void setData(PbData data, int pageNum, int pageCount, boolean hostOnly, int flag) {
        mAdapter.setData(data);
        // The footer shows only when the page info reports more pages.
        mLoadMoreView.setVisibility(data.getPage().hasMore() ? View.VISIBLE : View.GONE);
        // A fresh or jumped-to page scrolls to the top; next and previous pages keep the scroll
        // position.
        if (flag == PbModel.FLAG_REFRESH || flag == PbModel.FLAG_PAGE) {
            listView.setSelection(0);
        }
    }

    void updateHeader(PbData data, boolean hostOnly, boolean unused, int pageNum) {
        if (data.getForum() != null) {
            // The forum name gets the suffix 吧. The host-only button shows the mode that a tap
            // switches to.
            forumNameView.setText(data.getForum().getName() + "吧");
        }
        hostOnlyButton.setText(hostOnly ? "查看全部" : "只看楼主");
        refreshPraise(data);
    }

    void setSequence(boolean sequence) {
        mSequence = sequence;
        // The reverse item likewise names the order that is not active now.
        mPageMenu.reverseButton.setText(sequence ? "倒序查看" : "正序查看");
    }

    /**
     * A special thread shows without the bottom bar.
     */
    void setSpecialMode(boolean special) {
        mSpecialMode = special;
        toolBar.setVisibility(special ? View.GONE : View.VISIBLE);
    }

    /**
     * updateData, refreshPbData and refreshPostList each only hand the data to the adapter.
     */
    void updateData(PbData data) {
        mAdapter.setData(data);
    }

    void refreshPbData(PbData data) {
        mAdapter.setData(data);
    }

    void refreshPostList(PbData data) {
        mAdapter.setData(data);
    }

    void setPbData(PbData data, boolean hostOnly, boolean unused) {
        mAdapter.setData(data);
        updateHeader(data, hostOnly, unused, data.getPage().getCurrentPage());
    }

    void refreshPbView() {
        mAdapter.notifyDataSetChanged();
    }

    void refreshPraise(PbData data) {
        ThreadData thread = data == null ? null : data.getThread();
        PraiseData praise = thread == null ? null : thread.getPraise();
        // Liked means isLike is 1. A count under 1 shows the praise word instead of the number:
        // count 0 shows the word, count 5 shows "5".
        boolean liked = praise != null && praise.getIsLike() == 1;
        setPraiseNum(praise == null || praise.getNum() < 1
                ? context.getString(TiebaSDK.getStringIdByName(context, "tieba_frs_item_praise_text"))
                : String.valueOf(praise.getNum()), liked);
        mAdapter.notifyDataSetChanged();
    }

    void setPraiseNum(String text, boolean liked) {
        mPraiseNum.setText(text);
        // Liked turns the number red and plays the star. Otherwise the number is grey and no star
        // shows.
        mPraiseNum.setTextColor(liked ? Color.rgb(0xF0, 0x5A, 0x5A) : 0xFF999999);
        if (liked) {
            // The star is placed relative to container: the praise view's window position minus
            // the container's. For example, (300, 900) minus (0, 100) gives (300, 800).
            int[] location = new int[2];
            mPraiseView.getLocationInWindow(location);
            int[] base = new int[2];
            container.getLocationInWindow(base);
            mImageViewOwner.showPraiseStar(location[0] - base[0], location[1] - base[1]);
        }
    }

    // ---- the reply editor ----

    void showReplyEditor() {
        showReplyEditor(false);
    }

    /**
     * sub: the reply goes to the floor whose replies are showing.
     */
    void showReplyEditor(boolean sub) {
        // A floor reply goes to the dialog only while the floor page shows. Otherwise even a sub
        // request opens the thread editor.
        if (sub && mSubPbVisible) {
            showSubReplyDialog();
            return;
        }
        mEditorBar.setVisibility(View.VISIBLE);
        mBottomReplyButton.setVisibility(View.GONE);
        mReplyEdit.requestFocus();
        editorTool.switchToKeyboard(mReplyEdit);
    }

    private void showSubReplyDialog() {
        // Built once and reused, so inputView keeps its text between openings.
        if (keyDialog == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            // A view can have only one parent, hence the check before adding inputView.
            if (inputView.getParent() == null) {
                box.addView(inputView);
            }
            Button send = new Button(context);
            send.setText(TiebaSDK.getStringIdByName(context, "tieba_send"));
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's send targets mReplyPostId, the floor most recently opened or
                    // loaded.
                    keyDialog.dismiss();
                    if (mActionListener != null) {
                        mActionListener.onSend(mReplyPostId);
                    }
                }
            });
            TextView at = new TextView(context);
            at.setText("@");
            at.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        mActionListener.onAt(true);
                    }
                }
            });
            box.addView(at);
            box.addView(send);
            keyDialog = new AlertDialog.Builder(context).setView(box).create();
            // BackKeyListener handles key presses inside the dialog.
            keyDialog.setOnKeyListener(new BackKeyListener(this));
        }
        keyDialog.show();
        // Focus is requested 100 ms later through FocusEditTextRunnable, once the dialog has been
        // shown.
        inputView.postDelayed(new FocusEditTextRunnable(this), 100);
    }

    void hideReplyEditor() {
        mEditorBar.setVisibility(View.GONE);
        editorTool.hideAll();
        editorTool.hideKeyboard(mReplyEdit);
        // In special mode, the bottom reply button stays hidden.
        if (!mSpecialMode) {
            mBottomReplyButton.setVisibility(View.VISIBLE);
        }
    }

    void hideInput() {
        // Both editors are covered, since either one may hold the keyboard.
        ScreenUtils.hideSoftInput(context, mReplyEdit);
        ScreenUtils.hideSoftInput(context, inputView);
    }

    String getReplyContent() {
        return mReplyEdit.getText().toString();
    }

    String getSubReplyContent() {
        return inputView.getText().toString();
    }

    /**
     * The floor the sub reply goes to.
     */
    String getReplyPostId() {
        return mReplyPostId;
    }

    void addAtNames(ArrayList<String> names) {
        insertAt(mReplyEdit, names);
    }

    void addSubAtNames(ArrayList<String> names) {
        insertAt(inputView, names);
    }

    private static void insertAt(EditText edit, ArrayList<String> names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append('@').append(name).append(' ');
        }
        edit.getText().insert(Math.max(0, edit.getSelectionStart()), text);
    }

    void setWriteImages(WriteImagesInfo images, boolean show) {
        // Pictures appear in the editor only when show is true and the editor bar is open.
        editorTool.setImageUris(images, show && mEditorBar.getVisibility() == View.VISIBLE);
    }

    void updateImages(WriteImagesInfo images, boolean show) {
        setWriteImages(images, show);
    }

    void setPostEnabled(boolean success) {
        mSendButton.setEnabled(true);
        inputView.setEnabled(true);
    }

    void showWriteProgress() {
        mSendButton.setEnabled(false);
    }

    /**
     * The reply went through: the editor empties.
     */
    void resetEditor(boolean clear) {
        if (clear) {
            mReplyEdit.setText("");
            inputView.setText("");
        }
        mSendButton.setEnabled(true);
        hideReplyEditor();
    }

    /**
     * The floors again after a reply: they are loaded anew, so the reply shows.
     */
    void showPbList() {
        hideSubPb();
        // Scrolls to the last row, or row 0 when the adapter is empty. The model then reloads page
        // 1, which it refuses while a load is running.
        listView.setSelection(Math.max(0, mAdapter.getCount() - 1));
        fragment.mPbModel.refresh();
    }

    // ---- one floor's replies ----

    boolean isSubPbVisible() {
        return mSubPbVisible;
    }

    /**
     * Opens as a floor page (the page was started for one floor).
     */
    void showSubPb() {
        // Shows the floor page empty with the progress bar until refreshSubPb delivers data and
        // hides it.
        mSubPbVisible = true;
        mSubPbScroll.setVisibility(View.VISIBLE);
        mOriginalPostButton.setVisibility(View.VISIBLE);
        showLoading();
    }

    /**
     * As showSubPb, with the reply to the floor opened.
     */
    void showSubPbForReply() {
        showSubPb();
        showReplyEditor(true);
    }

    void showSubPb(boolean reply, SubPbData data, String userName, String clip, View card, int unused) {
        mSubPbVisible = true;
        // The sub reply target comes from the data's post, or is null without one.
        mReplyPostId = data == null || data.getPost() == null ? null : data.getPost().getId();
        mSubPbScroll.setVisibility(View.VISIBLE);
        mSubPbScroll.startAnimation(new AlphaAnimation(0f, 1f));
        setSubPbData(data, 0);
        if (userName != null && userName.length() > 0) {
            // With a user name, the dialog's editor is prefilled with 回复, the name and a colon,
            // and the cursor is placed after them.
            inputView.setText("回复 " + userName + "：");
            inputView.setSelection(inputView.getText().length());
        }
        if (reply) {
            showSubReplyDialog();
        }
    }

    void hideSubPb() {
        // Already hidden: return, so no second fade starts.
        if (!mSubPbVisible) {
            return;
        }
        mSubPbVisible = false;
        Animation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(150);
        fade.setAnimationListener(new AnimationEndListener(this, null, false, null, null));
        mSubPbScroll.startAnimation(fade);
        mSubPbScroll.setVisibility(View.GONE);
        mOriginalPostButton.setVisibility(View.GONE);
    }

    void setSubPbData(SubPbData data, int unused) {
        // Null data empties the floor page.
        if (data == null) {
            subPbView.setData(null, null, null, false, false);
            return;
        }
        if (data.getPost() != null) {
            mReplyPostId = data.getPost().getId();
        }
        // The two flags are true when the page is above 1 and when it is below the total. Page 2
        // of 3 gives both true; page 1 of 1 gives both false.
        subPbView.setData(data.getPost(), data.getSubPostList(), subPbView, data.getCurrentPage() > 1,
                data.getCurrentPage() < data.getTotalPage());
    }

    void refreshSubPb(PostData data, int unused) {
        hideLoading();
        // Only SubPbData carries paging, so other post data just ends the loading.
        if (data instanceof SubPbData) {
            setSubPbData((SubPbData) data, 0);
        }
    }

    /**
     * After opening from a mention: the reply the user was told about is named at the top.
     */
    void refreshSubPb(PostData data, int unused, String replyPostId, boolean hasMore, boolean reverse) {
        refreshSubPb(data, unused);
        // Looks among the loaded replies for replyPostId and shows its text and author. A reply
        // that is not on this page shows nothing.
        for (PostData reply : data.getSubPostList()) {
            if (replyPostId.equals(reply.getId())) {
                subPbView.showTip(reply.getContent() == null ? "" : reply.getContent().toString(),
                        reply.getAuthor() == null ? null : reply.getAuthor().getName_show());
                break;
            }
        }
    }

    void showSubPbLoadingMore() {
        showLoading();
    }

    void showSubPbLoadingPrevious() {
        showLoading();
    }

    // ---- messages and dialogs ----

    void showMessage(String message) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(message)) {
            ScreenUtils.showToast(context, message);
        }
    }

    void showToast(String message) {
        showMessage(message);
    }

    void showOperationResult(boolean success, String message, boolean toast) {
        hideLoading();
        // Failures always show their message; successes show it only when toast is true.
        if (toast || !success) {
            showMessage(message);
        }
    }

    void showDeleteDialog(int type, String postId, int identity, boolean isSelf) {
        // A new button on each call. Its SparseArray tag holds type, post id, identity and the
        // self flag, so the shared listener receives them with the click.
        mDeleteConfirmButton = new Button(context);
        mDeleteConfirmButton.setText("删除");
        SparseArray<Object> tags = new SparseArray<Object>();
        tags.put(TiebaSDK.getResIdByName(context, "tag_del_post_type"), type);
        tags.put(TiebaSDK.getResIdByName(context, "tag_del_post_id"), postId);
        tags.put(TiebaSDK.getResIdByName(context, "tag_manage_user_identity"), identity);
        tags.put(TiebaSDK.getResIdByName(context, "tag_del_post_is_self"), isSelf);
        mDeleteConfirmButton.setTag(tags);
        mDeleteConfirmButton.setOnClickListener(mClickListener);
        TextView text = new TextView(context);
        // Type 0 asks about the whole thread; any other type asks about one floor.
        text.setText(type == 0 ? "确定删除这个帖子吗？" : "确定删除这层楼吗？");
        int pad = ScreenUtils.dipToPx(context, 16);
        text.setPadding(pad, pad, pad, pad);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(text);
        box.addView(mDeleteConfirmButton);
        deleteDialog = new AlertDialog.Builder(context).setView(box).create();
        deleteDialog.show();
    }

    void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    void showDeleteProgress() {
        showLoading();
    }

    /**
     * Deletes as if the delete dialog's button was pressed.
     */
    void deletePost(int type, String postId, int identity, boolean isSelf) {
        // The dialog is built so the button and its tags exist, is closed at once, and the click
        // is then sent straight to the listener.
        showDeleteDialog(type, postId, identity, isSelf);
        dismissDeleteDialog();
        mClickListener.onClick(mDeleteConfirmButton);
    }

    /**
     * A manager's choices for a floor: delete, or forbid its author.
     */
    void showManagePopup(View view) {
        // The floor view's SparseArray tag is passed on to both choices, so their listeners can
        // read it.
        SparseArray<?> tags = (SparseArray<?>) view.getTag();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView delete = menuItem("删除", new DeletePostClickListener(this));
        delete.setTag(tags);
        TextView forbid = menuItem("封禁", new ForbidUserClickListener(this));
        forbid.setTag(tags);
        TextView cancel = menuItem(context.getString(TiebaSDK.getStringIdByName(context, "tieba_cancel")),
                new DismissPopupClickListener(this));
        box.addView(delete);
        box.addView(forbid);
        box.addView(cancel);
        popupDialog = new AlertDialog.Builder(context).setView(box).create();
        // Also kept as deleteDialog, so dismissDeleteDialog closes this popup too.
        deleteDialog = popupDialog;
        popupDialog.show();
    }

    void showGoodList(ArrayList<String> goodList) {
        if (goodList == null || goodList.isEmpty()) {
            return;
        }
        // Shown as a plain list with no click handler; a null or empty list shows nothing.
        new AlertDialog.Builder(context).setItems(goodList.toArray(new String[goodList.size()]), null).show();
    }

    void showMoreMenu(boolean hostOnly) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        for (TextView item : new TextView[]{mPageMenu.reverseButton, mPageMenu.skipPageButton}) {
            // The reused items may still sit in the previous dialog's box, and a view cannot have
            // two parents.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            box.addView(item);
        }
        box.addView(menuItem(context.getString(TiebaSDK.getStringIdByName(context, "tieba_cancel")),
                new DismissOptionsClickListener(this)));
        optionsDialog = new AlertDialog.Builder(context).setView(box).create();
        optionsDialog.show();
    }

    void showSkipPageDialog(PbData.PageInfo pageInfo) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        mPagePicker = new NumberPicker(context);
        mPagePicker.setMinValue(1);
        // The range is 1 to the total page count, raised to at least 1, and starts at the current
        // page. A total of 0 still gives the range 1..1.
        mPagePicker.setMaxValue(Math.max(1, pageInfo.getTotalPage()));
        mPagePicker.setValue(Math.max(1, pageInfo.getCurrentPage()));
        box.addView(mPagePicker);
        LinearLayout buttons = new LinearLayout(context);
        Button ok = new Button(context);
        ok.setId(TiebaSDK.getResIdByName(context, "dialog_button_ok"));
        ok.setText(TiebaSDK.getStringIdByName(context, "tieba_alert_yes_button"));
        ok.setOnClickListener(mClickListener);
        Button cancel = new Button(context);
        cancel.setId(TiebaSDK.getResIdByName(context, "dialog_button_cancel"));
        cancel.setText(TiebaSDK.getStringIdByName(context, "tieba_alert_no_button"));
        cancel.setOnClickListener(mClickListener);
        buttons.addView(ok);
        buttons.addView(cancel);
        box.addView(buttons);
        popupDialog = new AlertDialog.Builder(context).setView(box).create();
        popupDialog.show();
    }

    /**
     * The page picked in the skip dialog, -1 when none.
     */
    int getSelectedPage() {
        // Reads the picker of the most recent skip dialog; -1 appears only before any skip dialog
        // has been shown.
        return mPagePicker == null ? -1 : mPagePicker.getValue();
    }

    void dismissPopups() {
        for (Dialog dialog : new Dialog[]{optionsDialog, popupDialog, deleteDialog}) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Also closes the fragment's reply popup when it exists.
        if (fragment.mReplyPopWindow != null) {
            fragment.mReplyPopWindow.dismiss();
        }
    }

    /**
     * A long press on a floor: copy its text.
     */
    void showLongPressMenu(View view) {
        // Rows carry their post under tag_clip_board. The post is stored on the fragment before
        // the copy list appears; a view without a post shows nothing.
        Object post = view.getTag(TiebaSDK.getResIdByName(context, "tag_clip_board"));
        if (post instanceof PostData) {
            fragment.postData = (PostData) post;
            new AlertDialog.Builder(context).setItems(new String[]{"复制"}, fragment.mOnCopyClickListener).show();
        }
    }

    void clearSelection() {
        listView.clearChoices();
    }

    void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
        listView.setEnabled(enabled);
    }

    // ---- life cycle ----

    /**
     * Back closes what is open on top: the editor, then a floor's replies. False when there is
     * nothing to close, so the page closes.
     */
    boolean handleBackPress(boolean subPbMode) {
        // An open editor closes first, then the floor page, unless subPbMode is true, in which
        // case Back goes on to close the page.
        if (mEditorBar.getVisibility() == View.VISIBLE) {
            hideReplyEditor();
            return true;
        }
        if (mSubPbVisible && !subPbMode) {
            hideSubPb();
            return true;
        }
        return false;
    }

    void prepareExit() {
        dismissPopups();
        hideInput();
    }

    void onClose() {
        prepareExit();
    }

    void onPause() {
        hideInput();
    }

    void onDestroy() {
        dismissPopups();
        // The reply dialog is not among the dialogs dismissPopups closes, so it is closed here
        // separately.
        if (keyDialog != null && keyDialog.isShowing()) {
            keyDialog.dismiss();
        }
    }

    void onChangeSkinType(int skinType) {
        // Each part gets the new skin: the container background, the no-network bar, the editor
        // tools and the adapter's rows.
        mSkinType = skinType;
        ThemeColors.setBackgroundSkinType(container, skinType);
        mNoNetworkView.onChangeSkinType(skinType);
        editorTool.onChangeSkinType(skinType);
        mAdapter.setSkinType(skinType);
    }
}
