package com.squareup.ui.items;

import javax.inject.Inject;

/** Something that will plausibly need to launch the Items Applet. */
public interface ItemsAppletGateway {

  /**
   * Implementations launch the Items Applet; the shown null implementation throws instead.
   */
  void activateItemsApplet();

  void goBackToItemsAppletWithHistoryPreserved();

  /** A Null-Object-Pattern implementation that complains about missing functionality. */
  class NoItemsAppletGateway implements ItemsAppletGateway {
    /**
     * Injectable so a graph without an Items Applet can still bind this interface.
     */
    @Inject NoItemsAppletGateway() {
    }

    @Override public void activateItemsApplet() {
      noItemsAppletAccess();
    }

    @Override public void goBackToItemsAppletWithHistoryPreserved() {
      noItemsAppletAccess();
    }

    /**
     * Always throws UnsupportedOperationException, so calling either method here is a programming
     * error.
     */
    private void noItemsAppletAccess() {
      throw new UnsupportedOperationException(
          "Cannot launch the Items Applet from device without an Items Applet");
    }
  }
}
