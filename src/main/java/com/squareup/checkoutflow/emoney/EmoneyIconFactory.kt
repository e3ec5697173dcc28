package com.squareup.checkoutflow.emoney

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Creates icon drawables for e-money payments.
 */
interface EmoneyIconFactory {
  /**
   * Each call returns a new drawable.
   */
  fun create(context: Context): Drawable
}
