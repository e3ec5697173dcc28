package com.squareup.orderentry.pages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/** The pages order entry shows: one key per favourites page, then the wide pages. */
public class OrderEntryPageList {
  private final List<OrderEntryPageKey> pages;

  OrderEntryPageList(List<OrderEntryPageKey> pages) {
    this.pages = Collections.unmodifiableList(new ArrayList<>(pages));
  }

  @Override public String toString() {
    return "OrderEntryPageList" + pages;
  }

  /** Builds the page list of a loaded page cache. */
  public static class Factory {
    @Inject public Factory() {
    }

    public OrderEntryPageList create(OrderEntryPages.PageListCache cache) {
      List<OrderEntryPageKey> pages =
          new ArrayList<>(OrderEntryPageKey.ALL.subList(0, cache.favsPages.size()));
      pages.addAll(cache.widePages);
      return new OrderEntryPageList(pages);
    }
  }
}
