/*
 * Describes the device's screen-size classification both as an Observable of DeviceScreenSizeInfo
 * and as a current snapshot. Implementations supply only those two members. Each deprecated flag
 * is read from currentScreenSize at the moment it is accessed, so it gives that moment's value and
 * does not follow later emissions.
 */
package com.squareup.util

import io.reactivex.Observable

interface Device {
  /**
   * Subscribers receive DeviceScreenSizeInfo values as the implementation emits them. Use this
   * when the UI must react to changes, rather than reading a snapshot once.
   */
  val screenSize: Observable<DeviceScreenSizeInfo>

  val currentScreenSize: DeviceScreenSizeInfo

  /**
   * Each deprecated property below is a default getter that forwards to the same-named property of
   * currentScreenSize. Overriding currentScreenSize therefore changes all of them together.
   */
  @Deprecated("Use screenSize or currentScreenSize instead.") val isTablet: Boolean get() = currentScreenSize.isTablet
  @Deprecated("Use screenSize or currentScreenSize instead.") val isTabletAtLeast10Inches: Boolean get() = currentScreenSize.isTabletAtLeast10Inches
  @Deprecated("Use screenSize or currentScreenSize instead.") val isTabletLessThan10Inches: Boolean get() = currentScreenSize.isTabletLessThan10Inches
  @Deprecated("Use screenSize or currentScreenSize instead.") val isLongTablet: Boolean get() = currentScreenSize.isLongTablet
  @Deprecated("Use screenSize or currentScreenSize instead.") val isPhone: Boolean get() = currentScreenSize.isPhone
  @Deprecated("Use screenSize or currentScreenSize instead.") val isPortrait: Boolean get() = currentScreenSize.isPortrait
  @Deprecated("Use screenSize or currentScreenSize instead.") val isLandscape: Boolean get() = currentScreenSize.isLandscape
  @Deprecated("Use screenSize or currentScreenSize instead.") val isLandscapeLongTablet: Boolean get() = currentScreenSize.isLandscapeLongTablet
  @Deprecated("Use screenSize or currentScreenSize instead.") val isAndroidOWithBadAspectRatio: Boolean get() = currentScreenSize.isAndroidOWithBadAspectRatio
  @Deprecated("Use screenSize or currentScreenSize instead.") val isPhoneOrPortraitLessThan10Inches: Boolean get() = currentScreenSize.isPhoneOrPortraitLessThan10Inches
  @Deprecated("Use screenSize or currentScreenSize instead.") val isMasterDetail: Boolean get() = currentScreenSize.isMasterDetail
}
