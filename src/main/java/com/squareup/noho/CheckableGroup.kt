package com.squareup.noho

import android.widget.Checkable

/**
 * A set of [Checkable]s. This class helps handle changes to checked item state
 * in a convenient and consistent way, and provides query access to those items.
 *
 * Each item is associated with a value of type [V], which is a custom identifier.
 * Item [Checkable]s READ ONLY.
 */
sealed class CheckableGroup<K : Checkable, V : Any>(
  private val attacher: ListenerAttacher<K>,
  vararg initialItems: Pair<K, V>
) {

  /**
   * This flag is true while the group itself changes item state. It stops the resulting item
   * callbacks from re-entering onItemChange.
   */
  private var updating: Boolean = false

  private inline fun update(block: CheckableGroup<K, V>.() -> Unit) {
    // The previous value is restored rather than reset to false, so nested update calls keep the
    // flag set until the outermost call ends.
    val cached = updating
    try {
      updating = true
      block(this)
    } finally {
      updating = cached
    }
  }

  private inline fun ifNotUpdating(block: CheckableGroup<K, V>.() -> Unit) {
    if (!updating) {
      val cached = updating
      try {
        updating = true
        block(this)
      } finally {
        updating = cached
      }
    }
  }

  // All items that are part of this group.
  internal val items = mutableMapOf<K, V>()

  // Items that were checked. Can only be modified by update methods.
  internal val selectedItems = mutableListOf<K>()

  // On change listener, invoked as one logical unit when state changes.
  private var listener: (() -> Unit)? = null

  init {
    for (item in initialItems) {
      attach(item)
    }
  }

  /** Adds a [Pair] of [K] and [V]. */
  fun attach(itemAndType: Pair<K, V>) {
    attach(itemAndType.first, itemAndType.second)
  }

  /** Adds and attaches a new [Pair] of [K] and [V]. */
  fun attach(
    item: K,
    value: V
  ) {
    // Each item may be attached only once. A duplicate throws, and nothing is registered before
    // that check.
    if (item in items) {
      throw IllegalArgumentException("$item ($value) is already included in the CheckableGroup.")
    }

    items[item] = value

    // Add a listener for check-state changes.
    attacher.attach(item, ::onItemChange)

    // If the row was pre-selected, call the listener and add it to the internal list.
    if (item.isChecked) update {
      onItemChanging(item, true)
      selectedItems += item
      listener?.invoke()
    }
  }

  /** Called before the group records a change to an item's checked state. */
  open fun onItemChanging(checkable: K, checked: Boolean) { }

  /** Detaches a [K] item. */
  open fun detach(item: K) {
    update {
      // The listener is detached before any state is touched, so the item's own state is never
      // changed. It keeps whatever checked state it had.
      attacher.detach(item)
      items.remove(item)

      // Also remove from the list of selected items. Any view that is being detached from the
      // group will not be updated to ensure state matches the return state of the group.
      if (selectedItems.remove(item)) {
        listener?.invoke()
      }
    }
  }

  /**
   * Called when an item state has changed. Called with `(K, Boolean)` when every item updates,
   * which is the checkable that has changed as well as the current selected state of that item.
   */
  private fun onItemChange(
    item: K,
    checked: Boolean
  ) {
    // Changes that the group makes itself are ignored here, because those paths already update
    // selectedItems.
    ifNotUpdating {
      onItemChanging(item, checked)
      if (checked) {
        // Adding appends without checking, so a repeated checked=true report would list the item
        // twice.
        selectedItems += item
      } else {
        selectedItems -= item
      }

      // Also fire off group listener.
      listener?.invoke()
    }
  }

  /**
   * Selects an item, through unified method. I.e. handles add/remove from the
   * selected items list.
   */
  protected fun select(item: K) {
    update {
      // The state is captured before it is set, so the listener fires only on a real transition.
      // selectedItems is appended only when the item is not already listed.
      val wasUnchecked = !item.isChecked
      item.isChecked = true
      if (item !in selectedItems) selectedItems += item

      if (wasUnchecked) listener?.invoke()
    }
  }

  /**
   * Sets the change listener that runs everytime any of the group content state changes.
   */
  fun onChange(listener: () -> Unit) {
    // Only one listener is kept. A later call replaces the earlier one.
    this.listener = listener
  }
}
