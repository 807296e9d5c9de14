/*
 * Push-to-talk button: pressing starts an AMR-NB recording into a new timestamped file in the app
 * cache directory, and lifting the finger stops it and passes the elapsed seconds and the path to
 * the listener. A touch cancel stops the recording and discards the clip. recorder is null
 * whenever no recording runs, which lets finish ignore a release after a failed start.
 */
package com.he.joint.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 按住说话: records while held down; on release hands the clip's length and file to the listener.
 */
public class AudioRecorderButton extends Button {

    public interface OnAudioFinishListener {
        void onAudioFinish(float seconds, String filePath);
    }

    private OnAudioFinishListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住说话");
    }

    public void setAudioFinishRecorderListener(OnAudioFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            start();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            finish(event.getAction() == MotionEvent.ACTION_UP);
        }
        // Returning true for every event makes this view take the DOWN, so the gesture's later UP
        // or CANCEL also arrives here.
        return true;
    }

    private void start() {
        filePath = getContext().getCacheDir() + "/" + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            // startTime is set only after start succeeds, so the length counts from real
            // recording; a release 2500 ms later reports 2.5 seconds.
            startTime = System.currentTimeMillis();
            setText("松开结束");
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    private void finish(boolean keep) {
        setText("按住说话");
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        recorder.release();
        recorder = null;
        if (keep && listener != null) {
            listener.onAudioFinish((System.currentTimeMillis() - startTime) / 1000f, filePath);
        }
    }
}
