/*
 * Builds a button whose look comes from a NohoButtonType style. The type is resolved once before
 * the superclass constructor runs, and applyStyle then reads minimum heights, text spans and edge
 * settings from that style; apply repeats this at runtime and also resets the text appearance,
 * text color and background. A non-blank subText installs a TransformationMethod that shows the
 * text and the subText on two lines with separate spans. subText and isTwoLines are linked:
 * non-blank subText turns isTwoLines on, and turning isTwoLines off clears subText.
 */
package com.squareup.noho

import com.squareup.util.getEnum
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View
import androidx.core.widget.TextViewCompat
import com.squareup.marketfont.MarketButton
import com.squareup.sdk.reader.api.R

/**
 * A button styled by a [NohoButtonType], with optional sub text and edges.
 */
class NohoButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = R.attr.nohoButtonStyle
) : MarketButton(context, attrs, defStyleFromButtonType(context, attrs, defStyle)) {

  var subText: CharSequence? = null
    set(value) {
      if (field == value) return
      field = value
      // The transformation captures the subText value it was built with, so it is rebuilt on every
      // change.
      updateTransformation()
      // A non-blank subText implies two lines.
      if (value != null && !value.isBlank()) {
        isTwoLines = true
      }
    }

  var isTwoLines: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      // Depends on the two per-line minimums loaded by applyStyle, which init runs before either
      // setter is called.
      updateMinHeight()
      if (!value) subText = null // Clear it out if the user no longer wants to display it.
    }

  /**
   * Starts with zero width and color; applyStyle sets the real edges, color and width.
   */
  private val borderPainter = EdgePainter(this, 0, 0)

  /**
   * Filled from the style by applyStyle; updateMinHeight picks one according to isTwoLines.
   */
  private var minHeightOneLine = 0
  private var minHeightTwoLines = 0
  /**
   * Replaced by applyStyle and read by the transformation each time it runs.
   */
  private var mainSpan: TextAppearanceSpanCompat? = null
  private var subTextSpan: TextAppearanceSpanCompat? = null

  init {
    // Reads the button type from the XML or the default style, falling back to PRIMARY.
    val typeArray = context.obtainStyledAttributes(attrs, R.styleable.NohoButton, defStyle, 0)
    val type = try {
      typeArray.getEnum(R.styleable.NohoButton_sqButtonType, NohoButtonType.values(),
          NohoButtonType.PRIMARY
      )!!
    } finally {
      typeArray.recycle()
    }

    applyStyle(attrs, type.styleAttr, type.styleRes)

    // Read after applyStyle so the spans and minimum heights exist before the setters use them.
    // The isTwoLines default is its current value, so a non-blank sqSubText alone makes the button
    // two-line.
    val a = context.obtainStyledAttributes(attrs, R.styleable.NohoButton, type.styleAttr, type.styleRes)
    try {
      subText = a.getString(R.styleable.NohoButton_sqSubText)
      isTwoLines = a.getBoolean(R.styleable.NohoButton_sqIsTwoLines, isTwoLines)
    } finally {
      a.recycle()
    }
  }

  /**
   * Set minimum height. Sets both minHeight and minimumHeight.
   */
  private fun updateMinHeight() {
    minHeight = if (isTwoLines) minHeightTwoLines else minHeightOneLine
    minimumHeight = minHeight
  }

  override fun onDraw(canvas: Canvas) {
    // Edges are painted first, so the text is drawn over them.
    borderPainter.drawEdges(canvas)
    super.onDraw(canvas)
  }

  /**
   * Use this function to update which edges should be drawn, as well as drawing parameters.
   */
  fun configureEdges(block: EdgePainter.() -> Unit) {
    borderPainter.block()
    // Redraws so the new edge settings show.
    invalidate()
  }

  /**
   * Applies a button type to this button. Can be used to change button type dynamically.
   */
  fun apply(type: NohoButtonType) {
    // Null attrs means only the type's theme attribute and style are read, so values from the
    // layout XML no longer override them.
    val a = context.obtainStyledAttributes(null, R.styleable.NohoButton, type.styleAttr, type.styleRes)
    try {
      // First, re-set text appearance and text color, then apply the Noho attributes.
      val textAppearance = a.getResourceId(R.styleable.NohoButton_android_textAppearance, 0)
      if (textAppearance > 0) {
        TextViewCompat.setTextAppearance(this, textAppearance)
      }
      a.getColorStateList(R.styleable.NohoButton_android_textColor)
          ?.let { textColor -> setTextColor(textColor) }
      // A style without a background gives resource 0, which removes the current background.
      setBackgroundResource(a.getResourceId(R.styleable.NohoButton_android_background, 0))
      applyStyle(null, type.styleAttr, type.styleRes)
    } finally {
      a.recycle()
    }
  }

  private fun applyStyle(
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
  ) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.NohoButton, defStyleAttr, defStyleRes)
    try {
      minHeightOneLine = a.getDimensionPixelSize(R.styleable.NohoButton_android_minHeight, 0)
      minHeightTwoLines = a.getDimensionPixelSize(R.styleable.NohoButton_sqMinHeightTwoLines, 0)
      updateMinHeight()

      val textAppearance = a.getResourceId(R.styleable.NohoButton_android_textAppearance, 0)
      val textColor = a.getColorStateList(R.styleable.NohoButton_android_textColor)
      mainSpan = TextAppearanceSpanCompat(context, textAppearance, textColor)

      val subTextAppearance =
        a.getResourceId(R.styleable.NohoButton_sqSubTextAppearance, 0)
      val subTextColor =
        a.getColorStateList(R.styleable.NohoButton_sqSubTextColor)
      subTextSpan = TextAppearanceSpanCompat(context, subTextAppearance, subTextColor)
      updateTransformation()

      // Worked mask: sqHideBorder 5 (binary 0101) inverts to ...1010, and masking with 0xF leaves
      // 10 (binary 1010), so only the other two of the four edge bits are shown. A missing
      // attribute gives 15, which shows all four edges. configureEdges also invalidates the view.
      configureEdges {
        // The EdgePainter takes which edges should be shown, the attribute allows you to specify
        // which edges to hide.
        setEdges(a.getInt(R.styleable.NohoButton_sqHideBorder, 0).inv() and 0xF)
        setColor(a.getColor(R.styleable.NohoButton_sqEdgeColor, 0))
        setEdgeWidth(a.getDimensionPixelSize(R.styleable.NohoButton_sqEdgeWidth, 0))
      }
    } finally {
      a.recycle()
    }
  }

  private fun updateTransformation() {
    // Null or blank subText gives a null transformationMethod, so the text is shown as is.
    // Reassigning this property makes the TextView re-transform its text, which is why applyStyle
    // calls this after replacing the spans.
    transformationMethod = subText?.takeUnless { it.isBlank() }?.let {
      object : TransformationMethod {
        override fun getTransformation(sourceText: CharSequence?, view: View?): CharSequence? {
          val two = SpannableStringBuilder()
          // Handle null values.
          val main = sourceText ?: ""

          two.append(main)
          two.append('\n')
          // Example: text "Pay" and subText "Total" give "Pay\nTotal". subTextIndex is 4, so
          // mainSpan covers 0 to 4 including the newline, and subTextSpan covers 4 to 9.
          val subTextIndex = two.length
          two.append(it)
          two.setSpan(mainSpan, 0, subTextIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          two.setSpan(subTextSpan, subTextIndex, two.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          return two
        }

        @Suppress("EmptyFunctionBlock") // Nothing needed here.
        override fun onFocusChanged(
          view: View?,
          sourceText: CharSequence?,
          focused: Boolean,
          direction: Int,
          previouslyFocusedRect: Rect?
        ) {
        }
      }
    }
  }
}

/**
 * Runs before the superclass constructor, so an explicit sqButtonType chooses the default style
 * attribute. If no type is found, the given defStyle is kept.
 */
private fun defStyleFromButtonType(context: Context, attrs: AttributeSet?, defStyle: Int): Int {
  val a = context.obtainStyledAttributes(
      attrs,
      R.styleable.NohoButton,
      R.attr.nohoButtonStyle,
      R.style.Widget_Noho_PrimaryButton
  )
  val type = try {
    a.getEnum(R.styleable.NohoButton_sqButtonType, NohoButtonType.values(), null)
  } finally {
    a.recycle()
  }
  return type?.styleAttr ?: defStyle
}
