/*
 * Builds game-list rows with a title, an icon and a download button. create tags the row with a
 * ViewHolder, and bindView fills it and wires the button. A click starts a download of the game's
 * URL, or shows an error toast when that URL is missing.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Games;
import com.vellalia.app.cache.DownloadHelper;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.vellalia.recorder.R;

public class GameCenterRowAdapter {
	public static class ViewHolder {
		TextView btn_down;
		TextView tv_title;
		ImageView iv_game_icon;
	}

	public static View create(Context context) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.game_center_itme, null);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.btn_down = (TextView) convertView
				.findViewById(R.id.btn_down);
		viewHolder.tv_title = (TextView) convertView
				.findViewById(R.id.tv_title);
		viewHolder.iv_game_icon = (ImageView) convertView
				.findViewById(R.id.iv_game_icon);

		convertView.setTag(viewHolder);

		return convertView;
	}

	public static void bindView(View convertView,
			final Games.GamesEntity game_channel, final Context context) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tv_title.setText(game_channel.getTitle());
		AppContext.displayImage(game_channel.getPic_url(), holder.iv_game_icon);
		// The game is stored on the button itself, so the click handler reads the entity bound
		// last even after the row is recycled for another game.
		holder.btn_down.setTag(game_channel);
		holder.btn_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Games.GamesEntity game_channel = (Games.GamesEntity) v.getTag();
				// A null tag, or a download URL that StringUtils.isValid rejects, shows an error
				// toast instead of starting a download.
				if (game_channel != null
						&& StringUtils.isValid(game_channel.getDownload_url())) {
					DownloadHelper.getInstance().startDownload(
							game_channel.getDownload_url());
				} else {
					ToastUtils.showToast(context, "下载地址出错");
				}
			}
		});
	}
}
