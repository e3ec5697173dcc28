/*
 * Holds the raw screen flags and derives layout categories from them. Only the constructor values
 * are stored, and every other property is computed on each read.
 */
package com.squareup.util

data class DeviceScreenSizeInfo(
  val isPortrait: Boolean,
  val isTablet: Boolean,
  val isTabletAtLeast10Inches: Boolean,
  val isWidescreen: Boolean,
  val isAndroidOWithBadAspectRatio: Boolean
) {
  init {
    // A non-tablet that claims 10 inches, for example isTablet=false with
    // isTabletAtLeast10Inches=true, throws IllegalArgumentException.
    require(isTablet || !isTabletAtLeast10Inches) {
      "isTablet==false, expected isTabletAtLeast10Inches to also be false."
    }
  }

  /**
   * && binds tighter than ||. A portrait 8-inch tablet gives false || (true && true) = true; in
   * landscape it gives false, which makes isMasterDetail true.
   */
  val isPhoneOrPortraitLessThan10Inches: Boolean get() = isPhone || isPortrait && isTabletLessThan10Inches

  val isLandscape: Boolean get() = !isPortrait

  val isPhone: Boolean get() = !isTablet

  val isTabletLessThan10Inches: Boolean get() = isTablet && !isTabletAtLeast10Inches

  val isLandscapeLongTablet: Boolean get() = isLandscape && isLongTablet

  val isLongTablet: Boolean get() = isTablet && isWidescreen

  val isMasterDetail: Boolean get() = !isPhoneOrPortraitLessThan10Inches
}
