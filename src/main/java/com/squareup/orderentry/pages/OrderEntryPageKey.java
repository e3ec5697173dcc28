package com.squareup.orderentry.pages;

import com.squareup.librarylist.LibraryListState;
import com.squareup.settings.server.AccountStatusSettings;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pages of order entry: the favourites pages first (a page's ordinal is its position in the
 * favourites list), then the library tabs, the library and the keypad.
 */
public enum OrderEntryPageKey {
  FAV1(false), FAV2(false), FAV3(false), FAV4(false), FAV5(false), FAV6(false), FAV7(false),
  ALL_ITEMS(true), CATEGORIES(true), DISCOUNTS(true), GIFT_CARDS(true), LIBRARY(true),
  KEYPAD(false);

  /** Every key in order; the first {@link OrderEntryPages#MAX_FAVS} are the favourites pages. */
  public static final List<OrderEntryPageKey> ALL =
      Collections.unmodifiableList(Arrays.asList(values()));

  /** True for the library and the tabs that show a filter of it. */
  public final boolean isInLibrary;

  OrderEntryPageKey(boolean isInLibrary) {
    this.isInLibrary = isInLibrary;
  }

  /** The page shown first: the first favourites page on a tablet, else the library or keypad. */
  public static OrderEntryPageKey defaultIndex(AccountStatusSettings settings, boolean isTablet) {
    if (isTablet) return FAV1;
    return settings.shouldShowLibraryFirstPhone() ? LIBRARY : KEYPAD;
  }

  /** The library filter a library tab shows. */
  public static LibraryListState.Filter tabToLibraryFilter(OrderEntryPageKey tab) {
    switch (tab) {
      case ALL_ITEMS:
        return LibraryListState.Filter.ALL_ITEMS;
      case CATEGORIES:
        return LibraryListState.Filter.ALL_CATEGORIES;
      case DISCOUNTS:
        return LibraryListState.Filter.ALL_DISCOUNTS;
      case GIFT_CARDS:
        return LibraryListState.Filter.ALL_GIFT_CARDS;
      default:
        throw new IllegalArgumentException("Not a library tab: " + tab);
    }
  }
}
