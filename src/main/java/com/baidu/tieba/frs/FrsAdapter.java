/*
 * Feeds the forum list with three kinds of rows, all built in code: paging rows before and after
 * the data, thread rows, and offered-app rows. Adapter positions shift by one while the previous
 * row shows. The download map keeps app positions in that shifted space, so the position in a
 * download button's tag finds the item again. Taps go out through listeners set from outside, and
 * the adapter reads the fragment's page number and image pool while binding.
 */
package com.baidu.tieba.frs;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tieba.TiebaContext;
import com.baidu.tieba.view.FrsCommonImageLayout;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of a forum page: an optional "previous page" row (item id -1), the threads and offered
 * apps, and an optional "next page" row (item id -2).
 */
class FrsAdapter extends BaseAdapter {
    private final Context mContext;
    private final FrsFragment mFragment;
    /**
     * Never null: setData swaps a null list for an empty one.
     */
    private ArrayList<ThreadData> mData = new ArrayList<ThreadData>();
    /**
     * Keys are adapter positions, so while the previous row shows, an app at data index 3 is
     * stored under 4.
     */
    private final HashMap<Integer, ThreadData> mDownloadMap = new HashMap<Integer, ThreadData>();
    /**
     * Remembered so that setData can restore the next row after each load.
     */
    private boolean mHasMore = false;
    private boolean mShowPrevious = false;
    private boolean mShowNext = false;
    private boolean mLoadingNext = false;
    private boolean mLoadingPrevious = false;
    private int mSkinType = 0;
    private View.OnClickListener mOpenUrlListener;
    private View.OnClickListener mAppDownloadListener;
    private OnFrsAdapterClickListener mAdapterClickListener;

