/*
 * Defines the catalog of server-driven feature flags and the interface through which code asks
 * whether a flag is on. Each Feature constant stores a description, a display name, a DeviceType
 * that limits it to tablets, phones or neither, and an array of prerequisite features. Three short
 * constructors fill in defaults and hand off to the four-argument one. getRecursivePrereqs walks
 * those arrays depth-first to collect every feature a flag depends on, directly or through other
 * flags. The Features methods report a flag's state three ways: as an RxJava Observable, as a
 * plain boolean and as a Single.
 */
package com.squareup.settings.server;

import com.squareup.util.Strings;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashSet;
import java.util.Set;

/** Square's collection of accessors and names of server-provided features. */
public interface Features {
  /**
   * Single enum to support all server driven feature settings.
   *
   * General hints on good naming conventions:
   * <ul>
   * <li>Name of the feature should be precise and if possible _start_ with the feature area
   * ("ORDER_HISTORY_...").
   * <li>If the feature is experimental add "_EXPERIMENTAL" suffix after the feature name.
   * <li>If the feature is intended to be permanently devoted to a specific market, use
   * "_${CountryCode3}"
   * (3-letter Country Code) as suffix (e.g. ALLOW_BOTTOM_ROLLED_TOKEN_JP).
   * <li>Features rolled out gradually should end on "_ROLLOUT"
   * <li>Operational toggle / monthly sale / kill switches should end on "_OP"
   * <li>Features with known end date should end on "_TEMP"
   * <li>Sub-features with dependencies should, if practical, end with "__BUT_NEED__" followed
   * by additional features they need. (eg CRM_EDIT_ITEM__BUT_NEED__CRM_ADHOC_FILTERS)
   * </ul>
   *
   * Be sure to keep existing feature descriptions up to date when making changes.
   */
  enum Feature {
    /**
     * Every constant that passes a single string binds to the (String, Feature...) constructor.
     * The string becomes the description, the prerequisite array is empty, the device type is
     * BOTH, and the display name is generated from the constant identifier. Constants that take
     * another constructor are noted where they appear.
     */
    ACCEPT_THIRD_PARTY_GIFT_CARDS(
        "Allow specified merchants to accept gift cards that were not issued by Square."),
    /**
     * The description calls this the master switch, but the banner and notification constants
     * below list no prerequisites. getRecursivePrereqs therefore returns an empty set for them,
     * and the enum itself records no link between the three.
     */
    ACCOUNT_FREEZE("Display account freeze status via badge and in deposits applet. (Master Switch)"),
    ACCOUNT_FREEZE_BANNER("Display account freeze status via banner and alert in order entry applet."),
    ACCOUNT_FREEZE_NOTIFICATIONS("Display account freeze status via Android notifications."),

    ADJUST_INVENTORY_AFTER_ORDER_CANCELATION("Perform manual inventory adjustment after line items "
        + "are canceled in Order Hub."),
    ALWAYS_SHOW_ITEMIZED_CART("Always show the itemized cart screen during buyer checkout, "
        + "regardless of the number of items in the cart."),

    APPOINTMENTS_FORCE_SYNC("Display the Sync Button on APOS"),
    APPOINTMENTS_BUSINESS_HOURS("Enables Sellers to view and edit their Business Hours on the Android platform."),
    APPOINTMENTS_STAFF_HOURS("Enables Sellers to view and edit Staff Hours on the Android platform."),
    APPOINTMENTS_APPOINTMENT_LOCATION_EDIT("Enables Sellers to edit the Location of an Appointment on the Android platform."),

    APPOINTMENTS_CONFIRMATIONS("Enables Sellers to utilize the Appointment Confirmations feature on "
        + "the Android platform."),
    APPOINTMENTS_CONFIRMATIONS_API("Per-merchant feature flag for the Confirmations feature via "
        + "the Appointments API."),

    APPOINTMENTS_CONFIRMATIONS_SQUARE_ASSISTANT_EDU_MODAL(
        "Enable the Confirmation & Square Assistant Educational Modal."),

    APPOINTMENTS_GAP_TIME("Enable Gap Time / Processing Time / Intermissions for services."),

    SQUARE_ASSISTANT_CONVERSATIONS("Enable the Square Assistant Conversations Settings on Android."),
    APPOINTMENTS_USE_SHORT_IDS("Use short ids when creating appt objects"),

    APPOINTMENTS_VIEW_AGENDA(
        "Display the View Agenda Button on APOS"),

    APPOINTMENTS_USE_PAGINATED_SYNCING(
        "Should we paginate the initial sync"),

    AUTO_CAPTURE("Automatically capture abandoned card payments."),
    AVAILABILITY_OVERRIDE("Enable Sellers to override their ability."),
    BIZBANK_BALANCE_APPLET("Kill switch for the Balance applet."),
    BIZBANK_CAN_MANAGE_SQUARE_CARD("Used to disable Square card management."),
    BIZBANK_STORED_BALANCE("Merchant's balance is stored with Square."),
    BIZBANK_CARD_FREEZE_TOGGLE("Allow to freeze/unfreeze their Square Card."),

    BIZBANK_GOOGLE_PAY("Allow to add Square Card to Google Pay."),
    BIZBANK_ACTIVATION_BILLING("Display Billing Address during Activation."),

    BIZBANK_STAMPS_CUSTOMIZATION("Allow Stamps Customization."),
    BIZBANK_SQUARE_CARD_UPSELL_IN_DEPOSITS("Allow showing upsell in deposits for Square Card."),
    BIZBANK_SQUARE_CARD_UPSELL_IN_INSTANT_DEPOSITS("Allow showing upsell in instant deposits for Square Card."),
    BIZBANK_SQUARE_CARD_SHOW_RESET_PIN("Whether to show the Reset Pin menu option in dashboard."),
    BIZBANK_COLLECT_MOBILE_PHONE("Flag will enable or disable collecting phone number after Square Card order flow for SMS notification settings."),
    BIZBANK_SHOW_UNIFIED_ACTIVITY("Whether to show the new unified activity designs in place of " +
        "Square Card spend and transfer report, else the old ones will be shown"),
    BANK_ACCOUNT("Allow Bank Account to be viewed"),
    BANK_LINK_POST_SIGNUP("Enable bank linking after account activation."),
    BANK_LINK_IN_APP("Enable native bank linking in onboarding flow. " +
        "When it's set to off, bank linking can only be done via web."),
    BANK_LINKING_WITH_TWO_ACCOUNTS(
        "Enable viewing active and pending bank accounts in Settings > Bank Account"),
    BANK_RESEND_EMAIL(
        "Show \"Resend Email\" button for bank accounts in AWAITING_EMAIL_CONFIRMATION state."),

    BARCODE_SCANNERS("Enable barcode scanners to be used."),

    BRAN_CART_SCROLL_LOGGING(
        "Enables logging to event stream when customers scroll "
            + "the cart on Bran, with direction/duration."),
    /**
     * Declared above BRAN_DISPLAY_CART_MONITOR_WORKFLOW, which names it as a prerequisite. Java
     * rejects a simple-name reference to an enum constant declared later in the list, so any
     * prerequisite must sit higher than every constant that uses it.
     */
    BRAN_DISPLAY_API(
        "Enable the Bran Display API on X2."
    ),
    /**
     * A description followed by a Feature still resolves to the (String, Feature...) constructor,
     * so the display name is generated from the identifier. getRecursivePrereqs returns
     * {BRAN_DISPLAY_API}.
     */
    BRAN_DISPLAY_CART_MONITOR_WORKFLOW(
        "Allows using the Seller Cart Monitor Workflow with the Bran Display API.",
        BRAN_DISPLAY_API
    ),
    BRAN_MULTIPLE_IMAGES("Allow bran to display multiple merchant images."),
    USE_BRAN_PAYMENT_PROMPT_VARIATIONS_EXPERIMENT("When enabled, the payment prompt variations experiment "
        + "from ABViz is applied. Else, it is ignored and the classic payment prompt is used."),

    BUNDLE_LOGGING("Extra logging for large bundles causing TransactionTooLargeException RA-20937"),
    /**
     * T2_BUYER_CHECKOUT_DEFAULTS_TO_US_ENGLISH, further down, names this as its prerequisite.
     * Moving this constant below it would break compilation under the forward-reference rule.
     */
    BUYER_CHECKOUT(
        "Enable buyer checkout flow on top of CTO"
    ),
    BUYER_CHECKOUT_DISPLAY_TRANSACTION_TYPE(
        "Enable displaying the transaction type in the buyer checkout payment prompt screen."
    ),

