/*
 * Dagger module supplying the shared card reader plumbing: which native binaries to load for the
 * device, the listener registry under its CardReaderListeners interface, the pause/resume helper
 * and its running flag, a single-thread executor for the LCR work and a single-thread Rx scheduler
 * for the squid interface. Two nested modules build the CardReaderHub and the factory that
 * receives it, with Prod adding the binding of that factory as CardReaderFactory.
 */
package com.squareup.cardreader;

import android.os.Build;

import com.squareup.settings.server.Features;

import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import shadow.timber.log.Timber;

/**
 * Additional card reader configurations for an application.
 *
 * Note. This module includes other Modules:
 *
 * - ProdWithoutCardReaderFactory includes the following:
 *    - A CardReaderHub instance
 *    - A RealCardReaderFactory for creating CardReaders
 *
 * - Prod includes ProdWithoutCardReaderFactory and provides CardReaderFactory via RealCardReaderFactory.
 *
 */
@dagger.Module
public class GlobalCardReaderModule {

  /**
   * The checks run in order, so a "hodor" product (case-insensitive prefix) gets NONE even when
   * its manufacturer is exactly "Square"; other Square devices get SQUID and everything else POS.
   */
  @Provides NativeBinaries provideNativeBinaries() {
    String product = Build.PRODUCT.toLowerCase(Locale.US);
    boolean isHodor = product.startsWith("hodor");
    boolean isSquareDevice = Build.MANUFACTURER.equals("Square");
    if (isHodor) {
      return NativeBinaries.NONE;
    } else if (isSquareDevice) {
      return NativeBinaries.SQUID;
    } else {
      return NativeBinaries.POS;
    }
  }

  @Provides RealCardReaderListeners provideRealCardReaderListeners() {
    return new RealCardReaderListeners();
  }

  @Provides CardReaderPauseAndResumer cardReaderPauseAndResumer() {
    return new CardReaderPauseAndResumer();
  }

  @CardReaderPauseAndResumer.Running
  @Provides Boolean provideRunning(CardReaderPauseAndResumer pauseAndResumer) {
    // The flag is read once, when it is provided, so later pauses or resumes do not change an
    // already injected value.
    return pauseAndResumer.isRunning();
  }

  @Provides static ExecutorService provideLCRExecutor() {
    // One named thread, so LCR tasks run serially in submission order.
    return Executors.newSingleThreadExecutor(
        runnable -> new Thread(runnable, "Sq-lcr_runner") {
          @Override public void run() {
            try {
              // Loading the class first lets the priority call fail inside the try on a plain JVM;
              // the catch takes any Throwable, so the thread still runs its task.
              Class.forName("android.os.Process");
              android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            } catch (Throwable t) {
              Timber.d("Couldn't find android.os.Process, hope this is running in a test!");
            }

            // Runs the executor's worker loop after the priority has been set.
            super.run();
          }
        });
  }

  @Provides static Scheduler provideSquidInterfaceScheduler() {
    // Backed by its own single named thread, so work scheduled here runs one item at a time and
    // never on the LCR thread.
    return Schedulers.from(
        Executors.newSingleThreadExecutor(
            runnable -> new Thread(runnable, "Sq-squid_interface_runner")));
  }

  @Provides CardReaderListeners provideCardReaderListeners(RealCardReaderListeners listeners) {
    return listeners;
  }

  /**
   * A Dagger module which creates a {@code CardReaderHub}.
   *
   * See {@link RealCardReaderFactory}
   * The hub is passed into RealCardReaderFactory.
   */
  @dagger.Module public static class ProdWithoutCardReaderFactory {
    @Provides CardReaderHub provideCardReaderHub() {
      return new CardReaderHub();
    }

    @Provides RealCardReaderFactory provideRealCardReaderFactory(CardReaderHub cardReaderHub,
        Features features) {
      // The hub built above is the one passed into the factory.
      return new RealCardReaderFactory(cardReaderHub, features);
    }
  }

  /**
   * A dagger module which creates a {@code CardReaderFactory}.
   *
   * See {@link ProdWithoutCardReaderFactory}
   */
  @dagger.Module(includes = ProdWithoutCardReaderFactory.class) public static class Prod {
    @Provides CardReaderFactory provideCardReaderFactory(RealCardReaderFactory cardReaderFactory) {
      // Exposes the real factory under the CardReaderFactory interface.
      return cardReaderFactory;
    }
  }

}
