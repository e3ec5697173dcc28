/*
 * Plugs sticky headers into a recycler: each data set assigned to this extension goes to the
 * header adapter and clears the decoration's header cache, and attach adds that decoration to the
 * recycler's view.
 */
package com.squareup.noho.dsl

import android.view.View
import com.squareup.recycler.Extension
import com.squareup.recycler.Recycler
import com.squareup.recycler.RecyclerData
import kotlin.properties.Delegates
import shadow.ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

internal class StickyHeadersExtension<I : Any, H : Any, V : View>(
  val config: StickyHeadersSpec<I, H, V>
) : Extension<I> {
  internal val adapter = StickyHeaderAdapter(config)
  internal val decoration = StickyHeaderDecoration(adapter)

  override var data: RecyclerData<I> by Delegates.observable(RecyclerData.empty()) { _, _, newValue ->
    adapter.data = newValue
    // Cached headers were built from the old data, so they are dropped on every data replacement.
    decoration.clearHeaderCache()
  }

  override fun attach(recycler: Recycler<I>) {
    recycler.view.addItemDecoration(decoration)
  }
}
