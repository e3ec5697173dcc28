/*
 * A variation seen as a combination of option value pairs, with its id and item id, and operations
 * that move an option or append a value.
 */
package com.squareup.shared.catalog.engines.itemoptionassignment;

import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue;

public interface ItemVariationWithOptions extends OptionValueCombination {
    String getId();

    String getItemId();

    ItemVariationWithOptions reorderOption(String reorderedOption, int originalIndex, int newIndex);

    ItemVariationWithOptions addOptionValue(CatalogItemOptionValue optionValue);
}
