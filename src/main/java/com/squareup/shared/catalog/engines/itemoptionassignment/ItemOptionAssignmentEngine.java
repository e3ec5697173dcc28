package com.squareup.shared.catalog.engines.itemoptionassignment;

import com.squareup.shared.catalog.connectv2.models.CatalogItemOption;
import com.squareup.shared.catalog.connectv2.models.CatalogItemOptionValue;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This engine is responsible for adding multiple variations to an item, including adding new options.
 *
 * A simple example:
 * There is an item "Long Sleeve T-Shirt" with a black/blue/gray color, and L/XL size.
 * A new option - "Material" is to be created, and then assigned to the item.
 *
 * This engine can be roughly described by following 5 steps.
 *
 * STEP ONE: Creating the engine.
 *
 * instantiate the engine by providing all existing variations under the item,
 * and all item options that the merchant can choose.
 *
 * STEP TWO (Optional): Managing all intended changes to option assignments.
 *
 * For instance, to create variations with Material being "Cotton", intendedOptionValueIdPairsByOptionIds
 * should be a map that has "Material" as the the key and a set with an OptionValueIdPair of Material/Cotton.
 *
 * STEP THREE: Generating combinations to preview by either calling
 * generateCombinations(valueAddedToExistingVariations) or generateCombinations().
 *
 * The first method call is made when a new option is added to an item that already has assigned options.
 * The given value is added to all existing variations, and is excluded from the returned combinations.
 *
 * The second method call is made when creating variations from scratch, or when adding values
 * to an already assigned option.
 *
 * The returned combinations, or a selection of them, are passed into
 * `updateExistingVariationsAndCreateNewVariations` with the same valueAddedToExistingVariations.
 *
 * STEP FOUR: Committing the assignment.
 *
 * `updateExistingVariationsAndCreateNewVariations` creates the variations and records the assigned
 * options and values. Afterwards, refer to `getAllVariations`, `getItemOptionsInUse`, and
 * `getItemOptionValuesInUseByOptionIds`.
 *
 * STEP FIVE (OPTIONAL): Remove/Reset the intended option assignment changes.
 *
 * cleanUpIntendedOptionsAndValues() resets the intended changes, so that further options or values
 * can be assigned.
 *
 * Usage for ItemOptionAssignmentEngine
 *
 * <pre>
 * {@code
 *
 *         ItemOptionAssignmentEngine engine = ItemOptionAssignmentEngine.create(existingVariations, allItemOptions);
 *         // Add intended values to options. (the selection made by users)
 *         engine.addOrReplaceIntendedValues(optionId, optionValueIdPairs);
 *         // Generate combinations to add new variations.
 *         // - The aggregated option values could be acquired from getItemOptionValuesInUseByOptionIds, and previewed to users.
 *         List<OptionValueCombination> newCombinations = engine.generateCombinations(createdValue);
 *         // Commit assignment.
 *         engine.updateExistingVariationsAndCreateNewVariations(createdValue, newCombinations);
 *         // Clean up the intended options and values.
 *         engine.cleanUpIntendedOptionsAndValues();
 *         // Create new item options and values
 *         ...
 *         // now the intended option and values are prepared.
 *         newCombinations = engine.generateCombinations();
 *         engine.updateExistingVariationsAndCreateNewVariations(null, newCombinations);
 * }
 * </pre>
 */
public class ItemOptionAssignmentEngine {

    /**
     * Holds every variation and option builder; all public calls read and mutate this one state.
     */
    private final ItemOptionAssignmentState state;

    // Creates an engine from the item's existing variations and all item options that can be chosen.
    public static ItemOptionAssignmentEngine create(List<CatalogItemVariation> existingVariations,
            List<CatalogItemOption> allItemOptions) {
        // Existing variations are wrapped as builders so option values can be added to them in
        // place later.
        List<ItemVariationWithOptions> allVariations = new ArrayList<>();
        for (CatalogItemVariation variation: existingVariations) {
            CatalogItemVariation.Builder builder = new CatalogItemVariation.Builder(variation);
            allVariations.add(builder);
        }
        return new ItemOptionAssignmentEngine(allVariations, allItemOptions, Collections.<String>emptyList(),
                Collections.<String, Set<OptionValueIdPair>>emptyMap());
    }

