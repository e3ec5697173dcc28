package com.squareup.ui.dsl

/**
 * Adapts a binding callback taking only the item to the row binding form, which also receives
 * the position. The position is ignored.
 */
class ItemReceiverBindBlock<in T : Any>(
  private val block: T.() -> Unit
) : (Int, T) -> Unit {
  /**
   * The item becomes the block's receiver, and the position is dropped before the call.
   */
  override fun invoke(position: Int, item: T) = block(item)
}
