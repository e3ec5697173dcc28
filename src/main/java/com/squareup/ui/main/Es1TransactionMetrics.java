package com.squareup.ui.main;

import android.os.SystemClock;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTimingName;
import com.squareup.analytics.event.v1.TimingEvent;
import com.squareup.container.ContainerTreeKey;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Logs each transaction's time on the event stream (v1): from the first screen shown after the
 * last transaction ended to the end of this one, with the screens it passed in order.
 */
public class Es1TransactionMetrics implements TransactionMetrics {
  private final Analytics analytics;
  private final List<String> screens = new ArrayList<>();
  private long startMillis = -1;

  @Inject public Es1TransactionMetrics(Analytics analytics) {
    this.analytics = analytics;
  }

  @Override public void onScreenChange(ContainerTreeKey screen) {
    if (startMillis < 0) startMillis = SystemClock.elapsedRealtime();
    String name = screen.getClass().getSimpleName();
    if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(name)) screens.add(name);
  }

  @Override public void endTransaction(String uniqueKey) {
    if (startMillis < 0) return;
    analytics.logEvent(new TransactionEvent(uniqueKey,
        SystemClock.elapsedRealtime() - startMillis, String.join(",", screens)));
    startMillis = -1;
    screens.clear();
  }

  public static class TransactionEvent extends TimingEvent {
    final String unique_key;
    final long duration_ms;
    final String screens;

    TransactionEvent(String uniqueKey, long durationMs, String screens) {
      super(RegisterTimingName.TRANSACTION);
      this.unique_key = uniqueKey;
      this.duration_ms = durationMs;
      this.screens = screens;
    }
  }
}
