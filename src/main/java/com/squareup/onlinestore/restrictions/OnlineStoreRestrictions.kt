package com.squareup.onlinestore.restrictions

/** Determines restrictions for checkout links on the client-side */
interface OnlineStoreRestrictions {
  /**
   * Determines if we should show the Pay Online entry point in the Online Checkout Settings view.
   *
   * @return true if entry point should be visible OR false if It shouldn't.
   */
  fun isOnlineCheckoutSettingsEntryEnabled(): Boolean

  /**
   * Determines whether we should show the Pay using secure online checkout tender option when
   * editing cart via the tender select screen.
   *
   * @return true if the Pay using secure online checkout tender option should be shown OR false if
   * it shouldn't.
   */
  fun isOnlineCheckoutTenderOptionEnabled(): Boolean

  /**
   * Determines if we should show a Buy Button entry point on retrieve_catalog_object_page when an item
   * is clicked.
   *
   * @return true if the Buy Button entry point should be visible OR false if it should not.
   */
  fun isCheckoutLinksBuyButtonEnabled(): Boolean

  /**
   * Determines if buy links should use silent POS auth.
   *
   * @return true if silent auth should be used
   */
  fun isBuyLinksWithSilentAuthEnabled(): Boolean

  /**
   * Determines whether ufs-sales-ecom pay links should be shown on Pay Online checkout screen.
   *
   */
  fun isOnlineCheckoutPayLinksEnabled(): Boolean
}
