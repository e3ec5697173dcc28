/*
 * Builds a ConstraintLayout keypad whose keys sit in grid cells bounded by guidelines, and
 * publishes each key's bounds after every layout pass. Construction attaches the key views first.
 * It then clones the layout into a ConstraintSet, adds guidelines and per-cell constraints, and
 * applies the set back. onLayout splits the laid-out bounds into equal cells, writes them into one
 * shared map of Rects, and emits that map on the main thread.
 */
package com.squareup.securetouch

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.HORIZONTAL
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.VERTICAL
import com.jakewharton.rxrelay.PublishRelay
import com.squareup.sdk.reader.api.R.id.keypad_keys
import com.squareup.util.VectorFriendly
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Keypad view that lays out the keys in a grid and reports the bounds of each key.
 */
internal class KeypadV2 @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(VectorFriendly.ensureContext(context), attrs, defStyleAttr) {
  private val keypadGrid = KeypadGrid.keypadGridV2()

  private val constraintSet = ConstraintSet()

  private val onLayoutChange = PublishRelay.create<Map<SecureKey, Rect>>()

  /**
   * A PublishRelay keeps no past value, so a subscriber sees only layouts that happen after it
   * subscribes.
   */
  fun onLayoutChange(): Observable<Map<SecureKey, Rect>> = onLayoutChange.asObservable()
      .observeOn(AndroidSchedulers.mainThread())

  private var onTouchListener: OnTouchListener? = null

  override fun setOnTouchListener(onTouchListener: OnTouchListener) {
    this.onTouchListener = onTouchListener
  }

  /**
   * Holds one Rect per key, created once and overwritten in place by onLayout, so the same map
   * instance is emitted every time. The !! in onLayout relies on every grid key having an entry
   * here.
   */
  private val keyLayoutMap: MutableMap<SecureKey, Rect> =
    keypadGrid.rows.flatten()
        .map { it.key to Rect() }
        .toMap()
        .toMutableMap()

  private fun makeHorizontalGuides(): List<Int> = makeGuides(keypadGrid.rowCount, HORIZONTAL)

  private fun makeVerticalGuides(): List<Int> = makeGuides(keypadGrid.columnCount, VERTICAL)

  /**
   * Returns numInterstices + 1 edge ids, with this view's own id at both ends and guidelines
   * between them. For 4 cells it creates guides at 0.25, 0.5 and 0.75, which gives [id, g1, g2,
   * g3, id].
   */
  private fun makeGuides(
    numInterstices: Int,
    type: Int
  ): List<Int> {
    val middle = mutableListOf<Int>().apply {
      for (nextInt in 1 until numInterstices) {
        val id = View.generateViewId()
        constraintSet.create(id, type)
        constraintSet.setGuidelinePercent(id, nextInt.toFloat() / numInterstices)

        add(id)
      }
    }

    return listOf(
        listOf(id),
        middle,
        listOf(id)
    ).flatten()
  }

  /**
   * Declared before init so the key views are already children when clone copies the layout.
   */
  private val keyViews = attachKeyViews()

  init {
    constraintSet.clone(this)

    constrainKeys()
    constrainSelfToParent()

    constraintSet.applyTo(this)
  }

  private fun attachKeyViews() =
    keypadGrid.rows.flatten()
        .asSequence()
        .map { it.attach(this) }
        .toList()

  private fun constrainKeys() {
    val horizontal = makeHorizontalGuides()
    val vertical = makeVerticalGuides()

    // Each entry holds the views of one key, taken row by row. With 3 columns, index 4 lands in
    // column 1 and row 1, boxed by vertical[1..2] and horizontal[1..2].
    keyViews.forEachIndexed { i, row ->
      val cellColumnIndex = i % keypadGrid.columnCount
      val cellRowIndex = i / keypadGrid.columnCount
      val box = KeyLayoutBox(
          vertical[cellColumnIndex],
          horizontal[cellRowIndex],
          vertical[cellColumnIndex + 1],
          horizontal[cellRowIndex + 1]
      )

      constraintSet.constrainVerticallyInBox(box, row.map { it.id })
    }

    constraintSet.setVerticalChainStyle(keyViews.first()[0].id, ConstraintSet.CHAIN_PACKED)
  }

  private fun constrainSelfToParent() {
    constraintSet.connect(keypad_keys, START, PARENT_ID, START)
    constraintSet.connect(keypad_keys, END, PARENT_ID, END)
    constraintSet.connect(keypad_keys, TOP, PARENT_ID, TOP)
    constraintSet.connect(keypad_keys, BOTTOM, PARENT_ID, BOTTOM)
  }

  override fun onLayout(
    changed: Boolean,
    keypadLeft: Int,
    keypadTop: Int,
    keypadRight: Int,
    keypadBottom: Int
  ) {
    super.onLayout(changed, keypadLeft, keypadTop, keypadRight, keypadBottom)

    keypadGrid.rows.forEachIndexed { row, rowContents ->
      rowContents.forEachIndexed { column, key ->
        keyLayoutMap[key.key]!!.apply {
          // Multiplying before dividing keeps the cell edges exact. A width of 300 with 3 columns
          // gives column 1 the span 100 to 200 past keypadLeft.
          left = keypadLeft + (keypadRight - keypadLeft) * column / keypadGrid.columnCount
          top = keypadTop + (keypadBottom - keypadTop) * row / keypadGrid.rowCount
          right = keypadLeft + (keypadRight - keypadLeft) * (column + 1) / keypadGrid.columnCount
          bottom = keypadTop + (keypadBottom - keypadTop) * (row + 1) / keypadGrid.rowCount
        }
      }
    }

    onLayoutChange.call(keyLayoutMap)
  }
}
