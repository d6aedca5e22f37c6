/*
 * Despite its name this is an activity that hosts three fragments in a ViewPager under three tab
 * headers, with a cursor image one third of the screen wide. Startup runs initContentView, which
 * sets the layout, finds the views, builds the pager and then attaches click listeners. A tab
 * click stores its index in the static currentTab and moves the pager there. Each fragment reports
 * its item count back through TabCountListener, and each count lands in the matching tab's count
 * label. Activity results are forwarded only to the list fragment.
 */
package com.vellalia.app.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.adapter.VideoManagerPagerAdapter;
import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.common.TabCountListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VideoManagerFragment extends BaseFragmentActivity
		implements View.OnClickListener, TabCountListener {
	/**
	 * Kept as a field, unlike the other two fragments, because onActivityResult forwards results
	 * to it.
	 */
	private VideoListFragment secondFragment;
	private LinearLayout tab0Container, tab1Container, tab2Container;
	private TextView tab0Label, tab0CountText, tab1Label, tab1CountText,
			tab2Label, tab2CountText, titleText;
	private TextView backButton;
	private ViewPager viewPager;
	/**
	 * Static, so the value is shared by every instance. setupPager opens the pager on it and
	 * onDestroy resets it to 0, so the next launch starts on the first tab.
	 */
	public static int currentTab = 0;
	ImageView cursorImage;
	private int screenWidth;
	int tabWidth;
	int lastPageIndex;
	int pendingIndex;
	boolean isScrolling;
	int scrollState;

	/**
	 * Paints the tab at index orange and the other two in their gray colours; any index other than
	 * 0 or 1 highlights the third tab.
	 */
	public void updateTabColors(int index) {
		if (index == 0) {
			tab0CountText.setTextColor(getResources().getColor(R.color.orange));
			tab1CountText.setTextColor(
					getResources().getColor(R.color.text_bg_gray));
			tab2CountText.setTextColor(
					getResources().getColor(R.color.text_bg_gray));
			tab0Label.setTextColor(getResources().getColor(R.color.orange));
			tab1Label.setTextColor(
					getResources().getColor(R.color.item_title_color));
			tab2Label.setTextColor(
					getResources().getColor(R.color.item_title_color));
		} else if (index == 1) {
			tab0CountText
					.setTextColor(getResources().getColor(R.color.text_bg_gray));
			tab1CountText.setTextColor(getResources().getColor(R.color.orange));
			tab2CountText
					.setTextColor(getResources().getColor(R.color.text_bg_gray));
			tab0Label.setTextColor(
					getResources().getColor(R.color.item_title_color));
			tab1Label.setTextColor(getResources().getColor(R.color.orange));
			tab2Label.setTextColor(
					getResources().getColor(R.color.item_title_color));
		} else {
			tab0CountText
					.setTextColor(getResources().getColor(R.color.text_bg_gray));
			tab1CountText
					.setTextColor(getResources().getColor(R.color.text_bg_gray));
			tab2CountText.setTextColor(getResources().getColor(R.color.orange));
			tab0Label.setTextColor(
					getResources().getColor(R.color.item_title_color));
			tab1Label.setTextColor(
					getResources().getColor(R.color.item_title_color));
			tab2Label.setTextColor(getResources().getColor(R.color.orange));
		}
	}

	/**
	 * Order matters: the layout must be set before findViews looks views up, and findViews ends by
	 * calling setupPager, which needs viewPager and cursorImage already found.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.fragment_videomanager);
		findViews();
		setListeners();
	}

	private void findViews() {
		setTitle(R.string.videomanager_title);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		titleText = (TextView) findViewById(R.id.textView_title);
		tab0Label = (TextView) findViewById(R.id.textView_tab0);
		tab1Label = (TextView) findViewById(R.id.textView_tab1);
		tab2Label = (TextView) findViewById(R.id.textView_tab2);
		tab0CountText = (TextView) findViewById(R.id.tab0_countText);
		tab1CountText = (TextView) findViewById(R.id.tab1_countText);
		tab2CountText = (TextView) findViewById(R.id.tab2_countText);
		backButton = (TextView) findViewById(R.id.textView_back);
		tab2Container = (LinearLayout) findViewById(R.id.tab2_container);
		tab0Container = (LinearLayout) findViewById(R.id.tab0_container);
		tab1Container = (LinearLayout) findViewById(R.id.tab1_container);
		titleText.setText(R.string.videomanager_title);
		// Runs last because it uses viewPager and cursorImage, found just above.
		setupPager();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		tab2Container.setOnClickListener(this);
		tab0Container.setOnClickListener(this);
		tab1Container.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_back:
			finish();
			break;
		// Tab indices match the order of fragments added in setupPager: 0 is the upload page, 1
		// the list, 2 the edit page.
		case R.id.tab0_container:
			currentTab = 0;
			viewPager.setCurrentItem(currentTab);
			break;
		case R.id.tab1_container:
			currentTab = 1;
			viewPager.setCurrentItem(currentTab);
			break;
		case R.id.tab2_container:
			currentTab = 2;
			viewPager.setCurrentItem(currentTab);
			break;
		default:
			break;
		}

	}

	/**
	 * Built at field initialisation with this activity and registered on the pager in setupPager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new VideoPageChangeListener(
			this);

	private void setupPager() {

		// Init screen width
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Rounds a third of the width to the nearest pixel: 1080 gives 360.0 + 0.5, so 360; 1000
		// gives 333.33 + 0.5, so 333.
		tabWidth = (int) ((screenWidth / 3.0) + 0.5);

		// The cursor spans one of the three tabs
		cursorImage.getLayoutParams().width = tabWidth;

		VideoEditFragment thirdFragment = new VideoEditFragment();
		secondFragment = new VideoListFragment();
		VideoUploadFragment firstFragment = new VideoUploadFragment();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// Adding order fixes each fragment's page index, which onClick and the count labels rely
		// on.
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		// Every fragment reports counts to this activity, which updates the tab labels.
		thirdFragment.setCountListener(this);
		firstFragment.setCountListener(this);
		secondFragment.setCountListener(this);

		VideoManagerPagerAdapter videoManagerPagerAdapter = new VideoManagerPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(videoManagerPagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Called after the adapter is set, so the pager can open on the tab stored in the static
		// currentTab.
		viewPager.setCurrentItem(currentTab);
		// A limit of 3 covers both other pages, so none of the three fragments is torn down when
		// off screen.
		viewPager.setOffscreenPageLimit(3);
	}

	@Override
	public void setFirstCount(int count, Boolean error) {
		tab0CountText.setText("" + count);
	}

	@Override
	public void setSecondCount(int count) {
		tab1CountText.setText("" + count);
	}

	@Override
	public void setThirdCount(int count) {
		// -1 means one item was removed from the current count
		if (count == -1) {
			// Parses the number currently shown, so the label must already hold a plain integer or
			// parsing throws. Example: label "5" with count -1 becomes 4.
			count = Integer.valueOf(tab2CountText.getText().toString());
			count--;
		}
		tab2CountText.setText("" + count);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentTab = 0;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng page tracking starts and ends in pairs, and both calls must use the same page
		// name.
		MobclickAgent.onPageStart("VideoManagerFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoManagerFragment");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null only if setupPager has not run yet.
		if (secondFragment != null) {
			secondFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
