/*
 * Application subclass that, at startup, registers app-wide services, initializes the chat,
 * recorder and SDK singletons, creates the room manager, and keeps process-wide state in static
 * fields for the rest of the app. The static context is set in onCreate, so getAppContext,
 * getInstance and the image helpers depend on the framework having created the application first.
 * getSystemService answers the keys put into the services map first and hands every other name to
 * the platform. The image helpers build a loader configuration lazily on their first call.
 */
package com.vellalia.app;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.ImageView;

import com.baidu.tiebasdk.TiebaSDK;
import com.vellalia.live.room.RoomManager;
import com.vellalia.app.bean.LeyoConfig;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.camera.IntCallback;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.util.AppUtils;
import com.vellalia.util.ChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.dalsarix.util.RecorderLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AppContext extends MultiDexApplication {
    /**
     * Holds the application itself, assigned in onCreate; getInstance casts it back, so both
     * return null before onCreate has run.
     */
    private static Context context;
    private static ImageLoaderConfiguration imageConfig;
    private static ImageLoaderConfiguration circleImageConfig;
    private static RoomManager serviceManager;
    /**
     * Kept only in memory; getKeySuffix turns a null token into an empty string.
     */
    private static String token;
    private static IntCallback recorder;
    private static LeyoConfig config;
    /**
     * Filled in onCreate by initTabNames with four tab keys in display order; it is public and
     * static, so callers read and can change it directly.
     */
    public static ArrayList<String> tabNames = new ArrayList<>();
    public static String channel = "nie";

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        AppContext.token = token;
    }


    public static Context getAppContext() {
        return context;
    }

    public static AppContext getInstance() {
        return (AppContext) context;
    }

    /**
     * Appended to per-user preference keys: the logged-in user's uid, which AuthManager sets as the
     * token, or "" when nobody is logged in.
     */
    public static String getKeySuffix() {
        return token != null ? token : "";
    }

    /**
     * Per-instance registry consulted by getSystemService; its keys are the service names that
     * callers pass in.
     */
    private HashMap<String, Object> services = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        MultiDex.install(this);
        super.onCreate();
        context = this;
        // Both services are registered before the session refresh below, and getSystemService can
        // return them from this point on.
        services.put(PreferenceService.SERVICE_KEY, new PreferenceService(this));
        services.put("LEYO_AUTH_SERVICE", new AuthManager(this));
        AuthManager.getInstance().refreshSession();
        initTabNames();
        loadAsyncTaskClass();
        TiebaSDK.init(this);
        TiebaSDK.setFrom("yiqiwanshua");
        ChatManager.getInstance().init(this);
        LiveRecorder.getInstance().setHandler();
        serviceManager = new RoomManager(this);

        RecorderLog.enabled = false;
    }


    // preloads AsyncTask on API 16 and below
    private void loadAsyncTaskClass() {
        // Loading the class here, on the main thread, sets up its static members on that thread
        // before any background thread touches it; a ClassNotFoundException is only logged, so
        // startup continues.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class.forName("android.os.AsyncTask");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void initTabNames() {
        tabNames.add("video");
        tabNames.add("tag");
        tabNames.add("web_view");
        tabNames.add("user");
    }

    @Override
    public Object getSystemService(String name) {
        // A key in the services map shadows a platform service of the same name; any other name
        // falls through to the base implementation.
        if (services.containsKey(name)) {
            return services.get(name);
        }
        return super.getSystemService(name);
    }

    public static void displayImage(String url, ImageView iv) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Built once per process on the first call, with library logging turned off at the same
        // time; later calls reuse the stored configuration.
        if (imageConfig == null) {
            imageConfig = AppUtils.createImageLoaderConfig(AppContext.getAppContext());
            L.disableLogging();
        }
        imageLoader.init(imageConfig);
        // Uses the video display options, while displayCircleImage uses the default options.
        imageLoader.displayImage(url, iv, AppUtils.createVideoDisplayOptions());
    }

    public static void displayCircleImage(String url, CircleImageView iv) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Kept apart from imageConfig, though it is built by the same factory.
        if (circleImageConfig == null) {
            circleImageConfig = AppUtils.createImageLoaderConfig(AppContext.getAppContext());
            L.disableLogging();
        }
        imageLoader.init(circleImageConfig);
        imageLoader.displayImage(url, iv, AppUtils.createDefaultDisplayOptions());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static void setRecorder(IntCallback recorder) {
        AppContext.recorder = recorder;
    }

    public static IntCallback getRecorder() {
        return recorder;
    }

    public static RoomManager getServiceManager() {
        return serviceManager;
    }

    public static void setConfig(LeyoConfig config) {
        AppContext.config = config;
    }

    public static LeyoConfig getConfig() {
        // Never returns null: if setConfig has not supplied one, a default config is created on
        // first read and kept for later calls.
        if (config == null) {
            config = new LeyoConfig();
        }
        return config;
    }
}
