package com.squareup.noho

import android.widget.Checkable

/**
 * Provides an interface for managing a group of [Checkable] items, of which at most one is selected.
 */
class RadioGroup<K : Checkable, V : Any>
internal constructor(
  attacher: ListenerAttacher<K>,
  vararg initialItems: Pair<K, V>
) : CheckableGroup<K, V>(attacher, *initialItems) {
  /** Defaults to `null`, and can be set using [selectedValue]. */
  val selected: K? get() = selectedItems.firstOrNull()

  /**
   * Get or set the current value. Null while nothing is selected.
   * Use [forceSelection] to choose the first item.
   *
   * @throws IllegalArgumentException when set to a value that doesn't exist.
   */
  var selectedValue: V?
    get() = selected?.let { items[it] }

    set(value) {
      // Only the first item with an equal value is selected; null matches an item whose value is
      // null.
      items.entries.firstOrNull { it.value == value }
          ?.let { select(it.key) }
          ?: throw IllegalArgumentException("Value not found: $value")
    }

  /**
   * Guaranteed to uncheck the current selection, if any.
   *
   * Clears selection and checked state upon completion.
   */
  override fun onItemChanging(checkable: K, checked: Boolean) {
    if (checked) {
      // Runs before the new item is checked, so the old selection is unchecked and dropped,
      // leaving at most one selected.
      selected?.isChecked = false
      selectedItems.clear()
    }
  }

  /**
   * Guarantees a selection is made, if possible. Has no effect if any [selected] is already set.
   * The default selection is the first item.
   */
  fun forceSelection() {
    if (selected == null) {
      // Items are taken in the order of the map's keys; an empty group stays unselected.
      items.keys.firstOrNull()?.let { select(it) }
    }
  }
}