    private ItemOptionAssignmentEngine(List<ItemVariationWithOptions> allVariations,
            List<CatalogItemOption> allItemOptions, List<String> intendedOptionIdsInOrder,
            Map<String, Set<OptionValueIdPair>> intendedOptionValueIdPairsByOptionIds) {
        // An item must have at least one variation; an empty list fails here before the item id is
        // read.
        PreconditionUtils.nonEmpty(allVariations, "existing variations");
        String itemId = null;
        Map<String, CatalogItemOption.Builder> allItemOptionsByIds = new LinkedHashMap<>();
        for (CatalogItemOption catalogItemOption: allItemOptions) {
            allItemOptionsByIds.put(catalogItemOption.getId(), new CatalogItemOption.Builder(catalogItemOption));
        }
        Map<String, Set<OptionValueIdPair>> assignedOptionValueIdPairsByOptionIds = new LinkedHashMap<>();
        List<String> assignedOptionIdsInOrder = new ArrayList<>();
        // The first variation sets the item id and the assigned option order; every later
        // variation must match both.
        for (int i = 0; i < allVariations.size(); i++) {
            ItemVariationWithOptions variation = allVariations.get(i);
            int variationOptionValueCount = variation.optionValueCount();
            if (i == 0) {
                itemId = variation.getItemId();
            }
            else {
                PreconditionUtils.checkArgument(variation.getItemId().equals(itemId),
                        "Variation with id " + variation.getId() +
                                " is in a different item from the first variation.");
            }
            for (int j = 0; j < variationOptionValueCount; j++) {
                OptionValueIdPair idPair = variation.getOptionValueIdPairs().get(j);
                // Values are gathered per option across all variations, so each set holds the
                // distinct values in use.
                if (!assignedOptionValueIdPairsByOptionIds.containsKey(idPair.optionId)) {
                    assignedOptionValueIdPairsByOptionIds.put(idPair.optionId, new HashSet<OptionValueIdPair>());
                }
                assignedOptionValueIdPairsByOptionIds.get(idPair.optionId).add(idPair);
                if (i == 0) {
                    assignedOptionIdsInOrder.add(idPair.optionId);
                } else {
                    // A later variation with more or fewer option values than the first fails
                    // here, but only once it has at least one value to walk.
                    PreconditionUtils.checkState(assignedOptionIdsInOrder.size() == variationOptionValueCount,
                            "Variation with id " + variation.getId() +
                                    " has different number of option values as the first variation");
                    PreconditionUtils.checkState(assignedOptionIdsInOrder.get(j).equals(idPair.optionId),
                            "Variation with id " + variation.getId() +
                                    " has different order of option values as the first variation");
                }
            }
        }
        // With no assigned options, only a single flat variation may take new options, since there
        // is nothing to combine the others with.
        PreconditionUtils.checkArgument(!assignedOptionIdsInOrder.isEmpty() || allVariations.size() == 1,
                "If the item has no item option before, it could only get item option and value added on POS " +
                        "when it only has one flat variation.");
        state = new ItemOptionAssignmentState(itemId, allVariations, allItemOptionsByIds, assignedOptionIdsInOrder,
                assignedOptionValueIdPairsByOptionIds, intendedOptionIdsInOrder, intendedOptionValueIdPairsByOptionIds);
    }

    // Returns the variation name built from the option values of the combination.
    public String generateVariationNameWithOptionValueCombination(OptionValueCombination combination) {
        return combination.getName(state.getAllItemOptionsByIds());
    }

