package com.squareup.shared.catalog.models;

import com.squareup.api.items.Page;
import com.squareup.api.items.PageLayout;
import com.squareup.api.sync.ObjectWrapper;
import shadow.com.squareup.wire.Wire;

/** Read-only view of a catalog Page: one page of tiles of the order entry screen. */
public final class CatalogPage extends CatalogObject<Page> {
  public CatalogPage(ObjectWrapper wrapper) {
    super(wrapper);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public int getPageIndex() {
    return Wire.get(object().page_index, 0);
  }

  public PageLayout getPageLayout() {
    return object().layout;
  }

  /** A copy of this page moved to the index. */
  public CatalogPage copyWithIndex(int pageIndex) {
    return new CatalogPage(getBackingObject().newBuilder()
        .page(object().newBuilder().page_index(pageIndex).build())
        .build());
  }

  @Override public String getSortText() {
    return getName();
  }
}
