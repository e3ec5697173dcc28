/*
 * Exposes the current account status response as typed settings objects and booleans. Most getters
 * read the response from statusProvider at call time and wrap it, or its preferences, in a new
 * object, so results track the latest response; many flags come from Features instead. Setters
 * build a PreferencesRequest and pass it to the lazily obtained AccountStatusProvider through
 * maybeUpdatePreferences, and refresh asks that provider to fetch a new status.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.api.items.Item;
import com.squareup.catalogapi.CatalogIntegrationController;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.precog.ProductIntent;
import com.squareup.protos.client.devicesettings.TenderSettings;
import com.squareup.receiving.SuccessOrFailureLogger;
import com.squareup.server.account.FeeTypes;
import com.squareup.server.account.PreferenceUtils;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.DeviceCredential;
import com.squareup.server.account.protos.MerchantUnit;
import com.squareup.server.account.protos.Notification;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.TaxId;
import com.squareup.util.Base64;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.Percentage;
import com.squareup.util.Times;

import dagger.Lazy;

import io.reactivex.Observable;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Pair;
import kotlin.Unit;

import shadow.com.squareup.wire.Wire;
import shadow.timber.log.Timber;

/**
 * Wraps the account status proto in an easier to consume api.
 */
public class AccountStatusSettings {

  // cache tender settings keyed off the base64-encoded string
  private Pair<String, TenderSettings> tenderSettingsCache;
  /**
   * Dagger Lazy: the AccountStatusProvider is obtained only on the first get(), not when this
   * class is constructed.
   */
  private final Lazy<AccountStatusProvider> lazyAccountStatus;
  /**
   * Queried on every read, so the next getter call picks up a newer response.
   */
  private final Provider<AccountStatusResponse> statusProvider;
  private final Provider<Locale> localeProvider;
  private final Features features;
  /**
   * When true, store-and-forward is reported disabled whatever the preference says.
   */
  private final boolean isReaderSdk;
  private final CatalogIntegrationController catalogIntegrationController;

  /**
   * Never returns null. A missing response and a response without preferences both map to
   * EMPTY_PREFERENCES, so callers can read preference fields, which may still be null one by one,
   * without checking the response.
   */
  public static Preferences getPreferences(AccountStatusResponse accountStatusResponse) {
    if (accountStatusResponse == null) {
      return PreferenceUtils.EMPTY_PREFERENCES;
    } else {
      return accountStatusResponse.preferences != null //
          ? accountStatusResponse.preferences //
          : PreferenceUtils.EMPTY_PREFERENCES;
    }
  }

  @Inject public AccountStatusSettings(Lazy<AccountStatusProvider> lazyAccountStatus,
      Provider<AccountStatusResponse> statusProvider,
      Provider<Locale> localeProvider,
      Features features,
      boolean isReaderSdk, //
      CatalogIntegrationController catalogIntegrationController) {
    this.lazyAccountStatus = lazyAccountStatus;
    this.statusProvider = statusProvider;
    this.localeProvider = localeProvider;
    this.features = features;
    this.isReaderSdk = isReaderSdk;
    this.catalogIntegrationController = catalogIntegrationController;
  }

  /**
   * Emits a unit whenever an account status is present.
   */
  public Observable<Unit> settingsAvailable() {
    return lazyAccountStatus.get()
        .latest()
        .compose(OptionalExtensionsKt.mapIfPresentObservable())
        .map(accountStatusResponse -> Unit.INSTANCE);
  }

  /**
   * Same filtering as settingsAvailable, but emits this object so subscribers can read settings
   * straight from the emission.
   */
  public Observable<AccountStatusSettings> settingsAvailableRx2() {
    return lazyAccountStatus.get()
        .latest()
        .compose(OptionalExtensionsKt.mapIfPresentObservable())
        .map(accountStatusResponse -> AccountStatusSettings.this);
  }

  public void refresh() {
    // The subscription only logs failures under the "Status Refresh" label; its result is
    // otherwise unused.
    lazyAccountStatus.get()
                     .fetch()
                     .subscribe(anyFailure -> SuccessOrFailureLogger.logFailure(anyFailure, "Status Refresh"));
  }