    /**
     * Moves an option from fromIndex to toIndex in whichever list holds it. Reordering assigned
     * options also reorders the values inside every existing variation.
     */
    public void reorderOption(String optionId, int fromIndex, int toIndex) {
        // Both lists may not be non-empty at once, otherwise an index could be ambiguous between
        // them.
        PreconditionUtils.checkState(
                state.intendedOptionIdsInOrder.isEmpty() || state.assignedOptionIdsInOrder.isEmpty(),
                "When performing a reorder, at least one of intendedOptionIdsInOrder and " +
                        "assignedOptionIdsInOrder should be empty.");
        // We first check reorder in assigned options. If there is not, we then check in the
        // intended options (or meaning we are reordering intended options)
        boolean shouldRestoreAssignmentChange = true;
        if (reorderOptionIds(state.assignedOptionIdsInOrder, optionId, fromIndex, toIndex,
                shouldRestoreAssignmentChange)) {
            return;
        }
        boolean shouldNotRestoreAssignmentChange = false;
        if (reorderOptionIds(state.intendedOptionIdsInOrder, optionId, fromIndex, toIndex,
                shouldNotRestoreAssignmentChange)) {
            return;
        }
        PreconditionUtils.checkState(false,
                "option to be reordered should be in either assignedOptionIdsInOrder, or intendedOptionIdsInOrder.");
    }

    /**
     * Replaces, rather than merges, the intended values for the option; the option id joins the
     * intended order only if it is neither assigned nor already intended.
     */
    public void addOrReplaceIntendedValues(String intendedOptionId, List<OptionValueIdPair> valuesForIntendedOption) {
        PreconditionUtils.checkArgument(state.allItemOptionsByIds.keySet().contains(intendedOptionId),
                "intended option to add should be among all options.");
        // Every pair must belong to intendedOptionId, so a mixed list is rejected before anything
        // is stored.
        for (OptionValueIdPair optionValueIdPair: valuesForIntendedOption) {
            PreconditionUtils.checkArgument(
                    optionValueIdPair.optionId.equals(intendedOptionId),
                    "intended values should be in the intended option.");
        }
        if (!state.assignedOptionIdsInOrder.contains(intendedOptionId) &&
                !state.intendedOptionIdsInOrder.contains(intendedOptionId)) {
            state.intendedOptionIdsInOrder.add(intendedOptionId);
        }
        state.intendedOptionValueIdPairsByOptionIds.put(intendedOptionId,
                new HashSet<OptionValueIdPair>(valuesForIntendedOption));
    }

    /**
     * True only when the item already has assigned options and this option is being newly added,
     * meaning existing variations need a value of it.
     */
    public boolean shouldAddOptionToExistingVariations(String intendedOptionId) {
        if (state.assignedOptionIdsInOrder.isEmpty()) {
            return false;
        } else {
            return state.intendedOptionIdsInOrder.contains(intendedOptionId);
        }
    }

    public List<OptionValueCombination> generateCombinations() {
        return generateCombinations(null);
    }

