package com.squareup.ui.dsl

import android.view.View
import com.squareup.ui.dsl.Recycler.DataSource
import com.squareup.ui.dsl.Recycler.StandardRowSpec

/**
 * Builds a drag-and-drop spec, applies the caller's block to it and registers it as an extension
 * of this config.
 */
fun <I> Recycler.Config<I>.dragAndDrop(block: (DragAndDropExtensionSpec<I>.() -> Unit)) {
  extension(
      DragAndDropExtensionSpec<I>()
          .apply(block)
  )
}

/**
 * Map from positions in the unswapped data to swapped positions.
 */
internal fun <I> Recycler<I>.getCurrentSwaps(): SwapMap {
  // Returns a copy, so callers can't mutate the live swaps; with no extension or no data it falls
  // back to an empty map, where every position maps to itself.
  return extension(DragAndDropExtension::class.java)?.data?.copySwapMap() ?: SwapMap()
}

internal fun <I> Recycler<I>.getSwappedData(): DataSource<I> {
  val data = data
  val swaps = getCurrentSwaps()
  // Walks indices 0 until size, maps each through the current swaps and copies each item into a new
  // list, so the result is a snapshot independent of later changes to data.
  val swappedData = (0 until data.size).asSequence()
      .map(swaps::get)
      .map(data::get)
      .toList()
      .toDataSource()
  return swappedData
}

/**
 * Marks [dragHandle] as the view in this row with our drag and drop behavior attached.
 */
fun <I, S : I, V : View> StandardRowSpec.Creator<I, S, V>.dragHandle(dragHandle: View) {
  // Throws when dragAndDrop was not called on the config, since there is no extension to attach
  // the handle to.
  creatorContext.recycler.extension(DragAndDropExtension::class.java)
      ?.setUpDragHandle(dragHandle)
      ?: throw IllegalArgumentException("Drag and drop extension was not configured for the Recycler.")
}