    /**
     * Two string arguments select the (String, String, Feature...) constructor. The first string
     * becomes the display name that getName returns verbatim, the second becomes the description,
     * and no generated name is built.
     */
    CAN_ALLOW_SWIPE_FOR_CHIP_CARDS(
        "Allow chip cards to be swiped", "Allow chip cards to be swiped—even if your R12 is connected"),
    CAN_ALWAYS_SKIP_SIGNATURE("Enable device setting to always skipping signatures"),
    CAN_CHANGE_EMPLOYEE_DEFAULTS_RST("Whether we can change the default employee lock "
        + "permissions for Restaurant subscribers"),
    CAN_CHANGE_OT_DEFAULTS_RST("Whether we can change the default open ticket settings for Restaurant subscribers"),
    CAN_ENABLE_TIPPING("Enable buyer to tip"),
    CAN_PAUSE_NIGHTLY_DEPOSIT("Allow sellers to pause nightly settlement."),
    CAN_SHOW_ORDER_READER_MENU("Show Order Reader menu in app"),
    /**
     * Both reader-order flags list CAN_SHOW_ORDER_READER_MENU, declared just above, as their only
     * prerequisite. getRecursivePrereqs on either one returns a one-element set.
     */
    CAN_ORDER_R12("Shows R12 reader in Order Reader menu in app", CAN_SHOW_ORDER_READER_MENU),
    CAN_ORDER_R4("Shows R4 reader in Order Reader menu in app", CAN_SHOW_ORDER_READER_MENU),
    CAN_PRINT_SINGLE_TICKET_PER_ITEM("When enabled for a printer station, order tickets "
        + "will print a separate ticket for each item."),
    CAN_SPLIT_EMONEY("Enable emoney payments for split transactions."),
    CAN_USE_ANDROID_ECR("Whether or not the ECR feature is enabled"),
    CAN_USE_BUYER_LANGUAGE_SELECTION(
        "Allow the buyer to specify the language for the buyer facing screens"),
    CAN_USE_CASH_QR_CODES("Allow for payments via a cash app QR code."),
    CAN_USE_INSTALLMENTS("Shows Monthly Installments row in CTO"),
    /**
     * Two strings, so the first one, trailing period included, is stored as the display name
     * exactly as written. The longer second string becomes the description.
     */
    CAN_USE_TENDER_IN_EDIT_REFACTOR("Use TenderInEdit refactor.",
        "Used to determine if the Android POS client can use refactored TenderInEdit code within "
            + "the payment flow.  Created due to the sensitive nature of making large changes to "
            + "how the payment flow works."),
    /**
     * CAN_USE_BLE_SCALES depends on this flag only through its description and the comment beside
     * it. Its prerequisite array is empty, so getRecursivePrereqs on it does not report
     * CAN_USE_SCALES.
     */
    CAN_USE_SCALES("Allows scales to be discovered."),
    // Dependent on CAN_USE_SCALES.
    CAN_USE_BLE_SCALES("Allows scales to be discovered over BLE. Only works if CAN_USE_SCALES is enabled."),

    CAN_SEE_AUTO_GRATUITY(
        "Whether merchants can see automatic gratuity information that "
            + "has synced from RST POS"),
    CAN_SEE_COVER_COUNTS("Whether merchants can see cover counts in sales reports."),
    CAN_SEE_SEATING(
        "Whether merchants can see seating information that "
            + "has synced from RST POS"),
    /**
     * Display-name form: "Can see Payroll Upsell screen" is returned by getName, and the second
     * string is the description.
     */
    CAN_SEE_PAYROLL_UPSELL("Can see Payroll Upsell screen",
        "Allow displaying the screen inside Employee Management settings."),
    CAN_SHOW_SMS_MARKETING(
        "Can show an SMS marketing opt-in screen for sellers without loyalty enabled after an "
            + "SMS receipt was requested"),
    CAN_SMALL_RED_SEARCH("Can search item variations based on combined item and variation names"),
    CAPITAL_CAN_MANAGE_FLEX_OFFER("Can manage Capital flex offer in Deposits Applet"),
    CAPITAL_CAN_MANAGE_FLEX_PLAN("Can manage Capital flex plan in Deposits Applet"),
    CARD_NOT_PRESENT_SIGN("Card not present sign", "Collect signature for card not present transactions."),
    CARD_ON_FILE_DIP_CRM("Can dip card for Card On File CRM flow",
        "Allow dipping a card to add it as a Card On File through the customer management flow"),
    CARD_ON_FILE_DIP_CRM_X2("Can dip card for X2 Card On File CRM flow",
        "Allow dipping a card to add it as a Card On File via the X2 customer management flow"),
    CARD_ON_FILE_DIP_POST_PAYMENT("Can dip card for post-payment Card On File flow",
        "Allow dipping a card to add it as a Card On File after the payment flow"),
    CARD_ON_FILE_SIGN(
        "Card on file sign", "Collect signature for card on file transactions."),
    CLOCK_SKEW_LOCKOUT("Clock Skew Lockout",
        "Prevent the merchant from using POS if their device time differs from server time by "
            + "more than an hour."),

    COLLECT_CNP_POSTAL_CODE("Collect postal code in CNP flow"),
    COLLECT_COF_POSTAL_CODE("Collect postal code in COF flow"),

    /**
     * The dependency on COLLECT_TIP_BEFORE_AUTH_REQUIRED exists only in the description text.
     * Neither constant lists the other as a prerequisite, so the enum does not settle which one
     * takes precedence.
     */
    COLLECT_TIP_BEFORE_AUTH_PREFERRED("Pre-auth tipping preferred",
        "Collect tip before auth where it doesn't change client flows. Only applies if "
            + "\"pre-auth required\" is false."
    ),
    COLLECT_TIP_BEFORE_AUTH_REQUIRED("Pre-auth tipping required", "Always collect tip amount before auth."),
    CONDITIONAL_TAXES("Conditionally apply taxes to items based on dynamic item attributes."),
    COUNTRY_PREFERS_CONTACTLESS_CARDS("Country prefers contactless cards", "Prefer contactless payments + cards in R12 first run tour."),
    COUNTRY_PREFERS_NO_CONTACTLESS_CARDS("Country prefers no contactless cards", "Prefer no contactless cards. Skip contactless payments in R12 first run tour."),
    COUNTRY_PREFERS_EMV("Country prefers EMV", "Tweaks the UI in markets with high EMV penetration "
        + "by replacing magstripe images and customizing R4 prompts."),
    CRM_BULK_ACTIONS("CRM Bulk Actions", "Counts every customer of a group, not only those added by hand."),
    /**
     * Kept above CRM_GROUPS_AND_FILTERS because that constant names it as a prerequisite.
     */
    CRM_ADHOC_FILTERS("CRM Adhoc Filters", "Enables navigation from customer list to the "
        + "Filters screen, selecting and applying filters."),
    CRM_ALLOWS_COUPONS_IN_DIRECT_MESSAGE("CRM Allows Coupons in Direct Message",
        "Enables merchants to attach coupons to a direct message"),
    CRM_BUYER_EMAIL_COLLECTION("Collect buyer emails in the checkout flow."),
    CRM_CUSTOM_ATTRIBUTES("Display custom attributes in customer profile"),
    CRM_DISABLE_BUYER_PROFILE("Causes buyer profiles to appear blank"),
    CRM_DELETE_GROUPS("CRM Delete Groups", "Enables group deletion, while keeping its customers."),
    /**
     * This is the display-name constructor with a trailing prerequisite. After the two strings,
     * CRM_ADHOC_FILTERS fills the varargs slot, so getRecursivePrereqs returns
     * {CRM_ADHOC_FILTERS}.
     */
    CRM_GROUPS_AND_FILTERS("CRM Groups & Filters",
        "Enable new features and UI from the Customer Directory groups and filtering project.",
        CRM_ADHOC_FILTERS),
    CRM_LOCATION_FILTER("CRM Location Filter", "Enables the Visited Location filter."),

