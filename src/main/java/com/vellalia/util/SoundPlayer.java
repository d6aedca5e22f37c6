/*
 * Plays short named sound effects one at a time through a single-stream SoundPool. playSound
 * appends a name to a queue and posts message 1, and SoundHandler then calls playNext. playNext
 * polls every second until every sample has loaded and no sound is playing. Each started sound
 * holds the player for a fixed two seconds before PlayCompleteTask drops it from the queue, and
 * release tears everything down.
 */
package com.vellalia.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.vellalia.recorder.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundPlayer {

    private static final String TAG = SoundPlayer.class.getSimpleName();

    private static SoundPlayer instance;

    private SoundPool soundPool;
    /**
     * Static and replaced on every getInstance call; loadSounds uses whichever Context was passed
     * last.
     */
    private static Context context;

    List<String> queue = new ArrayList<>();

    static Map<String, Integer> soundResources = new HashMap<>();
    /**
     * Maps each sound name to the sample id that SoundPool.load returned; it is filled lazily on
     * the first playSound.
     */
    private ConcurrentHashMap<String, Integer> soundIds = new ConcurrentHashMap<>();

    private Handler handler = new SoundHandler(this);
    boolean playing = false;
    private boolean released = false;
    int loadedCount = 0;
    boolean ready = false;

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer();
        }

        if (CollectionUtils.isEmpty(soundResources)) {
            initResources();
        }

        SoundPlayer.context = context;

        return instance;
    }

    public void playSound(String fileName) {
        // Called for its side effect: the first call loads every sample, so readiness can start
        // counting.
        getSoundIds();

        if (queue == null) {
            queue = new ArrayList<>();
        }
        queue.add(fileName);

        handler.sendEmptyMessage(1);

    }

    void playNext() {
        if (released) {
            return;
        }

        // If the player is not ready or is still playing, the same message is retried 1000 ms
        // later, so a queued name waits rather than being dropped.
        if (ready && !playing) {
            if (!CollectionUtils.isEmpty(queue)) {
                String fileName = queue.get(0);
                int id = 0;
                if (soundIds.containsKey(fileName)) {
                    // play returns 0 when it fails, so an id of 0 means the sound never started.
                    id = getSoundPool().play(getSoundIds().get(fileName), 1, 1, 0, 0, 1);
                }
                if (id != 0) {
                    playing = true;
                    handler.postDelayed(new PlayCompleteTask(this), 2000);
                } else {
                    // A name with no loaded sample, or whose play failed, is dropped at once, and
                    // the next name is tried immediately.
                    queue.remove(0);
                    handler.sendEmptyMessage(1);
                }
            }
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private Map<String, Integer> getSoundIds() {

        if (CollectionUtils.isEmpty(soundIds)) {
            loadSounds();
        }

        return soundIds;
    }

    public void loadSounds() {
        if (soundIds == null) {
            soundIds = new ConcurrentHashMap<>();
        }
        for (Map.Entry<String, Integer> entry : soundResources.entrySet()) {
            soundIds.put(entry.getKey(), getSoundPool().load(context, entry.getValue(), 1));
        }

    }

    private SoundPool getSoundPool() {
        if (soundPool == null) {
            // At most one stream plays at a time. The load listener is attached before any sample
            // is loaded, so no completion is missed.
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
            soundPool.setOnLoadCompleteListener(loadListener);
        }
        return soundPool;
    }

    private SoundPool.OnLoadCompleteListener loadListener = new SoundLoadListener(this);

    /**
     * After release, playNext on this object returns at once, and the next getInstance builds a
     * fresh player.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = null;
        if (!CollectionUtils.isEmpty(soundResources)) {
            soundResources.clear();
        }
        soundResources = null;

        if (!CollectionUtils.isEmpty(soundIds)) {
            soundIds.clear();
        }
        soundIds = null;

        if (queue != null) {
            queue.clear();
        }
        queue = null;
        loadedCount = 0;
        released = true;
        instance = null;
    }

    private static void initResources() {
        if (CollectionUtils.isEmpty(soundResources)) {
            soundResources = new HashMap<>();
            soundResources.put("guzhang", R.raw.guzhang);
            soundResources.put("daocai", R.raw.daocai);
            soundResources.put("koushao", R.raw.koushao);

            soundResources.put("mea", R.raw.memeda);
        }

    }

}
