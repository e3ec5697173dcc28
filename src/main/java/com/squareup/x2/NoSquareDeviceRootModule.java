/*
 * Dagger module that includes NoX2AppModule and NoSpeModule, binds UsbPortMapper to its no-op
 * implementation, and supplies a DiagnosticsReporter.
 */
package com.squareup.x2;

import com.squareup.cardreader.squid.common.NoSpeModule;
import com.squareup.payment.ledger.DiagnosticsReporter;
import com.squareup.usb.UsbPortMapper;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Single;

@dagger.Module(includes = {NoX2AppModule.class, NoSpeModule.class})
@Deprecated
public abstract class NoSquareDeviceRootModule {
  @Binds abstract UsbPortMapper provideUsbPortMapper(
      UsbPortMapper.NoOpUsbPortMapper noOpUsbPortMapper);

  @Provides static DiagnosticsReporter noDiagnosticsReporter() {
    // The Single never emits, so a caller waiting for a report waits forever.
    return () -> Single.never();
  }
}
