package com.vellalia.app.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SystemMessageGestureListener extends GestureDetector.SimpleOnGestureListener {

	final LeyoSystemMessageListFragment fragment;

	SystemMessageGestureListener(LeyoSystemMessageListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// A positive distanceY is a scroll toward later rows; the count changes only once the last
		// visible row reaches the unread block.
		if (distanceY > 0 && fragment.unreadPosition >= 0
				&& fragment.listView.getLastVisiblePosition() >= fragment.listView
					.getCount() - fragment.unreadPosition) {
			fragment.unreadCountText
					.setText((fragment.listView.getCount() - fragment.listView.getLastVisiblePosition())
							+ "");
			// This counts the rows still below the last visible one: count 50 with last visible 44
			// gives 5. Anything above 99 shows "99+".
			fragment.unreadPosition = fragment.listView.getCount()
					- fragment.listView.getLastVisiblePosition() - 1;

			if (fragment.unreadPosition > 99)
				fragment.unreadCountText.setText("99+");
			else
				fragment.unreadCountText
						.setText(fragment.unreadPosition + "");
		}
		// At zero every unread message has been seen, so both hint views go away.
		if (fragment.unreadPosition == 0) {
			fragment.scrollHintView.setVisibility(View.GONE);
			fragment.unreadCountText.setVisibility(View.GONE);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// A fling with negative velocityY hides the unread hints outright.
		if (velocityY < 0) {
			fragment.scrollHintView.setVisibility(View.GONE);
			fragment.unreadCountText.setVisibility(View.GONE);
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