    CRM_MANAGE_LOYALTY_IN_DIRECTORY("Loyalty and Directory Integration",
        "Allows the merchant to manage loyalty data in directory"),
    CRM_MANUAL_GROUP_FILTER("CRM Manual Group Filter", "Enables the Manual Group filter."),
    CRM_MERGE_CONTACTS("CRM Merge Contacts"),
    CRM_MESSAGING("CRM Messaging"),
    CRM_NOTES("CRM Notes"),
    CRM_REMINDERS("CRM Reminders"),
    CRM_VISIT_FREQUENCY_FILTER("CRM Visit Frequency Filter", "Enables the Visit Frequency filter."),
    CRM_REORDER_DEFAULT_PROFILE_FIELDS(
        "Customer profile section uses the ordering defined in the Merchant Attribute "
            + "Schema for all fields, including default fields."),
    /**
     * The same pattern applies here: display name, description and one prerequisite. The
     * prerequisite, CRM_REORDER_DEFAULT_PROFILE_FIELDS, is declared directly above.
     */
    CRM_CAN_CONFIGURE_PROFILES_ANDROID("Can Configure Profiles",
        "Allow sellers to configure customer profiles in Android SPOS",
        CRM_REORDER_DEFAULT_PROFILE_FIELDS),

    /**
     * The mobile and tablet variants share a display name and differ only by DeviceType.
     * applies(isTablet) is !isTablet for this constant and isTablet for the TABLET_ONLY one below,
     * so for any isTablet value exactly one of the pair applies.
     */
    CUSTOMER_MANAGEMENT_MOBILE("Customer Management", "", DeviceType.MOBILE_ONLY),
    CUSTOMER_MANAGEMENT_TABLET("Customer Management", "", DeviceType.TABLET_ONLY),
    CUSTOMERS_ACTIVITY_LIST("Display activity list in customer view"),
    /**
     * Calls the four-argument constructor directly with a display name, description, MOBILE_ONLY
     * and the matching customer-management flag. The applet and its prerequisite therefore carry
     * the same device restriction; the tablet pair below mirrors this.
     */
    CUSTOMERS_APPLET_MOBILE("Customers Applet", "", DeviceType.MOBILE_ONLY,
        CUSTOMER_MANAGEMENT_MOBILE),
    CUSTOMERS_APPLET_TABLET("Customers Applet", "", DeviceType.TABLET_ONLY,
        CUSTOMER_MANAGEMENT_TABLET),
    CUSTOMER_INVOICE_LINKING("Show customer specific invoice information"),

    DEPOSIT_SETTINGS("Enable viewing Settings applet > Deposits."),
    DEPOSITS_ALLOW_ADD_MONEY("Allow to add money from Deposits applet."),
    DEPOSITS_REPORT("Allow Deposits Report to be viewed"),
    DEPOSITS_REPORT_DETAIL("Allow Deposits Report Detail to be viewed"),
    DEPOSITS_REPORT_CARD_PAYMENTS("Allow Card Payments in Deposits Report Detail to be viewed"),
    DEPOSITS_SHOW_NAME_CHANGE_MODAL("Show deposits to balance applet name change modal"),
    DEVICE_SETTINGS("Use Device Settings when logged in with device code"),
    DO_NOT_USE_TASK_QUEUE_FOR_PAYMENTS("Do not use the task queue for payments"),
    DIAGNOSTIC_DATA_REPORTER_2_FINGER_BUG_REPORTS(
        "Use Diagnostic Data Reporter for 2 finger bug reports."),
    DINING_OPTIONS("Allow Dining Options to be set and viewed"),
    DISABLE_ITEM_EDITING("Disable item editing in legacy Register clients"),
    DISABLE_MAGSTRIPE_PROCESSING("Disable processing magsstripe payments for SPOC compliance"),
    DISALLOW_ITEMSFE_INVENTORY_API("Disallow the use of itemsfe inventory API"),
    DISCOUNT_APPLY_MULTIPLE_COUPONS("Allow stacking coupons of the same discount."),
    DISMISS_REFERRAL_BADGE("Dismiss badge for referrals. Used by appointments."),
    DISMISS_TUTORIAL_BADGES("Dismiss badges for tutorials. Used by appointments."),
    DISPLAY_LEARN_MORE_R4("Enables R4 row in Learn More section of Card Readers Settings"),
    DISPLAY_MODIFIER_INSTEAD_OF_OPTION("On Dashboard and POS, whether to replace some "
        + "\"options\" with \"modifiers\"."),
    DISPUTES("Merchant can see disputes in Reports applet"),
    DISPUTES_CHALLENGES("Merchant can challenge disputes in-app"),
    DUPLICATE_SKU_ON_ITEMS_APPLET("Show all the matching variations when sellers scan "
        + "a duplicate SKU on all items screen"),
    ELIGIBLE_FOR_SQUARE_CARD_PROCESSING("Square Processing", "Eligible to process swipes and CNP transactions."),
    ELIGIBLE_FOR_THIRD_PARTY_CARD_PROCESSING("Third Party Card", "Eligible to record third party card transactions."),
    ENABLE_BUY_LINKS_SILENT_AUTH(
        "Used to enable silent onboarding for Online Checkout buy links checkout flow."
    ),
    ENABLE_EPSON_PRINTERS("Enable epson usb/wifi printers."),
    ENABLE_FELICA_CERTIFICATION_ENVIRONMENT(
        "Enable felica cert environment by attaching a custom header to felica proxy network calls"
    ),
    ENABLE_PAY_LINKS_ON_CHECKOUT("Used to enable Online Checkout for pay links."),
    ENABLE_RATE_BASED_SERVICES(
        "Enable rate-based services (services with fractional quantities) to be created"
            + " and added to a cart"),
    ENABLE_SERVICES_CATALOG_INTEGRATION("Enable services catalog integration for all verticals"),
    ENABLE_TAX_BASIS("Enable Tax Basis",
        "Enables a toggle button in Discounts that allows a merchant to apply a discount before "
            + "or after tax has been applied."),
    ENABLE_WHOLE_PURCHASE_DISCOUNTS("Enable whole purchase discounts",
        "Enables the application of whole purchase discounts via pricing engine"),
    ENHANCED_TRANSACTION_SEARCH("Enable enhanced transaction search for Merchant."),
    EMAIL_SUPPORT_LEDGER("Email support ledger", "Enable emailing support ledger"),
    EMONEY("Enable E-Money for Merchant."),
    EMONEY_SPEED_TEST("Enable E-Money Speed Test For Merchant."),
    /**
     * Both PAPER_SIGNATURE_EMPLOYEE_FILTERING and REQUIRE_EMPLOYEE_PASSCODE_TO_CANCEL_TRANSACTION
     * name this as their prerequisite. Both are declared below it, as the forward-reference rule
     * requires.
     */
    EMPLOYEE_MANAGEMENT(
        "Allow employees to access Register with a passcode and for actions to be attributed to employees."),
    ENFORCE_LOCATION_FIX("Won't let you use Register until we have a location fix"),
    EPSON_DEBUGGING("Enable verbose debugging and bugsnag thread dumps for epson printers"),
    ESTIMATE_DEFAULTS_MOBILE("Enables Estimate defaults"),

    FAST_CHECKOUT("Allow merchants to skip receipt screen for fast checkout."),
    FEATURE_TOUR_X2("Tutorial to demonstrate new features on X2"),
    /**
     * Parent flag for FEE_TRANSPARENCY_CNP and FEE_TRANSPARENCY_TUTORIAL. Each of them lists this
     * as its only prerequisite.
     */
    FEE_TRANSPARENCY("Show fee information overall feature"),
    /**
     * Overload resolution picks (String, Feature...) because FEE_TRANSPARENCY is not a String. The
     * lone string is the description, and the display name is generated.
     */
    FEE_TRANSPARENCY_CNP(
        "Show fee information on CNP screen",
        FEE_TRANSPARENCY
    ),
    FEE_TRANSPARENCY_TUTORIAL(
        "Show fee information in tutorial",
        FEE_TRANSPARENCY
    ),
    /**
     * The T2 restriction lives only in the identifier and description. DeviceType stays BOTH, so
     * applies returns true whatever isTablet is.
     */
    FIRMWARE_UPDATE_JAIL_T2("Hold T2 in the Jail screen until it is known a firmware update is "
        + "not needed or a firmware update is completed."),
    FIRST_PAYMENT_TUTORIAL_V2("Replaces first card payment tutorial with one implemented upon"
        + "the v2 tutorial framework."),
    FIXED_PRICE_SERVICE_PRICE_EDITING(
        "Allows for editing a fixed price service variation price during cart building."),
    FORCED_OFFLINE_MODE("Enable checking a server endpoint to determine if the client "
        + "should be forced into offline mode."),

