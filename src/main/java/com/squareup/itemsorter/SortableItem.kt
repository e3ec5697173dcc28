package com.squareup.itemsorter

/** An item the sorter groups by its dining option [D]; [I] is the item's own type. */
interface SortableItem<out I : SortableItem<I, D>, D : SortableDiningOption> {
  /** The item's own dining option, or null when it takes the cart's. */
  val selectedDiningOption: D?

  /** A copy of the item with the given dining option. */
  fun setSelectedDiningOption(diningOption: D): I
}
