package com.squareup.itemsorter

import com.squareup.util.ComparisonChain
import java.util.Locale

object ItemSorter {

  /**
   * Sorts the items according to their effective dining option: items with the
   * cart-level dining option come first, then items are ordered by dining option,
   * and items with the same dining option keep the order they appear in.
   */
  @JvmStatic
  fun <I : SortableItem<I, D>, D: SortableDiningOption> sortItemsByDiningOption(
    items: List<I>,
    cartDiningOption: D,
    locale: Locale
  ): List<I> =
      groupItemsByDiningOption(items, cartDiningOption, locale)
          .flatMap { it.items }

  /**
   * Sorts the items the same way as [sortItemsByDiningOption] and collects
   * consecutive items sharing a dining option into a [DiningOptionGroup].
   */
  @JvmStatic
  fun <I : SortableItem<I, D>, D: SortableDiningOption> groupItemsByDiningOption(
    items: List<I>,
    cartDiningOption: D,
    locale: Locale
  ): List<DiningOptionGroup<I, D>> {
    // Each item's original index is kept so the sort is stable: items with the same cart flag and
    // dining option keep their input order.
    val sortableWithDiningOptions = items
        .mapIndexed { index, item ->
          SortableItemWithDiningOption(item, cartDiningOption, index)
        }
        .sorted()
    return splitByDiningOption(sortableWithDiningOptions, locale)
  }

  data class DiningOptionGroup<out I : SortableItem<I, D>, D: SortableDiningOption>(
    val diningOption: D?,
    val items: List<I>
  )

  private fun <I : SortableItem<I, D>, D: SortableDiningOption> splitByDiningOption(
    sortableItemsWithDiningOptions: List<SortableItemWithDiningOption<I, D>>,
    locale: Locale
  ): List<DiningOptionGroup<I, D>> {
    val groups = mutableListOf<DiningOptionGroup<I, D>>()
    var diningOptionItemCollector = mutableListOf<I>()
    var lastDiningOption: D? = null

    sortableItemsWithDiningOptions
        .forEach {
          // A new group starts only when the dining option changes, which works because sorting
          // put equal options next to each other.
          if (lastDiningOption != null && !sameDiningOption(lastDiningOption!!, it.diningOption, locale)) {
            groups.add(DiningOptionGroup(lastDiningOption, diningOptionItemCollector))
            diningOptionItemCollector = mutableListOf()
          }
          // carry over the diningOption so the item stores the dining option it was grouped under.
          diningOptionItemCollector.add(
              it.item.setSelectedDiningOption(it.diningOption))
          lastDiningOption = it.diningOption
        }

    /**
     * Flushes the last group; with an empty input nothing is added and an empty list is returned.
     */
    if (diningOptionItemCollector.isNotEmpty()) {
      groups.add(DiningOptionGroup(lastDiningOption, diningOptionItemCollector))
    }

    return groups
  }

  private fun sameDiningOption(
    lastDiningOption: SortableDiningOption,
    diningOption: SortableDiningOption,
    locale: Locale
  ): Boolean{
    // Options match only if both ordinal and name agree, with names compared case-insensitively in
    // the given locale.
    return lastDiningOption.ordinal == diningOption.ordinal &&
        lastDiningOption.name.toUpperCase(locale) ==
        diningOption.name.toUpperCase(locale)
  }

  private class SortableItemWithDiningOption<I: SortableItem<I, D>, D: SortableDiningOption>(
    internal val item: I,
    cartDiningOption: D,
    internal val index: Int)
    : Comparable<SortableItemWithDiningOption<I, D>>
  {
    internal var hasCartLevelDiningOption: Boolean
    internal var diningOption: D

    init {
      // An item with its own option counts as cart-level only when that option equals the cart
      // option; an item without one takes the cart option.
      if (item.selectedDiningOption != null) {
        hasCartLevelDiningOption = item.selectedDiningOption == cartDiningOption
        diningOption = requireNotNull(item.selectedDiningOption)
      } else {
        hasCartLevelDiningOption = true
        diningOption = cartDiningOption
      }
    }

    /**
     * Cart-level items map to -1 and others to 1, so they sort first; ties fall to dining option
     * order, then to input index.
     */
    override fun compareTo(other: SortableItemWithDiningOption<I, D>): Int =
        ComparisonChain.start()
            .compare(if (hasCartLevelDiningOption) -1 else 1, if (other.hasCartLevelDiningOption) -1 else 1)
            .compare(diningOption, other.diningOption)
            .compare(index, other.index)
            .result()
  }
}