    GIFT_CARDS_ON_FILE("Gift cards kept on a customer's file."),
    GIFT_CARDS_REFUNDS(
        "Refund a purchase paid for by a gift card to any gift card."),
    GIFT_CARDS_SHOW_HISTORY("Display history of gift "
        + "card along with the gift card balance."),
    GIFT_CARDS_SHOW_PLASTIC_GIFT_CARDS("Shows dashboard pages and POS text "
        + "specific to plastic gift cards"),
    GIFT_CARDS_THIRD_PARTY_IME("Gates a change for IME behavior for third party gift card PAN "
        + "entry in the PanEditor class. Only intended for X2/T2 since the change breaks Samsung"),
    GIFT_CARDS_THIRD_PARTY_REFACTOR(
        "Safety switch for the refactor of PanEditor and CardEditor to specialized gift card "
            + "versions where applicable."),
    EGIFT_CARD_IN_POS(
        "Allows merchants to access the eGiftCard Activation flow."),
    EGIFT_CARD_SETTINGS_IN_POS(
        "Allows merchants to access the eGiftCard settings page."),

    HARDWARE_SECURE_TOUCH(
        "Enable hardware secure touch for PIN entry on squid devices."),
    HARDWARE_SECURE_TOUCH_ACCESSIBILITY_MODE(
        "Offer accessibility mode during hardware secure touch for PIN entry on Squid devices."),
    HARDWARE_SECURE_TOUCH_HIGH_CONTRAST_MODE(
        "Offer high-contrast mode during hardware secure touch for PIN entry on Squid devices."),
    HAS_BAZAAR_ONLINE_STORE("Indicates whether the seller has a legacy Bazaar online store."),
    HELP_APPLET_JEDI("Enable Jedi in the Master Detail Help Applet"),
    HELP_APPLET_JEDI_T2("Enable Jedi in the T2 Help Applet"),
    HELP_APPLET_JEDI_X2("Enable Jedi in the X2 Help Applet"),
    /**
     * The phone and tablet variants are split by identifier, not by DeviceType. Both default to
     * BOTH, so applies alone does not tell them apart.
     */
    HELP_APPLET_SUPPORT_MESSAGING("Enable Support Messaging in Help Applet for phone"),
    HELP_APPLET_SUPPORT_MESSAGING_TABLET("Enable Support Messaging in Help Applet for tablet"),
    HIDE_ANNOUNCEMENTS_SECTION("Hide announcements section in the help applet"),
    HIDE_MODIFIERS_ON_RECEIPTS("Hide modifiers on receipts",
        "Allows merchants to hide Dashboard-specified modifiers on customer receipts."),
    HIDE_TIPS("Hide tips on reports."),

    IGNORE_SYSTEM_PERMISSIONS("Disable system permissions UI on Android M+"),
    IGNORE_ACCESSIBILITY_SCRUBBER("Disable the scrubbing of accessibility events of PII on non-x2 devices"),
    INSTANT_DEPOSITS("Enables instant deposits for this user."),
    INSTANT_DEPOSIT_REQUIRES_LINKED_CARD("Whether the merchant is required to have a linked debit card to use " +
        "instant deposit (instant deposits can be through bank accounts instead). Controls " +
        "whether toggling on instant deposit in deposit settings starts the link card flow."),
    INTERCEPT_MAGSWIPE_EVENTS_DURING_PRINTING_T2(
        "Intercept MagSwipe events when printing on T2."
    ),
    INVENTORY_AVAILABILITY("Supports marking items as available and unavailable for sale."),
    INVENTORY_PLUS("Allows users to access Inventory Plus features"),
    INVOICE_APP_BANNER("Shows a banner to prompt users to download the Invoices App."),
    INVOICES_ALLOW_PDF_ATTACHMENTS("Allows adding PDFs as an attachment to Invoices."),
    INVOICES_ANALYTICS("Invoice mobile analytics"),
    INVOICES_APP_ONBOARDING_FLOW("Onboarding flow specific to the Invoices vertical."),
    INVOICES_APPLET("Invoices Applet"),
    INVOICES_APPLET_PAYMENT("Allow invoices to be taken payment for in Register"),
    INVOICES_ARCHIVE("Allow merchant to view Archived invoices"),
    INVOICES_AUTOMATIC_PAYMENTS("Allow customer to add a card on file and be charged "
        + "automatically for a recurring invoice."),
    INVOICES_AUTOMATIC_REMINDERS("Allow merchant to schedule automatic reminders on invoices"),
    INVOICES_COF("Allow merchants to charge CoF when sending an invoice."),
    INVOICES_CUSTOM_REMINDER_MESSAGE("Allow merchants to send a custom reminder message."),
    INVOICES_DOWNLOAD_INVOICE("Allows merchants to download a PDF version of an invoice."),
    INVOICES_EDIT_FLOW_V2("Edit invoice flow v2"),
    INVOICES_EDIT_FLOW_V2_WIDGETS("Edit invoice flow v2 widgets"),
    INVOICES_ESTIMATES_FILE_ATTACHMENTS("Allow file attachments for estimates."),
    INVOICES_EVENT_TIMELINE("Show a timeline of events for invoices"),
    INVOICES_FILE_ATTACHMENTS("Attaching files for invoices"),
    INVOICES_HOME_TAB("Displays the Home Tab on the navigation bar"),
    INVOICES_PAYMENT_REQUEST_EDITING("Invoice Payment Requests Creation",
        "Allows adding and editing of an invoice's payment request schedule."),
    INVOICES_PAYMENT_SCHEDULE("Invoice Payment Schedule",
        "Allows making > 2 payment requests."),
    INVOICES_PARTIALLY_PAY("Allows merchants to partially pay for an invoice with any tender."),
    INVOICES_PREVIEW("Allow the merchant to view an invoice preview when creating an invoice."),
    INVOICES_RATING_PROMPT("Enables the rating prompt for IPOS, prompting users to leave "
        + "a rating in the devices app store or through our internal feedback mechanism."),
    INVOICES_RECORD_PAYMENT("Allows partial payments to be recorded on an invoice."),
    INVOICES_RECURRING("Allows merchants to view and edit Recurring Invoice Series"),
    INVOICES_RECURRING_CANCEL_NEXT("merchants will have the ability to cancel the next "
        + "recurring invoice of a series."),
    INVOICES_TIMELINE_CTA_LINKING("Links estimates and invoices applet via timeline CTA"),
    INVOICES_VISIBLE_PUSH("IPOS Visible Notifications and Settings."),
    INVOICES_WITH_DISCOUNTS("Can send an invoice with discounts in the cart."),
    INVOICES_WITH_MODIFIERS("Can send an invoice with modifiers in the cart."),
    IPOS_NO_IDV_EXPERIMENT_ROLLOUT("Enables the `ipos_skip_onboarding` ABViz experiment."),
    INVOICES_SHOW_PAYMENT_SCHEDULE_REMINDERS("Support for editing reminders in the Payment "
        + "Schedule v2 flow"),
    ITEM_OPTION_EDIT("Can create, edit and delete Item Options and associate them with Items."),

    JUMBOTRON_SERVICE_KEY_T2(
        "Use T2 Jumbotron service key instead of the Spos one on T2"
    ),

    /**
     * This flag and LANDING_WORLD each describe disabling the other, but the enum encodes no such
     * rule. Neither lists the other, and nothing here prevents both from being reported enabled.
     */
    LANDING_PAYMENT("Always show payment landing screen (will disable LANDING_WORLD)"),
    LANDING_WORLD("Always show world landing screen (will disable LANDING_PAYMENT)"),
    LIBRARY_LIST_SHOW_SERVICES("Services on library list", "Show 'All Services' on the library list."),
    LIMIT_VARIATIONS_PER_ITEM("Limit the number of variations per item",
        "Determines if there will be a limit imposed on the number of variations each item is allowed to have."),

