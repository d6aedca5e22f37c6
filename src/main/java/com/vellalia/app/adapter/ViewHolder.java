/*
 * Package-private holder for two image views, named color and hover.
 */
package com.vellalia.app.adapter;

import android.widget.ImageView;

class ViewHolder {
	ImageView color;
	ImageView hover;
}
