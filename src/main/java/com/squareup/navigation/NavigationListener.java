package com.squareup.navigation;

import com.squareup.container.ContainerTreeKey;
import com.squareup.flowlegacy.ScreenChangeLedgerManager;
import com.squareup.log.OhSnapLogger;

import javax.inject.Inject;

import shadow.flow.Traversal;

/**
 * Logs where navigation events occur.
 */
public class NavigationListener {
  private final OhSnapLogger ohSnap;
  private final ScreenChangeLedgerManager screenChangeLedgerManager;

  @Inject
  public NavigationListener(OhSnapLogger ohSnap,
      ScreenChangeLedgerManager screenChangeLedgerManager) {
    this.ohSnap = ohSnap;
    this.screenChangeLedgerManager = screenChangeLedgerManager;
  }

  /**
   * Both tops are cast to ContainerTreeKey, so a traversal whose origin or destination top is
   * another key type throws ClassCastException before the ledger entry is written.
   */
  public void onDispatch(Traversal traversal) {
    ohSnap.log(OhSnapLogger.EventType.SHOW_SCREEN,
        String.format("Out: %s, %s", traversal.origin, traversal.direction));
    ohSnap.log(OhSnapLogger.EventType.SHOW_SCREEN, " In: " + traversal.destination);

    ContainerTreeKey child = (ContainerTreeKey) traversal.destination.top();
    // The ledger line starts with the traversal direction, ahead of the outgoing and
    // incoming screen names.
    String outIn = String.format("%s: Out with %s, in with %s", traversal.direction,
        ((ContainerTreeKey) traversal.origin.top()).getName(),
        child.getName());
    // Log it to the ledger
    screenChangeLedgerManager.logShowScreen(outIn);
  }
}
