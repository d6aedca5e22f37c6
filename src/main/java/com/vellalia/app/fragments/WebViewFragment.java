/*
 * Shows a web page in a WebView with JavaScript enabled, a progress bar and an optional title.
 * open and openWithTitle put the URL, and the title if given, into the arguments. onCreate reads
 * them back, and onCreateView builds the view and starts loading. Download, page and progress
 * events go to three helper objects, each given this fragment. onPause and onResume are forwarded
 * to the WebView.
 */
package com.vellalia.app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vellalia.app.base.LeyoFragment;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

public class WebViewFragment extends LeyoFragment {

    /**
     * Read from the argument stored under "extra_user".
     */
    private String url;
    private String title;
    /**
     * 打开网页控制类
     */
    private WebView webView;
    ProgressBar progressBar;

    /**
     * A null or empty URL opens nothing. The URL is stored as a Serializable string under
     * "extra_user".
     */
    public static void open(Context activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_user", url);
            FragmentLauncher.startFragment(activity, WebViewFragment.class, bundle);
        }
    }

    /**
     * Same as open, but also stores the title. A null or empty title is stored anyway and later
     * skipped by the isEmpty check in onCreateView.
     */
    public static void openWithTitle(Context activity, String url, String title) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_user", url);
            bundle.putSerializable("extra_title", title);
            FragmentLauncher.startFragment(activity, WebViewFragment.class, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url and title stay null, and loadUrl is then given null.
        if (getArguments() != null) {
            url = (String) getArguments().getSerializable("extra_user");
            title= (String) getArguments().getSerializable("extra_title");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against a container.
        View rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_setting_webview_layout, null);
        progressBar=(ProgressBar)rootView.findViewById(R.id.prb);
        webView = (WebView) rootView.findViewById(R.id.webiview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new WebViewDownloadListener(this));
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        // Loading starts before setupViews and the title, so the page may already be fetching
        // while the title bar is set up.
        webView.loadUrl(url);
        // setTitle is called only after setupViews(rootView) has run.
        setupViews(rootView);
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            // WebView.onPause pauses extra work such as animations while the fragment is paused.
            // onResume below undoes it.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume exists only from Honeycomb (API 11), so older devices skip the call.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
            webView.onResume();
        }
    }

}
