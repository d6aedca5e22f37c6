/*
 * Static helpers that inflate and fill a row showing an installed application's icon and name.
 * createView builds the view and caches its child views in a ViewHolder tag. bindView reads that
 * tag and loads the icon through the application's PackageManager.
 */
package com.vellalia.app.adapter.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.R;
import com.vellalia.app.bean.PackageGameInfo;
import com.vellalia.util.CommonUtils;

public class GamePackageRowAdapter {

    /**
     * Set to a third of the screen width on the first createView call and, being static, kept for
     * the life of the process.
     */
    private static int sColumnSize = 0;

    public static View createView(Context context) {
        if (sColumnSize <= 0) {
            sColumnSize = CommonUtils.getScreenWidth(context) / 3;
        }
        View result = LayoutInflater.from(context).inflate(R.layout.item_package_process, null);
        ViewHolder holder = new ViewHolder();
        holder.mLinear_img = (LinearLayout) result.findViewById(R.id.linear_img);
        holder.mPkgImage = (ImageView) result.findViewById(R.id.img_pkg_mage);
        holder.mPkgName = (TextView) result.findViewById(R.id.txt_pkg_name);
        result.setTag(holder);
        return result;
    }

    @SuppressLint("ResourceAsColor")
    public static void bindView(Context context, View view, PackageGameInfo item) {
        // Views without a ViewHolder tag, such as ones not made by createView, are left unchanged.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        PackageManager pm = AppContext.getInstance().getPackageManager();

        Drawable iconOrg = item.getApplicationInfo().loadIcon(pm);
        // A null icon is replaced by a fully transparent ColorDrawable so a recycled row doesn't
        // keep the previous app's icon.
        if (iconOrg != null) {
            holder.mPkgImage.setImageDrawable(iconOrg);
        } else {
            holder.mPkgImage.setImageDrawable(new ColorDrawable(0));
        }

        holder.mPkgName.setText(item.getAppName());
    }

    public static class ViewHolder {
        public LinearLayout mLinear_img;
        public ImageView mPkgImage;
        public TextView mPkgName;
    }
}
