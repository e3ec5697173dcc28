/*
 * Exposes the device screen size as a shared stream that is recomputed from a provider whenever
 * the configuration monitor signals, plus a synchronous current-size accessor.
 */
package com.squareup.util

import android.app.Application
import androidx.annotation.VisibleForTesting
import com.squareup.util.rx2.getValueOrProvideDefault
import com.squareup.util.rx2.startWithLazy
import io.reactivex.Observable
import javax.inject.Inject

class RealDevice @VisibleForTesting constructor(
  private val context: Application,
  configurationChangeMonitor: AndroidConfigurationChangeMonitor,
  private val screenInfoProvider: () -> DeviceScreenSizeInfo
) : Device {
  /**
   * The injected path uses the application's deviceScreenSizeInfo as the size provider.
   */
  @Inject constructor(
    context: Application,
    configurationChangeMonitor: AndroidConfigurationChangeMonitor
  ) : this(context, configurationChangeMonitor, context::deviceScreenSizeInfo)

  /**
   * Equal consecutive sizes are dropped, and replay(1).refCount() shares one upstream
   * subscription, replays the latest size, and disconnects after the last subscriber leaves.
   */
  override val screenSize: Observable<DeviceScreenSizeInfo> = configurationChangeMonitor
      .onConfigurationMaybeChanged
      .map { screenInfoProvider() }
      .startWithLazy { screenInfoProvider() }
      .distinctUntilChanged()
      .replay(1)
      .refCount()

  override val currentScreenSize: DeviceScreenSizeInfo
    get() {
      return getValueOrProvideDefault(screenSize, screenInfoProvider)
    }
}
