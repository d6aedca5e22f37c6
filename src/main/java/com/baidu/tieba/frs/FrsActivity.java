package com.baidu.tieba.frs;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.baidu.adp.base.BdBaseFragmentActivity;
import com.baidu.adp.lib.util.ImageViewer;
import com.baidu.tieba.pb.main.PbFragment;
import com.baidu.tiebasdk.TiebaSDK;

/**
 * Hosts the forum pages. It starts with the thread list of the forum named in the intent; the
 * other pages (thread, write, login) are swapped into the same container by the fragments.
 */
public class FrsActivity extends BdBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TiebaSDK.getLayoutIdByName(this, "tieba_frs_host_activity"));
        if (savedInstanceState == null) {
            int containerId = TiebaSDK.getResIdByName(this, "frs_fragment_container");
            Bundle data = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            data.putInt(FrsFragment.CONTAINER_LAYOUT_ID, containerId);
            FrsFragment fragment = new FrsFragment();
            fragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().add(containerId, fragment, "frs_fragment").commit();
        }
    }

    /**
     * Camera and album results come back to the activity; they are handed to the page that is
     * showing. A picture from the gallery is handed over as the "album_result" the pages read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageViewer.REQUEST_ALBUM && data != null && data.getData() != null && !data.hasExtra("album_result")) {
            String path = pathOf(data.getData());
            if (path != null) {
                data.putExtra("album_result", "{\"chosedFiles\":[{\"filePath\":" + org.json.JSONObject.quote(path) + "}]}");
            }
        }
        Fragment current = getCurrentFragment();
        if (current instanceof com.baidu.tbadk.core.BaseFragment) {
            ((com.baidu.tbadk.core.BaseFragment) current).onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = getCurrentFragment();
        if (current instanceof PbFragment && ((PbFragment) current).keyDownEvent()) {
            return;
        }
        if (current instanceof com.baidu.tbadk.core.BaseFragment) {
            ((com.baidu.tbadk.core.BaseFragment) current).closeFragment();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The file of a picture the gallery returned.
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private Fragment getCurrentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                found = fragment;
            }
        }
        return found;
    }
}