    FrsAdapter(Context context, FrsFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    /**
     * Clears both loading flags, since a new page ends any pending load, and shows the previous
     * row only when a model is given and the fragment's page number is above 1.
     */
    void setData(ArrayList<ThreadData> data, FrsForumModel model) {
        mData = data != null ? data : new ArrayList<ThreadData>();
        mLoadingNext = false;
        mLoadingPrevious = false;
        mShowPrevious = model != null && mFragment.mPn > 1;
        mShowNext = mHasMore;
        // Runs after mShowPrevious is set because the map keys depend on that offset.
        rebuildDownloadMap();
        notifyDataSetChanged();
    }

    private void rebuildDownloadMap() {
        mDownloadMap.clear();
        int offset = mShowPrevious ? 1 : 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof DownloadSource) {
                mDownloadMap.put(i + offset, mData.get(i));
            }
        }
    }

    HashMap<Integer, ThreadData> getDownloadMap() {
        return mDownloadMap;
    }

    /**
     * Sets both flags without notifying; the change shows at the next notify.
     */
    void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        mShowNext = hasMore;
    }

    void setShowPrevious(boolean show) {
        // The offset changed, so the map keys are recomputed; the list itself is not notified
        // here.
        mShowPrevious = show;
        rebuildDownloadMap();
    }

    void setShowNext(boolean show) {
        // The next row sits after every data row, so the map keys stay valid.
        mShowNext = show;
    }

    boolean isLoadingNext() {
        return mLoadingNext;
    }

    boolean isLoadingPrevious() {
        return mLoadingPrevious;
    }

    void setLoadingNext(boolean loading) {
        mLoadingNext = loading;
    }

    void setLoadingPrevious(boolean loading) {
        mLoadingPrevious = loading;
    }

    void setSkinType(int skinType) {
        mSkinType = skinType;
        notifyDataSetChanged();
    }

    void setOpenUrlListener(View.OnClickListener listener) {
        mOpenUrlListener = listener;
    }

    void setAppDownloadListener(View.OnClickListener listener) {
        mAppDownloadListener = listener;
    }

    void setAdapterClickListener(OnFrsAdapterClickListener listener) {
        mAdapterClickListener = listener;
    }

    @Override
    public int getCount() {
        // Data rows plus whichever paging rows show; 20 threads with both rows give 22.
        return mData.size() + (mShowPrevious ? 1 : 0) + (mShowNext ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Paging rows and positions past the data return null.
        int index = position - (mShowPrevious ? 1 : 0);
        if (index < 0 || index >= mData.size()) {
            return null;
        }
        return mData.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Paging rows get ids -1 and -2; data rows use their adapter position, not their data
        // index. With no data and both rows shown, position 0 is -1 and position 1 is -2.
        if (mShowPrevious && position == 0) {
            return -1;
        }
        if (mShowNext && position == getCount() - 1) {
            return -2;
        }
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 for paging rows, 1 for threads, 2 for offered apps, as getItemViewType assigns
        // them.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        long id = getItemId(position);
        // A negative id marks a paging row.
        if (id < 0) {
            return 0;
        }
        return getItem(position) instanceof DownloadSource ? 2 : 1;
    }

    private int textColor() {
        return mSkinType == 1 ? 0xFF7A8CA6 : 0xFF333333;
    }

    private int subColor() {
        return mSkinType == 1 ? 0xFF5E6878 : 0xFF999999;
    }

    private TextView text(float size) {
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        return view;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        long id = getItemId(position);
        if (id < 0) {
            // Paging rows are plain TextViews, so a recycled TextView is reused as it is.
            TextView more = convertView instanceof TextView ? (TextView) convertView : text(15);
            more.setGravity(android.view.Gravity.CENTER);
            more.setPadding(0, dp(14), 0, dp(14));
            more.setTextColor(textColor());
            // Each paging row shows its loading text only while its own direction is loading.
            boolean loading = id == -1 ? mLoadingPrevious : mLoadingNext;
            more.setText(loading ? "加载中…" : (id == -1 ? "上一页" : "下一页"));
            return more;
        }
        ThreadData thread = (ThreadData) getItem(position);
        if (thread instanceof DownloadSource) {
            return getAppView(position, (DownloadSource) thread, convertView);
        }
        return getThreadView(thread, convertView);
    }

    /**
     * Caches a thread row's child views so a recycled row is rebound without lookups.
     */
    private static final class ThreadHolder {
        TextView title;
        TextView abstractText;
        FrsCommonImageLayout images;
        TextView info;
        TextView praise;
        TextView reply;
    }

    private View getThreadView(final ThreadData thread, View convertView) {
        ThreadHolder holder;
        LinearLayout row;
        // The holder sits under a keyed tag, with the reply id as key; rows built by this method
        // carry it, so they can be recycled here.
        if (convertView != null && convertView.getTag(TiebaSDK.getResIdByName(mContext, "reply")) instanceof ThreadHolder) {
            row = (LinearLayout) convertView;
            holder = (ThreadHolder) convertView.getTag(TiebaSDK.getResIdByName(mContext, "reply"));
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            holder = new ThreadHolder();
            holder.title = text(16);
            holder.abstractText = text(14);
            holder.abstractText.setMaxLines(2);
            holder.images = new FrsCommonImageLayout(mContext);
            // The image layout draws its views from the pool the fragment hands out.
            holder.images.setPool(mFragment.getFrsCommonImageLayoutPool());
            holder.info = text(12);
            LinearLayout actions = new LinearLayout(mContext);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            holder.praise = text(13);
            holder.praise.setPadding(0, dp(4), dp(20), dp(4));
            holder.reply = text(13);
            holder.reply.setPadding(0, dp(4), dp(20), dp(4));
            holder.reply.setId(TiebaSDK.getResIdByName(mContext, "reply"));
            actions.addView(holder.praise);
            actions.addView(holder.reply);
            row.addView(holder.title);
            row.addView(holder.abstractText);
            row.addView(holder.images);
            row.addView(holder.info);
            row.addView(actions);
            row.setTag(TiebaSDK.getResIdByName(mContext, "reply"), holder);
        }
        StringBuilder title = new StringBuilder();
        // Prefixes come in a fixed order: the top label (a different one when isTop is 2), then
        // the good label, then the title. A null title adds nothing.
        if (thread.isShowTopIcon()) {
            title.append(thread.getIsTop() == 2 ? "[公告] " : "[置顶] ");
        }
        if (thread.isShowGoodIcon()) {
            title.append("[精] ");
        }
        title.append(thread.getTitle() == null ? "" : thread.getTitle());
        holder.title.setText(title);
        // Threads found in the read history get the secondary colour for their title.
        boolean read = TiebaContext.getInstance().getReadHistory().contains(thread.getId());
        holder.title.setTextColor(read ? subColor() : textColor());
        holder.abstractText.setText(thread.getAbstract());
        holder.abstractText.setTextColor(subColor());
        holder.abstractText.setVisibility(TextUtils.isEmpty(thread.getAbstract()) ? View.GONE : View.VISIBLE);
        holder.images.setImages(thread.getMedia());
        StringBuilder info = new StringBuilder();
        if (thread.getAuthor() != null) {
            info.append(thread.getAuthor().getName_show()).append("  ");
        }
        // The last time is in seconds and is scaled to milliseconds for formatting; a value of 0
        // or less is left out.
        if (thread.getLastTime() > 0) {
            info.append(StringUtil.formatTime(thread.getLastTime() * 1000L));
        }
        holder.info.setText(info);
        holder.info.setTextColor(subColor());
        // Threads with isTop 2 show neither the praise nor the reply button.
        boolean notice = thread.getIsTop() == 2;
        holder.praise.setVisibility(notice ? View.GONE : View.VISIBLE);
        holder.reply.setVisibility(notice ? View.GONE : View.VISIBLE);
        // A null praise counts as 0 and not liked. The number is left off at 0, so 12 likes show
        // the label plus 12, while none shows the label alone.
        int praiseNum = thread.getPraise() == null ? 0 : thread.getPraise().getNum();
        boolean liked = thread.getPraise() != null && thread.getPraise().getIsLike() == 1;
        holder.praise.setText((liked ? "已赞 " : "赞 ") + (praiseNum > 0 ? praiseNum : ""));
        holder.praise.setTextColor(liked ? Color.rgb(0xF0, 0x5A, 0x5A) : subColor());
        holder.reply.setText("回复 " + thread.getReplyNum());
        holder.reply.setTextColor(subColor());
        // Listeners are set on every bind, so a recycled row reports the thread it now shows.
        holder.praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onPraiseClick(view, thread);
                }
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterClickListener != null) {
                    mAdapterClickListener.onReplyClick(view, thread);
                }
            }
        });
        // Only isTop 2 threads whose link starts with http get a clickable title carrying the link
        // as its tag. Other titles have their listener removed, since a recycled row may still
        // hold one.
        if (notice && thread.getLink().startsWith("http")) {
            holder.title.setTag(thread.getLink());
            holder.title.setOnClickListener(mOpenUrlListener);
        } else {
            holder.title.setOnClickListener(null);
            holder.title.setClickable(false);
        }
        return row;
    }

    private View getAppView(int position, DownloadSource app, View convertView) {
        LinearLayout row;
        TextView name;
        TextView button;
        // An app row is reused only if it has two children and a position tag, which this method
        // sets on every row it binds.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2
                && convertView.getTag() instanceof Integer) {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            button = (TextView) row.getChildAt(1);
        } else {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            name = text(16);
            button = text(14);
            button.setPadding(dp(12), dp(6), dp(12), dp(6));
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(button);
        }
        // The button tag holds the adapter position that AppDownloadListener reads to fetch this
        // item again.
        row.setTag(position);
        name.setText(app.appName);
        name.setTextColor(textColor());
        // Status 1 and status 2 each get their own label; every other value gets the plain
        // download label.
        button.setText(app.status == 1 ? "下载中" : app.status == 2 ? "安装" : "下载");
        button.setTextColor(textColor());
        button.setTag(position);
        button.setOnClickListener(mAppDownloadListener);
        return row;
    }
}
