package com.squareup.marin.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.squareup.sdk.reader.api.R
import com.squareup.util.isVisible

/**
 * A tablet layout for applets with a master and detail part.
 *
 * To use, wrap your master and detail parts in one of these. The master column, on the far left,
 * takes up a configurable fraction of the available width (30% by default), and the detail column
 * on the right takes up the rest (appropriately accounting for the divider).
 *
 * When the master part is hidden, the detail part takes up the entire screen.
 *
 *
 * **This view must have exactly two children. The first is treated as the master and the
 * second is treated as the detail.**
 */
public class MarinAppletTabletLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : ViewGroup(
  context,
  attrs
) {

  private val masterColumnRatio: Float
  private val dividerWidth: Int
  private val dividerOffsetFromTop: Int
  private val dividerPaint: Paint

  private lateinit var masterView: View
  private lateinit var detailView: View

  init {
    val res = resources

    val array = context.obtainStyledAttributes(attrs, R.styleable.MarinAppletTabletLayout)
    masterColumnRatio = array.getFloat(R.styleable.MarinAppletTabletLayout_ratio, MASTER_COLUMN_RELATIVE_WIDTH)
    dividerWidth = array.getDimensionPixelSize(
      R.styleable.MarinAppletTabletLayout_dividerWidth,
      res.getDimensionPixelSize(R.dimen.marin_divider_width_1dp)
    )
    dividerOffsetFromTop = array.getDimensionPixelSize(
      R.styleable.MarinAppletTabletLayout_dividerOffsetFromTop,
      0
    )
    array.recycle()

    dividerPaint = Paint().apply {
      color = res.getColor(R.color.marin_light_gray)
    }

    // ViewGroup skips onDraw by default; without this the divider is never painted.
    setWillNotDraw(false)
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // Exactly two children are required; fewer leaves masterView or detailView null, and measuring
    // then fails.
    masterView = getChildAt(0)
    detailView = getChildAt(1)
  }

  override fun onMeasure(
    width: Int,
    height: Int
  ) {
    val measuredWidth = MeasureSpec.getSize(width)
    val measuredHeight = MeasureSpec.getSize(height)

    when {
      // A hidden master gives the detail view the whole width and height.
      !masterView.isVisible -> {
        detailView.measure(
          MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
      }
      else -> {
        // Master width includes the divider: with 1000px and ratio 0.3, master is measured at 300
        // minus the divider width and the divider fills the rest of the 300.
        val smallColumnWidth = (measuredWidth * masterColumnRatio).toInt()
        masterView.measure(
          MeasureSpec.makeMeasureSpec(
            smallColumnWidth - dividerWidth,
            MeasureSpec.EXACTLY
          ), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )

        // Detail gets the remaining 70%, 700px in the example, so master, divider and detail add
        // up to the full width, give or take one pixel of truncation.
        val mainColumnWidth = (measuredWidth * (1 - masterColumnRatio)).toInt()
        detailView.measure(
          MeasureSpec.makeMeasureSpec(mainColumnWidth, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
      }
    }

    setMeasuredDimension(measuredWidth, measuredHeight)
  }

  override fun onLayout(
    changed: Boolean,
    l: Int,
    t: Int,
    r: Int,
    b: Int
  ) {
    val measuredWidth = measuredWidth
    val measuredHeight = measuredHeight

    when {
      !masterView.isVisible -> {
        detailView.layout(
          0, 0, measuredWidth, measuredHeight
        )
      }
      else -> {
        val masterWidth = masterView.measuredWidth
        masterView.layout(
          0, 0, masterWidth, measuredHeight
        )
        // Detail starts right after the divider, so it begins at the master column's end plus the
        // divider width.
        detailView.layout(masterWidth + dividerWidth, 0, measuredWidth, measuredHeight)
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // The divider spans from dividerOffsetFromTop to the bottom, just right of the master column's
    // laid-out width.
    if (masterView.isVisible) {
      canvas.drawRect(
        masterView.width.toFloat(),
        dividerOffsetFromTop.toFloat(),
        (masterView.width + dividerWidth).toFloat(),
        height.toFloat(),
        dividerPaint
      )
    }
  }

  private companion object {
    const val MASTER_COLUMN_RELATIVE_WIDTH: Float = 0.3f
  }
}
