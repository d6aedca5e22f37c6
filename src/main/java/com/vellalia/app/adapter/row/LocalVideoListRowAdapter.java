/*
 * Static helpers that inflate and bind one local-video row: thumbnail, title, length, and upload
 * and delete buttons. bindView builds a thumbnail from the file, formats the duration and wires
 * three clicks. The thumbnail opens VideoPreviewFragment through FragmentLauncher. Upload stores
 * the video in BarrageSettings and starts ArbitraryFragmentActivity hosting VideoEditorFragment
 * before finishing the current Activity. Delete defers to the DeleteCallBack supplied by the list
 * adapter.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.app.bean.LocalVideoInfo;
import com.vellalia.app.fragments.VideoEditorFragment;
import com.vellalia.app.fragments.VideoEditFragment;
import com.vellalia.app.fragments.VideoPreviewFragment;
import com.vellalia.app.service.BarrageSettings;
import com.vellalia.util.FileUtils;
import com.vellalia.util.FragmentLauncher;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class LocalVideoListRowAdapter {
	/**
	 * Formats a millisecond duration as minutes and seconds; the UTC zone makes a value like 65000
	 * print as 01:05 instead of being shifted by the device's time-zone offset.
	 */
	private static SimpleDateFormat sSdf = new SimpleDateFormat("mm:ss");
	static {
		sSdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public static View createView(Context context) {

		View result = LayoutInflater.from(context).inflate(
				R.layout.listview_localvideo_list_item, null);
		ViewHolder holder = new ViewHolder();

		holder.video_thumbnail = (ImageView) result
				.findViewById(R.id.iv_video_thumbnail);
		holder.tv_create_time = (TextView) result
				.findViewById(R.id.tv_create_time);
		holder.tv_video_length = (TextView) result
				.findViewById(R.id.tv_video_length);
		holder.iv_upload = (Button) result.findViewById(R.id.iv_upload);
		holder.iv_delete = (ImageView) result.findViewById(R.id.iv_delete);
		result.setTag(holder);
		return result;
	}

	public static void bindView(final Activity mContext, View view,
			final LocalVideoInfo info, final DeleteCallBack back) {
		// Assumes the view came from createView, since the tag is cast to ViewHolder without a
		// check.
		ViewHolder holder = (ViewHolder) view.getTag();
		//获取视频缩略图  
         Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(info.getVideoPath(),  
                 MediaStore.Video.Thumbnails.MINI_KIND);   
		if (bitmap != null) {
			// A non-negative rotation turns the image to 450 minus that many degrees, so 0 gives
			// 450 (a quarter turn) and 90 gives 360 (upright).
			if(info.getRotation()>=0 ){
				holder.video_thumbnail.setRotation(360 - info.getRotation() +90);
			}
			holder.video_thumbnail.setImageBitmap(bitmap);
		} else {
			// With no thumbnail the rotation is reset so a recycled row doesn't keep the previous
			// item's angle.
			holder.video_thumbnail.setRotation(0);
			holder.video_thumbnail.setImageBitmap(null);
		}

		holder.video_thumbnail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_video_path",
						info.getVideoPath());
				bundle.putString("extra_video_name",
						info.getGamePkg());
				bundle.putString("extra_app_pkgName",
						info.getAppName());
				bundle.putString("extra_video_image", "");
				bundle.putString("extra_from_fragment",
						"LocalVideoListRowAdapter");
				bundle.putInt("extra_video_rotation", info.getRotation());
				FragmentLauncher.startFragment(mContext, VideoPreviewFragment.class, bundle);
			}
		});
		String title = "";

		// Without a stored title the row shows the file name taken from the video path.
		if(TextUtils.isEmpty(info.getTitle())){
			title = FileUtils.getFileName(info.getVideoPath());
		}
		else{
			title = info.getTitle();
		}
		holder.tv_create_time.setText("" + title);
		// Durations of an hour or more get an hour prefix: 3725000 ms gives 1, then ':', then
		// 02:05, i.e. 1:02:05. Zero or negative durations show a string resource instead.
		holder.tv_video_length.setText(info.getDuration() > 0
				? (info.getDuration() >= 3600000 ? info.getDuration() / 3600000 + ":" : "")
						+ sSdf.format(info.getDuration()) : mContext
				.getString(R.string.tv_sdasdasd));

		holder.iv_upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BarrageSettings.getInstance().setCurrentVideo(info);
				// Reset to false before launching, since the flag is static and keeps its value
				// between launches.
				VideoEditFragment.isFromDraft = false;
				Intent intent = new Intent(mContext,
						ArbitraryFragmentActivity.class);
				Bundle data = new Bundle();
				data.putString("extra_video_name",
						info.getAppName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				data.putString("extra_app_pkgName",
						info.getGamePkg());
				
				data.putString("extra_from_fragment",
						"LocalVideoListRowAdapter");
				data.putString("extra_video_path",
						info.getVideoPath());
				data.putInt("extra_video_rotation",
						info.getRotation());
				intent.putExtra(
						ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME,
						VideoEditorFragment.class.getName());
				intent.putExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE, data);
				mContext.startActivity(intent);
				// The hosting Activity is finished after starting the editor, so it is no longer
				// on the back stack.
				mContext.finish();
			}
		});
		holder.iv_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (back != null) {
					back.delete();
				}
			}
		});

	}

	public static class ViewHolder {
		public ImageView video_thumbnail;
		public TextView tv_create_time;
		public TextView tv_video_length;
		public Button iv_upload;
		public ImageView iv_delete;

	}

	public interface DeleteCallBack {
		void delete();
	}
}
