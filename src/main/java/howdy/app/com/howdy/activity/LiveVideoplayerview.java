/*
 * Plays the video whose address arrives in the "url" extra, using GiraffePlayer's VideoView.
 * Playback starts as soon as onCreate sets the path, and the activity keeps no other playback
 * state.
 */
package howdy.app.com.howdy.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import howdy.app.com.howdy.R;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

public class LiveVideoplayerview extends AppCompatActivity {
    GiraffePlayer player;
    VideoView videoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_videoplayerview);

        String urdetailview = getIntent().getStringExtra("url");
        Log.e("urldetailview",urdetailview);
        videoView = (VideoView) findViewById(R.id.video_view);




        videoView
                .setVideoPath(urdetailview)
                .getPlayer()
                .start();


    }
}
