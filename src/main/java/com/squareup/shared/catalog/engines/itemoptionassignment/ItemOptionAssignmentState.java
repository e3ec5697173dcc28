/*
 * Holds the mutable data of one item's option assignment, which the engine reads and changes
 * directly through its package-visible fields. The constructor copies every incoming list and map
 * into new containers, and the assigned value sets one by one, so later additions do not touch the
 * caller's collections. A commit first calls updateExistingVariationsWithValue when a value is
 * added to every existing variation, then addVariationsAndCommitOptionAssignments. That second
 * call turns chosen combinations into variations and records their options and values as assigned.
 * Ordering everywhere comes from the ordinals of option values, rebuilt from the option builders
 * on each comparison.
 */
package com.squareup.shared.catalog.engines.itemoptionassignment;

import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.utils.PreconditionUtils;
import com.squareup.shared.catalog.utils.UUID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ItemOptionAssignmentState {
    /**
     * Every variation built by buildNewVariation gets this item id; the engine takes it from the
     * first existing variation.
     */
    final String itemId;
    final List<ItemVariationWithOptions> allVariations;
    /**
     * Position i holds the option whose value sits at index i of every variation's pairs, because
     * combinations and the comparator match values by position.
     */
    final List<String> assignedOptionIdsInOrder;
    /**
     * Builders keyed by option id; addNewValuesInExistingOption adds values to them in place, so
     * lookups always build a fresh option.
     */
    final Map<String, CatalogItemOption.Builder> allItemOptionsByIds;
    /**
     * Sets per option id, so a value shared by many variations is recorded once.
     */
    final Map<String, Set<OptionValueIdPair>> assignedOptionValueIdPairsByOptionIds;

    // When creating from scratch:
    // intendedOptionIdsInOrder should be the order in which creating the combination.
    // (i.e. for a black/white red/green item, intendedOptionIdsInOrder should be [color, size].
    // intendedOptionValueIdPairsByOptionIds can have multiple entries here as we are creating from scratch.
    //
    // When adding options:
    // intendedOptionIdsInOrder should be the newly added option. This should be exactly one id inside.
    // intendedOptionValueIdPairsByOptionIds should have exactly one key - the newly added option;
    // and multiple intended value id paris that reflects the intended status of the new option.
    // The value to be added to the existing combination should be among the intendedOptionValueIdPairsByOptionIds.
    final List<String> intendedOptionIdsInOrder;
    final Map<String, Set<OptionValueIdPair>> intendedOptionValueIdPairsByOptionIds;

    ItemOptionAssignmentState(String itemId, List<ItemVariationWithOptions> allVariations,
            Map<String, CatalogItemOption.Builder> allItemOptionsByIds, List<String> assignedOptionIdsInOrder,
            Map<String, Set<OptionValueIdPair>> assignedOptionValueIdPairsByOptionIds,
            List<String> intendedOptionIdsInOrder,
            Map<String, Set<OptionValueIdPair>> intendedOptionValueIdPairsByOptionIds) {
        // A null or blank id fails here, before any field is set.
        this.itemId = PreconditionUtils.nonBlank(itemId, "itemId");
        this.allVariations = new ArrayList<>(allVariations);
        this.assignedOptionIdsInOrder = new ArrayList<>(assignedOptionIdsInOrder);
        this.allItemOptionsByIds = new LinkedHashMap<>(allItemOptionsByIds);
        // Each assigned set is copied into a new HashSet, so pairs added during a commit stay
        // inside this state.
        this.assignedOptionValueIdPairsByOptionIds = new LinkedHashMap<>();
        for (Map.Entry<String, Set<OptionValueIdPair>> entry : assignedOptionValueIdPairsByOptionIds.entrySet()) {
            this.assignedOptionValueIdPairsByOptionIds.put(entry.getKey(), new HashSet<>(entry.getValue()));
        }
        this.intendedOptionIdsInOrder = new ArrayList<>(intendedOptionIdsInOrder);
        this.intendedOptionValueIdPairsByOptionIds = new LinkedHashMap<>(intendedOptionValueIdPairsByOptionIds);
    }

    /**
     * Builds every option again on each call; the pair comparator calls this for each comparison
     * it makes.
     */
    Map<String, CatalogItemOption> getAllItemOptionsByIds() {
        Map<String, CatalogItemOption> itemOptionsByIds = new LinkedHashMap<>();
        for (String itemOptionId: this.allItemOptionsByIds.keySet()) {
            itemOptionsByIds.put(itemOptionId, allItemOptionsByIds.get(itemOptionId).build());
        }
        return itemOptionsByIds;
    }

    // To show a proper return order, option value referred by optionValueIdPairsByOptionIds
    // should be sorted by its ordinal in item option.
    Map<String, List<OptionValueIdPair>> getSortedIntendedOptionValueIdPairsByOptionIds() {
        return getSortedOptionValueIdPairsByOptionIds(this.intendedOptionValueIdPairsByOptionIds);
    }

    Map<String, List<OptionValueIdPair>> getSortedAssignedOptionValueIdPairsByOptionIds() {
        return getSortedOptionValueIdPairsByOptionIds(this.assignedOptionValueIdPairsByOptionIds);
    }


    // For each existing variation, combine an intended value to it.
    void updateExistingVariationsWithValue(OptionValueIdPair valueAddedToExistingVariations) {
        // The same value object is appended to every variation, so each variation's pair list
        // grows by one at its end.
        CatalogItemOptionValue optionValue = findCatalogOptionValueByOptionValuePair(valueAddedToExistingVariations);
        for (ItemVariationWithOptions variation: allVariations) {
            variation.addOptionValue(optionValue);
        }
    }

    void addVariationsAndCommitOptionAssignments(List<OptionValueCombination> optionValueCombinations) {
        // Sorts the caller's list in place, by ordinal, position by position, so the first element
        // below is the lowest combination.
        optionValueCombinations.sort(getOptionValueCombinationComparator());
        // Add variations
        for (int i = 0; i < optionValueCombinations.size(); i++) {
            OptionValueCombination optionValueCombination = optionValueCombinations.get(i);
            // With no option assigned yet, the lowest combination is written onto the single flat
            // variation, keeping its other fields, and the rest become new variations. For
            // example, a flat variation and combinations [Red/S, Red/M, Blue/S] become Red/S on
            // the old variation plus two new ones.
            if (assignedOptionIdsInOrder.isEmpty()&&i==0){
                // A flat item with more than one variation fails here rather than picking one of
                // them.
                PreconditionUtils.checkState(allVariations.size()==1,
                        "An item should only have one single variation if it has no item option before item option assignment.");
                ItemVariationWithOptions itemVariationWithOptions = allVariations.get(0);
                // add all values to the only variation and leave all other fields unchanged (price name etc)
                for (OptionValueIdPair optionValueIdPair: optionValueCombination.getOptionValueIdPairs()) {
                    CatalogItemOptionValue optionValue = findCatalogOptionValueByOptionValuePair(optionValueIdPair);
                    // The single flat variation's options and values are recorded as assigned.
                    if (!assignedOptionIdsInOrder.contains(optionValueIdPair.optionId)) {
                        assignedOptionIdsInOrder.add(optionValueIdPair.optionId);
                        assignedOptionValueIdPairsByOptionIds.put(optionValueIdPair.optionId, new HashSet<OptionValueIdPair>());
                    }
                    assignedOptionValueIdPairsByOptionIds.get(optionValueIdPair.optionId).add(optionValueIdPair);
                    // The returned variation is kept so the next value of the combination is added
                    // to it.
                    itemVariationWithOptions=itemVariationWithOptions.addOptionValue(optionValue);
                }
            }
            else{
                // A new variation with a fresh id and one value per pair of the combination.
                ItemVariationWithOptions newVariationBuilder = buildNewVariation(optionValueCombination);
                for (OptionValueIdPair usedPair : newVariationBuilder.getOptionValueIdPairs()) {
                    String optionId = usedPair.optionId;
                    // An option not yet assigned must also have no value set; both are created
                    // together to keep the list and the map in step.
                    if (!assignedOptionIdsInOrder.contains(optionId)) {
                        // check it's true that the aggregated option value is empty as well.
                        PreconditionUtils.checkState(!assignedOptionValueIdPairsByOptionIds.containsKey(optionId),
                                "assignedOptionValueIdPairsByOptionIds should not contain a key " +
                                        "if it's not in assignedOptionIdsInOrder.");
                        assignedOptionIdsInOrder.add(optionId);
                        assignedOptionValueIdPairsByOptionIds.put(optionId, new HashSet<OptionValueIdPair>());
                    }
                    assignedOptionValueIdPairsByOptionIds.get(optionId).add(usedPair);
                }
                // Adding variations
                allVariations.add(newVariationBuilder);
            }}
        // Variations are kept in the same ordinal order as combinations; this needs every
        // variation to hold the same number of pairs, which the flat case above ensures.
        allVariations.sort(getOptionValueCombinationComparator());
    }

    Comparator<OptionValueCombination> getOptionValueCombinationComparator() {
        Comparator<OptionValueIdPair> optionValueIdPairComparator = getOptionValueIdPairComparator();
        // Lexicographic by position: the first differing pair decides. For example, [Black(0),
        // L(1)] against [Black(0), XL(2)] ties at index 0, then gives 1 - 2 = -1, so the first
        // sorts earlier.
        return (OptionValueCombination o1, OptionValueCombination o2) -> {
            List<OptionValueIdPair> o1Pairs = o1.getOptionValueIdPairs();
            List<OptionValueIdPair> o2Pairs = o2.getOptionValueIdPairs();
            // Both lists have to be of the same size and order when calling this method.
            PreconditionUtils.checkState(o1Pairs.size() == o2Pairs.size(),
                    "when comparing two optionValueCombinations, they should have the same size of values.");
            for (int i = 0; i < o1Pairs.size(); i++) {
                OptionValueIdPair idPair1 = o1Pairs.get(i);
                OptionValueIdPair idPair2 = o2Pairs.get(i);
                int result = optionValueIdPairComparator.compare(idPair1, idPair2);
                if (result == 0) {
                    continue;
                } else {
                    return result;
                }
            }
            return 0;
        };
    }

    CatalogItemOptionValue findCatalogOptionValueByOptionValuePair(OptionValueIdPair optionValueIdPair) {
        // Linear scan of the option's values matching uid against optionValueId; the result is
        // null when no value matches.
        CatalogItemOption.Builder itemOptionBuilder = allItemOptionsByIds.get(optionValueIdPair.optionId);
        for (CatalogItemOptionValue value: itemOptionBuilder.build().getAllValues()) {
            if (value.getUid().equals(optionValueIdPair.optionValueId)) {
                return value;
            }
        }
        return null;
    }
    
    private Map<String, List<OptionValueIdPair>> getSortedOptionValueIdPairsByOptionIds(Map<String, Set<OptionValueIdPair>> input) {
        Comparator<OptionValueIdPair> optionValueIdPairComparator = getOptionValueIdPairComparator();
        Map<String, List<OptionValueIdPair>> result = new LinkedHashMap<>();
        for (String optionId: input.keySet()) {
            // Each set is copied to a list and sorted by ordinal, while the map keeps the input's
            // key order.
            List<OptionValueIdPair> sortedOptionValueIdPairs = new ArrayList<>(input.get(optionId));
            Collections.sort(sortedOptionValueIdPairs, optionValueIdPairComparator);
            result.put(optionId, sortedOptionValueIdPairs);
        }
        return result;
    }

    // This returns the comparator that can be used for comparing OptionValueIdPairs within the item
    private Comparator<OptionValueIdPair> getOptionValueIdPairComparator() {
        // Only pairs from one option can be compared; pairs from two options fail the check.
        return (OptionValueIdPair idPair1, OptionValueIdPair idPair2) -> {
            PreconditionUtils.checkArgument(idPair1.optionId.equals(idPair2.optionId),
                    "Two option value id pairs must have the same option id, in order to be compared.");
            Map<String, CatalogItemOption> options = getAllItemOptionsByIds();
            int op1Ordinal = idPair1.getOrdinalWithAllItemOptionsByIds(options);
            int op2Ordinal = idPair2.getOrdinalWithAllItemOptionsByIds(options);
            // A negative, zero or positive difference of ordinals; for example, ordinals 3 and 1
            // give 2, so the first pair sorts later.
            return (op1Ordinal - op2Ordinal);
        };
    }

    private ItemVariationWithOptions buildNewVariation(OptionValueCombination optionValueCombination) {
        // The new id is "#" followed by a generated id.
        CatalogItemVariation.Builder newVariationBuilder =
                new CatalogItemVariation.Builder(itemId).setId("#" + UUID.generateId());
        for (OptionValueIdPair idPair: optionValueCombination.getOptionValueIdPairs()) {
            // A pair whose value is missing from its option fails here instead of adding null.
            CatalogItemOptionValue optionValue = PreconditionUtils.nonNull(
                    findCatalogOptionValueByOptionValuePair(idPair), "CatalogOptionValue");
            newVariationBuilder.addOptionValue(optionValue);
        }
        return newVariationBuilder;
    }
}
