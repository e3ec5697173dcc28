/*
 * Decides whether each Features.Feature is on for the signed-in account by running a per-feature
 * predicate against an AccountStatusResponse. The constructor fills a map from feature to
 * predicate. Most predicates reach into a group of the response's features through a helper that
 * substitutes a default-populated message when that group is absent. Some predicates also combine
 * the server value with the device vertical, the Android API level, the tablet flag or an injected
 * boolean. Callers can query synchronously, against whatever response the Provider returns now, or
 * reactively, through a stream that starts with that response and then follows the
 * AccountStatusProvider. Every lookup applies the feature's device-type rule before the predicate,
 * and a feature with no predicate reads as off.
 */
package com.squareup.settings.server;

import com.squareup.accountstatus.AccountStatusProvider;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.Cardreaders;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.util.Device;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.X2Build;

import dagger.Lazy;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.Wire;
import shadow.com.squareup.wired.PopulatesDefaults;

import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.LOLLIPOP;
import static android.os.Build.VERSION_CODES.N;
import static com.squareup.settings.server.Features.Feature.*;

/**
 * Provides enabled state for {@link Feature features}.
 *
 * <p>Populated with a map of feature->flag that translates
 * {@link Features features} to "feature flags" on the {@link AccountStatusResponse}.
 *
 * <p>Flags are registered by calling
 * {@link FeatureFlagFeatures#registerFeatureFlag(Feature feature, FeatureFlag flag)}.
 * This will throw an {@link IllegalArgumentException} if the feature has been registered before.
 *
 * <pre><code>
 *    registerFeatureFlag(FEATURE, response -> response.features.feature_name);
 * </code></pre>
 */
public class FeatureFlagFeatures implements Features {
  /**
   * Supplies the current response on demand. It is read again on every synchronous isEnabled call.
   * It is also read once, when featureEnabled is called, to seed that stream.
   */
  private final Provider<AccountStatusResponse> accountStatusProvider;
  /**
   * Kept lazy so the AccountStatusProvider is only obtained when featureEnabled builds a stream.
   * Synchronous lookups never touch it.
   */
  private final Lazy<AccountStatusProvider> lazyAccountStatus;
  /**
   * Read from the Device once in the constructor, so this instance never sees a later change in
   * the device's answer. It feeds the device-type gate in the private isEnabled and is also read
   * directly by the SALES_SUMMARY_CHARTS predicate.
   */
  private final boolean isTablet;

  /**
   * Written only by registerFeatureFlag while the constructor runs, and only read afterwards. Keys
   * are unique because a second registration for the same feature throws. A plain HashMap suffices
   * as long as nothing writes to it after construction.
   */
  private final Map<Feature, FeatureFlag> featureFlags = new HashMap<>();

