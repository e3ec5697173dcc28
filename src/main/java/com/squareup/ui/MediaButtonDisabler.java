package com.squareup.ui;

import android.app.Application;
import android.media.session.MediaSession;
import android.view.KeyEvent;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Keeps the media and headset-hook buttons from reaching other apps while an activity of ours is
 * in front (an audio-jack card reader can press them): an active media session takes the button
 * events and drops them.
 */
public class MediaButtonDisabler {
  private final Application application;
  private MediaSession session;

  @Inject public MediaButtonDisabler(Application application) {
    this.application = application;
  }

  public void onResume() {
    if (session == null) {
      session = new MediaSession(application, MediaButtonDisabler.class.getSimpleName());
      session.setCallback(new MediaSession.Callback() {
        @Override public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
          // Consumed: no key reaches anyone.
          KeyEvent ignored = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
          return true;
        }
      });
    }
    session.setActive(true);
  }

  public void onPause() {
    if (session != null) {
      session.release();
      session = null;
    }
  }
}