    LOYALTY_ADJUST_POINTS_SMS("Loyalty sends sms messages to buyers to notify them about points."),
    LOYALTY_ALPHANUMERIC_COUPONS("Allow input of alphanumeric coupon codes."),
    LOYALTY_CAN_ADJUST_POINTS_NEGATIVE(
        "When set to true, allow certain types of events (e.g. exchange, refund, manual adjustment) "
            + "to result in a negative point balance."),
    LOYALTY_CASH_INTEGRATION("Allow merchant to send texts inviting loyalty buyers to download cash app"),
    LOYALTY_CHECKOUT_X2("Enable X2 Loyalty seller workflow"),
    LOYALTY_DELETE_WILL_SEND_SMS(
        "Signals to clients that deleting a contact or a contact's loyalty account "
            + "will trigger an SMS to buyers. This only occurs in certain locales where it "
            + "is required by law."),
    LOYALTY_EXPIRE_POINTS("Merchants can set up expiration policy in their loyalty program "
        + "to expire points after certain period."),
    LOYALTY_HANDLE_RETURN_ITEMS(
        "For retail transactions that involve returned items, the server should handle the "
            + "potential subtraction in loyalty balance and the client should not show the loyalty "
            + "flow."),
    LOYALTY_ITEM_SELECTION(
        "Gates whether the POS shows an item selection flow when redeeming an item-based coupon"),

    LOYALTY_TUTORIALS_ENROLLMENT(
        "Gates the ability for merchants to view the Loyalty Enrollment tutorial."),
    LOYALTY_X2_FRONT_OF_TRANSACTION_CHECKIN(
        "Display Check In button to Bran Idle/Cart screens for loyalty merchants that allows "
            + "the buyer to check in and redeem rewards using just Bran."
    ),
    LOYALTY_X2_POST_TRANSACTION_DARK_THEME(
        "Feature flags if X2 Post Transaction Check In flow uses the older dark + blue star "
            + "background theming instead of the white + boxes theming."
    ),
    MULTIPLE_WAGES("Enable support for multiple wages for employees"),
    MULTIPLE_WAGES_BETA(
        "Enable multiple wages Beta features e.g. switching jobs, clock out summary"),
    NOTIFICATION_CENTER("Notification Center", "Show Notification Center Applet"),
    /**
     * The market suffix follows the naming convention in the enum's doc comment. The market itself
     * is not stored anywhere in the constant.
     */
    O1_DEPRECATION_WARNING_JP("If O1 in use, show reminder of deprecation (JP) once daily at most."),
    ONBOARDING_ALLOW_SCREENSHOT("Allow screenshots during Onboarding."),
    ONBOARDING_ASK_INTENT("Ask merchants where and how they'll take payments during onboarding."),
    ONBOARDING_BANK("Offer bank linking during onboarding."),
    ONBOARDING_CHOOSE_DEFAULT_DEPOSIT_METHOD(
        "Show flow for selecting and setting up a default deposit method "
            + "(next business day or same day) during onboarding."),
    ONBOARDING_FREE_READER("Offer a free reader during onboarding."),
    ONBOARDING_QUOTA("Ask the quota service whether there's a free reader during onboarding."),
    ONBOARDING_REFERRAL("Offer referral during onboarding."),
    ONBOARDING_SERVER_DRIVEN_FLOW("Server-Driven Onboarding", "Complete payment activation and "
        + "onboarding via the server-driven flow."),
    ONBOARDING_SUPPRESS_AUTO_FPT("If true, disable automatically showing the first payment tutorial"),
    ONBOARDING_X2_VERTICAL_SELECTION("Show the vertical POS selection flow during onboarding on X2."),
    OPEN_TICKETS_BULK_DELETE("Open Tickets Bulk Delete", "Allow users to bulk delete tickets."),
    OPEN_TICKETS_DIP_TAP_TO_CREATE("Create an open ticket by dipping or tapping in the "
        + "tickets modal. X2 implementation only for now."),
    OPEN_TICKETS_EMPLOYEE_FILTERING("Filter tickets list by employees."),
    OPEN_TICKETS_MERGE("Merge Open Tickets."),
    /**
     * A description plus DeviceType selects the (String, DeviceType, Feature...) constructor with
     * no prerequisites. MOBILE_ONLY means applies returns true only when isTablet is false.
     */
    OPEN_TICKETS_MOBILE("Open Tickets on mobile devices. Seperate feature from OPEN_TICKETS_TABLET for "
        + "rollout. ", DeviceType.MOBILE_ONLY),
    /**
     * OPEN_TICKETS_SHOW_BETA_OPT_IN and SPLIT_TICKET both list this as a prerequisite, so it has
     * to stay above them. Like the mobile variant, it uses the (String, DeviceType, Feature...)
     * constructor.
     */
    OPEN_TICKETS_TABLET("*Manage* multiple carts simultaneously. ", DeviceType.TABLET_ONLY),
    // Note: OPEN_TICKETS_SHOW_BETA_OPT_IN is applied on top of OPEN_TICKETS_TABLET.
    OPEN_TICKETS_SHOW_BETA_OPT_IN("Show the Opt In Beta Warning when toggling Open Tickets.",
        DeviceType.TABLET_ONLY, OPEN_TICKETS_TABLET),
    OPEN_TICKETS_SWIPE_TO_CREATE("Create an open ticket by swiping in the tickets modal."),
    OPEN_TICKETS_TRANSFER("Open Tickets Transfer", "Allow employees to transfer open tickets."),
    OPEN_TICKETS_V2("Open Tickets V2", "Enable Open Tickets V2."),
    OPT_IN_TO_STORE_AND_FORWARD_PAYMENTS("Opt in to store and forwarding payments"),
    ORDERHUB_ALLOW_BAZAAR_ORDERS("The orders applet should request to show Bazaar online store orders."),
    ORDERHUB_APPLET_ROLLOUT("Allows the merchant to see the orderhub applet"),
    ORDERHUB_CHECK_EMPLOYEE_PERMISSIONS("The Orders Applet should check employee permissions."),
    ORDERHUB_SHOW_QUICK_ACTIONS_SETTING("Determines whether or not a client can show the setting "
        + "that enables quick actions in Order Hub."),
    ORDERHUB_SUPPORTS_UPCOMING_ORDERS("The Orders Applet differentiates between active and upcoming orders"),

    ORDER_ENTRY_LIBRARY_CREATE_NEW_ITEM("Shows a Create New item button at the bottom of the Order Entry Library list."),
    ORDER_ENTRY_LIBRARY_ITEM_SUGGESTIONS("When enabled, we show item suggestions in the library list if the merchant has no items yet."),
    ORDER_ENTRY_LIBRARY_HIDE_GIFTCARDS_REWARDS_IF_NO_ITEMS("Order Entry - Hide GiftCards/Rewards If No Items", "When enabled, we hide Gift Cards and Rewards in the library list if there are no items."),

    PAYMENT_FLOW_USE_PAYMENT_CONFIG("Use the payment config for the amount to collect if it's available."),
    /**
     * Display name, description and one prerequisite bind to (String, String, Feature...).
     * getRecursivePrereqs returns {EMPLOYEE_MANAGEMENT}.
     */
    PAPER_SIGNATURE_EMPLOYEE_FILTERING(
        "Paper Signature Employee Filtering",
        "Filter and sort tenders awaiting tip by the employee that created them.",
        EMPLOYEE_MANAGEMENT),
    PERFORM_CATALOG_SYNC_AFTER_TRANSACTION_ON_X2(
        "Perform a catalog background sync after each transaction on X2"),
    PERSISTENT_BUNDLE("Use Persistent Bundle",
        "Use persistent Bundle to avoid TransactionTooLargeException when saving Bundle."),
    PLAY_PAYMENT_APPROVED_SOUND_X2("Play sound when payment success on Hodor RA-22193"),
    /**
     * DeviceType.TABLET_ONLY after two strings selects the four-argument constructor with an empty
     * prerequisite array. PREDEFINED_TICKETS_T2 below passes no DeviceType, so it is BOTH.
     */
    PREDEFINED_TICKETS_TABLET("Predefined Tickets on tablet",
        "Configure and use ticket templates. First step to table management.",
        DeviceType.TABLET_ONLY),
    PREDEFINED_TICKETS_T2("Predefined Tickets on T2",
        "Configure and use ticket templates. First step to table management."),
    PREDEFINED_TICKETS_V2("Predefined Tickets V2",
        "Predefined Tickets V2."),
    PRINT_MERCHANT_LOGO_ON_RECEIPTS("Print Merchant Logo On Receipts"),
    PRINT_ITEMIZED_DISCOUNTS("Show each discount individually on printed receipts"),
    PRINTER_DEBUGGING("Enable extended debug information for printer scouting and printing"),
    PRINTER_DITHERING_T2("Enable dithering for T2 internal printer"),
    PRINTING_DEBUG_RECEIPTS(
        "Adds random background colors to each block in a receipt, to show its structure"),
    PROTECT_EDIT_TAX("Require employee permission to edit taxes during a sale"),
    PURGE_CATALOG_AFTER_SIGNOUT(
        "If set true, Android POS will purge catalog data store when manually signing out. "
            + "CATALOG-4732"),

