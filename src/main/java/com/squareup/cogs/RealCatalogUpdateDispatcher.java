/*
 * Collects updated and deleted catalog objects from sync or local edits, and later posts them as
 * bus events on the main thread. Each update call, dispatch call and cleanUp queues its work on
 * mainThread, so the collections and batch counters are only read or written inside those
 * runnables. Callers are expected to report at least one batch before dispatchSyncUpdates or
 * dispatchLocalEdits. Otherwise the dispatch runnable throws. After each dispatch, the state is
 * reset for the next round of batches.
 */
package com.squareup.cogs;

import com.squareup.badbus.BadEventSink;
import com.squareup.shared.catalog.CatalogUpdateDispatcher;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A CatalogUpdateDispatcher that dispatches catalog updates to subscribers on main thread.
 */
public class RealCatalogUpdateDispatcher implements CatalogUpdateDispatcher {

  private final MainThread mainThread;
  private final BadEventSink eventSink;

  /**
   * These stay null until the first batch of their kind arrives, and they are set back to null by
   * doCleanUp.
   */
  private Collection<? extends CatalogObject<?>> updatedCogObjects;
  private Collection<? extends CatalogObject<?>> deletedCogsObjects;
  private Collection<? extends ModelObject<?>> updatedConnectV2Objects;
  private Collection<? extends ModelObject<?>> deletedConnectV2Objects;

  // Tracks how many batch updates that cogs objects has received.
  private int cogsBatchCount;
  // Tracks how many batch updates that connectV2 objects has received.
  private int connectV2BatchCount;

  /**
   * Both counters start at zero, so the first update call of each kind stores its collections as
   * given.
   */
  RealCatalogUpdateDispatcher(BadEventSink eventSink, MainThread mainThread) {
    this.eventSink = eventSink;
    this.mainThread = mainThread;
    cogsBatchCount = 0;
    connectV2BatchCount = 0;
  }

  @Override
  public void updateCogsObjects(
          Collection<? extends CatalogObject<?>> updatedCogObjects,
          Collection<? extends CatalogObject<?>> deletedCogObjects) {
    // The incoming collections are captured by the lambda and stored only when the runnable runs
    // on mainThread, not on the caller's thread.
    mainThread.execute(() -> {
      if (cogsBatchCount == 0) {
        this.updatedCogObjects = updatedCogObjects;
        this.deletedCogsObjects = deletedCogObjects;
      } else if (cogsBatchCount == 1) {
        this.updatedCogObjects = Collections.emptyList();
        this.deletedCogsObjects = Collections.emptyList();
      } else {
        // Later batches are ignored; only the objects of the first batch are kept for the
        // 'CatalogUpdateEvent'.
      }

      cogsBatchCount++;
    });
  }

  @Override
  public void updateConnectV2Objects(Collection<? extends ModelObject<?>> updatedConnectV2Objects,
                                     Collection<? extends ModelObject<?>> deletedConnectV2Objects) {
    mainThread.execute(() -> {
      if (connectV2BatchCount == 0) {
        this.updatedConnectV2Objects = updatedConnectV2Objects;
        this.deletedConnectV2Objects = deletedConnectV2Objects;
      } else if (connectV2BatchCount == 1) {
        // This behaves the same as the cogs branch: from the second Connect V2 batch onward, both
        // collections are empty lists.
        this.updatedConnectV2Objects = Collections.emptyList();
        this.deletedConnectV2Objects = Collections.emptyList();
      } else {
        // Later batches are ignored; only the objects of the first batch are kept for the
        // 'CatalogConnectV2UpdateEvent'.
      }

      connectV2BatchCount++;
    });
  }

  /**
   * Sync updates and local edits go through the same postUpdates path, so the posted events do not
   * show which one triggered them.
   */
  @Override
  public void dispatchSyncUpdates() {
    postUpdates();
  }

  @Override
  public void dispatchLocalEdits() {
    postUpdates();
  }

  @Override
  public void cleanUp() {
    // Clean-up is queued rather than done at once, so it runs after any update or dispatch
    // runnables submitted earlier on mainThread.
    mainThread.execute(() -> doCleanUp());
  }

  private void doCleanUp() {
    updatedCogObjects = null;
    deletedCogsObjects = null;
    updatedConnectV2Objects = null;
    deletedConnectV2Objects = null;
    cogsBatchCount = 0;
    connectV2BatchCount = 0;
  }

  private void postUpdates() {
    mainThread.execute(() -> {
      // The exception is thrown inside the queued runnable, so it surfaces on the main-thread
      // executor, not to the caller of the dispatch method.
      if (cogsBatchCount == 0 && connectV2BatchCount == 0) {
        throw new IllegalStateException("There is no cogs nor Connect V2 updated or deleted objects. Nothing to "
                + "dispatch.");
      }

      // The flag is true once two or more batches of a kind were received. It tells subscribers
      // that the collections in the event were emptied rather than reported in full.
      boolean isMultipleCogsBatch = cogsBatchCount > 1;
      boolean isMultipleConnectV2Batch = connectV2BatchCount > 1;
      // An event is posted only for a kind that received at least one batch. With one cogs batch
      // and no Connect V2 batch, only a CatalogUpdateEvent is posted.
      if (cogsBatchCount > 0) {
        eventSink.post(new CatalogUpdateEvent(updatedCogObjects, deletedCogsObjects, isMultipleCogsBatch));
      }

      if (connectV2BatchCount > 0) {
        // Both collections are filtered down to CatalogConnectV2Object instances. A null
        // collection becomes an empty list here instead of reaching the event.
        eventSink.post(CatalogConnectV2UpdateEvent.of(
                getConnectV2Objects(updatedConnectV2Objects),
                getConnectV2Objects(deletedConnectV2Objects),
                isMultipleConnectV2Batch));
      }

      // Clean up
      doCleanUp();
    });
  }

  /**
   * Returns only those objects that are instances of "CatalogConnectV2Object"; a null collection yields an empty
   * list.
   */
  private Collection<CatalogConnectV2Object> getConnectV2Objects(Collection<? extends ModelObject<?>> objects) {
    // A new list is built on each call, so the returned collection is separate from the stored
    // field.
    final List<CatalogConnectV2Object> filteredObjects = new ArrayList<>();

    if (objects != null) {
      for (ModelObject<?> object : objects) {
        if (object instanceof CatalogConnectV2Object) {
          filteredObjects.add((CatalogConnectV2Object) object);
        }
      }
    }

    return filteredObjects;
  }

  /**
   * Nothing is stored here, so this call does not change the batch counters or what the next
   * dispatch posts.
   */
  @Override
  public void dispatchObjectsToBeChanged(
          Collection<? extends CatalogObject<?>> cogUpdatedObjects,
          Collection<? extends CatalogObject<?>> cogsDeletedObjects,
          Collection<? extends ModelObject<?>> connectV2UpdatedObject,
          Collection<? extends ModelObject<?>> connectV2DeletedObjects) {
    // This is a no-op.
  }
}
