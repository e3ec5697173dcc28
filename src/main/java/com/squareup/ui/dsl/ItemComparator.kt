package com.squareup.ui.dsl

import java.util.Comparator

/**
 * Tells a [Recycler] update which old and new items are the same item ([areSameIdentity]) and
 * whether that item changed ([areSameContent]), so that the adapter gets moves and changes.
 */
interface ItemComparator<in T> {
  fun areSameIdentity(oldItem: T, newItem: T): Boolean
  fun areSameContent(oldItem: T, newItem: T): Boolean
}

/** Items are the same item when [comparator] orders them equal, and unchanged when equal. */
class ComparatorItemComparator<T>(private val comparator: Comparator<T>) : ItemComparator<T> {
  override fun areSameIdentity(oldItem: T, newItem: T) = comparator.compare(oldItem, newItem) == 0
  override fun areSameContent(oldItem: T, newItem: T) = oldItem == newItem
}
