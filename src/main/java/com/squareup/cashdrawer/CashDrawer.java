package com.squareup.cashdrawer;

/** A cash drawer the register can open, attached directly (not through a printer). */
public interface CashDrawer {
  void setListener(Listener listener);

  boolean isAvailable();

  boolean isDrawerOpen();

  void openDrawer();

  String getName();

  /** Hears the drawer come and go. */
  interface Listener {
    void drawerAvailable();

    void drawerUnavailable(DisconnectReason reason);
  }

  enum DisconnectReason {
    FAILED_TO_CONNECT("Cash Drawer: Failed To Connect"),
    DISCONNECTED("Cash Drawer: Disconnected");

    /** The name its analytics event is logged under. */
    public final String value;

    DisconnectReason(String value) {
      this.value = value;
    }
  }
}
