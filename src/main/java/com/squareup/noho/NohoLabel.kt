/*
 * A TextView whose look comes from Noho label styles. The constructor's default style attribute is
 * chosen by defStyleFromLabelType, and init reads an optional sqLabelType and applies that style's
 * android:textAppearance through SquareTextAppearance. apply(SquareTextAppearance) stores the
 * fontSelection, which the inner SpannableFactory then uses to transform Spannable text. setText
 * routes Spannable input into a SPANNABLE buffer so that this factory is consulted. Both Android
 * setTextAppearance overloads are redirected into the same apply path.
 */
package com.squareup.noho

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.text.AllCapsTransformationMethod
import com.squareup.marketfont.MarketUtils
import com.squareup.sdk.reader.api.R
import com.squareup.util.getEnum

/**
 * A TextView Noho "label" widget.
 */
class NohoLabel @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sqLabelStyle,
  defStyleRes: Int = R.style.Widget_Noho_Label_Body
) : TextView(context, attrs, defStyleFromLabelType(context, attrs, defStyleAttr, defStyleRes), defStyleRes) {
  /** The [FontSelection] of the last applied [SquareTextAppearance]. */
  var fontSelection: FontSelection? = null

  init {
    MarketUtils.configureOptimalPaintFlags(paint)

    // Look for the sqLabelType attribute specifically in the style used in the
    // NohoLabel constructor, for cases where we're defining a particular type of label in
    // a layout file.
    val a = context.obtainStyledAttributes(attrs, R.styleable.NohoLabel, defStyleAttr, defStyleRes)
    // The attribute array is recycled in finally, so it is released even if reading the enum
    // throws; an absent type yields null.
    val labelType = try {
      a.getEnum(R.styleable.NohoLabel_sqLabelType, Type.values(), null)
    } finally {
      a.recycle()
    }
    // An explicit sqLabelType replaces the constructor's style pair. Both branches still pass
    // attrs, so values set in the layout take precedence over the style's.
    if (labelType != null) {
      applyToMyProperties(attrs, labelType.styleAttr, labelType.styleRes)
    } else {
      applyToMyProperties(attrs, defStyleAttr, defStyleRes)
    }

    // Replaces the default factory, so Spannable text set from now on passes through
    // fontSelection.
    setSpannableFactory(SpannableFactory())
  }

  /**
   * Keeps [Spannable] text in a spannable buffer, so that the [SpannableFactory] handles it.
   */
  override fun setText(text: CharSequence?, type: TextView.BufferType) {
    // Other text keeps the caller's buffer type, so plain strings are not wrapped by the factory.
    super.setText(text, if (text is Spannable) TextView.BufferType.SPANNABLE else type)
  }

  enum class Type(@AttrRes val styleAttr: Int, @StyleRes val styleRes: Int) {
    DISPLAY(R.attr.nohoLabelDisplayStyle, R.style.Widget_Noho_Label_Display),
    DISPLAY_2(R.attr.nohoLabelDisplay2Style, R.style.Widget_Noho_Label_Display2),
    HEADING(R.attr.nohoLabelHeadingStyle, R.style.Widget_Noho_Label_Heading),
    HEADING_2(R.attr.nohoLabelHeading2Style, R.style.Widget_Noho_Label_Heading2),
    BODY(R.attr.nohoLabelBodyStyle, R.style.Widget_Noho_Label_Body),
    BODY_2(R.attr.nohoLabelBody2Style, R.style.Widget_Noho_Label_Body2),
    LABEL(R.attr.nohoLabelLabelStyle, R.style.Widget_Noho_Label_Label),
    LABEL_2(R.attr.nohoLabelLabel2Style, R.style.Widget_Noho_Label_Label2)
  }

  /**
   * Applies the text appearance defined by the style of [type].
   */
  fun apply(type: Type) {
    // Passing null attrs means only the type's theme attribute and style resource are read, not
    // any layout attributes.
    applyToMyProperties(null, type.styleAttr, type.styleRes)
  }

  private fun applyToMyProperties(
    attrs: AttributeSet?,
    styleAttr: Int,
    styleRes: Int
  ) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.NohoLabel, styleAttr, styleRes)
    val textAppearanceId = try {
      // Yields 0 when the resolved style sets no android:textAppearance.
      a.getResourceId(R.styleable.NohoLabel_android_textAppearance, 0)
    } finally {
      a.recycle()
    }
    val sqTextAppearance = SquareTextAppearance.loadFromStyle(context, attrs, textAppearanceId)
    apply(sqTextAppearance)
  }

  fun apply(textAppearance: SquareTextAppearance) {
    fontSelection = textAppearance.fontSelection
    // Typeface and text color are only set when non-null, so a null keeps the label's current
    // value.
    textAppearance.getTypeface(context)?.also(::setTypeface)

    // A NaN size is skipped and the current size is kept; otherwise the size is applied as raw
    // pixels.
    if (!textAppearance.textSize.isNaN()) {
      setTextSize(COMPLEX_UNIT_PX, textAppearance.textSize)
    }

    // The method is swapped only when the all-caps state differs. For example, a current
    // AllCapsTransformationMethod with textAllCaps false is cleared to null, while some other
    // method with textAllCaps false is left in place.
    if ((transformationMethod is AllCapsTransformationMethod) != textAppearance.textAllCaps) {
      transformationMethod = if (textAppearance.textAllCaps) AllCapsTransformationMethod(context) else null
    }

    // Unlike typeface, size and color, letter spacing is always overwritten.
    letterSpacing = textAppearance.letterSpacing

    textAppearance.textColor?.also(::setTextColor)
  }

  @Deprecated(
      "Don't use Android text appearances. Use SquareTextAppearances with sqFontSelection.",
      replaceWith = ReplaceWith(
          expression = "apply(SquareTextAppearance.loadFromStyle(context, resId))",
          imports = ["com.squareup.noho.SquareTextAppearance"])
  )
  /**
   * Delegates to the two-argument overload, so both overloads end in apply(SquareTextAppearance).
   */
  override fun setTextAppearance(resId: Int) {
    setTextAppearance(context, resId)
  }

  @Deprecated(
      "Don't use Android text appearances. Use SquareTextAppearances with sqFontSelection.",
      replaceWith = ReplaceWith(
          expression = "apply(SquareTextAppearance.loadFromStyle(context, resId))",
          imports = ["com.squareup.noho.SquareTextAppearance"])
  )
  override fun setTextAppearance(
    context: Context,
    resId: Int
  ) {
    apply(SquareTextAppearance.loadFromStyle(context, resId))
  }

  /**
   * Uses the [fontSelection] to transform any [Spannable] text that's being set on the label.
   */
  private inner class SpannableFactory : Spannable.Factory() {
    override fun newSpannable(source: CharSequence): Spannable {
      // Copied to a local so the smart cast to non-null holds for the mutable property.
      val fontSelection = fontSelection
      return if (source is Spannable && fontSelection != null) {
        // Non-Spannable sources, or a label with no fontSelection, fall back to the default
        // factory.
        fontSelection.transform(context, source)
      } else {
        super.newSpannable(source)
      }
    }
  }
}
