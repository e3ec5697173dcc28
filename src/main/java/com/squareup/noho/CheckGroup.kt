package com.squareup.noho

import android.widget.Checkable

/** A group of [Checkable]s, any number of which may be selected. */
class CheckGroup<K : Checkable, V : Any> internal constructor(
  attacher: ListenerAttacher<K>,
  vararg initialItems: Pair<K, V>
) : CheckableGroup<K, V>(attacher, *initialItems) {

  /** Returns a list of all selected items. */
  val selected: List<K> get() = selectedItems.toList()

  /** Returns a list of item identifiers (as [V] type) for all selected rows. */
  val selectedValues: List<V> get() = selectedItems.map { items.getValue(it) }

}