  public SignatureSettings getSignatureSettings() {
    final Preferences preferences = getPreferences();
    final PaymentSettings paymentSettings = getPaymentSettings();
    // only enable skipping always if this is enabled in the feature
    final boolean skipAlways = features.isEnabled(Features.Feature.CAN_ALWAYS_SKIP_SIGNATURE)
        && preferences.skip_signature_always != null && preferences.skip_signature_always;
    // Each nullable Boolean preference counts as true only when present and true; for example, a
    // null use_paper_signature gives false. The small-payment flag comes from PaymentSettings
    // instead.
    return new SignatureSettings(
        skipAlways,
        preferences.skip_signature != null && preferences.skip_signature,
        preferences.use_paper_signature != null && preferences.use_paper_signature,
        preferences.for_paper_signature_always_print_customer_copy != null
            && preferences.for_paper_signature_always_print_customer_copy,
        preferences.for_paper_signature_use_quick_tip_receipt != null
            && preferences.for_paper_signature_use_quick_tip_receipt,
        paymentSettings.canSkipSignaturesForSmallPayments(),
        preferences.for_paper_signature_print_additional_auth_slip != null
            && preferences.for_paper_signature_print_additional_auth_slip);
  }

  public void setSignatureSettings(boolean alwaysSkipSignature, boolean skipSignature,
      boolean usePaperSignature, boolean printChargeSlip, boolean usePaperSignatureTipping) {
    // printChargeSlip is sent as both the always-print-customer-copy field and the
    // additional-auth-slip field, so those two are set to the same value.
    lazyAccountStatus.get()
                     .maybeUpdatePreferences(new PreferencesRequest.Builder()
                         .skip_signature_always(alwaysSkipSignature)
                         .skip_signature(skipSignature)
                         .use_paper_signature(usePaperSignature)
                         .for_paper_signature_always_print_customer_copy(printChargeSlip)
                         .for_paper_signature_use_quick_tip_receipt(usePaperSignatureTipping)
                         .for_paper_signature_print_additional_auth_slip(printChargeSlip)
                         .build());
  }

  public InstantDepositsSettings getInstantDepositsSettings() {
    // allow_instant_deposit is passed as the raw nullable value rather than defaulted to false.
    return new InstantDepositsSettings(getPreferences().allow_instant_deposit, features,
        lazyAccountStatus.get(), getStatusResponse());
  }

  public BusinessBankingSettings getBusinessBankingSettings() {
    return new BusinessBankingSettings(getStatusResponse());
  }

  public OrderHubSettings getOrderHubSettings() {
    return new OrderHubSettings(getStatusResponse(), features);
  }

  public TipSettings getTipSettings() {
    return TipSettings.from(getPreferences(), getStatusResponse().tipping,
        features.isEnabled(Features.Feature.COLLECT_TIP_BEFORE_AUTH_REQUIRED));
  }

  public TutorialSettings getTutorialSettings() {
    return new TutorialSettings(getStatusResponse(), features);
  }

  public MerchantProfileSettings getMerchantProfileSettings() {
    final Preferences preferences = getPreferences();
    // A missing use_curated_image_for_receipt defaults to false through Wire.get.
    return new MerchantProfileSettings(
        Wire.get(preferences.use_curated_image_for_receipt, false), lazyAccountStatus.get());
  }

  public MerchantRegisterSettings getMerchantRegisterSettings() {
    return new MerchantRegisterSettings(getStatusResponse());
  }

  public OnboardingSettings getOnboardingSettings() {
    AccountStatusResponse response = getStatusResponse();
    return new OnboardingSettings(response, features);
  }

  public DisputesSettings getDisputesSettings() {
    return new DisputesSettings(getStatusResponse(), features);
  }

  /** Returns null when there is no account status. */
  public String getReturnPolicy() {
    final AccountStatusResponse accountStatusResponse = getStatusResponse();
    return accountStatusResponse == null ? null : accountStatusResponse.return_policy;
  }

  public UserSettings getUserSettings() {
    return new UserSettings(getStatusResponse());
  }

  public EmployeeSettings getEmployeeSettings() {
    return new EmployeeSettings(getStatusResponse());
  }

  public DeviceCredential getDeviceCredential() {
    // Reads the response field directly, so a response must be present when this and the other
    // direct field readers below are called.
    return getStatusResponse().device_credential;
  }

