package com.squareup.shared.catalog;

import com.squareup.shared.catalog.sync.SyncResult;

/** Work done against the catalog server, on the catalog's HTTP thread. */
public interface CatalogOnlineTask<T> {
  SyncResult<T> perform(Catalog.Online online);
}
