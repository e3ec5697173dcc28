/*
 * Immutable model of a message the seller may see, pairing server identifiers and creation time
 * with closed hierarchies for its read state, category and body. Because State, Type and Content
 * are sealed, when-expressions over them must be exhaustive, and Unsupported and
 * UnsupportedContent are available as catch-all cases.
 */
package com.squareup.communications

import com.squareup.protos.client.ClientAction
import org.threeten.bp.Instant

/**
 * Represents a message that might be shown to the user.
 */
data class Message(
  val id: String,
  /** Request token from the server. */
  val requestToken: String,
  val content: Content,
  val state: State,
  val type: Type,
  val createdAt: Instant
) {

  sealed class State {
    object Unread : State()
    object Read : State()
    object Dismissed : State()
  }

  sealed class Type {
    object AlertSupportCenter : Type()
    object AlertCustomerComms : Type()
    object AlertSetupPos : Type()
    object AlertHighPriority : Type()
    object AlertResolveDispute : Type()
    object AlertToCompleteOrders : Type()

    object MarketingToCustomersYouWantToAcquire : Type()
    object MarketingToYourExistingCustomers : Type()

    object NonUrgentBusinessNoticesForSellers : Type()

    object Unsupported : Type()
  }

  sealed class Content {
    data class DefaultContent(val body: String) : Content()

    object UnsupportedContent : Content()

    /**
     * Only title and body are required; url, clientAction and openInBrowserDialogBody default to
     * null when not given.
     */
    data class NotificationContent(
      val title: String,
      val body: String,
      val url: String? = null,
      val clientAction: ClientAction? = null,
      val openInBrowserDialogBody: String? = null
    ) : Content()
  }
}
