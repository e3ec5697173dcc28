package com.squareup.squarewave;

import com.squareup.logging.SwipeEventLogger;
import com.squareup.protos.logging.events.swipe_experience.ReaderCarrierDetectEvent;
import com.squareup.squarewave.gum.EventData;

/**
 * Turns each carrier detect event the reader library reports into a {@link Signal} for the
 * listener that decodes it. An event heard while no listener is set is only logged.
 */
public class EventDataForwarder implements EventDataListener {
  public interface OnCarrierDetectedListener {
    void onCarrierDetect(Signal signal);
  }

  private final SwipeEventLogger swipeEventLogger;
  private volatile OnCarrierDetectedListener listener;

  public EventDataForwarder(SwipeEventLogger swipeEventLogger) {
    this.swipeEventLogger = swipeEventLogger;
  }

  public void setOnCarrierDetectedListener(OnCarrierDetectedListener listener) {
    this.listener = listener;
  }

  @Override public void onReceiveEventData(EventData data) {
    ReaderCarrierDetectEvent.Builder event = new ReaderCarrierDetectEvent.Builder()
        .carrier_detect_info(new ReaderCarrierDetectEvent.CarrierDetectInfo.Builder()
            .is_early_packet(data.earlyPacket)
            .num_samples(data.samples.length)
            .build());
    OnCarrierDetectedListener listener = this.listener;
    if (listener == null) {
      swipeEventLogger.logReaderCarrierDetectEvent(event.build());
      return;
    }
    listener.onCarrierDetect(
        new Signal(data.samples, data.sampleRate, data.classifiedLinkType, event));
  }
}
