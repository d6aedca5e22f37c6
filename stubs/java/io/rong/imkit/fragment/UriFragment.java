// Stand-in for the Rong IMKit's UriFragment: a fragment set up from a rong:// conversation URI (its own, or its activity's intent data) once its view exists.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class UriFragment extends Fragment implements Handler.Callback {
    private Uri uri;
    private Handler handler;
    private boolean viewCreated;

    public Uri getUri() {
        return uri;
    }

    /** Set up again at once when the view already exists, else when it is made. */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (viewCreated) {
            initFragment(uri);
        }
    }

    /** A main-thread handler whose messages go to handleMessage. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), this);
        }
        return handler;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (uri == null && getActivity() != null) {
            uri = getActivity().getIntent().getData();
        }
        initFragment(uri);
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    protected abstract void initFragment(Uri uri);

    /** True when the fragment used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
