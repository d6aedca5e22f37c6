/*
 * Builds a horizontally scrolling settings bar for barrage text size, display type and colour,
 * each first set from the BarrageSettings singleton. initView inflates the layout and sizes the
 * colour grid to a single row of twelve swatches. It then checks the stored choices and only after
 * that attaches listeners, each given this selector. A toggle swaps the collapsed controls panel
 * for the colour grid. The getters expose the current textSize, type and textColor, and
 * colorSelectCallBack is a hook supplied from outside.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vellalia.app.R;
import com.vellalia.app.adapter.BarrageColorAdapter;
import com.vellalia.app.service.BarrageSettings;
import com.vellalia.util.CommonUtils;

public class BarrageSelector extends HorizontalScrollView {

	private View rootView;

	private RadioGroup sizeGroup;

	private RadioGroup typeGroup;

	private LinearLayout collapsedPanel;

	private RadioButton smallSizeButton;

	private RadioButton largeSizeButton;

	private RadioButton typeButton5;

	private RadioButton typeButton1;

	private RadioButton typeButton4;

	/**
	 * Package-visible and null until setColorSelectCallBack is called.
	 */
	ColorSelectCallBack colorSelectCallBack;

	private ImageView toggleArrow;

	private LinearLayout colorToggle;

	private GridView colorGrid;

	private final float defaultTextSize = 30;

	/**
	 * These three fields start with the values read from BarrageSettings in initView; being
	 * package-visible, they are the values the getters below return.
	 */
	float textSize;

	String textColor;

	ImageView colorPreview;

	int type;

	private final int defaultColumns = 5;

	private final int defaultRows = 4;

	/**
	 * Twelve hex swatches. The array length sets both the grid's column count and its computed
	 * width.
	 */
	private String[] colors = { "#ffffff", "#da251c", "#e97f35", "#f1ba19",
			"#f1ee3d", "#acd306", "#52b244", "#0aa3c2", "#0093dd", "#1063d4",
			"#aa1a79", "#e03373" };

	public BarrageSelector(Context context) {
		super(context);
		initView(context);
	}

	public BarrageSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BarrageSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		// Inflated without a parent, so layout attributes on the layout's root are ignored; the
		// view is added to this scroll view at the end of initView.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.barrage_selector_layout, null);

		collapsedPanel = (LinearLayout) rootView
				.findViewById(R.id.collapsedPanel);

		sizeGroup = (RadioGroup) rootView.findViewById(R.id.sizeGroup);
		typeGroup = (RadioGroup) rootView.findViewById(R.id.typeGroup);

		smallSizeButton = (RadioButton) rootView
				.findViewById(R.id.smallSizeButton);
		largeSizeButton = (RadioButton) rootView
				.findViewById(R.id.largeSizeButton);

		typeButton5 = (RadioButton) rootView.findViewById(R.id.typeButton5);
		typeButton1 = (RadioButton) rootView.findViewById(R.id.typeButton1);
		typeButton4 = (RadioButton) rootView.findViewById(R.id.typeButton4);
		colorToggle = (LinearLayout) rootView.findViewById(R.id.colorToggle);
		colorPreview = (ImageView) rootView.findViewById(R.id.colorPreview);
		toggleArrow = (ImageView) rootView.findViewById(R.id.toggleArrow);
		colorGrid = (GridView) rootView.findViewById(R.id.colorGrid);
		// open color selector.
		colorToggle.setOnClickListener(new ToggleClickListener(this));

		// The context must be an Activity; any other context fails the cast.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float xdpi = dm.density;

		float horizontalSpacing = getContext().getResources().getDimension(
				R.dimen.barrage_color_horizontal_spacing);
		int defaultColumnWidth = (int) (getContext().getResources()
				.getDimension(R.dimen.barrage_color_column_width) + 2);
		// the wdith of gridView = (spacerWidth + columnWidth) *
		// numColumns.(grid's stretchMode is NO_STRETCH)
		int wdith = (int) ((defaultColumnWidth + horizontalSpacing) * colors.length);
		LinearLayout.LayoutParams cl = new LinearLayout.LayoutParams(wdith,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cl.leftMargin = (int) CommonUtils.dpToPx(getContext(), 10);
		colorGrid.setLayoutParams(cl);
		colorGrid.setColumnWidth(defaultColumnWidth);
		colorGrid.setHorizontalSpacing((int) horizontalSpacing);
		colorGrid.setStretchMode(GridView.NO_STRETCH);
		// One column per colour keeps every swatch in a single row, so the bar scrolls instead of
		// wrapping.
		colorGrid.setNumColumns(colors.length);
		BarrageColorAdapter adapter = new BarrageColorAdapter(getContext());
		adapter.addData(colors);
		colorGrid.setAdapter(adapter);
		colorGrid.setOnItemClickListener(new ColorItemClickListener(this));
		colorGrid.setFocusable(false);
		// read default parms;
		textSize = BarrageSettings.getInstance().getTextSize();
		// This is an exact float match: only a stored size of exactly 20 selects the small button,
		// and any other value selects large.
		if (textSize == 20.0F) {
			sizeGroup.check(R.id.smallSizeButton);
		} else {
			sizeGroup.check(R.id.largeSizeButton);
		}
		// Attached after the initial check, so restoring the stored size does not fire the
		// listener.
		sizeGroup.setOnCheckedChangeListener(new SizeCheckListener(this));

		type = BarrageSettings.getInstance().getType();
		// Any stored type other than 4, 1 or 5 leaves no type button checked.
		switch (type) {
		case 4:
			typeGroup.check(R.id.typeButton4);
			break;
		case 1:
			typeGroup.check(R.id.typeButton1);
			break;
		case 5:
			typeGroup.check(R.id.typeButton5);
			break;
		default:
			break;
		}
		typeGroup.setOnCheckedChangeListener(new TypeCheckListener(this));

		textColor = BarrageSettings.getInstance().getTextColor();

		// Color.parseColor throws IllegalArgumentException on text it cannot parse, so the stored
		// colour must be a form like "#rrggbb".
		colorPreview.setBackgroundColor(Color.parseColor(textColor));

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;

		// These centred FrameLayout params are the ones applied to this view, so the centring
		// takes effect in a FrameLayout parent.
		params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;

		setLayoutParams(params);
		setHorizontalScrollBarEnabled(false);
		addView(rootView);
		setBackgroundColor(Color.parseColor("#262425"));
	}

	/**
	 * Uses the toggle's tag as the expanded flag, with null meaning collapsed. The first call
	 * shows the grid and hides collapsedPanel, and the next call reverses both.
	 */
	final void toggleColorGrid() {

		if (colorToggle.getTag() == null) {
			colorToggle.setTag(true);
			toggleArrow.setImageResource(R.drawable.selector_bar_expand);
			colorGrid.setVisibility(View.VISIBLE);
			collapsedPanel.setVisibility(View.GONE);
		} else {
			colorToggle.setTag(null);
			toggleArrow.setImageResource(R.drawable.selector_bar_collapse);
			colorGrid.setVisibility(View.GONE);
			collapsedPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public float getTextSize() {
		return textSize;
	}

	public String getTextColor() {
		return textColor;
	}

	public int getType() {
		return type;
	}

	public void setColorSelectCallBack(ColorSelectCallBack colorSelectCallBack) {
		this.colorSelectCallBack = colorSelectCallBack;
	}

}
