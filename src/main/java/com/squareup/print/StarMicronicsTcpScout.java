package com.squareup.print;

import android.app.Application;

import com.squareup.analytics.Analytics;
import com.squareup.settings.server.Features;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.StoppableSerialExecutor;
import com.squareup.util.Clock;

import java.util.Collections;

/**
 * Written for this build (the first commit has no source of it): the scout for Star printers on
 * the network. The built StarIO port opens only Bluetooth and USB ports and no caller names a
 * printer's address, so each time it is started it reports, on the main thread, that it sees no
 * printer.
 */
public class StarMicronicsTcpScout implements PrinterScout {
  private final StoppableSerialExecutor executor;
  private final MainThread mainThread;
  private volatile ResultListener listener;

  public StarMicronicsTcpScout(Application context, StoppableSerialExecutor executor,
      SocketProvider socketProvider, MainThread mainThread, ThreadEnforcer mainThreadEnforcer,
      Clock clock, Features features, Analytics analytics,
      StarMicronicsPrinter.Factory printerFactory) {
    this.executor = executor;
    this.mainThread = mainThread;
  }

  @Override public void start(final ResultListener listener) {
    this.listener = listener;
    executor.execute(() -> mainThread.post(() -> {
      if (this.listener == listener) {
        listener.onPrintersFound(this, Collections.<HardwarePrinter>emptyList());
      }
    }));
  }

  @Override public void stop() {
    listener = null;
  }
}
