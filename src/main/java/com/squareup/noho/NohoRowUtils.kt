package com.squareup.noho

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import com.squareup.sdk.reader.api.R

private val ICON_ID_BOX_OR_PICTURE = R.id.icon
private val ICON_ID_SIMPLE = R.id.simpleIcon
private val ICON_ID_TEXT = R.id.textIcon

private val ICON_IDS = arrayOf(ICON_ID_BOX_OR_PICTURE, ICON_ID_SIMPLE, ICON_ID_TEXT)

/**
 * Returns a Drawable approximating a snapshot of this row's icon. Because rows can have different
 * icon types, this method tries to find the first [View] that fits one of our icon types and
 * returns an equivalent Drawable. If no icon views are present, returns null. If an icon is found
 * but its dimensions are not available, the Drawable created is one that delays drawing the
 * view until it can be drawn without any problems.
 */
internal fun NohoRow.iconToDrawable(): Drawable? {
  // Ids are checked in ICON_IDS order, so a box or picture icon wins over a simple icon, which
  // wins over a text icon.
  val iconView = ICON_IDS.asSequence()
      .map { findViewById<View?>(it) }
      .filterNotNull()
      .firstOrNull()

  return when {
    iconView == null -> null
    // A dirty or zero-sized view cannot be snapshotted yet; createBitmap throws on a zero width or
    // height.
    !iconView.isDirty && iconView.height != 0 && iconView.width != 0 -> iconView.viewToDrawable()
    else -> iconView.viewToDeferredDrawable()
  }
}

private fun View.viewToDrawable(): Drawable {
  val bitmap = Bitmap.createBitmap(
      width, height, Bitmap.Config.ARGB_8888)
  draw(Canvas(bitmap))
  return BitmapDrawable(context.resources, bitmap)
      .apply { setBounds(0, 0, this@viewToDrawable.width, this@viewToDrawable.height) }
}

private fun View.viewToDeferredDrawable(): Drawable {
  // The wrapper starts as a transparent drawable so callers get a valid Drawable now and see the
  // snapshot once the view has been laid out.
  val wrapper: DrawableWrapper = DrawableWrapper(ColorDrawable(Color.TRANSPARENT))
  class DeferredListener : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) = Unit

    // Detaching before the next draw removes both listeners, so the wrapper stays transparent for
    // good.
    override fun onViewDetachedFromWindow(view: View) = disconnect()

    override fun onPreDraw(): Boolean {
      // By pre-draw the view has been measured and laid out, so width and height are usable for
      // the bitmap.
      wrapper.delegate = viewToDrawable()
      disconnect()
      // Returning true lets the current draw pass go ahead.
      return true
    }

    private fun disconnect() {
      this@viewToDeferredDrawable.viewTreeObserver.removeOnPreDrawListener(this)
      this@viewToDeferredDrawable.removeOnAttachStateChangeListener(this)
    }

  }

  DeferredListener().apply {
    viewTreeObserver.addOnPreDrawListener(this)
    addOnAttachStateChangeListener(this)
  }

  return wrapper
}
