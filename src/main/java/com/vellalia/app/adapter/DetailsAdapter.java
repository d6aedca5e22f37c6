/*
 * List adapter for video detail rows, each showing the video's introduction and one text chip per
 * tag in a flow layout. A view holder stored in the row's tag saves repeated view lookups when
 * rows are recycled. When the tag list is null or empty, the flow layout is hidden and a no-tag
 * label is shown in its place.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.app.bean.Tag;
import com.vellalia.app.bean.TagList;
import com.vellalia.app.bean.Video;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;

import java.util.List;

public class DetailsAdapter extends AbstractAdapter<Video> {

    /**
     * Holds the same activity as the inherited field of the same name.
     */
    private Activity mContext;

    public DetailsAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HoldeView holdeView = null;
        // A new row gets a holder that is stored as the view's tag; a recycled row reads its
        // holder back from that tag.
        if (convertView == null) {
            holdeView = new HoldeView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_details_item, null);
            holdeView.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holdeView.tv_tag = (TagFlowLayout) convertView.findViewById(R.id.tv_tag);
            holdeView.tv_no_tag = (TextView) convertView.findViewById(R.id.tv_no_tag);
            convertView.setTag(holdeView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            holdeView = ((HoldeView) convertView.getTag());
        }
        List<TagList> taglist = getItem(position).getTaglist();
        if (taglist != null) {
            // One params object is built per bind and shared by every chip added below, giving
            // each chip a 5 px margin on all four sides.
            ViewGroup.LayoutParams layoutParmas = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParmas;
            marginParams.leftMargin = 5;
            marginParams.rightMargin = 5;
            marginParams.topMargin = 5;
            marginParams.bottomMargin = 5;
            // A missing or invalid introduction shows a placeholder text instead.
            holdeView.tv_desc.setText(StringUtils.isValid(getItem(position).getIntroduction()) ? getItem(position).getIntroduction() : "暂无");
            if (taglist.size() != 0) {
                holdeView.tv_no_tag.setVisibility(View.GONE);
                holdeView.tv_tag.setVisibility(View.VISIBLE);
                // A recycled row still holds the previous video's chips, so they are removed
                // before this video's chips are added.
                holdeView.tv_tag.removeAllViews();
                for (int i = 0; i < taglist.size(); i++) {
                    TextView textView = new TextView(mContext);

                    // setTextSize takes scaled pixels by default, so 12 is in sp, while the
                    // padding of 10 is in pixels.
                    textView.setTextSize(12);
                    textView.setTextColor(Color.parseColor("#030303"));
                    textView.setPadding(10,10,10,10);
                    textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.tag_shape_bg));
                    textView.setText(taglist.get(i).getName());
                    holdeView.tv_tag.addView(textView, marginParams);
                    // The tag item is stored on the chip so that its click handler can read it
                    // back from the clicked view.
                    textView.setTag(taglist.get(i));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TagList t = (TagList) v.getTag();
                            Tag tag = new Tag();
                            tag.setName(t.getName());
                            tag.setId(t.getId());
                            Bundle data = new Bundle();
                            data.putSerializable("tag", tag);

                        }
                    });

                }
            } else {
                holdeView.tv_no_tag.setVisibility(View.VISIBLE);
                holdeView.tv_tag.setVisibility(View.GONE);
            }
        } else {
            // With a null tag list, the description shows the placeholder even when an
            // introduction exists.
            holdeView.tv_no_tag.setVisibility(View.VISIBLE);
            holdeView.tv_tag.setVisibility(View.GONE);
            holdeView.tv_desc.setText("暂无");
        }


        return convertView;
    }

    class HoldeView {
        TextView tv_desc;
        TagFlowLayout tv_tag;
        TextView tv_no_tag;
    }
}
