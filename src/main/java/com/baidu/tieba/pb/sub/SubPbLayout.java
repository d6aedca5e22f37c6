/*
 * Builds a vertical column of five parts in a fixed order: back button, tip, load-earlier button,
 * the reply rows and the load-more button, each text view made by text(). setOnItemClickListener
 * should run before setData, because each reply row takes the listener held when the row is made,
 * while the three buttons get it at once. setPageMode only decides whether the back button shows,
 * and setData reads that state to choose the load-more id and tags and whether the whole column
 * shows.
 */
package com.baidu.tieba.pb.sub;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.core.data.MetaData;
import com.baidu.tieba.data.PostData;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.List;

/**
 * The replies of a floor: inside a floor row the first few with "more"; as the floor page all of
 * them with "back", "load earlier" and "load more". Rows carry the tags the click listener reads.
 */
public class SubPbLayout extends LinearLayout {
    private final TextView mBackButton;
    private final TextView mTip;
    private final TextView mLoadPrevious;
    private final LinearLayout mItems;
    private final TextView mLoadMore;
    private View.OnClickListener mClickListener;

    public SubPbLayout(Context context) {
        this(context, null);
    }

    public SubPbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Ids are looked up by resource name at run time; one listener set on all parts can tell
        // them apart by getId().
        mBackButton = text("返回");
        mBackButton.setId(TiebaSDK.getResIdByName(context, "sub_pb_bottom_layout"));
        mTip = text("");
        mTip.setVisibility(GONE);
        mLoadPrevious = text("查看更早的回复");
        mLoadPrevious.setId(TiebaSDK.getResIdByName(context, "btn_loadprevious"));
        mLoadPrevious.setVisibility(GONE);
        mItems = new LinearLayout(context);
        mItems.setOrientation(VERTICAL);
        mLoadMore = text("更多回复");
        mLoadMore.setId(TiebaSDK.getResIdByName(context, "sub_post_load_more"));
        mLoadMore.setVisibility(GONE);
        addView(mBackButton);
        addView(mTip);
        addView(mLoadPrevious);
        addView(mItems);
        addView(mLoadMore);
        // The column starts in row mode with back hidden until setPageMode(true).
        mBackButton.setVisibility(GONE);
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        // The padding is 8dp on the sides and 4dp above and below, in pixels; at density 2.0 that
        // is 16 px sides and 8 px (16 / 2) vertically.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextColor(Color.rgb(0x55, 0x55, 0x55));
        return view;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getLoadMoreView() {
        return mLoadMore;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // Kept so setData can give it to reply rows made later; rows already on screen keep the
        // listener they were made with.
        mClickListener = listener;
        mBackButton.setOnClickListener(listener);
        mLoadPrevious.setOnClickListener(listener);
        mLoadMore.setOnClickListener(listener);
    }

    /**
     * As a floor page: back, load earlier and load more show.
     */
    public void setPageMode(boolean pageMode) {
        // Only the back button changes here; load earlier and load more follow the flags passed to
        // setData.
        mBackButton.setVisibility(pageMode ? VISIBLE : GONE);
    }

    public void showTip(String text, String title) {
        // Without a title the tip is the text alone; with title "t" and text "x" it reads t, a
        // full-width colon, then x. A null text hides the tip.
        mTip.setText(title == null ? text : title + "：" + text);
        mTip.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * Shows the replies of floor; row is the floor's row, handed to the click listener.
     */
    public void setData(PostData floor, List<PostData> replies, View row, boolean hasPrevious, boolean hasMore) {
        // Old rows are dropped on each call, so replies must be the whole list to show, not a page
        // to add.
        mItems.removeAllViews();
        Context context = getContext();
        if (replies != null) {
            for (PostData reply : replies) {
                TextView item = text("");
                MetaData author = reply.getAuthor();
                // A missing author gives an empty name and null content an empty string, so a row
                // always has the colon and whatever parts exist.
                String name = author == null ? "" : author.getName_show();
                item.setText(name + "：" + (reply.getContent() == null ? "" : reply.getContent().toString()));
                item.setId(TiebaSDK.getResIdByName(context, "sub_pb_item"));
                // Tags are keyed by resource id: the floor, the floor's row, the author name and
                // the reply itself, for the click listener to read from the tapped row.
                SparseArray<Object> tags = new SparseArray<Object>();
                tags.put(TiebaSDK.getResIdByName(context, "tag_load_sub_data"), floor);
                tags.put(TiebaSDK.getResIdByName(context, "tag_load_sub_view"), row);
                tags.put(TiebaSDK.getResIdByName(context, "tag_photo_username"), name);
                tags.put(TiebaSDK.getResIdByName(context, "tag_clip_board"), reply);
                item.setTag(tags);
                item.setOnClickListener(mClickListener);
                mItems.addView(item);
            }
        }
        mLoadPrevious.setVisibility(hasPrevious ? VISIBLE : GONE);
        mLoadMore.setVisibility(hasMore ? VISIBLE : GONE);
        // In row mode (back hidden) load more takes the "more" id and carries the floor and row
        // like a reply row; in page mode it keeps the load-more id and whatever tag it had.
        if (hasMore && mBackButton.getVisibility() != VISIBLE) {
            mLoadMore.setId(TiebaSDK.getResIdByName(context, "sub_pb_more"));
            SparseArray<Object> tags = new SparseArray<Object>();
            tags.put(TiebaSDK.getResIdByName(context, "tag_load_sub_data"), floor);
            tags.put(TiebaSDK.getResIdByName(context, "tag_load_sub_view"), row);
            mLoadMore.setTag(tags);
        } else {
            mLoadMore.setId(TiebaSDK.getResIdByName(context, "sub_post_load_more"));
        }
        // The column hides itself with no rows, nothing more to load and no page mode; a floor
        // with zero replies in row mode disappears even when hasPrevious is true.
        setVisibility(mItems.getChildCount() > 0 || hasMore || mBackButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }
}
