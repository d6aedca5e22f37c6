package com.vellalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioRecord;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;

import com.dalsarix.api.RecManager;
import com.vellalia.app.service.ChatService;
import com.vellalia.app.widget.FloatBoardView;
import com.vellalia.recorder.R;
import com.vellalia.recorder.camera.CameraFloatView;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.recorder.services.FloatWindowService;
import com.vellalia.recorder.services.RecorderService;
import com.vellalia.recorder.services.RotateListener;
import com.vellalia.recorder.widget.FloatPanelView;
import com.vellalia.recorder.widget.RecorderView;
import com.vellalia.ui.LivingActivity;
import com.vellalia.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support for the screen-capture live: the device pieces the host lacks, the
 * app's services run as the system runs them, and LivingActivity opened from Main.
 */
public final class ScreenLive {

    /**
     * The device's microphone: silence, read at its pace. Replaces Robolectric's own AudioRecord
     * shadow, whose minimum buffer size leaves out the channel count, so that stereo at 44.1 kHz
     * (what the app asks for) gets a size AudioRecord itself refuses.
     */
    @Implements(AudioRecord.class)
    public static class Microphone {
        @RealObject
        private AudioRecord record;

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return sampleRate / 10 * 2 * channelCount;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_direct_buffer(Object buffer, int size, boolean isBlocking) throws InterruptedException {
            Thread.sleep(size * 1000L / (record.getSampleRate() * record.getChannelCount() * 2));
            return size;
        }
    }

    private static final List<Class<? extends Service>> SERVICES = Arrays.asList(RecorderService.class,
            FloatWindowService.class, ChatService.class, RotateListener.class);

    public final Application app = RuntimeEnvironment.getApplication();
    public final File rtmpOut;
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    /** Before the app starts: the RTMP stand-in's file, the system's capture dialog, the bound services. */
    public ScreenLive() throws IOException {
        TestServer.get();
        // A new process: Robolectric keeps static state from test to test, so the recorder's
        // per-process singletons start over.
        for (Class<?> type : Arrays.asList(RecorderController.class, FloatPanelView.class, RecorderView.class,
                CameraFloatView.class, LiveRecorder.class, FloatBoardView.class)) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(LiveRecorder.class, "recManager", null);
        ReflectionHelpers.setStaticField(RecManager.class, "mRecMgr", null);
        rtmpOut = File.createTempFile("rtmp", ".out");
        rtmpOut.deleteOnExit();
        System.setProperty("rtmp.stub.out", rtmpOut.getPath());
        Intent capture = app.getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
        ResolveInfo dialog = new ResolveInfo();
        dialog.activityInfo = new ActivityInfo();
        dialog.activityInfo.packageName = capture.getComponent().getPackageName();
        dialog.activityInfo.name = capture.getComponent().getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, dialog);
        // The device's AAC encoder: Robolectric's default codec has output buffers smaller than a
        // read of the microphone; here each read of samples comes out as one packet.
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(32768, 32768, (in, out) -> out.put(in)));
        // The app targets SDK 22, for which the device asks no MediaProjection callback before
        // capture; Robolectric does not tie that change to the target SDK.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(), Collections.singleton(269849258L)));
        bindable(RecorderService.class, ((RecorderService) service(RecorderService.class, null).get()).binder);
        bindable(FloatWindowService.class, ((FloatWindowService) service(FloatWindowService.class, null).get()).onBind(null));
    }

    public void close() {
        Compatibility.clearOverrides();
    }

    private void bindable(Class<?> type, IBinder binder) {
        ComponentName name = new ComponentName(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), name, binder);
    }

    private ServiceController<?> service(Class<? extends Service> type, Intent intent) {
        return services.computeIfAbsent(type.getName(), k -> Robolectric.buildService(type, intent).create());
    }

    /** Hands the services the app started their start commands, as the system does. */
    public void runServices() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            for (Class<? extends Service> type : SERVICES) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    service(type, i).withIntent(i).startCommand(0, 1);
                }
            }
        }
    }

    /** Waits, running the services and letting the app's clock keep pace, until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long[] last = {System.currentTimeMillis()};
        TestServer.waitUntil(what, () -> {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last[0], TimeUnit.MILLISECONDS);
            last[0] = now;
            runServices();
            return condition.getAsBoolean();
        });
    }

    /** Main's living-status icon opens LivingActivity. */
    public LivingActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_living_status).performClick();
        LivingActivity living = Robolectric.buildActivity(LivingActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // the app's task, as the system lists it
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = living.getTaskId();
        task.topActivity = living.getComponentName();
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        while (shadowOf(living).getNextStartedActivityForResult() != null) {
            // Main's start of LivingActivity is listed there too
        }
        return living;
    }

    /**
     * Types the title, taps start and allows the screen capture; returns once the screen shows the
     * live and the float window is up.
     */
    public void start(LivingActivity living, String title) {
        ((EditText) living.findViewById(R.id.et_title)).setText(title);
        living.findViewById(R.id.start_live).performClick();
        waitUntil("capture request", () -> shadowOf(living).peekNextStartedActivityForResult() != null);
        shadowOf(living).receiveResult(shadowOf(living).getNextStartedActivityForResult().intent, Activity.RESULT_OK, grant());
        waitUntil("living", () -> living.findViewById(R.id.layout_started).getVisibility() == View.VISIBLE
                && RecorderController.getInstance().isPanelCreated());
    }

    /** What the RTMP stand-in was sent, as it wrote it down. */
    public String rtmpText() {
        try {
            return new String(Files.readAllBytes(rtmpOut.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the system's capture dialog hands back when the user allows it: a projection grant. */
    private static Intent grant() {
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                        method.getName().equals("applyVirtualDisplayFlags") ? args[0]
                                : method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? Integer.valueOf(-1) : null);
        Binder binder = new Binder();
        binder.attachInterface(projection, IMediaProjection.class.getName());
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder);
    }
}
