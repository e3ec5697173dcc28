/*
 * Converts a message-service MessageUnit into the app's Message model. toMessage copies both
 * tokens, reads created_at as epoch milliseconds, and hands content, state and message class to
 * the private helpers. Content prefers the notification format, falls back to a non-empty default
 * body, and otherwise is UnsupportedContent.
 */
package com.squareup.communications.utils

import com.squareup.communications.Message
import com.squareup.protos.messageservice.service.MessageClass
import com.squareup.protos.messageservice.service.MessageUnit
import com.squareup.protos.messageservice.service.State
import org.threeten.bp.Instant

private fun MessageUnit.getContent(): Message.Content {
  notification_message_format?.run {
    // Title and body must both be non-empty, so a notification format with only a title falls
    // through to the default format check.
    if (!title.isNullOrEmpty() && !body.isNullOrEmpty()) {
      return Message.Content.NotificationContent(
          title = title,
          body = body,
          url = url,
          clientAction = client_action,
          openInBrowserDialogBody = browser_dialog_body
      )
    }
  }
  // A null or empty default body is skipped, which leaves UnsupportedContent.
  default_format?.body?.takeUnless { it.isNullOrEmpty() }?.let { body ->
    return Message.Content.DefaultContent(
        body = body
    )
  }
  return Message.Content.UnsupportedContent
}

fun MessageUnit.toMessage(): Message {
  return Message(
      id = message_unit_token,
      requestToken = request_token,
      content = getContent(),
      state = this.state.toMessageState(),
      type = this.message_class.toType(),
      createdAt = Instant.ofEpochMilli(this.created_at)
  )
}

private fun State.toMessageState(): Message.State {
  return when (this) {
    State.UNREAD -> Message.State.Unread
    State.READ -> Message.State.Read
    State.DISMISSED -> Message.State.Dismissed
  }
}

private fun MessageClass.toType(): Message.Type {
  return when (this) {
    MessageClass.ALERT_COMPLETE_ORDERS -> Message.Type.AlertToCompleteOrders
    MessageClass.ALERT_CUSTOMER_COMMS -> Message.Type.AlertCustomerComms
    MessageClass.ALERT_HIGH_PRIORITY -> Message.Type.AlertHighPriority
    MessageClass.ALERT_RESOLVE_DISPUTE -> Message.Type.AlertResolveDispute
    MessageClass.ALERT_SETUP_POS -> Message.Type.AlertSetupPos
    MessageClass.ALERT_SUPPORT_CENTER -> Message.Type.AlertSupportCenter
    MessageClass.MARKETING_TO_CUSTOMERS_YOU_WANT_TO_ACQUIRE -> Message.Type.MarketingToCustomersYouWantToAcquire
    MessageClass.MARKETING_TO_YOUR_EXISTING_CUSTOMERS -> Message.Type.MarketingToYourExistingCustomers
    MessageClass.NON_URGENT_BUSINESS_NOTICES_FOR_SELLERS -> Message.Type.NonUrgentBusinessNoticesForSellers
    // This class makes toMessage throw instead of yielding Unsupported, while any class not listed
    // here maps to Message.Type.Unsupported.
    MessageClass.DO_NOT_USE_MESSAGE_CLASS -> throw IllegalArgumentException("Do not use message class received")
    else -> Message.Type.Unsupported
  }
}