  /**
   * Private, so instances are built through Factory.create. The registered lambdas capture the
   * vertical and emailSupportLedgerEnabled, which fixes their values for the life of the instance.
   * The response, by contrast, is supplied fresh on each lookup.
   */
  private FeatureFlagFeatures(
      Provider<AccountStatusResponse> accountStatusProvider,
      Lazy<AccountStatusProvider> lazyAccountStatus,
      Device device,
      boolean emailSupportLedgerEnabled,
      FeatureServiceVertical vertical
  ) {
    this.accountStatusProvider = accountStatusProvider;
    this.lazyAccountStatus = lazyAccountStatus;
    this.isTablet = device.isTablet();

    // Each registration stores a lambda without running it. The lambda runs on every lookup
    // against whichever response is passed in, so no response value is cached here. A feature
    // repeated anywhere in this list makes construction throw IllegalArgumentException, so check
    // that a feature is not already present before adding it.
    registerFeatureFlag(ACCEPT_THIRD_PARTY_GIFT_CARDS,
        r -> r.features.accept_third_party_gift_cards);
    // terminal(r) returns a default-populated Terminal when the response has no terminal group.
    // The three account-freeze features read separate fields, so each can be on or off
    // independently of the others.
    registerFeatureFlag(ACCOUNT_FREEZE,
        r -> terminal(r).app_can_show_account_freeze);
    registerFeatureFlag(ACCOUNT_FREEZE_BANNER,
        r -> terminal(r).app_can_show_account_freeze_banner);
    registerFeatureFlag(ACCOUNT_FREEZE_NOTIFICATIONS,
        r -> terminal(r).app_can_show_account_freeze_notifications);
    // The retailer group gets the same null substitution as every other group helper, so a
    // response without retailer settings yields the default field value here.
    registerFeatureFlag(ADJUST_INVENTORY_AFTER_ORDER_CANCELATION,
        r -> retailer(r).adjust_inventory_after_order_cancellation);
    registerFeatureFlag(ALWAYS_SHOW_ITEMIZED_CART,
        r -> paymentflow(r).always_show_itemized_cart
    );
    // Flags read straight from r.features get no group-level substitution. They read the field of
    // the top-level features message directly, not a sub-message through defaultIfNull.
    registerFeatureFlag(AUTO_CAPTURE, r -> r.features.auto_capture_payments);
    // This feature flag allows the app to enable availability overrides.
    registerFeatureFlag(AVAILABILITY_OVERRIDE, r -> appointments(r).availability_override);
    // When the response has no bizbank group, bizbank(r) builds a default-populated Bizbank.
    // BIZBANK_BALANCE_APPLET then takes the default value of balance_applet_master_switch instead
    // of dereferencing a null group.
    registerFeatureFlag(BIZBANK_BALANCE_APPLET, r -> bizbank(r).balance_applet_master_switch);
    registerFeatureFlag(BIZBANK_CAN_MANAGE_SQUARE_CARD,
        r -> bizbank(r).can_manage_square_card_master_switch);
    registerFeatureFlag(BIZBANK_STORED_BALANCE, r -> bizbank(r).use_balance_applet);
    registerFeatureFlag(BIZBANK_CARD_FREEZE_TOGGLE,
        r -> bizbank(r).show_active_card_freeze_toggle);
    registerFeatureFlag(BIZBANK_GOOGLE_PAY,
        r -> bizbank(r).show_add_to_wallet);
    registerFeatureFlag(BIZBANK_ACTIVATION_BILLING,
        r -> bizbank(r).show_card_activation_billing_address);
    registerFeatureFlag(BIZBANK_STAMPS_CUSTOMIZATION,
        r -> bizbank(r).show_server_stamps_for_card_customization);
    registerFeatureFlag(BIZBANK_SQUARE_CARD_UPSELL_IN_DEPOSITS,
        r -> bizbank(r).show_square_card_upsell_in_deposits);
    registerFeatureFlag(BIZBANK_SQUARE_CARD_UPSELL_IN_INSTANT_DEPOSITS,
        r -> bizbank(r).show_square_card_upsell_in_instant_deposits);
    registerFeatureFlag(BIZBANK_COLLECT_MOBILE_PHONE,
        r -> bizbank(r).collect_mobile_number_after_card_ordering_flow);
    registerFeatureFlag(BIZBANK_SHOW_UNIFIED_ACTIVITY,
        r -> bizbank(r).show_unified_activity);
    registerFeatureFlag(BIZBANK_SQUARE_CARD_SHOW_RESET_PIN,
        r -> bizbank(r).view_dashboard_reset_pin);
    registerFeatureFlag(BANK_ACCOUNT,
        r -> deposits(r).view_bank_account);
    // The server field is ANDed with the negated X2Rst check. With bank_link_post_signup true and
    // an X2Rst vertical, the result is false. On any other vertical the server value passes
    // through unchanged, and BANK_LINK_IN_APP below follows the same rule.
    registerFeatureFlag(BANK_LINK_POST_SIGNUP,
        r -> deposits(r).bank_link_post_signup && !vertical.isX2Rst());
    registerFeatureFlag(BANK_LINK_IN_APP,
        r -> deposits(r).bank_link_in_app && !vertical.isX2Rst());
    registerFeatureFlag(BANK_LINKING_WITH_TWO_ACCOUNTS,
        r -> deposits(r).bank_linking_with_two_accounts);
    registerFeatureFlag(BANK_RESEND_EMAIL, r -> deposits(r).bank_resend_email);
    // The API-level check comes first and short-circuits. Below Lollipop the feature is off, and
    // use_android_barcode_scanning is never read.
    registerFeatureFlag(BARCODE_SCANNERS,
        r -> SDK_INT >= LOLLIPOP && r.features.use_android_barcode_scanning);
    // Ties the server field to the X2 vertical. On any other vertical the result is false whatever
    // the response says.
    registerFeatureFlag(BRAN_CART_SCROLL_LOGGING,
        r -> squaredevice(r).bran_cart_scroll_logging && vertical.isX2());
    // This field also gates BRAN_DISPLAY_CART_MONITOR_WORKFLOW below. Turning bran_display_api_x2
    // off on the server therefore switches off both features at once.
    registerFeatureFlag(BRAN_DISPLAY_API,
        r -> squaredevice(r).bran_display_api_x2 && vertical.isX2());
    // Requires the display API field, the cart monitor workflow field and the X2 vertical
    // together. For example, if the workflow field is true but bran_display_api_x2 is false, the
    // result is false.
    registerFeatureFlag(BRAN_DISPLAY_CART_MONITOR_WORKFLOW,
        r -> squaredevice(r).bran_display_api_x2 && squaredevice(r).bran_display_cart_monitor_workflow_x2 && vertical.isX2());
    registerFeatureFlag(BRAN_MULTIPLE_IMAGES,
        r -> squaredevice(r).bran_multiple_images && vertical.isX2());
    registerFeatureFlag(USE_BRAN_PAYMENT_PROMPT_VARIATIONS_EXPERIMENT,
        r -> squaredevice(r).use_bran_payment_prompt_variations_experiment && vertical.isX2());
    // Requires API level N or above as well as the server field. The API check runs first, so on
    // older levels the regex group is never built.
    registerFeatureFlag(BUNDLE_LOGGING,
        r -> SDK_INT >= N && regex(r).bundle_logging);
    // Only T2 verticals can see this flag as on. Elsewhere it is false regardless of
    // buyer_checkout_display_transaction_type.
    registerFeatureFlag(BUYER_CHECKOUT_DISPLAY_TRANSACTION_TYPE,
        r -> regex(r).buyer_checkout_display_transaction_type && vertical.isT2());
    registerFeatureFlag(CAN_ALLOW_SWIPE_FOR_CHIP_CARDS,
        r -> r.features.can_allow_swipe_for_chip_cards_android);
    registerFeatureFlag(CAN_ALWAYS_SKIP_SIGNATURE,
        r -> paymentflow(r).can_always_skip_signatures);
    registerFeatureFlag(CAN_ENABLE_TIPPING,
        r -> r.features.can_enable_tipping);
    registerFeatureFlag(CAN_PAUSE_NIGHTLY_DEPOSIT,
        r -> deposits(r).can_pause_nightly_deposit);
    registerFeatureFlag(CAN_ORDER_R12, r -> terminal(r).app_can_order_r12);
    registerFeatureFlag(CAN_ORDER_R4, r -> terminal(r).app_can_order_r4);
    registerFeatureFlag(CAN_PRINT_SINGLE_TICKET_PER_ITEM,
        r -> regex(r).can_print_single_ticket_per_item);
    registerFeatureFlag(CAN_SPLIT_EMONEY,
        r -> paymentflow(r).can_split_emoney);
    // Both payroll fields must be true. If either is false, the upsell is off.
    registerFeatureFlag(CAN_SEE_PAYROLL_UPSELL,
        resp -> resp.features.see_payroll_register_learn_more_android
            && resp.features.see_payroll_register_feature_tour);
    registerFeatureFlag(CAN_SMALL_RED_SEARCH,
        r -> retailer(r).can_small_red_search);
    registerFeatureFlag(CAN_SHOW_ORDER_READER_MENU, r -> terminal(r).app_can_show_order_reader_menu);
    registerFeatureFlag(CAN_SHOW_SMS_MARKETING, r -> marketing(r).enable_sms_pilot);
    // The only predicate in this list that checks r.features for null; a missing features message
    // gives false. When the field itself is null, Wire.get returns the declared
    // DEFAULT_CAN_USE_ANDROID_ECR, so the result never depends on unboxing a null.
    registerFeatureFlag(CAN_USE_ANDROID_ECR,
        r -> r.features != null
            && Wire.get(r.features.can_use_android_ecr,
                              FlagsAndPermissions.DEFAULT_CAN_USE_ANDROID_ECR));
    registerFeatureFlag(CAN_USE_BUYER_LANGUAGE_SELECTION,
        r -> paymentflow(r).can_use_buyer_language_selection);
    registerFeatureFlag(CAN_USE_CASH_QR_CODES,
        r -> paymentflow(r).can_use_cash_qr_codes);
    registerFeatureFlag(CAN_USE_INSTALLMENTS,
        r -> paymentflow(r).can_use_installments);
    registerFeatureFlag(CAN_USE_TENDER_IN_EDIT_REFACTOR,
        r -> paymentflow(r).can_use_tender_in_edit_refactor);
    registerFeatureFlag(CAN_USE_SCALES, r -> pos(r).can_use_scales);
    registerFeatureFlag(CAN_USE_BLE_SCALES, r -> pos(r).can_use_ble_scales);
    // The capital group helper defaults a missing group, so accounts whose response has no capital
    // settings get the default can_manage_flex_offer_in_pos_android value.
    registerFeatureFlag(CAPITAL_CAN_MANAGE_FLEX_OFFER,
        r -> capital(r).can_manage_flex_offer_in_pos_android);
    registerFeatureFlag(CARD_NOT_PRESENT_SIGN,
        r -> paymentflow(r).allow_cnp_signatures);
    registerFeatureFlag(CARD_ON_FILE_DIP_CRM,
        r -> terminal(r).dip_card_for_customer_cof);
    registerFeatureFlag(CARD_ON_FILE_DIP_CRM_X2,
        r -> terminal(r).app_x2_dip_card_for_customer_cof);
    registerFeatureFlag(CARD_ON_FILE_DIP_POST_PAYMENT,
        resp -> terminal(resp).app_dip_cof_post_payment);
    registerFeatureFlag(FIRST_PAYMENT_TUTORIAL_V2,
        r -> terminal(r).app_first_payment_tutorial_v2);
    registerFeatureFlag(CARD_ON_FILE_SIGN,
        r -> paymentflow(r).allow_cof_signatures);
    registerFeatureFlag(CONDITIONAL_TAXES, r -> r.features.use_conditional_taxes);
    registerFeatureFlag(COLLECT_CNP_POSTAL_CODE, r -> terminal(r).app_collect_cnp_postal_code);
    registerFeatureFlag(COLLECT_COF_POSTAL_CODE, r -> terminal(r).app_collect_cof_postal_code);
    // Both tip-before-authorization features are forced off on the X2 vertical, whatever the
    // server sends. On every other vertical the matching r.features field decides alone.
    registerFeatureFlag(COLLECT_TIP_BEFORE_AUTH_PREFERRED,
        r -> r.features.collect_tip_before_authorization_preferred && !vertical.isX2());
    registerFeatureFlag(COLLECT_TIP_BEFORE_AUTH_REQUIRED,
        r -> r.features.collect_tip_before_authorization_required && !vertical.isX2());
    // Needs the app_connected_terminal field and the T2 vertical. TERMINAL_API_SPM further down
    // applies the same T2 requirement to its own field.
    registerFeatureFlag(TERMINAL_API, r -> terminal(r).app_connected_terminal && vertical.isT2());
    registerFeatureFlag(COUNTRY_PREFERS_CONTACTLESS_CARDS,
        r -> r.features.country_prefers_contactless_cards);
    registerFeatureFlag(COUNTRY_PREFERS_NO_CONTACTLESS_CARDS,
        r -> r.features.country_prefers_no_contactless_cards);
    registerFeatureFlag(COUNTRY_PREFERS_EMV,
        r -> r.features.country_prefers_emv);
    // An OR of two fields, so this feature is on whenever use_new_groups_and_filtering is true.
    // That field also drives CRM_GROUPS_AND_FILTERS, so adhoc filters follow that flag as well as
    // their own field.
    registerFeatureFlag(CRM_ADHOC_FILTERS,
        r -> crm(r).use_adhoc_filters || crm(r).use_new_groups_and_filtering);
    registerFeatureFlag(CRM_ALLOWS_COUPONS_IN_DIRECT_MESSAGE,
        r -> crm(r).allows_coupons_in_direct_message);
    registerFeatureFlag(CRM_BUYER_EMAIL_COLLECTION,
        r -> crm(r).buyer_email_collection);
    registerFeatureFlag(CRM_CAN_CONFIGURE_PROFILES_ANDROID,
        r -> crm(r).can_configure_profiles_android);
    registerFeatureFlag(CRM_CUSTOM_ATTRIBUTES,
        r -> r.features.use_crm_custom_attributes);
    registerFeatureFlag(CRM_DELETE_GROUPS,
        r -> crm(r).can_delete_groups);
    registerFeatureFlag(CRM_GROUPS_AND_FILTERS,
        r -> crm(r).use_new_groups_and_filtering);
    registerFeatureFlag(CRM_LOCATION_FILTER,
        r -> crm(r).use_filter_location);
    registerFeatureFlag(CRM_MERGE_CONTACTS,
        r -> crm(r).merge_in_register);
    registerFeatureFlag(CRM_MANUAL_GROUP_FILTER,
        r -> crm(r).use_filter_manual_group);
    registerFeatureFlag(CRM_MESSAGING,
        r -> r.features.use_crm_messaging);
    registerFeatureFlag(CRM_NOTES,
        r -> r.features.use_crm_notes);
    registerFeatureFlag(CRM_REMINDERS,
        r -> crm(r).use_reminders);
    registerFeatureFlag(CRM_VISIT_FREQUENCY_FILTER,
        r -> crm(r).use_filter_visit_frequency);
    registerFeatureFlag(CRM_REORDER_DEFAULT_PROFILE_FIELDS,
        r -> crm(r).use_custom_attributes_extra_default_fields);
    registerFeatureFlag(CRM_MANAGE_LOYALTY_IN_DIRECTORY,
        r -> crm(r).manage_loyalty_in_directory);
    registerFeatureFlag(CRM_DISABLE_BUYER_PROFILE,
        r -> crm(r).disable_buyer_profile);
    registerFeatureFlag(CUSTOMER_MANAGEMENT_MOBILE,
        r -> r.features.use_customer_list_in_android_mobile);
    registerFeatureFlag(CUSTOMER_MANAGEMENT_TABLET,
        r -> r.features.use_customer_list_in_android);
    registerFeatureFlag(CUSTOMERS_ACTIVITY_LIST,
        r -> r.features.use_customer_list_activity_list_in_android);
    registerFeatureFlag(CUSTOMERS_APPLET_MOBILE,
        r -> r.features.use_customer_list_applet_in_android_mobile);
    registerFeatureFlag(CUSTOMERS_APPLET_TABLET,
        r -> r.features.use_customer_list_applet_in_android);
    registerFeatureFlag(CUSTOMER_INVOICE_LINKING,
        r -> invoices(r).customer_invoice_linking_mobile);
    registerFeatureFlag(DEPOSIT_SETTINGS,
        r -> deposits(r).use_deposit_settings);
    registerFeatureFlag(DEPOSITS_REPORT,
        r -> deposits(r).use_deposits_report);
    registerFeatureFlag(DEPOSITS_REPORT_DETAIL,
        r -> deposits(r).use_deposits_report_detail);
    registerFeatureFlag(DEPOSITS_REPORT_CARD_PAYMENTS,
        r -> deposits(r).use_deposits_report_card_payments);
    registerFeatureFlag(DEPOSITS_ALLOW_ADD_MONEY,
        r -> deposits(r).allow_add_money);
    registerFeatureFlag(DEPOSITS_SHOW_NAME_CHANGE_MODAL,
        r -> deposits(r).show_balance_applet_rename_modal);
    registerFeatureFlag(DEVICE_SETTINGS,
        r -> r.features.uses_device_profile);
    registerFeatureFlag(DIAGNOSTIC_DATA_REPORTER_2_FINGER_BUG_REPORTS,
        r -> squaredevice(r).diagnostic_data_reporter_2_finger_bug_reports);
    registerFeatureFlag(DO_NOT_USE_TASK_QUEUE_FOR_PAYMENTS,
        r -> paymentflow(r).do_not_user_task_queue_for_payments_android);
    registerFeatureFlag(DINING_OPTIONS,
        r -> r.features.use_dining_options);
    registerFeatureFlag(DISABLE_ITEM_EDITING,
        r -> r.features.disable_item_editing);
    // cardreaders(r) reads the top-level Cardreaders type held in features. A missing group is
    // defaulted the same way as the FlagsAndPermissions groups.
    registerFeatureFlag(DISABLE_MAGSTRIPE_PROCESSING,
        r -> cardreaders(r).disable_magstripe_processing);
    registerFeatureFlag(DISALLOW_ITEMSFE_INVENTORY_API,
        r -> catalog(r).should_disallow_itemsfe_inventory_api);
    // The discount group is defaulted when absent, so allow_stacking_coupons_of_same_discount then
    // takes its declared default.
    registerFeatureFlag(DISCOUNT_APPLY_MULTIPLE_COUPONS,
        r -> discount(r).allow_stacking_coupons_of_same_discount);
    registerFeatureFlag(DISMISS_REFERRAL_BADGE,
        r -> appointments(r).dismiss_referrals);
    registerFeatureFlag(DISMISS_TUTORIAL_BADGES,
        r -> appointments(r).dismiss_tutorials);
    registerFeatureFlag(DISPLAY_LEARN_MORE_R4,
        r -> r.features.display_learn_more_r4);
    // This feature flag allows the app to enable short uuids in API calls.
    registerFeatureFlag(APPOINTMENTS_USE_SHORT_IDS,
        r -> appointments(r).supports_shorter_uuids);

    // This feature flag allows paginated syncing for appointments data during the initial
    // bootstrap process and subsequent syncing on Android.
    registerFeatureFlag(APPOINTMENTS_USE_PAGINATED_SYNCING,
        r -> appointments(r).android_supports_pagination);

    // Allows the server to switch the display of modifiers on android between
    // "ItemOption#name" and default "Option#name" in the client
    registerFeatureFlag(DISPLAY_MODIFIER_INSTEAD_OF_OPTION,
        r -> catalog(r).display_modifier_instead_of_option);
    registerFeatureFlag(DISPUTES,
        r -> terminal(r).app_can_show_disputes);
    registerFeatureFlag(DUPLICATE_SKU_ON_ITEMS_APPLET,
        r -> catalog(r).duplicate_sku_items_applet);
    registerFeatureFlag(ELIGIBLE_FOR_SQUARE_CARD_PROCESSING,
        r -> r.features.eligible_for_square_card_processing);
    registerFeatureFlag(ELIGIBLE_FOR_THIRD_PARTY_CARD_PROCESSING,
        r -> r.features.eligible_for_third_party_card_processing);
    registerFeatureFlag(ENABLE_BUY_LINKS_SILENT_AUTH,
        r -> ecom(r).enable_buy_links_silent_auth);
    registerFeatureFlag(ENABLE_PAY_LINKS_ON_CHECKOUT,
        resp -> ecom(resp).enable_pay_links_on_checkout);
    registerFeatureFlag(ESTIMATE_DEFAULTS_MOBILE,
        r -> invoices(r).estimate_defaults_mobile);
    registerFeatureFlag(ENABLE_RATE_BASED_SERVICES,
        r -> appointments(r).enable_rate_based_services);
    registerFeatureFlag(ENABLE_SERVICES_CATALOG_INTEGRATION,
        r -> appointments(r).enable_services_catalog_integration);
    registerFeatureFlag(ENHANCED_TRANSACTION_SEARCH,
            r -> regex(r).enhanced_transaction_search_android);
    registerFeatureFlag(HIDE_MODIFIERS_ON_RECEIPTS,
        r -> r.features.hide_modifiers_on_receipts_in_android);
    // An OR with the injected boolean. When emailSupportLedgerEnabled is true, this predicate
    // returns true for every response. Only when it is false does email_transaction_ledger decide.
    registerFeatureFlag(EMAIL_SUPPORT_LEDGER,
        r -> emailSupportLedgerEnabled || r.features.email_transaction_ledger);
    registerFeatureFlag(EMONEY,
        r -> paymentflow(r).emoney);
    registerFeatureFlag(EMONEY_SPEED_TEST,
        r -> cardreaders(r).enable_emoney_speedtest);
    registerFeatureFlag(EMPLOYEE_MANAGEMENT,
        r -> r.features.use_android_employee_management);
    registerFeatureFlag(ENFORCE_LOCATION_FIX,
        r -> r.features.use_enforce_location_fix);
    registerFeatureFlag(FAST_CHECKOUT,
        r -> r.features.can_skip_receipt_screen);
    // A block-bodied lambda. It evaluates exactly as the expression form used elsewhere would,
    // reading use_feature_tour_x2 from the regex group with no vertical check.
    registerFeatureFlag(FEATURE_TOUR_X2,
        r -> {
          return regex(r).use_feature_tour_x2;
        });
    // isOwner runs first. For any login_type other than "owner", including null, the terminal
    // group is never built and the result is false. For an owner, can_show_fees decides.
    registerFeatureFlag(FEE_TRANSPARENCY,
        r -> isOwner(r.features) && terminal(r).can_show_fees);
    registerFeatureFlag(FEE_TRANSPARENCY_CNP,
        r -> terminal(r).app_can_show_cnp_fees);
    // The tutorial is forced off on X2. FEE_TRANSPARENCY and FEE_TRANSPARENCY_CNP carry no
    // vertical condition of their own.
    registerFeatureFlag(FEE_TRANSPARENCY_TUTORIAL,
        r -> terminal(r).app_fee_tutorial && !vertical.isX2());
    registerFeatureFlag(USE_FILE_SIZE_ANALYTICS,
        r -> squaredevice(r).use_file_size_analytics);
    // Gated to T2 as well as the server field. Other verticals see false.
    registerFeatureFlag(FIRMWARE_UPDATE_JAIL_T2,
        r -> regex(r).firmware_update_jail_t2 && vertical.isT2());
    registerFeatureFlag(FIXED_PRICE_SERVICE_PRICE_EDITING,
        r -> appointments(r).fixed_price_service_itemization_price_override);
    registerFeatureFlag(FORCED_OFFLINE_MODE,
        r -> pos(r).can_use_forced_offline_mode);
    // Allows refunding non-3rd party gift cards to any gift card.
    registerFeatureFlag(GIFT_CARDS_REFUNDS,
        r -> r.gift_cards.refund_to_any_gift_card);
    registerFeatureFlag(GIFT_CARDS_THIRD_PARTY_IME,
        r -> giftcard(r).android_third_party_gc_ime);
    registerFeatureFlag(GIFT_CARDS_SHOW_PLASTIC_GIFT_CARDS,
            r -> giftcard(r).show_plastic_gift_cards);
    registerFeatureFlag(GIFT_CARDS_THIRD_PARTY_REFACTOR,
        r -> giftcard(r).android_third_party_gc_support);
    registerFeatureFlag(EGIFT_CARD_IN_POS,
        r -> giftcard(r).sell_egift_on_pos);
    registerFeatureFlag(EGIFT_CARD_SETTINGS_IN_POS,
        r -> giftcard(r).configure_egift_on_pos);
    // The base secure-touch feature is T2-only. The two mode features below carry no vertical
    // check of their own. Accessibility mode still requires the base hardware_secure_touch field,
    // while high contrast mode reads only its own field.
    registerFeatureFlag(HARDWARE_SECURE_TOUCH, r -> regex(r).hardware_secure_touch
        && vertical.isT2());
    registerFeatureFlag(HARDWARE_SECURE_TOUCH_ACCESSIBILITY_MODE,
        r -> regex(r).hardware_secure_touch && regex(r).hardware_secure_touch_accessibility_mode);
    registerFeatureFlag(HARDWARE_SECURE_TOUCH_HIGH_CONTRAST_MODE,
        r -> regex(r).hardware_secure_touch_high_contrast_mode);
    registerFeatureFlag(USE_ACCESSIBLE_PIN_TUTORIAL,
        r -> squaredevice(r).use_accessible_pin_tutorial);
    registerFeatureFlag(HAS_BAZAAR_ONLINE_STORE,
        r -> r.features.has_bazaar_online_store);
    registerFeatureFlag(HELP_APPLET_JEDI,
        r -> regex(r).use_jedi_help_applet);
    registerFeatureFlag(HELP_APPLET_JEDI_T2,
        r -> regex(r).use_jedi_help_applet_t2);
    registerFeatureFlag(HELP_APPLET_JEDI_X2,
            r -> regex(r).use_jedi_help_applet_x2);
    registerFeatureFlag(HELP_APPLET_SUPPORT_MESSAGING,
        r -> support(r).can_display_support_messaging);
    registerFeatureFlag(HELP_APPLET_SUPPORT_MESSAGING_TABLET,
        r -> support(r).can_display_support_messaging_android_tablet);
    registerFeatureFlag(HIDE_ANNOUNCEMENTS_SECTION,
        r -> support(r).hide_announcements_section);
    registerFeatureFlag(HIDE_TIPS,
        r -> reports(r).hide_tips);
    registerFeatureFlag(INSTANT_DEPOSITS,
        r -> deposits(r).use_instant_deposit);
    registerFeatureFlag(INSTANT_DEPOSIT_REQUIRES_LINKED_CARD,
        r -> deposits(r).instant_deposit_requires_linked_card);
    registerFeatureFlag(INTERCEPT_MAGSWIPE_EVENTS_DURING_PRINTING_T2,
        r -> regex(r).intercept_magswipe_events_during_printing_t2);
    registerFeatureFlag(INVENTORY_PLUS,
        r -> r.features.use_inventory_plus);
    registerFeatureFlag(INVOICE_APP_BANNER, r -> invoices(r).invoice_app_banner);
    registerFeatureFlag(INVOICES_ALLOW_PDF_ATTACHMENTS,
        r -> invoices(r).allow_pdf_attachments);
    registerFeatureFlag(INVOICES_ANALYTICS,
        r -> invoices(r).mobile_analytics_android);
    registerFeatureFlag(INVOICES_APP_ONBOARDING_FLOW,
        r -> invoices(r).ipos_onboarding_merchant_customization);
    registerFeatureFlag(INVOICES_APPLET,
        r -> r.features.use_invoice_applet_in_android);
    registerFeatureFlag(INVOICES_APPLET_PAYMENT,
        r -> r.features.allow_payment_for_invoice_android);
    registerFeatureFlag(INVOICES_ARCHIVE,
        r -> invoices(r).allow_archive);
    registerFeatureFlag(INVOICES_AUTOMATIC_PAYMENTS,
        r -> invoices(r).automatic_payment_mobile);
    registerFeatureFlag(INVOICES_AUTOMATIC_REMINDERS,
        r -> invoices(r).automatic_reminders_mobile);
    registerFeatureFlag(INVOICES_COF,
        r -> invoices(r).invoice_cof_mobile);
    registerFeatureFlag(INVOICES_CUSTOM_REMINDER_MESSAGE,
        r -> invoices(r).custom_send_reminder_message_mobile);
    registerFeatureFlag(INVOICES_DOWNLOAD_INVOICE,
        resp -> invoices(resp).download_invoice);
    registerFeatureFlag(INVOICES_EDIT_FLOW_V2,
        r -> invoices(r).edit_flow_v2);
    registerFeatureFlag(INVOICES_EDIT_FLOW_V2_WIDGETS,
        r -> invoices(r).creation_flow_v2_widgets);
    registerFeatureFlag(INVOICES_EVENT_TIMELINE,
        r -> invoices(r).invoice_event_history_android);
    // Off on both X2 and T2 verticals. Only other verticals use the file_attachment_android value.
    registerFeatureFlag(INVOICES_FILE_ATTACHMENTS,
        r -> invoices(r).file_attachment_android && !vertical.isX2() && !vertical.isT2());
    registerFeatureFlag(INVOICES_HOME_TAB,
        r -> invoices(r).home_tab);
    registerFeatureFlag(INVOICES_PAYMENT_SCHEDULE,
        r -> invoices(r).payment_schedule);
    registerFeatureFlag(INVOICES_PARTIALLY_PAY,
        r -> invoices(r).partially_pay_invoice);
    registerFeatureFlag(INVOICES_RECURRING,
        r -> invoices(r).recurring_mobile);
    registerFeatureFlag(INVOICES_RECURRING_CANCEL_NEXT,
        r -> invoices(r).recurring_cancel_next);
    registerFeatureFlag(INVOICES_PREVIEW,
        r -> invoices(r).invoice_preview_android);
    registerFeatureFlag(INVOICES_RECORD_PAYMENT,
        r -> invoices(r).record_payment);
    registerFeatureFlag(INVOICES_ESTIMATES_FILE_ATTACHMENTS,
        r -> invoices(r).estimates_file_attachments);
    registerFeatureFlag(INVOICES_RATING_PROMPT,
        r -> invoices(r).ipos_rating_prompt);
    registerFeatureFlag(INVOICES_TIMELINE_CTA_LINKING,
        r -> invoices(r).timeline_cta_linking);
    registerFeatureFlag(INVOICES_VISIBLE_PUSH,
        r -> invoices(r).visible_push);
    registerFeatureFlag(INVOICES_SHOW_PAYMENT_SCHEDULE_REMINDERS,
        r -> invoices(r).payment_schedule_reminders);
    registerFeatureFlag(INVOICES_WITH_DISCOUNTS,
        r -> r.features.use_mobile_invoices_with_discounts);
    registerFeatureFlag(INVOICES_WITH_MODIFIERS,
        r -> r.features.use_mobile_invoices_with_modifiers);
    registerFeatureFlag(IPOS_NO_IDV_EXPERIMENT_ROLLOUT,
        r -> invoices(r).no_idv_experiment_rollout);
    registerFeatureFlag(ITEM_OPTION_EDIT,
        r -> catalog(r).item_options_edit);
    registerFeatureFlag(LIBRARY_LIST_SHOW_SERVICES,
        r -> items(r).library_list_show_services);
    registerFeatureFlag(LIMIT_VARIATIONS_PER_ITEM, r -> catalog(r).limit_variations_per_item);
    registerFeatureFlag(LOYALTY_ADJUST_POINTS_SMS,
        r -> loyalty(r).loyalty_sms);
    registerFeatureFlag(LOYALTY_ALPHANUMERIC_COUPONS,
        r -> loyalty(r).alphanumeric_coupons);
    registerFeatureFlag(LOYALTY_CAN_ADJUST_POINTS_NEGATIVE,
        r -> loyalty(r).can_support_negative_balances);
    registerFeatureFlag(LOYALTY_CASH_INTEGRATION,
        r -> loyalty(r).can_use_cash_integration);
    // Enables checkin & new checkout modal, post-buyer-checkout
    registerFeatureFlag(LOYALTY_CHECKOUT_X2,
        r -> {
          // Reads the regex group, not the loyalty group, and applies no vertical condition. The
          // block body returns the same value an expression lambda would.
          return regex(r).loyalty_checkout_x2;
        });
    registerFeatureFlag(LOYALTY_DELETE_WILL_SEND_SMS,
        r -> loyalty(r).delete_will_send_sms);
    registerFeatureFlag(LOYALTY_EXPIRE_POINTS,
        r -> loyalty(r).expire_points);
    registerFeatureFlag(LOYALTY_HANDLE_RETURN_ITEMS,
            r -> loyalty(r).should_loyalty_handle_returns);
    registerFeatureFlag(LOYALTY_ITEM_SELECTION,
        r -> loyalty(r).use_coupon_item_selection);
    registerFeatureFlag(LOYALTY_TUTORIALS_ENROLLMENT,
        r -> loyalty(r).see_enrollment_tutorial);
    // Enables checkin on buyer-facing customer refresh screen on x2
    registerFeatureFlag(LOYALTY_X2_FRONT_OF_TRANSACTION_CHECKIN,
        r -> {
          // Reads the loyalty group's x2_front_of_transaction_checkin field directly, with the
          // usual default substitution when the loyalty group is missing.
          return loyalty(r).x2_front_of_transaction_checkin;
        });
    registerFeatureFlag(LOYALTY_X2_POST_TRANSACTION_DARK_THEME,
        r -> loyalty(r).x2_post_transaction_dark_theme);
    registerFeatureFlag(MULTIPLE_WAGES,
        r -> employeejobs(r).can_use_multiple_wages);
    registerFeatureFlag(MULTIPLE_WAGES_BETA,
        r -> employeejobs(r).can_use_multiple_wages_beta);
    registerFeatureFlag(NOTIFICATION_CENTER,
        r -> pos(r).can_show_notification_center);
    registerFeatureFlag(O1_DEPRECATION_WARNING_JP,
        r -> r.features.show_o1_jp_deprecation_warning_in_app);
    registerFeatureFlag(ONBOARDING_ASK_INTENT,
        resp -> onboard(resp).ask_intent_questions);
    registerFeatureFlag(ONBOARDING_BANK,
        resp -> onboard(resp).bank_link);
    registerFeatureFlag(ONBOARDING_CHOOSE_DEFAULT_DEPOSIT_METHOD,
        resp -> onboard(resp).choose_default_deposit_method);
    registerFeatureFlag(ONBOARDING_FREE_READER,
        resp -> onboard(resp).offer_free_reader);
    // This onboarding feature reads app_can_order_r41 from the terminal group rather than the
    // onboard group its neighbours use. A missing onboard group therefore has no effect on it.
    registerFeatureFlag(ONBOARDING_QUOTA,
        resp -> terminal(resp).app_can_order_r41);
    registerFeatureFlag(ONBOARDING_REFERRAL,
        resp -> onboard(resp).referral);
    registerFeatureFlag(ONBOARDING_SERVER_DRIVEN_FLOW,
        r -> onboard(r).use_server_driven_flow);
    registerFeatureFlag(ONBOARDING_SUPPRESS_AUTO_FPT,
        resp -> onboard(resp).suppress_first_tutorial);
    // Needs the onboard field and the X2 vertical. Other verticals always get false.
    registerFeatureFlag(ONBOARDING_X2_VERTICAL_SELECTION,
        resp -> onboard(resp).x2_vertical_selection && vertical.isX2());
    registerFeatureFlag(OPEN_TICKETS_BULK_DELETE, r -> r.features.can_bulk_delete_open_tickets_android);
    registerFeatureFlag(OPEN_TICKETS_DIP_TAP_TO_CREATE,
        r -> regex(r).dip_tap_to_create_open_ticket_with_name);
    registerFeatureFlag(OPEN_TICKETS_EMPLOYEE_FILTERING,
        r -> r.features.use_employee_filtering_for_open_tickets_android);
    registerFeatureFlag(OPEN_TICKETS_MERGE,
        r -> r.features.merge_open_tickets_android);
    registerFeatureFlag(OPEN_TICKETS_MOBILE,
        r -> r.features.use_open_tickets_mobile_android);
    // Excluded on X2Rst, like the bank-linking features and PREDEFINED_TICKETS_TABLET. On other
    // verticals use_open_tickets_android decides.
    registerFeatureFlag(OPEN_TICKETS_TABLET,
        r -> r.features.use_open_tickets_android && !vertical.isX2Rst());
    registerFeatureFlag(OPEN_TICKETS_SHOW_BETA_OPT_IN,
        r -> r.features.opt_in_to_open_tickets_with_beta_ui_android);
    registerFeatureFlag(OPEN_TICKETS_SWIPE_TO_CREATE,
        r -> r.features.swipe_to_create_open_ticket_with_name);
    registerFeatureFlag(OPEN_TICKETS_TRANSFER, r -> r.features.transfer_open_tickets_android);
    // This feature flag enables the SPOS Open Tickets UI improvements.
    registerFeatureFlag(OPEN_TICKETS_V2, r -> pos(r).use_open_tickets_v2);
    registerFeatureFlag(OPT_IN_TO_STORE_AND_FORWARD_PAYMENTS,
        r -> r.features.opt_in_to_store_and_forward_payments);
    registerFeatureFlag(ORDERHUB_ALLOW_BAZAAR_ORDERS, r -> orderhub(r).allow_bazaar_orders);
    registerFeatureFlag(ORDERHUB_APPLET_ROLLOUT,
        r -> pos(r).can_use_spos_order_hub);
    registerFeatureFlag(ORDERHUB_CHECK_EMPLOYEE_PERMISSIONS,
        r -> orderhub(r).use_employee_permission);
    registerFeatureFlag(ORDERHUB_SUPPORTS_UPCOMING_ORDERS,
        r -> orderhub(r).can_support_upcoming_orders);
    registerFeatureFlag(ORDERHUB_SHOW_QUICK_ACTIONS_SETTING,
        r -> orderhub(r).can_show_quick_actions_setting);
    registerFeatureFlag(ORDER_ENTRY_LIBRARY_CREATE_NEW_ITEM,
        r -> regex(r).order_entry_library_create_new_item);
    registerFeatureFlag(ORDER_ENTRY_LIBRARY_HIDE_GIFTCARDS_REWARDS_IF_NO_ITEMS,
        r -> regex(r).order_entry_library_hide_giftcards_rewards_if_no_items);
    registerFeatureFlag(ORDER_ENTRY_LIBRARY_ITEM_SUGGESTIONS,
        r -> regex(r).order_entry_library_item_suggestions);
    registerFeatureFlag(PAPER_SIGNATURE_EMPLOYEE_FILTERING,
        r -> r.features.use_employee_filtering_for_paper_signature_android);
    registerFeatureFlag(INVOICES_PAYMENT_REQUEST_EDITING,
      r -> invoices(r).payment_request_editing);
    registerFeatureFlag(PERFORM_CATALOG_SYNC_AFTER_TRANSACTION_ON_X2,
        r -> catalog(r).x2_perform_background_sync_after_transaction);
    registerFeatureFlag(PERSISTENT_BUNDLE,
        r -> regex(r).use_persistent_bundle_android);
    registerFeatureFlag(APPOINTMENTS_BUSINESS_HOURS,
        r -> appointments(r).android_business_hours_enabled);
    registerFeatureFlag(APPOINTMENTS_STAFF_HOURS,
        r -> appointments(r).android_staff_hours_enabled);
    registerFeatureFlag(APPOINTMENTS_APPOINTMENT_LOCATION_EDIT,
        r -> appointments(r).android_appointment_location_editing_enabled);
    registerFeatureFlag(APPOINTMENTS_CONFIRMATIONS,
        r -> appointments(r).android_confirmations_enabled);
    registerFeatureFlag(APPOINTMENTS_CONFIRMATIONS_API,
        r -> appointments(r).confirmations_backend);
    registerFeatureFlag(APPOINTMENTS_CONFIRMATIONS_SQUARE_ASSISTANT_EDU_MODAL,
        r -> appointments(r).confirmations_and_square_assistant_educational_modal);
    registerFeatureFlag(SQUARE_ASSISTANT_CONVERSATIONS,
        r -> appointments(r).use_conversations_sms);
    registerFeatureFlag(APPOINTMENTS_GAP_TIME,
        r -> appointments(r).processing_time_android);
    registerFeatureFlag(PRINT_ITEMIZED_DISCOUNTS,
        r -> regex(r).print_itemized_discounts
    );
    registerFeatureFlag(PRINT_MERCHANT_LOGO_ON_RECEIPTS,
            r -> r.features.print_logo_on_paper_android
    );
    registerFeatureFlag(PRINTER_DEBUGGING,
        r -> regex(r).printer_debugging);
    registerFeatureFlag(PRINTER_DITHERING_T2,
        r -> squaredevice(r).printer_dithering_t2 && vertical.isT2());
    // Three conditions must all hold: use_rst_friendly_t2 from the restaurants group,
    // use_predefined_tickets_t2 from the regex group, and the T2 vertical. Any one false yields
    // false.
    registerFeatureFlag(PREDEFINED_TICKETS_T2, r -> restaurants(r).use_rst_friendly_t2 && regex(r).use_predefined_tickets_t2 && vertical.isT2());
    registerFeatureFlag(PREDEFINED_TICKETS_TABLET,
        r -> r.features.use_predefined_tickets_android && !vertical.isX2Rst());
    registerFeatureFlag(PREDEFINED_TICKETS_V2, r -> pos(r).use_predefined_tickets_v2);
    registerFeatureFlag(PROTECT_EDIT_TAX, r -> r.features.protect_edit_tax
    );
    registerFeatureFlag(PURGE_CATALOG_AFTER_SIGNOUT,
        r -> catalog(r).purge_catalog_after_signout);
    registerFeatureFlag(R12_EARLY_K400_POWERUP,
        r -> cardreaders(r).r12_early_k400_powerup);
    // The readerfw group helper defaults a missing group, so each reader firmware feature below
    // reads a default value in that case.
    registerFeatureFlag(READER_FW_209030_QUICKCHIP,
        r -> readerfw(r).quickchip_fw209030);
    registerFeatureFlag(READER_FW_ACCOUNT_TYPE_SELECTION,
        r -> readerfw(r).account_type_selection);
    registerFeatureFlag(READER_FW_COMMON_DEBIT_SUPPORT,
        r -> readerfw(r).common_debit_support);
    registerFeatureFlag(READER_FW_PINBLOCK_V2, r -> readerfw(r).pinblock_format_v2);
    registerFeatureFlag(READER_FW_SPOC_PRNG_SEED, r -> readerfw(r).spoc_prng_seed);
    registerFeatureFlag(READER_FW_SONIC_BRANDING, r -> readerfw(r).sonic_branding);
    registerFeatureFlag(READER_ORDER_HISTORY,
        r -> cardreaders(r).show_order_reader_status_in_app);
    // Enables buyer checkout on T2
    registerFeatureFlag(BUYER_CHECKOUT,
        r -> paymentflow(r).buyer_checkout && vertical.isT2());
    // T2-only. Any other vertical reads false even with receipts_print_disposition true.
    registerFeatureFlag(RECEIPTS_PRINT_DISPOSITION,
        r -> regex(r).receipts_print_disposition && vertical.isT2());
    registerFeatureFlag(RECEIPTS_JP_FORMAL_PRINTED_RECEIPTS,
        r -> paymentflow(r).can_use_jp_formal_printed_receipts
    );
    registerFeatureFlag(PORTRAIT_SIGNATURE, r -> paymentflow(r).portrait_signature);
    registerFeatureFlag(PREFER_SQLITE_TASKS_QUEUE, r -> paymentflow(r).prefer_sqlite_tasks_queue);
    registerFeatureFlag(PRINT_TAX_PERCENTAGE, r -> paymentflow(r).print_tax_percentage);
    // QUICK_AMOUNTS reads the payments group, not the paymentflow group used by the features just
    // above.
    registerFeatureFlag(QUICK_AMOUNTS, r -> payments(r).quick_amounts_v2);
    registerFeatureFlag(REDUCE_PRINTING_WASTE,
        r -> r.features.reduce_printing_waste_android);
    registerFeatureFlag(PAYMENT_FLOW_USE_PAYMENT_CONFIG,
        r -> paymentflow(r).android_use_payment_config);
    registerFeatureFlag(REFERRAL, r -> r.features.can_refer_friend_in_app);
    registerFeatureFlag(REFUND_TO_GIFT_CARD,
        r -> giftcard(r).refund_to_gift_card_android);
    registerFeatureFlag(REMOTELY_CLOSE_OPEN_CASH_DRAWERS,
        r -> regex(r).can_close_remote_cash_drawers_android
    );
    registerFeatureFlag(REORDER_READER_IN_APP, r -> cardreaders(r).reorder_in_app);
    registerFeatureFlag(REORDER_READER_IN_APP_EMAIL_CONFIRM, r -> cardreaders(r).reorder_in_app_email_confirm);
    // Inverted because the server sends a disable switch. disable_mobile_reports_applet_android
    // true gives false, and false gives true.
    registerFeatureFlag(REPORTS_APPLET_MOBILE,
        r -> !r.features.disable_mobile_reports_applet_android);
    registerFeatureFlag(REPORTS_SEE_MEASUREMENT_UNIT, r -> reports(r).see_measurement_unit);
    registerFeatureFlag(REQUEST_BUSINESS_ADDRESS,
            r -> payments(r).request_business_address);
    registerFeatureFlag(REQUEST_BUSINESS_ADDRESS_POBOX_VALIDATION,
            r -> payments(r).request_business_address_pobox_validation);
    registerFeatureFlag(REQUIRES_TRACK_2_IF_NOT_AMEX,
        r -> r.features.requires_track_2_if_not_amex);
    registerFeatureFlag(REQUIRE_EMPLOYEE_PASSCODE_TO_CANCEL_TRANSACTION,
        r -> r.features.employee_cancel_transaction);
    registerFeatureFlag(REQUIRE_SECURE_SESSION_FOR_R6_SWIPE,
        r -> r.features.require_secure_session_for_r6_swipe);
    registerFeatureFlag(RESTART_APP_AFTER_CRASH,
        r -> regex(r).restart_app_after_crash);
    registerFeatureFlag(RESILIENT_BUS, r -> regex(r).resilient_bus);
    registerFeatureFlag(REWARDS, r -> r.features.use_card_associated_coupons);
    // Combines the tablet flag captured at construction with the server field. This comes on top
    // of whatever device-type rule SALES_SUMMARY_CHARTS has in the private isEnabled, so on a
    // non-tablet the predicate alone already yields false.
    registerFeatureFlag(SALES_SUMMARY_CHARTS,
        r -> isTablet && r.features.use_reports_charts_android);
    registerFeatureFlag(SALES_REPORT_V2, r -> pos(r).can_show_sales_report_v2);
    registerFeatureFlag(SALES_REPORT_V2_FEATURE_CAROUSEL, r -> pos(r).can_show_sales_report_v2_feature_carousel);
    registerFeatureFlag(SEPARATED_PRINTOUTS, r -> regex(r).separated_printouts && vertical.isT2());
    registerFeatureFlag(SETUP_GUIDE, r -> pos(r).setup_guide);
    registerFeatureFlag(SHOW_ACCIDENTAL_CASH_MODAL,
        r -> paymentflow(r).show_accidental_cash_other_modal
    );
    registerFeatureFlag(SHOW_BUY_BUTTON,
        r -> ecom(r).show_buy_button);
    registerFeatureFlag(SHOW_CHECKOUT_LINKS_SETTINGS,
        r -> ecom(r).show_checkout_links_settings);
    registerFeatureFlag(SHOW_CP_PRICING_CHANGE,
        r -> terminal(r).app_can_show_cp_pricing_change);
    registerFeatureFlag(SHOW_FEE_BREAKDOWN_TABLE,
        r -> regex(r).show_fee_breakdown_table
        );
    registerFeatureFlag(SHOW_INCLUSIVE_TAXES_IN_CART,
        r -> r.features.show_inclusive_taxes_in_cart);
    registerFeatureFlag(SHOW_ITEMS_LIBRARY_AFTER_LOGIN,
        r -> r.features.show_items_library_after_login);
    registerFeatureFlag(SHOW_LOYALTY, r -> loyalty(r).show_loyalty);
    registerFeatureFlag(SHOW_LOYALTY_VALUE_METRICS, r -> loyalty(r).show_loyalty_value_metrics);
    registerFeatureFlag(SHOW_NOHO_RECEIPT, r -> paymentflow(r).show_noho_receipt_android);
    registerFeatureFlag(SHOW_PAY_ONLINE_TENDER_OPTION,
        r -> ecom(r).show_pay_online_tender_option);
    registerFeatureFlag(SHOW_SPOC_VERSION_NUMBER,
        r -> spoc(r).show_spoc_version_number);
    registerFeatureFlag(SHOW_WEEKEND_BALANCE_TOGGLE,
        r -> deposits(r).show_weekend_balance_toggle);
    registerFeatureFlag(SHOW_WEEKVIEW,
        r -> appointments(r).show_weekview_android
    );
    registerFeatureFlag(
        SKIP_MODIFIER_DETAIL_SCREEN,
        resp -> resp.features.skip_modifier_detail_screen_in_android);
    registerFeatureFlag(SKIP_SIGNATURES_FOR_SMALL_PAYMENTS,
        r -> r.features.skip_signatures_for_small_payments);
    // Each of the four Skyhook features requires the skyhook_integration_v2 field as well as its
    // own field and a vertical condition. For example, with skyhook_integration_v2 false, all four
    // read false regardless of their specific fields.
    registerFeatureFlag(SKYHOOK_X2_USE_24_HOUR_CACHE_LIFESPAN,
        r -> regex(r).skyhook_integration_v2 && regex(r).skyhook_x2_use_24_hour_cache_lifespan && vertical.isX2());
    registerFeatureFlag(SKYHOOK_T2_USE_3_HOUR_CHECK_INTERVAL,
        r -> regex(r).skyhook_integration_v2 && regex(r).skyhook_t2_use_3_hour_check_interval && vertical.isT2());
    registerFeatureFlag(SKYHOOK_T2_USE_6_HOUR_CACHE_LIFESPAN,
        r -> regex(r).skyhook_integration_v2 && regex(r).skyhook_t2_use_6_hour_cache_lifespan && vertical.isT2());
    // Accepts either T2 or X2, whereas each of the three Skyhook features above accepts a single
    // vertical.
    registerFeatureFlag(SKYHOOK_V2_ONLY_USE_IP_LOCATION_WITH_NO_WPS,
        r -> regex(r).skyhook_integration_v2 && regex(r).skyhook_v2_only_use_ip_location_with_no_wps && (vertical.isT2() || vertical.isX2()));
    registerFeatureFlag(SMS, r -> r.features.sms);
    // T2-only, in contrast to SPE_FWUP_WITHOUT_MATCHING_TMS below, which accepts T2 or X2.
    registerFeatureFlag(SPE_FWUP_CRQ, r -> squaredevice(r).spe_fwup_crq && vertical.isT2());
    registerFeatureFlag(SPE_FWUP_WITHOUT_MATCHING_TMS,
        r -> squaredevice(r).spe_fwup_without_matching_tms && (vertical.isT2() || vertical.isX2()));
    // Also requires spe_fwup_without_matching_tms, and only on T2. It can be on only when that
    // field is true, and on a narrower set of verticals than SPE_FWUP_WITHOUT_MATCHING_TMS.
    registerFeatureFlag(SPE_TMS_LOGIN_CHECK,
        r -> squaredevice(r).spe_fwup_without_matching_tms && squaredevice(r).spe_tms_login_check && vertical.isT2());
    registerFeatureFlag(SPLIT_TICKET,
        r -> r.features.use_split_tickets_android);
    // Both SPM features accept X2 or T2. Each reads its own squaredevice field, so the logging
    // variant does not depend on the spm field.
    registerFeatureFlag(SPM_SQUID,
        r -> squaredevice(r).spm && (vertical.isX2() || vertical.isT2()));
    registerFeatureFlag(SPM_SQUID_LOG_TO_ES,
        r -> squaredevice(r).spm_es && (vertical.isX2() || vertical.isT2()));
    // These four squaredevice features are each ANDed with the T2 vertical. Off T2 they are false
    // even when the server field is true.
    registerFeatureFlag(SQUID_PTS_COMPLIANCE, r -> squaredevice(r).check_pts_compliance && vertical.isT2());
    registerFeatureFlag(STATUS_BAR_FULLSCREEN_T2, r -> squaredevice(r).status_bar_fullscreen_t2 && vertical.isT2());
    registerFeatureFlag(JUMBOTRON_SERVICE_KEY_T2, r -> squaredevice(r).jumbotron_service_key_t2 && vertical.isT2());
    registerFeatureFlag(T2_BUYER_CHECKOUT_DEFAULTS_TO_US_ENGLISH, r -> squaredevice(r).t2_buyer_checkout_defaults_to_us_english && vertical.isT2());
    // The employee group is defaulted like the others, so a response without employee settings
    // yields the default time_tracking_device_level.
    registerFeatureFlag(TIME_TRACKING_DEVICE_LEVEL, r -> employee(r).time_tracking_device_level);
    registerFeatureFlag(TIMECARDS_RECEIPT_SUMMARY, r -> timecards(r).receipt_summary);
    registerFeatureFlag(TERMINAL_API_SPM, r -> terminal(r).app_terminal_api_spm && vertical.isT2());
    registerFeatureFlag(TMN_RECORD_TIMINGS,
        r -> cardreaders(r).record_tmn_timings);
    registerFeatureFlag(TMN_VERBOSE_TIMINGS,
        r -> cardreaders(r).verbose_tmn_timings);
    registerFeatureFlag(USE_API_URL_LIST,
        r -> regex(r).use_api_url_list_android);
    registerFeatureFlag(USE_AUTH_WORKFLOW, r -> paymentflow(r).use_auth_workflow_android);
    registerFeatureFlag(USE_IN_APP_TIMECARDS, r -> r.features.use_in_app_timecards);
    registerFeatureFlag(UPLOAD_SUPPORT_LEDGER, r -> r.features.upload_support_ledger);
    registerFeatureFlag(USE_ALTERNATE_SALES_SUMMARY,
        r -> reports(r).use_alternate_sales_summary);
    registerFeatureFlag(USE_BREAK_TRACKING, r -> timecards(r).break_tracking_enabled);
    registerFeatureFlag(USE_CARD_ON_FILE,
        r -> r.features.use_card_on_file_in_android_register);
    registerFeatureFlag(USE_CARD_ON_FILE_ON_MOBILE,
        r -> r.features.use_card_on_file_in_android_register_on_mobile);
    registerFeatureFlag(USE_CASH_OUT_REASON,
        r -> giftcard(r).can_use_cashout_reason);
    registerFeatureFlag(USE_CASH_WORKFLOW,
        r -> paymentflow(r).can_use_cash_workflow_android);
    registerFeatureFlag(USE_SELECT_TENDER_WORKFLOW,
        r -> paymentflow(r).can_use_cto_workflow_android);
    registerFeatureFlag(USE_CUSTOMER_DIRECTORY_WITH_INVOICES,
        r -> r.features.use_customer_directory_with_invoices);
    registerFeatureFlag(USE_DEPOSIT_SETTINGS_CARD_LINKING,
        r -> deposits(r).use_deposit_settings_card_linking);
    // Show the deposit schedule button in the settings applet
    registerFeatureFlag(USE_DEPOSIT_SETTINGS_DEPOSIT_SCHEDULE,
        r -> deposits(r).use_deposit_settings_deposit_schedule);
    // Show the local device paper signature setting in the settings applet
    registerFeatureFlag(USE_LOCAL_PAPER_SIGNATURE_SETTING,
        r -> pos(r).use_device_level_paper_signature);
    registerFeatureFlag(USE_GIFT_CARDS_V2, r -> r.features.use_gift_cards_v2);
    registerFeatureFlag(USE_ITEM_OPTIONS, r -> catalog(r).enable_item_options_android);
    registerFeatureFlag(USE_MAGSTRIPE_ONLY_READERS, r -> r.features.use_magstripe_only_readers);
    registerFeatureFlag(USE_V2_BLE_STATE_MACHINE,
        r -> cardreaders(r).use_v2_ble_state_machine);
    registerFeatureFlag(USE_V2_CARDREADERS, r -> cardreaders(r).use_v2_cardreaders);
    registerFeatureFlag(USE_ORDER_ENTRY_SCREEN_V2_ANDROID, r -> regex(r).use_order_entry_screen_v2_android);
    // The pricing engine feature reads the billing group. The two features that follow read the
    // prices group, and each helper defaults its own group independently.
    registerFeatureFlag(USE_PRICING_ENGINE, r -> billing(r).pricing_engine_register_android);
    registerFeatureFlag(ENABLE_TAX_BASIS, resp -> prices(resp).enable_tax_basis);
    registerFeatureFlag(ENABLE_WHOLE_PURCHASE_DISCOUNTS,
        r -> prices(r).enable_whole_purchase_discounts
    );
    registerFeatureFlag(USE_R6, r -> r.features.use_r6);
    registerFeatureFlag(USE_R12, r -> r.features.use_r12);
    registerFeatureFlag(USE_REPORTS_GRANULAR_PERMISSIONS,
        r -> employee(r).use_reports_granular_permissions
    );
    registerFeatureFlag(USE_SAFETYNET, r -> r.features.use_safetynet);
    // Shows the same day deposit section in the settings applet
    registerFeatureFlag(USE_SAME_DAY_DEPOSIT,
        r -> deposits(r).use_same_day_deposit);
    registerFeatureFlag(USE_SPLIT_TENDER, r -> r.features.use_split_tender);
    registerFeatureFlag(USE_SETTINGS_GRANULAR_PERMISSIONS,
        r -> employee(r).use_settings_granular_permissions);
    registerFeatureFlag(USE_SPLIT_TENDER_WORKFLOW,
        r -> paymentflow(r).can_use_split_tender_workflow_android);
    registerFeatureFlag(USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS,
        r -> paymentflow(r).can_use_separate_local_payments_queue_android);
    registerFeatureFlag(USE_UPDATED_GUEST_ACCESS,
        r -> employee(r).updated_guest_access);
    // X2-only. The server field alone is not enough on other verticals.
    registerFeatureFlag(USE_BUYER_DISPLAY_SETTINGS_V2_X2,
        r -> squaredevice(r).use_buyer_display_settings_v2_x2 && vertical.isX2());
    registerFeatureFlag(USE_V3_CATALOG, r -> r.features.use_v3_catalog);
    // Reads x2_use_payment_workflows without any vertical condition, so the server field decides
    // on every vertical.
    registerFeatureFlag(USE_X2_PAYMENT_WORKFLOWS,
        r -> squaredevice(r).x2_use_payment_workflows);
    registerFeatureFlag(VOID_COMP, r -> r.features.use_void_comp_android);
    // X2-only. WAIT_FOR_BRAN_X2 reads false on any other vertical.
    registerFeatureFlag(WAIT_FOR_BRAN_X2,
        r -> regex(r).wait_for_bran_x2 && vertical.isX2());
    registerFeatureFlag(ZERO_ARQC_TEST,
        r -> r.features.zero_amount_contactless_arqc_experiment);
    registerFeatureFlag(ZERO_TENDER, r -> r.features.use_zero_amount_tender);
    // Ignores the response entirely; only X2Build.isSquareDevice() decides. A featureEnabled
    // stream for this feature therefore emits its first value, and distinctUntilChanged then
    // suppresses the identical results computed for later responses.
    registerFeatureFlag(S2_HODOR, r -> X2Build.isSquareDevice());
    registerFeatureFlag(UPLOAD_X2_WIFI_EVENTS, r -> regex(r).upload_x2_wifi_events);
    registerFeatureFlag(VERIFY_ADDRESS, r -> onboard(r).validate_shipping_address);
    registerFeatureFlag(IGNORE_ACCESSIBILITY_SCRUBBER,
        r -> regex(r).ignore_pii_accessibility_scrubber_android);
    registerFeatureFlag(CLOCK_SKEW_LOCKOUT,
        r -> regex(r).use_clock_skew_lockout_android);
    registerFeatureFlag(UPLOAD_LEDGER_AND_DIAGNOSTICS,
        r -> support(r).upload_ledger_and_diagnostics);
    registerFeatureFlag(UPLOAD_LEDGER_AND_DIAGNOSTICS_X2,
        r -> regex(r).upload_ledger_and_diagnostics_x2);
    registerFeatureFlag(UPLOAD_SUPPORT_LEDGER_STREAM,
        r -> support(r).streaming_ledger_upload);
    registerFeatureFlag(USE_INVOICE_DEFAULTS_MOBILE,
        r -> invoices(r).use_invoice_defaults_mobile);
    registerFeatureFlag(USE_ITEMS_TUTORIAL, r -> items(r).use_items_tutorial);
    registerFeatureFlag(USE_ITEMIZED_PAYMENTS_TUTORIAL,
        r -> items(r).use_itemized_payments_tutorial);
    registerFeatureFlag(USE_POS_INTENT_PAYMENTS_TUTORIAL,
        r -> items(r).use_pos_intent_payments_tutorial);
    registerFeatureFlag(USE_VIEW_DETAILED_SALES_REPORTS_PERMISSION,
        r -> employee(r).use_view_detailed_sales_reports_permission);
    registerFeatureFlag(ENABLE_EPSON_PRINTERS,
        r -> printers(r).enable_epson_printers);
    registerFeatureFlag(EPSON_DEBUGGING,
        r -> printers(r).epson_debugging);
    // These two restaurant features, and the seating and cover-count ones below, require
    // use_rst_friendly_t2 together with their own field. CAN_SEE_AUTO_GRATUITY,
    // INVENTORY_AVAILABILITY and the rest of the restaurant features read their own field alone.
    registerFeatureFlag(CAN_CHANGE_OT_DEFAULTS_RST, r -> restaurants(r).use_rst_friendly_t2 && restaurants(r).can_change_ot_defaults);
    registerFeatureFlag(CAN_CHANGE_EMPLOYEE_DEFAULTS_RST, r -> restaurants(r).use_rst_friendly_t2 && restaurants(r).can_change_employee_defaults);
    registerFeatureFlag(CAN_SEE_AUTO_GRATUITY,
                        r -> restaurants(r).can_see_auto_grat);
    registerFeatureFlag(CAN_SEE_SEATING, r -> restaurants(r).use_rst_friendly_t2 && restaurants(r).can_see_seating);
    registerFeatureFlag(CAN_SEE_COVER_COUNTS, r -> restaurants(r).use_rst_friendly_t2 && restaurants(r).can_see_cover_counts);
    registerFeatureFlag(INVENTORY_AVAILABILITY,
        r -> restaurants(r).manual_86);
    registerFeatureFlag(USE_CONFIGURED_BUSINESS_HOURS,
        r -> restaurants(r).use_configured_business_hours);
    registerFeatureFlag(SALES_LIMITS,
        r -> restaurants(r).use_sales_limits);
    registerFeatureFlag(USE_COMP_VOID_ASSIGN_MOVE, r -> restaurants(r).use_comp_void_assign_move_ticket);
    registerFeatureFlag(ENABLE_FELICA_CERTIFICATION_ENVIRONMENT,
        r -> pos(r).enable_felica_certification_environment
    );
  }

