/*
 * Defines a combination of option values as a list of (option id, value id) pairs, with a value
 * count and a display name built from those pairs.
 */
package com.squareup.shared.catalog.engines.itemoptionassignment;

import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface OptionValueCombination {

  List<OptionValueIdPair> getOptionValueIdPairs();

  default int optionValueCount() {
    return getOptionValueIdPairs().size();
  }

  /**
   * Looks up each pair's value name in the given options map, in pair order, and passes it through
   * PreconditionUtils.nonNull. It then joins the names with a comma and space, so values named Red
   * and Large give "Red, Large" and an empty list gives "".
   */
  default String getName(Map<String, CatalogItemOption> allItemOptionsByIds) {
    // Collect and return the results as a std list join.
    List<String> valueNames = new ArrayList<>();
    for (final OptionValueIdPair optionValueIdPair : getOptionValueIdPairs()) {
      final String valueName = optionValueIdPair.getValueNameWithAllItemOptionsByIds(
          allItemOptionsByIds);
      final String targetValueName = PreconditionUtils
          .nonNull(valueName, "valueName");
      valueNames.add(targetValueName);
    }
    return String.join(", ", valueNames);
  }
}
