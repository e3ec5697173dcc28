package com.squareup.shared.catalog.engines.itemoptionassignment;

import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.Map;

/**
 * Encapsulates data associated with a (optionId, optionValueId) tuple within the context of an
 * {@link OptionValueCombination}.
 */
public class OptionValueIdPair {

  public final String optionId;
  public final String optionValueId;

  public OptionValueIdPair(String optionId, String optionValueId) {
    this.optionId = optionId;
    this.optionValueId = optionValueId;
  }

  /**
   * Two pairs are equal only when both ids match, so the same value id under a different option is
   * a different pair.
   */
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o == null || !(o instanceof OptionValueIdPair)) return false;

    OptionValueIdPair ovip = (OptionValueIdPair) o;
    // Both ids must be non-null here, since equals is called on this instance's fields and would
    // throw otherwise.
    return ovip.optionId.equals(optionId) && ovip.optionValueId.equals(optionValueId);
  }

  public int hashCode() {
    // Option id and value id are weighted differently, so swapping the two ids usually changes the
    // hash.
    return optionId.hashCode() + 31 * optionValueId.hashCode();
  }

  /**
   * Returns the name of an option value, given its id and a map of all relevant
   * CatalogItemOptions, each of which contains a comprehensive list of its child
   * options values.
   */
  String getValueNameWithAllItemOptionsByIds(
      Map<String, CatalogItemOption> allItemOptionsByIds) {
    PreconditionUtils.checkArgument(allItemOptionsByIds != null, "allItemOptionsByIds must be nonnull.");
    // Throws if the map has no entry for this option id; a missing value id under a present option
    // returns null instead.
    final String optionName = allItemOptionsByIds.get(this.optionId).getAllValues().stream()
        .filter(_ov -> _ov.getUid().equals(this.optionValueId))
        .findFirst()
        .map(CatalogItemOptionValue::getName)
        .orElse(null);
    return optionName;
  }

  /**
   * Returns the ordinal of an option value, given its id and a map of all relevant
   * CatalogItemOptions, each of which contains a comprehensive list of its child
   * options values.
   */
  int getOrdinalWithAllItemOptionsByIds(
      Map<String, CatalogItemOption> allItemOptionsByIds) {
    PreconditionUtils.checkArgument(allItemOptionsByIds != null,
        "allItemOptionsByIds must be nonnull.");
    final Integer ordinal = allItemOptionsByIds.get(this.optionId).getAllValues().stream()
        .filter(_ov -> _ov.getUid().equals(this.optionValueId))
        .findFirst()
        .map(CatalogItemOptionValue::getOrdinal)
        .orElse(null);
    // Unlike the name lookup, a missing value here is an error, because an int cannot carry the
    // absent case.
    PreconditionUtils.checkState(ordinal != null, "allItemOptionsByIds must contain a match for the " +
        "optionValueIdPair.");
    return ordinal;
  }
}
