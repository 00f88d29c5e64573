/*
 * Does SoundPool work on its own background thread. SoundCommand objects placed on queue are
 * handled one at a time, in arrival order, by run. run keeps the pool id of the loaded click sound
 * in soundIds, and every read or write of that map happens under a lock on the map itself. When
 * the loop ends, whether by command or by interruption, the map is cleared and the pool is
 * released.
 */
package app.quran.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import app.log.AppUtils;
import com.fennedex.quranmoyasar.AzkarActivity;
import com.fennedex.quranmoyasar.R;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class SoundPlayer extends Thread {
    public final Context context;

    public final HashMap soundIds;

    public final LinkedBlockingQueue queue;

    public final SoundPool soundPool;

    public volatile boolean stopped;

    public SoundPlayer(AzkarActivity activity) {
        this.queue = new LinkedBlockingQueue();
        // The arguments allow up to 100 simultaneous streams on the music stream, with a source
        // quality of 0.
        this.soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 0);
        // Only the application context is kept, so the thread holds no reference to the activity
        // passed in.
        this.context = activity.getApplicationContext();
        this.soundIds = new HashMap();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        try {
            // Command types: 1 loads the click sound, 2 plays it, 3 unloads it, 4 stops the thread
            while (!this.stopped) {
                // take() blocks until a command arrives. The loop ends when stopped becomes true,
                // and only command 4 sets it here.
                app.quran.ui.SoundCommand command = (app.quran.ui.SoundCommand) queue.take();

                if (command.type == 4) {
                    this.stopped = true;
                    break;
                }

                Integer soundId = null;

                synchronized (this.soundIds) {
                    soundId = (Integer) this.soundIds.get(R.raw.click);
                }

                // Loading happens at most once; a repeated type 1 while an id is recorded does
                // nothing. SoundPool loads asynchronously, so a play that arrives before loading
                // finishes may be silent.
                if (command.type == 1) {
                    if (soundId == null) {
                        int id = this.soundPool.load(this.context, R.raw.click, 1);

                        synchronized (this.soundIds) {
                            this.soundIds.put(R.raw.click, id);
                        }
                    }
                } else if (command.type == 2) {
                    if (soundId != null) {
                        // Arguments: equal left and right volume from the command, priority 0, no
                        // loop, normal playback rate.
                        this.soundPool.play(soundId, command.volume, command.volume, 0, 0, 1.0F);
                    }
                } else if (command.type == 3) {
                    // An unload with nothing loaded is skipped, so a repeated type 3 does nothing.
                    if (soundId == null) {
                        continue;
                    }

                    this.soundPool.unload(soundId);

                    synchronized (this.soundIds) {
                        this.soundIds.remove(R.raw.click);
                    }
                }
            }
        } catch (InterruptedException ex) {
            // An interrupt during take ends the loop here after it is reported. The cleanup below
            // still runs.
            AppUtils.reportError(ex, false);
        }

        if (this.soundIds != null) {
            synchronized (this.soundIds) {
                this.soundIds.clear();
            }
        }

        if (this.soundPool != null) {
            this.soundPool.release();
        }
    }
}
