package com.squareup.noho

import android.content.res.TypedArray
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.squareup.sdk.reader.api.R

/**
 * A helper class that, given a set of attributes, paints edges around a rectangle: a focus edge,
 * border edges and an inner shadow, each with its own size and color.
 *
 * The shadow can be hidden and the border edges can be selectively hidden.
 */
public class NohoEdgeController
{
	private val focusPainter: EdgePainter
	private val borderPainter: EdgePainter
	private val shadowPainter: EdgePainter
	private val hideShadow: Boolean
	private val hostView: View

	public constructor(
		hostView: View,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0,
		defStyleRes: Int = 0
	)
	{
		// Missing attributes default to 0, so an unset size or color draws nothing visible.
		val a: TypedArray = hostView.context.obtainStyledAttributes(
				attrs,
				R.styleable.NohoEdges,
				defStyleAttr,
				defStyleRes)

		this.hostView = hostView

		val focusHeight: Int = a.getDimensionPixelSize(R.styleable.NohoEdges_sqFocusHeight, 0)
		val focusColor: Int = a.getColor(R.styleable.NohoEdges_sqFocusColor, 0)
		focusPainter = EdgePainter(hostView, focusHeight, focusColor)
		focusPainter.addEdges(8)

		val edgeWidth: Int = a.getDimensionPixelSize(R.styleable.NohoEdges_sqEdgeWidth, 0)
		val edgeColor: Int = a.getColor(R.styleable.NohoEdges_sqEdgeColor, 0)
		borderPainter = EdgePainter(hostView, edgeWidth, edgeColor)
		val hideBorder: Int = a.getInt(R.styleable.NohoEdges_sqHideBorder, 0)
		// The hide flags are inverted and masked to the low four bits to give the edges to show.
		// For example, hideBorder 0b0101 gives showBorder 0b1010, and 0 shows all four.
		val showBorder: Int = hideBorder.inv() and 0xf
		borderPainter.addEdges(showBorder)

		val innerShadowHeight: Int = a.getDimensionPixelSize(R.styleable.NohoEdges_sqInnerShadowHeight, 0)
		val innerShadowColor: Int = a.getColor(R.styleable.NohoEdges_sqInnerShadowColor, 0)
		shadowPainter = EdgePainter(hostView, innerShadowHeight, innerShadowColor)
		shadowPainter.addEdges(2)
		hideShadow = a.getBoolean(R.styleable.NohoEdges_sqHideShadow, false)

		// Every value has already been copied into the painters and fields, so the TypedArray can
		// be recycled here.
		a.recycle()
	}

	public fun onDraw(canvas: Canvas)
	{
		// The draw order is shadow, then border, then focus. Each later layer paints over the
		// earlier ones where they overlap.
		if (hideShadow.not())
		{
			shadowPainter.drawEdges(canvas)
		}
		borderPainter.drawEdges(canvas)

		// The focus edge is drawn only while the host view or one of its descendants has focus.
		if (hostView.hasFocus())
		{
			focusPainter.drawEdges(canvas)
		}
	}

	// Edges passed here replace the border set chosen from sqHideBorder.
	public fun setBorderEdges(edges: Int)
	{
		borderPainter.setEdges(edges)
	}
}
