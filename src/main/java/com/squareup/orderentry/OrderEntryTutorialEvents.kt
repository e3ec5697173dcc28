/*
 * Holds the fixed event names that order entry and items screens pass to tutorials. Each is a
 * compile-time string constant, so a listener matches an event only when the text is exactly
 * equal.
 */
package com.squareup.orderentry

/**
 * Names of the order entry events passed to tutorials.
 */
object OrderEntryTutorialEvents {
  /**
   * Renaming a constant leaves behaviour unchanged, but editing its string changes the event text
   * every listener receives.
   */
  const val SHOWN = "Shown OrderEntryScreen"
  /**
   * The text names a different screen from SHOWN, so a tutorial can tell the open tickets home
   * apart from plain order entry.
   */
  const val OPEN_TICKETS_HOME_SHOWN = "Shown MasterDetailTicketScreen"
  const val ON_HOME_READY_TO_ACCEPT_CARD = "On OrderEntryScreen and ready for card"
  const val ON_EDIT_MODE = "On home edit mode"
  /**
   * Opened and closed come as a pair, letting a tutorial track the drawer's current state from the
   * last one seen.
   */
  const val APPLETS_DRAWER_OPENED = "Applets Drawer Opened"
  const val APPLETS_DRAWER_CLOSED = "Applets Drawer Closed"
  const val ITEMS_APPLET_LOADED = "Items Applet Loaded"
  const val SECTION_LIST_ADD_BUTTON_SHOWN = "Items Section List Add Button Shown"
  const val SECTION_LIST_ADD_BUTTON_TAPPED = "Items Section List Add Button Tapped"
  const val EDIT_DISCOUNT_SCREEN_SHOWN = "Edit Discount Shown"
  const val EDIT_DISCOUNT_SCREEN_DISMISSED = "Edit Discount Dismissed"
  const val ALL_ITEMS_SCREEN_SHOWN = "All Items Screen Shown"
  /**
   * The value reads as the screen being shown rather than the button, so match on this string, not
   * on the constant's name.
   */
  const val EDIT_CATEGORY_SCREEN_NEW_CATEGORY_BUTTON_SHOWN = "Edit Category Screen Shown"
  const val EDIT_CATEGORY_SCREEN_DISMISSED = "Edit Category Screen Dismissed"
  const val SECTION_LIST_SEARCH_STARTED = "Items Section List Search Started"
  const val SECTION_LIST_SEARCH_ENDED = "Items Section List Search Ended"
  const val ITEMS_APPLET_SECTION_TAPPED = "Items Applet Section Tapped"
  const val ITEM_LIST_SCREEN_SHOWN = "Item List Screen Shown"
  const val ITEM_LIST_SCREEN_DISMISSED = "Item List Screen Dismissed"
  const val PRICE_ENTRY_SCREEN_SHOWN = "Price Entry Screen Shown"
  const val PRICE_ENTRY_SCREEN_DISMISSED = "Price Entry Screen Dismissed"
  const val ITEM_VARIATION_SCREEN_SHOWN = "Item Variation Screen Shown"
  const val ITEM_VARIATION_SCREEN_DISMISSED = "Item Variation Screen Dismissed"
  const val ITEM_CHANGES_DISCARDED = "Item Changes Discarded"
  const val ITEM_CREATE_CLICKED = "Item Create Clicked"
  const val EDIT_ITEM_LABEL_SCREEN_DISMISSED = "Edit Item Label Screen Dismissed"
  const val EDIT_ITEM_LABEL_SCREEN_SHOWN = "Edit Item Label Screen Shown"
  const val ADJUST_INVENTORY_SCREEN_DISMISSED = "Adjust Inventory Screen Dismissed"
  const val ADJUST_INVENTORY_SCREEN_SHOWN = "Adjust Inventory Screen Shown"
  /**
   * The favorites grid events from here to the end cover dragging, finishing edits, tab selection,
   * tile loading and empty tile taps.
   */
  const val FAVORITES_GRID_DRAG_AND_DROP_ITEM = "Favorites Grid Drag and Drop Item"
  const val FAVORITES_GRID_DONE_EDITING_TAPPED = "Favorites Grid Done Editing Tapped"
  const val FAVORITES_TAB_SELECTED = "Favorites Tab Selected"
  const val FAVORITES_GRID_TILES_LOADED = "Favorites Grid Tiles Loaded"
  const val FAVORITES_GRID_EMPTY_TILE_SELECTED = "Favorites Grid Empty Tile Selected"
}
