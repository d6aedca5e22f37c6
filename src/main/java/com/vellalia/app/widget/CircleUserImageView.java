package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.User;

/**
 * Round user avatar that also marks a certified user with a small "V" badge in its lower right
 * corner.
 */
public class CircleUserImageView extends CircleImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleUserImageView(Context context) {
        super(context);
        initBadge();
    }

    public CircleUserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadge();
    }

    public CircleUserImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBadge();
    }

    private void initBadge() {
        badgePaint.setColor(Color.parseColor("#f9bd2c"));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setFakeBoldText(true);
    }

    /**
     * Shows the given picture and the badge of the given user.
     */
    public void setAvatar(User user, String url) {
        setBadge(user, url);
        AppContext.displayCircleImage(url, this);
    }

    /**
     * Updates the badge from the user. A user without an avatar shows the fallback picture.
     */
    public void setBadge(User user, String fallbackUrl) {
        certified = user != null && "certificated".equals(user.getType());
        if (user == null || TextUtils.isEmpty(user.getAvatar())) {
            AppContext.displayCircleImage(fallbackUrl, this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (certified) {
            // The badge is a quarter of the view's smaller side, sitting on the lower right.
            float size = Math.min(getWidth(), getHeight()) / 4f;
            float cx = getWidth() - size / 2f;
            float cy = getHeight() - size / 2f;
            canvas.drawCircle(cx, cy, size / 2f, badgePaint);
            badgeTextPaint.setTextSize(size * 0.7f);
            canvas.drawText("V", cx, cy - (badgeTextPaint.ascent() + badgeTextPaint.descent()) / 2f, badgeTextPaint);
        }
    }
}
