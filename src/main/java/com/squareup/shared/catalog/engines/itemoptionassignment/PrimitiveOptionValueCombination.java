package com.squareup.shared.catalog.engines.itemoptionassignment;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents one of the fully realized permutations of the listed option values.
 */
class PrimitiveOptionValueCombination implements OptionValueCombination {
  /**
   * The list of (optionId, valueId) tuples that make up this combination.
   */
  protected final List<OptionValueIdPair> optionValueIdPairs;

  /**
   * The list is stored as given, so a caller that keeps and changes it also changes this
   * combination and its hash.
   */
  PrimitiveOptionValueCombination(List<OptionValueIdPair> optionValueIdPairs) {
    this.optionValueIdPairs = optionValueIdPairs;
  }

  @Override
  public List<OptionValueIdPair> getOptionValueIdPairs() {
    // Returns a copy on each call, so callers cannot alter the stored pairs through this getter.
    return new ArrayList<>(this.optionValueIdPairs);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PrimitiveOptionValueCombination)) return false;
    PrimitiveOptionValueCombination movc = (PrimitiveOptionValueCombination) o;
    // List equality is order-sensitive, so the same pairs in a different order are different
    // combinations.
    return getOptionValueIdPairs().equals(movc.getOptionValueIdPairs());
  }

  @Override
  public int hashCode() {
    // Same formula as List.hashCode, which keeps it consistent with the list comparison in equals.
    int result = 1;
    for (OptionValueIdPair optionValueIdPair : optionValueIdPairs) {
      result = 31 * result + optionValueIdPair.hashCode();
    }
    return result;
  }
}
