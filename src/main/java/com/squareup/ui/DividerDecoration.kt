/*
 * Gives every list row but the first a top gap of spacing pixels and draws a hairline across the
 * middle of each gap. getItemOffsets makes the gaps and onDraw paints into them. Both skip adapter
 * position 0 and views with no adapter position (-1).
 */
package com.squareup.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.squareup.sdk.reader.api.R

/**
 * Leaves [spacing] pixels between the rows of a list and draws a hairline divider in the
 * middle of each gap.
 */
class DividerDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

  private val paint = Paint()

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
  }

  override fun onDraw(
    canvas: Canvas,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    paint.color = parent.context.getColor(R.color.noho_divider_hairline)
    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      if (parent.getChildAdapterPosition(child) <= 0) continue
      // With spacing 8 and child.top 100, the line is drawn at y 96. Dividing by 2f keeps an odd
      // spacing exact, so spacing 7 gives 3.5.
      val y = child.top - spacing / 2f
      canvas.drawLine(child.left.toFloat(), y, child.right.toFloat(), y, paint)
    }
  }
}
