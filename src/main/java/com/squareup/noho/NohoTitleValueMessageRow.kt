/*
 * A ConstraintLayout row that inflates a title, an optional message, a value and an accessory
 * icon. It fills them from styled attributes and exposes them as properties whose getters return
 * null for blank text. Setting the message rewires the title's bottom constraint. The title is
 * then stacked above a visible message, or anchored to the parent's bottom so it centers
 * vertically when the message is hidden.
 */
package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.squareup.noho.AccessoryType.NONE
import com.squareup.sdk.reader.api.R
import com.squareup.util.getEnum
import com.squareup.util.nullIfBlank
import com.squareup.util.setTextAndVisibility

@Deprecated(message = "Use unified [NohoRow] instead", ReplaceWith("NohoRow"))
class NohoTitleValueMessageRow(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {
  private val titleView: TextView
  private val messageView: TextView
  private val valueView: TextView
  private val accessory: AppCompatImageView

  var title: CharSequence?
    get() = titleView.text.nullIfBlank()
    set(value) {
      // Only trims the text; unlike message and value, the title view's visibility is not touched
      // here.
      titleView.text = value?.trim()
    }

  var message: CharSequence?
    get() = messageView.text.nullIfBlank()
    set(value) {
      messageView.setTextAndVisibility(value)
      // if the message view is not visible, the title needs to be vertically centered.
      updateMessageConstraints()
    }

  var value: CharSequence?
    get() = valueView.text.nullIfBlank()
    set(value) {
      valueView.setTextAndVisibility(value)
    }

  var accessoryType: AccessoryType = NONE
    set(value) {
      // NONE hides the icon with GONE, and every other type just makes it visible; the drawable
      // itself is not changed by this setter.
      accessory.visibility = if (value === NONE) View.GONE else View.VISIBLE
      field = value
    }

  init {
    View.inflate(context, R.layout.noho_title_value_message_row, this)
    titleView = findViewById(R.id.noho_title_value_message_row_title)
    messageView = findViewById(R.id.noho_title_value_message_row_message)
    valueView = findViewById(R.id.noho_title_value_message_row_value)
    accessory = findViewById(R.id.noho_title_value_message_row_accessory)

    // This has to follow the findViewById calls, because the property setters used below write
    // straight into those views.
    context.obtainStyledAttributes(
        attrs, R.styleable.NohoTitleValueMessageRow, defStyle, 0
    )
        .apply {
          title = getString(R.styleable.NohoTitleValueMessageRow_android_text)
          message = getString(R.styleable.NohoTitleValueMessageRow_sqMessageText)
          value = getString(R.styleable.NohoTitleValueMessageRow_sqValueText)
          // NONE is passed as the default for when the attribute is not set.
          accessoryType = getEnum(
              R.styleable.NohoTitleValueMessageRow_sqAccessoryType, AccessoryType.values().toList(), NONE
          )
          recycle()
        }

    // The vertical padding below adds to this row's layout, but minHeight keeps at least a
    // standard row height.
    minHeight = resources.getDimensionPixelSize(R.dimen.noho_row_height)

    // Guarantees the title is centered vertically as long as the padding is symmetric
    resources.getDimensionPixelSize(R.dimen.noho_gap_8)
        .run {
          setPadding(0, this, 0, this)
        }

    updateMessageConstraints()
  }

  /**
   * Uses nohoTitleValueMessageRowStyle as the default style attribute, so themes can style every
   * row placed from XML.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(
      context,
      attrs,
      R.attr.nohoTitleValueMessageRowStyle
  )

  /**
   * Clones the layout's current constraints and changes only the title's bottom anchor before
   * applying them back, so other constraints from the inflated layout are kept.
   */
  private fun updateMessageConstraints() {
    ConstraintSet().apply {
      clone(this@NohoTitleValueMessageRow)
      if (messageView.visibility == View.VISIBLE) {
        connect(titleView.id, ConstraintSet.BOTTOM, messageView.id, ConstraintSet.TOP)
      } else {
        connect(titleView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      }
    }
        .applyTo(this)
  }

}
