/*
 * Read-only accessors over the user and feature data in one AccountStatusResponse. Most getters
 * tolerate a missing user or receipt address by returning null, and getMerchantProfile substitutes
 * a shared empty profile. getCountryCode, getMcc and getMerchantKey dereference the user directly
 * and throw when it is absent. The constructor only logs a remote warning for a missing user, so
 * callers must expect nulls from the tolerant getters.
 */
package com.squareup.settings.server;

import com.squareup.CountryCode;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.server.account.UserUtils;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.util.Strings;

public class UserSettings {
  /**
   * Shared fallback for getMerchantProfile, built once from an empty builder with defaults
   * populated, so the profile getters can read fields without checking the profile itself for
   * null.
   */
  private static final User.MerchantProfile EMPTY_MERCHANT_PROFILE =
      new User.MerchantProfile.Builder().build().populateDefaults();

  private final AccountStatusResponse statusResponse;

  UserSettings(AccountStatusResponse statusResponse) {
    this.statusResponse = statusResponse;

    // Logged rather than thrown, so construction succeeds even without a user.
    if (getUser() == null) {
      RemoteLog.w(new IllegalStateException("Empty user in account status."));
    }
  }

  public boolean canUseMobileInvoices() {
    // Reads the features block rather than the user, so it works without a user but needs features
    // to be non-null.
    return statusResponse.features.use_mobile_invoices;
  }

  public String getEmail() {
    User user = getUser();
    return user == null ? null : user.email;
  }

  public String getName() {
    User user = getUser();
    return user == null ? null : user.name;
  }

  public String getId() {
    User user = getUser();
    return user == null ? null : user.id;
  }

  public String getTwitter() {
    User user = getUser();
    return user == null ? null : user.twitter;
  }

  public String getPhone() {
    User user = getUser();
    return user == null ? null : user.phone;
  }

  public String getWebsite() {
    User user = getUser();
    return user == null ? null : user.website;
  }

  public String getSubunitName() {
    User user = getUser();
    return user == null ? null : user.subunit_name;
  }

  public String getAddressLine1() {
    User.ReceiptAddress address = getReceiptAddress();
    return address == null ? null : address.street1;
  }

  public String getAddressLine2() {
    User.ReceiptAddress address = getReceiptAddress();
    return address == null ? null : address.street2;
  }

  public String getAddressLine3() {
    User.ReceiptAddress address = getReceiptAddress();
    return address == null ? null : address.address_line_3;
  }

  public String getCity() {
    User.ReceiptAddress address = getReceiptAddress();
    return address == null ? null : address.city;
  }

  public String getState() {
    User.ReceiptAddress address = getReceiptAddress();
    return address == null ? null : address.state;
  }

  public String getPostalCode() {
    User.ReceiptAddress address = getReceiptAddress();
    return address == null ? null : address.postal_code;
  }

  /**
   * Prefers the receipt-address name; a blank or missing one falls back to the user's name, so a
   * blank address name with user name "Cafe" returns "Cafe".
   */
  public String getBusinessName() {
    User.ReceiptAddress address = getReceiptAddress();
    String addressName = address == null ? null : address.name;
    if (!Strings.isBlank(addressName)) {
      return addressName;
    }
    User user = getUser();
    return user == null ? null : user.name;
  }

  public User.SquareLocale getLocale() {
    User user = getUser();
    return user == null ? null : user.locale;
  }

  @Deprecated public CountryCode getCountryCodeOrNull() {
    return UserUtils.getCountryCodeOrNull(getUser());
  }

  /**
   * Parse from {@link User#locale}.
   *
   * @throws RuntimeException if there isn't a {@link User}.
   */
  public CountryCode getCountryCode() {
    // Throws NullPointerException when the user or its locale is null.
    return CountryCode.parseCountryCode(getUser().locale.country_code);
  }

  public CurrencyCode getCurrency() {
    return UserUtils.getCurrency(getUser());
  }

  /** Url to the merchant's curated image, or null if not present. */
  public String getCuratedImageUrl() {
    // Does not throw for a missing user or profile, since getMerchantProfile falls back to the
    // empty profile.
    return getMerchantProfile().curated_image_url;
  }

  /** Url to the merchant's printed recept image, or null if not present. */
  public String getPrintedReceiptImageUrl() {
    return getMerchantProfile().printed_receipt_image_url;
  }

  public String getCustomReceiptText() {
    return getMerchantProfile().custom_receipt_text;
  }

  public String getProfileImageUrl() {
    User user = getUser();
    return user == null ? null : user.profile_image_url;
  }

  public String getBusinessAbn() {
    User user = getUser();
    return user == null ? null : user.business_abn;
  }

  private User getUser() {
    return statusResponse.user;
  }

  public String getToken() {
    User user = getUser();
    return user == null ? null : user.token;
  }

  public int getMcc() {
    // No null check here: a missing user throws NullPointerException, as it also does in
    // getMerchantKey below.
    return getUser().mcc;
  }

  public User.MerchantKey getMerchantKey() {
    return getUser().merchant_key;
  }

  public boolean isImpersonating() {
    User user = getUser();
    // False when there is no user.
    return user != null && user.impersonating;
  }

  private User.ReceiptAddress getReceiptAddress() {
    User user = getUser();
    return user == null ? null : user.receipt_address;
  }

  /**
   * Fills in the {@link User.ReceiptAddress#country_code} field with {@link
   * User.SquareLocale#country_code}.
   *
   * @return ReceiptAddress, or null if there is no User or no receipt address.
   */
  public User.ReceiptAddress getReceiptAddressWithUserCountryCode() {
    User user = getUser();
    // Copies the receipt address through its builder and replaces its country code with the
    // locale's; the user's locale must be non-null whenever a receipt address is present, or this
    // throws.
    return user == null || user.receipt_address == null
        ? null
        : user.receipt_address.newBuilder().country_code(getUser().locale.country_code).build();
  }

  /**
   * Will never return null, though some of its fields may be.
   */
  public User.MerchantProfile getMerchantProfile() {
    User user = getUser();
    return user == null || user.merchant_profile == null
        ? EMPTY_MERCHANT_PROFILE
        : user.merchant_profile;
  }

  public String getMerchantToken() {
    User user = getUser();
    return user == null ? null : user.merchant_token;
  }
}
