package com.squareup.accessibility;

import android.content.Context;

import com.squareup.wavpool.swipe.AndroidHeadsetConnectionListener;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Ties TalkBack to whether a headset is connected, for as long as it stays initialized.
 */
public final class AccessibilityHeadset {
  private final AccessibilitySettings accessibilitySettings;
  private final AndroidHeadsetConnectionListener headsetConnectionListener;
  private final CompositeDisposable subs = new CompositeDisposable();

  @Inject AccessibilityHeadset(AccessibilitySettings accessibilitySettings,
      AndroidHeadsetConnectionListener headsetConnectionListener) {
    this.accessibilitySettings = accessibilitySettings;
    this.headsetConnectionListener = headsetConnectionListener;
  }

  public void initialize(Context context) {
    // Clearing first means calling initialize twice leaves only one subscription alive.
    subs.clear();

    // observe changes to the headset state and set TalkBack enabled accordingly. When the headset is
    // connected, we enable TalkBack, when it isn't connected we disable TalkBack
    subs.add(headsetConnectionListener.onHeadsetStateChanged() //
        .subscribe(state -> accessibilitySettings.setTalkBackEnabled(state.connected)));
  }

  public void destroy(Context context) {
    // CompositeDisposable.clear disposes but leaves the composite usable, so initialize can
    // run again after destroy.
    subs.clear();
  }
}
