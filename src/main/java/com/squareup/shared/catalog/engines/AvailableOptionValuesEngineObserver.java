package com.squareup.shared.catalog.engines;

import com.squareup.shared.catalog.models.CatalogItemVariation;
import java.util.Map;

/** Told of the option values' states and of the variation they pick, as they change. */
public interface AvailableOptionValuesEngineObserver {
  void onUpdate(Map<String, ItemOptionValueState> optionValueIdsToStates);

  void onVariationSelected(CatalogItemVariation variation);
}
