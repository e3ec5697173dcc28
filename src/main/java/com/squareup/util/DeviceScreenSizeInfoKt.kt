/*
 * Builds a DeviceScreenSizeInfo from a Context. The portrait, tablet and 10-inch flags come from
 * boolean resources, while the widescreen and Android O aspect flags are computed from the screen
 * dimensions and display metrics.
 */
@file:JvmName("DeviceScreenSizeInfoKt")

package com.squareup.util

import android.content.Context
import android.graphics.Point
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.util.DisplayMetrics
import com.squareup.sdk.reader.api.R

val Context.deviceScreenSizeInfo: DeviceScreenSizeInfo
  get() {
    val ctxRes = resources
    val isPortrait = ctxRes.getBoolean(R.bool.sq_is_portrait)
    val isTablet = ctxRes.getBoolean(R.bool.sq_is_tablet)
    val isTabletAtLeast10Inches = ctxRes.getBoolean(R.bool.sq_is_tablet_10inch)
    val isWidescreen = isWidescreen(ScreenParameters.getScreenDimens(this))
    val isAndroidOWithBadAspectRatio =
      isAndroidOWithBadAspectRatio(VERSION.SDK_INT, ctxRes.displayMetrics)
    return DeviceScreenSizeInfo(
        isPortrait,
        isTablet,
        isTabletAtLeast10Inches,
        isWidescreen,
        isAndroidOWithBadAspectRatio
    )
  }

private val TOO_TALL = 1.86f
private val TOO_WIDE = .53763443f // 1 / TOO_TALL

internal fun isWidescreen(screenDimens: Point): Boolean {
  // True when either side exceeds 4/3 of the other. For 1280x800, 3840 > 3200 gives true; 1024x768
  // is exactly 4:3 and gives false.
  return (screenDimens.x * 3 > screenDimens.y * 4) || (screenDimens.y * 3 > screenDimens.x * 4)
}

internal fun isAndroidOWithBadAspectRatio(
  versionSdkInt: Int,
  displayMetrics: DisplayMetrics
): Boolean {
  if (versionSdkInt != VERSION_CODES.O) return false

  // Height over width. On O, 1080x2160 gives 2.0 >= TOO_TALL and 2160x1080 gives 0.5 <= TOO_WIDE,
  // so both return true.
  val ratio = displayMetrics.heightPixels.toFloat() / displayMetrics.widthPixels.toFloat()
  return ratio >= TOO_TALL || ratio <= TOO_WIDE
}