  public PaymentSettings getPaymentSettings() {
    return new PaymentSettings(getStatusResponse(), features);
  }

  public GiftCardSettings getGiftCardSettings() {
    return new GiftCardSettings(getStatusResponse(), features);
  }

  public SupportUrlSettings getSupportSettings() {
    return new SupportUrlSettings(getStatusResponse(), localeProvider);
  }

  public TerminalSettings getTerminalSettings() {
    return new TerminalSettings(getStatusResponse());
  }

  public VideoUrlSettings getVideoUrlSettings() {
    return new VideoUrlSettings(getStatusResponse());
  }

  public AppointmentSettings getAppointmentSettings() {
    return new AppointmentSettings(getStatusResponse());
  }

  public FeeTypes getFeeTypes() {
    return FeeTypes.fromProto(getStatusResponse().fee_types);
  }

  public List<TaxId> getTaxIds() {
    return getStatusResponse().tax_ids;
  }

  public long getItemBatchSize() {
    // Also requires the response's features block to be present.
    return getStatusResponse().features.items_batch_size;
  }

  public boolean canPublishMerchantProfile() {
    boolean isEmployee = getEmployeeSettings().isEmployee();
    // Employees can never publish, whatever the feature flag says.
    return getStatusResponse().features.can_publish_merchant_card && !isEmployee;
  }

  public boolean supportsInvoiceTipping() {
    return getStatusResponse().features.invoice_tipping;
  }

  public List<Notification> getNotifications() {
    return getStatusResponse().notifications;
  }

  /**
   * Returns the server time from the account status, or null if it is missing or unparseable.
   */
  public Long getServerTimeMillis() {
    String serverTime = getStatusResponse().server_time;
    if (serverTime == null) {
      return null;
    }
    try {
      // Returns the epoch milliseconds of the parsed Date; a parse failure is logged remotely with
      // the raw text rather than thrown.
      return Times.parseIso8601Date(serverTime).getTime();
    } catch (ParseException e) {
      RemoteLog.w(e, "Unable to parse server_time \"" + serverTime + "\"");
      return null;
    }
  }

  public StoreAndForwardSettings getStoreAndForwardSettings() {
    AccountStatusResponse status = getStatusResponse();
    Preferences preferences = getPreferences();

    Integer expirationSeconds = getStatusResponse().store_and_forward_payment_expiration_seconds;
    // Enabled only when the preference is true and this is not Reader SDK; a true preference with
    // isReaderSdk true gives false, and a null preference gives false.
    boolean isEnabled = Wire.get(preferences.store_and_forward_enabled, false) && !isReaderSdk;

    // The single-transaction limit and the expiration seconds are passed through unchanged,
    // including when they are null.
    return new StoreAndForwardSettings(isEnabled, preferences.store_and_forward_single_transaction_limit,
        expirationSeconds, //
        lazyAccountStatus.get(), status.store_and_forward_key,
        status.store_and_forward_bill_key,
        status.store_and_forward_user_credential);
  }

  public boolean shouldShowInclusiveTaxesInCart() {
    // These flags come only from Features, not from the account status response.
    return features.isEnabled(Features.Feature.SHOW_INCLUSIVE_TAXES_IN_CART);
  }

  public boolean shouldShowFeeBreakdownTableOnReceipts() {
    return features.isEnabled(Features.Feature.SHOW_FEE_BREAKDOWN_TABLE);
  }

  public boolean shouldShowAutoGratuity() {
    return features.isEnabled(Features.Feature.CAN_SEE_AUTO_GRATUITY);
  }

  public boolean shouldShowLibraryFirstPhone() {
    return features.isEnabled(Features.Feature.SHOW_ITEMS_LIBRARY_AFTER_LOGIN);
  }

  public boolean shouldUseConditionalTaxes() {
    return features.isEnabled(Features.Feature.CONDITIONAL_TAXES);
  }

  public boolean isHideModifiersOnReceiptsEnabled() {
    return features.isEnabled(Features.Feature.HIDE_MODIFIERS_ON_RECEIPTS);
  }

  public boolean isSkipModifierDetailScreenEnabled() {
    return features.isEnabled(Features.Feature.SKIP_MODIFIER_DETAIL_SCREEN);
  }

