// Stand-in for the Rong IMKit's PhotoFragment: shows a photo full size, fetching a remote one into the cache first and reporting where it is.
package io.rong.imkit.tools;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PhotoFragment extends Fragment {
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    /** Shows the thumbnail at once, then the photo; a remote photo is downloaded on a background thread. */
    public void initPhoto(final Uri photo, Uri thumbnail, final PhotoDownloadListener listener) {
        if (thumbnail != null) {
            setImage(thumbnail);
        }
        String scheme = photo.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            show(photo, listener);
            return;
        }
        final File file = new File(getActivity().getCacheDir(), "photo-" + Integer.toHexString(photo.toString().hashCode()));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(photo.toString(), file);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            show(Uri.fromFile(file), listener);
                        } else if (listener != null) {
                            listener.onDownloadError();
                        }
                    }
                });
            }
        }, "PhotoFragment-download").start();
    }

    private void show(Uri local, PhotoDownloadListener listener) {
        setImage(local);
        if (listener != null) {
            listener.onDownloaded(local);
        }
    }

    /** A file is decoded here; other URIs are left to the view. */
    private void setImage(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        } else {
            imageView.setImageURI(uri);
        }
    }

    private static boolean download(String url, File file) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }
}
