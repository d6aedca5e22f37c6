/*
 * Shows one channel's recommended tags. bind fills a grid through a RecomendTagAdapter and sets
 * the channel name. setOnTagSelect reports the LiveTag of a tapped item through
 * TagItemClickListener, which looks the item up in this view's adapter.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.adapter.RecomendTagAdapter;
import com.vellalia.app.bean.LiveTag;
import com.vellalia.app.bean.RecommendTag;
import com.vellalia.recorder.R;

public class RecommendTagView extends LinearLayout {

    private NoScrollExpandedGridView tagGrid;
    private TextView channelText;

    /**
     * Created on the first bind and reused after that. It is package-private so
     * TagItemClickListener can read items from it, and it stays null until bind runs, so a tap
     * before bind throws.
     */
    RecomendTagAdapter adapter;

    public RecommendTagView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommends_tag, null);
        tagGrid = (NoScrollExpandedGridView) view.findViewById(R.id.gv_tags);
        channelText = (TextView) view.findViewById(R.id.tv_channel);
        addView(view);
    }

    /**
     * 加载数据
     */
    public void bind(RecommendTag recommendTag, Activity activity) {
        if (adapter == null) {
            // The activity is used only on the first bind; later calls reuse the adapter built
            // then.
            adapter = new RecomendTagAdapter(activity);
        }
        tagGrid.setAdapter(adapter);
        // Each bind passes the new tags to addAllItem on the same adapter, and
        // notifyDataSetChanged then redraws the grid.
        adapter.addAllItem(recommendTag.getTags());
        adapter.notifyDataSetChanged();
        // A null channel name shows as "null".
        channelText.setText("" + recommendTag.getChannel_name());
    }

    /**
     * 设置标签选择监听
     *
     * @param listener 标签选择监听
     */
    public void setOnTagSelect(TagSelectListener listener) {
        // Each call installs a new item click listener, replacing the earlier one.
        tagGrid.setOnItemClickListener(new TagItemClickListener(this, listener));
    }

    /**
     * 标签选择监听
     */
    public interface TagSelectListener {
        void onTagSelected(LiveTag data);
    }

}
