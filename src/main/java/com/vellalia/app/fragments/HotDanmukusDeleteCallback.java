package com.vellalia.app.fragments;

import com.vellalia.app.adapter.HotDanmukusManageAdapter;
import com.vellalia.app.bean.CustomDanmu;

/**
 * Passes a delete request from an adapter row on to the fragment's deleteDanmu.
 */
class HotDanmukusDeleteCallback implements HotDanmukusManageAdapter.Callback{
	
	final HotDanmukusManageFragment fragment;

	HotDanmukusDeleteCallback(HotDanmukusManageFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onDelete(CustomDanmu danmu) {
		fragment.deleteDanmu(danmu);
	}
}
