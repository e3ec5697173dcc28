/*
 * Supplies a CogsCache with comp discounts from the local catalog, ordered by comp ordinal, and
 * turns the cached discounts into a list of names.
 */
package com.squareup.tickets.voidcomp;

import com.squareup.cogs.Cogs;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.util.SquareCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Caches locally stored comp {@link CatalogDiscount}s, read from a
 * {@link Catalog.Local} and sorted by their comp ordinal.
 */
public class CompDiscountsCache extends CogsCache<CatalogDiscount> {

  @Inject public CompDiscountsCache(Cogs cogs) {
    super(cogs);
  }

  public CompDiscountsCache(Cogs cogs, CatalogDiscount... discounts) {
    super(cogs, discounts);
  }

  @Override public List<String> getReasons() {
    List<String> reasons = new ArrayList<>();
    // Names come out in cache order, which is ascending comp ordinal for data read locally. An
    // empty cache gives an empty list.
    for (CatalogDiscount compDiscount : getAll()) {
      reasons.add(compDiscount.getName());
    }
    return reasons;
  }

  @Override protected List<CatalogDiscount> readDataFromCogsLocal(Catalog.Local local) {
    List<CatalogDiscount> discounts = local.readCompDiscounts();

    CatalogDiscount[] array = discounts.toArray(new CatalogDiscount[discounts.size()]);
    // The comparator subtracts ordinals. For ordinals 3 and 1 it returns 2, so the discount with
    // ordinal 1 goes first.
    Arrays.sort(array, (o1, o2) -> o1.getCompOrdinal() - o2.getCompOrdinal());
    return SquareCollections.unmodifiableList(array);
  }
}
