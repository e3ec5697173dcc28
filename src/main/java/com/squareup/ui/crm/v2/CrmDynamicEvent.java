/*
 * Builds analytics ACTION events whose value is "Directory:" followed by a prefix and any number
 * of suffixes, each joined with a colon. The public factory methods differ only in the prefix they
 * pass to the private create method. The string constants supply the suffixes.
 * getUpdateCustomerAnalyticsPathType turns a CRM scope type into the prefix that
 * createEditContactEvent expects.
 */
package com.squareup.ui.crm.v2;

import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;

/**
 * Crm events are of the form:
 *
 * Directory:$DRAWER[:$SUBPATH]*
 */
public class CrmDynamicEvent extends EventStreamEvent {

  /**
   * Some prefixes and suffixes already contain a colon, so one constant can add two path segments.
   */
  private static final String FILTERS_PREFIX = "Contacts List:Select Filter";
  private static final String SMART_GROUP_PREFIX = "Selected Smart Group";
  private static final String MANUAL_GROUP_PREFIX = "Selected Manual Group";
  private static final String ALL_CUSTOMERS_PREFIX = "Contacts List";

  public static final String FILTERS_SELECT_FILTER_VALUE_SUFFIX = "Select Filter Value";
  public static final String MENU_ACTION_ADD_TO_GROUP_SUFFIX = "Menu:Add to Group";
  public static final String MENU_ACTION_EDIT_GROUP_SUFFIX = "Menu:Edit Group";
  public static final String MENU_ACTION_VIEW_FEEDBACK_SUFFIX = "Menu:View Feedback";
  public static final String MENU_ACTION_CREATE_CUSTOMER_SUFFIX = "Menu:Create Customer";
  public static final String MENU_ACTION_BULK_DELETE_SUFFIX = "Menu:Bulk Delete";
  public static final String MENU_ACTION_FILTER_CUSTOMERS_SUFFIX = "Menu:Filter Customers";
  public static final String MENU_ACTION_VIEW_GROUPS_SUFFIX = "Menu:View Groups";
  public static final String MENU_ACTION_RESOLVE_DUPLICATES_SUFFIX = "Menu:Resolve Duplicates";
  public static final String MENU_ACTION_REMOVE_FROM_GROUP_SUFFIX = "Menu:Remove From Group";
  public static final String MENU_ACTION_MERGE_CUSTOMERS_SUFFIX = "Menu:Merge Customers";

  public static final String MENU_ACTION_SELECT_ALL = "Select All";
  public static final String MENU_ACTION_DESELECT_ALL = "Deselect All";
  public static final String MENU_ACTION_DONE = "Done";
  public static final String MENU_ACTION_CLOSE = "Close";

  /**
   * The constructor is private, so every event goes through create and always has the ACTION name.
   */
  private CrmDynamicEvent(String value) {
    super(EventStream.Name.ACTION, value);
  }

  /**
   * Example: create("Contacts List", {"Menu:Bulk Delete"}) gives "Directory:Contacts
   * List:Menu:Bulk Delete". An empty suffix array gives just "Directory:Contacts List".
   */
  private static CrmDynamicEvent create(String prefix, String[] suffixes) {
    StringBuilder out = new StringBuilder("Directory:" + prefix);
    for (String suffix : suffixes) {
      out.append(":").append(suffix);
    }
    return new CrmDynamicEvent(out.toString());
  }

  public static CrmDynamicEvent createAllCustomersEvent(String... suffixes) {
    return create(ALL_CUSTOMERS_PREFIX, suffixes);
  }

  public static CrmDynamicEvent createManualGroupEvent(String... suffixes) {
    return create(MANUAL_GROUP_PREFIX, suffixes);
  }

  public static CrmDynamicEvent createSmartGroupEvent(String... suffixes) {
    return create(SMART_GROUP_PREFIX, suffixes);
  }

  /**
   * Example: createFilterEvent(FILTERS_SELECT_FILTER_VALUE_SUFFIX) gives "Directory:Contacts
   * List:Select Filter:Select Filter Value".
   */
  public static CrmDynamicEvent createFilterEvent(String... suffixes) {
    return create(FILTERS_PREFIX, suffixes);
  }

  // Special case for update customer screen analytics.
  public static CrmDynamicEvent createEditContactEvent(String analyticsPath,
      UpdateCustomerFlow.Type type, String saveOrClose) {
    // Any type other than CREATE is logged as an edit.
    String editType = type == UpdateCustomerFlow.Type.CREATE ? "Create Customer" : "Edit Customer";
    // Example: ("Customers Applet", CREATE, "Save") gives "Directory:Customers Applet:Create
    // Customer:Save".
    return create(analyticsPath, new String[]{editType, saveOrClose});
  }

  /**
   * Unlike the other factories, the caller supplies the prefix here.
   */
  public static CrmDynamicEvent createMultiSelectEvent(String prefix, String... suffixes) {
    return create(prefix, suffixes);
  }

  // Maps a CRM scope type to the analytics path name used by the update customer screen.
  public static String getUpdateCustomerAnalyticsPathType(CrmScopeType crmScopeType) {
    // View and add variants of the same context map to the same name. For example, both
    // VIEW_CUSTOMER_ADDED_TO_APPOINTMENT and ADD_CUSTOMER_TO_APPOINTMENT give "Add to
    // Appointment". The capitalization differs between names and is kept exactly as written.
    switch (crmScopeType) {
      case VIEW_CUSTOMER_ADDED_TO_APPOINTMENT:
        return "Add to Appointment";
      case VIEW_CUSTOMER_ADDED_TO_INVOICE_IN_DETAIL:
      case VIEW_CUSTOMER_ADDED_TO_INVOICE_EDIT_INVOICE:
      case CREATE_CUSTOMER_FOR_INVOICE:
        return "Add To Invoice";
      case VIEW_CUSTOMER_ADDED_TO_SALE_IN_TRANSACTION:
      case VIEW_CUSTOMER_ADDED_TO_SALE_IN_SPLIT_TICKET:
      case VIEW_CUSTOMER_PROFILE_IN_RETAIL_HOME_APPLET:
        return "Add To Sale In Cart";
      case VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
        return "Add To Sale Post Transaction";
      case VIEW_CUSTOMER_ADDED_TO_ESTIMATE_EDIT_ESTIMATE:
        return "Add to Estimate";
      case VIEW_CUSTOMER_PROFILE_IN_APPLET:
      case VIEW_CUSTOMER_PROFILE_IN_APPLET_CARD:
        return "Customers Applet";
      case ADD_CUSTOMER_TO_APPOINTMENT:
        return "Add to Appointment";
      case ADD_CUSTOMER_TO_INVOICE:
        return "Add To Invoice";
      case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
      case X2_VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
      case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        return "Add To Sale Post Transaction";
      case ADD_CUSTOMER_TO_SALE_IN_TRANSACTION:
      case ADD_CUSTOMER_TO_SALE_IN_SPLIT_TICKET:
      case ADD_CUSTOMER_TO_SALE_IN_RETAIL_HOME_APPLET:
        return "Add To Sale In Cart";
      case ADD_CUSTOMER_TO_ESTIMATE:
        return "Add to Estimate";
    }
    // Any scope type not listed falls through to this exception.
    throw new IllegalArgumentException("Invalid path type");
  }
}
