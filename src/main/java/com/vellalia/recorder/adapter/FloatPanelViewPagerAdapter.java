/*
 * Supplies a growing list of page views to a ViewPager. Each page view is also the key object that
 * instantiateItem returns, so isViewFromObject only has to compare identities.
 */
package com.vellalia.recorder.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FloatPanelViewPagerAdapter extends PagerAdapter{
	private List<View> views = new ArrayList<View>();
	
	public FloatPanelViewPagerAdapter(){}
	
	@Override
	public int getCount() {
		return views != null?views.size():0;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		return v == o;
	}
	
	public void addPage(View v){
		this.views.add(v);
		this.notifyDataSetChanged();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position){
		
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		// Only detaches the view from the pager; the page stays in the list and can be added again
		// later.
		container.removeView((View) object);
	}
	
	public View getView(int index){
		// This is a bounds check on index >= size. With 2 pages, index 2 returns null instead of
		// throwing.
		if(index + 1 > views.size()){
			return null;
		}else{
			return this.views.get(index);
		}
	}
}
