package com.squareup.crm;

import com.squareup.settings.server.AccountStatusSettings;

/**
 * The defaults of the customer management settings kept on the device, used while the merchant has
 * not set them here: off, so that no customer prompt is added to checkout until it is turned on.
 */
final class CustomerManagementSettingHelper {
  private CustomerManagementSettingHelper() {
  }

  static boolean getDefaultForBeforeCheckoutSetting(AccountStatusSettings accountStatusSettings) {
    return false;
  }

  static boolean getDefaultForAfterCheckoutSetting(AccountStatusSettings accountStatusSettings) {
    return false;
  }
}
