package com.squareup.ui.dsl

import java.util.Comparator

/**
 * Comparison function that returns the built-in ordering of items.
 */
@Suppress("UNCHECKED_CAST")
fun <ItemT : Comparable<ItemT>> comparator(): Comparator<ItemT> =
  NaturalOrderComparator as Comparator<ItemT>

/**
 * Shared by every Comparable type via an unchecked cast, so both items must be mutually
 * comparable.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any?>> {
  override fun compare(
    o1: Comparable<Any?>,
    o2: Comparable<Any?>
  ): Int = o1.compareTo(o2)
}
