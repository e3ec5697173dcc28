package com.squareup.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.squareup.sdk.reader.api.R

/**
 * Draws the items that [typeMatch] accepts. The block given to [create] runs once per row view:
 * it sets (or gets, for an inflated layout) the [Creator.view], looks up its parts and gives the
 * [Creator.bind] block that fills that view with an item.
 */
@RecyclerApiMarker
class StandardRowSpec<I, S : I, V : View>(
  typeMatch: (I) -> Boolean
) : Recycler.RowSpec<I, S, V>({ @Suppress("UNCHECKED_CAST") typeMatch(it as I) }) {
  private var createBlock: Creator<S, V>.(Context) -> Unit = {
    error("No create block for this row.")
  }

  fun create(block: Creator<S, V>.(context: Context) -> Unit) {
    createBlock = block
  }

  /** Like [create], with the view inflated from [layoutId] before [block] runs. */
  fun create(@LayoutRes layoutId: Int, block: Creator<S, V>.() -> Unit) {
    createBlock = { context ->
      @Suppress("UNCHECKED_CAST")
      view = LayoutInflater.from(context).inflate(layoutId, null) as V
      block()
    }
  }

  override fun createView(context: Context): V {
    val creator = Creator<S, V>(context).apply { createBlock(context) }
    creator.view.setTag(R.id.recycler_row_creator, creator)
    return creator.view
  }

  @Suppress("UNCHECKED_CAST")
  override fun bind(position: Int, item: S, view: V) =
    (view.getTag(R.id.recycler_row_creator) as Creator<S, V>).bindBlock(position, item)

  /** Makes one row view and says how to bind it. */
  @RecyclerApiMarker
  class Creator<S, V : View>(val context: Context) {
    lateinit var view: V
    internal var bindBlock: (Int, S) -> Unit = { _, _ -> }

    fun bind(block: (Int, S) -> Unit) {
      bindBlock = block
    }
  }
}
