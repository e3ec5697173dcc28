package com.squareup.ui.dsl

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Configures drag and drop of a recycler's rows (see [dragAndDrop]). */
class DragAndDropExtensionSpec<I> : Recycler.ExtensionSpec<I> {
  override fun create(): Recycler.Extension<I> = DragAndDropExtension()
}

/** The swaps made by dragging rows since the data was last set. */
internal class DragAndDropData {
  private val swaps = SwapMap()

  operator fun get(position: Int): Int = swaps[position]

  fun swap(a: Int, b: Int) = swaps.swap(a, b)

  fun copySwapMap(): SwapMap = SwapMap(swaps)
}

/**
 * Rows move up and down when dragged by their drag handle; each step swaps two neighbouring
 * positions in [data], which the recycler reads its items through.
 */
internal class DragAndDropExtension<I> : Recycler.Extension<I> {
  var data: DragAndDropData? = null
  private lateinit var recycler: Recycler<I>

  private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
      ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
    override fun onMove(
      recyclerView: RecyclerView,
      from: RecyclerView.ViewHolder,
      to: RecyclerView.ViewHolder
    ): Boolean {
      val fromPosition = from.adapterPosition
      val toPosition = to.adapterPosition
      val size = recycler.data.size
      if (fromPosition >= size || toPosition >= size) return false
      data!!.swap(fromPosition, toPosition)
      recyclerView.adapter!!.notifyItemMoved(fromPosition, toPosition)
      return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun isLongPressDragEnabled() = false
  })

  override fun attach(recycler: Recycler<I>) {
    this.recycler = recycler
    data = DragAndDropData()
    touchHelper.attachToRecyclerView(recycler.view)
  }

  override fun onDataChanged() {
    data = DragAndDropData()
  }

  /** A touch on [dragHandle] starts dragging its row. */
  @SuppressLint("ClickableViewAccessibility")
  fun setUpDragHandle(dragHandle: View) {
    dragHandle.setOnTouchListener { handle, event ->
      if (event.actionMasked == MotionEvent.ACTION_DOWN) {
        recycler.view.findContainingViewHolder(handle)?.let(touchHelper::startDrag)
      }
      false
    }
  }
}
