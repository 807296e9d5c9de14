/*
 * Records voice clips with a press-to-record button and lists them, playing a clip with a frame
 * animation when its row is tapped. Each finished recording becomes a RecorderBean appended to
 * recorders, which the adapter displays. AudioPlayer playback follows the activity lifecycle,
 * pausing, resuming and releasing along with it.
 */
package com.he.joint.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.he.joint.R;
import com.he.joint.adapter.RecorderAdapter;
import com.he.joint.audio.AudioPlayer;
import com.he.joint.audio.AudioRecorderButton;
import com.he.joint.base.BaseActivity;
import com.he.joint.bean.RecorderBean;

import java.util.ArrayList;
import java.util.List;

public class RecoderAcitivity extends BaseActivity {

    private ListView listView;

    private AudioRecorderButton recorderButton;
    /**
     * Recordings in the order they were made; row positions index into this list for playback.
     */
    private List<RecorderBean> recorders = new ArrayList<RecorderBean>();
    private RecorderAdapter adapter;
    /**
     * Animation view of the row now playing, or null. It is reset to the adj image when another
     * row starts or playback completes.
     */
    private View playingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoder);
        listView = (ListView) findViewById(R.id.id_listview);
        recorderButton = (AudioRecorderButton) findViewById(R.id.id_recorder_button);
        recorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.OnAudioFinishListener() {
            @Override
            public void onAudioFinish(float seconds, String filePath) {
                RecorderBean recorderBean = new RecorderBean();
                recorderBean.time = seconds;
                recorderBean.filePath = filePath;
                recorders.add(recorderBean);
                adapter.notifyDataSetChanged();
                // Scrolls to the newly added last row.
                listView.setSelection(recorders.size() - 1);
            }
        });
        adapter = new RecorderAdapter(this, recorders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the previously playing row to its static image before switching to the
                // tapped row.
                if (playingView != null) {
                    playingView.setBackgroundResource(R.drawable.adj);
                    playingView = null;
                }
                playingView = view.findViewById(R.id.id_recoder_anim);
                playingView.setBackgroundResource(R.drawable.play_anim);
                final AnimationDrawable animationDrawable = (AnimationDrawable) playingView
                        .getBackground();
                animationDrawable.start();
                // Plays the tapped clip. On completion it restores the static image on whichever
                // view playingView holds at that moment.
                AudioPlayer.play(recorders.get(position).filePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playingView.setBackgroundResource(R.drawable.adj);
                    }
                });
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared player once the screen is destroyed.
        AudioPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }
}
