/*
 * Supplies the thread page's list rows from a PbData: positions below the post count are floors,
 * and later positions are the download entries from getItems. Floor rows are built in code once
 * per ViewHolder and rebound on reuse; app rows are plain LinearLayouts with a name and a button.
 * bind puts a SparseArray of tags on each floor's reply view for the shared click listener, and
 * tags the row with its post for the long-press menu. setData and setSkinType redraw every row.
 */
package com.baidu.tieba.pb.main;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.MetaData;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.view.HeadImageView;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba.data.PbData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.download.data.DownloadHolder;
import com.baidu.tieba.frs.view.FrsPraiseView;
import com.baidu.tieba.pb.sub.SubPbLayout;
import com.baidu.tiebasdk.TiebaSDK;

/**
 * The rows of a thread page: its floors, then the apps the thread offers. A floor row carries, on
 * its reply button, the tags the click listener needs to reply, delete or open the floor.
 */
final class PbAdapter extends BaseAdapter {
    final Context context;
    /**
     * Null until setData; every count method treats null as an empty list.
     */
    PbData dataSource;
    private final PbFragment fragment;
    private final View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * A value of 1 selects the darker text colours in bind; any other value uses the default
     * colours.
     */
    private int skinType = 0;

    PbAdapter(Context context, PbFragment fragment, View.OnClickListener clickListener) {
        this.context = context;
        this.fragment = fragment;
        this.clickListener = clickListener;
    }

    void setData(PbData data) {
        dataSource = data;
        notifyDataSetChanged();
    }

    void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    void setSkinType(int skinType) {
        this.skinType = skinType;
        notifyDataSetChanged();
    }

    private int postCount() {
        return dataSource == null ? 0 : dataSource.getPostList().size();
    }

