/*
 * Horizontal row of small user icon images, filled by loadIcon from a list of UserIconData. Its
 * image views come from an ObjectPool supplied by a host context that implements UserIconHost. The
 * hierarchy listener returns each removed TbImageView to that pool, and a recycler listener on the
 * host's list empties boxes in scrapped rows. setBaseContext must be called before loadIcon,
 * because it creates the loader and wires these listeners. Each image is tagged with its URL, the
 * key that IconBoxImageCallback matches on.
 */
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.tbadk.data.UserIconData;
import com.baidu.tbadk.imageloader.ImageLoadCallback;
import com.baidu.tbadk.core.util.ImageSizeLoader;
import com.baidu.tbadk.widget.TbImageView;

import java.util.List;

public class UserIconBox extends LinearLayout {
    private Context mBaseContext;
    private Context mContext;
    private LayoutParams param;
    private ImageSizeLoader mTbImageLoader;

    ObjectPool<TbImageView> mUserIconPool = null;
    private IconBoxRecycleListener mTbRecyclerListener = null;

    ImageLoadCallback mTbImageCallback = new IconBoxImageCallback(this);

    public UserIconBox(Context context) {
        super(context);
    }

    public UserIconBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseContext(Context context) {
        this.mBaseContext = context;
        init(this.mBaseContext);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTbImageLoader = new ImageSizeLoader(mContext);

        if (mContext instanceof UserIconHost) {
            UserIconHost host = (UserIconHost) mContext;
            mUserIconPool = host.getUserIconPool();

            // Every box sets its own listener on the host's list view, replacing any listener set
            // earlier. All of them use the host's single icon view id.
            if (host.getListView() != null && mTbRecyclerListener == null) {
                mTbRecyclerListener = new IconBoxRecycleListener(host.getUserIconViewId());
                host.getListView().setRecyclerListener(mTbRecyclerListener);
            }
        }

        setOnHierarchyChangeListener(new IconBoxHierarchyListener(this));
    }

    private LayoutParams getLayoutParams(int width, int height, int leftMagin) {
        param = new LayoutParams(width, height);
        param.leftMargin = leftMagin;
        return param;
    }

    /**
     * 根据设置的图标大小和个数加载头像
     *
     * @param datas            需要加载的头像集合
     * @param boxChildCountMax 头像最大显示个数
     * @param iconWidth        头像宽
     * @param iconHeight       头像高
     * @param space            头像间的间隔
     * @param isHorizontal     头像是否左对齐
     */
    public void loadIcon(List<UserIconData> datas, int boxChildCountMax, int iconWidth, int iconHeight, int space, boolean isHorizontal) {
        removeAllViews();
        // A single entry with an empty icon URL returns right after clearing and leaves the box's
        // visibility as it was.
        if (datas != null && datas.size() == 1 && TextUtils.isEmpty(datas.get(0).getIcon())) {
            return;
        }

        if (datas != null && datas.size() > 0) {
            TbImageView img = null;
            mTbImageLoader.setImageSize(iconWidth, iconHeight);
            // Each getLayoutParams call builds a new object, so these two are distinct. The spaced
            // one gives an icon a left margin of space. The zero-margin one goes to the first icon
            // when isHorizontal is set. Example: three icons with space 4 and isHorizontal true
            // get margins 0, 4 and 4.
            LayoutParams param = getLayoutParams(iconWidth, iconHeight, space);
            LayoutParams paramHo = getLayoutParams(iconWidth, iconHeight, 0);
            setVisibility(View.VISIBLE);
            // Shows at most boxChildCountMax icons. A maximum of 0 or less adds none but still
            // leaves the box visible.
            for (int i = 0; i < boxChildCountMax && i < datas.size(); i++) {
                img = getImageView(mContext);
                if (img == null)
                    continue;
                if (i == 0 && isHorizontal) {
                    img.setLayoutParams(paramHo);
                } else {
                    img.setLayoutParams(param);
                }
                // The URL tag is what TagMatchVisitor compares against to redraw this view once
                // its image arrives.
                img.setTag(datas.get(i).getIcon());
                img.setClickable(false);
                img.startLoad(datas.get(i).getIcon(), 21, iconWidth, iconHeight, false);
                addView(img);
                img.invalidate();
            }
        } else {
            // A null or empty list hides the box; IconBoxRecycleListener relies on this when it
            // passes null.
            setVisibility(View.GONE);
        }
    }

    /**
     * 根据设置的图标大小和个数加载头像
     *
     * @param datas            需要加载的头像集合
     * @param boxChildCountMax 头像最大显示个数
     * @param iconWidth        头像宽
     * @param iconHeight       头像高
     * @param space            头像间的间隔
     */
    public void loadIcon(List<UserIconData> datas, int boxChildCountMax, int iconWidth, int iconHeight,
                         int space) {
        loadIcon(datas, boxChildCountMax, iconWidth, iconHeight, space, false);
    }

    private TbImageView getImageView(Context context) {
        TbImageView iconView = null;
        if (mUserIconPool != null) {
            iconView = mUserIconPool.borrowObject();
        }

        // A borrowed view that still has a parent cannot be added again, so a new view is made
        // instead. A new view is also made when there is no pool or the pool yields nothing.
        if (iconView == null || iconView.getParent() != null) {
            iconView = new TbImageView(context);
        }

        return iconView;
    }

    /**
     * 创建图标池
     */
    public static ObjectPool<TbImageView> createUserIconPool(Context context, int size) {
        // Builds the pool that a UserIconHost returns, with TbImageViewPoolFactory creating and
        // resetting views, for the given size.
        return new ObjectPool<TbImageView>(new TbImageViewPoolFactory(context), size, 0);
    }
}
