/*
 * Groups live streams into rows of two for a two-column list, wrapping each pair in a
 * ManagerLiveInfo.
 */
package com.vellalia.app.cache;

import android.app.Activity;
import android.view.LayoutInflater;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.ManagerLiveInfo;
import com.vellalia.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表构建Row类
 */
public class LiveStreamRowBuilder {
    
	private LayoutInflater inflater;
	private Activity activity;
	
	public LiveStreamRowBuilder(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/** 
	 * buildRows 每两个分为一行
	 */
	public List<ManagerLiveInfo> buildRows(List<LiveStream> streams) {
		
		List<ManagerLiveInfo> infoList = new ArrayList<ManagerLiveInfo>();
		
		if (!CollectionUtils.isEmpty(streams)) {
			int rowNum = streams.size() / 2;
			for (int i=0; i< rowNum; i++) {
				int sub_from = 2*i;
				int sub_to = 2*(i+1);
				// subList returns a view backed by streams, so the input list must not be
				// structurally changed while these rows are in use.
				ManagerLiveInfo info = new ManagerLiveInfo(streams.subList(sub_from, sub_to), 0);
				infoList.add(info);
			}
			if (streams.size() % 2 > 0) {
				ManagerLiveInfo info = new ManagerLiveInfo(streams.subList(2*rowNum, streams.size()), 0);
				infoList.add(info);
			}
		}

		return infoList;
	}
}
