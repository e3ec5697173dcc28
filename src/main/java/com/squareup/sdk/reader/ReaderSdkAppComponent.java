package com.squareup.sdk.reader;

import com.squareup.print.PrinterScoutsProvider;
import dagger.Provides;
import java.util.Collections;

/** The Reader SDK app's component; of its module only what built callers use is here yet. */
public interface ReaderSdkAppComponent {
  @dagger.Module abstract class Module {
    /** The Reader SDK drives no printers, so no scouts look for any. */
    @Provides static PrinterScoutsProvider noPrinterScouts() {
      return Collections::emptySet;
    }
  }
}
