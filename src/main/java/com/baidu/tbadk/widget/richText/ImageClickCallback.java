package com.baidu.tbadk.widget.richText;

import android.view.View;

/**
 * A picture in a post was tapped: its address and its place among the post's pictures.
 */
public interface ImageClickCallback {
    void onImageClick(View view, String src, int index);
}
