package com.squareup.noho

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.sdk.reader.api.R

/**
 * The unified noho row: an optional icon, a label with an optional description under it, an
 * optional value, an optional action and an accessory chevron, in that order from start to end.
 * Each property change re-arranges the row ([invalidateConstraints]).
 */
open class NohoRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sqRowStyle
) : LinearLayout(context, attrs, defStyleAttr) {

  /** Something that places a view of its own in the row. */
  interface ArrangeableProvider

  /** An [ArrangeableProvider] placed after the value, at the end of the row. */
  interface ExtraArrangeable : ArrangeableProvider

  /** The icon at the start of the row. */
  sealed class Icon : ArrangeableProvider {
    /** [text] (usually initials) on a box of [backgroundColor]. */
    class TextIcon(
      val text: CharSequence,
      @ColorInt val backgroundColor: Int
    ) : Icon()

    /** The drawable [drawableId] on a box of [backgroundColor]. */
    class BoxedIcon(
      @DrawableRes val drawableId: Int,
      @ColorInt val backgroundColor: Int
    ) : Icon()

    /** A picture that fills the icon's box; [drawable] is asked each time the row arranges. */
    class PictureIcon(val drawable: () -> Drawable) : Icon()
  }

  /** The action at the end of the row, before the accessory. */
  sealed class Action : ExtraArrangeable {
    /** A text link that calls [onClick] when tapped. */
    class Link(
      val text: CharSequence,
      val onClick: () -> Unit
    ) : Action()

    /** An icon button that calls [onClick] when tapped. */
    class ActionIcon(
      @DrawableRes val drawableId: Int,
      val onClick: () -> Unit
    ) : Action()
  }

  private val labelView: TextView
  private val descriptionView: TextView
  private val valueView: TextView
  private val accessoryView: ImageView

  /** The icon view in use, or null; its id tells the icon type (see NohoRowUtils). */
  private var iconView: View? = null
  private var actionView: View? = null

  var label: CharSequence? by NohoRowObservableProperty(null, this)
  var description: CharSequence? by NohoRowObservableProperty(null, this)
  var value: CharSequence? by NohoRowObservableProperty(null, this)
  var accessory: AccessoryType by NohoRowObservableProperty(AccessoryType.NONE, this)
  var icon: Icon? by NohoRowObservableProperty(null, this)
  var action: Action? by NohoRowObservableProperty(null, this)

  /** Style of the icon's box: its size ([R.styleable.NohoRow_Icon]) and padding. */
  var iconStyleId: Int by NohoRowObservableProperty(R.style.Widget_Noho_Row_Icon, this)

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    minimumHeight = resources.getDimensionPixelSize(R.dimen.noho_row_height)

    val texts = LinearLayout(context).apply { orientation = VERTICAL }
    labelView = TextView(context).apply { id = R.id.label }
    descriptionView = TextView(context).apply { id = R.id.description }
    texts.addView(labelView)
    texts.addView(descriptionView)
    addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    valueView = TextView(context).apply { id = R.id.value }
    addView(valueView)
    accessoryView = ImageView(context).apply { id = R.id.accessory }
    addView(accessoryView)

    val a = context.obtainStyledAttributes(attrs, R.styleable.NohoRow, defStyleAttr, 0)
    try {
      label = a.getText(R.styleable.NohoRow_android_text)
      description = a.getText(R.styleable.NohoRow_sqDescription)
      value = a.getText(R.styleable.NohoRow_sqValueText)
      accessory = AccessoryType.values()[a.getInt(R.styleable.NohoRow_sqAccessoryType, 0)]
    } finally {
      a.recycle()
    }
    invalidateConstraints()
  }

  /** Shows the current properties: texts, icon, action and accessory. */
  fun invalidateConstraints() {
    labelView.text = label
    showText(descriptionView, description)
    showText(valueView, value)

    if (accessory == AccessoryType.NONE) {
      accessoryView.setImageDrawable(null)
      accessoryView.visibility = View.GONE
    } else {
      accessoryView.setImageResource(accessory.drawableId)
      accessoryView.visibility = View.VISIBLE
    }

    iconView?.let(::removeView)
    iconView = icon?.let { createIconView(it) }?.also { addView(it, 0, iconLayoutParams()) }

    actionView?.let(::removeView)
    actionView = action?.let { createActionView(it) }?.also { addView(it, indexOfChild(accessoryView)) }
    requestLayout()
  }

  private fun showText(view: TextView, text: CharSequence?) {
    view.text = text
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
  }

  private fun createIconView(icon: Icon): View = when (icon) {
    is Icon.TextIcon -> TextView(context).apply {
      id = R.id.textIcon
      gravity = Gravity.CENTER
      text = icon.text
      setBackgroundColor(icon.backgroundColor)
    }
    is Icon.BoxedIcon -> ImageView(context).apply {
      id = R.id.icon
      scaleType = ImageView.ScaleType.CENTER_INSIDE
      setImageResource(icon.drawableId)
      setBackgroundColor(icon.backgroundColor)
    }
    is Icon.PictureIcon -> ImageView(context).apply {
      id = R.id.icon
      scaleType = ImageView.ScaleType.CENTER_CROP
      setImageDrawable(icon.drawable())
    }
  }.also { view ->
    val a = context.obtainStyledAttributes(iconStyleId, R.styleable.NohoRow_Icon)
    try {
      val padding = a.getDimensionPixelSize(R.styleable.NohoRow_Icon_android_padding, 0)
      view.setPadding(padding, padding, padding, padding)
    } finally {
      a.recycle()
    }
  }

  private fun iconLayoutParams(): LayoutParams {
    val a = context.obtainStyledAttributes(iconStyleId, R.styleable.NohoRow_Icon)
    try {
      return LayoutParams(
          a.getDimensionPixelSize(R.styleable.NohoRow_Icon_android_width, LayoutParams.WRAP_CONTENT),
          a.getDimensionPixelSize(R.styleable.NohoRow_Icon_android_height, LayoutParams.WRAP_CONTENT)
      )
    } finally {
      a.recycle()
    }
  }

  private fun createActionView(action: Action): View = when (action) {
    is Action.Link -> TextView(context).apply {
      id = R.id.action
      text = action.text
    }
    is Action.ActionIcon -> ImageView(context).apply {
      id = R.id.action
      setImageResource(action.drawableId)
    }
  }.apply {
    val onClick = when (action) {
      is Action.Link -> action.onClick
      is Action.ActionIcon -> action.onClick
    }
    setOnClickListener(object : DebouncedOnClickListener() {
      override fun doClick(view: View) = onClick()
    })
  }
}
