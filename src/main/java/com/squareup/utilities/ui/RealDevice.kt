/*
 * Publishes the device's screen size info as a shared stream that is read again each time the
 * configuration may have changed, and also gives a one-off snapshot. The internal constructor
 * takes the size reader as a function, while the injected one reads it from the application.
 */
package com.squareup.utilities.ui

import com.squareup.util.rx2.getValueOrProvideDefault
import android.app.Application
import com.squareup.util.AndroidConfigurationChangeMonitor
import com.squareup.util.Device
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.util.deviceScreenSizeInfo
import com.squareup.util.rx2.startWithLazy
import io.reactivex.Observable
import javax.inject.Inject

/** See [Device]. */
class RealDevice internal constructor(
  configurationChangeMonitor: AndroidConfigurationChangeMonitor,
  private val screenInfoProvider: () -> DeviceScreenSizeInfo
) : Device {
  @Inject constructor(
    context: Application,
    configurationChangeMonitor: AndroidConfigurationChangeMonitor
  ) : this(configurationChangeMonitor, context::deviceScreenSizeInfo)

  /**
   * The current size is emitted first, then a fresh reading per configuration signal, with equal
   * readings dropped; replay(1).refCount() shares one monitor subscription while anyone listens
   * and gives late subscribers the latest value.
   */
  override val screenSize: Observable<DeviceScreenSizeInfo> =
      configurationChangeMonitor
          .onConfigurationMaybeChanged
          .map { screenInfoProvider() }
          .startWithLazy { screenInfoProvider() }
          .distinctUntilChanged()
          .replay(1)
          .refCount()

  /**
   * screenInfoProvider is the fallback passed to getValueOrProvideDefault.
   */
  override val currentScreenSize: DeviceScreenSizeInfo
    get() = getValueOrProvideDefault(screenSize, screenInfoProvider)
}
