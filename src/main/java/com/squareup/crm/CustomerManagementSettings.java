package com.squareup.crm;

/**
 * What the merchant's customer management settings allow around a sale: adding a customer to it,
 * the after-checkout prompt, cards on file, and saving a card once the payment is done.
 */
public interface CustomerManagementSettings {
  boolean isAddCustomerToSaleEnabled();

  boolean isAfterCheckoutEnabled();

  boolean isCardOnFileEnabled();

  boolean isSaveCardPostTransactionEnabled();

  /** Whether the save-card button shows for a payment whose tender was swiped or dipped. */
  boolean showCardButtonEnabledForTenderType(boolean magStripeTenderInFlight,
      boolean emvTenderInFlight);
}
