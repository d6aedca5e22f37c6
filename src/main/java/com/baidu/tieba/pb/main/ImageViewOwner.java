/*
 * Adds a star image at the given margins in the page container and animates it 60 px up while it
 * fades out over 600 ms. A RemoveImageViewRunnable is posted with the same 600 ms delay, so the
 * view leaves once the animation ends.
 */
package com.baidu.tieba.pb.main;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a star rising over the praise button; the view is removed when the animation is over.
 */
final class ImageViewOwner {
    final PbView pbView;

    ImageViewOwner(PbView pbView) {
        this.pbView = pbView;
    }

    void showPraiseStar(int x, int y) {
        ImageView star = new ImageView(pbView.context);
        star.setImageResource(android.R.drawable.star_on);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        pbView.container.addView(star, params);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -60));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(600);
        star.startAnimation(animation);
        // The delay matches the animation's duration; until the runnable runs, the star stays in
        // the container.
        pbView.container.postDelayed(new RemoveImageViewRunnable(this, star), 600);
    }
}
