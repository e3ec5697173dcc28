package com.squareup.shared.catalog;

import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.models.CatalogObject;

import java.util.Collection;

/**
 * Dispatches updates to cached {@link com.squareup.shared.catalog.models.CatalogObject}s.
 */
public interface CatalogUpdateDispatcher {

  /**
   * Dispatch the objects that are going to be removed from or added to the database.
   */
  void dispatchObjectsToBeChanged(Collection<? extends CatalogObject<?>> objectsToUpsert,
      Collection<? extends CatalogObject<?>> objectsToDelete, Collection<? extends ModelObject<?>> connectV2ObjectsToUpsert, Collection<? extends ModelObject<?>> connectV2ObjectsToDelete);

  /**
   * Dispatches upsert or delete operations that were performed on connect V2 objects.
   */
  void updateConnectV2Objects(Collection<? extends ModelObject<?>> connectV2ObjectsToUpsert, Collection<? extends ModelObject<?>> connectV2ObjectsToDelete);

  /**
   * Dispatches upsert or delete operations that were performed on cogs objects.
   */
  void updateCogsObjects(Collection<? extends CatalogObject<?>> objectsToUpsert, Collection<? extends CatalogObject<?>> objectsToDelete);

  /**
   * Dispatches local edits (upsert or delete) that were performed on cogs objects.
   */
  void dispatchLocalEdits();

  /**
   * Dispatches updates that arrived from sync; no contract beyond the signature is declared here,
   * so implementations decide what is batched.
   */
  void dispatchSyncUpdates();

  /**
   * Closes resources owned by this dispatcher.
   */
  void cleanUp();
}
