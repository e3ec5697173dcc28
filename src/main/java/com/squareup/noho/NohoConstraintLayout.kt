/*
 * Draws hairline edges for a ConstraintLayout. The layout's own edges come from its layout_edges
 * attribute and are drawn in onDraw. The edges for each visible child come from that child's
 * DividerConstraintLayoutParams and are drawn in dispatchDraw after the children. One EdgePainter
 * serves both passes, so each pass sets edges and insets before drawing. The layout-params
 * overrides make every child carry DividerConstraintLayoutParams, which dispatchDraw relies on
 * when it casts.
 */
package com.squareup.noho

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.sdk.reader.api.R

/**
 * Like [ConstraintLayout], but with hairline dividers between children. See [R.attr.sqEdgeWidth],
 * [R.attr.sqEdgeColor], and [R.attr.layout_edges].
 */
@Suppress("RestrictedApi")
open class NohoConstraintLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.nohoConstraintLayoutStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val edgePainter: EdgePainter

  private val selfEdges: Int

  init {
    // Enable onDraw, which draws this view's own edges.
    setWillNotDraw(false)

    val a = context.obtainStyledAttributes(
        attrs, R.styleable.NohoConstraintLayout, defStyleAttr, R.style.Widget_Noho_ConstraintLayout
    )
    // Without sqEdgeWidth or sqEdgeColor in the attrs or style, the hairline divider dimension and
    // color resources are used.
    val edgeWidth = a.getDimensionPixelSize(
        R.styleable.NohoConstraintLayout_sqEdgeWidth,
        resources.getDimensionPixelSize(R.dimen.noho_divider_hairline)
    )
    val edgeColor = a.getColor(
        R.styleable.NohoConstraintLayout_sqEdgeColor, resources.getColor(R.color.noho_divider_hairline))
    edgePainter = EdgePainter(this, edgeWidth, edgeColor)
    // Edges for the layout itself, drawn by onDraw; 0 means none.
    selfEdges = a.getInt(R.styleable.NohoConstraintLayout_layout_edges, 0)
    a.recycle()
  }

  /**
   * Params of any other class fail this check, so ViewGroup converts them through
   * generateLayoutParams(params) when a child is added.
   */
  override fun checkLayoutParams(params: ViewGroup.LayoutParams): Boolean = params is DividerConstraintLayoutParams

  /**
   * Children added without params span the width and wrap their height, with no edges.
   */
  override fun generateDefaultLayoutParams(): DividerConstraintLayoutParams =
    DividerConstraintLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

  override fun generateLayoutParams(attrs: AttributeSet): DividerConstraintLayoutParams =
    DividerConstraintLayoutParams(context, attrs)

  override fun generateLayoutParams(params: ViewGroup.LayoutParams): DividerConstraintLayoutParams =
    DividerConstraintLayoutParams(params)

  /** Draw edges between children. */
  public override fun dispatchDraw(canvas: Canvas) {
    // Children draw first, so the edges lie on top of them.
    super.dispatchDraw(canvas)

    for (i in (0 until childCount)) {
      val child = getChildAt(i)
      // Invisible and gone children get no edges.
      if (child.visibility == View.VISIBLE) {
        val lp = child.layoutParams as DividerConstraintLayoutParams
        edgePainter.setEdges(lp.edges)
        // Insets are set for every child, even to zero, because the shared painter would otherwise
        // keep the previous child's padding.
        if (lp.insetEdges) {
          edgePainter.setHorizontalInsets(child.paddingLeft, child.paddingRight)
        } else {
          edgePainter.setHorizontalInsets(0, 0)
        }
        edgePainter.drawChildEdges(canvas, getChildAt(i))
      }
    }
  }

  /** Draw edges of this View. */
  public override fun onDraw(canvas: Canvas) {
    // Set on every draw, because dispatchDraw leaves the painter holding the last child's edges.
    edgePainter.setEdges(selfEdges)
    edgePainter.drawEdges(canvas)
    edgePainter.clearEdges() // Clean up, in case we re-used the edgePainter.
    super.onDraw(canvas)
  }

  /**
   * Adds edges and insetEdges to the ConstraintLayout params; they start at 0 and true.
   */
  open class DividerConstraintLayoutParams : ConstraintLayout.LayoutParams {

    /** Apply this [Edges] bitmask. */
    var edges: Int = 0

    /** Inset the ends of the edges to match the padding along the parallel axis: Left and right for horizontal edges. */
    internal var insetEdges: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
      // Child attributes are read with the layout's own styleable; missing values give no edges
      // and insetEdges true.
      context.obtainStyledAttributes(attrs, R.styleable.NohoConstraintLayout).run {
        edges = getInt(R.styleable.NohoConstraintLayout_layout_edges, 0)
        insetEdges = getBoolean(R.styleable.NohoConstraintLayout_layout_insetEdges, true)
        recycle()
      }
    }

    constructor(width: Int, height: Int) : super(width, height)

    constructor(width: Int, height: Int, edgesToPaint: Int) : super(width, height) {
      edges = edgesToPaint
    }

    constructor(width: Int, height: Int, edgesToPaint: Int, insetEdges: Boolean) : super(width, height) {
      edges = edgesToPaint
      this.insetEdges = insetEdges
    }

    /**
     * Only the ConstraintLayout fields come from source; edges and insetEdges keep their defaults
     * of 0 and true.
     */
    constructor(source: ViewGroup.LayoutParams) : super(source)
  }
}