    R12_EARLY_K400_POWERUP("Send a powerup hint to the R12's K400 when the cart is first changed"),
    READER_FW_209030_QUICKCHIP("Enable quickchip on R12 for FW versions at or above 209030"),
    READER_FW_ACCOUNT_TYPE_SELECTION("Enable interac account selection"),
    READER_FW_COMMON_DEBIT_SUPPORT("Enable common debit support for LCR firmware."),
    READER_FW_PINBLOCK_V2("Enable pinblock format v2"),
    READER_FW_SPOC_PRNG_SEED("Enable sending PRNG seed"),
    READER_FW_SONIC_BRANDING("Enable sonic branding a.k.a. audio visual request support,"),
    READER_ORDER_HISTORY("Shows a list of reader orders from solidshop."),
    RECEIPTS_JP_FORMAL_PRINTED_RECEIPTS("Enables the printing of Japanese formal receipts."),
    RECEIPTS_PRINT_DISPOSITION("Enables printing the approved disposition on receipts."),
    REPORTS_SEE_MEASUREMENT_UNIT("Shows measurement units on reports."),
    REQUEST_BUSINESS_ADDRESS("Request business address in onboarding, "
        + "and a badge for merchants with no address on file."),
    REQUEST_BUSINESS_ADDRESS_POBOX_VALIDATION("Enables PO Box checking for business address."),
    RESILIENT_BUS("Enables resilient bus between Hodor and Bran"),
    PORTRAIT_SIGNATURE("Forces signature screen to be in portrait orientation."),
    PREFER_SQLITE_TASKS_QUEUE("Prefer SQLite tasks queue to Tape",
        "Treat the SQLite tasks queue as the source of truth for local payments and other background tasks."),
    PRINT_TAX_PERCENTAGE("Print the tax percentage on the receipt."),
    QUICK_AMOUNTS("Make quick amounts available to this merchant."),
    REDUCE_PRINTING_WASTE("Reduces receipt size by coalescing like items on receipts"),
    REFERRAL("Enable referral (free processing) in help applet"),
    REFUND_TO_GIFT_CARD("Adds the ability to issue refunds to non-source-tender gift cards."),
    REMOTELY_CLOSE_OPEN_CASH_DRAWERS("Allows viewing and closing open cash drawers remotely"),
    /**
     * Lists CAN_ORDER_R4 and also CAN_SHOW_ORDER_READER_MENU, which CAN_ORDER_R4 already requires.
     * getRecursivePrereqs skips features already collected, so the direct entry does not change
     * the result of {CAN_ORDER_R4, CAN_SHOW_ORDER_READER_MENU}.
     */
    REORDER_READER_IN_APP("Swap out the dashboard link for an app page to reorder",
        CAN_ORDER_R4, CAN_SHOW_ORDER_READER_MENU),
    /**
     * Worked trace of getRecursivePrereqs. REORDER_READER_IN_APP is added and expanded, which adds
     * CAN_ORDER_R4, whose expansion adds CAN_SHOW_ORDER_READER_MENU. Every later check finds its
     * feature already present, so of six checks three add and three skip. The result has three
     * elements.
     */
    REORDER_READER_IN_APP_EMAIL_CONFIRM(
        "Show a message that we'll confirm reorder by email",
        REORDER_READER_IN_APP,
        CAN_ORDER_R4,
        CAN_SHOW_ORDER_READER_MENU),
    /**
     * Two strings and a DeviceType select the four-argument constructor. "Reports Applet" is the
     * display name, and the constant applies only when isTablet is false.
     */
    REPORTS_APPLET_MOBILE("Reports Applet", "Sales Summary", DeviceType.MOBILE_ONLY),
    REQUIRES_TRACK_2_IF_NOT_AMEX("Require track 2 info if not Amex"),
    REQUIRE_EMPLOYEE_PASSCODE_TO_CANCEL_TRANSACTION(
        "Allow permissions to define if a passcode is necessary to cancel a transaction in "
            + "passcode employee management mode.",
        EMPLOYEE_MANAGEMENT),
    REQUIRE_SECURE_SESSION_FOR_R6_SWIPE("Require Secure Session for R6 swipes"),
    RESTART_APP_AFTER_CRASH("Automatically restart the app after a Crash or "
        + "a Force Close Error"),
    REWARDS("Allows sellers to redeem rewards from the category list, or for buyers to claim"
        + "rewards after swiping"),
    S2_HODOR("Be Hodor", "Expect to have an X2 buyer screen."),
    SAMPLE_APPLET("Sample Applet", "Adds a sample applet to the drawer."),
    SALES_LIMITS("Controls whether merchants can set sales limits on items."),
    SALES_SUMMARY_CHARTS("Display a bar chart row in sales summary report."),
    SALES_REPORT_V2("Sales Report V2", "Replaces existing sales report with new refreshed version (RA-34929)"),
    SALES_REPORT_V2_FEATURE_CAROUSEL("Sales Report V2 Feature Carousel", "Shows a feature carousel "
        + "page as part of onboarding for the new refreshed version of sales report (RA-34929)"),
    SEPARATED_PRINTOUTS("Separated printouts for T2."),
    SETUP_GUIDE("Show post-onboarding Setup Guide."),
    SHOW_ACCIDENTAL_CASH_MODAL("Show accidental cash modal"),
    SHOW_BUY_BUTTON("Allow sellers to use Direct To Checkout feature. WCOM-2045"),
    SHOW_CHECKOUT_LINKS_SETTINGS("This flag controls whether Checkout Links are shown in the "
        + "Settings applet."),
    SHOW_CP_PRICING_CHANGE("Show pricing change for card-present transactions."),
    SHOW_FEE_BREAKDOWN_TABLE("Show fee breakdown table on the receipt"),
    /**
     * Two strings select the display-name constructor. The second string, passed empty, is stored
     * unchanged as the description.
     */
    SHOW_INCLUSIVE_TAXES_IN_CART("Show Inclusive Taxes in Cart", ""),
    SHOW_ITEMS_LIBRARY_AFTER_LOGIN("Show Library first (mobile)",
        "Upon login, show the items Library panel, not the Keypad panel, first", DeviceType.MOBILE_ONLY),
    SHOW_LOYALTY(
        "Show Loyalty",
        "Permanent feature flag to enable or disable the entire Loyalty product on Dashboard and "
            + "POS. This allows the feature editor to control for international rollouts, etc."),
    SHOW_LOYALTY_VALUE_METRICS("Toggles value of loyalty page in reports applet"),
    SHOW_NOHO_RECEIPT("Show Noho design version of receipt screen"),
    SHOW_PAY_ONLINE_TENDER_OPTION("Allow sellers to use Direct To Checkout feature as a tender type."),
    SHOW_SPOC_VERSION_NUMBER("Show the SPoC version number."),
    SHOW_WEEKEND_BALANCE_TOGGLE("Enable viewing the weekend balance toggle on Friday deposit schedule."),
    SHOW_WEEKVIEW("Show Weekview on Android Appointments Point of Sale (APoS)."),
    SKIP_MODIFIER_DETAIL_SCREEN("Skip modifier detail screen",
        "Allows employees to skip the modifier detail screen when adding an item to the cart."),
    SKIP_SIGNATURES_FOR_SMALL_PAYMENTS("Skip Signature",
        "Allow user to skip signatures when payment amount is under certain value."
    ),
    SKYHOOK_X2_USE_24_HOUR_CACHE_LIFESPAN(
        "On X2, use a 24 hour cache lifespan for Skyhook instead of 12."
    ),
    SKYHOOK_T2_USE_3_HOUR_CHECK_INTERVAL(
        "On T2, use a 6 hour check interval for Skyhook instead of 12."
    ),
    SKYHOOK_T2_USE_6_HOUR_CACHE_LIFESPAN(
        "On T2, use a 3 hour cache lifespan for Skyhook instead of 12."
    ),
    SKYHOOK_V2_ONLY_USE_IP_LOCATION_WITH_NO_WPS(
        "Enables only using IP location if WPS is totally unavailable."
    ),
    SMS("Allow buyers to receive SMS receipts"),

