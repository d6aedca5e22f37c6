/*
 * onClick casts the clicked view's tag to Video, so a view given this listener must carry a Video
 * or null tag or the cast throws.
 */
package com.vellalia.app.cache;

import android.os.Bundle;
import android.view.View;

import com.vellalia.app.bean.Video;

class VideoClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Video video = (Video) v.getTag();
		Bundle data = new Bundle();
 	}

}
