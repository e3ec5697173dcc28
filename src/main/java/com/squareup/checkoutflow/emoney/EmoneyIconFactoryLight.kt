/*
 * Builds the reader icon as a vector drawable, resolving its attributes through a new theme that
 * has the Cardreader_Dark style forced onto it.
 */
package com.squareup.checkoutflow.emoney

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.squareup.sdk.reader.api.R

object EmoneyIconFactoryLight : EmoneyIconFactory {
  override fun create(context: Context): Drawable {
    val res = context.resources
    val drawableRes = R.drawable.icon_r12_reader_no_icon_144
    val theme = res.newTheme()
    theme.applyStyle(R.style.Cardreader_Dark, /* force= */ true)
    // checkNotNull throws an IllegalStateException if VectorDrawableCompat.create returns null, so
    // callers never receive a null Drawable.
    return checkNotNull(VectorDrawableCompat.create(res, drawableRes, theme))
  }
}
