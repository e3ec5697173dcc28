/*
 * Holds the receipt curated-image preference read at construction time, and sends changes to it
 * through AccountStatusProvider.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.server.account.protos.PreferencesRequest;

public class MerchantProfileSettings {
  private final AccountStatusProvider accountStatusProvider;
  private final boolean useCuratedImageForReceipt;

  protected MerchantProfileSettings(Boolean useCuratedImageForReceipt, AccountStatusProvider
      accountStatusProvider) {
    this.accountStatusProvider = accountStatusProvider;
    // A null preference reads as false, so only an explicit true turns it on.
    this.useCuratedImageForReceipt = useCuratedImageForReceipt != null && useCuratedImageForReceipt;
  }

  public boolean shouldUseCuratedImageForReceipt() {
    return useCuratedImageForReceipt;
  }

  public void set(boolean useCuratedImageForReceipt) {
    accountStatusProvider.maybeUpdatePreferences(new PreferencesRequest.Builder()
        .use_curated_image_for_receipt(useCuratedImageForReceipt)
        .build());
  }
}