    /**
     * Picks one of three modes: from scratch with no assigned options, adding values to one
     * assigned option, or adding one new option. optionValueIdPair is required only in the last
     * mode.
     */
    public List<OptionValueCombination> generateCombinations(OptionValueIdPair optionValueIdPair) {
        Map<String, List<OptionValueIdPair>> sortedIntendedOptionValueIdPairsByOptionIds =
                state.getSortedIntendedOptionValueIdPairsByOptionIds();
        // With no intended values there is nothing to combine, so an empty list is returned.
        if (sortedIntendedOptionValueIdPairsByOptionIds.isEmpty()) {
            PreconditionUtils.checkArgument(
                    optionValueIdPair == null,
                    "valueAddedToExistingVariations should be null when there is no intention of option values.");
            return Collections.emptyList();
        }
        if (state.assignedOptionIdsInOrder.isEmpty()) {
            // creating an item, usually - create variations in an option from scratch.
            PreconditionUtils.checkArgument(
                    optionValueIdPair == null,
                    "valueAddedToExistingVariations should be null when creating from scratch. Please call generateCombinations().");
            PreconditionUtils.checkState(
                    state.assignedOptionValueIdPairsByOptionIds.isEmpty(),
                    "assignedOptionValueIdPairsByOptionIds should be empty when creating from scratch.");
            return generateCombinationsWhenCreatingFromScratch(state.intendedOptionIdsInOrder,
                    sortedIntendedOptionValueIdPairsByOptionIds);
        }
        // Incremental changes touch exactly one option; two intended options at once are rejected.
        PreconditionUtils.checkState(
                sortedIntendedOptionValueIdPairsByOptionIds.keySet().size() == 1,
                "sortedIntendedOptionValueIdPairsByOptionIds should have and only " +
                        "have ONE key when adding variations incrementally");
        String intendedOptionId = sortedIntendedOptionValueIdPairsByOptionIds.keySet().iterator().next();
        List<OptionValueIdPair> intendedOptionValueIdPairs =
                sortedIntendedOptionValueIdPairsByOptionIds.get(intendedOptionId);
        // An empty intended order with intended values means the option is already assigned, so
        // only values not yet assigned produce combinations.
        if (state.intendedOptionIdsInOrder.isEmpty()) {
            // adding new option values. Need to compare intendedOptionValueIdPairs with existing ones.
            PreconditionUtils.checkArgument(optionValueIdPair == null,
                    "valueAddedToExistingVariations should be null. Please call generateCombinations().");
            List<OptionValueIdPair> additionalValues =
                    findAdditionalValuesByComparingIntendedAndAssignedValues(intendedOptionValueIdPairs,
                            PreconditionUtils.nonEmpty(state.assignedOptionValueIdPairsByOptionIds.get(intendedOptionId),
                                    "assigned option values"));
            return generateCombinationsWhenAddValues(intendedOptionId, additionalValues);
        } else {
            PreconditionUtils.checkState(state.intendedOptionIdsInOrder.size() == 1,
                    "intendedOptionIdsInOrder should only have ONE element when adding option to an item.");
            return generateCombinationsWhenAddAdditionalOptionAndValues(optionValueIdPair,
                    intendedOptionValueIdPairs);
        }
    }

    /**
     * Same as generateCombinations, so it throws rather than returning false when the
     * preconditions fail.
     */
    public boolean canGenerateCombinations() {
        return canGenerateCombinations(null);
    }

    // Note: What we care here is that we only need optionValueIdPair if the engine has assigned options before.
    public boolean canGenerateCombinations(OptionValueIdPair optionValueIdPair) {
        // Runs the full generation just to test for emptiness.
        return !generateCombinations(optionValueIdPair).isEmpty();
    }

    /**
     * Assigned options and variations are untouched; only pending intentions are dropped.
     */
    public void cleanUpIntendedOptionsAndValues() {
        state.intendedOptionIdsInOrder.clear();
        state.intendedOptionValueIdPairsByOptionIds.clear();
    }

    // Assigned options followed by intended options, in their order.
    public List<CatalogItemOption> getItemOptionsInUse() {
        List<CatalogItemOption> itemOptionsInUse = new ArrayList<>();
        for (String optionId: state.assignedOptionIdsInOrder) {
            CatalogItemOption catalogItemOption = state.allItemOptionsByIds.get(optionId).build();
            itemOptionsInUse.add(catalogItemOption);
        }
        for (String optionId: state.intendedOptionIdsInOrder) {
            CatalogItemOption catalogItemOption = state.allItemOptionsByIds.get(optionId).build();
            itemOptionsInUse.add(catalogItemOption);
        }
        return itemOptionsInUse;
    }