  public boolean canUseRewards() {
    return features.isEnabled(Features.Feature.REWARDS);
  }

  public boolean canUseTimecards() {
    // Comparing with Boolean.TRUE makes a null use_employee_timecards read as false instead of
    // failing on unboxing.
    return getStatusResponse().features.use_employee_timecards == Boolean.TRUE;
  }

  public boolean isEmployeeManagementEnabledForAccount() {
    Preferences preferences = getPreferences();
    return preferences.employee_management_enabled_for_account == Boolean.TRUE;
  }

  public boolean isInventoryPlusEnabled() {
    return features.isEnabled(Features.Feature.INVENTORY_PLUS);
  }

  public boolean isInventoryApiDisallowed() {
    return features.isEnabled(Features.Feature.DISALLOW_ITEMSFE_INVENTORY_API);
  }

  public boolean shouldUseDeviceSettings() {
    return features.isEnabled(Features.Feature.DEVICE_SETTINGS);
  }

  public boolean shouldPerformCatalogSyncAfterTransactionOnX2() {
    return features.isEnabled(
        Features.Feature.PERFORM_CATALOG_SYNC_AFTER_TRANSACTION_ON_X2);
  }

  public boolean shouldDisplayModifierInsteadOfOption() {
    return features.isEnabled(Features.Feature.DISPLAY_MODIFIER_INSTEAD_OF_OPTION);
  }

  public boolean shouldLimitVariations() {
    return features.isEnabled(Features.Feature.LIMIT_VARIATIONS_PER_ITEM);
  }

  public boolean shouldSyncItemOptions() {
    return features.isEnabled(Features.Feature.USE_ITEM_OPTIONS);
  }

  public boolean canEditItemWithItemOptions() {
    return features.isEnabled(Features.Feature.ITEM_OPTION_EDIT);
  }

  public boolean shouldUseBillAmendments() {
    Preferences preferences = getPreferences();
    // A null amended_reopens_enabled reads as false; otherwise the stored Boolean is unboxed.
    return preferences.amended_reopens_enabled != null
        ? preferences.amended_reopens_enabled
        : false;
  }

  public boolean shouldEnableWholePurchaseDiscounts() {
    return features.isEnabled(Features.Feature.ENABLE_WHOLE_PURCHASE_DISCOUNTS);
  }

  public boolean hasPosBestAvailableProductIntent() {
    AccountStatusResponse statusResponse = getStatusResponse();
    // True only when product_intent and best_available are both present and best_available equals
    // the name of PRODUCT_INTENT_POS; the comparison is by string, not by enum.
    return statusResponse.product_intent != null
        && statusResponse.product_intent.best_available != null
        && statusResponse.product_intent.best_available.equals(ProductIntent.PRODUCT_INTENT_POS.name());
  }

  /**
   * Returns the catalog item types the merchant's account supports: REGULAR and GIFT_CARD, plus
   * APPOINTMENTS_SERVICE when that feature is shown, minus any of the given item types.
   */
  public List<Item.Type> supportedCatalogItemTypesExcluding(Item.Type... withoutItemTypes) {
    // Builds a new mutable list on each call. For example, with the partial rollout off and
    // GIFT_CARD excluded, the result is [REGULAR].
    List<Item.Type> types = new ArrayList<>();
    types.add(Item.Type.REGULAR);
    types.add(Item.Type.GIFT_CARD);

    if (catalogIntegrationController.shouldShowPartiallyRolledOutFeature()) {
      types.add(Item.Type.APPOINTMENTS_SERVICE);
    }

    // An explicit null array skips removal, and an empty varargs array removes nothing.
    if (withoutItemTypes != null) {
      types.removeAll(Arrays.asList(withoutItemTypes));
    }
    return types;
  }

  public List<MerchantUnit> getMerchantUnits() {
    return getStatusResponse().merchant_units;
  }