  /**
   * The literal is on the left, so a null login_type yields false rather than an exception. The
   * flags argument itself is dereferenced, so it must be non-null.
   */
  private boolean isOwner(FlagsAndPermissions flags) {
    return "owner".equals(flags.login_type);
  }

  /**
   * Enforces one predicate per feature. A repeated feature throws immediately rather than
   * replacing the earlier predicate. Because the constructor performs every registration, a
   * duplicate fails the first construction of any instance.
   */
  private void registerFeatureFlag(Feature feature, FeatureFlag flag) {
    if (featureFlags.containsKey(feature)) {
      throw new IllegalArgumentException(
          "Attempt to register a feature flag for a feature that is already registered");
    }
    featureFlags.put(feature, flag);
  }

  /**
   * Gets the AccountStatusResponse's Appointments feature set,
   * ensuring that a non-null instance is returned, either using the value
   * provided by the server, or using a new instance populated with defaults.
   */
  private static FlagsAndPermissions.Appointments appointments(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.appointments, FlagsAndPermissions.Appointments.Builder::new);
  }

  /**
   * Every group helper from here through cardreaders follows the appointments pattern. It returns
   * the group from resp.features when present, otherwise a newly built, default-populated
   * instance. Each call with a missing group builds a fresh message, so a predicate that calls the
   * same helper twice builds two.
   */
  private static FlagsAndPermissions.Billing billing(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.billing, FlagsAndPermissions.Billing.Builder::new);
  }

  private static FlagsAndPermissions.Prices prices(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.prices, FlagsAndPermissions.Prices.Builder::new);
  }

  private static FlagsAndPermissions.Capital capital(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.capital, FlagsAndPermissions.Capital.Builder::new);
  }

  private static FlagsAndPermissions.Catalog catalog(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.catalog, FlagsAndPermissions.Catalog.Builder::new);
  }

  private static FlagsAndPermissions.Loyalty loyalty(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.loyalty, FlagsAndPermissions.Loyalty.Builder::new);
  }

  private static FlagsAndPermissions.Deposits deposits(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.deposits, FlagsAndPermissions.Deposits.Builder::new);
  }

  private static FlagsAndPermissions.Ecom ecom(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.ecom, FlagsAndPermissions.Ecom.Builder::new);
  }

  private static FlagsAndPermissions.Onboard onboard(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.onboard, FlagsAndPermissions.Onboard.Builder::new);
  }

  private static FlagsAndPermissions.Crm crm(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.crm, FlagsAndPermissions.Crm.Builder::new);
  }

  private static FlagsAndPermissions.Payments payments(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.payments, FlagsAndPermissions.Payments.Builder::new);
  }

  private static FlagsAndPermissions.RegEx regex(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.regex, FlagsAndPermissions.RegEx.Builder::new);
  }

  private static FlagsAndPermissions.Reports reports(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.reports, FlagsAndPermissions.Reports.Builder::new);
  }

  private static FlagsAndPermissions.Invoices invoices(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.invoices, FlagsAndPermissions.Invoices.Builder::new);
  }

  private static FlagsAndPermissions.Giftcard giftcard(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.giftcard, FlagsAndPermissions.Giftcard.Builder::new);
  }

  private static FlagsAndPermissions.PaymentFlow paymentflow(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.paymentflow, FlagsAndPermissions.PaymentFlow.Builder::new);
  }

  private static FlagsAndPermissions.Pos pos(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.pos, FlagsAndPermissions.Pos.Builder::new);
  }

  private static FlagsAndPermissions.Employee employee(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.employee, FlagsAndPermissions.Employee.Builder::new);
  }

  private static FlagsAndPermissions.EmployeeJobs employeejobs(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.employeejobs, FlagsAndPermissions.EmployeeJobs.Builder::new);
  }

  private static FlagsAndPermissions.Timecards timecards(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.timecards, FlagsAndPermissions.Timecards.Builder::new);
  }

  private static FlagsAndPermissions.Bizbank bizbank(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.bizbank, FlagsAndPermissions.Bizbank.Builder::new);
  }

  private static FlagsAndPermissions.ReaderFw readerfw(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.readerfw, FlagsAndPermissions.ReaderFw.Builder::new);
  }

  private static FlagsAndPermissions.Support support(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.support, FlagsAndPermissions.Support.Builder::new);
  }

  private static FlagsAndPermissions.Items items(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.items, FlagsAndPermissions.Items.Builder::new);
  }

  private static FlagsAndPermissions.SquareDevice squaredevice(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.squaredevice, FlagsAndPermissions.SquareDevice.Builder::new);
  }

  private static FlagsAndPermissions.Restaurants restaurants(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.restaurants, FlagsAndPermissions.Restaurants.Builder::new);
  }

  private static FlagsAndPermissions.Discount discount(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.discount, FlagsAndPermissions.Discount.Builder::new);
  }

  private static FlagsAndPermissions.SPoC spoc(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.spoc, FlagsAndPermissions.SPoC.Builder::new);
  }

  private static FlagsAndPermissions.Retailer retailer(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.retailer, FlagsAndPermissions.Retailer.Builder::new);
  }

  private static FlagsAndPermissions.Terminal terminal(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.terminal, FlagsAndPermissions.Terminal.Builder::new);
  }

  private static FlagsAndPermissions.OrderHub orderhub(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.orderhub, FlagsAndPermissions.OrderHub.Builder::new);
  }

  private static FlagsAndPermissions.Printers printers(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.printers, FlagsAndPermissions.Printers.Builder::new);
  }

  private static FlagsAndPermissions.Marketing marketing(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.marketing, FlagsAndPermissions.Marketing.Builder::new);
  }

  /**
   * Cardreaders is a top-level proto type rather than one nested in FlagsAndPermissions. It is
   * still read from resp.features and defaulted the same way.
   */
  private static Cardreaders cardreaders(AccountStatusResponse resp) {
    return defaultIfNull(resp.features.cardreaders, Cardreaders.Builder::new);
  }

  @Override
  public boolean isEnabled(Feature feature) {
    // Looks up the feature against whatever the Provider returns at this moment. Each call invokes
    // get() again, so two calls can see different responses.
    return isEnabled(feature, accountStatusProvider.get());
  }

  /**
   * Get the current value for <code>feature</code>.
   */
  @Override
  public Single<Boolean> enabled(Feature feature) {
    // The first item of featureEnabled is the startWith value. This Single therefore resolves to
    // the result for the response the Provider returned when enabled() was called, not to any
    // later update. Because startWith always emits before the source, the stream is never empty at
    // that point.
    return featureEnabled(feature).firstOrError();
  }

  /**
   * Get an update stream for <code>feature</code>.
   */
  @Override
  public Observable<Boolean> featureEnabled(Feature feature) {
    // Both lazyAccountStatus.get() and accountStatusProvider.get() run when this method is called,
    // not on subscribe. Each response from the composed latest() stream is mapped through the
    // private isEnabled. startWith puts the current response first, so a subscriber gets a value
    // at once. distinctUntilChanged drops repeats: results true, true, false, false, true are
    // emitted as true, false, true.
    return lazyAccountStatus.get()
        .latest()
        .compose(OptionalExtensionsKt.mapIfPresentObservable())
        .startWith(accountStatusProvider.get())
        .map(r -> isEnabled(feature, r))
        .distinctUntilChanged();
  }

  private boolean isEnabled(Feature feature, AccountStatusResponse statusResponse) {
    // The device-type rule is checked before the map. A feature it rules out reads false even if
    // its predicate would return true, and that predicate is not run.
    if (!feature.deviceType().applies(isTablet)) return false;
    // A feature that was never registered gets null here and reads as false rather than throwing.
    FeatureFlag flag = featureFlags.get(feature);
    return flag != null && flag.isEnabled(statusResponse);
  }

  /**
   * The bounds tie T to a Wire message with builder B that also supports populateDefaults. This
   * lets the fallback build an instance of the same type the caller expects.
   */
  private static <T extends Message<T, B> & PopulatesDefaults<T>,
      B extends Message.Builder<T, B>> T defaultIfNull(T value, Function0<B> builderFactory) {
    // A non-null value is returned as is. Only null triggers a new builder, build() and
    // populateDefaults(), so the group helpers never hand a null group to a predicate.
    return (value == null) ? builderFactory.invoke().build().populateDefaults() : value;
  }

  /** Core abstraction for getting a feature value from an {@link AccountStatusResponse}. */
  private interface FeatureFlag {
    /**
     * Implemented by the constructor's lambdas. It receives the response passed into the private
     * isEnabled for that one lookup.
     */
    boolean isEnabled(AccountStatusResponse resp);
  }

  /** Injectable factory for {@link FeatureFlagFeatures}. */
  public static class Factory {
    /**
     * Mirrors the constructor inputs except the vertical, which create takes on each call, so one
     * Factory can produce instances for different verticals.
     */
    private final Provider<AccountStatusResponse> accountStatusProvider;
    private final Lazy<AccountStatusProvider> lazyAccountStatus;
    private final Device device;
    /**
     * Passed unchanged to every created instance, where the EMAIL_SUPPORT_LEDGER predicate ORs it
     * with the server field.
     */
    private final boolean emailSupportLedgerEnabled;

    @Inject Factory(
        Provider<AccountStatusResponse> accountStatusProvider,
        Lazy<AccountStatusProvider> lazyAccountStatus,
        Device device,
        boolean emailSupportLedgerEnabled) {
      this.accountStatusProvider = accountStatusProvider;
      this.lazyAccountStatus = lazyAccountStatus;
      this.device = device;
      this.emailSupportLedgerEnabled = emailSupportLedgerEnabled;
    }

    /**
     * Each call builds a new instance and re-registers every flag, so instances never share a map.
     * The Device is asked for isTablet inside that constructor, at creation time.
     */
    public FeatureFlagFeatures create(FeatureServiceVertical vertical) {
      return new FeatureFlagFeatures(accountStatusProvider, lazyAccountStatus, device, emailSupportLedgerEnabled, vertical);
    }
  }
}
