package com.squareup.noho.dsl

import android.view.View
import android.view.ViewGroup
import com.squareup.recycler.RecyclerData
import shadow.ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

/**
 * Headers of a sticky headers extension: consecutive data items in one group (by the spec's
 * groupBy) share a header, whose id is the position of the group's first item. The extra item
 * has no header.
 */
internal class StickyHeaderAdapter<I : Any, H : Any, V : View>(
  private val config: StickyHeadersSpec<I, H, V>
) : shadow.ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter<StickyHeadersSpec.ViewHolder<H, V>> {
  var data: RecyclerData<I> = RecyclerData.empty()

  override fun getHeaderId(position: Int): Long {
    val items = data.data
    if (position < 0 || position >= items.size) return StickyHeaderDecoration.NO_HEADER_ID
    val group = config.groupByBlock(items[position])
    var first = position
    while (first > 0 && config.groupByBlock(items[first - 1]) == group) first--
    return first.toLong()
  }

  override fun onCreateHeaderViewHolder(parent: ViewGroup): StickyHeadersSpec.ViewHolder<H, V> =
    config.createViewHolder(parent.context)

  override fun onBindHeaderViewHolder(
    holder: StickyHeadersSpec.ViewHolder<H, V>,
    position: Int
  ) = holder.bind(config.groupByBlock(data.data[position]))
}
