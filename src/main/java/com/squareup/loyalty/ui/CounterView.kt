/*
 * Shows a count kept between a minimum and a maximum, with minus and plus icons beside a number
 * label. Each icon tap asks update for one less or one more, and update clamps the value, redraws
 * the label, dims any icon at its bound and reports whether the count moved. The tap calls
 * countChangeListener only when the count moved, and calls to update from outside never call it.
 */
package com.squareup.loyalty.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.squareup.sdk.reader.api.R

class CounterView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
  private val minusIcon: ImageView
  private val plusIcon: ImageView
  private val numberLabel: TextView

  private val enabledColor: Int
  private val disabledColor: Int

  /**
   * Starts at 0 with the range 0 to Int.MAX_VALUE, so until update sets new bounds only the minus
   * icon starts dimmed.
   */
  private var currentCount = 0
  private var minCount = DEFAULT_MIN_COUNT
  private var maxCount = DEFAULT_MAX_COUNT

  /**
   * Receives the new clamped count after a tap that changed it; a tap at a bound, say minus at 0
   * with min 0, clamps back to 0 and calls nothing.
   */
  var countChangeListener: ((Int) -> Unit)? = null

  init {
    LinearLayout.inflate(context, R.layout.counter_view, this)

    enabledColor = ContextCompat.getColor(context, R.color.counter_view_enabled)
    disabledColor = ContextCompat.getColor(context, R.color.counter_view_disabled)

    minusIcon = findViewById<ImageView>(R.id.counter_view_minus_icon)
    plusIcon = findViewById<ImageView>(R.id.counter_view_plus_icon)
    numberLabel = findViewById<TextView>(R.id.counter_view_number_label)

    minusIcon.setOnClickListener {
      val change = update(currentCount - 1)
      if (change) {
        countChangeListener?.invoke(currentCount)
      }
    }

    plusIcon.setOnClickListener {
      val change = update(currentCount + 1)
      if (change) {
        countChangeListener?.invoke(currentCount)
      }
    }

    // Shows 0 and colors the icons at once, with minus dim because 0 is not above the minimum 0.
    update(currentCount)
  }

  /**
   * Updates the label. May optionally present with new max or min boundaries.
   *
   * @return true if the count changed after being clamped to the range bound by min and max
   */
  fun update(
    newCount: Int,
    optionalNewMax: Int? = null,
    optionalNewMin: Int? = null
  ): Boolean {
    val oldCount = currentCount

    currentCount = newCount
    optionalNewMax?.let { maxCount = it }
    optionalNewMin?.let { minCount = it }

    // New bounds are stored above before this clamp, so update(15, optionalNewMax = 10) shows 10
    // and returns true unless the old count was already 10.
    currentCount = currentCount.coerceAtLeast(minCount).coerceAtMost(maxCount)

    numberLabel.text = currentCount.toString()

    // CounterView should fade when the user can not subtract or add any more.
    minusIcon.setColorFilter(if (currentCount > minCount) enabledColor else disabledColor)
    plusIcon.setColorFilter(if (currentCount < maxCount) enabledColor else disabledColor)

    return oldCount != currentCount
  }

  companion object {
    private const val DEFAULT_MIN_COUNT = 0
    private const val DEFAULT_MAX_COUNT = Integer.MAX_VALUE
  }
}
