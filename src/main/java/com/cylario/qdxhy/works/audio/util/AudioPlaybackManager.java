/*
 * Keeps one shared MediaPlayer for the app. Starting a sound first finishes the current one, then
 * prepares the new player asynchronously and starts it once prepared. Every end of playback goes
 * through finish: completion, error, stop or a failed setup. finish clears the current player and
 * listener before it tells the listener.
 */
package com.cylario.qdxhy.works.audio.util;

import android.media.MediaPlayer;

import com.cylario.qdxhy.util.LogUtil;

/**
 * Plays one sound (local path or URL) at a time and reports start, stop and completion on the
 * main thread.
 */
public class AudioPlaybackManager {

    public interface OnPlayingListener {
        void onStart();

        void onStop();

        void onComplete();
    }

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static AudioPlaybackManager instance;
    private MediaPlayer player;
    private OnPlayingListener listener;
    /**
     * True only between pauseAudio and resumeAudio, so resumeAudio does not restart a player that
     * was never paused.
     */
    private boolean paused;

    public static synchronized AudioPlaybackManager getInstance() {
        if (instance == null) {
            instance = new AudioPlaybackManager();
        }
        return instance;
    }

    public void playAudio(String url, OnPlayingListener onPlayingListener) {
        // The previous sound's listener gets onStop here, before the new listener replaces it.
        stopAudio();
        listener = onPlayingListener;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(url);
            mp.setOnPreparedListener(p -> {
                p.start();
                // onStart fires after preparation, not when playAudio returns.
                if (listener != null) listener.onStart();
            });
            mp.setOnCompletionListener(p -> finish(mp, true));
            mp.setOnErrorListener((p, what, extra) -> {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener. Errors reach the listener as onComplete.
                finish(mp, true);
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            LogUtil.printE("AudioPlayback", e.toString());
            // A bad data source ends at once and is reported as a completion.
            finish(mp, true);
        }
    }

    /** Stops the sound playing now; its listener gets onStop. */
    public void stopAudio() {
        if (player != null) {
            finish(player, false);
        }
    }

    /** Pauses the sound playing now (util.MediaManager, when its screen pauses). */
    public void pauseAudio() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    /** Goes on with a sound paused by pauseAudio. */
    public void resumeAudio() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    private void finish(MediaPlayer mp, boolean completed) {
        // Callbacks from a player that has already been replaced or finished are ignored, so a
        // late completion cannot end the newer sound.
        if (mp != player) return;
        paused = false;
        OnPlayingListener l = listener;
        // Fields are cleared before the listener runs. A listener that starts another sound from
        // its callback therefore keeps that new player.
        player = null;
        listener = null;
        try {
            mp.release();
        } catch (Exception ignored) {
        }
        if (l != null) {
            if (completed) l.onComplete();
            else l.onStop();
        }
    }

    /** Length of a sound file in ms, or 0 when it cannot be read. */
    public static int getDuration(String path) {
        // Uses a separate synchronous player, so reading a length does not touch the sound playing
        // now. That player is released on every path.
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            return mp.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            mp.release();
        }
    }
}
