package com.squareup.recycler

import android.content.Context
import android.view.View

/**
 * Draws the items that [typeMatch] accepts in views made by [createBlock], filled by the block
 * given to [bind].
 */
@RecyclerApiMarker
class BinderRowSpec<I, S : I, V : View>(
  typeMatch: (I) -> Boolean,
  private val createBlock: (Recycler.CreatorContext) -> V
) : Recycler.RowSpec<I, S, V>({ @Suppress("UNCHECKED_CAST") typeMatch(it as I) }) {
  private var bindBlock: (Int, S, V) -> Unit = { _, _, _ -> }

  fun bind(block: (Int, S, V) -> Unit) {
    bindBlock = block
  }

  override fun createView(context: Context): V = createBlock(Recycler.CreatorContext(context))

  override fun bind(position: Int, item: S, view: V) = bindBlock(position, item, view)
}
