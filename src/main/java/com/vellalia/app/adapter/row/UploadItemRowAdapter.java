/*
 * Builds and binds one list row for a video upload task. createView inflates the layout and stores
 * widget references in a ViewHolder tag. bindView resets a possibly reused row to its uploading
 * look, then applies the success or continue flags and attaches click handlers, and
 * bindProgressView later pushes progress updates into the same holder. The play/pause button's tag
 * holds a string resource id that works as a small state machine (uploading, paused
 * textUploadSign2, running textUploadSign3, failed, token-expired textUploadSign4), and each click
 * picks its action from it. Work reaches the uploader through UploadTaskManager,
 * UploadTaskRegistry's task map and UploadVideoService, while close, reupload and share go to the
 * caller's UploadSuccessCallBack.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.vellalia.app.AppContext;
import com.vellalia.app.R;
import com.vellalia.app.bean.UploadInfo;
import com.vellalia.app.bean.UploadStatue;
import com.vellalia.app.bean.UploadTokenInfo;
import com.vellalia.app.manager.UploadTaskRegistry;
import com.vellalia.app.fragments.VideoPreviewFragment;
import com.vellalia.app.service.BarrageSettings;
import com.vellalia.app.service.upload.UploadTaskManager;
import com.vellalia.app.service.upload.UploadVideoService;
import com.vellalia.app.widget.ShareItem;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.NetworkUtils;
import com.vellalia.util.ToastUtils;
import com.vellalia.app.service.AuthManager;

public class UploadItemRowAdapter {
    /**
     * Widget references looked up once in createView, so bindView and bindProgressView can reach
     * them through the view tag instead of calling findViewById again.
     */
    private static class ViewHolder {
        LinearLayout upload_loading;
        ProgressBar progress;
        ImageView iv_thumbnail;
        TextView tv_status;
        TextView tv_progress;
        ImageView iv_begin_or_pause;
        ImageView iv_delete;

        RelativeLayout upload_success;
        ShareItem upload_success_item;
        ShareItem share_item;
        ShareItem wx_share;
        ShareItem pyq_share;
        ShareItem qzone_share;
        ShareItem qq_share;
        ShareItem sina_share;
        ImageView close;
        /**
         * Constant state of the row's original background, so each bind can restore it after a
         * success bind tinted the row.
         */
        Drawable.ConstantState background;
    }

    /**
     * Inflates without a parent view, fills a new ViewHolder and tags the view with it; every view
     * later passed to bindView or bindProgressView must come from here, since both cast the tag
     * back.
     */
    public static View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_row_upload_task_info, null);
        ViewHolder holder = new ViewHolder();
        holder.upload_loading = (LinearLayout) view.findViewById(R.id.upload_loading);
        holder.progress = (ProgressBar) view.findViewById(R.id.item_pb_upload);
        holder.iv_thumbnail = (ImageView) view.findViewById(R.id.item_iv_thumbnail);
        holder.tv_status = (TextView) view.findViewById(R.id.item_tv_status);
        holder.tv_progress = (TextView) view.findViewById(R.id.item_tv_progress);
        holder.iv_begin_or_pause = (ImageView) view.findViewById(R.id.item_iv_begin_or_pause);
        holder.iv_delete = (ImageView) view.findViewById(R.id.item_iv_delete);

        holder.upload_success = (RelativeLayout) view.findViewById(R.id.upload_success);
        holder.upload_success_item = (ShareItem) view.findViewById(R.id.upload_success_item);
        holder.share_item = (ShareItem) view.findViewById(R.id.share_item);
        holder.wx_share = (ShareItem) view.findViewById(R.id.wx_share);
        holder.pyq_share = (ShareItem) view.findViewById(R.id.pyq_share);
        holder.qzone_share = (ShareItem) view.findViewById(R.id.qzone_share);
        holder.qq_share = (ShareItem) view.findViewById(R.id.qq_share);
        holder.sina_share = (ShareItem) view.findViewById(R.id.sina_share);
        holder.close = (ImageView) view.findViewById(R.id.item_close);
        // Keeps the ConstantState rather than the Drawable so each bind gets its own fresh
        // drawable from newDrawable; stays null when the layout has no background.
        holder.background = view.getBackground() == null ? null : view.getBackground().getConstantState();
        view.setTag(holder);

        return view;
    }

    /**
     * Sets every widget explicitly because the row may still carry state from another task. A null
     * callback is allowed: each callback use is guarded, but delete, close and share then do
     * nothing.
     */
    public static void bindView(final Context context, final View view, final UploadTokenInfo info, final UploadSuccessCallBack callback, boolean isContinue, boolean finishPause) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        // A non-empty value here is the percent text saved when the task was paused (see
        // onSavePauseTask), so a rebound row shows the paused figure rather than the UploadInfo
        // one.
        String progress = UploadTaskManager.getInstance().getProgress(info.getRequest_id());

        if(!TextUtils.isEmpty(progress)){
            holder.tv_progress.setText(progress);
            // The saved text came from String.format with the default locale, so it may use a
            // comma; for example "42,75%" becomes "42.75", then 42.75, and the bar gets 42.
            holder.progress.setProgress((int)Float.parseFloat(progress.replace("%","").replace(",",".")));
        }else{
            // Fallback from the task itself: a progress of 12.5 shows as "12.50%" with the bar at
            // 12.
            holder.tv_progress.setText(String.format("%.2f", info.getUploadInfo().getProgress()) + "%");
            holder.progress.setProgress((int) info.getUploadInfo().getProgress());
        }
        holder.progress.setVisibility(View.VISIBLE);
        holder.iv_begin_or_pause.setVisibility(View.VISIBLE);

        // Kind 1 is MINI_KIND. The frame is decoded again on every bind, and with no bitmap the
        // image is cleared.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(info.getUploadInfo().getPath(), 1);
        if (bitmap != null) {
            if(info.getUploadInfo().getRotation() >= 0){
                // A rotation of 90 gives 360 − 90 + 90 = 360, and 0 gives 450, which draws like
                // 90.
                holder.iv_thumbnail.setRotation(360 - info.getUploadInfo().getRotation() + 90);
            }
            holder.iv_thumbnail.setImageBitmap(bitmap);
        } else {
            // Clears rotation and image so a reused row shows no earlier task's thumbnail.
            holder.iv_thumbnail.setRotation(0);
            holder.iv_thumbnail.setImageBitmap(null);
        }

        // Share panel icons and labels are reassigned on every bind; the share item shows only its
        // icon.
        holder.upload_success_item.icon.setImageResource(R.drawable.ic_view_detail);
        holder.upload_success_item.label.setText(R.string.text_view_detail);
        holder.share_item.icon.setImageResource(R.drawable.ic_share);
        holder.share_item.label.setVisibility(View.GONE);
        holder.wx_share.icon.setImageResource(R.drawable.ic_wx_share);
        holder.wx_share.label.setText(R.string.text_share_wechat);
        holder.pyq_share.icon.setImageResource(R.drawable.ic_pyq_share);
        holder.pyq_share.label.setText(R.string.text_share_wechat_moments);
        holder.qzone_share.icon.setImageResource(R.drawable.ic_qqzone_share);
        holder.qzone_share.label.setText(R.string.text_share_qzone);
        holder.qq_share.icon.setImageResource(R.drawable.ic_qq_share);
        holder.qq_share.label.setText(R.string.text_share_qq);
        holder.sina_share.icon.setImageResource(R.drawable.ic_weibo_share);
        holder.sina_share.label.setText(R.string.text_share_sina_weibo);
        holder.close.setImageResource(R.drawable.ic_close_share);
        // Default state for each bind: loading section shown, success panel hidden, button tagged
        // as uploading, original background restored because an earlier success bind may have set
        // a solid color.
        holder.upload_success.setVisibility(View.GONE);
        holder.upload_loading.setVisibility(View.VISIBLE);

        holder.tv_status.setText(R.string.textUploading);
        holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_bt_play);
        holder.iv_begin_or_pause.setTag(R.string.textUploading);
        view.setBackgroundDrawable(holder.background == null ? null : holder.background.newDrawable());

        // A finished upload swaps the loading section for the share panel and tints the row.
        if (info.getUploadInfo().getStatue() == UploadStatue.success.getValue()) {
            holder.upload_loading.setVisibility(View.GONE);
            holder.upload_success.setVisibility(View.VISIBLE);
            holder.progress.setVisibility(View.GONE);
            view.setBackgroundColor(context.getResources().getColor(R.color.half_transparent_light_color));
        }

        // Applied after the success check. Tagging the button as failed makes the next click
        // resubmit through reUpLoad instead of restarting by request id.
        if (isContinue) {
            holder.iv_begin_or_pause.setTag(R.string.textUploadFailed);
            holder.upload_loading.setVisibility(View.VISIBLE);
            holder.tv_status.setText(R.string.textUploading);
            holder.iv_begin_or_pause.setVisibility(View.VISIBLE);
            holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_bt_play);
        }

        // Opens the preview screen with the local file's path, title, package and rotation.
        holder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("extra_video_path", info.getUploadInfo().getPath());
                args.putString("extra_video_name", info.getUploadInfo().getTitle());
                args.putString("extra_app_pkgName", info.getUploadInfo().getPkg());
                args.putString("extra_video_image", "");
                args.putString("extra_from_fragment", "LocalVideoListRowAdapter");
                args.putInt("extra_video_rotation", info.getUploadInfo().getRotation());
                FragmentLauncher.startFragment(context, VideoPreviewFragment.class, args);
            }
        });
        // Network and login are checked first, and either failure only shows a toast and returns,
        // leaving the button state unchanged.
        holder.iv_begin_or_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showToast(context,R.string.textUploadFailTip);
                    return;
                }
                if(!AuthManager.getInstance().isLoggedIn()){
                    ToastUtils.showToast(context,R.string.toast_unsigned);
                    return;
                }
                // From uploading or paused: marks the task to continue, saves it through the
                // registry, then starts it by request id and shows the running state.
                if (holder.iv_begin_or_pause.getTag().equals(R.string.textUploading) || holder.iv_begin_or_pause.getTag().equals(R.string.textUploadSign2)) {
                    holder.iv_begin_or_pause.setTag(R.string.textUploadSign3);
                    holder.tv_status.setText(R.string.textUploadSign3);
                    holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_up_record);
                    info.getUploadInfo().setContinue(true);
                    UploadTaskRegistry.getInstance().save(info, true);
                    UploadTaskManager.getInstance().start(info.getRequest_id());
                } else if (holder.iv_begin_or_pause.getTag().equals(R.string.textUploadFailed)) {
                    holder.iv_begin_or_pause.setTag(R.string.textUploadSign3);
                    holder.tv_status.setText(R.string.textUploadSign3);
                    holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_up_record);
                    reUpLoad(info, context);
                    if (callback != null) {
                        callback.reUpload(view);
                    }
                } else if (holder.iv_begin_or_pause.getTag().equals(R.string.textUploadSign3)) {
                    //暂停
                    if(UploadTaskRegistry.tasks.containsKey(info.getRequest_id())){
                        // Cancels the running task through its cancellation handle, and the row
                        // shows paused only when the registry still holds the task.
                        UploadTaskRegistry.tasks.get(info.getRequest_id()).getUpCancellation().cancel(true);
                        holder.tv_status.setText(R.string.textUploading);
                        holder.iv_begin_or_pause.setTag(R.string.textUploadSign2);
                        holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_bt_play);
                    }
                    // The displayed percent is saved even when no registry task was found, so
                    // bindView can restore it later.
                    String progress = holder.tv_progress.getText().toString().trim();
                    onSavePauseTask(info, progress);
                } else if (holder.iv_begin_or_pause.getTag().equals(R.string.textUploadSign4)) {
                    //token过期，重新提交上传任务
                    onTokenExpired(info.getUploadInfo());
                    holder.iv_begin_or_pause.setTag(R.string.textUploadSign3);
                    holder.tv_status.setText(R.string.textUploadSign3);
                    holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_up_record);
                }
            }
        });
        // Delete runs only with a callback: the row is closed, barrage settings for the request id
        // are cleared and cancelled, and a registered task is cancelled and marked deletetask
        // before it leaves the map.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.close(view);
                    BarrageSettings.getInstance().clear(info.getRequest_id());
                    BarrageSettings.getInstance().cancel(info.getRequest_id());
                    if(UploadTaskRegistry.tasks.containsKey(info.getRequest_id())){
                        UploadTaskRegistry.tasks.get(info.getRequest_id()).getUpCancellation().cancel(true);
                        UploadTaskRegistry.tasks.get(info.getRequest_id()).getUploadInfo().setStatue(UploadStatue.deletetask.getValue());
                        UploadTaskRegistry.tasks.remove(info.getRequest_id());
                    }
                }
            }
        });
        // Close removes the row through the callback and clears its barrage settings but leaves
        // any upload task untouched.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.close(view);
                    BarrageSettings.getInstance().clear(info.getRequest_id());
                }
            }
        });
        // Each share button passes its platform name and the task to share; QQ uses the literal
        // "QQ".
        holder.wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME, callback, info.getUploadInfo());
            }
        });
        holder.pyq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME, callback, info.getUploadInfo());
            }
        });
        holder.qzone_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(QZone.NAME, callback, info.getUploadInfo());
            }
        });
        holder.qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("QQ", callback, info.getUploadInfo());
            }
        });
        holder.sina_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SinaWeibo.NAME, callback, info.getUploadInfo());
            }
        });
    }

    /**
     * Hooks the hosting list supplies for removing or refreshing a row and for handling a share
     * request.
     */
    public static interface UploadSuccessCallBack {
        void close(View view);

        void reUpload(View view);

        void pause();

        void aClickShare(UploadInfo info,String str);
    }

    /**
     * Stores the displayed text, for example "42,75%", under the request id; bindView reads it
     * back through getProgress.
     */
    static void onSavePauseTask(UploadTokenInfo info, String progress) {
        UploadTaskManager.getInstance().saveProgress(info.getRequest_id(), progress);
    }

    /**
     * Builds a new UploadInfo from the old one's title, description, package, path and rotation,
     * with status Init, marks it to continue and hands it to UploadVideoService. The application
     * context starts the service, so it does not depend on the row's context.
     */
    static void reUpLoad(UploadTokenInfo info, Context context) {
        UploadInfo del = info.getUploadInfo();
        UploadInfo ui = new UploadInfo(del.getTitle(), del.getDesc(), del.getPkg(), UploadStatue.Init, del.getPath(), 0, del.getRotation());
        ui.setContinue(true);
        Intent service = new Intent(AppContext.getInstance(), UploadVideoService.class);
        service.putExtra("info", ui);
        AppContext.getInstance().startService(service);
    }

    /**
     * Unlike reUpLoad, resubmits the existing UploadInfo object unchanged.
     */
    static void onTokenExpired(UploadInfo info) {
        Intent service = new Intent(AppContext.getInstance(), UploadVideoService.class);
        service.putExtra("info", info);
        AppContext.getInstance().startService(service);
    }

    /**
     * Ignores updates below the bar's current whole-number value, so the bar never moves
     * backwards: with the bar at 40, 39.9 is dropped, while 40.3 passes and shows "40.30%" with
     * the bar still at 40.
     */
    public static void bindProgressView(View view, double Progress) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if(Progress >= holder.progress.getProgress()){
            holder.progress.setProgress((int) Progress);
            holder.tv_progress.setText(String.format("%.2f", Progress) + "%");
            // Moves the button to the running state unless the user has paused; the null check
            // covers a tag that was never set.
            if(holder.iv_begin_or_pause.getTag() == null || !holder.iv_begin_or_pause.getTag().equals(R.string.textUploadSign2)){
                holder.iv_begin_or_pause.setTag(R.string.textUploadSign3);
                holder.tv_status.setText(R.string.textUploadSign3);
                holder.iv_begin_or_pause.setImageResource(R.drawable.ic_qs_up_record);
            }
        }
    }


    /**
     * Forwards the chosen platform and task to the callback and does nothing without one.
     */
    public static void share(String platform, UploadSuccessCallBack callback, UploadInfo task) {
        if (callback != null) {
            callback.aClickShare(task, platform);
        }
    }
}
