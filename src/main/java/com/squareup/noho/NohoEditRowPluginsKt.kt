/*
 * Helpers for edit-row plugins: a zero-size end-side plugin size, a password eye icon tinted from
 * a color state list, and an end-side clear icon plugin with optional tinting.
 */
@file:JvmName("NohoEditRowPluginsKt")

package com.squareup.noho

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.squareup.sdk.reader.api.R
import com.squareup.util.getDrawableCompat

private const val EDIT_DESCRIPTION = "edit"

internal val INVISIBLE_SIZE = NohoEditRow.PluginSize(NohoEditRow.Side.END, 0, 0)

fun passwordIcon(context: Context): Drawable {
  val colorStateList = context.resources.getColorStateList(R.color.noho_edit_view_password_color)
  return context.getDrawableCompat(R.drawable.ui_eye_24).apply {
    // SRC_ATOP tints only the icon's drawn pixels, and the color state list lets the tint follow
    // the view's drawable state.
    setTintMode(PorterDuff.Mode.SRC_ATOP)
    setTintList(colorStateList)
  }
}

internal fun iconPluginForClear(
  context: Context,
  @ColorInt iconColor: Int
): IconPlugin {
  return IconPlugin(
      context,
      NohoEditRow.Side.END,
      R.drawable.icon_x,
      R.dimen.noho_edit_default_margin
  ).apply {
    // A color of 0 skips tinting and leaves the drawable's own colors.
    if (iconColor != 0) {
      drawable.setTint(iconColor)
      drawable.setTintMode(PorterDuff.Mode.SRC_ATOP)
    }
  }
}
