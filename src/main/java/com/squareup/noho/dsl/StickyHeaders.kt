package com.squareup.noho.dsl

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout.LayoutParams
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerApiMarker

/**
 * The cached layout params to ensure each created view has the same params
 */
internal val RECYCLER_ITEM_LAYOUT = LayoutParams(MATCH_PARENT, WRAP_CONTENT)

@RecyclerApiMarker
fun <I : Any, H: Any, V : View> Recycler.Config<I>.stickyHeaders(
  block: StickyHeadersSpec<I, H, V>.() -> Unit
) {
  // The spec is filled by the block first, then registered, so create() sees the configured
  // groupBy and create blocks.
  StickyHeadersSpec<I, H, V>()
    .apply(block)
    .also(this::extension)
}
