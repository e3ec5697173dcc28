package com.squareup.shared.catalog.engines;

import com.squareup.api.items.ItemOptionValueForItemVariation;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue;
import com.squareup.shared.catalog.models.CatalogItemVariation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Calculate the availability of a set of {@link CatalogItemOptionValue}s
 * for a set of {@link CatalogItemVariation}s. Any option value whose combination with the
 * current selection does not correspond to any variation is marked as unselectable.
 * When there is only one variation, its option values are automatically selected when
 * {@link AvailableOptionValuesEngine} is first created.
 *
 * Option values referenced by any {@link ItemOptionValueForItemVariation} start out as
 * {@link ItemOptionValueState#SELECTABLE}; all others start out as {@link ItemOptionValueState#HIDDEN}.
 */
public class AvailableOptionValuesEngine {
  private AvailableOptionValuesEngineObserver observer;

        /** Provides context for all the {@link CatalogItemOptionValue} instances available */
        private final List<CatalogItemOption> itemOptions;

        /**
         * These variations provide context around the possible combinations, and
         * take precedence over the availability
         */
        private final List<CatalogItemVariation> variations;

        /** {@link CatalogItemOptionValue#getUid()} to {@link CatalogItemOption#getId()} */
        private final Map<String, String> optionValueIdsToOptionIds;

        /**
         * {@link CatalogItemOptionValue#getUid()} to availability for that value
         * No other items in any other fields of {@link ItemOptionValueForItemVariation}
         * should be considered.
         */
        private final Map<String, ItemOptionValueState> optionValueIdsToStates;

        /** {@link CatalogItemOption#getId()} to {@link CatalogItemOptionValue#getUid()} */
        private final Map<String, String> optionIdToSelectedOptionValueIds;

        /**
         * Validation runs first so invalid input throws before any state is built. Availability is
         * then initialized before the single-variation auto-select, which overwrites some states
         * with SELECTED.
         */
        public AvailableOptionValuesEngine(List<CatalogItemOption> itemOptions, List<CatalogItemVariation> variations) {
            if (!validateItemOptionsAndVariations(itemOptions, variations)) {
                throw new RuntimeException("Item Options and Variations are not valid.");
            }
            this.itemOptions = itemOptions;
            this.variations = variations;

            this.optionValueIdsToOptionIds = new LinkedHashMap<>();
            this.optionValueIdsToStates = new LinkedHashMap<>();
            this.optionIdToSelectedOptionValueIds = new LinkedHashMap<>();

            // start by building the map of option value id to option id, we'll need this later
            for (CatalogItemOption catalogItemOption : itemOptions) {
                List<CatalogItemOptionValue> itemOptionValues = catalogItemOption.getAllValues();
                for (CatalogItemOptionValue itemOptionValue : itemOptionValues) {
                    optionValueIdsToOptionIds.put(itemOptionValue.getUid(), catalogItemOption.getId());
                }
            }

            initializeItemOptionValueAvailability();
            selectOptionValuesForSingleVariation();
        }

        /**
         * Selects a single {@link CatalogItemOptionValue}.
         *
         * @param itemOptionValueId The {@link CatalogItemOptionValue#getUid()} to select
         */
        public void selectOptionValue(String itemOptionValueId) {
            // Only a SELECTABLE value can be selected. Unknown ids read as null state and throw.
            // Selecting a value replaces any earlier selection for the same option.
            validateOptionValueState(itemOptionValueId, ItemOptionValueState.SELECTABLE);
            String itemOptionId = optionValueIdsToOptionIds.get(itemOptionValueId);
            optionIdToSelectedOptionValueIds.put(itemOptionId, itemOptionValueId);
            updateItemOptionValueAvailability();
            notifyObserver();
        }

        /**
         * Deselects a single {@link CatalogItemOptionValue}.
         *
         * @param itemOptionValueId The {@link CatalogItemOptionValue#getUid()} to deselect
         */
        public void deselectOptionValue(String itemOptionValueId) {
            // Only a SELECTED value can be deselected. Removing its option's entry may leave no
            // selections, which resets all states in the update.
            validateOptionValueState(itemOptionValueId, ItemOptionValueState.SELECTED);
            String itemOptionId = optionValueIdsToOptionIds.get(itemOptionValueId);
            optionIdToSelectedOptionValueIds.remove(itemOptionId);
            updateItemOptionValueAvailability();
            notifyObserver();
        }

        /**
         * Selects the option values of the given variation, which must be one of the known variations.
         *
         * @param variation The {@link CatalogItemVariation} to select
         */
        public void selectVariation(CatalogItemVariation variation) {
            if (!variations.contains(variation)) {
                throw new IllegalArgumentException(String.format("The provided variation %s was not found.", variation.toString()));
            }
            // States are reset before the variation's values are marked SELECTED. The earlier
            // selections map is not cleared, but every option is overwritten, since a valid
            // variation covers every option.
            initializeItemOptionValueAvailability();
            selectOptionValuesForVariation(variation);
            updateItemOptionValueAvailability();
            notifyObserver();
        }

        /**
         * Sets an observer to respond to changes in availability
         */
        public void setObserver(AvailableOptionValuesEngineObserver observer) {
            // Notifies right away so a new observer gets the current states without waiting for a
            // change.
            this.observer = observer;
            notifyObserver();
        }

        /**
         * Unregisters the observer.
         */
        public void unsetObserver() {
            this.observer = null;
        }

        /**
         * Returns true for an empty variation list, whatever the options are.
         */
        private boolean validateItemOptionsAndVariations(List<CatalogItemOption> itemOptions,
                                                         List<CatalogItemVariation> variations) {
            Set<String> itemOptionIds = new LinkedHashSet<>();
            Set<String> itemOptionValueIds = new LinkedHashSet<>();

            for (CatalogItemOption itemOption : itemOptions) {
                itemOptionIds.add(itemOption.getId());
                for (CatalogItemOptionValue itemOptionValue : itemOption.getAllValues()) {
                    itemOptionValueIds.add(itemOptionValue.getUid());
                }
            }

            for (CatalogItemVariation variation : variations) {
                List<ItemOptionValueForItemVariation> itemOptionsValuesForItemVariation = variation.getAllItemOptionValues();
                Set<String> referencedItemOptionIds = new LinkedHashSet<>();
                Set<String> referencedItemOptionValueIds = new LinkedHashSet<>();

                for (ItemOptionValueForItemVariation itemOptionValuesForItemVariation : itemOptionsValuesForItemVariation) {
                    referencedItemOptionIds.add(itemOptionValuesForItemVariation.item_option_id);
                    referencedItemOptionValueIds.add(itemOptionValuesForItemVariation.item_option_value_id);
                }

                // We required strict 1 to 1 relationship between all Option and Option Value combinations.
                if (referencedItemOptionIds.size() != itemOptionIds.size() ||
                        !itemOptionIds.containsAll(referencedItemOptionIds) ||
                        !itemOptionValueIds.containsAll(referencedItemOptionValueIds)) {
                    return false;
                }
            }

            return true;
        }

        private void validateOptionValueState(String itemOptionValueId, ItemOptionValueState state) {
            if (optionValueIdsToStates.get(itemOptionValueId) != state) {
                throw new IllegalStateException("The option value must be " + state.name());
            }
        }

        /**
         * All known values start HIDDEN, then any value named by a variation becomes SELECTABLE. A
         * value named by a variation but absent from the options still gets a state entry.
         */
        private void initializeItemOptionValueAvailability() {
            // start every item in an unavailable state
            for (CatalogItemOption catalogItemOption : itemOptions) {
                List<CatalogItemOptionValue> itemOptionValues = catalogItemOption.getAllValues();
                for (CatalogItemOptionValue itemOptionValue : itemOptionValues) {
                    optionValueIdsToStates.put(itemOptionValue.getUid(), ItemOptionValueState.HIDDEN);
                }
            }

            // Set any Option Value that appears in any Item Variation as initially selectable
            for (CatalogItemVariation variation : variations) {
                List<ItemOptionValueForItemVariation> itemOptionsValuesForItemVariation = variation.getAllItemOptionValues();
                for (ItemOptionValueForItemVariation itemOptionValuesForItemVariation : itemOptionsValuesForItemVariation) {
                    optionValueIdsToStates.put(itemOptionValuesForItemVariation.item_option_value_id, ItemOptionValueState.SELECTABLE);
                }
            }
        }

        /**
         * With exactly one variation, its values are chosen up front. No availability update
         * follows, so the other values keep their initial states.
         */
        private void selectOptionValuesForSingleVariation() {
            if (variations.size() != 1) {
                return;
            }

            selectOptionValuesForVariation(variations.get(0));
        }

        private void selectOptionValuesForVariation(CatalogItemVariation variation) {
            List<ItemOptionValueForItemVariation> itemOptionsValuesForItemVariation = variation.getAllItemOptionValues();
            for (ItemOptionValueForItemVariation itemOptionValuesForItemVariation : itemOptionsValuesForItemVariation) {
                optionValueIdsToStates.put(itemOptionValuesForItemVariation.item_option_value_id, ItemOptionValueState.SELECTED);
                optionIdToSelectedOptionValueIds.put(itemOptionValuesForItemVariation.item_option_id, itemOptionValuesForItemVariation.item_option_value_id);
            }
        }

        private void updateItemOptionValueAvailability() {
            // With no selection, everything goes back to its initial state. The loop below would
            // otherwise only recompute values already shown.
            if (optionIdToSelectedOptionValueIds.isEmpty()) {
                initializeItemOptionValueAvailability();
                return;
            }

            // for every item option
            for (CatalogItemOption itemOption : itemOptions) {
                String selectedItemOptionValueIdForOption = optionIdToSelectedOptionValueIds.get(itemOption.getId());
                // Each option gets its own copy of the selections, so trying candidate values for
                // one option never changes the real selection map.
                Map<String, String> optionIdsToSelectedOptionValueIds = new LinkedHashMap<>(optionIdToSelectedOptionValueIds);

                // for every item option value of that item option
                for (CatalogItemOptionValue itemOptionValue : itemOption.getAllValues()) {
                    if (itemOptionValue.getUid().equals(selectedItemOptionValueIdForOption)) {
                        optionValueIdsToStates.put(itemOptionValue.getUid(), ItemOptionValueState.SELECTED);
                    } else if (optionValueIdsToStates.get(itemOptionValue.getUid()) == ItemOptionValueState.HIDDEN ) {
                        // item options that are not represented by any item variation are kept hidden
                        continue;
                    } else {
                        // for every other item option that is not this item option's selected item option value
                        optionIdsToSelectedOptionValueIds.put(itemOption.getId(), itemOptionValue.getUid());
                        boolean isSelectable = isSelectable(optionIdsToSelectedOptionValueIds);
                        optionValueIdsToStates.put(itemOptionValue.getUid(), isSelectable ? ItemOptionValueState.SELECTABLE : ItemOptionValueState.UNSELECTABLE);
                    }
                }
            }
        }

        /**
         * True if some variation agrees with every entry in the map. Options missing from the map
         * match anything, and an empty variation list gives false.
         */
        private boolean isSelectable(final Map<String, String> optionIdsToSelectedOptionValueIds) {
            // for every item variation
            for (CatalogItemVariation variation : variations) {
                List<ItemOptionValueForItemVariation> itemOptionsValuesForItemVariation = variation.getAllItemOptionValues();
                boolean selectable = true;

                // See if not all item option value combinations match
                for (ItemOptionValueForItemVariation itemOptionValuesForItemVariation : itemOptionsValuesForItemVariation) {
                    String selectedItemOptionValueId = optionIdsToSelectedOptionValueIds.get(itemOptionValuesForItemVariation.item_option_id);
                    if (selectedItemOptionValueId != null && !selectedItemOptionValueId.equals(itemOptionValuesForItemVariation.item_option_value_id)) {
                        selectable = false;
                        break;
                    }
                }

                if (selectable) {
                    return true;
                }
            }

            return false;
        }

        private void notifyObserver() {
            if (observer != null) {
                // Observers get the live state map, not a copy, so later changes show through any
                // reference they keep.
                observer.onUpdate(optionValueIdsToStates);

                CatalogItemVariation variation = findSelectedVariation();
                if (variation != null) {
                    observer.onVariationSelected(variation);
                }
            }
        }

        private CatalogItemVariation findSelectedVariation() {
            // A variation can only be reported once every option has a value chosen.
            if (optionIdToSelectedOptionValueIds.size() != itemOptions.size()) {
                return null;
            }

            Set<String> selectedOptionValueIds = new LinkedHashSet<>(optionIdToSelectedOptionValueIds.values());
            for (CatalogItemVariation variation : variations) {
                boolean isMatchingVariation = true;
                List<ItemOptionValueForItemVariation> itemOptionsValuesForItemVariation = variation.getAllItemOptionValues();
                for (ItemOptionValueForItemVariation itemOptionValuesForItemVariation : itemOptionsValuesForItemVariation) {
                    if (!selectedOptionValueIds.contains(itemOptionValuesForItemVariation.item_option_value_id)) {
                        isMatchingVariation = false;
                        break;
                    }
                }

                if (isMatchingVariation) {
                    return variation;
                }
            }

            // Reaching here means every option is selected yet no variation holds all the chosen
            // values. Reporting is skipped for partial selections by the size check above.
            throw new IllegalStateException(
                    "All item options are selected, but no matching variation is found. " +
                            "Selected option values: " + selectedOptionValueIds + " variations: " + variations);
        }
    }
