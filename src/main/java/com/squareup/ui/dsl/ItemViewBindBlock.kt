package com.squareup.ui.dsl

import android.view.View

/**
 * Adapts a binding callback taking the item and its view to the row binding form, which also
 * receives the position. The position is ignored.
 */
class ItemViewBindBlock<in T : Any>(
  private val block: (T, View) -> Unit
) : (Int, T, View) -> Unit {
  /**
   * Only the item and view reach the block, so rows needing the position must use the
   * three-argument form.
   */
  override fun invoke(position: Int, item: T, view: View) = block(item, view)
}
