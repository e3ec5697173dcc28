/*
 * Wires the print subsystem into a Dagger graph. Each @Binds line maps a print interface to the
 * concrete class injected in its place. Each @Provides method builds an object whose constructor
 * needs explicit arguments: the job queue, the stub payload factory, the station settings factory
 * and the hardware printer executor. The nested Prod module holds a further set of bindings,
 * including the payload renderer and the ticket identifier service. The module keeps no state of
 * its own.
 */
package com.squareup.print;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.payload.StubPayload;
import com.squareup.server.TicketIdentifierService;
import com.squareup.settings.GsonLocalSettingFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.Threads;
import com.squareup.thread.executor.Executors;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.printerstations.station.PrinterRoleSupportChecker;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

import java.io.File;
import java.util.concurrent.ThreadFactory;

import shadow.com.google.gson.Gson;
import shadow.retrofit.RestAdapter;

@Module
public abstract class RegisterPrintModule {
  @Binds abstract PrinterStationFactory providePrinterStationFactory(
      RealPrinterStationFactory printerStationFactory);

  @Binds @IntoSet
  abstract PrintSpooler.PrintJobStatusListener provideAnalyticsListener(
      RegisterPrintStatusLogger printJobStatusListener);

  @Provides static PrintJobQueue provideSqlitePrintJobQueue(Application context,
      File printjobDir, Gson gson) {
    return new SqlitePrintJobQueue(context, printjobDir, gson);
  }

  @Provides static StubPayload.Factory provideStubPayloadFactory(
      ReceiptFormatter receiptFormatter, AccountStatusSettings settings,
      EmployeeManagement employeeManagement) {
    return new StubPayload.Factory(receiptFormatter, settings, employeeManagement);
  }

  @Binds abstract PrinterStations providePrinterStations(RealPrinterStations real);

  @Binds abstract PrintoutDispatcher providePrintoutDispatcher(RealPrintoutDispatcher real);

  @Binds abstract PrintSettings providePrintSettings(RealPrintSettings real);

  @Binds abstract PrintQueueExecutor provideQueueExecutor(FileThreadPrintQueueExecutor queue);

  @Binds abstract PrintTargetRouter provideOldBinder(RegisterPrintTargetRouter real);

  @Binds abstract TicketAutoIdentifiers provideTicketNumbering(RealTicketAutoIdentifiers real);

  /**
   * The class argument fixes the type this setting factory handles to PrinterStationConfiguration,
   * built from the injected Gson and SharedPreferences.
   */
  @Provides static GsonLocalSettingFactory<PrinterStationConfiguration> provideSettingFactory(
      Gson gson, SharedPreferences sharedPreferences) {
    return new GsonLocalSettingFactory<>(gson, sharedPreferences, PrinterStationConfiguration.class);
  }

  @Provides static HardwarePrinterExecutor provideHardwarePrinterExecutor(
      MainThread mainThread) {
    // Threads made by this factory carry the given name. The new pool and the main-thread handle
    // are both handed to RegisterHardwarePrinterExecutor, and a fresh pool is created every time
    // this method runs.
    ThreadFactory threadFactory = Threads.namedThreadFactory("hardware-printers-executor");
    return new RegisterHardwarePrinterExecutor(Executors.newCachedThreadPool(threadFactory), mainThread);
  }

  /** Prod-only dependencies. */
  @Module
  public abstract static class Prod {
    @Binds abstract PayloadRenderer provideDispatchingRenderer(RegisterPayloadRenderer thermal);

    @Provides static TicketIdentifierService provideTicketIdentifierServce(
        RestAdapter restAdapter) {
      // Retrofit builds an implementation of the service interface at runtime from its
      // annotations, using the endpoint and settings the injected RestAdapter carries.
      return restAdapter.create(TicketIdentifierService.class);
    }

    @Provides static PrinterRoleSupportChecker providePrinterRoleSupportChecker() {
      return PrinterRoleSupportChecker.rasterOnlyForTicketStubsAndReceipts();
    }

    @Provides static BlockedPrinterLogRunner provideBlockedPrinterLogRunner(
        MainThread mainThread) {
      return new RealBlockedPrinterLogRunner(mainThread);
    }
  }
}
