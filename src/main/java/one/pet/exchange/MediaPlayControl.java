/*
 * Plays one raw audio resource at a time through a single MediaPlayer owned by a lazily created
 * singleton. play releases any current player and schedules the new sound on a Handler 1200 ms
 * later, replacing any start still pending. stopPlay, pause and reStart work on the same player
 * field and pending Runnable.
 */
package one.pet.exchange;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

public class MediaPlayControl {

  private static MediaPlayControl mediaPlayControl = null;
  private MediaPlayer mediaPlayer;
  private Runnable mRunnable;
  /**
   * Handler() binds to the Looper of the thread that first calls getInstance, so scheduled starts
   * run on that thread.
   */
  private Handler mHandler = new Handler();

  private MediaPlayControl() {
  }

  public static MediaPlayControl getInstance() {
    if (mediaPlayControl == null) {
      synchronized (MediaPlayControl.class) {
        if (mediaPlayControl == null) {
          mediaPlayControl = new MediaPlayControl();
        }
      }
    }
    return mediaPlayControl;
  }

  /**
   * Each call cancels the previous pending start, so tapping twice within 1200 ms plays only the
   * second sound.
   */
  public void play(final Context context, final int id,
      MediaPlayer.OnCompletionListener completionListener) {
    if (mRunnable != null) {
      mHandler.removeCallbacks(mRunnable);
    }
    mRunnable = new Runnable() {
      @Override
      public void run() {
        mediaPlayer = MediaPlayer.create(context, id);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.start();
      }
    };
    try {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        mHandler.postDelayed(mRunnable, 1200);
      } else {
        mHandler.postDelayed(mRunnable, 1200);
      }
    } catch (Exception e) {
      e.printStackTrace();

    }

  }

  /**
   * Cancels a start that has not fired yet, as well as releasing a player that is already playing.
   */
  public void stopPlay() {
    removeAllCallBack();
    try {
      if (mediaPlayer != null) {
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void release() {

  }

  /**
   * Also cancels a pending start, so pausing within the 1200 ms delay keeps the new clip from
   * starting.
   */
  public void pause() {
    removeAllCallBack();

    try {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void reStart() {
    if (mediaPlayer != null) {
      if (!mediaPlayer.isPlaying()) {
        mediaPlayer.start();
      }
    }
  }

  public void removeAllCallBack() {
    if (mHandler != null) {
      mHandler.removeCallbacks(mRunnable);
    }
  }
}
