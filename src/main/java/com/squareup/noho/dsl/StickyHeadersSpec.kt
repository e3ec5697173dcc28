package com.squareup.noho.dsl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.squareup.recycler.Extension
import com.squareup.recycler.ExtensionSpec
import com.squareup.recycler.RecyclerApiMarker

@RecyclerApiMarker
class StickyHeadersSpec<I : Any, H: Any, V : View> : ExtensionSpec<I> {
  private lateinit var createBlock: Creator<H, V>.(Context) -> Unit
  internal lateinit var groupByBlock: (I) -> H

  /**
   * Provides the function that maps an item to its header group
   */
  fun groupBy(block: (I) -> H) {
    groupByBlock = block
  }

  /**
   * The function given to [create] must return a new Header view on each invocation.
   */
  fun create(block: Creator<H, V>.(context: Context) -> Unit) {
    createBlock = block
  }

  /**
   * Similar to [create], but inflates the header view.
   */
  fun create(@LayoutRes layoutId: Int, root: ViewGroup? = null, block: Creator<H, V>.() -> Unit) {
    // The cast to V is unchecked, so a layout whose root is not a V fails only where the view is
    // used as V.
    @Suppress("UNCHECKED_CAST")
    create { context ->
      view = LayoutInflater.from(context).inflate(layoutId, root, false) as V
      block()
    }
  }

  fun createViewHolder(context: Context): ViewHolder<H, V>{
    val creator = Creator<H, V>().apply {
      // createBlock must assign view and call bind; otherwise the lateinit reads below throw.
      createBlock(context)
    }
    // Every header view shares one layout params object: full width, height wrapping its content.
    creator.view.layoutParams = RECYCLER_ITEM_LAYOUT
    return ViewHolder(creator.view, creator.bindBlock)
  }

  override fun create(): Extension<I> {
    return StickyHeadersExtension(this)
  }

  @RecyclerApiMarker
  class Creator<H, V: View> internal constructor() {
    // TODO: Should this be set externally in the create block?
    lateinit var view: V
    internal lateinit var bindBlock: (H) -> Unit

    fun bind(block: (H) -> Unit) {
      bindBlock = block
    }
  }

  class ViewHolder<H : Any, V: View> constructor(val view: V, val bindBlock: (H) -> Unit) : RecyclerView.ViewHolder(view) {
    fun bind(headerData: H) {
      // Called for each header with the group value produced by groupByBlock.
      bindBlock.invoke(headerData)
    }
  }

}
