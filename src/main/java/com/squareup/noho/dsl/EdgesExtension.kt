/*
 * Installs a divider decoration on the recycler's view when the extension is attached, reading its
 * edge width, color and default padding from the styled attributes named by the spec. The inner
 * Provider is the decoration's callback: for each position it finds the row spec matching the item
 * (extra item or data item). It then returns that row's edges and divider padding, or the defaults
 * when the row has no edges extension. Provider reads the live data on every call, so that data
 * must be assigned before the decoration is drawn.
 */
package com.squareup.noho.dsl

import android.graphics.Rect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.squareup.noho.NohoEdgeDecoration
import com.squareup.recycler.Extension
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerData
import com.squareup.sdk.reader.api.R

class EdgesExtension<I : Any>(private val spec: EdgesExtensionSpec<I>) : Extension<I> {
  /**
   * Read by Provider on every query; touching it before assignment throws
   * UninitializedPropertyAccessException.
   */
  override lateinit var data: RecyclerData<I>

  override fun attach(recycler: Recycler<I>) {
    // With a null attribute set, values come only from the spec's theme attribute and style
    // resource.
    val a = recycler.view.context.obtainStyledAttributes(
        null, R.styleable.NohoRecyclerEdges, spec.defStyleAttr, spec.defStyleRes)
    val decoration = try {
      val defaultPadding = Rect(
          a.getDimensionPixelSize(R.styleable.NohoRecyclerEdges_android_paddingLeft, 0),
          a.getDimensionPixelSize(R.styleable.NohoRecyclerEdges_android_paddingTop, 0),
          a.getDimensionPixelSize(R.styleable.NohoRecyclerEdges_android_paddingRight, 0),
          a.getDimensionPixelSize(R.styleable.NohoRecyclerEdges_android_paddingBottom, 0))
      NohoEdgeDecoration(
          a.getDimensionPixelSize(
              R.styleable.NohoRecyclerEdges_sqEdgeWidth, 1),
          a.getColor(
              R.styleable.NohoRecyclerEdges_sqEdgeColor,
              ContextCompat.getColor(recycler.view.context, R.color.noho_divider_hairline)),
          Provider(spec.default, defaultPadding))
    } finally {
      // Runs in finally so the TypedArray is released even if a read throws.
      a.recycle()
    }
    recycler.view.addItemDecoration(decoration)
  }

  inner class Provider(
    private val defaultEdges: Int,
    private val defaultPadding: Rect
  ) : NohoEdgeDecoration.EdgeProvider {
    override fun edges(vh: RecyclerView.ViewHolder?, position: Int): Int {
      val data = this@EdgesExtension.data
      // The row spec of the extra item or of the data item at this position, if any.
      val rowSpec = if (position == data.extraItemIndex) {
        if (data.hasExtraItem) {
          val extraItem = data.extraItem!!
          data.config.extraItemSpecs.first { it.matches(extraItem) }
              .extension<EdgesExtensionRowSpec<*>>()
        } else {
          null
        }
      } else if (position >= 0 && position < data.data.size) {
        val item = data.data[position]
        // first throws NoSuchElementException when no row spec matches, so every item must match
        // one.
        data.config.rowSpecs.first { it.matches(item) }
            .extension<EdgesExtensionRowSpec<*>>()
      } else {
        null
      }
      // For example, with spec.default = 3 and a matching row spec that has no edges extension,
      // this returns 3.
      return if (rowSpec == null) {
        defaultEdges
      } else {
        val rowData = this@EdgesExtension.data
        if (position == rowData.extraItemIndex) {
          if (rowData.hasExtraItem) rowSpec.edgesFor(position, rowData.extraItem!!) else 0
        } else if (position >= 0 && position < rowData.data.size) {
          rowSpec.edgesFor(position, rowData.data[position])
        } else {
          0
        }
      }
    }

    override fun dividerPadding(vh: RecyclerView.ViewHolder, padding: Rect) {
      val data = this@EdgesExtension.data
      // During layout changes this can be NO_POSITION (-1), which lands in the null branch unless
      // it equals extraItemIndex.
      val adapterPosition = vh.adapterPosition
      val rowSpec = if (adapterPosition == data.extraItemIndex) {
        if (data.hasExtraItem) {
          val extraItem = data.extraItem!!
          data.config.extraItemSpecs.first { it.matches(extraItem) }
              .extension<EdgesExtensionRowSpec<*>>()
        } else {
          null
        }
      } else if (adapterPosition >= 0 && adapterPosition < data.data.size) {
        val item = data.data[adapterPosition]
        data.config.rowSpecs.first { it.matches(item) }
            .extension<EdgesExtensionRowSpec<*>>()
      } else {
        null
      }
      // Copies the values into the caller's Rect rather than replacing it.
      padding.set(rowSpec?.padding(vh.itemView.context, defaultPadding) ?: defaultPadding)
    }
  }
}
