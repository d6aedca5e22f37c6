/*
 * Photo preview screen. It reads the photo and thumbnail URIs from the launching intent and passes
 * them to the chat library's PhotoFragment, and it titles the action bar with the photo preview
 * string.
 */
package com.vellalia.ui;

import android.net.Uri;

import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.widget.LeyoActionbar;
import com.vellalia.recorder.R;

import io.rong.imkit.tools.PhotoFragment;

public class PhotoActivity extends BaseFragmentActivity{
    PhotoFragment photoFragment;
    Uri photoUri;
    Uri thumbnailUri;
    Uri downloadedUri;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_photo);
        photoFragment = (PhotoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.photo_fragment);
        Uri photo = (Uri) getIntent().getParcelableExtra("photo");// 大图
        Uri thumbnailUri = (Uri) getIntent().getParcelableExtra(
                "thumbnail");
        photoUri = photo;
        // Without a photo extra the fragment is never initialised. The thumbnail may be null and
        // is passed on as it is.
        if (photo != null) {
            // PhotoDownloadCallback is given this activity for reporting the download.
            photoFragment.initPhoto(photo, thumbnailUri,
                    new PhotoDownloadCallback(this));
        }
    }

    @Override
    public void onActionbarBound(LeyoActionbar actionbar) {
        super.onActionbarBound(actionbar);
        actionbar.setText(R.string.photo_preview);
    }
}