    // Options that are not in use, sorted by name.
    public List<CatalogItemOption> getAvailableItemOptions() {
        List<CatalogItemOption> availableItemOptions = new ArrayList<>();
        Set<String> itemOptionsInUseIds = new HashSet<>();
        for (CatalogItemOption itemOptionInUse: getItemOptionsInUse()) {
            itemOptionsInUseIds.add(itemOptionInUse.getId());
        }
        for (String optionId: state.allItemOptionsByIds.keySet()) {
            if (!itemOptionsInUseIds.contains(optionId)) {
                availableItemOptions.add(state.allItemOptionsByIds.get(optionId).build());
            }
        }
        // Sorted by name only; the order of options with equal names follows insertion order.
        Collections.sort(availableItemOptions, Comparator.comparing(CatalogItemOption::getName));
        return availableItemOptions;
    }

    public Map<String, List<CatalogItemOptionValue>> getItemOptionValuesInUseByOptionIds() {
        Map<String, List<CatalogItemOptionValue>> itemOptionValuesInUseByOptionIds = new LinkedHashMap<>();
        // Add Assigned ones.
        for (String assignedOptionId: state.assignedOptionIdsInOrder) {
            List<CatalogItemOptionValue> itemOptionValues = new ArrayList<>();
            for (OptionValueIdPair assignedValueIdPair: state.getSortedAssignedOptionValueIdPairsByOptionIds().
                    get(assignedOptionId)) {
                itemOptionValues.add(state.findCatalogOptionValueByOptionValuePair(assignedValueIdPair));
            }
            itemOptionValuesInUseByOptionIds.put(assignedOptionId, itemOptionValues);
        }
        // Intended options come after the assigned ones and use their intended values, sorted by
        // ordinal.
        for (String assignedOptionId: state.intendedOptionIdsInOrder) {
            List<CatalogItemOptionValue> itemOptionValues = new ArrayList<>();
            for (OptionValueIdPair intendedValueIdPair: state.getSortedIntendedOptionValueIdPairsByOptionIds().
                    get(assignedOptionId)) {
                itemOptionValues.add(state.findCatalogOptionValueByOptionValuePair(intendedValueIdPair));
            }
            itemOptionValuesInUseByOptionIds.put(assignedOptionId, itemOptionValues);
        }
        return itemOptionValuesInUseByOptionIds;
    }

    // If valueAddedToExistingVariations is non-null, it is added to all existing variations.
    // A new variation is then created for each chosen combination.
    public void updateExistingVariationsAndCreateNewVariations(OptionValueIdPair valueAddedToExistingVariations,
            List<OptionValueCombination> optionValueCombinations) {
        // Validate if the chosenCombinations can be generated from generateCombinations.
        Set<OptionValueCombination> validCombinations = new HashSet<>(generateCombinations(valueAddedToExistingVariations));
        // Each chosen combination must equal one that generateCombinations would return for the
        // same value, so a stale or hand-made combination is rejected before any change.
        for (OptionValueCombination chosenCombination: optionValueCombinations) {
            PreconditionUtils.checkArgument(validCombinations.contains(chosenCombination),
                    "the chosenCombination named \"" + chosenCombination.getName(
                            state.getAllItemOptionsByIds()) + "\" is not among the combinations generated earlier.");
        }
        // Existing variations get the value before new variations are added, so all of them end up
        // with the same option count for the final sort.
        if (valueAddedToExistingVariations != null) {
            state.updateExistingVariationsWithValue(valueAddedToExistingVariations);
        }
        state.addVariationsAndCommitOptionAssignments(optionValueCombinations);
    }

    public List<CatalogItemVariation> getAllVariations() {
        List<CatalogItemVariation> variations = new ArrayList<>();
        for (ItemVariationWithOptions variation: state.allVariations) {
            // The cast holds only for variations that are CatalogItemVariation.Builder, which is
            // all that create and buildNewVariation add.
            CatalogItemVariation catalogItemVariation = ((CatalogItemVariation.Builder) variation).build();
            variations.add(catalogItemVariation);
        }
        return variations;
    }

    public void addNewItemOption(CatalogItemOption catalogItemOption) {
        state.allItemOptionsByIds.put(catalogItemOption.getId(), new CatalogItemOption.Builder(catalogItemOption));
    }

