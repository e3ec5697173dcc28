package com.squareup.ui.dsl

import java.util.Comparator

/**
 * [ComparatorItemComparator] using a natural ordering function.
 */
fun <ItemT : Comparable<ItemT>> naturalItemComparator(): ComparatorItemComparator<ItemT> =
  ComparatorItemComparator(comparator())

/**
 * [ComparatorItemComparator] using a item comparison function.
 */
fun <ItemT: Any> itemComparatorFor(
  comparator: Comparator<ItemT>
): ComparatorItemComparator<ItemT> = ComparatorItemComparator(comparator)