    SPE_FWUP_CRQ("Enable SPE to FWUP Cirque."),
    SPE_FWUP_WITHOUT_MATCHING_TMS("Allow SPE to skip updating TMS if there is no matching TMS "
        + "asset."),
    SPE_TMS_LOGIN_CHECK("Enables a check for TMS immediately upon login."),
    /**
     * One string, a DeviceType and a prerequisite select the (String, DeviceType, Feature...)
     * constructor. getRecursivePrereqs returns {OPEN_TICKETS_TABLET}, and both constants are
     * TABLET_ONLY.
     */
    SPLIT_TICKET("Enable Split Ticket feature for Open Tickets",
        DeviceType.TABLET_ONLY, OPEN_TICKETS_TABLET),
    SPM_SQUID("Enable SPM (Square Push Messaging) on a Squid device."),
    SPM_SQUID_LOG_TO_ES("Log received SPM (Square Push Messaging) events to EventStream."),
    SQUID_PTS_COMPLIANCE("Enable the PTS Compliance checks upon login to Squid."),
    STATUS_BAR_FULLSCREEN_T2("Allow the StatusBar to transition to Fullscreen mode on T2 more smoothly."),
    SWIPE_INSTANT_DEPOSIT_CARD("Allow linking a swiped card for Instant Deposits"),

    USE_API_URL_LIST("Use multiple API urls"),
    USE_BREAK_TRACKING("Break Tracking", "Use Break Tracking Feature"),
    USE_FILE_SIZE_ANALYTICS("Enable file size analytics to report abnormaly big file and package sizes - on X2 and T2"),
    USE_IN_APP_TIMECARDS("Allowing viewing of the time clock canvas",
        DeviceType.TABLET_ONLY),
    /**
     * Uses the one-string form with BUYER_CHECKOUT as its prerequisite. The country condition
     * appears only in the description; nothing in the enum stores or checks it.
     */
    T2_BUYER_CHECKOUT_DEFAULTS_TO_US_ENGLISH("When enabled in the United States, the Buyer Checkout "
        + "flow on T2 will default to US english regardless of the device locale.", BUYER_CHECKOUT),
    /**
     * The three tablet paging gestures here and below are separate TABLET_ONLY flags with no
     * prerequisites among them. The enum does not make them mutually exclusive.
     */
    TABLET_ONE_FINGER_SWIPE_TO_PAGE("One finger swipe between keypad and library",
        DeviceType.TABLET_ONLY),
    TABLET_TWO_FINGER_FLING_TO_PAGE("Two finger fling between keypad and library",
        DeviceType.TABLET_ONLY),
    TABLET_TWO_FINGER_SWIPE_TO_PAGE("Two fingers swipe between keypad and library",
        DeviceType.TABLET_ONLY),
    TERMINAL_API("Allow payments originating from other point of sale systems."),
    TERMINAL_API_SPM("Allow Terminal API to use SPM (Square Push Messaging)."),
    TIME_TRACKING_DEVICE_LEVEL("Deprecation of merchant-level permission for time tracking"),
    TIMECARDS_RECEIPT_SUMMARY("Allow team members to print shift summaries to the receipt printer"),
    TMN_RECORD_TIMINGS("Log timing data for TMN transactions, and send summary to eventstream."),
    /**
     * Depends on TMN_RECORD_TIMINGS only in its description. Its prerequisite array is empty, so
     * getRecursivePrereqs returns nothing for it.
     */
    TMN_VERBOSE_TIMINGS("Additional to TMN_RECORD_TIMINGS: log verbose timing events to logcat and eventstream."),
    UPLOAD_LEDGER_AND_DIAGNOSTICS_X2("Enable ledger upload and send diagnostics report on X2."),
    UPLOAD_LEDGER_AND_DIAGNOSTICS("Enable ledger upload and send diagnostics report."),
    UPLOAD_SUPPORT_LEDGER("Upload support ledger", "Enable uploading support ledger"),
    UPLOAD_SUPPORT_LEDGER_STREAM("Stream support ledger upload", "Enable the streams-based support ledger upload"),
    UPLOAD_X2_WIFI_EVENTS("Upload X2 Wifi Events",
        "Enable uploading of Wifi-related logcat events from Hodor to EventStream"),
    USE_ACCESSIBLE_PIN_TUTORIAL(
        "Display the accessible PIN tutorial in the secure touch flow."),
    USE_ALTERNATE_SALES_SUMMARY("Uses the alternate sales summary layout for reports"),
    USE_AUTH_WORKFLOW("This will control using the authorize screen workflow "
        + "instead of the old presenter."),
    USE_CARD_ON_FILE("Can use Card on File", "Allow storing cards and charging stored cards."),
    /**
     * A string, a DeviceType and a Feature select the (String, DeviceType, Feature...)
     * constructor. The string is therefore stored as the description, not the display name, and
     * getName returns the name generated from the identifier.
     */
    USE_CARD_ON_FILE_ON_MOBILE("Can use Card on File on mobile", DeviceType.MOBILE_ONLY, USE_CARD_ON_FILE),
    USE_CASH_OUT_REASON("In AU, 'Cash Out' is not a valid reason for clearing a gift card balance. "
        + "If this feature flag is OFF, the POS should not show the reason."),
    USE_CASH_WORKFLOW("Use the Cash Workflow", "Use the custom cash workflow instead of flow.set"),
    USE_COMP_VOID_ASSIGN_MOVE("Determines if RST merchants can comp, void, assign and move tickets."),
    USE_SELECT_TENDER_WORKFLOW("Can use Select tender workflow",
        "The merchant will use the updated Select Tender workflow instead of the deprecated RealSelectMethodWorkflow"),
    USE_CUSTOMER_DIRECTORY_WITH_INVOICES("Use Customer Directory with Invoices."),
    USE_DEPOSIT_SETTINGS_CARD_LINKING(
        "Enable viewing the card linking section in the Settings applet > Deposits. "
            + "This section has been feature flagged starting in 4.83b."),
    USE_DEPOSIT_SETTINGS_DEPOSIT_SCHEDULE(
        "Enable viewing the deposit schedule section in the Settings applet > Deposits. "
            + "This section has been feature flagged starting in 4.83b."),
    USE_GIFT_CARDS_V2("Allow merchants to use v2 Square gift cards, which are physical gift cards"),
    USE_INVOICE_DEFAULTS_MOBILE("Sync Invoice Defaults with server."),
    USE_ITEM_OPTIONS("Sync Item Options and Values with server."),
    USE_ITEMIZED_PAYMENTS_TUTORIAL("Enable showing the Itemized Payments Tutorial."),
    USE_ITEMS_TUTORIAL("Enable showing / access to Items Tutorial."),
    USE_LOCAL_PAPER_SIGNATURE_SETTING("Enable sign on printed receipt setting to be at the device level"),
    USE_MAGSTRIPE_ONLY_READERS("Allow magstripe-only reader", ""),
    USE_V2_BLE_STATE_MACHINE("Use new (2/19) BLE connection state machine"),
    USE_V2_CARDREADERS("Use new (Q4 '19) cardreader connection code"),
    /**
     * A description followed by MOBILE_ONLY takes the three-argument form, so the display name is
     * generated from the identifier.
     */
    USE_ORDER_ENTRY_SCREEN_V2_ANDROID(
        "Use tabs with icons at bottom of order entry screen (RA-36357)",
        DeviceType.MOBILE_ONLY),
    USE_POS_INTENT_PAYMENTS_TUTORIAL("Enable starting the Payments Tutorial on Library or "
        + "Favorites for sellers with 'POS' Best Available Product Intent."),
    USE_PRICING_ENGINE("Use Pricing Engine",
        "Use the Pricing Engine to show and search for discounts based on pricing rules"),
    /**
     * Explicit display names are returned by getName as given, with no title-casing. Only
     * generated names pass through Strings.forceTitleCase.
     */
    USE_R6("R6", ""),
    USE_R12("R12", ""),
    USE_REPORTS_GRANULAR_PERMISSIONS("Use granular permissions for viewing reports."),
    USE_SAFETYNET(
        "Enable SafetyNet",
        "SafetyNet is a Google Play services for app and device integrity and security."),
    USE_SAME_DAY_DEPOSIT(
        "Whether sellers are able to use same day (scheduled instant) deposit. "
            + "Currently used for controlling whether they see the 'Same-Day Deposit' "
            + "help paragraph in the Deposits Report Help page on mobile."),
    USE_SETTINGS_GRANULAR_PERMISSIONS("Use granular permissions for changing settings."),
    USE_SPLIT_TENDER("Use split tender"),
    USE_SPLIT_TENDER_WORKFLOW(
        "Use the split tender workflow to drive the creation and" +
            "editing of split tenders"),
    USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS("Use a unique queue for local payments"),
    USE_UPDATED_GUEST_ACCESS("Enable Updated Guest Access", "Hides employee passcode login prompt when in guest mode."),
    USE_BUYER_DISPLAY_SETTINGS_V2_X2(
        "Use V2 of the Buyer Display settings screen on X2. V2 includes a big revamp to the UI, " +
        "along with support for multiple Bran images."),
    USE_V3_CATALOG(
        "Merchant is migrated to the catalog V3 datastore and can use the V3 API"),
    USE_X2_PAYMENT_WORKFLOWS("Enable the X2 payment workflows, intended to replace most of " +
        "the logic in X2 monitors."),
    USE_CONFIGURED_BUSINESS_HOURS("Whether end of day can be determined by configured business hours."),
    USE_VIEW_DETAILED_SALES_REPORTS_PERMISSION("Use View Detailed Sales Reports permissions",
        "Add Basic Sales Report and a new permission for detailed reports"),

