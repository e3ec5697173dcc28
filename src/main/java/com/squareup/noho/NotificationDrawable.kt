package com.squareup.noho

import com.squareup.util.styleAsTheme
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.squareup.sdk.reader.api.R
import kotlin.properties.Delegates
import org.xmlpull.v1.XmlPullParser

/**
 * A notification dot is typically an unread badge with a balloon. This class allows
 * arbitrary text to be displayed in that balloon. The text comes from an attribute on
 * an inflated drawable, [android.R.attr.text], or can be set through [text].
 *
 * @see R.styleable.NotificationDrawable
 */
class NotificationDrawable() : Drawable(), NeedsApplicationContext {

  override lateinit var applicationContext: Context

  /**
   * Draws the given text in the notification balloon. Initially null,
   * in which case only the base drawable is drawn.
   */
  var text: String? by Delegates.observable<String?>(null) { _, _, _ -> invalidateSelf() }

  /** The unadorned base drawable, sans text or balloon. */
  private lateinit var base: Item
  /** Drawn behind the base; the base shape is cut out of it. */
  private lateinit var filterOut: Item
  /** The balloon drawn on top, holding the text. */
  private lateinit var balloon: Item

  /** Width of the overall composition described by all of our related items. */
  private var compositionWidth = 0
  /** Height of the overall composition described by all of our related items. */
  private var compositionHeight = 0

  @StyleRes private var textAppearanceId = 0
  /** Mutable cache of [textAppearanceId] converted to paint, via [ensureTextAppearance].*/
  private var textPaint: TextPaint? = null

  /** Horizontal center of the text in the balloon. */
  private var textX = 0f
  /** Center of the vertical band where text will be drawn in the balloon. */
  private var textY = 0f

  private val basePaint = Paint().apply {
    // SRC_OUT keeps the destination only where the source is transparent, so drawing the base
    // through this paint erases the base's shape from whatever lies beneath in the layer.
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
  }

  /** Cached bounds returned by [TextPaint.getTextBounds], so as not to reallocate.  */
  private val textBounds = Rect()

  /** Configures this drawable from the given style, without any inflated XML attributes. */
  constructor(
    context: Context,
    @DrawableRes drawableId: Int,
    defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = R.style.Widget_Noho_Notification
  ) : this() {
    // The attribute set is null, so only defStyleAttr and defStyleRes supply values.
    context.obtainStyledAttributes(null, R.styleable.NotificationDrawable, defStyleAttr, defStyleRes)
        .withValue {
          configureFrom(this, context.theme, drawableId)
          // Set here because text drawing reads applicationContext; without it
          // ensureTextAppearance would throw on an uninitialized lateinit.
          applicationContext = context.applicationContext
        }
  }

  override fun inflate(
    resources: Resources,
    parser: XmlPullParser,
    attrs: AttributeSet,
    maybeTheme: Resources.Theme?
  ) {
    // Without a theme, a fresh empty theme is used, so only the default style resource supplies
    // attributes.
    val theme = maybeTheme ?: resources.newTheme()
    TagVisitor(parser, attrs).withStyledAttributes(theme, R.styleable.NotificationDrawable, 0,
        R.style.Widget_Noho_Notification) {
      configureFrom(this, theme, getResourceId(R.styleable.NotificationDrawable_android_drawable, 0))
      // Inflation always sets a non-null text, so an inflated drawable always draws the balloon; a
      // blank string draws the balloon without text.
      text = getString(R.styleable.NotificationDrawable_android_text) ?: ""
    }
  }

  private fun configureFrom(
    ta: TypedArray,
    theme: Resources.Theme,
    @DrawableRes baseDrawableId: Int
  ) {
    // The use of 0 to mean "absent" here is hardcoded.
    @StyleRes val baseStyle = ta.getResourceId(R.styleable.NotificationDrawable_baseStyle, 0)
    @StyleRes val filterOutStyle = ta.getResourceId(R.styleable.NotificationDrawable_filterOutStyle, 0)
    @StyleRes val balloonStyle = ta.getResourceId(R.styleable.NotificationDrawable_balloonStyle, 0)
    @StyleRes val textStyle = ta.getResourceId(R.styleable.NotificationDrawable_textStyle, 0)

    // The composition size must be read before the items load, since each item defaults its width
    // and height to it.
    compositionWidth =
        ta.getDimensionPixelSize(R.styleable.NotificationDrawable_android_width, 0)
    compositionHeight =
        ta.getDimensionPixelSize(R.styleable.NotificationDrawable_android_height, 0)

    val resources = ta.resources
    base = loadItem(resources, theme, baseStyle, baseDrawableId)
    // No default drawable id is passed here, so a style without android:drawable yields id 0 for
    // this item.
    filterOut = loadItem(resources, theme, filterOutStyle)
    balloon = loadItem(resources, theme, balloonStyle)

    loadText(resources, textStyle)
  }

