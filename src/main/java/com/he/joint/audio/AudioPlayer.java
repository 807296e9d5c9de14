/*
 * Plays one audio file at a time through a single static MediaPlayer shared by all callers. play
 * releases any earlier player first. The paused flag makes resume restart only a clip that this
 * class paused.
 */
package com.he.joint.audio;

import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time; a new play stops the clip before it.
 */
public class AudioPlayer {
    private static MediaPlayer player;
    private static boolean paused;

    public static void play(String filePath, MediaPlayer.OnCompletionListener listener) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(listener);
        try {
            player.setDataSource(filePath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
    }
}