    /**
     * New values take ordinals after the current maximum, in list order; e.g. existing ordinals
     * 0..2 give new values 3, 4, 5. With no values the first gets 0.
     */
    public void addNewValuesInExistingOption(String optionId, List<CatalogItemOptionValue> newOptionValues) {
        CatalogItemOption.Builder optionBuilder = state.allItemOptionsByIds.get(optionId);
        int largestOrdinalValue = -1;
        for (CatalogItemOptionValue value: optionBuilder.getAllValues()) {
            if (value.getOrdinal() > largestOrdinalValue) {
                largestOrdinalValue = value.getOrdinal();
            }
        }
        int ordinal = largestOrdinalValue + 1;
        for (CatalogItemOptionValue value: newOptionValues) {
            optionBuilder.addValue(new CatalogItemOptionValue.Builder(value).setOrdinal(ordinal).build());
            ordinal++;
        }
    }

    private List<OptionValueCombination> generateCombinationsWhenCreatingFromScratch(List<String> optionIds,
            Map<String, List<OptionValueIdPair>> optionValueIdPairsByOptionIds) {
        PreconditionUtils.checkState(!optionIds.isEmpty(),
                "intendedOptionIdsInOrder shouldn't be empty when creating variations with options from scratch.");
        PreconditionUtils.checkArgument(!optionValueIdPairsByOptionIds.isEmpty(),
                "intendedOptionValueIdPairsByOptionIds shouldn't be empty when creating variations with options from scratch.");
        return new ArrayList<OptionValueCombination>(
                findCombinations(optionIds, 0, optionValueIdPairsByOptionIds));
    }

    private List<OptionValueCombination> generateCombinationsWhenAddValues(String intendedOptionId,
            List<OptionValueIdPair> additionalValues) {
        Set<OptionValueCombination> combinations = new HashSet<>();
        // The position of the option inside each variation's pairs, used to swap in the new value.
        int indexOfIntendedOptionId = state.assignedOptionIdsInOrder.indexOf(intendedOptionId);
        PreconditionUtils.checkState(indexOfIntendedOptionId != -1,
                "intended option values must be within an assigned option.");
        // Each new value is crossed with every existing variation, replacing the current value of
        // that option; the set drops duplicates that differ only in the replaced value.
        for (OptionValueIdPair intendedValueIdPair: additionalValues) {
            for (ItemVariationWithOptions existingVariation: state.allVariations) {
                List<OptionValueIdPair> newCombination = existingVariation.getOptionValueIdPairs();
                // newCombination's length should be the same as assignedOptionIdsInOrder.
                newCombination.remove(indexOfIntendedOptionId);
                newCombination.add(indexOfIntendedOptionId, intendedValueIdPair);
                OptionValueCombination optionValueCombination = new PrimitiveOptionValueCombination(newCombination);
                combinations.add(optionValueCombination);
            }
        }
        Comparator<OptionValueCombination> optionValueCombinationComparator =
                state.getOptionValueCombinationComparator();
        List<OptionValueCombination> newCombinations = new ArrayList<>(combinations);
        Collections.sort(newCombinations, optionValueCombinationComparator);
        return newCombinations;
    }

    private List<OptionValueCombination> generateCombinationsWhenAddAdditionalOptionAndValues(
            OptionValueIdPair valueAddedToExistingVariations,
            List<OptionValueIdPair> optionValueIdPairs) {
        PreconditionUtils.checkArgument(
                valueAddedToExistingVariations != null,
                "valueAddedToExistingVariations should be non-null.");
        List<OptionValueCombination> combinations = new ArrayList<>();
        // The value given to existing variations is skipped because those variations already
        // become that combination.
        for (OptionValueIdPair optionValueIdPair: optionValueIdPairs) {
            if (optionValueIdPair.equals(valueAddedToExistingVariations)) {
                continue;
            }
            for (ItemVariationWithOptions existingVariation: state.allVariations) {
                List<OptionValueIdPair> combinationValues = new ArrayList<>(existingVariation.getOptionValueIdPairs());
                // The new option goes last, matching the position it gets in the assigned order.
                combinationValues.add(optionValueIdPair);
                combinations.add(new PrimitiveOptionValueCombination(combinationValues));
            }
        }
        return combinations;
    }

