/*
 * Plays one video from the "url" extra in a VideoView, with the "title" extra or a default above
 * it. A cover image from "urlimg" and a status text show while the video loads, and both are
 * hidden once playback can start. An empty url leaves only a message, and a playback error puts
 * the status text back.
 */
package com.cylario.qdxhy.works.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.cylario.qdxhy.R;
import com.squareup.picasso.Picasso;

/*视频播放*/
public class VideoPlayerNewActivity extends AppCompatActivity {
    /**
     * Plays the video at extra "url" in a VideoView, with "title" above it and the cover image
     * "urlimg" shown until playback starts.
     */
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_new);
        String url = getIntent().getStringExtra("url");
        String urlimg = getIntent().getStringExtra("urlimg");
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(title) ? "视频" : title);
        // The back button only closes this screen.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        final ImageView cover = findViewById(R.id.iv_cover);
        // The cover is loaded only when an image address was passed.
        if (!TextUtils.isEmpty(urlimg)) {
            Picasso.get().load(urlimg).into(cover);
        }
        final TextView tvState = findViewById(R.id.tv_state);
        videoView = findViewById(R.id.videoview);
        // The MediaController gives play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        // With no url no listeners are set and nothing is prepared.
        if (TextUtils.isEmpty(url)) {
            tvState.setText("视频地址为空");
            return;
        }
        tvState.setText("视频加载中...");
        // Playback begins only once the player is prepared, and the cover and status are hidden
        // then.
        videoView.setOnPreparedListener(mp -> {
            cover.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
            videoView.start();
        });
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // this status text is the only notice.
        videoView.setOnErrorListener((mp, what, extra) -> {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("视频无法播放");
            return true;
        });
        // Set after both listeners, since preparing begins here and calls them back.
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    protected void onDestroy() {
        // Releases the player; it runs even when no url was given.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
