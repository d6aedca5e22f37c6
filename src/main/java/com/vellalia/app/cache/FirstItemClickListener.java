/*
 * Click listener for the first card of a video row. It keeps the adapter that created it, and its
 * onClick performs no action.
 */
package com.vellalia.app.cache;

import android.view.View;

class FirstItemClickListener implements View.OnClickListener {
 final VideoListAdapter adapter;

	 FirstItemClickListener(VideoListAdapter adapter) {
		 
		 this.adapter = adapter;
		 
	 }

	 @Override
	 public void onClick(View v) {
	 }
 }
