package com.squareup.shared.catalog.engines;

/** How an option value shows while a variation is picked by its option values. */
public enum ItemOptionValueState {
  /** Picked. */
  SELECTED,
  /** Can be picked: some variation has it with the values picked so far. */
  SELECTABLE,
  /** Shown, but no variation has it with the values picked so far. */
  UNSELECTABLE,
  /** No variation of the item has it. */
  HIDDEN
}
