/*
 * Forwards handler, init, start, stop and control calls to one RecManager kept in a static field.
 */
package com.vellalia.recorder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dalsarix.api.RecManager;

public class RecService extends Service {

    private static RecService instance;
    private static RecManager recManager;
    private final IBinder binder = new RecBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * On the first call it starts the real service, but the object it returns is built with new,
     * not the one the system creates. Both that object and recManager are static, so later calls
     * reuse them.
     */
    public static RecService getInstance(Context context) {
        if (instance == null) {
            context.startService(new Intent(context, RecService.class));
            instance = new RecService();
            recManager = RecManager.getInst();
        }
        return instance;
    }

    /**
     * Every method throws IllegalStateException until getInstance has set recManager.
     */
    public void setHandler(Handler handler) {
        if (null == recManager)
            throw new IllegalStateException("mRecManager == null");

        recManager.SetHandler(handler);
    }

    public int initRecorder(String filePath, int fileMode, Object extraParams) {
        if (null == recManager)
            throw new IllegalStateException("mRecManager == null");
        return recManager.init(filePath, fileMode, extraParams);
    }

    public int startRecorder() {
        if (null == recManager)
            throw new IllegalStateException("mRecManager == null");
        return recManager.start();
    }

    public int stopRecorder() {
        if (null == recManager)
            throw new IllegalStateException("mRecManager == null");
        return recManager.stop();
    }

    public void controlRecorder(int action, String cmd) {
        if (null == recManager)
            throw new IllegalStateException("mRecManager == null");
        recManager.control(action, cmd);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

}
