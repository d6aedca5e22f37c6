package com.baidu.tbadk.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.tbadk.TbConfig;

import java.io.File;

public final class CameraUtils {
    /**
     * Request code of a camera shot; the result reaches the page's onFragmentResult.
     */
    public static final int REQUEST_CAMERA = 12001;

    private CameraUtils() {
    }

    /**
     * Starts the camera, which saves the photo as cameras/photoName in the SDK's temp folder.
     */
    public static void startCamera(Activity activity, String photoName) {
        File dir = new File(Environment.getExternalStorageDirectory(), TbConfig.getTempDirName() + "/cameras");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, photoName)));
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (android.content.ActivityNotFoundException e) {
            // no camera app on the device
        }
    }
}
