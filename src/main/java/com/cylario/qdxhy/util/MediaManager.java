/*
 * Static facade that forwards pause, resume and stop to the shared AudioPlaybackManager instance.
 * Screens can tie playback to their own lifecycle callbacks without holding the player.
 */
package com.cylario.qdxhy.util;

import com.cylario.qdxhy.works.audio.util.AudioPlaybackManager;

/** Lifecycle of the sound a report screen is playing (played through AudioPlaybackManager). */
public class MediaManager {

    public static void pause() {
        AudioPlaybackManager.getInstance().pauseAudio();
    }

    public static void resume() {
        AudioPlaybackManager.getInstance().resumeAudio();
    }

    /** Stops the sound when the screen goes away. */
    public static void release() {
        AudioPlaybackManager.getInstance().stopAudio();
    }
}
