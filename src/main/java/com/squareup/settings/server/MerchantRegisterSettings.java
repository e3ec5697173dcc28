/*
 * Reads team-permission and guest-mode values from the merchant_register_settings block of a
 * single AccountStatusResponse. The response is kept by reference and read again on each call.
 * Every getter checks that the block exists. Booleans fall back to false when the block or the
 * field is null. String getters fall back to null.
 */
package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;

import java.util.Collections;
import java.util.List;

/** Cached MerchantRegisterSettings field of AccountStatusResponse. */
public class MerchantRegisterSettings {

  private final AccountStatusResponse statusResponse;

  MerchantRegisterSettings(AccountStatusResponse statusResponse) {
    this.statusResponse = statusResponse;
  }

  public boolean useTeamPermissions() {
    com.squareup.server.account.protos.MerchantRegisterSettings merchantRegisterSettings =
        statusResponse.merchant_register_settings;
    // Returns false both when the block is missing and when use_team_permissions is unset. This
    // avoids unboxing a null Boolean.
    return merchantRegisterSettings != null && merchantRegisterSettings.use_team_permissions != null
        ? merchantRegisterSettings.use_team_permissions
        : false;
  }

  public List<String> getGuestPermissions() {
    com.squareup.server.account.protos.MerchantRegisterSettings registerSettings =
        statusResponse.merchant_register_settings;
    // Gives back the stored default_register_permissions list when the block exists. Only a
    // missing block yields the empty list.
    return registerSettings != null ? registerSettings.default_register_permissions
        : Collections.<String>emptyList();
  }

  public String getTeamRoleToken() {
    com.squareup.server.account.protos.MerchantRegisterSettings merchantRegisterSettings =
        statusResponse.merchant_register_settings;
    return merchantRegisterSettings != null ? merchantRegisterSettings.team_role_token : null;
  }

  public String getTeamPasscode() {
    com.squareup.server.account.protos.MerchantRegisterSettings merchantRegisterSettings =
        statusResponse.merchant_register_settings;
    return merchantRegisterSettings != null ? merchantRegisterSettings.team_passcode : null;
  }

  public String getLegacyGuestModeExpiration() {
    com.squareup.server.account.protos.MerchantRegisterSettings merchantRegisterSettings =
        statusResponse.merchant_register_settings;
    return merchantRegisterSettings != null ? merchantRegisterSettings.legacy_guest_mode_expiration:
        null;
  }

  public boolean showShareTeamPasscodeWarning() {
    com.squareup.server.account.protos.MerchantRegisterSettings merchantRegisterSettings =
        statusResponse.merchant_register_settings;
    // The ternary binds looser than the && chain, so both null checks run before the unboxed value
    // is returned.
    return merchantRegisterSettings != null &&
        merchantRegisterSettings.show_share_team_passcode_warning != null
            ? merchantRegisterSettings.show_share_team_passcode_warning
            : false;
  }
}
