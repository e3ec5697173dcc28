package com.squareup.wavpool.swipe;

import android.media.AudioTrack;
import android.os.Handler;

/**
 * Tells a listener when a one-shot {@link AudioTrack} has played its last frame: a marker is set at
 * the track's frame count, and its callback is delivered on the given handler.
 */
public class AudioTrackFinisher {
  private final Handler handler;

  public AudioTrackFinisher(Handler handler) {
    this.handler = handler;
  }

  public void notifyWhenComplete(int nFrames, AudioTrack track,
      AudioTrack.OnPlaybackPositionUpdateListener listener) {
    track.setNotificationMarkerPosition(nFrames);
    track.setPlaybackPositionUpdateListener(listener, handler);
  }
}
