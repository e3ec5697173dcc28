/*
 * Supplies the logged-in user's settings as Dagger bindings: typed accessors over keys in that
 * user's SharedPreferences, RxSharedPreferences Preference objects over the same preferences, and
 * Gson-converted values kept in files under the payment directory. The SharedPreferences binding
 * is built from the Application and user id, and the preference-backed providers here take it as
 * input, so their keys share one namespace per user. The three open-ticket providers derive their
 * default from a feature flag and the account's subscriptions, and log an analytics action when
 * that default is true.
 */
package com.squareup.settings;

import android.app.Application;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.invoices.InvoicesRxPreferencesModule;
import com.squareup.librarylist.CheckoutLibraryListState;
import com.squareup.orderentry.SwitchEmployeesSettingsModule;
import com.squareup.loyalty.impl.wiring.LoyaltyPreferencesModule;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.payment.RealDanglingAuth;
import com.squareup.persistent.AtomicSyncedValue;
import com.squareup.persistent.RealAtomicSyncedValue;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.server.messages.Message;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.permissions.SwitchEmployeesTooltipEnabled;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreen;
import com.squareup.user.DismissedNotifications;

import dagger.Provides;

import java.io.File;
import java.util.List;
import java.util.Map;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.reflect.TypeToken;

/**
 * Bindings from the three included modules join the graph wherever this module is installed, so
 * the types they provide are available to these providers and their consumers.
 */
@dagger.Module(includes = {
    LoggedInSettingsPreferenceModule.class,
    InvoicesRxPreferencesModule.class,
    LoyaltyPreferencesModule.class
})
public class LoggedInSettingsModule {
  // Each constant is the literal key or file name a value is stored under; editing a string leaves
  // values already saved under the old name unread.
  private static final String LAST_CAPTURE_PAYMENT_ID = "last-capture-payment-id";
  private static final String IN_MIYRO = "in-miryo";
  private static final String LAST_LOCAL_PAYMENT_ID = "last-local-payment-id";
  private static final String LAST_AUTHORIZATION_UNIQUE_KEY = "last-authorization-unique-key";
  private static final String LAST_LIBRARY_MODE = "last-library-mode";
  private static final String COMPLETED_PAYMENT = "completed-payment";
  private static final String OPEN_TICKETS_ENABLED = "open-tickets-enabled";
  private static final String OPEN_TICKETS_AS_HOME_SCREEN_ENABLED =
      "open-tickets-as-home-screen-enabled";
  private static final String PREDEFINED_TICKETS_ENABLED = "predefined-tickets-enabled";
  private static final String DEFAULT_TICKET_TEMPLATE_COUNT = "default-ticket-template-count";
  private static final String MAX_TICKET_GROUP_COUNT = "max-ticket-group-count";
  private static final String MAX_TICKET_TEMPLATES_PER_GROUP = "max-ticket-templates-per-group";
  private static final String SKIP_RECEIPT_SCREEN = "skip-receipt-screen";
  private static final String EMAIL_COLLECTION_ENABLED = "email-collection-enabled";
  private static final String LOYALTY_SCREENS_ENABLED = "loyalty-screens-enabled";
  private static final String SHOW_NON_QUALIFYING_LOYALTY_EVENTS =
      "show-non-qualifying-loyalty-events";
  private static final String LOYALTY_SCREEN_TIMEOUT = "loyalty-screen-timeout";
  private static final String TIP_CACHE = "tip-cache";

  // Stores the tooltip status under a fixed key, with the enum class passed so the setting is
  // typed to FirstPaymentTooltipStatus.
  @Provides static LocalSetting<FirstPaymentTooltipStatus> provideFirstPaymentTooltipStatus(
      SharedPreferences preferences) {
    return new EnumLocalSetting<>(preferences, "first-payment-tooltip-status",
        FirstPaymentTooltipStatus.class);
  }

  // Unlike the preference-backed settings, this value lives in its own file inside btPaymentDir,
  // named by the key constant, with Gson and the AuthorizationInfo class passed in for conversion.
  @Provides static AtomicSyncedValue<RealDanglingAuth.AuthorizationInfo> provideAtomicLastAuth(
      Gson gson, File btPaymentDir) {
    return new RealAtomicSyncedValue<>(new File(btPaymentDir, LAST_AUTHORIZATION_UNIQUE_KEY), gson,
        RealDanglingAuth.AuthorizationInfo.class);
  }

