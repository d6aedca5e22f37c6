package com.vellalia.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Hosts any fragment: FragmentLauncher passes the fragment's class name and its arguments as
 * extras, and the fragment fills the whole content area.
 */
public class ArbitraryFragmentActivity extends BaseFragmentActivity {

    public static final String EXTRAS_FRAGMENT_CLASS_NAME =
            "com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME";
    public static final String EXTRAS_BUNDLE =
            "com.vellalia.activity.ArbitraryFragmentActivity.EXTRAS_BUNDLE";

    private Fragment fragment;

    @Override
    protected void initContentView() {
        fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // After a configuration change the fragment manager has already restored the fragment.
        if (fragment == null) {
            String className = getIntent().getStringExtra(EXTRAS_FRAGMENT_CLASS_NAME);
            Bundle args = getIntent().getBundleExtra(EXTRAS_BUNDLE);
            fragment = Fragment.instantiate(this, className, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, className)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the fragment's own startActivityForResult carry its index in the upper 16 bits
        // and were already delivered by super; the rest came from calls made on this activity.
        if (fragment != null && (requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A fragment that is a ConditionCheck handles the back key itself when its check() is true.
     */
    @Override
    public void onBackPressed() {
        if (fragment instanceof ConditionCheck && ((ConditionCheck) fragment).check()) {
            return;
        }
        super.onBackPressed();
    }
}
