/*
 * Opens a fragment by launching ArbitraryFragmentActivity, passing the fragment's class name and
 * the argument bundle as extras. The same bundle controls the launch through boolean keys:
 * "noBackStack" and "FLAG_ACTIVITY_NEW_TASK" affect intent flags, and "noAnimation",
 * "ANIMATION_UP" and "ANIMATION_FADE" choose the transition in applyTransition. replaceFragment
 * instead swaps a fragment inside an existing container in the current activity.
 */
package com.vellalia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.vellalia.app.AppContext;
import com.vellalia.app.base.ArbitraryFragmentActivity;
import com.vellalia.recorder.R;

public class FragmentLauncher {

	/**
	 * 开启fragment的简便方式 使用默认动画
	 */
	public static void startFragment(Context context, Class<?> clazz,Bundle args) {
		Intent intent = new Intent(context, ArbitraryFragmentActivity.class);
		// NO_HISTORY means the launched activity is not kept once the user leaves it.
		if (args != null && args.getBoolean("noBackStack")) { intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);}
		// && binds tighter than ||, so this reads as (args asks for a new task) or (context is not
		// an Activity). A non-Activity context needs NEW_TASK to start an activity at all.
		if(args!=null && args.getBoolean("FLAG_ACTIVITY_NEW_TASK") || !(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}	
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME, clazz.getName());
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE, args);
		context.startActivity(intent);
		// overridePendingTransition exists only on Activity, so other contexts get no custom
		// transition.
		if(context instanceof Activity)
			applyTransition((Activity) context,args);
	}

	public static void startFragmentWithFlags(Context context, Class<?> clazz,Bundle args,int flags) {
		Intent intent = new Intent(context, ArbitraryFragmentActivity.class);
		// setFlags replaces all flags with the caller's value. Unlike startFragment, NEW_TASK is
		// not added for a non-Activity context, so the caller's flags must include it in that
		// case.
		intent.setFlags(flags);
		if (args != null && args.getBoolean("noBackStack")) { intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);}
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME, clazz.getName());
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE, args);
		context.startActivity(intent);
		if(context instanceof Activity)
			applyTransition((Activity) context,args);
	}
	
	@SuppressLint("NewApi")
	public static void startFragmentWithTransition(Activity ctx, Class<?> clazz, Bundle args, View sourceView) {
		Intent intent = new Intent(ctx, ArbitraryFragmentActivity.class);
		if (args != null && args.getBoolean("noBackStack")) { intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);}
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME, clazz.getName());
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE, args);
		// The scale-up launch animation needs ActivityOptions, which this path uses only on Jelly
		// Bean or later and only when a source view is given; otherwise it falls back to
		// applyTransition.
		if (sourceView != null && AppUtils.isJellyBeanOrAbove()) {
			int[] startingLocation = new int[2];
			sourceView.getLocationOnScreen(startingLocation);
			ActivityOptions options =
					ActivityOptions.makeScaleUpAnimation(sourceView,startingLocation[0],startingLocation[1],
																sourceView.getWidth(),sourceView.getHeight());
			if (args == null) {
				args = new Bundle();
			}
			// The bundle is put again so the flag reaches the intent even when args started as
			// null and was created just above.
			args.putBoolean("use_activity_animation", true);
			intent.putExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE, args);
			ctx.startActivity(intent, options.toBundle());
		} else {
			ctx.startActivity(intent);
			applyTransition(ctx, args);
		}
	}

	public static void startFragmentForResult(Activity host, Fragment targetFragment, Bundle args, int requestCode){
		// Only the class name of targetFragment is sent, not the instance. The result comes back
		// to host because host starts the activity.
		Intent intent = new Intent(AppContext.getAppContext(), ArbitraryFragmentActivity.class);
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME, targetFragment.getClass().getName());
		intent.putExtra(ArbitraryFragmentActivity.EXTRAS_BUNDLE, args);
		host.startActivityForResult(intent, requestCode);
		applyTransition(host,args);
	}
	/**	 
	 * 设置Activity切换动画. 
	 */
	public static void applyTransition(Activity context,Bundle args){
		boolean	noAnimation = false;
		boolean	useAnimationFromTop = false;
		boolean animationFade = false;
		if(args!=null){ 
			noAnimation = args.getBoolean("noAnimation");
			useAnimationFromTop = args.getBoolean("ANIMATION_UP");
			animationFade = args.getBoolean("ANIMATION_FADE");
		}
		if(noAnimation){
			context.overridePendingTransition(R.anim.no_anim,R.anim.no_anim);
		}else if(useAnimationFromTop){
			context.overridePendingTransition(R.anim.playlist_down_in, R.anim.playlist_slide_out);
		}else if (animationFade){
			context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else{
			context.overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		}
	}

	public static void replaceFragment(int containerId,FragmentManager fm, Fragment replaceFragment,Bundle args) {
		FragmentTransaction ft = fm.beginTransaction();
		if(args!=null){
			replaceFragment.setArguments(args);
		}
		ft.replace(containerId, replaceFragment, replaceFragment.getClass().getName());
		// commitAllowingStateLoss avoids an exception when state is already saved, at the cost of
		// the change possibly being lost on restore. executePendingTransactions applies the
		// replacement now, so the fragment can be found by its class-name tag as soon as this
		// returns.
		ft.commitAllowingStateLoss();
		fm.executePendingTransactions();
	}

}
