package com.squareup.tickets.voidcomp;

import com.squareup.settings.server.Features;
import com.squareup.tickets.OpenTicketEnabledSetting;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Finds out if a device is allowed to void/comp items. Non-trivial since it
 * depends on features (VOID_COMP, open tickets) and cached data (comp discounts, void reasons).
 */
public class VoidCompSettings {

  private final Features features;
  private final OpenTicketEnabledSetting openTicketEnabledSetting;
  /**
   * Kept as a provider and read on each check, so a change in saved-cart mode is seen without
   * rebuilding this object.
   */
  private final Provider<Boolean> openTicketsAsSavedCarts;
  private final CompDiscountsCache compDiscountsCache;
  private final VoidReasonsCache voidReasonsCache;

  @Inject VoidCompSettings(Features features,
      OpenTicketEnabledSetting openTicketEnabledSetting,
      Provider<Boolean> openTicketsAsSavedCarts,
      CompDiscountsCache compDiscountsCache,
      VoidReasonsCache voidReasonsCache) {
    this.features = features;
    this.openTicketEnabledSetting = openTicketEnabledSetting;
    this.openTicketsAsSavedCarts = openTicketsAsSavedCarts;
    this.compDiscountsCache = compDiscountsCache;
    this.voidReasonsCache = voidReasonsCache;
  }

  /** Is comping allowed and are there comp discounts to choose from? */
  public boolean isCompEnabled() {
    // Comping needs no open tickets, only the feature and at least one cached comp discount.
    return isVoidCompAllowed() && hasCompDiscounts();
  }

  /**
   * Is voiding allowed, are there void reasons, and are open tickets enabled
   * without being used as saved carts?
   */
  public boolean isVoidEnabled() {
    // Voiding needs all four conditions; with tickets used as saved carts voiding stays off even
    // if the other three hold.
    return isVoidCompAllowed()
        && hasVoidReasons()
        && isOpenTicketsEnabled()
        && !openTicketsAsSavedCarts.get();
  }

  /** Should comp discounts be synced? */
  public boolean shouldSyncCompDiscounts() {
    // Syncs whenever the feature is on, even while the cache is empty, so that discounts can
    // arrive and enable comping.
    return isVoidCompAllowed();
  }

  /** Should void reasons be synced? */
  public boolean shouldSyncVoidReasons() {
    // Void reasons only matter with open tickets, so they are not synced without them.
    return isVoidCompAllowed() && isOpenTicketsEnabled();
  }

  /** Does the VOID_COMP feature allow comping or voiding? */
  public boolean isVoidCompAllowed() {
    return features.isEnabled(Features.Feature.VOID_COMP);
  }

  private boolean hasCompDiscounts() {
    return !compDiscountsCache.isEmpty();
  }

  private boolean hasVoidReasons() {
    return !voidReasonsCache.isEmpty();
  }

  private boolean isOpenTicketsEnabled() {
    // Open tickets count as on when either the saved-cart mode or the ticket setting is on, but
    // only if one of the open ticket feature flags is also on.
    return (openTicketsAsSavedCarts.get() || openTicketEnabledSetting.getValue())
        && isOpenTicketsFeatureFlagEnabled();
  }

  private boolean isOpenTicketsFeatureFlagEnabled() {
    return features.isEnabled(Features.Feature.OPEN_TICKETS_TABLET)
        || features.isEnabled(Features.Feature.OPEN_TICKETS_MOBILE)
        || features.isEnabled(Features.Feature.OPEN_TICKETS_V2);
  }
}
