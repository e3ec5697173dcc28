package com.squareup.noho

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.sdk.reader.api.R

/**
 * Puts dividing lines around RecyclerView items, using [edgeProvider] to decide where to draw lines.
 *
 * Defaults to drawing all four edges on items whose ViewHolders implement [AllEdges].
 *
 * Edges are bit flags: 1 = left, 2 = top, 4 = right, 8 = bottom.
 *
 * @param dividerWeightPx The size of the edge, recommend [R.dimen.noho_divider_hairline]
 * @param dividerColor The color of the edge
 * @param edgeProvider Controls which edges are drawn for which ViewHolders
 */
class NohoEdgeDecoration(
  private val dividerWeightPx: Int,
  dividerColor: Int,
  private val edgeProvider: EdgeProvider = DefaultEdgeProvider
) : RecyclerView.ItemDecoration() {
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = dividerColor
  }

  /** The amount to offset an item's divider, based on its [EdgeProvider.dividerPadding]. */
  private val dividerPadding = Rect()

  constructor(resources: Resources) : this(
      resources.getDimensionPixelSize(R.dimen.noho_divider_hairline),
      resources.getColor(R.color.noho_divider_hairline)
  )

  /**
   * Describes which edges a ViewHolder shows, and how much padding their borders should have when
   * drawing dividers. Most clients should implement [ShowsEdges] and let that implementation do
   * the work.
   */
  interface EdgeProvider {
    /** Requests a bit mask describing which edges to draw for [vh], in item [index]. */
    fun edges(vh: RecyclerView.ViewHolder?, index: Int): Int

    /** Measures how much padding to draw for [vh]. */
    fun dividerPadding(
      vh: RecyclerView.ViewHolder,
      padding: Rect
    )
  }

  /** A ViewHolder that wants to show its own edges should implement me! */
  interface ShowsEdges {
    /** A bit mask describing which edges to draw. */
    val edges: Int

    /** Measures how much padding to draw. Inset the divider lines by this amount. */
    fun getPadding(outRect: Rect) {
      // The default is no inset, so lines span the full item.
      outRect.setEmpty()
    }
  }

  /** Implement this interface on your ViewHolder if you want all four edges. */
  interface AllEdges

  /**
   * The default implementation of [EdgeProvider]. You get all four edges if your ViewHolder
   * implements [AllEdges]. You can explicitly provide any combination of edges you like by
   * implementing [ShowsEdges].
   */
  object DefaultEdgeProvider : EdgeProvider {
    override fun edges(
      vh: RecyclerView.ViewHolder?,
      index: Int
    ): Int {
      return if (vh is ShowsEdges) {
        vh.edges
      } else if (vh is AllEdges) {
        // 15 is all four flags: 1 | 2 | 4 | 8.
        15
      } else {
        0
      }
    }

    override fun dividerPadding(
      vh: RecyclerView.ViewHolder,
      padding: Rect
    ) {
      if (vh is ShowsEdges) {
        // Holders that do not implement ShowsEdges leave the rect untouched.
        vh.getPadding(padding)
      }
    }
  }

  override fun onDraw(
    canvas: Canvas,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    (0 until parent.childCount).asSequence().map { parent.getChildAt(it) }.forEach { child ->
      val edges = getItemEdgesToDraw(child, parent)
      val vh = parent.getChildViewHolder(child)
      // The padding rect is reused across children, so it is cleared before the provider writes
      // this child's values.
      dividerPadding.setEmpty()
      edgeProvider.dividerPadding(vh, dividerPadding)

      val lp = child.layoutParams as RecyclerView.LayoutParams

      // The box is grown by one divider weight on each side so that horizontal and vertical lines
      // meet at the corners, then shrunk by the provider's padding.
      val left = child.left + dividerPadding.left - dividerWeightPx
      val top = child.top + dividerPadding.top - dividerWeightPx
      val right = child.right - dividerPadding.right + dividerWeightPx
      val bottom = child.bottom - dividerPadding.bottom + dividerWeightPx

      // Left edge.
      if (Edges.hasEdge(edges, 1)) {
        // Lines sit outside the margin, in the space that getItemOffsets reserved, so they never
        // paint over the child.
        val x = child.left - lp.leftMargin
        canvas.drawRect(x - dividerWeightPx.toFloat(), top.toFloat(), x.toFloat(), bottom.toFloat(), paint)
      }
      // Top edge.
      if (Edges.hasEdge(edges, 2)) {
        val y = child.top - lp.topMargin
        canvas.drawRect(left.toFloat(), y - dividerWeightPx.toFloat(), right.toFloat(), y.toFloat(), paint)
      }
      // Right edge.
      if (Edges.hasEdge(edges, 4)) {
        val x = child.right + lp.rightMargin
        canvas.drawRect(x.toFloat(), top.toFloat(), x + dividerWeightPx.toFloat(), bottom.toFloat(), paint)
      }
      // Bottom edge.
      if (Edges.hasEdge(edges, 8)) {
        val y = child.bottom + lp.bottomMargin
        canvas.drawRect(left.toFloat(), y.toFloat(), right.toFloat(), y + dividerWeightPx.toFloat(), paint)
      }
    }
  }

  // Add padding to move child views over to account for divider.
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val edges = getItemEdgesToDraw(view, parent)
    // Offsets use the same de-duplicated edges as onDraw, so the reserved space matches the drawn
    // lines.
    outRect.set(
        if (Edges.hasEdge(edges, 1)) dividerWeightPx else 0,
        if (Edges.hasEdge(edges, 2)) dividerWeightPx else 0,
        if (Edges.hasEdge(edges, 4)) dividerWeightPx else 0,
        if (Edges.hasEdge(edges, 8)) dividerWeightPx else 0
    )
  }

  /** Returns a set of bit flags indicating which dividers need to be drawn. */
  private fun getItemEdgesToDraw(
    itemView: View,
    parent: RecyclerView
  ): Int {
    val vh = parent.getChildViewHolder(itemView)
    // Edges are always keyed by adapter position, so a holder pending layout reports a position
    // that may not match its drawn spot.
    var edgesToDraw = edgeProvider.edges(vh, vh.adapterPosition)
    edgesToDraw = removeOverlappingEdges(edgesToDraw, itemView, parent)
    return edgesToDraw
  }

  private fun removeOverlappingEdges(
    edgesToDraw: Int,
    itemView: View,
    parent: RecyclerView
  ): Int {
    var newEdges = edgesToDraw
    val layoutManager = parent.layoutManager
    if (layoutManager is GridLayoutManager) {
      newEdges = removeOverlappingEdgesForGridLayout(newEdges, layoutManager, itemView, parent)
    } else if (layoutManager is LinearLayoutManager) {
      newEdges = removeOverlappingEdgesForLinearLayoutManager(newEdges, itemView, parent)
    }
    return newEdges
  }

  private fun removeOverlappingEdgesForLinearLayoutManager(
    edgesToDraw: Int,
    itemView: View,
    parent: RecyclerView
  ): Int {
    val holder = parent.getChildViewHolder(itemView)
    val adapterPosition = holder.adapterPosition
    var newEdges = edgesToDraw
    // Position 0 has no item above it. An earlier holder that is off screen comes back null, and
    // the provider is still asked with that null.
    if (adapterPosition > 0) {
      val previousHolder = parent.findViewHolderForAdapterPosition(adapterPosition - 1)
      val previousEdgesToDraw = edgeProvider.edges(previousHolder, adapterPosition - 1)
      // If the item above already draws a bottom line, drawing this top line too would make a
      // double-weight divider.
      if (Edges.hasEdge(previousEdgesToDraw, 8)) {
        newEdges = Edges.removeEdge(newEdges, 2)
      }
    }
    return newEdges
  }

  private fun removeOverlappingEdgesForGridLayout(
    originalEdges: Int,
    layoutManager: GridLayoutManager,
    itemView: View,
    parent: RecyclerView
  ): Int {
    val holder = parent.getChildViewHolder(itemView)
    val adapterPosition = holder.adapterPosition

    val spans = layoutManager.spanCount
    // This sums span sizes for every earlier item on each call, so cost grows with position. For
    // example, with 3 spans and spans 1,1,1,2 before, the sum is 5: row 2, column 2.
    val previousSpanSum = (0 until adapterPosition).map { index ->
      layoutManager.spanSizeLookup.getSpanSize(index)
    }
        .sum()

    var edges = originalEdges
    if (!isInFirstRowOfGrid(previousSpanSum, spans)) {
      // Find the previous holder's adapter position in a loop.
      // Can't assume it's directly above position - 1
      var spanCount = 0
      var previousIndex = adapterPosition
      // Walk back until one full row of spans is passed. The item reached is the one whose bottom
      // borders this row, even when span sizes vary.
      while (previousIndex > 0 && spanCount < spans) {
        previousIndex--
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(previousIndex)
        spanCount += spanSize
      }

      // This may be null when that row has scrolled off, and then the provider decides with no
      // holder.
      val topHolder = parent.findViewHolderForAdapterPosition(previousIndex)

      val topEdges = edgeProvider.edges(topHolder, previousIndex)
      if (Edges.hasEdge(topEdges, 8)) {
        edges = Edges.removeEdge(edges, 2)
      }
    }
    if (!isInFirstColumnOfGrid(previousSpanSum, spans)) {
      // Since we're not in first column, the element immediately to the left should exist.
      val leftAdapterPosition = adapterPosition - 1
      val leftHolder = parent.findViewHolderForAdapterPosition(leftAdapterPosition)

      val leftEdges = edgeProvider.edges(leftHolder, leftAdapterPosition)
      if (Edges.hasEdge(leftEdges, 4)) {
        edges = Edges.removeEdge(edges, 1)
      }
    }
    return edges
  }

  private fun isInFirstRowOfGrid(
    previousSpanSum: Int,
    spans: Int
  ) = previousSpanSum < spans

  private fun isInFirstColumnOfGrid(
    previousSpanSum: Int,
    spans: Int
  ) = previousSpanSum % spans == 0
}
