/*
 * Keeps OrderEntryPages in step with a Mortar scope. On entering a scope it subscribes to catalog
 * update events and to interaction-mode changes, and it registers OrderEntryPages with the scope's
 * BundleService so that its page cache is saved and restored. Both paths end in loadAndPost.
 * Entering EDIT mode takes a catalog sync lock, and any other mode starts a sync instead. The lock
 * is released when the mode changes or the scope exits, so at most one lock is ever held.
 */
package com.squareup.orderentry.pages;

import com.squareup.badbus.BadBus;
import com.squareup.cogs.CatalogUpdateEvent;
import com.squareup.cogs.Cogs;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.shared.catalog.sync.CatalogSyncLock;
import com.squareup.shared.catalog.sync.SyncTasks;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.mortar.bundler.BundleService;

/**
 * A glue layer between the jobs of controlling scopes and OrderEntryPages.
 */
public class OrderEntryPagesRootScoped implements Scoped {
  private final BadBus badBus;
  private final OrderEntryPages orderEntryPages;
  private final Cogs cogs;
  private final JailKeeper jailKeeper;
  private final OrderEntryScreenState orderEntryScreenState;

  /**
   * Non-null only while in EDIT mode with Cogs ready. It is released before any new lock is taken
   * and again on scope exit.
   */
  private CatalogSyncLock catalogSyncLock;

  @Inject OrderEntryPagesRootScoped(BadBus badBus, Cogs cogs, JailKeeper jailKeeper,
      OrderEntryPages orderEntryPages, OrderEntryScreenState orderEntryScreenState) {
    this.badBus = badBus;
    this.cogs = cogs;
    this.jailKeeper = jailKeeper;
    this.orderEntryPages = orderEntryPages;
    this.orderEntryScreenState = orderEntryScreenState;
  }

  /** Handle a catalog update, and possibly refresh pages. */
  // It catches up with CatalogUpdateEvent, querys the cogs, and finally makes a new cache
  private void onCogsUpdate(CatalogUpdateEvent event) {
    // Reloads only for PAGE or ITEM_PAGE_MEMBERSHIP changes, and also for DISCOUNT, ITEM and
    // ITEM_CATEGORY on a long tablet. Other catalog edits are ignored.
    if (event.hasOneOf(orderEntryPages.interestingCatalogTypes())) {
      OrderEntryScreenState.InteractionMode interactionMode = orderEntryScreenState.getInteractionMode();
      // Only EDIT counts here. That flag makes loadAndPost keep empty pages instead of deleting
      // them.
      boolean isEditOrOrganizeMode = interactionMode == OrderEntryScreenState.InteractionMode.EDIT;
      orderEntryPages.loadAndPost(null, isEditOrOrganizeMode);
    }
  }

  @Override public void onEnterScope(MortarScope scope) {
    MortarScopes.disposeOnExit(scope, badBus.events(CatalogUpdateEvent.class).subscribe(this::onCogsUpdate));
    // Registration makes the bundle service call onLoad and onSave on OrderEntryPages for this
    // scope.
    BundleService.getBundleService(scope).register(orderEntryPages);

    MortarScopes.disposeOnExit(scope,
        orderEntryScreenState.observeInteractionMode().subscribe(this::interactionModeUpdated));
  }

  @Override public void onExitScope() {
    if (catalogSyncLock != null) {
      cogs.releaseSyncLock(catalogSyncLock);
      catalogSyncLock = null;
    }
  }

  protected void interactionModeUpdated(OrderEntryScreenState.InteractionMode interactionMode) {
    // While Cogs is not ready, syncing or initializing, no lock is ever taken, so a held lock here
    // means the state rules were broken.
    if (!cogs.isReady() || jailKeeper.getState() == JailKeeper.State.SYNCING
        || jailKeeper.getState() == JailKeeper.State.INITIALIZING) {
      // Not ready, syncing or initializing: pages are not loaded, and no sync lock may be held.
      if (catalogSyncLock != null) {
        throw new IllegalStateException("CogsLock must be null in this state.");
      }
      return;
    }

    // Releasing before taking a new lock keeps a second EDIT notice from leaving an earlier lock
    // held forever.
    if (catalogSyncLock != null) {
      cogs.releaseSyncLock(catalogSyncLock);
      catalogSyncLock = null;
    }
    boolean inEditMode = interactionMode == OrderEntryScreenState.InteractionMode.EDIT;

    if (inEditMode) {
      catalogSyncLock = cogs.preventSync();
    } else {
      cogs.sync(SyncTasks.explodeOnException(), false);
    }

    // Reloads pages after every mode change, because edit mode changes which empty pages survive.
    orderEntryPages.loadAndPost(null, inEditMode);
  }
}
