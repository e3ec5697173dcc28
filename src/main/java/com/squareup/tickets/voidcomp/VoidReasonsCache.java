/*
 * Holds the void reasons of the local catalog. loadAndPost(), inherited from CogsCache, reads them
 * through readDataFromCogsLocal, and getReasons() turns the cached list into names.
 */
package com.squareup.tickets.voidcomp;

import com.squareup.cogs.Cogs;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.models.CatalogVoidReason;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/** Caches the void reasons of the local catalog, as the catalog orders them. */
public class VoidReasonsCache extends CogsCache<CatalogVoidReason> {
  @Inject public VoidReasonsCache(Cogs cogs) {
    super(cogs);
  }

  /**
   * A new list is built on each call. It is empty until a load has stored a non-null read, because
   * the one-argument constructor starts the cache empty.
   */
  @Override public List<String> getReasons() {
    List<String> reasons = new ArrayList<>();
    for (CatalogVoidReason reason : getAll()) {
      reasons.add(reason.getName());
    }
    return reasons;
  }

  @Override protected List<CatalogVoidReason> readDataFromCogsLocal(Catalog.Local local) {
    return local.readVoidReasons();
  }
}
