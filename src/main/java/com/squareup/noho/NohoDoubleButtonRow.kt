/*
 * Lays out two NohoButtons side by side, each filling half of the row apart from a fixed gap.
 * Their titles and button types come from XML attributes or from the public setters. Both buttons
 * are built in code, given generated ids and added before updateConstraints runs, because the
 * ConstraintSet addresses them by id. Click handling is only through the per-button listeners or
 * observables, and the row's own setOnClickListener throws.
 */
package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.sdk.reader.api.R
import com.squareup.util.getEnum
import com.squareup.util.nullIfBlank
import com.squareup.util.rx2.debouncedOnClicked
import io.reactivex.Observable

/**
 * attrs is non-null, so this view can only be created with an attribute set.
 */
class NohoDoubleButtonRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private val leadingButton: NohoButton
  private val trailingButton: NohoButton

  /**
   * The setter trims the text and the getter maps blank text to null, so a whitespace-only title
   * reads back as null.
   */
  var leadingTitle: CharSequence?
    get() = leadingButton.text.nullIfBlank()
    set(value) {
      leadingButton.text = value?.trim()
    }

  var trailingTitle: CharSequence?
    get() = trailingButton.text.nullIfBlank()
    set(value) {
      trailingButton.text = value?.trim()
    }

  fun setLeadingButtonType(type: NohoButtonType) {
    type.applyTo(leadingButton)
  }

  fun setTrailingButtonType(type: NohoButtonType) {
    type.applyTo(trailingButton)
  }

  /**
   * Each access calls debouncedOnClicked on the button again instead of caching one observable.
   */
  val leadingDebouncedOnClick: Observable<Unit>
    get() = leadingButton.debouncedOnClicked()

  val trailingDebouncedOnClick: Observable<Unit>
    get() = trailingButton.debouncedOnClicked()

  fun setLeadingOnClickListener(l: DebouncedOnClickListener?) {
    leadingButton.setOnClickListener(l)
  }

  fun setTrailingOnClickListener(l: DebouncedOnClickListener?) {
    trailingButton.setOnClickListener(l)
  }

  /**
   * Clicks belong only to the two buttons, so setting a listener on the row itself is rejected.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    throw UnsupportedOperationException("Use #setLeadingOnClickListener or #setTrailingOnClickListener instead!")
  }

  init {
    val array = context.obtainStyledAttributes(
      attrs,
      R.styleable.NohoDoubleButtonRow,
      defStyle, 0
    )
    // A missing text attribute gives a null title. A missing button type skips applyTo, which
    // leaves the button's default style as it is.
    val leadingText = array.getString(R.styleable.NohoDoubleButtonRow_sqLeadingText)
    val leadingButtonType = array.getEnum(
      R.styleable.NohoDoubleButtonRow_sqLeadingButtonType,
      NohoButtonType.values(),
      null
    )
    val trailingText = array.getString(R.styleable.NohoDoubleButtonRow_sqTrailingText)
    val trailingButtonType = array.getEnum(
      R.styleable.NohoDoubleButtonRow_sqTrailingButtonType,
      NohoButtonType.values(),
      null
    )

    // Every attribute is read into locals first, so the typed array is recycled before any button
    // exists.
    array.recycle()

    // Leading button
    leadingButton = NohoButton(context, null)
    // A width of 0 means match-constraint, so each button's width comes from the horizontal
    // constraints in updateConstraints rather than from its content.
    leadingButton.layoutParams = LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    // ConstraintSet refers to views by id, so each button needs its own generated id before it can
    // be connected.
    leadingButton.id = View.generateViewId()
    leadingTitle = leadingText
    if (leadingButtonType != null) {
      leadingButtonType.applyTo(leadingButton)
    }
    addView(leadingButton)
    // Trailing button
    trailingButton = NohoButton(context, null)
    trailingButton.layoutParams = LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    trailingButton.id = View.generateViewId()
    trailingTitle = trailingText
    if (trailingButtonType != null) {
      trailingButtonType.applyTo(trailingButton)
    }
    addView(trailingButton)

    updateConstraints()
  }

  private fun updateConstraints() {
    val constraintSet = ConstraintSet()
    // clone copies the constraints of the children already in this layout, so this must run after
    // both addView calls.
    constraintSet.clone(this)

    // Required constraints
    constraintSet.connect(leadingButton.id, TOP, PARENT_ID, TOP)
    constraintSet.connect(leadingButton.id, BOTTOM, PARENT_ID, BOTTOM)
    constraintSet.connect(trailingButton.id, TOP, PARENT_ID, TOP)
    constraintSet.connect(trailingButton.id, BOTTOM, PARENT_ID, BOTTOM)
    // Leading button constraints
    constraintSet.connect(leadingButton.id, START, PARENT_ID, START)
    // The two buttons link end to start in both directions, forming a horizontal chain between the
    // parent's edges. With both widths at 0, the buttons share the row's width.
    constraintSet.connect(leadingButton.id, END, trailingButton.id, START)
    // Trailing button constraints
    constraintSet.connect(trailingButton.id, START, leadingButton.id, END)
    constraintSet.connect(trailingButton.id, END, PARENT_ID, END)
    // Gap between the buttons
    constraintSet.setMargin(
      leadingButton.id,
      ConstraintSet.END,
      resources.getDimensionPixelSize(R.dimen.noho_row_gap_size)
    )

    // Apply constraint updates
    constraintSet.applyTo(this)
  }
}
