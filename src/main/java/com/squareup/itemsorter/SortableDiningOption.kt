package com.squareup.itemsorter

/** A dining option as the item sorter orders and groups by it. */
interface SortableDiningOption : Comparable<SortableDiningOption> {
  val ordinal: Int
  val name: String
}
