/*
 * Click listener for the second card of a video row. It keeps the adapter that created it, and its
 * onClick performs no action.
 */
package com.vellalia.app.cache;

import android.view.View;

class SecondItemClickListener implements View.OnClickListener {
 final VideoListAdapter adapter;

	 SecondItemClickListener(VideoListAdapter adapter) {
		 
		 this.adapter = adapter;
		 
	 }

	 @Override
	 public void onClick(View v) {
	 }
 }