  public void setTipSettings(boolean enableTipping, boolean useCustomTippingPercentages,
      boolean allowTippingCustomAmount,
      boolean separateTipScreen, TipSettings.TippingCalculationPhase calculationPhase,
      List<Percentage> tippingPercents) {

    // Clients can provide null to leave the custom percentages unset
    if (tippingPercents != null && tippingPercents.size() > 3) {
      // More than three custom percentages is treated as a programming error; three or fewer, or
      // null, pass.
      throw new AssertionError("customPercentages.size() = " + tippingPercents.size());
    }

    // A non-null list is converted by TipHelper into a JSON number array string.
    String customPercentages
        = (tippingPercents == null ? null : TipHelper.tipsToJsonNumberArray(tippingPercents));

    // calculationPhase must be non-null; its toString value is sent as the phase.
    String phase = calculationPhase.toString();

    PreferencesRequest.Builder requestBuilder = new PreferencesRequest.Builder()
        .tipping_enabled(enableTipping)
        .tipping_use_custom_percentages(useCustomTippingPercentages)
        .tipping_use_manual_tip_entry(allowTippingCustomAmount)
        .tipping_calculation_phase(phase)
        .use_separate_tipping_screen(separateTipScreen)
        .tipping_custom_percentages(customPercentages);

    // The request sets only tipping fields and leaves all other preferences unset.
    final PreferencesRequest request = requestBuilder.build();

    lazyAccountStatus.get().maybeUpdatePreferences(request);
  }

  @Deprecated public TenderSettings getTenderSettings() {
    String encodedProto = getPreferences().custom_tender_options_proto;
    // A null or empty proto string means no custom tender settings and is reported as null.
    if (encodedProto == null || encodedProto.length() == 0) {
      return null;
    }

    // reuse the cached result for the same encoded string
    if (tenderSettingsCache != null
        && encodedProto.equals(tenderSettingsCache.getFirst())) {
      // The cache holds one entry, so a different encoded string replaces it. A cached null from a
      // failed decode is returned as well, so an unchanged bad string is decoded and logged only
      // once.
      return tenderSettingsCache.getSecond();
    }

    TenderSettings tenderSettings;
    try {
      // Decodes with the DEFAULT flag; setTenderSettings writes the same kind of string with
      // NO_WRAP, without line breaks.
      byte[] decodedProto = Base64.decode(encodedProto, android.util.Base64.DEFAULT);
      tenderSettings = TenderSettings.ADAPTER.decode(decodedProto);
    } catch (IOException e) {
      Timber.e(e,
          "Error decoding custom_tender_options_proto string, returning default tender types instead.");
      // Caching the failure under the same string stops repeated decode attempts and error logs
      // for unchanged input.
      tenderSettingsCache = new Pair<>(encodedProto, null);
      return null;
    }

    tenderSettingsCache = new Pair<>(encodedProto, tenderSettings);

    return tenderSettings;
  }

  public Subscriptions getSubscriptions() {
    return new Subscriptions(getStatusResponse());
  }

  public void setTenderSettings(TenderSettings tenderSettings) {
    PreferencesRequest.Builder requestBuilder = new PreferencesRequest.Builder();

    // Encodes the proto bytes as single-line Base64 so they fit the string preference.
    // tenderSettingsCache is not touched here; getTenderSettings decodes afresh whenever the
    // string it reads differs from the cached key.
    final String encodedProto =
        Base64.encodeToString(TenderSettings.ADAPTER.encode(tenderSettings),
            android.util.Base64.NO_WRAP);

    // The request sets only custom_tender_options_proto and leaves all other preferences unset.
    requestBuilder.custom_tender_options_proto(encodedProto);

    PreferencesRequest preferencesRequest = requestBuilder.build();
    lazyAccountStatus.get().maybeUpdatePreferences(preferencesRequest);
  }

  public RstMenuBehaviorSettings getMenuBehaviorSettings() {
    return new RstMenuBehaviorSettings(getPreferences());
  }

  public RstOrderManagerSettings getRstOrderManagerSettings() {
    return new RstOrderManagerSettings(getPreferences(), features);
  }

  public boolean isAccountFrozen() {
    // A missing frozen flag counts as not frozen.
    return Wire.get(getStatusResponse().frozen, /* defaultValue */ false);
  }

  private AccountStatusResponse getStatusResponse() {
    // May return null when no status is present; getPreferences and getReturnPolicy handle that
    // case.
    return statusProvider.get();
  }

  private Preferences getPreferences() {
    // Delegates to the static overload, which turns a null response or null preferences into
    // EMPTY_PREFERENCES.
    return getPreferences(getStatusResponse());
  }
}