  // Shares btPaymentDir with the authorization value above, so the two file names must stay
  // distinct or both values would use the same file.
  @Provides static AtomicSyncedValue<Boolean> provideAtomicBoolean(Gson gson,
      File btPaymentDir) {
    return new RealAtomicSyncedValue<>(new File(btPaymentDir, IN_MIYRO), gson, Boolean.class);
  }

  @Provides static LocalSetting<String> provideLastCaptureId(SharedPreferences preferences) {
    return new StringLocalSetting(preferences, LAST_CAPTURE_PAYMENT_ID);
  }

  // The anonymous TypeToken subclass captures the full List<Message> type, which a class literal
  // cannot express, so Gson knows the element type; forClass is enough for the non-generic
  // settings below.
  @Provides static LocalSetting<List<Message>> provideMessageCenterMessages(
      SharedPreferences preferences, Gson gson) {
    return GsonLocalSetting.forType(preferences, "messages.json", gson,
        new TypeToken<List<Message>>() {}.getType());
  }

  // The qualifier is part of the binding, so consumers get this setting only by injecting
  // LocalSetting<String> with the same annotation.
  @LastLocalPaymentServerId @Provides static LocalSetting<String> provideLastLocalPaymentServerId(
      SharedPreferences preferences) {
    return new StringLocalSetting(preferences, LAST_LOCAL_PAYMENT_ID);
  }

  // The class alone tells Gson the shape here; the key merely ends in .json and sits in the same
  // user preferences.
  @Provides static LocalSetting<AddTendersRequestServerIds>
  provideAddTendersRequestServerIsForLocalBillTask(SharedPreferences preferences, Gson gson) {
    return GsonLocalSetting.forClass(preferences, "addtendersrequest-serverid-localbilltask-cache.json",
        gson, AddTendersRequestServerIds.class);
  }

  @Provides static LocalSetting<CheckoutLibraryListState> provideLastLibraryFilter(
      SharedPreferences preferences, Gson gson) {
    return GsonLocalSetting.forClass(preferences, LAST_LIBRARY_MODE, gson,
        CheckoutLibraryListState.class);
  }

