/*
 * Function object that loads one drawable resource by id from the Context it is invoked with.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

private class PictureIconDrawable(
  @DrawableRes private val drawableId: Int
) : (Context) -> Drawable {

  override fun invoke(context: Context): Drawable {
    // If getDrawable returns null, the non-null assertion throws here.
    return context.getDrawable(drawableId)!!
  }
}
