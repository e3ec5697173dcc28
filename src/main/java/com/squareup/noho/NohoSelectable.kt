/*
 * A ConstraintLayout row that shows a label plus either a text value or a square color swatch, and
 * acts as a Checkable whose checked flag is exposed as state_checked in its drawable state.
 * Setting value or color first clears the other, then updateViews adds or removes the matching
 * child view and marks the constraints stale. The next onMeasure rebuilds a ConstraintSet for
 * whichever children are present before measuring. The label child is created once and added in
 * init, after the styled attributes have gone through the public setters.
 */
package com.squareup.noho

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.squareup.sdk.reader.api.R
import kotlin.properties.Delegates

/**
 * Merged into the drawable state while checked, so state_checked selectors on this row and on its
 * duplicate-state children match.
 */
internal val SELECTABLE_CHECKED_STATES = intArrayOf(android.R.attr.state_checked)
/**
 * A style id of 0 means no appearance was configured, so the label keeps its current text
 * appearance.
 */
private fun NohoLabel.setAppearanceId(styleId: Int) {
  if (styleId != 0) {
    apply(SquareTextAppearance.loadFromStyle(context, styleId))
  }
}

/**
 * View that displays a label and value, as well as check state. Value can be text or a color.
 */
class NohoSelectable @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.sqSelectableStyle
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

  internal val labelView = NohoLabel(context)

  // Only present when value is non-null and non-empty.
  internal var valueView: NohoLabel? = null

  // Only present when color is non-zero.
  private var colorView: ImageView? = null

  /**
   * 0 means no swatch; updateViews removes the color view whenever this is 0.
   */
  var color: Int = 0
    set(value) {
      if (value != field) {
        // The other property is cleared before field changes; since at most one is non-default,
        // the nested setter finds its peer already default and stops. Example: value "a" with
        // color 0, set color to red: value's setter sets color 0, which equals field, so it
        // returns.
        this.value = null // Only one of color or value can be set at a time, and calling this always wins.
        field = value
        updateViews()
        // Here colorView exists only when value is non-zero, so setting 0 does nothing.
        colorView?.setBackgroundColor(value)
      }
    }

  /**
   * Inset before the label start, after the value end, and as the gap between the label and its
   * end anchor.
   */
  private val textPadding = context.resources.getDimensionPixelOffset(R.dimen.noho_gap_16)
  /**
   * Starts true so the first measure builds constraints even when neither value nor color is set.
   */
  private var updateConstraints = true

  var labelAppearanceId: Int by Delegates.observable(0) { _, _, newValue ->
    labelView.setAppearanceId(newValue)
  }

  /**
   * The callback runs after assignment, so the property already holds the new id; a value view
   * created later gets it in updateViews.
   */
  var valueAppearanceId: Int by Delegates.observable(0) { _, _, _ ->
    valueView?.setAppearanceId(valueAppearanceId)
  }

  var label: String
    get() = labelView.text.toString()
    set(value) {
      labelView.text = value
    }

  /**
   * An empty string is stored but treated like null, so no value view is shown.
   */
  var value: String? = null
    set(value) {
      if (value != field) {
        color = 0 // Only one of color or value can be set at a time, and calling this always wins.
        field = value
        updateViews()
        valueView?.text = value
      }
    }

  /**
   * Drives the drawable state, so each change must be followed by refreshDrawableState.
   */
  private var checkedState = false

  override fun isChecked(): Boolean = checkedState

  override fun toggle() {
    // Flips the flag and refreshes drawable state, as setChecked does.
    checkedState = !checkedState
    refreshDrawableState()
  }

  override fun setChecked(value: Boolean) {
    checkedState = value
    refreshDrawableState()
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // Reserves one extra slot so merging state_checked cannot exceed the array super sized.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (checkedState) {
      View.mergeDrawableStates(drawableState, SELECTABLE_CHECKED_STATES)
    }
    return drawableState
  }

  init {
    // Attributes go through the setters, so view creation and the one-of rule apply; color is read
    // after value, so a style giving both ends with only the color.
    context.obtainStyledAttributes(
        attrs, R.styleable.NohoSelectable, defStyleAttr, R.style.Widget_Noho_Selectable
    ).apply {
      try {
        minHeight =
            getDimensionPixelSize(R.styleable.NohoSelectable_android_minHeight, 0)
        label = getString(R.styleable.NohoSelectable_sqLabel) ?: ""
        value = getString(R.styleable.NohoSelectable_sqValue)
        color = getColor(R.styleable.NohoSelectable_sqColor, 0)

        // Read after value so a value view created above, which got id 0, then receives the
        // appearance through the observer.
        labelAppearanceId =
            getResourceId(R.styleable.NohoSelectable_sqLabelAppearance, 0)
        valueAppearanceId =
            getResourceId(R.styleable.NohoSelectable_sqValueAppearance, 0)
        isChecked = getBoolean(R.styleable.NohoSelectable_android_checked, false)
        isEnabled = getBoolean(R.styleable.NohoSelectable_android_enabled, true)
      } finally {
        // Recycled in finally so the TypedArray is released even if reading an attribute throws.
        recycle()
      }
    }

    labelView.setAppearanceId(labelAppearanceId)
    labelView.id = R.id.selectable_label
    labelView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
    labelView.ellipsize = TextUtils.TruncateAt.END
    // Lets the label follow the row's checked, pressed and enabled states.
    labelView.isDuplicateParentStateEnabled = true
    addView(labelView)
  }

  private fun updateViews() {
    val hasValueView = valueView != null
    val valueIsTextAndNonEmpty = !value.isNullOrEmpty()
    val valueIsWantedButNotPresent = !hasValueView && valueIsTextAndNonEmpty
    val valueIsPresentButNotWanted = hasValueView && !valueIsTextAndNonEmpty

    if (valueIsWantedButNotPresent) {
      valueView = NohoLabel(context).apply {
        id = R.id.selectable_value
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        isDuplicateParentStateEnabled = true
        setAppearanceId(valueAppearanceId)
      }
      addView(valueView)
    } else if (valueIsPresentButNotWanted) {
      removeView(valueView)
      valueView = null
    }

    val hasColorView = colorView != null
    val colorIsNonDefault = color != 0

    if (!hasColorView && colorIsNonDefault) {
      colorView = ImageView(context).apply {
        id = R.id.selectable_color
      }
      addView(colorView)
    } else if (hasColorView && !colorIsNonDefault) {
      removeView(colorView)
      colorView = null
    }

    // hasValueView and hasColorView were captured before any change, so a mismatch means a child
    // was added or removed in this call.
    if (hasValueView != valueIsTextAndNonEmpty || hasColorView != colorIsNonDefault) {
      updateConstraints = true
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Rebuilding lazily here means several property changes before layout cost only one
    // ConstraintSet pass.
    if (updateConstraints) {
      updateConstraints = false
      updateConstraints()
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  private fun updateConstraints() {
    // A fresh set built from scratch on each call, describing only the children present now.
    ConstraintSet().run {

      // Anchor the end of the label view to the value view, the color view, or the parent.
      val startAnchor: Int
      // The side of the anchor the label's end connects to: START of the value or color view, or
      // END of the parent.
      val horizontalBias: Int

      when {
        valueView != null -> {
          constrainHeight(R.id.selectable_value, ConstraintSet.MATCH_CONSTRAINT)
          // Wrap content lets the value take its text width while the label fills what remains and
          // ellipsizes.
          constrainWidth(R.id.selectable_value, ConstraintSet.WRAP_CONTENT)
          connect(R.id.selectable_value, TOP, PARENT_ID, TOP)
          connect(R.id.selectable_value, BOTTOM, PARENT_ID, BOTTOM)
          connect(R.id.selectable_value, END, PARENT_ID, END, textPadding)

          startAnchor = R.id.selectable_value
          horizontalBias = START
        }
        colorView != null -> {
          constrainHeight(R.id.selectable_color, ConstraintSet.MATCH_CONSTRAINT)
          constrainWidth(R.id.selectable_color, ConstraintSet.MATCH_CONSTRAINT)
          // Matches the row height and forces a square swatch flush with the parent end.
          setDimensionRatio(R.id.selectable_color, "1:1")
          connect(R.id.selectable_color, TOP, PARENT_ID, TOP)
          connect(R.id.selectable_color, BOTTOM, PARENT_ID, BOTTOM)
          connect(R.id.selectable_color, END, PARENT_ID, END)

          startAnchor = R.id.selectable_color
          horizontalBias = START
        }
        else -> {
          startAnchor = PARENT_ID
          horizontalBias = END
        }
      }

      constrainHeight(R.id.selectable_label, ConstraintSet.MATCH_CONSTRAINT)
      constrainWidth(R.id.selectable_label, ConstraintSet.MATCH_CONSTRAINT)
      connect(R.id.selectable_label, TOP, PARENT_ID, TOP)
      connect(R.id.selectable_label, START, PARENT_ID, START, textPadding)

      connect(R.id.selectable_label, BOTTOM, PARENT_ID, BOTTOM)
      // Example: with a value, the label's end meets the value's start with a textPadding gap;
      // with neither child, it stops textPadding before the parent end.
      connect(R.id.selectable_label, END, startAnchor, horizontalBias, textPadding)

      applyTo(this@NohoSelectable)
    }
  }
}
