/*
 * Runs upload commands one intent at a time on IntentService's single worker thread. onCreate
 * builds the UploadManager with this service as its listener before any intent is handled. Each
 * intent then adds or resumes a task and, except for a resume, asks the manager to check tasks
 * against the service's UploadTaskList. Progress and state changes reported back through the
 * listener are sent on as broadcasts through UploadVideoReceiver's static senders. Intents with an
 * unknown action and no "info" extra are ignored.
 */
package com.vellalia.app.service.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.UploadInfo;
import com.vellalia.app.common.UploadTaskList;

public class UploadVideoService extends IntentService implements UploadListener {

    private UploadManager uploadManager;
    /**
     * One list for the service's whole lifetime, passed to every checkTasks call.
     */
    private UploadTaskList uploadTaskList = new UploadTaskList();

    public UploadVideoService() {
        super("UploadVideoService");
    }

    @Override
    public void onCreate() {
        Log.e("UploadVideoService", "SERVICE START");
        super.onCreate();
        uploadManager = new UploadManager(this);
        uploadManager.setUploadListener(this);
        UploadInitializer.init();
    }

    /**
     * Package-private helper that starts the service with only a check action, using the
     * application context.
     */
    static void startCheckTask() {
        Intent intent = new Intent(AppContext.getInstance(),
                UploadVideoService.class);
        intent.setAction("ACTION_CHECK_TASK");
        AppContext.getInstance().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ("ACTION_START_UPLOADTASK".equals(intent
                .getAction())) {
            String videoPath = intent
                    .getStringExtra("videoPath");
            // The task is added before the check, so the check that follows already sees it.
            uploadManager.addTask(videoPath, intent.getExtras());
            uploadManager.checkTasks(uploadTaskList);
        } else if ("ACTION_CHECK_TASK".equals(intent
                .getAction())) {
            uploadManager.checkTasks(uploadTaskList);
        } else if ("ACTION_RESUME_TASK".equals(intent.getAction())) {
            // A resume does not trigger checkTasks.
            uploadManager.resumeTask(intent.getStringExtra("request_id"));
        } else if (intent.hasExtra("info")) {
            // A whole task handed over by an upload row: a failed one or one whose token expired.
            uploadManager.addTask((UploadInfo) intent.getSerializableExtra("info"));
            uploadManager.checkTasks(uploadTaskList);
        }
    }

    @Override
    public void onUploadProgress(String filepath, double progress) {
        UploadVideoReceiver.sendProgressBroadcast(getApplicationContext(),
                filepath, progress);
    }

    @Override
    public void onUploadChanged(UploadInfo uploadTask,
                                       String filepath) {
        UploadVideoReceiver.sendChangeBroadcast(getApplicationContext(),
                uploadTask, filepath);
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(AppContext.getInstance(),
                UploadVideoService.class);
        context.stopService(intent);
    }

}
