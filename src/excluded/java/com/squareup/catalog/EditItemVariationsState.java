/*
 * Holds pending variation changes in three lists (created and edited variations, and the ids of
 * deleted ones) plus a converter that turns variations into catalog objects. The save code reads
 * the lists directly and calls getEditedAndDeletedIds to pick the existing variations to fetch
 * before saving.
 */
package com.squareup.catalog;

import com.squareup.api.items.ItemVariation;
import com.squareup.shared.catalog.models.CatalogItemVariation;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to hold different types of edits to item variations.
 */

public class EditItemVariationsState {
    public final List<CatalogItemVariation> created;
    public final List<CatalogItemVariation> edited;
    public final List<String> deletedIds;

    private final boolean hasOverrideFieldChanged;

    /**
     * Converter between CatalogItemVariation objects and ItemVariation protos.
     */
    public final CatalogObjectConverter<ItemVariation> converter = new ItemVariationConverter();

    public EditItemVariationsState(List<CatalogItemVariation> created, List<CatalogItemVariation>
            edited, List<String> deletedIds, boolean hasOverrideFieldChanged) {
        // The lists are stored as given, so later changes by the caller show here.
        this.created = created;
        this.edited = edited;
        this.deletedIds = deletedIds;
        this.hasOverrideFieldChanged = hasOverrideFieldChanged;
    }

    /**
     * Only the three lists count; hasOverrideFieldChanged is ignored.
     */
    public boolean hasStateChanged() {
        return created.size() > 0 || edited.size() > 0 || deletedIds.size() > 0;
    }

    /**
     * The ids of all edited and deleted item variations.
     */
    public List<String> getEditedAndDeletedIds() {
        // Edited ids come first, then deleted ids, with no de-duplication: edited [a] and deleted
        // [b, a] give [a, b, a].
        List<String> editedAndDeletedIds = new ArrayList<>();
        for (CatalogItemVariation editedVariation : edited) {
            editedAndDeletedIds.add(editedVariation.getId());
        }
        editedAndDeletedIds.addAll(deletedIds);
        return editedAndDeletedIds;
    }

    public boolean hasOverrideFieldChanged() {
        return hasOverrideFieldChanged;
    }

    public int getModifiedItemVariationsSize(){
        // Example: one created, two edited and no deleted variations give 3.
        return created.size() + edited.size() + deletedIds.size();
    }
}