    private List<OptionValueIdPair> findAdditionalValuesByComparingIntendedAndAssignedValues(
            List<OptionValueIdPair> intendedOptionValueIdPairs,
            Set<OptionValueIdPair> assignedOptionValueIdPairs) {
        List<OptionValueIdPair> additionalValues = new ArrayList<>();
        for (OptionValueIdPair intendedPair: intendedOptionValueIdPairs) {
            if (!assignedOptionValueIdPairs.contains(intendedPair)) {
                additionalValues.add(intendedPair);
            }
        }
        return additionalValues;
    }

    /**
     * Returns false when the list lacks the option so the caller can try the other list.
     */
    private boolean reorderOptionIds(List<String> optionsIds, String optionId, int fromIndex, int toIndex,
            boolean shouldRestoreAssignmentChange) {
        if (optionsIds.contains(optionId)) {
            PreconditionUtils.checkState(optionsIds.indexOf(optionId) == fromIndex,
                    "fromIndex should match the index of the optionId in assignedOptionIdsInOrder");
            PreconditionUtils.checkState(toIndex < optionsIds.size(),
                    "toIndex should not exceed the range of assignedOptionIdsInOrder");
            // Removal shifts later ids left, so toIndex is the final position; it must be below
            // the size.
            optionsIds.remove(optionId);
            optionsIds.add(toIndex, optionId);
            if (shouldRestoreAssignmentChange) {
                for (ItemVariationWithOptions existingVariation: state.allVariations) {
                    existingVariation.reorderOption(optionId, fromIndex, toIndex);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds the cartesian product of the options from indexOfOptionAtStart on, keeping option
     * order; e.g. 3 colors and 2 sizes give 6 combinations, first option varying slowest.
     */
    private List<PrimitiveOptionValueCombination> findCombinations(List<String> optionIdsInOrder,
            int indexOfOptionAtStart,
            Map<String, List<OptionValueIdPair>> availableOptionValueIdPairsByOptionIds) {
        PreconditionUtils.checkArgument(indexOfOptionAtStart < optionIdsInOrder.size(),
                "indexOfOptionAtStart out of range");
        PreconditionUtils.checkArgument(
                new HashSet<>(optionIdsInOrder).equals(availableOptionValueIdPairsByOptionIds.keySet()),
                "optionIdsInOrder should be the same set of ids as the key set " +
                        "of availableOptionValueIdPairsByOptionIds");
        List<PrimitiveOptionValueCombination> combinations = new ArrayList<>();
        String currentOption = optionIdsInOrder.get(indexOfOptionAtStart);
        List<PrimitiveOptionValueCombination> combinationsForTheRest;
        // The last option combines with one empty combination, so it yields one combination per
        // value.
        if (indexOfOptionAtStart == optionIdsInOrder.size() - 1) {
            combinationsForTheRest = new ArrayList<>();
            combinationsForTheRest.add(new PrimitiveOptionValueCombination(Collections.<OptionValueIdPair>emptyList()));
        } else {
            combinationsForTheRest = findCombinations(optionIdsInOrder, indexOfOptionAtStart + 1,
                    availableOptionValueIdPairsByOptionIds);
        }
        for (OptionValueIdPair optionValueIdPair: availableOptionValueIdPairsByOptionIds.get(currentOption)) {
            for (PrimitiveOptionValueCombination combinationForRest: combinationsForTheRest) {
                List<OptionValueIdPair> newIdPairs = new ArrayList<>();
                newIdPairs.addAll(combinationForRest.getOptionValueIdPairs());
                newIdPairs.add(0, optionValueIdPair);
                PrimitiveOptionValueCombination newCombination = new PrimitiveOptionValueCombination(newIdPairs);
                combinations.add(newCombination);
            }
        }
        return combinations;
    }
}
