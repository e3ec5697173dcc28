/*
 * Maps each tracked screen, modal or flow step of the register app to a fixed human-readable
 * display string for analytics events. Every constant passes its string to the single constructor,
 * which stores it in the public final field value, and getName() returns that same field for
 * callers that work through the EventNamedView interface. There is no other state and no required
 * call order: the strings are fixed when the enum class is initialised. The display strings are
 * not unique across constants, so the mapping from string back to constant is not one-to-one.
 */
package com.squareup.analytics;

/**
 * The strings returned by getName() are separate from the constant identifiers returned by name():
 * ACCOUNT_HOME.name() is "ACCOUNT_HOME" while ACCOUNT_HOME.getName() is "Settings Account
 * Settings". valueOf(String) matches only the identifier, so valueOf("Settings Account Settings")
 * throws IllegalArgumentException; turning a display string back into a constant would need a scan
 * of values() comparing value. Declaration order fixes ordinal() and the order of values(), so
 * inserting a constant mid-list shifts the ordinal of every constant after it.
 */
public enum RegisterViewName implements EventNamedView {
  /**
   * The display string need not repeat the constant's prefix: this ACCOUNT_ constant reports under
   * "Settings", and ACTIVITY also reports as "Settings All Activity", so grouping events by
   * constant name and by string can give different buckets.
   */
  ACCOUNT_HOME("Settings Account Settings"),
  ACTIVITY("Settings All Activity"),
  ACTIVATION_ACTIVATE_VIA_WEB("Activation Flow Activate Via Web"),
  ACTIVATION_ACTIVATE_YOUR_ACCOUNT("Activation Flow Activate Your Account"),
  ACTIVATION_BUSINESS("Activation Flow Business Information"),
  /**
   * Unlike its ACTIVATION_ neighbours, this string begins with "Onboard: ", so a filter on the
   * prefix "Activation Flow" would not catch it.
   */
  ACTIVATION_BUSINESS_ADDRESS("Onboard: Activation Flow Business Address"),
  ACTIVATION_CATEGORY("Activation Flow MCC Category"),
  ACTIVATION_EDIT_SHIPPING("Activation Flow Edit Shipping Information"),
  ACTIVATION_END("Activation Flow Congratulations"),
  /**
   * This string reads "Activation Get Reader" without the word "Flow", so it too falls outside a
   * match on "Activation Flow".
   */
  ACTIVATION_GET_READER("Activation Get Reader"),
  ACTIVATION_INITIAL_SHIPPING("Activation Flow Initial Shipping Information"),
  ACTIVATION_INTENT_HOW("Activation Product Intent Payment Type"),
  ACTIVATION_INTENT_WHERE("Activation Product Intent Location"),
  ACTIVATION_LINK_BANK("Activation Flow Link Bank Account"),
  ACTIVATION_LINK_BANK_COMPLETE("Activation Flow Link Bank Account Complete"),
  ACTIVATION_NEW_ACTIVATE_YOUR_ACCOUNT("Activation Flow New Activate Your Account"),
  ACTIVATION_PERSONAL("Activation Flow Personal Information"),
  ACTIVATION_QUIZ("Activation Flow Identity Quiz"),
  /**
   * The two literals are compile-time constants and are joined at compile time into one string.
   * The trailing space in the first part keeps the words apart, giving "Activation Flow Paid R12
   * Payment Confirmation with No Rebate"; dropping it would yield "Confirmationwith".
   */
  ACTIVATION_CONTACTLESS_ORDER_COMFIRMATION_PAID("Activation Flow Paid R12 Payment Confirmation " +
      "with No Rebate"),
  ACTIVATION_CONTACTLESS_PAYMENT_INPUT("Activation Flow Paid R12 Payment Input"),
  ACTIVATION_CONTACTLESS_SHIPPING_CONFIRMATION("Activation Flow Paid R12 Shipping Confirmation"),
  ACTIVATION_CONTACTLESS_SHIPPING_PAID("Activation Flow Paid R12 Shipping Info"),
  /**
   * Joined in the same way, this becomes "Activation Flow Paid R12 Shipping Info with no R4
   * shipped". The space at the end of the first literal is what separates "no" from "R4".
   */
  ACTIVATION_CONTACTLESS_SHIPPING_PAID_R12_ONLY("Activation Flow Paid R12 Shipping Info with no " +
      "R4 shipped"),
  ACTIVATION_CONTACTLESS_UPSELL_PAID("Activation Flow Paid R12 Pre-order with No Rebate"),
  ACTIVATION_CONTACTLESS_PAYMENT_PAID("Activation Flow Paid R12 Payment with No Rebate"),
  ACTIVATION_RETRY("Activation Flow Retry"),
  ACTIVATION_SEND_READER("Activation Flow Send Reader"),
  ACTIVATION_SUBCATEGORY("Activation Flow MCC Subcategory"),
  ACTIVATION_VERIFY("Activation Flow Verify SSN"),
  /**
   * From here on many strings use "Area: Detail" with a colon, while the activation strings above
   * use plain spaces, so code that splits on ": " gets one part for those and two or more for
   * these.
   */
  BIZBANK_BALANCE("Bizbank: Balance"),
  CARD_ON_FILE_LINK_CARD_REQUEST("Link Card Request Authorization"),
  CARD_ON_FILE_LINK_CARD_REQUEST_FAILURE("Link Card Request Failure"),
  CARD_ON_FILE_LINK_CARD_REQUEST_SUCCESS("Link Card Request Success"),
  CASH_MANAGEMENT_END_DRAWER("Cash Management: End Drawer View"),
  CASH_PAYMENT_TUTORIAL_DECLINE_DIALOG("Cash Payment Tutorial Decline Bookend"),
  CASH_PAYMENT_TUTORIAL_FINISH_DIALOG("Cash Payment Tutorial Finish Bookend"),
  CHECKOUT_KEYPAD_VIEW("Checkout: Keypad Tab Viewed"),
  CHECKOUT_LIBRARY_VIEW("Checkout: Library Tab Viewed"),
  /**
   * The string here names a different area than the constant does: COLLECT_CASH_DIALOG reports as
   * "Accidental Cash Modal: Shown".
   */
  COLLECT_CASH_DIALOG("Accidental Cash Modal: Shown"),
  COUPONS_REDEEM_MULTIPLE("Coupons: Redeem Multiple"),
  COUPONS_REDEEM_NONE("Coupons: Redeem None"),
  COUPONS_REDEEM_ONE("Coupons: Redeem One"),
  COUPONS_SEARCH("Coupons: Search"),
  CREATE_ITEM_TUTORIAL_ADD_ITEM_TO_GRID("Items Tutorial: Add to Item Grid"),
  CREATE_ITEM_TUTORIAL_FIRST_ITEM_CREATED("Items Tutorial: You've Created Your First Item"),
  CREATE_ITEM_TUTORIAL_ITEM_SETUP("Items Tutorial: Item Setup"),
  /**
   * This string is identical to the one for CREATE_ITEM_TUTORIAL_FIRST_ITEM_CREATED, so an event
   * carrying "Items Tutorial: You've Created Your First Item" cannot be traced back to a single
   * constant. Both constants are still distinct enum values with their own ordinals.
   */
  CREATE_ITEM_TUTORIAL_SHOW_MODAL_DONE("Items Tutorial: You've Created Your First Item"),
  CREATE_ITEM_TUTORIAL_SHOW_MODAL_VIA_ONBOARDING("Items Tutorial: Show Modal Via Onboarding"),
  /**
   * The two literals fold into "Items Tutorial: Show Modal Via Support Applet", with the space at
   * the end of the first part keeping "Support" and "Applet" apart.
   */
  CREATE_ITEM_TUTORIAL_SHOW_MODAL_VIA_SUPPORT_APPLET("Items Tutorial: Show Modal Via Support "
      + "Applet"),
  CREATE_ITEM_TUTORIAL_SHOW_SKIP_MODAL("Items Tutorial: Exit Tutorial Modal Shown"),
  CRM_ADD_CUSTOMERS_TO_GROUP("CRM: Add Customers To Group"),
  CRM_ADDING_CUSTOMERS_TO_GROUP("CRM: Adding Customers To Group"),
  /**
   * Constants with the CRM_ prefix report under several string prefixes, among them "Customer
   * Management:", "CRM:", "CRM Filtering:" and, at CRM_UPDATE_CUSTOMER, "Customer Engagement:".
   * The constant prefix is therefore no guide to the reported area.
   */
  CRM_ALL_NOTES("Customer Management: All Notes Modal"),
  CRM_ALL_FREQUENT_ITEMS("CRM: All Frequent Items Modal"),
  CRM_CHOOSE_FILTER("CRM Filtering: Select filter modal"),
  CRM_CHOOSE_FILTERS("CRM Filtering: Applied filters modal"),
  CRM_CHOOSE_CUSTOMER("Customer Management: Choose Customer Modal"),
  CRM_CHOOSE_GROUPS("Customer Management: Choose Groups Modal"),
  CRM_CONVERSATION("Customer Management: Conversation Modal"),
  CRM_CREATE_GROUP("Customer Management: Create Group Modal"),
  CRM_CREATE_NOTE("Customer Management: Create Note Modal"),
  CRM_CUSTOMER_ACTIVITY("Customer Management: Customer Activity Modal"),
  CRM_DELETING_CUSTOMERS("CRM: Deleting Customers"),
  CRM_EDIT_FILTER("CRM Filtering: Edit filter modal"),
  CRM_RESOLVE_DUPLICATES("CRM: Resolve Duplicates"),
  CRM_REVIEW_CUSTOMER("Customer Management: Review Customer Modal"),
  CRM_UPDATE_CUSTOMER("Customer Engagement: Edit Contact Modal"),
  CRM_CUSTOMER_SAVE_CARD("Customer Management: Save Card to Customer"),
  CRM_CUSTOMER_DIP_PROCCESSING("Customer Management: Reading Information from Dipped Card"),
  CRM_CUSTOMER_CUSTOMER_EMAIL("Customer Management: Enter Customer Email"),
  CRM_CUSTOMER_VERIFY_ZIPCODE("Customer Management: Verify Zip Code"),
  CRM_MERGE_CUSTOMERS_CONFIRMATION("CRM: Merge Customers Confirmation"),
  CRM_MERGING_CUSTOMERS("CRM: Merging Customers"),
  CRM_MERGING_DUPLICATES("CRM: Merging Duplicates"),
  CRM_SELECT_LOYALTY_PHONE_NUMBER("CRM: Select Loyalty Phone Number For Merge"),
  CRM_SEND_MESSAGE("Customer Management: Send Message Modal"),
  CRM_VIEW_NOTE("Customer Management: View Note Modal"),
  CRM_REMINDER("Customer Management: Reminder Modal"),
  CRM_BILL_HISTORY("CRM: Bill History"),
  CRM_MESSAGING_CREATE_CONVERSATION("CRM Messaging: Create Conversation: View"),
  CRM_MESSAGING_SHOW_CONVERSATION("CRM Messaging: Show Conversation: View"),
  CRM_MESSAGING_SHOW_CONVERSATION_LIST("CRM Messaging: Conversation List: View"),
  /**
   * The CRM_V2_DIRECTORY strings put colons between parts with no spaces, for example
   * "Directory:Contacts List", so splitting on ": " leaves each of them whole while splitting on
   * ":" breaks it into parts.
   */
  CRM_V2_DIRECTORY_BULK_DELETE_CONFIRM("Directory:Contact List:Bulk Delete"),
  CRM_V2_DIRECTORY_CONTACTS_LIST("Directory:Contacts List"),
  CRM_V2_DIRECTORY_CREATE_CUSTOMER("Directory:Customer Profile:Create Customer"),
  CRM_V2_DIRECTORY_CUSTOMER_PROFILE("Directory:Customer Profile"),
  CRM_V2_DIRECTORY_CUSTOMER_PROFILE_CARD("Directory:Customer Profile Card"),
  CRM_V2_DIRECTORY_EDIT_CUSTOMER("Directory:Customer Profile:Edit Customer"),
  CRM_V2_DIRECTORY_GROUPS("Directory:Groups"),
  CRM_V2_DIRECTORY_GROUPS_MANUAL_GROUP("Directory:Groups:Selected Manual Group"),
  CRM_V2_DIRECTORY_GROUPS_SMART_GROUP("Directory:Groups:Selected Smart Group"),
  CRM_V2_DIRECTORY_GROUPS_UPDATE_GROUP("Directory:Groups:Update Group"),
  CUSTOMER_CHECKOUT_BUYER_CART("Customer Checkout: View Buyer Cart Screen"),
  CUSTOMER_CHECKOUT_PAYMENT_PROMPT("Customer Checkout: View Payment Prompt Screen"),
  DELEGATED_LOCKOUT("Delegated Lockout Modal"),
  DEMO("Demo offered"),
  DEPOSITS_REPORT_SUMMARY("Deposits Report: Summary"),
  DEPOSITS_REPORT_DETAIL("Deposits Report: Detail"),
  EMPLOYEES_APPLET_MASTER_SCREEN("Employees Applet: Master Screen"),
  EMPLOYEES_APPLET_CREATE_EMPLOYEE("Employees Applet: Create Employee Sheet"),
  EMPLOYEES_APPLET_UPDATE_EMPLOYEE("Employees Applet: Update Employee Sheet"),
  FEATURE_TOUR("Feature Tour"),
  FEE_TUTORIAL_DIP("Fee Tutorial - Dip or Tap"),
  FEE_TUTORIAL_DIP_JCB("Fee Tutorial - Dip JCB"),
  FEE_TUTORIAL_INTERAC("Fee Tutorial - Interac"),
  FEE_TUTORIAL_MANUAL("Fee Tutorial - Keyed-in"),
  FEE_TUTORIAL_SWIPE("Fee Tutorial - Swipe"),
  FEE_TUTORIAL_TAP("Fee Tutorial - Tap"),
  GEN2_DENIAL_DIALOG("Gen2 Denial Dialog"),
  HELP_FLOW_HISTORY("Help Flow: Order History"),
  HELP_FLOW_ORDER_READER("Help Flow: Order Reader"),
  HELP_FLOW_ORDER_READER_MAGSTRIPE("Help Flow: Order Reader Magstripe"),
  HELP_FLOW_ORDER_READER_MAGSTRIPE_CONFIRM("Help Flow: Order Reader Magstripe Confirm"),
  HELP_FLOW_REFERRAL("Help Flow: Referral"),
  HELP_FLOW_RETAIL_MAP("Help Flow: Retail Map"),
  /**
   * Each of the instant-deposit constants written over two lines folds into one literal, such as
   * "Instant Deposit: Deposits Report Depositing Success". In each case the space that ends the
   * first literal is part of the final text.
   */
  INSTANT_DEPOSIT_DEPOSITS_REPORT_DEPOSITING_SUCCESS("Instant Deposit: Deposits Report Depositing "
      + "Success"),
  INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_AVAILABLE_BALANCE("Instant Deposit: Deposits Report "
      + "Displayed Available Balance"),
  INSTANT_DEPOSIT_DEPOSITS_REPORT_DISPLAYED_ERROR("Instant Deposit: Deposits Report Displayed "
      + "Error"),
  INSTANT_DEPOSIT_HEADER_DEPOSITING_SUCCESS("Instant Deposit: Header Depositing Success"),
  INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_AVAILABLE_BALANCE("Instant Deposit: Header Displayed "
      + "Showing Available Balance"),
  INSTANT_DEPOSIT_HEADER_DISPLAYED_SHOWING_ERROR("Instant Deposit: Header Displayed Showing Error"),
  INSTANT_DEPOSIT_LINK_SUCCESS("Instant Deposit: Link Success"),
  INSTANT_DEPOSIT_RESEND_EMAIL_SUCCESS("Instant Deposit: Resend Email Success"),
  INVOICES_APPLET_INVOICE_DETAILS("Invoices: Invoice Details"),
  INVOICES_BILL_HISTORY("Invoices: Bill History"),
  INVOICES_CREATION_FORM("Invoices: Invoice Creation Form"),
  INVOICES_LIST("Invoices: Invoices List"),
  INVOICES_PROMPT_IDV("Invoices: Prompt IDV"),
  ISSUE_CONTACTLESS_CARD_PRESENT_REFUND("Issue Contactless Card Present Refund View"),
  ISSUE_REFUND("Issue Refund View"),
  ITEMS_APPLET_EDIT_CATEGORY("Items Applet: Edit Category Modal"),
  ITEMS_APPLET_EDIT_DISCOUNT("Items Applet: Edit Discount Modal"),
  ITEMS_APPLET_EDIT_ITEM("Items Applet: Edit Item Modal"),
  ITEMS_APPLET_EDIT_MODIFIER_SET("Items Applet: Edit Modifier Set Modal"),
  ITEMS_APPLET_MASTER_SCREEN("Items Applet: Master List"),
  LEARN_ABOURT_SQUARE("Learn about Square offered"),
  LOYALTY("Loyalty Enrollment and Redemption"),
  LOYALTY_ENROLL_BUYER("Loyalty 2: Enroll Screen: Buyer"),
  LOYALTY_ENROLL_MERCHANT("Loyalty 2: Enroll Screen: Merchant"),
  LOYALTY_STATUS_PROGRESS_REWARD_BUYER("Loyalty 2: Status Screen: Progress To Reward: Buyer"),
  LOYALTY_STATUS_PROGRESS_REWARD_MERCHANT("Loyalty 2: Status Screen: Progress To Reward: "
      + "Merchant"),
  /**
   * This string reports the message list under "Settings Messages" although the constant starts
   * with MESSAGE_CENTER_; its sibling below uses "Message Center Message".
   */
  MESSAGE_CENTER_LIST("Settings Messages"),
  MESSAGE_CENTER_MESSAGE("Message Center Message"),
  O1_READER_DEPRECATION_NOTICE("O1 Reader Deprecation Notice"),
  ORDER_ENTRY_ITEM_SUGGESTIONS("Item Suggestions: View Item Suggestions"),
  ORDERS_BILL_HISTORY("Orders: Bill History"),
  PAYMENT_FLOW_AUTHORIZING("Payment Flow: Authorizing"),
  PAYMENT_FLOW_CARD("Payment Flow: Card Payment Option"),
  PAYMENT_FLOW_CASH("Payment Flow: Cash Payment Option"),
  PAYMENT_FLOW_CHOOSE_COF_CUSTOMER("Payment Flow: Choose Card on File Customer"),
  PAYMENT_FLOW_COUPON("Payment Flow: Coupon Selection After Authorizing"),
  PAYMENT_FLOW_EMAIL_COLLECTION("Payment Flow: Email Collection"),
  PAYMENT_FLOW_EMV_AUTHORIZING("Payment Flow: EMV Authorizing"),
  PAYMENT_FLOW_EMV_BEGIN("Payment Flow: EMV Begin Transaction"),
  PAYMENT_FLOW_EMV_CONFIRM("Payment Flow: EMV Confirm Amount"),
  PAYMENT_FLOW_EMV_ENTER_PIN("Payment Flow: EMV Enter PIN"),
  PAYMENT_FLOW_EMV_SELECT_ACCOUNT("Payment Flow: EMV Select Account"),
  PAYMENT_FLOW_ENTER_TICKET_AFTER_AUTH("Payment Flow: Enter Ticket Identifier After Authorizing"),
  PAYMENT_FLOW_ENTER_TICKET_BEFORE("Payment Flow: Enter Ticket Identifier Before Payment Method"),
  PAYMENT_FLOW_INVOICE_PAYMENT("Payment Flow: Invoice Payment Option"),
  PAYMENT_FLOW_MAIN("Payment Flow: Main"),
  PAYMENT_FLOW_OTHER_TENDER("Payment Flow: Other Tender"),
  PAYMENT_FLOW_PROCESSING("Payment Flow: Processing"),
  PAYMENT_FLOW_RECEIPT("Payment Flow: Receipt"),
  PAYMENT_FLOW_SIGNATURE("Payment Flow: Signature"),
  PAYMENT_FLOW_SPLIT_TENDER("Payment Flow: Split Tender"),
  PAYMENT_FLOW_SPLIT_TENDER_CASH("Payment Flow: Split Tender Cash Options"),
  PAYMENT_FLOW_SPLIT_TENDER_OTHER("Payment Flow: Split Tender Other Tender"),
  PAYMENT_FLOW_SPLIT_TENDER_THIRD_PARTY_CARD("Payment Flow: Split Tender Third Party Card"),
  PAYMENT_FLOW_THIRD_PARTY_CARD("Payment Flow: Third Party Card Payment Method"),
  PAYMENT_FLOW_TIP("Payment Flow: Tip"),
  PAYMENT_TUTORIAL_BANNER("Payment Tutorial Banner"),
  PAYMENT_TUTORIAL_DECLINE_DIALOG("Payment Tutorial Decline Bookend"),
  PAYMENT_TUTORIAL_FINISH_DIALOG("Payment Tutorial Finish Bookend"),
  PAYROLL_UPSELL("Upsell Screen for Payroll"),
  PREFILL_EMAIL_ADDRESS("Prefill email address offered"),
  PRINT_ERROR_POPUP("Print Error Popup"),
  R12_MEET_THE_READER_MODAL("Meet the Reader Modal"),
  R12_MULTIPAGE_WALKTHROUGH_PAGE("Multipage Walkthrough - Page"),
  R12_NATIVE_ORDER_ADDRESS_PAGE("R12 Native Order Address Page"),
  R12_NATIVE_ORDER_CHARGE_PAGE("R12 Native Order Charge Page"),
  R12_NATIVE_ORDER_DETAILS_PAGE("R12 Native Order Details Page"),
  R12_NATIVE_ORDER_STATUS_PAGE("R12 Native Order Status Page"),
  REISSUE_RECEIPT("Reissue Receipt"),
  REPORTS_CURRENT_DRAWER_CASH_MANAGEMENT_SETTINGS("Reports: Cash Management Settings"),
  /**
   * This string ends with a space after "Report", so an exact comparison against "Reports: Custom
   * Sales Report" without it does not match, while trimming both sides does.
   */
  REPORTS_CUSTOM_SALES_REPORT("Reports: Custom Sales Report "),
  REPORTS_DEFAULT_SALES_REPORT("Reports: Default Sales Report"),
  SALES_REPORT_VIEW_SALES_REPORT("Sales Report: View Sales Report"),
  SCALE_ERROR("Scale: Error"),
  SELECT_CATEGORY("Select Category View"),
  SELLER_FLOW("Seller Flow"),
  SELLER_FLOW_CART("Seller Flow: Cart"),
  SELLER_FLOW_CART_CONTAINER("Seller Flow: Cart Container"),
  SELLER_FLOW_CART_DISCOUNTS("Seller Flow: Cart Discounts"),
  SELLER_FLOW_CART_TAXES("Seller Flow: Cart Taxes"),
  SELLER_FLOW_CONFIGURE_ITEM_COMP("Seller Flow: Configure Item Comp"),
  SELLER_FLOW_CONFIGURE_ITEM_DETAIL("Seller Flow: Configure Item Detail"),
  SELLER_FLOW_CONFIGURE_ITEM_PRICE("Seller Flow: Configure Item Price"),
  SELLER_FLOW_CONFIGURE_ITEM_VOID("Seller Flow: Configure Item Void"),
  SELLER_FLOW_DISCOUNT_ENTRY_MONEY("Seller Flow: Discount Entry Money"),
  SELLER_FLOW_DISCOUNT_ENTRY_PERCENT("Seller Flow: Discount Entry Percent"),
  SELLER_FLOW_FAVORITE_PAGE("Seller Flow: Favorite Page"),
  SELLER_FLOW_GIFT_CARD_ACTIVATION("Seller Flow: Gift Card Activation"),
  SELLER_FLOW_ITEM_LIST("Seller Flow: Item List"),
  SELLER_FLOW_KEYPAD_PANEL("Seller Flow: Keypad Panel"),
  SELLER_FLOW_LIBRARY_LIST("Seller Flow: Library List"),
  SELLER_FLOW_PERMISSION_PASSCODE_POPUP("Seller Flow: Permission Passcode Popup"),
  SELLER_FLOW_PRICE_ENTRY("Seller Flow: Price Entry"),
  SELLER_FLOW_TICKET_COMP("Seller Flow: Ticket Comp"),
  SELLER_FLOW_TICKET_VOID("Seller Flow: Ticket Void"),
  /**
   * SERVICES_TAX and TAXES_CREATE both carry "Tax: View New Tax Page", so an event with that
   * string does not show which of the two constants produced it.
   */
  SERVICES_TAX("Tax: View New Tax Page"),
  SETTINGS_BANK_ACCOUNT("Settings Bank Account"),
  SETTINGS_BARCODE_SCANNERS("Settings Barcode Scanners"),
  SETTINGS_CASH("Settings Cash Management"),
  SETTINGS_CASH_DRAWERS("Settings Cash Drawers"),
  SETTINGS_CUSTOMER_MANAGEMENT("Settings Customer Management"),
  SETTINGS_CUSTOMER_DISPLAY("Settings Customer Display"),
  SETTINGS_CURRENT_DRAWER("Settings Current Drawer"),
  SETTINGS_DRAWER_HISTORY("Settings Drawer History"),
  SETTINGS_DRAWER_REPORT("Settings Drawer Report"),
  SETTINGS_EDIT_TICKET_GROUP("Settings Edit Ticket Group"),
  SETTINGS_EMAIL_COLLECTION("Settings Email Collection"),
  SETTINGS_EMPLOYEE_MANAGEMENT("Settings Employee Management"),
  SETTINGS_GIFTCARDS("Settings Gift Cards"),
  SETTINGS_INSTANT_DEPOSIT("Settings Instant Deposit"),
  /**
   * These two SETTINGS_ constants report under "Instant Deposit:" rather than "Settings", unlike
   * SETTINGS_INSTANT_DEPOSIT just above, so a filter on the "Settings" prefix skips them.
   */
  SETTINGS_INSTANT_DEPOSIT_LINK_CARD("Instant Deposit: Link Card"),
  SETTINGS_INSTANT_DEPOSIT_LINK_CARD_RESULT("Instant Deposit: Link Card Result"),
  SETTINGS_LIST("Settings Settings"),
  SETTINGS_LOYALTY("Settings Loyalty"),
  SETTINGS_OFFLINE("Settings Offline Mode"),
  SETTINGS_ONLINE_CHECKOUT("Settings Online Checkout"),
  SETTINGS_OPEN_TICKET("Settings Open Tickets"),
  SETTINGS_PAID("Settings Paid In/Out"),
  SETTINGS_PRINTER_EDIT("Settings Edit Printer"),
  SETTINGS_PRINTER_LIST("Settings Printers"),
  SETTINGS_PUBLIC_PROFILE("Settings Public Profile"),
  SETTINGS_PUBLIC_PROFILE_ADDRESS("Settings Business Information: Edit Business Address Page"),
  SETTINGS_SALES_SUMMARY("Settings Sales Summary"),
  SETTINGS_SHARED_SETTINGS("Settings Shared Settings"),
  SETTINGS_SIGNATURE("Settings Signature"),
  SETTINGS_STAND("Settings Square Stand"),
  SETTINGS_SUPPORT("Settings Support"),
  SETTINGS_SURCHARGING("Settings Surcharging"),
  SETTINGS_SWIPE_CHIP_CARDS("Settings Swipe Chip Cards"),
  SETTINGS_SWIPE_CHIP_CARDS_ENABLE_SCREEN("Settings Swipe Chip Cards: Confirmation"),
  SETTINGS_TAX_EDIT("Settings Tax"),
  SETTINGS_TAX_LIST("Settings Taxes"),
  SETTINGS_TILE_APPEARANCE("Settings Tile Appearance"),
  SETTINGS_TIPPING("Settings Tipping"),
  /**
   * This string is "Use Predefined Tickets Modal", which carries neither the "Settings" prefix nor
   * any colon-separated area.
   */
  SETTINGS_USE_PREDEFINED_TICKETS("Use Predefined Tickets Modal"),
  /**
   * The string describes the dialog's purpose rather than the constant's name:
   * SPLIT_TENDER_WARNING_DIALOG reports as "Alert: Confirmation To Cancel Bill With Completed
   * Payment Sources".
   */
  SPLIT_TENDER_WARNING_DIALOG("Alert: Confirmation To Cancel Bill With Completed Payment Sources"),
  START_SHIFT("Start Shift Drawer Modal"),
  SUPPORT_ABOUT("Support About"),
  SUPPORT_ANNOUNCEMENTS("Support Announcements"),
  SUPPORT_ANNOUNCEMENT_DETAILS("Support Announcement Details"),
  SUPPORT_CONTACT("Support Contact"),
  SUPPORT_HARDWARE_DISCLAIMER("Support Hardware Disclaimer"),
  SUPPORT_HELP("Support Static Help"),
  SUPPORT_HELP_JEDI("Support Jedi Help"),
  SUPPORT_LEGAL("Support Legal"),
  SUPPORT_LIBRARIES("Support Libraries"),
  SUPPORT_LICENSES("Support Licenses"),
  SUPPORT_MESSAGES("Support Messages"),
  SUPPORT_TROUBLESHOOTING("Support Troubleshooting"),
  SUPPORT_TUTORIALS("Support Tutorials"),
  SYSTEM_PERMISSIONS_ABOUT_SETTINGS("System Permissions: About Device Settings"),
  SYSTEM_PERMISSIONS_ENABLE_SETTINGS("System Permissions: Enable Device Settings"),
  SYSTEM_PERMISSIONS_PERMISSION_DENIED("System Permissions: Permission Denied"),
  TAXES_CREATE("Tax: View New Tax Page"),
  TIMECARDS_ERROR_CLOCK_IN("Timecards: Error: Clock In"),
  TIMECARDS_ERROR_CLOCK_OUT("Timecards: Error: Clock Out"),
  TIMECARDS_ERROR_DEFAULT("Timecards: Error"),
  TIMECARDS_ERROR_END_BREAK("Timecards: Error: End Break"),
  TIMECARDS_ERROR_NO_INTERNET("Timecards: Error: No Internet"),
  TIMECARDS_ERROR_START_BREAK("Timecards: Error: Start Break"),
  TIMECARDS_LOADING("Timecards: Loading"),
  TIMECARDS_PASSCODE("Timecards: Passcode"),
  TIMECARDS_REMINDER_SELECT_ACTION_CLOCK_IN("Timecards Reminder: Select Action: Clock In"),
  TIMECARDS_REMINDER_SELECT_ACTION_END_BREAK("Timecards Reminder: Select Action: End Break"),
  TIMECARDS_REMINDER_SUCCESS_CLOCK_IN("Timecards Reminder: Success: Clock In"),
  TIMECARDS_REMINDER_SUCCESS_END_BREAK("Timecards Reminder: Success: End Break"),
  TIMECARDS_SELECT_ACTION_CLOCK_IN("Timecards: Select Action: Clock In"),
  TIMECARDS_SELECT_ACTION_CLOCK_OUT("Timecards: Select Action: Clock Out"),
  TIMECARDS_SELECT_ACTION_END_BREAK("Timecards: Select Action: End Break"),
  TIMECARDS_SELECT_ACTION_JOBS_LIST("Timecards: Select Action: Jobs List"),
  TIMECARDS_SELECT_ACTION_LIST_BREAKS("Timecards: Select Action: List Breaks"),
  /**
   * The literals fold into "Timecards: Select Action: Start Break Or Clock Out"; this string has
   * two colon-separated levels below "Timecards", as do the other Select Action, Success and Error
   * strings.
   */
  TIMECARDS_SELECT_ACTION_START_BREAK_OR_CLOCK_OUT("Timecards: Select Action: Start Break Or "
      + "Clock Out"),
  TIMECARDS_SUCCESS_CLOCK_IN("Timecards: Success: Clock In"),
  TIMECARDS_SUCCESS_CLOCK_OUT("Timecards: Success: Clock Out"),
  TIMECARDS_SUCCESS_CLOCK_OUT_SUMMARY("Timecards: Success: Clock Out Summary"),
  TIMECARDS_SUCCESS_END_BREAK("Timecards: Success: End Break"),
  TIMECARDS_SUCCESS_START_BREAK("Timecards: Success: Start Break"),
  TRANSACTION_DETAIL("Transaction detail"),
  WELCOME_COUNTRY("Welcome Flow Country Selector"),
  WELCOME_CREATE("Welcome Flow Create Account"),
  WELCOME_CREATE_PASSWORD("Welcome Flow Create Account Password"),
  WELCOME_DEVICE_CODE_SIGN_IN("Welcome Flow Device Code Sign In"),
  WELCOME_LANDING("Welcome Flow Landing Page"),
  WELCOME_RESET("Welcome Flow Reset Password"),
  WELCOME_SIGN_IN("Welcome Flow Sign In"),
  WELCOME_SIGN_IN_APP_LANDING("Sign In App Welcome Flow Landing View"),
  WELCOME_SPLASH("Welcome Flow Splash Page"),
  WELCOME_SPLASH_PAGE_1("Welcome Flow Splash Page 1"),
  WELCOME_SPLASH_PAGE_2("Welcome Flow Splash Page 2"),
  WELCOME_SPLASH_PAGE_3("Welcome Flow Splash Page 3"),
  WELCOME_SPLASH_PAGE_4("Welcome Flow Splash Page 4"),
  WELCOME_WORLD_LANDING("World Welcome Flow Landing View"),
  WELCOME_X2_LANDING("X2 Welcome Flow Landing View"),
  /**
   * UNKNOWN is the last constant declared, so its ordinal is values().length - 1 and any constant
   * added after it moves that position. Its string "<Unknown>" is wrapped in angle brackets and
   * matches no other string in the list.
   */
  UNKNOWN("<Unknown>");

  /**
   * Each constant's field is assigned exactly once, in the constructor, and the field is final, so
   * it cannot be reassigned after class initialisation. It is public, so callers can read it
   * directly as well as through getName(), and both give the same String reference.
   */
  public final String value;

  /**
   * Enum constructors are implicitly private, so this one runs only for the constants listed
   * above, once each, in declaration order while the enum class is initialised. The parameter is
   * called name, but what it stores is the display string, not the identifier returned by the
   * enum's own name() method.
   */
  RegisterViewName(String name) {
    this.value = name;
  }

  /**
   * Returns the stored display string, the same value passed to the constructor. For example
   * TIMECARDS_LOADING.getName() yields "Timecards: Loading", whereas TIMECARDS_LOADING.toString(),
   * which is not overridden here, still yields "TIMECARDS_LOADING".
   */
  @Override public String getName() {
    return value;
  }
}
