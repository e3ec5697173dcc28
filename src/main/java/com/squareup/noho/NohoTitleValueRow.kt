package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.sdk.reader.api.R
import com.squareup.util.nullIfBlank
import com.squareup.util.setTextAndVisibility

/**
 * A noho row that presents both a title and a value.
 */
@Deprecated(message = "Use unified [NohoRow] instead", replaceWith = ReplaceWith(expression = "NohoRow"))
class NohoTitleValueRow(
  context: Context,
  attrs: AttributeSet,
  defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {

  /**
   * Defaults to the theme's nohoTitleValueRowStyle so XML use picks up the row style.
   */
  constructor(context: Context, attrs: AttributeSet)
      : this(context, attrs, R.attr.nohoTitleValueRowStyle)

  private val titleView: TextView
  private val valueView: TextView

  var title: CharSequence?
    get() = titleView.text.nullIfBlank()
    set(title) {
      // Trimmed before display; the getter maps blank text to null.
      titleView.text = title?.trim()
    }

  var value: CharSequence?
    get() = valueView.text.nullIfBlank()
    set(value) {
      valueView.setTextAndVisibility(value)
      // Gravity follows the value, so it is updated on every value change.
      updateTitleGravity()
    }

  init {
    // Inflate noho title value row and set it up
    View.inflate(context, R.layout.noho_title_value_row, this)
    titleView = findViewById(R.id.noho_title_value_row_title)
    valueView = findViewById(R.id.noho_title_value_row_value)

    // Use style attributes to set the title and value
    val a = context.obtainStyledAttributes(
        attrs, R.styleable.NohoTitleValueRow, defStyle, 0)
    // Goes through the property setters, so trimming, visibility and title gravity apply to XML
    // values too.
    title = a.getString(R.styleable.NohoTitleValueRow_android_text)
    value = a.getString(R.styleable.NohoTitleValueRow_sqValueText)
    // TypedArray must be recycled once read.
    a.recycle()

    // Ensure minimum height of the row
    minHeight = resources.getDimensionPixelSize(R.dimen.noho_row_height)
  }

  /** Adjust title gravity when value is present in order to align it with value. */
  private fun updateTitleGravity() {
    // With a value present the title sits at the bottom to line up with it; otherwise it is
    // centered.
    titleView.gravity = if (value == null) Gravity.CENTER_VERTICAL else Gravity.BOTTOM
  }
}
