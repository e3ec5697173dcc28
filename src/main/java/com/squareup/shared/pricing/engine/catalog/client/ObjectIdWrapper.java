/*
 * Wraps a sync object id and validates it at construction, so getId can read the id field
 * directly; getType always throws.
 */
package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.api.sync.ObjectId;
import com.squareup.shared.pricing.engine.catalog.models.ObjectIdFacade;

/**
 * Provides client access to a CatalogObject's ID.
 */
public class ObjectIdWrapper implements ObjectIdFacade {

    private final ObjectId syncObjectId;

    public ObjectIdWrapper(ObjectId syncObjectId) {
        validate(syncObjectId);
        this.syncObjectId = syncObjectId;
    }

    @Override
    public String getId() {
        return syncObjectId.id;
    }

    @Override
    public Type getType() {
        throw new IllegalStateException("Not allowed to use ObjectId::getType");
    }

    /**
     * Rejects a null id, type or type enum, then maps the type enum's name onto the facade Type.
     * valueOf throws IllegalArgumentException when no constant matches, so only ids of known types
     * can be wrapped.
     */
    private static void validate(ObjectId objectId) {
        if ((objectId == null) || (objectId.type == null) || (objectId.type.type == null)) {
            throw new IllegalArgumentException("invalid sync ObjectId");
        }
        // Throws if Type is unknown
        Type.valueOf(objectId.type.type.name());
    }
}
