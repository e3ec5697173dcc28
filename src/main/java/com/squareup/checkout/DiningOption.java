package com.squareup.checkout;

import com.squareup.itemsorter.SortableDiningOption;
import com.squareup.protos.client.bills.ApplicationScope;
import com.squareup.protos.client.bills.DiningOptionLineItem;
import com.squareup.util.Objects;

import com.squareup.shared.catalog.models.CatalogDiningOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static shadow.com.squareup.wire.Wire.get;

/**
 * A dining option (for here, to go, ...) chosen for the cart or for one item, as the catalog
 * gives it; the scope says which.
 */
public final class DiningOption implements SortableDiningOption {
  private final com.squareup.api.items.DiningOption catalogDiningOption;
  private final ApplicationScope applicationScope;

  private DiningOption(com.squareup.api.items.DiningOption catalogDiningOption,
      ApplicationScope applicationScope) {
    this.catalogDiningOption = catalogDiningOption;
    this.applicationScope = applicationScope;
  }

  /** The dining option of a bill's line. */
  public static DiningOption of(DiningOptionLineItem lineItem) {
    return new DiningOption(lineItem.backing_details.dining_option, lineItem.application_scope);
  }

  /** The catalog's options as dining options without a scope, in order: the first is the default. */
  public static List<DiningOption> diningOptionsFrom(List<CatalogDiningOption> catalogOptions) {
    List<DiningOption> options = new ArrayList<>();
    for (CatalogDiningOption catalogOption : catalogOptions) {
      options.add(new DiningOption(catalogOption.object(), null));
    }
    Collections.sort(options);
    return options;
  }

  public String getId() {
    return catalogDiningOption.id;
  }

  @Override public String getName() {
    return get(catalogDiningOption.name, "");
  }

  @Override public int getOrdinal() {
    return get(catalogDiningOption.ordinal, 0);
  }

  /** Null when the option was not given a scope. */
  public ApplicationScope getApplicationScope() {
    return applicationScope;
  }

  public DiningOption copy(ApplicationScope applicationScope) {
    return new DiningOption(catalogDiningOption, applicationScope);
  }

  public DiningOptionLineItem buildDiningOptionLineItem() {
    return new DiningOptionLineItem.Builder()
        .backing_details(new DiningOptionLineItem.BackingDetails.Builder()
            .dining_option(catalogDiningOption)
            .build())
        .application_scope(applicationScope)
        .build();
  }

  /** Ordered as the catalog orders the options, then by name. */
  @Override public int compareTo(SortableDiningOption other) {
    int byOrdinal = Integer.compare(getOrdinal(), other.getOrdinal());
    return byOrdinal != 0 ? byOrdinal : getName().compareTo(other.getName());
  }

  /** The same catalog option is the same dining option, whatever its scope. */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DiningOption)) return false;
    DiningOption that = (DiningOption) o;
    return Objects.equal(getId(), that.getId()) && getName().equals(that.getName());
  }

  @Override public int hashCode() {
    return Objects.hashCode(getId(), getName());
  }
}
