package com.squareup.wavpool.swipe;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides headset connection support for various readers to respond accordingly. Will provide the
 * current state of the headset and listen for changes.
 */
public class Headset {

  private final HeadsetConnectionListener headsetConnectionListener;
  private final Provider<Listener> headsetListener;
  /**
   * Volatile so currentState() sees the last state written on another thread; it starts as
   * disconnected with no mic.
   */
  private volatile HeadsetConnectionState currentState =
      new HeadsetConnectionState(false, false);
  /**
   * Once disposed in destroy(), this container disposes anything added later, so initialize()
   * after destroy() subscribes nothing lasting.
   */
  private CompositeDisposable subs = new CompositeDisposable();

  @Inject
  public Headset(HeadsetConnectionListener headsetConnectionListener,
      Provider<Listener> headsetListener) {
    this.headsetConnectionListener = headsetConnectionListener;
    this.headsetListener = headsetListener;
  }

  public void initialize(Context context) {
    // Each state event goes through setState, so repeated identical events do not notify the
    // listener.
    subs.add(headsetConnectionListener.onHeadsetStateChanged()
        .subscribe((state) -> setState(state.connected, state.hasMicInput)));
  }

  public void destroy(Context context) {
    subs.dispose();
  }

  public HeadsetConnectionState currentState() {
    return currentState;
  }

  /**
   * Allows updating the state of the headset and notifies listener of the state change.
   * @param connected headset connection state
   * @param hasMicInput headset has microphone
   */
  public void setState(boolean connected, boolean hasMicInput) {
    // The listener is told only when connected or hasMicInput actually changes.
    if (this.currentState.connected != connected || this.currentState.hasMicInput != hasMicInput) {
      this.currentState = new HeadsetConnectionState(connected, hasMicInput);
      // The listener is resolved from its provider on each change, not held once at construction.
      headsetListener.get().onHeadsetConnectionChanged(this.currentState);
    }
  }

  public interface Listener {
    void onHeadsetConnectionChanged(HeadsetConnectionState headsetConnectionState);
  }
}
