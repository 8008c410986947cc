/*
 * Plays one of three bundled raw sounds, each through its own static MediaPlayer. A non-null field
 * means that sound is still playing, so a call made during playback is dropped rather than
 * restarting or overlapping it. The completion listener stops and releases the player and clears
 * the field, so the next call creates a fresh player. The three sounds are independent and may
 * play at the same time.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.media.MediaPlayer;

import cn.jalvalix.driver.R;

public class PlayerUtill {
    private static MediaPlayer mediaPlayer;
    private static MediaPlayer paiMediaPlayer;
    private static MediaPlayer ptMediaPlayer;


    public static void playSounds(Context context) {
        if (mediaPlayer == null) {
            // MediaPlayer.create returns a player that is already prepared, so start can follow at
            // once.
            mediaPlayer = MediaPlayer.create(context, R.raw.bell);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Clearing the field after release is what lets the next playSounds call
                    // create and start a new player.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            });
        }
    }

    public static void playPaiSounds(Context context){
        if (paiMediaPlayer == null) {
            paiMediaPlayer = MediaPlayer.create(context, R.raw.paidan);
            paiMediaPlayer.start();
            paiMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    paiMediaPlayer.stop();
                    paiMediaPlayer.release();
                    paiMediaPlayer = null;
                }
            });
        }
    }

    public static void playPtSounds(Context context){
        if (ptMediaPlayer == null) {
            ptMediaPlayer = MediaPlayer.create(context, R.raw.ptbell);
            ptMediaPlayer.start();
            ptMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ptMediaPlayer.stop();
                    ptMediaPlayer.release();
                    ptMediaPlayer = null;
                }
            });
        }
    }

}