    VERIFY_ADDRESS("Validate addresses before requesting a reader"),
    VOID_COMP("Void Comp", "Allow sellers to void and comp items"),

    WAIT_FOR_BRAN_X2("Enable Hodor to block the UI and wait for Bran when switching monitor"),

    ZERO_ARQC_TEST("Zero ARQC Test", "Start contactless payments for $0"),
    /**
     * The semicolon after this last constant ends the constant list, and the fields, constructors
     * and methods follow. New constants go before it, and a constant used as a prerequisite must
     * still appear above its dependants.
     */
    ZERO_TENDER("Zero Tender", "Use Zero Amount tender in place of $0 cash tender");

    /**
     * Public and final, so callers read it directly; there is no accessor for it as there is for
     * deviceType and the display name.
     */
    public final String description;
    /**
     * Holds the constructor argument, or BOTH when the chosen overload has no DeviceType
     * parameter. It is read through deviceType().
     */
    private final DeviceType deviceType;
    /**
     * Stores the varargs array from the constant's declaration as given, and it is empty when no
     * prerequisites were passed. The field is private and never returned, so only
     * getRecursivePrereqs reads it.
     */
    private final Feature[] prereqs;
    /**
     * The display name that getName returns. This private field is separate from the final
     * Enum.name() method, which still returns the constant identifier; buildPrettyName relies on
     * that method, not on this field.
     */
    private final String name;

    /**
     * Description-only form. It passes a null display name so the main constructor generates one,
     * and it uses DeviceType BOTH.
     */
    Feature(String description, Feature... features) {
      this(null, description, DeviceType.BOTH, features);
    }

    /**
     * Overload resolution picks this form whenever the second argument is a String. Two strings
     * therefore always mean display name then description.
     */
    Feature(String displayName, String description, Feature... features) {
      this(displayName, description, DeviceType.BOTH, features);
    }

    /**
     * Description plus device restriction. It passes a null display name, so the name is
     * generated.
     */
    Feature(String description, DeviceType type, Feature... features) {
      this(null, description, type, features);
    }

    /**
     * Every other overload delegates to this constructor. A null displayName falls back to
     * buildPrettyName, which works here because the implicit Enum super constructor has already
     * set the identifier that name() returns before this body runs.
     */
    Feature(String displayName, String description, DeviceType deviceType, Feature... prereqs) {
      this.description = description;
      this.deviceType = deviceType;
      this.prereqs = prereqs;
      this.name = displayName == null ? buildPrettyName() : displayName;
    }

    /** Returns the display name, or a prettified enum name when none was given. */
    public String getName() {
      // The value is fixed at construction, so each call returns the same string without
      // rebuilding it.
      return name;
    }

    /**
     * Replaces each underscore in the constant identifier with a space and passes the result to
     * Strings.forceTitleCase. For ACCOUNT_FREEZE the input is "ACCOUNT FREEZE". It is called only
     * from the main constructor, when no display name was given.
     */
    private String buildPrettyName() {
      return Strings.forceTitleCase(name().replace('_', ' '));
    }

    /**
     * Decides whether a feature applies to a device, given whether that device is a tablet.
     * TABLET_ONLY and MOBILE_ONLY override applies in constant-specific bodies, and BOTH inherits
     * the base method.
     */
    public enum DeviceType {
      /**
       * Returns isTablet unchanged: applies(true) is true and applies(false) is false.
       */
      TABLET_ONLY {
        @Override
        public boolean applies(boolean isTablet) {
          return isTablet;
        }
      },
      /**
       * Returns the inverse of isTablet, so applies(false) is true and applies(true) is false.
       */
      MOBILE_ONLY {
        @Override
        public boolean applies(boolean isTablet) {
          return !isTablet;
        }
      },
      /**
       * Has no body, so it keeps the base applies that ignores its argument. It is the default for
       * every constructor that takes no DeviceType.
       */
      BOTH;

      /**
       * Reached only by BOTH, since the other two constants override it. Changing this body
       * therefore affects BOTH alone.
       */
      public boolean applies(boolean isTablet) {
        return true;
      }
    }


    /**
     * Returns the stored restriction without evaluating it. Nothing in this enum calls applies on
     * the result.
     */
    public DeviceType deviceType() {
      return deviceType;
    }

    /**
     * Returns every feature reachable through prerequisite arrays. A feature with no prerequisites
     * gives an empty set. The feature itself never appears, because each prerequisite is a
     * constant declared earlier, so no chain can lead back to it.
     */
    public Set<Feature> getRecursivePrereqs() {
      // A fresh HashSet is built on each call, so changes a caller makes to the result do not
      // reach the enum or later calls. Its iteration order is unspecified.
      HashSet<Feature> set = new HashSet<>();
      // Starts the walk from this constant. The helper takes the feature as a parameter so each
      // recursive step can read a different constant's array.
      getRecursivePrereqs(set, this);
      return set;
    }

    /**
     * Depth-first walk that collects each prerequisite before expanding it. Recursion depth equals
     * the longest prerequisite chain.
     */
    private void getRecursivePrereqs(Set<Feature> set, Feature feature) {
      Feature[] prereqs = feature.prereqs;
      // Constructors always receive a varargs array, which is empty when none were listed. This
      // check only matters if a null array is passed explicitly.
      if (prereqs == null) return;

      // Walks the array in declared order, so the first prerequisite's whole chain is collected
      // before the second is examined. The order does not change the final set.
      for (Feature prereq : prereqs) {
        // Skips features already collected, whether they were reached through another branch or
        // listed twice. This check is what keeps any feature from being expanded more than once.
        if (!set.contains(prereq)) {
          set.add(prereq);
          // Recurses only into newly added features. The one shared set serves as both the result
          // and the visited marker across all levels.
          getRecursivePrereqs(set, prereq);
        }
      }
    }
  }

  /**
   * Stream form of the flag state. An RxJava Observable may emit more than one value, unlike the
   * Single returned by enabled.
   */
  Observable<Boolean> featureEnabled(Feature feature);

  /**
   * Synchronous form that returns a plain boolean, with no subscription involved.
   */
  boolean isEnabled(Feature feature);

  /**
   * By RxJava's contract, a Single delivers one value or an error to each subscriber.
   */
  Single<Boolean> enabled(Feature feature);
}
