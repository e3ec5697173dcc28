/*
 * Wires the printing components for dependency injection. It builds the spooler and registers the
 * injected status listeners on it before handing it out. It also creates the hardware printer
 * tracker over a Gson-serialized map kept in SharedPreferences, and gives each Star Micronics USB
 * or TCP scout its own named stoppable executor. Nested modules merge those two scouts with the
 * Epson scouts into one set, and tie tracker listener registration to a Mortar scope's lifetime.
 * It also supplies a socket provider and a preference holding a set of station UUID strings.
 */
package com.squareup.print;

import android.app.Application;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.analytics.Analytics;
import com.squareup.hardware.usb.UsbManager;
import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.StringSetPreferenceAdapter;
import com.squareup.settings.server.Features;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.Executors;
import com.squareup.thread.executor.MainThread;
import com.squareup.usb.UsbPortMapper;
import com.squareup.util.Clock;
import com.squareup.util.SquareCollections;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

@dagger.Module
public abstract class PrintModule {

  @Provides static PrintSpooler providePrintSpooler(PayloadRenderer payloadRenderer,
      PrintTargetRouter printTargetRouter, HardwarePrinterTracker hardwarePrinterTracker,
      HardwarePrinterExecutor hardwarePrinterExecutor, PrintQueueExecutor printQueueExecutor,
      Set<PrintSpooler.PrintJobStatusListener> initialListeners, Analytics analytics,
      BlockedPrinterLogRunner blockedPrinterLogRunner, MainThread mainThread) {
    // The spooler constructor takes the queue executor before the hardware executor, the reverse
    // of this method's parameter order.
    PrintSpooler printSpooler =
        new PrintSpooler(payloadRenderer, printTargetRouter, hardwarePrinterTracker,
            printQueueExecutor, hardwarePrinterExecutor, analytics, blockedPrinterLogRunner,
            mainThread);
    // Listeners are attached before the spooler is returned, so whoever receives it gets one that
    // already has all of them.
    for (PrintSpooler.PrintJobStatusListener listener : initialListeners) {
      printSpooler.addPrintJobStatusListener(listener);
    }
    return printSpooler;
  }

  @Provides static HardwarePrinterTracker provideHardwarePrinters(Gson gson,
      SharedPreferences preferences, Analytics analytics) {
    // The anonymous TypeToken subclass keeps the full generic type Map<String, HardwareInfo>,
    // which erasure would otherwise drop, so Gson can rebuild the values as HardwareInfo.
    Type hardwareInfoType = new TypeToken<Map<String, HardwarePrinter.HardwareInfo>>() {
    }.getType();
    LocalSetting<Map<String, HardwarePrinter.HardwareInfo>> cache =
        GsonLocalSetting.forType(preferences, "hardware-info-cache", gson, hardwareInfoType);
    // When get returns null, an empty HashMap is stored first, so the tracker starts from a
    // non-null map.
    if (cache.get() == null) {
      cache.set(new HashMap<String, HardwarePrinter.HardwareInfo>());
    }
    return new HardwarePrinterTracker(cache, analytics);
  }

  @Provides static StarMicronicsUsbScout provideStarMicronicsUsbScout(Application context,
      MainThread mainThread, UsbManager usbManager, Features features, UsbPortMapper usbPortMapper,
      StarMicronicsPrinter.Factory printerFactory) {
    // Each call creates a fresh executor, so every scout instance has its own threads under its
    // own name.
    return new StarMicronicsUsbScout(context,
        Executors.stoppableNamedThreadExecutor("Sq-STAR MICRONICS USB SCOUT", 10, true), mainThread,
        usbManager, features, usbPortMapper, printerFactory);
  }

  @Provides
  static StarMicronicsTcpScout provideStarMicronicsTcpScout(Application context,
      SocketProvider socketProvider, MainThread mainThread, @Main ThreadEnforcer mainThreadEnforcer,
      Clock clock, Features features, Analytics analytics,
      StarMicronicsPrinter.Factory printerFactory) {
    return new StarMicronicsTcpScout(context,
        Executors.stoppableNamedThreadExecutor("Sq-STAR MICRONICS TCP SCOUT", 10, true),
        socketProvider, mainThread, mainThreadEnforcer, clock, features, analytics, printerFactory);
  }

  @dagger.Module
  public abstract static class Scouts {
    @Provides static PrinterScoutsProvider providePrinterScoutsProvider(
        StarMicronicsTcpScout starMicronicsTcpScout, StarMicronicsUsbScout starMicronicsUsbScout,
        EpsonPrinterScouts epsonPrinterScouts) {
      final Set<PrinterScout> printerScouts =
          SquareCollections.asSet(new PrinterScout[] {starMicronicsTcpScout, starMicronicsUsbScout});
      printerScouts.addAll(epsonPrinterScouts.getScouts());
      // The lambda returns the same set on every call, so all callers share one collection.
      return () -> printerScouts;
    }
  }

  @dagger.Module
  public abstract static class MainActivity {
    @Binds @IntoSet
    abstract HardwarePrinterTracker.Listener provideHardwarePrinterHudToasterListener(
        HardwarePrinterHudToaster hardwarePrinterHudToaster);

    @Binds @IntoSet
    abstract HardwarePrinterTracker.Listener provideHardwarePrinterRenameHandlerListener(
        HardwarePrinterRenameHandler hardwarePrinterRenameHandler);

    /**
     * Adds every bound tracker listener when the scope is entered and removes the same ones on
     * exit, so the tracker holds them only while the scope is alive.
     */
    @Provides @IntoSet static Scoped scopeHardwarePrinterTrackerListeners(
        final HardwarePrinterTracker hardwarePrinterTracker,
        final Set<HardwarePrinterTracker.Listener> hardwarePrinterTrackerListeners) {
      return new Scoped() {
        @Override public void onEnterScope(MortarScope scope) {
          for (HardwarePrinterTracker.Listener hardwarePrinterTrackerListener : hardwarePrinterTrackerListeners) {
            hardwarePrinterTracker.addListener(hardwarePrinterTrackerListener);
          }
        }

        @Override public void onExitScope() {
          for (HardwarePrinterTracker.Listener hardwarePrinterTrackerListener : hardwarePrinterTrackerListeners) {
            hardwarePrinterTracker.removeListener(hardwarePrinterTrackerListener);
          }
        }
      };
    }
  }

  @Provides static SocketProvider provideSocketProvider() {
    return new SocketProvider.RealSocketProvider();
  }

  @Provides static Preference<Set<String>> provideStationUuids(RxSharedPreferences rxPreferences,
      StringSetPreferenceAdapter adapter) {
    // When the key holds nothing, reads fall back to an empty set.
    return rxPreferences.getObject("printer-station-uuids", Collections.<String>emptySet(), adapter);
  }
}
