/*
 * A text row that plays its AudioEntity through the shared AudioPlaybackManager. The playing flag
 * drives the label. A tap that starts playback sets it, and the manager's onStop or onComplete
 * callback clears it. That includes the case where another row starts a sound and the manager
 * stops this one.
 */
package com.cylario.qdxhy.works.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.support.v7.widget.AppCompatTextView;

import com.cylario.qdxhy.works.audio.entity.AudioEntity;
import com.cylario.qdxhy.works.audio.util.AudioPlaybackManager;

/**
 * A recorded sound as one row: a tap plays it, a second tap stops it.
 */
public class CommonSoundItemView extends AppCompatTextView {
    private AudioEntity sound;
    /**
     * Mirrors whether this row's sound is the one the manager is playing.
     */
    private boolean playing;

    public CommonSoundItemView(Context context) {
        this(context, null);
    }

    public CommonSoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(v -> toggle());
    }

    public void setSoundData(AudioEntity entity) {
        sound = entity;
        // A new entity always starts with the stopped label.
        playing = false;
        show();
    }

    public void clearData() {
        if (playing) AudioPlaybackManager.getInstance().stopAudio();
        sound = null;
        setText("");
    }

    private void toggle() {
        if (sound == null) return;
        if (playing) {
            // The flag is not changed here. stopAudio calls this row's onStop, which resets the
            // label.
            AudioPlaybackManager.getInstance().stopAudio();
            return;
        }
        playing = true;
        show();
        AudioPlaybackManager.getInstance().playAudio(sound.getUrl(), new AudioPlaybackManager.OnPlayingListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                playing = false;
                show();
            }

            @Override
            public void onComplete() {
                playing = false;
                show();
            }
        });
    }

    private void show() {
        // For example, an entity with duration 12 reads "▶ 播放  12″" while stopped.
        if (sound != null) setText((playing ? "■ 停止  " : "▶ 播放  ") + sound.getDuration() + "″");
    }
}
