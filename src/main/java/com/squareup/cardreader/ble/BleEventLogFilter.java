package com.squareup.cardreader.ble;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.ReaderEventName;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.log.OhSnapLogger;
import com.squareup.ui.settings.paymentdevices.pairing.PairingEvent;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/**
 * Used to log events to analytics (and OhSnap). Loggers are handed out from a stack; only
 * events from the logger on top of the stack are logged, all others are dropped.
 *
 * Clients must log ONLY with the exposed <code>logEvent(id)</code> methods.
 */
public class BleEventLogFilter {
  private final Analytics analytics;
  private final OhSnapLogger ohSnapLogger;

  /**
   * Only the top logger is allowed to log; pushes and pops must be strictly nested, and this class
   * has no locking, so callers must stay on one thread.
   */
  private final Stack<ContextualBleLogger> loggerStack;

  @Inject
  BleEventLogFilter(Analytics analytics, OhSnapLogger ohSnapLogger) {
    this.analytics = analytics;
    this.ohSnapLogger = ohSnapLogger;

    this.loggerStack = new Stack<>();
  }

  /**
   * Every call pushes a new logger that becomes the active one and silences all earlier loggers
   * until it is released.
   */
  public ContextualBleLogger getLogger() {
    ContextualBleLogger logger = new ContextualBleLogger();
    loggerStack.push(logger);
    return logger;
  }

  public void releaseLogger(ContextualBleLogger contextualBleLogger) {
    // Release must follow last-in-first-out order. Releasing any logger but the top one throws,
    // yet the top has already been popped by then, so the stack stays changed. An empty stack
    // throws EmptyStackException.
    Preconditions.checkState(contextualBleLogger.equals(loggerStack.pop()),
        "Cannot release a logger when you are not in the current BLE logging context");
  }

  private void logOhSnap(PairingEvent pairingEvent) {
    // The non-null fields of the event, joined with "; ".
    List<String> messages = new ArrayList<>();
    // Fields that are null are skipped, so an event carrying only a name logs that name alone,
    // with no separators.
    for (Object item : new Object[] {pairingEvent.name,
        pairingEvent.error,
        pairingEvent.macAddress,
        pairingEvent.hardwareSerialNumberLast4 }) {
      if (item != null) {
        messages.add(item.toString());
      }
    }
    ohSnapLogger.log(OhSnapLogger.EventType.BLE, Strings.join(messages.toArray(), "; "));
  }

  private void logEvent(ContextualBleLogger sender, PairingEvent.Builder pairingLogEvent) {
    // Equality against the top of the stack decides everything; with an empty stack, peek() throws
    // EmptyStackException instead of dropping the event.
    boolean activeLogger = sender.equals(loggerStack.peek());

    if (activeLogger) {
      // The builder is only built for the active logger, so dropped events cost nothing beyond
      // creating the builder.
      PairingEvent pairingEvent = pairingLogEvent.build();

      Timber.d("To EventStream: %s", pairingEvent);
      analytics.logEvent(pairingEvent);

      logOhSnap(pairingEvent);
    }
  }

  /**
   * A logger bound to one logging context. Obtain it with {@link #getLogger()} and hand it back
   * with {@link #releaseLogger(ContextualBleLogger)}.
   */
  public class ContextualBleLogger {

    public void logEvent(ReaderEventName readerEventName) {
      BleEventLogFilter.this.logEvent(this, PairingEvent.eventBuilder(readerEventName));
    }

    public void logEvent(ReaderEventName readerEventName, WirelessConnection wirelessConnection) {
      BleEventLogFilter.this.logEvent(this, PairingEvent.eventBuilder(readerEventName)
          .forWirelessConnection(wirelessConnection));
    }

    public void logEvent(ReaderEventName name, BleErrorType error) {
      BleEventLogFilter.this.logEvent(this, PairingEvent.eventBuilder(name)
          .errorType(error));
    }

    public void logEvent(ReaderEventName readerEventName, WirelessConnection wirelessConnection, BleErrorType error) {
      BleEventLogFilter.this.logEvent(this, PairingEvent.eventBuilder(readerEventName)
          .forWirelessConnection(wirelessConnection)
          .errorType(error));
    }
  }
}
