package com.squareup.noho.dsl

import android.content.Context
import android.graphics.Rect
import com.squareup.sdk.reader.api.R

/**
 * If [defStyleAttr] and/or [defStyleRes] are specified, the padding from that style is applied
 * to the divider before the row; otherwise the default padding of the recycler's edges is used.
 * [edges] controls which edges are drawn for the row.
 *
 * @see [R.styleable.NohoRecyclerEdgesRow]
 */
class EdgesExtensionRowSpec<in S : Any> {
  var edges: Int = 0

  /**
   * If non-zero, this is the attribute which specifies the style resource to use when inflating
   * the [edges][R.styleable.NohoRecyclerEdgesRow].
   */
  var defStyleAttr: Int = 0

  /**
   * If non-zero, this is the specific style resource id to use as a base set of values when
   * inflating the [edges][R.styleable.NohoRecyclerEdgesRow].
   */
  var defStyleRes: Int = 0

  /**
   * Cached after the first styled read, so later changes to defStyleAttr or defStyleRes have no
   * effect once set.
   */
  private var padding: Rect? = null

  /**
   * Allows specifying different edges values for a given row+item.
   */
  private var edgesLambda: (Int, S) -> Int = { _, _ -> edges }

  /**
   * Replaces the constant edges for this row; the default lambda reads edges at call time, so
   * setting edges later still counts.
   */
  fun edges(block: (Int, @UnsafeVariance S) -> Int) {
    edgesLambda = block
  }

  /**
   * The cast is unchecked; callers must pass the item that matched this row spec.
   */
  @Suppress("UNCHECKED_CAST")
  internal fun edgesFor(
    position: Int,
    item: Any
  ): Int = edgesLambda(position, item as S)

  internal fun padding(context: Context, defaultPadding: Rect): Rect {
    // With neither style set, padding stays null and the recycler's default padding is returned
    // each time.
    if (padding == null && (defStyleAttr != 0 || defStyleRes != 0)) {
      val a = context.obtainStyledAttributes(
          null, R.styleable.NohoRecyclerEdgesRow, defStyleAttr, defStyleRes)
      try {
        // Each side the row style leaves unset keeps the recycler's default for that side.
        padding = Rect(
            a.getDimensionPixelSize(
                R.styleable.NohoRecyclerEdgesRow_android_paddingLeft,
                defaultPadding.left),
            a.getDimensionPixelSize(
                R.styleable.NohoRecyclerEdgesRow_android_paddingTop,
                defaultPadding.top),
            a.getDimensionPixelSize(
                R.styleable.NohoRecyclerEdgesRow_android_paddingRight,
                defaultPadding.right),
            a.getDimensionPixelSize(
                R.styleable.NohoRecyclerEdgesRow_android_paddingBottom,
                defaultPadding.bottom))
      } finally {
        a.recycle()
      }
    }
    return padding ?: defaultPadding
  }
}
