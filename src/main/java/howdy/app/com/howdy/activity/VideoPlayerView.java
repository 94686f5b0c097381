/*
 * Plays a video full screen from the "url" intent extra, with the platform MediaController. A
 * cancelable loading dialog stays up until the player is prepared. Back and destroy both stop
 * playback.
 */
package howdy.app.com.howdy.activity;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import howdy.app.com.howdy.R;

public class VideoPlayerView extends AppCompatActivity {
    private VideoView videoView;
    private MediaController mediaController;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_videoview);


        videoView = (VideoView) findViewById(R.id.videoView);


        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Requires a theme with an action bar, because getSupportActionBar returns null otherwise.
        getSupportActionBar().hide();
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        progressDialog = ProgressDialog.show(this, "", "Loading Video...", true);
        progressDialog.setCancelable(true);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation finishing ends the loading state and starts playback.
                progressDialog.dismiss();
                videoView.start();
            }
        });
        // Called before preparation, start only records the intent to play, and playback begins
        // once the player is prepared.
        videoView.start();
    }

    @Override
    public void onBackPressed() {


        progressDialog.dismiss();
        videoView.stopPlayback();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The dialog may already be dismissed by onPrepared or by back navigation, so it is only
        // dismissed while still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the default handling runs. This is called only if the manifest declares the changes
        // this activity handles itself.
        super.onConfigurationChanged(newConfig);

    }

}
