/*
 * Each answer is worked out anew on every call from an account feature, the merchant's stored
 * setting and, for two of them, whether the current sale is an API request. The two customer
 * answers share isCustomerManagementAllowed(). isSaveCardPostTransactionEnabled() builds on
 * isCardOnFileEnabled(), so switching off the card-on-file feature or setting also switches off
 * saving a card after payment.
 */
package com.squareup.crm;

import com.squareup.api.ApiTransactionState;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import javax.inject.Inject;

/**
 * The customer management settings as the merchant set them, within what the account's features
 * allow: customer management (on phones or on tablets), cards on file, and dipped cards saved
 * after a payment. A sale started by another app through the point-of-sale API asks for no
 * customer after checkout and offers no card to save.
 */
class RealCustomerManagementSettings implements CustomerManagementSettings {
  private final ApiTransactionState apiTransactionState;
  private final Device device;
  private final Features features;
  /**
   * The four settings are read through getValue() at each call and never cached here, so a change
   * to a setting shows up on the next call.
   */
  private final CustomerManagementBeforeCheckoutSetting beforeCheckoutSetting;
  private final CustomerManagementAfterCheckoutSetting afterCheckoutSetting;
  private final CustomerManagementUseCardOnFileSetting useCardOnFileSetting;
  private final CustomerManagementSaveCardPostTransactionSetting saveCardPostTransactionSetting;

  @Inject RealCustomerManagementSettings(ApiTransactionState apiTransactionState, Device device,
      Features features, CustomerManagementBeforeCheckoutSetting beforeCheckoutSetting,
      CustomerManagementAfterCheckoutSetting afterCheckoutSetting,
      CustomerManagementUseCardOnFileSetting useCardOnFileSetting,
      CustomerManagementSaveCardPostTransactionSetting saveCardPostTransactionSetting,
      boolean enableServerAppointmentsInRegister) {
    this.apiTransactionState = apiTransactionState;
    this.device = device;
    this.features = features;
    this.beforeCheckoutSetting = beforeCheckoutSetting;
    this.afterCheckoutSetting = afterCheckoutSetting;
    this.useCardOnFileSetting = useCardOnFileSetting;
    this.saveCardPostTransactionSetting = saveCardPostTransactionSetting;
  }

  /**
   * Picks the feature by form factor: on a tablet only CUSTOMER_MANAGEMENT_TABLET counts, and on a
   * phone only CUSTOMER_MANAGEMENT_MOBILE. An account with just the mobile feature therefore gets
   * false on a tablet.
   */
  private boolean isCustomerManagementAllowed() {
    return features.isEnabled(device.isTablet() ? Features.Feature.CUSTOMER_MANAGEMENT_TABLET
        : Features.Feature.CUSTOMER_MANAGEMENT_MOBILE);
  }

  @Override public boolean isAddCustomerToSaleEnabled() {
    return isCustomerManagementAllowed() && beforeCheckoutSetting.getValue();
  }

  /**
   * && stops at the first false, so the API check and the setting are read only when customer
   * management is allowed. An API sale gives false whatever the merchant set.
   */
  @Override public boolean isAfterCheckoutEnabled() {
    return isCustomerManagementAllowed() && !apiTransactionState.isApiTransactionRequest()
        && afterCheckoutSetting.getValue();
  }

  @Override public boolean isCardOnFileEnabled() {
    return features.isEnabled(Features.Feature.USE_CARD_ON_FILE) && useCardOnFileSetting.getValue();
  }

  @Override public boolean isSaveCardPostTransactionEnabled() {
    return isCardOnFileEnabled() && !apiTransactionState.isApiTransactionRequest()
        && saveCardPostTransactionSetting.getValue();
  }

  @Override public boolean showCardButtonEnabledForTenderType(boolean magStripeTenderInFlight,
      boolean emvTenderInFlight) {
    // Reads none of the merchant's settings. A swiped tender alone gives true, and a dipped one
    // also needs CARD_ON_FILE_DIP_POST_PAYMENT. For example, (false, true) with that feature off
    // gives false, and (false, false) always gives false.
    return magStripeTenderInFlight
        || (emvTenderInFlight && features.isEnabled(Features.Feature.CARD_ON_FILE_DIP_POST_PAYMENT));
  }
}
