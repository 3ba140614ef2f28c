/*
 * Starts a voice recording at once and shows a dialog that stays up until the user picks Done or
 * Cancel. The recorder writes an AMR file into the cache directory. Done stops it and, if audio
 * was captured, posts the file path on EventBus; otherwise it deletes the file. Cancel always
 * stops and deletes. The dismiss listener runs after either button and hides the host activity's
 * vw_cover view.
 */
package com.cylario.qdxhy.works.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.view.View;

import com.cylario.qdxhy.R;
import com.cylario.qdxhy.util.LogUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * Records a voice note with MediaRecorder in a small dialog. "完成" posts
 * MainThreadEvent(200029, path); "取消" throws the recording away. Closing it takes away the cover
 * (vw_cover) a report screen put over its form while the recorder is open.
 */
public class AudioRecordJumpUtil {
    /**
     * The what code of the MainThreadEvent posted for a finished recording. Subscribers match on
     * this value.
     */
    public static final int WHAT_AUDIO_RECORDED = 200029;

    public static void startRecordAudio(Context context) {
        // The external cache is preferred. The internal cache is used when getExternalCacheDir
        // returns null.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // A timestamped name such as audio_<millis>.amr gives each recording its own file.
        final File file = new File(dir, "audio_" + System.currentTimeMillis() + ".amr");
        final MediaRecorder recorder = new MediaRecorder();
        boolean started;
        try {
            // MediaRecorder needs the source, format, encoder and output file set in this order
            // before prepare and start. Any failure, such as a missing microphone permission,
            // lands in the catch.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            started = true;
        } catch (Exception e) {
            LogUtil.printE("AudioRecord", e.toString());
            started = false;
        }
        // Copied into a final local so the button lambdas can use it.
        final boolean recording = started;
        new AlertDialog.Builder(context)
                .setTitle("录音")
                .setMessage(recording ? "正在录音..." : "无法录音，请检查录音权限")
                .setCancelable(false)
                .setPositiveButton("完成", (dialog, which) -> {
                    if (stop(recorder, recording)) {
                        EventBus.getDefault().post(new MainThreadEvent(WHAT_AUDIO_RECORDED, file.getAbsolutePath()));
                    } else {
                        // Nothing usable was captured, so the file is removed and no event is
                        // posted.
                        file.delete();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    stop(recorder, recording);
                    file.delete();
                })
                .setOnDismissListener(dialog -> {
                    // Only an Activity context can hold the cover view. With any other context
                    // nothing is hidden.
                    View cover = context instanceof Activity ? ((Activity) context).findViewById(R.id.vw_cover) : null;
                    if (cover != null) {
                        cover.setVisibility(View.GONE);
                    }
                })
                .show();
    }

    /** Stops and releases the recorder; false when nothing usable was recorded. */
    private static boolean stop(MediaRecorder recorder, boolean recording) {
        // A recorder that never started is only released, not stopped, and the method returns
        // false.
        boolean ok = recording;
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no data was captured
                ok = false;
            }
        }
        // Released in every case, so the recorder cannot be reused after this call.
        recorder.release();
        return ok;
    }
}
