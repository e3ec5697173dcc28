/*
 * Builds the support, legal and hardware-store links shown to a merchant from the account status,
 * falling back to fixed defaults when the server leaves a field blank. Store links join the user's
 * country code, the current locale's language and a product key derived from a short product name.
 * Each reorder getter picks a key and hands it to getProductUrl, which returns null when either
 * the country or the locale is unavailable.
 */
package com.squareup.settings.server;

import android.net.Uri;

import com.squareup.CountryCode;
import com.squareup.protos.client.bills.CardData;
import com.squareup.server.account.UserUtils;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.util.Base64;
import com.squareup.util.Strings;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.inject.Provider;

public class SupportUrlSettings {

  // Default values for URLs
  static final String HELP_CENTER_URL = "https://vendor.example/help";
  static final String PRIVACY_POLICY_URL = "https://vendor.example/legal/privacy";
  static final String SELLER_AGREEMENT_URL = "https://vendor.example/us/en/legal/general/ua";
  static final String DEFAULT_TWITTER_HANDLE = "VendorHelpDesk";
  static final String SHOP_BASE_URL = "https://vendor.example/shop/hardware";
  static final String CONTACT_SUPPORT_URL = "https://vendor.example/help/contact";
  /**
   * Must stay declared above the product keys: static fields initialize in source order, so
   * getProductKey would otherwise run with a null charset and fail during class loading.
   */
  static final Charset US_ASCII = Charset.forName("US-ASCII");

  // Key for product in hardware store
  static final String R4_PRODUCT_KEY = getProductKey("r4");
  static final String R12_PRODUCT_KEY = getProductKey("r12");
  static final String R6_PRODUCT_KEY = getProductKey("r6");
  static final String ALL_HARDWARE_PRODUCT_KEY = getProductKey("");

  private final AccountStatusResponse statusResponse;
  private final Provider<Locale> localeProvider;

  SupportUrlSettings(AccountStatusResponse statusResponse, Provider<Locale> localeProvider) {
    this.statusResponse = statusResponse;
    this.localeProvider = localeProvider;
  }

  public String getHelpCenterUrl() {
    String url = statusResponse.features.help_center_url;
    // A server value that Strings.isBlank rejects falls back to the default; the three getters
    // below follow the same rule with their own fields.
    return Strings.isBlank(url) ? HELP_CENTER_URL : url;
  }

  public String getPrivacyPolicyUrl() {
    String url = statusResponse.features.privacy_policy_url;
    return Strings.isBlank(url) ? PRIVACY_POLICY_URL : url;
  }

  public String getSellerAgreementUrl() {
    String url = statusResponse.features.seller_agreement_url;
    return Strings.isBlank(url) ? SELLER_AGREEMENT_URL : url;
  }

  public String getSupportTwitterHandle() {
    String twitterHandle = statusResponse.features.contact_support_twitter;
    return Strings.isBlank(twitterHandle) ? DEFAULT_TWITTER_HANDLE : twitterHandle;
  }

  public String getReorderReaderUrl() {
    return getProductUrl(R4_PRODUCT_KEY);
  }

  public String getReorderContactlessUrl() {
    return getProductUrl(R12_PRODUCT_KEY);
  }

  public String getReorderHardwareUrl() {
    return getProductUrl(ALL_HARDWARE_PRODUCT_KEY);
  }

  /**
   * A null readerType throws NullPointerException at the switch, and any type other than R4, R12
   * or R6 gets the all-hardware store page.
   */
  public String getReorderReaderUrl(CardData.ReaderType readerType) {
    String productKey;
    switch (readerType) {
      case R4:
        productKey = R4_PRODUCT_KEY;
        break;
      case R12:
        productKey = R12_PRODUCT_KEY;
        break;
      case R6:
        productKey = R6_PRODUCT_KEY;
        break;
      default:
        productKey = ALL_HARDWARE_PRODUCT_KEY;
    }
    return getProductUrl(productKey);
  }

  /**
   * For example, country code US and an English locale give the shop base URL plus "/us/en", then
   * "/p/" and the key when the key is not blank; a blank key stops at the language segment.
   */
  private String getProductUrl(String productKey) {
    CountryCode countryCode = UserUtils.getCountryCodeOrNull(statusResponse.user);
    Locale locale = localeProvider.get();

    if (countryCode != null && locale != null) {
      String country = countryCode.name().toLowerCase(Locale.US);
      String lang = locale.getLanguage();

      Uri.Builder builder = Uri.parse(SHOP_BASE_URL).buildUpon();
      builder.appendPath(country);
      builder.appendPath(lang);

      if (!Strings.isBlank(productKey)) {
        builder.appendPath("p");
        builder.appendPath(productKey);
      }

      return builder.build().toString();
    }

    return null;
  }

  static String getProductKey(String productName) {
    // Encodes the ASCII bytes of the name with flag value 9, then trims surrounding whitespace
    // from the result before it is used as a path segment.
    return Base64.encodeToString(productName.getBytes(US_ASCII), 9).trim();
  }

  /**
   * Unlike the other links, this one ignores the account status and always returns the fixed
   * default.
   */
  public String getContactSupportUrl() {
    return CONTACT_SUPPORT_URL;
  }
}
