package com.vellalia.app.cache;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.vellalia.app.util.TimeUtil;

import java.io.File;

/**
 * Gets a picture from the camera or the gallery and crops it. Results come back to the
 * activity's onActivityResult with request code 1 (camera), 4 (gallery) or 7 (crop).
 */
public class AvatarPicker {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 4;
    public static final int REQUEST_CROP = 7;

    private final Activity activity;

    public AvatarPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * The file the camera writes its picture to, read back by the crop step.
     */
    public static Uri getCaptureUri() {
        return Uri.fromFile(new File(TimeUtil.appDir, "capture.jpg"));
    }

    public void takePhoto() {
        new File(TimeUtil.appDir).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri());
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void selectFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Crops source to width x height and saves the result as dir/fileName.
     */
    public static void startCrop(Activity activity, Uri source, int width, int height, String dir, String fileName) {
        File outDir = new File(dir);
        outDir.mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outDir, fileName)));
        intent.putExtra("outputFormat", "PNG");
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