    @Override
    public int getCount() {
        // Floors come first, then apps: 20 posts and 2 items give 22 rows, with positions 20 and
        // 21 being apps.
        return dataSource == null ? 0 : postCount() + dataSource.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        if (position < postCount()) {
            return dataSource.getPostList().get(position);
        }
        return dataSource.getItems().get(position - postCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep floor rows recycled only into floors and app rows only into apps: 0
        // is a floor, 1 an app.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < postCount() ? 0 : 1;
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: at density 1.5, 12 dp gives 18 + 0.5, which
        // truncates to 18 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView text(float size) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= postCount()) {
            return getAppView((DownloadHolder) getItem(position), convertView);
        }
        ViewHolder holder;
        // A recycled view is reused only if its tag is a ViewHolder; otherwise a new floor layout
        // is built.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = createHolder();
        }
        bind(holder, position, (PostData) getItem(position));
        return holder.rootView;
    }

    private ViewHolder createHolder() {
        ViewHolder holder = new ViewHolder(this);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(12), dp(10), dp(12), dp(10));
        LinearLayout head = new LinearLayout(context);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        holder.avatar = new HeadImageView(context);
        head.addView(holder.avatar, new LinearLayout.LayoutParams(dp(32), dp(32)));
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(LinearLayout.VERTICAL);
        names.setPadding(dp(8), 0, 0, 0);
        holder.nameView = text(14);
        holder.timeView = text(11);
        names.addView(holder.nameView);
        names.addView(holder.timeView);
        head.addView(names, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.floorView = text(12);
        head.addView(holder.floorView);
        holder.richContent = new TbRichTextView(context);
        // The rich text view takes its id and its callback from the fragment.
        holder.richContent.setId(fragment.getRichTextViewId());
        holder.richContent.setCallback(fragment);
        holder.praiseView = new FrsPraiseView(context);
        holder.subPbLayout = new SubPbLayout(context);
        holder.subPbLayout.setOnItemClickListener(clickListener);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.RIGHT);
        holder.replyView = text(13);
        // The reply view gets the resource id named reply and the shared click listener, which
        // reads the tags that bind puts on it.
        holder.replyView.setId(TiebaSDK.getResIdByName(context, "reply"));
        holder.replyView.setPadding(dp(10), dp(4), 0, dp(4));
        holder.replyView.setOnClickListener(clickListener);
        bottom.addView(holder.replyView);
        root.addView(head);
        root.addView(holder.richContent);
        root.addView(holder.praiseView);
        root.addView(holder.subPbLayout);
        root.addView(bottom);
        holder.rootView = root;
        // contentView and richContent refer to the same view.
        holder.contentView = holder.richContent;
        root.setTag(holder);
        return holder;
    }

    private void bind(ViewHolder holder, int position, PostData post) {
        MetaData author = post.getAuthor();
        String name = author == null ? "" : author.getName_show();
        holder.nameView.setText(name);
        holder.nameView.setTextColor(skinType == 1 ? 0xFF7A8CA6 : Color.rgb(0x32, 0x89, 0xCB));
        holder.timeView.setText(post.getTime() > 0 ? StringUtil.formatTime(post.getTime()) : "");
        holder.timeView.setTextColor(0xFF999999);
        holder.floorView.setText(post.getFloor() + "楼");
        holder.floorView.setTextColor(0xFF999999);
        // The author may be null; then the name is empty and a null portrait is passed.
        holder.avatar.loadPortrait(author == null ? null : author.getPortrait(), dp(32));
        holder.richContent.setTextColor(skinType == 1 ? 0xFF7A8CA6 : 0xFF333333);
        // The image click listener comes from the page view and is null while that view does not
        // exist.
        holder.richContent.setImageClickListener(fragment.mView == null ? null : fragment.mView.getImageClickListener());
        holder.richContent.setRichText(post.getContent());
        // Praise shows only on the first row, only when it is the thread's first floor (floor 1 or
        // less) and only when the thread is known; other rows hide it.
        if (position == 0 && post.getFloor() <= 1 && dataSource.getThread() != null) {
            holder.praiseView.setData(dataSource.getThread().getPraise());
        } else {
            holder.praiseView.setVisibility(View.GONE);
        }
        // The last flag is true when the floor has more replies than its preview holds, for
        // example 5 replies with 3 previewed.
        holder.subPbLayout.setData(post, post.getPreviewPosts(), holder.rootView, false,
                post.getPostNum() > post.getPreviewPosts().size());
        holder.replyView.setText(post.getPostNum() > 0 ? "回复(" + post.getPostNum() + ")" : "回复");
        holder.replyView.setTextColor(0xFF999999);

        String myId = AppRuntime.getCurrentAccountId();
        // The author counts as the current user only when both ids are present and equal.
        boolean isSelf = myId != null && author != null && myId.equals(author.getUserId());
        boolean admin = AppRuntime.getInstance().isForumAdmin();
        // A fresh tag array is made on each bind, so a recycled row never carries the previous
        // floor's data; the keys are looked up by resource name each time.
        SparseArray<Object> tags = new SparseArray<Object>();
        tags.put(TiebaSDK.getResIdByName(context, "tag_load_sub_data"), post);
        tags.put(TiebaSDK.getResIdByName(context, "tag_load_sub_view"), holder.rootView);
        // Manage entries appear for the author or a forum admin; the identity sent is 1 for an
        // admin and 0 otherwise.
        tags.put(TiebaSDK.getResIdByName(context, "tag_should_manage_visible"), isSelf || admin);
        tags.put(TiebaSDK.getResIdByName(context, "tag_manage_user_identity"), admin ? 1 : 0);
        tags.put(TiebaSDK.getResIdByName(context, "tag_del_post_is_self"), isSelf);
        tags.put(TiebaSDK.getResIdByName(context, "tag_del_post_id"), post.getId());
        // Floor 1 or less deletes the whole thread (type 0) and any other floor deletes a single
        // floor (type 1), matching ForumManageModel's types.
        tags.put(TiebaSDK.getResIdByName(context, "tag_del_post_type"), post.getFloor() <= 1 ? 0 : 1);
        // The forbid name is set only when an admin views someone else's floor; otherwise it is
        // empty.
        tags.put(TiebaSDK.getResIdByName(context, "tag_forbid_user_name"), admin && !isSelf ? name : "");
        holder.replyView.setTag(tags);
        holder.rootView.setTag(TiebaSDK.getResIdByName(context, "tag_clip_board"), post);
        holder.rootView.setOnLongClickListener(longClickListener);
    }

    private View getAppView(final DownloadHolder holder, View convertView) {
        LinearLayout row;
        TextView name;
        Button button;
        // An app row is reused only when it is a LinearLayout without a ViewHolder tag; its
        // children are then read as the name and then the button, in the order built below.
        if (convertView instanceof LinearLayout && !(convertView.getTag() instanceof ViewHolder)) {
            row = (LinearLayout) convertView;
            name = (TextView) row.getChildAt(0);
            button = (Button) row.getChildAt(1);
        } else {
            row = new LinearLayout(context);
            row.setPadding(dp(12), dp(8), dp(12), dp(8));
            row.setGravity(Gravity.CENTER_VERTICAL);
            name = text(15);
            button = new Button(context);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(button);
        }
        name.setText(holder.getInfo() == null ? "" : holder.getInfo().name);
        int status = holder.getStatus();
        // Status 1 means downloading and disables the button, 2 offers install, and any other
        // value offers download.
        button.setText(status == 1 ? "下载中" : status == 2 ? "安装" : "下载");
        button.setEnabled(status != 1);
        // A new listener is set on every bind and bound to this row's holder, so a recycled button
        // acts on the current app.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getInfo() != null && holder.getInfo().url != null) {
                    // Status becomes 1 before the download is queued, so the redraw shows the
                    // button disabled; nothing happens when the info or its url is missing.
                    holder.setStatus(1);
                    notifyDataSetChanged();
                    com.baidu.tbadk.download.AppDownloadManager.getInstance().addDownload(holder.getInfo().id,
                            holder.getInfo().packageName, holder.getInfo().url, 0);
                }
            }
        });
        return row;
    }
}
