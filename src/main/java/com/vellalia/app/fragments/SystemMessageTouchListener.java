package com.vellalia.app.fragments;

import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;
import io.rong.imkit.model.Event;

class SystemMessageTouchListener implements View.OnTouchListener{

	final LeyoSystemMessageListFragment fragment;
	
	SystemMessageTouchListener(LeyoSystemMessageListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// MOVE and DOWN both post an InputViewEvent with false. Returning
		// false lets the list handle the touch.
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
            EventBus.getDefault().post(Event.InputViewEvent.obtain(false));
        }
        fragment.gestureDetector.onTouchEvent(event);
        return false;
	}
}