  // Reads false until something stores a value under the key.
  @Provides static LocalSetting<Boolean> provideCompletedPayment(SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, COMPLETED_PAYMENT, false);
  }

  // A Preference from RxSharedPreferences returns the given default while the key is absent and
  // can be observed for changes; the other false-defaulted flags below follow the same pattern.
  @Provides static Preference<Boolean> provideLastTaskRequiresRetry(RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("last-task-requires-retry", false);
  }

  @Provides static Preference<Boolean> providePaymentNotificationRequired(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("payment-notification-required", false);
  }

  // The default is worked out on each provision: with the flag on and a restaurant subscription
  // present it is true and the action is logged first. It only applies while the key is unset, so
  // a stored false still reads false. Because the binding is unscoped, the action is logged every
  // time it is provided.
  @Provides static Preference<Boolean> provideOpenTicketsEnabled(
      RxSharedPreferences rxPrefs, Features features,
      AccountStatusSettings accountStatusSettings, Analytics analytics) {
    boolean setting =
        canChangeOpenTicketSettingsDefaultsForRSTSubscriber(features, accountStatusSettings);
    if (setting) {
      analytics.logAction(RegisterActionName.RST_T2_DEFAULT_SETTING_OPEN_TICKETS);
    }
    return rxPrefs.getBoolean(OPEN_TICKETS_ENABLED, setting);
  }

  // Same default and logging rule as the open-tickets flag, with its own key and analytics action.
  @Provides static Preference<Boolean> provideOpenTicketsAsHomeScreenEnabled(
      RxSharedPreferences rxPrefs, Features features,
      AccountStatusSettings accountStatusSettings, Analytics analytics) {
    boolean setting =
        canChangeOpenTicketSettingsDefaultsForRSTSubscriber(features, accountStatusSettings);
    if (setting) {
      analytics.logAction(RegisterActionName.RST_T2_DEFAULT_SETTING_OPEN_TICKETS_AS_HOME);
    }
    return rxPrefs.getBoolean(OPEN_TICKETS_AS_HOME_SCREEN_ENABLED, setting);
  }

  @Provides static Preference<Boolean> providePredefinedTicketsEnabled(
      RxSharedPreferences rxPrefs, Features features,
      AccountStatusSettings accountStatusSettings, Analytics analytics) {
    boolean setting =
        canChangeOpenTicketSettingsDefaultsForRSTSubscriber(features, accountStatusSettings);
    if (setting) {
      analytics.logAction(RegisterActionName.RST_T2_DEFAULT_SETTING_PREDEFINED_TICKETS);
    }
    return rxPrefs.getBoolean(PREDEFINED_TICKETS_ENABLED, setting);
  }

  // Both checks must pass: CAN_CHANGE_OT_DEFAULTS_RST enabled and getSubscriptions() reporting a
  // restaurant subscription. With the flag on but no such subscription the result is false, and
  // the callers log nothing.
  private static boolean canChangeOpenTicketSettingsDefaultsForRSTSubscriber(
      Features features, AccountStatusSettings accountStatusSettings) {
    return features.isEnabled(Features.Feature.CAN_CHANGE_OT_DEFAULTS_RST)
        && accountStatusSettings.getSubscriptions().hasRestaurantSubscription();
  }

  // No default is passed, unlike the boolean settings, so what an unset key reads as is decided by
  // IntegerLocalSetting.
  @Provides static LocalSetting<Integer> provideDefaultTicketTemplateCount(
      SharedPreferences preferences) {
    return new IntegerLocalSetting(preferences, DEFAULT_TICKET_TEMPLATE_COUNT);
  }

  @Provides static LocalSetting<Integer> provideMaxTicketGroupCount(
      SharedPreferences preferences) {
    return new IntegerLocalSetting(preferences, MAX_TICKET_GROUP_COUNT);
  }

  @Provides static LocalSetting<Integer> provideMaxTicketTemplatesPerGroup(
      SharedPreferences preferences) {
    return new IntegerLocalSetting(preferences, MAX_TICKET_TEMPLATES_PER_GROUP);
  }

  @Provides static Preference<Boolean> provideCashManagementEnabled(RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("cash-management-enabled", false);
  }

  @Provides static Preference<Boolean> provideCustomerManagementInCartEnabled(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("customer-management-in-cart-enabled", false);
  }

  @Provides static Preference<Boolean> provideCustomerManagementPostTransactionEnabled(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("customer-management-post-transaction-enabled", false);
  }

  @Provides static Preference<Boolean> provideCustomerManagementSaveCardEnabled(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("customer-management-save-card-enabled", false);
  }

  @Provides static Preference<Boolean> provideCustomerManagementSaveCardPostTransactionEnabled(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("customer-management-save-card-post-transaction-enabled", false);
  }

  @Provides static Preference<Boolean> provideAutoEmailReportEnabled(RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("auto-email-report-enabled", false);
  }

  // Declared as the concrete BooleanLocalSetting type, so consumers must inject that type; the
  // same holds for the long and string settings right after.
  @Provides static BooleanLocalSetting provideAutoPrintReportEnabled(
      SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "auto-print-report-enabled", false);
  }

  @Provides static LongLocalSetting provideDefaultStartingCash(SharedPreferences preferences) {
    return new LongLocalSetting(preferences, "default-starting-cash");
  }

  @Provides static StringLocalSetting provideCashReportEmailRecipient(
      SharedPreferences preferences) {
    return new StringLocalSetting(preferences, "cash-report-email-recipient");
  }

  @Provides static LocalSetting<Boolean> provideHasTappedReferral(SharedPreferences preferences) {
    return new BooleanLocalSetting(preferences, "has-tapped-referral", false);
  }

  @Provides static Preference<Boolean> provideHasCashDrawerData(RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("has-cash-drawer-data", false);
  }

  @Provides static Preference<Boolean> provideTicketAutoNumberingEnabled(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean("ticket-auto-numbering-enabled", false);
  }

  // The stored key is o1-reminder-recent, not the method name; renaming the method is harmless,
  // but changing the string orphans saved values.
  @Provides static LocalSetting<Long> provideO1ReminderDay(SharedPreferences preferences) {
    return new LongLocalSetting(preferences, "o1-reminder-recent");
  }

  @Provides @SkipReceiptScreen static LocalSetting<Boolean> provideSkipReceiptScreen(
      SharedPreferences sharedPreferences) {
    return new BooleanLocalSetting(sharedPreferences, SKIP_RECEIPT_SCREEN, false);
  }

  // Not a stored setting: each injection reads the currency from the account's current user
  // settings at that moment.
  @Provides static CurrencyCode provideCurrency(AccountStatusSettings settings) {
    return settings.getUserSettings().getCurrency();
  }

  @SalesSummaryEmail @Provides static LocalSetting<String> provideSalesSummaryEmail(
      SharedPreferences preferences) {
    return new StringLocalSetting(preferences, "sales-summary-email");
  }

  @Provides static Preference<Boolean> provideEmailCollectionEnabled(RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean(EMAIL_COLLECTION_ENABLED, false);
  }

  @Provides static Preference<Boolean> provideLoyaltyScreensEnabled(RxSharedPreferences rxPrefs) {
    // Unlike the other toggles, loyalty screens read as enabled while the key has never been
    // written.
    return rxPrefs.getBoolean(LOYALTY_SCREENS_ENABLED, true);
  }

  @Provides static Preference<Boolean> provideShowNonQualifyingLoyaltyEvents(
      RxSharedPreferences rxPrefs) {
    return rxPrefs.getBoolean(SHOW_NON_QUALIFYING_LOYALTY_EVENTS, false);
  }

  @Provides static Preference<Long> provideLoyaltyScreenTimeout(RxSharedPreferences rxPrefs) {
    return rxPrefs.getLong(LOYALTY_SCREEN_TIMEOUT, 60L);
  }

  // Public, unlike its neighbours; the TypeToken keeps the Map's key and value types so Gson can
  // restore a CacheEntry under each string key.
  @Provides
  public static LocalSetting<Map<String, TenderStatusCache.CacheEntry>> provideTenderTipCacheSetting(
      SharedPreferences preferences, Gson gson) {
    return GsonLocalSetting.forType(preferences, TIP_CACHE, gson,
        new TypeToken<Map<String, TenderStatusCache.CacheEntry>>() {}.getType());
  }

  @Provides static LocalSetting<DismissedNotifications> provideNotificationsDismissed(
      SharedPreferences preferences, Gson gson) {
    return GsonLocalSetting.forClass(preferences, "dismissed-notifications", gson, DismissedNotifications.class);
  }

  // Nested module that re-exposes the dismissed-notifications binding by calling the outer static
  // method, so either module yields the same kind of setting on the same key.
  @dagger.Module public abstract static class Prod {
    @Provides static LocalSetting<DismissedNotifications> provideNotificationsDismissed(
        SharedPreferences preferences, Gson gson) {
      return LoggedInSettingsModule.provideNotificationsDismissed(preferences, gson);
    }
  }

  // Builds the per-user SharedPreferences from the application and user id by delegating to the
  // included preference module.
  @Provides static SharedPreferences provideUserPreferences(Application app, String userId) {
    return LoggedInSettingsPreferenceModule.provideUserPreferences(app, userId);
  }

  // Wraps the same SharedPreferences, so a Preference and a LocalSetting using one key see one
  // stored value.
  @Provides static RxSharedPreferences provideRx2UserPreferences(SharedPreferences preferences) {
    return LoggedInSettingsPreferenceModule.provideRx2UserPreferences(preferences);
  }

  // A second wrapper, from the other rx preferences package, created directly over the same
  // SharedPreferences for consumers of that API.
  @Provides static com.f2prateek.rx.preferences.RxSharedPreferences provideRxUserPreferences(
      SharedPreferences preferences) {
    return com.f2prateek.rx.preferences.RxSharedPreferences.create(preferences);
  }

  // Both switch-employees bindings come from SwitchEmployeesSettingsModule; this module only
  // forwards its arguments.
  @Provides static StringSetLocalSetting provideSwitchEmployeesSetting(
      SharedPreferences preferences, Gson gson) {
    return SwitchEmployeesSettingsModule.provideSwitchEmployeesSetting(preferences, gson);
  }

  @Provides static LocalSetting<SwitchEmployeesTooltipEnabled> provideSwitchEmployeesTooltipStatus(
      SharedPreferences preferences) {
    return SwitchEmployeesSettingsModule.provideSwitchEmployeesTooltipStatus(preferences);
  }
}
