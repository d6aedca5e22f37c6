/*
 * Probes window focus with a temporary overlay and opens the app's permission or notification
 * settings screen chosen by device brand. showFocusOverlay adds a zero-size FocusOverlayView and
 * posts an OverlayRemovalTask 100 ms later on one shared Handler. A focus change cancels that
 * timeout and reports true; otherwise the timeout removes the view and reports false. Every
 * settings launch goes through startIntentIfResolvable, which requires an Activity context.
 */
package com.vellalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class SystemSettingsHelper {
	
	/**
	 * 检测当前window是否有Focus
	 */
	public static boolean showFocusOverlay(Context ctx, final ResultCallback callback) {
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null) return false;
		
		LayoutParams params = new LayoutParams();
		// A system-alert window needs the overlay permission, and addView fails with an exception
		// this method does not catch. FLAG_NOT_TOUCHABLE and a 0×0 size keep the overlay from
		// showing or taking touches.
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		params.flags = LayoutParams.FLAG_NOT_TOUCHABLE;
		params.width = 0;
		params.height = 0;

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread.
		final Handler handler = new Handler();
		final WindowManager windowManager = wm;
		final View focusCheckingView = new FocusOverlayView(ctx, handler, windowManager, callback);
		wm.addView(focusCheckingView, params);
		handler.postDelayed(new OverlayRemovalTask(wm, focusCheckingView, handler, callback), 100);
		return true;
	}
	
	public static boolean isHuaweiOrHonor() {
		String brand = Build.BRAND;
		return brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor");
	}

	public static void openPermissionSettings(Context ctx) {		
		// Huawei and Honor share one screen. Brands not listed get the standard app-details page
		// for this package.
		switch (Build.BRAND.toLowerCase()) {
		case "huawei":
			openHuaweiNotificationSettings(ctx);
			break;
		case "honor":
			openHuaweiNotificationSettings(ctx);
			break;
		case "xiaomi":
			openMiuiPermissionSettings(ctx);
			break;
		case "meizu":
			openMeizuSecuritySettings(ctx);
			break;
		default:
			Uri packageURI = Uri.parse("package:" + ctx.getApplicationInfo().packageName);
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
			startIntentIfResolvable(ctx, intent);
			break;
		}		
	}

	private static void openHuaweiNotificationSettings(Context ctx) {
		Intent intent = new Intent();  
		intent.setClassName("com.huawei.systemmanager",  
          "com.huawei.notificationmanager.ui.NotificationManagmentActivity");  
		startIntentIfResolvable(ctx, intent);
	}

	private static void openMeizuSecuritySettings(Context ctx) {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");  
		intent.putExtra("packageName", ctx.getPackageName());
		startIntentIfResolvable(ctx, intent);
	}
	
	private static String getMiuiVersion() {
		String line;
		BufferedReader input = null;
		try {
			// Reads the MIUI version property through a shell command and keeps only the first
			// line, for example "V6". It is null when there is no output and "UNKNOWN" on
			// IOException.
			Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return "UNKNOWN";
		}
		return line;
	}
	
	private static void openMiuiPermissionSettings(Context ctx) {
		String miuiVersion = getMiuiVersion();
		Intent intent = null;
		// V5 uses the standard app-details page, and V6 or V7 use the MIUI permission editor. Any
		// other version leaves intent null, so nothing opens and no toast is shown.
		if ("V5".equals(miuiVersion)) {
			Uri packageURI = Uri.parse("package:" + ctx.getApplicationInfo().packageName);
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
		} else if ("V6".equals(miuiVersion) || "V7".equals(miuiVersion)) {
			intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", ctx.getPackageName());
		}		
		startIntentIfResolvable(ctx, intent);
	}
	
	/**
	 * Returns true only when the activity was started. A null intent returns false silently. An
	 * unresolvable intent shows a toast and returns false. A resolvable intent with a non-Activity
	 * context throws IllegalArgumentException.
	 */
	private static boolean startIntentIfResolvable(Context ctx, Intent intent) {
		if (intent != null) {
			List<ResolveInfo> list =
					ctx.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
			if (list.size() > 0) {
				if (ctx instanceof Activity) {
					ctx.startActivity(intent);
					return true;
				}
				throw new IllegalArgumentException("should use activity context");
			}
			ToastUtils.showToast(AppContext.getAppContext(), ctx.getString(R.string.open_app_setting_failed));
		}
		return false;
	}
	
	public static interface ResultCallback {
		
		/**
		 * Called with true when the overlay saw a focus change, or false when the 100 ms timeout
		 * ran first.
		 */
		public void onResult(boolean focused); 
		
	}
	
}
