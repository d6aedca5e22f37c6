package com.vellalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;

/**
 * Launcher screen. After a short wait it opens MainActivity for a logged-in user and LoginActivity
 * otherwise, passing an "extra_room_id" on, and closes itself.
 */
public class SplashActivity extends Activity {

    private static final long SPLASH_DELAY_MS = 2000;

    private final Handler handler = new Handler();
    private final Runnable delayRunnable = new SplashDelayRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(delayRunnable, SPLASH_DELAY_MS);
    }

    final void onSplashDelayEnd() {
        Intent intent = AuthManager.getInstance().isLoggedIn()
                ? new Intent(this, MainActivity.class)
                : new Intent(this, LoginActivity.class);
        int roomId = getIntent().getIntExtra("extra_room_id", 0);
        if (roomId != 0) {
            intent.putExtra("extra_room_id", roomId);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Leaving the splash early cancels the pending start.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(delayRunnable);
        super.onDestroy();
    }
}