  private fun loadItem(
    resources: Resources,
    theme: Resources.Theme,
    @StyleRes styleId: Int,
    @DrawableRes defaultDrawableId: Int = 0
  ): Item {
    val rect = Rect()
    @DrawableRes val drawableId: Int
    val itemTheme = resources.styleAsTheme(styleId)
    itemTheme.obtainStyledAttributes(R.styleable.NotificationDrawableItem).withValue {
      drawableId =
          getResourceId(R.styleable.NotificationDrawableItem_android_drawable, defaultDrawableId)
      rect.left = getDimensionPixelOffset(R.styleable.NotificationDrawableItem_android_left, 0)
      rect.top = getDimensionPixelOffset(R.styleable.NotificationDrawableItem_android_top, 0)
      rect.right = getDimensionPixelSize(R.styleable.NotificationDrawableItem_android_width, compositionWidth)
      rect.bottom = getDimensionPixelSize(R.styleable.NotificationDrawableItem_android_height, compositionHeight)
    }
    // Width and height were stored in right and bottom; adding left and top turns them into edges.
    // For example, left 4 and width 10 give right 14.
    rect.right += rect.left
    rect.bottom += rect.top
    // The class loader is passed so the drawable resource can name a custom drawable class from
    // this app.
    val classLoader = javaClass.classLoader!!
    val drawable = resources.getCustomDrawable(
        classLoader, drawableId, theme
    )
    return Item(rect, drawable)
  }

  private fun loadText(
    resources: Resources,
    @StyleRes styleId: Int
  ) {
    val textTheme = resources.styleAsTheme(styleId)
    textTheme.obtainStyledAttributes(R.styleable.NotificationDrawableText).withValue {
      textAppearanceId = getResourceId(R.styleable.NotificationDrawableText_android_textAppearance, 0)
      textX = getDimension(R.styleable.NotificationDrawableText_android_x, 0f)
      textY = getDimension(R.styleable.NotificationDrawableText_android_y, 0f)
    }
  }

  /**
   * The paint is built lazily on first text draw and then reused; it is never rebuilt if
   * textAppearanceId changes.
   */
  private fun ensureTextAppearance(): TextPaint {
    if (textPaint == null) {
      textPaint = applicationContext.createTextPaintFromTextAppearance(textAppearanceId)
    }
    return textPaint!!
  }

  override fun draw(canvas: Canvas) {
    val saveCount = canvas.save()

    // Translate the canvas from bounds to origin to make life easier.
    canvas.translate(-bounds.left.toFloat(), -bounds.top.toFloat())
    // Scale the canvas from bounds to composition space.
    canvas.scale(
        bounds.width().toFloat() / compositionWidth,
        bounds.height().toFloat() / compositionHeight
    )

    base.drawable.bounds = base.rect
    val text = this.text
    if (text == null) {
      // No text; just draw the base.
      base.drawable.draw(canvas)
    } else {
      filterOut.drawable.bounds = filterOut.rect
      balloon.drawable.bounds = balloon.rect

      // Everything is in place. Iterative draws to the canvas:
      //   1. Draw the filterOut drawable in a layer bounded by the base.
      //   2. Draw the base drawable through basePaint, used to cut it out of filterOut.
      //   3. Draw the balloon.
      //   4. Draw the text, centered on the text position.

      canvas.saveLayer(RectF(base.rect), null)
      filterOut.drawable.draw(canvas)

      // Cut out the base from filterOut.
      canvas.saveLayer(RectF(base.rect), basePaint)
      base.drawable.draw(canvas)

      // Undo both saveLayers from above, keeping the base wiped out of filterOut.
      canvas.restore()
      // Restoring the inner layer composites the base with SRC_OUT onto the filterOut layer;
      // restoring the outer one puts the result on the canvas.
      canvas.restore()

      balloon.drawable.draw(canvas)
      // Blank text skips the bounds and measure work but keeps the balloon.
      if (!text.isBlank()) {
        val paint = ensureTextAppearance()
        paint.getTextBounds(text, 0, text.length, textBounds)

        // Half extents, used to center the text on (textX, textY).
        val halfHeight = textBounds.height() / 2f
        // Width comes from measureText, the advance width, while height comes from the tight glyph
        // bounds, so the baseline sits half the glyph height below textY.
        val halfWidth = paint.measureText(text) / 2f

        canvas.drawText(text, textX - halfWidth, textY + halfHeight, paint)
      }
    }

    canvas.restoreToCount(saveCount)
  }

  override fun getIntrinsicWidth() = compositionWidth
  override fun getIntrinsicHeight() = compositionHeight

  /** We're stateful if any of our children are stateful. */
  override fun isStateful(): Boolean {
    // These lateinit items exist only after configureFrom, so calling this before the drawable is
    // configured throws.
    return base.drawable.isStateful || filterOut.drawable.isStateful || balloon.drawable.isStateful
  }

  /** Passes along the given state to all of our child drawables. */
  override fun setState(stateSet: IntArray): Boolean {
    // Intentionally passed along non-greedily, so we don't short-circuit each call.
    return base.drawable.setState(stateSet) or
        // `or` is not short-circuiting, so every child gets the state even after an earlier one
        // reports a change.
        filterOut.drawable.setState(stateSet) or
        balloon.drawable.setState(stateSet)
  }

  override fun getOpacity() = PixelFormat.TRANSLUCENT
  override fun setAlpha(alpha: Int) {
    // Currently unsupported.
  }
  override fun setColorFilter(colorFilter: ColorFilter?) {
    // Currently unsupported.
  }

  /** Associates a bounding box to a drawable. */
  class Item(
    val rect: Rect,
    val drawable: Drawable
  )
}
