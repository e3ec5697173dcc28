/*
 * Turns a notification Destination into plain strings: its client action's name, its URL and its
 * browser-dialog body, with an empty string when a destination kind has none of these. The first
 * two properties match six Destination subtypes with no else branch, so the compiler requires that
 * list to cover every subtype. The action name comes from the private getString, which checks the
 * action fields in a fixed order.
 */
package com.squareup.notificationcenterdata.utils

import com.squareup.notificationcenterdata.Notification
import com.squareup.notificationcenterdata.Notification.Destination.ExternalUrl
import com.squareup.notificationcenterdata.Notification.Destination.Nowhere
import com.squareup.notificationcenterdata.Notification.Destination.SupportedClientAction
import com.squareup.notificationcenterdata.Notification.Destination.UnsupportedClientAction
import com.squareup.notificationcenterdata.Notification.Destination.UrlBackedSupportedClientAction
import com.squareup.notificationcenterdata.Notification.Destination.UrlBackedUnsupportedClientAction
import com.squareup.protos.client.ClientAction

/**
 * Nowhere and ExternalUrl carry no client action and yield an empty string. The four action-backed
 * kinds, with or without a URL and supported or not, all hand their action to getString.
 */
val Notification.Destination.clientActionString: String
  get() = when (this) {
    is Nowhere -> ""
    is SupportedClientAction -> clientAction.getString()
    is UnsupportedClientAction -> clientAction.getString()
    is UrlBackedSupportedClientAction -> clientAction.getString()
    is UrlBackedUnsupportedClientAction -> clientAction.getString()
    is ExternalUrl -> ""
  }

/**
 * Only the three URL-carrying kinds return their url; the rest give an empty string, so an empty
 * result doesn't tell Nowhere apart from a plain client action.
 */
val Notification.Destination.urlString: String
  get() = when (this) {
    is Nowhere -> ""
    is SupportedClientAction -> ""
    is UnsupportedClientAction -> ""
    is UrlBackedSupportedClientAction -> url
    is UrlBackedUnsupportedClientAction -> url
    is ExternalUrl -> url
  }

/**
 * The safe cast gives null for every kind except ExternalUrl, and the elvis turns that null into
 * an empty string.
 */
val Notification.Destination.browserDialogBody: String
  get() = (this as? ExternalUrl)?.openInBrowserDialogBody ?: ""

/**
 * Returns the fixed name of the first non-null field, checked from top to bottom, so the earlier
 * field wins when several are set. For example, an action with both view_all_invoices and
 * view_invoice set yields ViewAllInvoices. An action with none of the listed fields set yields an
 * empty string.
 */
private fun ClientAction.getString(): String {
  return when {
    view_checkout_applet != null -> "ViewCheckoutApplet"
    view_orders_applet != null -> "ViewOrdersApplet"
    view_invoices_applet != null -> "ViewInvoicesApplet"
    view_all_invoices != null -> "ViewAllInvoices"
    view_invoice != null -> "ViewInvoice"
    view_transactions_applet != null -> "ViewTransactionsApplet"
    view_reports_applet != null -> "ViewReportsApplet"
    view_sales_report != null -> "ViewSalesReport"
    view_all_disputes != null -> "ViewAllDisputes"
    view_dispute != null -> "ViewDispute"
    view_deposits_applet != null -> "ViewDepositsApplet"
    view_all_deposits != null -> "ViewAllDeposits"
    view_customers_applet != null -> "ViewCustomersApplet"
    view_customer_message_center != null -> "ViewCustomerMessageCenter"
    view_customer_conversation != null -> "ViewCustomerConversation"
    view_items_applet != null -> "ViewItemsApplet"
    create_item != null -> "CreateItem"
    view_settings_applet != null -> "ViewSettingsApplet"
    view_bank_account != null -> "ViewBankAccount"
    view_support_applet != null -> "ViewSupportApplet"
    view_support_message_center != null -> "ViewSupportMessageCenter"
    view_tutorials_and_tours != null -> "ViewTutorialsAndTours"
    view_deposits_settings != null -> "ViewDepositsSettings"
    view_overdue_invoices != null -> "ViewOverdueInvoices"
    view_free_processing != null -> "ViewFreeProcessing"
    else -> ""
  }
}
