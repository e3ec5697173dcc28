/*
 * Once registered, the listener receives every Recorder.State posted on the bus through
 * onRecorderState. Each of four error states produces one analytics log line, with the phone's
 * call state and the headset state read at that moment. Every other state is ignored.
 * registerOnBus returns the subscription, so whoever registers the listener owns disposing it.
 */
package com.squareup.swipe;

import android.telephony.TelephonyManager;

import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import com.squareup.wavpool.swipe.Recorder;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Reports the audio recorder's error states that the microphone recorder posts on the bus (blocked,
 * misrouted audio, no sample rate), with the phone's call state and the headset's state.
 */
public class RecorderErrorReporterListener implements BadBusRegistrant {
  private final TelephonyManager telephonyManager;
  private final Analytics analytics;
  private final Headset headset;

  @Inject public RecorderErrorReporterListener(TelephonyManager telephonyManager,
      Analytics analytics, Headset headset) {
    this.telephonyManager = telephonyManager;
    this.analytics = analytics;
    this.headset = headset;
  }

  @Override public Disposable registerOnBus(BadBus bus) {
    // The listener keeps no reference to this Disposable: events keep arriving until the caller
    // disposes it.
    return bus.events(Recorder.State.class).subscribe(this::onRecorderState);
  }

  private void onRecorderState(Recorder.State state) {
    switch (state) {
      case BLOCKED:
      case BLOCKED_NO_READER:
      case MISROUTED_AUDIO:
      case SAMPLE_RATE_UNSET:
        // The headset state is read once, so the connected and microphone values in the log come
        // from the same snapshot.
        HeadsetConnectionState headsetState = headset.currentState();
        // getCallState returns the TelephonyManager integer constant, so the log shows a number,
        // for example 0 for idle.
        analytics.log("Recorder Error", "state: " + state,
            "call state: " + telephonyManager.getCallState(),
            "headset connected: " + headsetState.connected,
            "headset has mic: " + headsetState.hasMicInput);
        break;
      default:
        break;
    }
  }
}
