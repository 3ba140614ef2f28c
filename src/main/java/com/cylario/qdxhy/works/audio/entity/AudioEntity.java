/*
 * Plain holder for a sound's location and length. CommonSoundItemView reads it to play the sound
 * and to show its duration in the row text.
 */
package com.cylario.qdxhy.works.audio.entity;

/**
 * A recorded or remote sound: its path or URL and its length in seconds.
 */
public class AudioEntity {
    private String url;
    /**
     * Stays 0 until setDuration is called.
     */
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
