package com.squareup.notificationcenterdata

import com.squareup.communications.Message
import com.squareup.protos.client.ClientAction
import org.threeten.bp.Instant

/**
 * A notification's state, priority, display type, destination and source are closed sealed sets,
 * so a `when` over any of them can be exhaustive without an else branch.
 */
data class Notification(
  val id: String,
  val requestToken: String,
  val title: String,
  val content: String,
  val state: State,
  val priority: Priority,
  val displayType: DisplayType,

  /** The destination this notification should send the user to if tapped. */
  val destination: Destination,

  /** Whether this notification was generated locally on the device or received remotely. */
  val source: Source,

  /** The time this notification was created. */
  val createdAt: Instant,

  val messageType: Message.Type,
) {

  /**
   * Each state is a singleton object, so states compare by identity and carry no per-notification
   * data.
   */
  sealed class State {
    /** The notification has not yet been viewed by the recipient. */
    object Unread : State()

    /** The notification has been viewed by the recipient. */
    object Read : State()

    /** The notification has been dismissed to archive. */
    object Dismissed : State()
  }

  sealed class Priority {
    /**
     * The notification requires the seller's attention.
     */
    object Important : Priority()

    /**
     * The notification is informational and the seller does not need to take any action on it
     * right away.
     */
    object General : Priority()
  }

  sealed class DisplayType {
    /**
     *  Display the message with a generic container.
     */
    object Normal : DisplayType()

    /**
     * Display the message with a "cautionary" alert style.
     */
    object WarningBanner : DisplayType()
  }

  /**
   * The destination variants differ in whether the client action is supported and whether a url
   * exists. Only ExternalUrl and the UrlBacked variants carry a url, and only the two Supported
   * variants are actions the app can handle itself.
   */
  sealed class Destination {

    /**
     * Send the user somewhere specified by [url], within the system browser.
     *
     * Show a dialog confirming that they want to open the url in their browser, with
     * [openInBrowserDialogBody] in the body.
     */
    data class ExternalUrl(val url: String, val openInBrowserDialogBody: String) : Destination()

    /**
     * Send the user somewhere within the seller app represented by [clientAction].
     *
     * The [clientAction] is one that the seller app supports.
     */
    data class SupportedClientAction(val clientAction: ClientAction) : Destination()

    /**
     * Send the user somewhere represented by [clientAction].
     *
     * The [clientAction] is one that the seller app doesn't support, so fall back to [url] if
     * possible.
     */
    data class UrlBackedUnsupportedClientAction(
      val clientAction: ClientAction,
      val url: String,
    ) : Destination()

    /**
     * Sends the user somewhere within the seller app represented by [clientAction].
     *
     * The [clientAction] is one that the seller app supports; [url] is also available.
     */
    data class UrlBackedSupportedClientAction(
      val clientAction: ClientAction,
      val url: String,
    ) : Destination()

    /**
     * Sends the user to somewhere within the seller app represented by [clientAction].
     *
     * The [clientAction] is one that the seller app doesn't understand, and no fallback url has
     * been given.
     */
    data class UnsupportedClientAction(val clientAction: ClientAction) : Destination()

    /** The recipient of the message will not be given any UI that will take them anywhere. */
    object Nowhere : Destination()
  }

  /**
   * Local notifications are generated on the device; Remote ones are received from elsewhere.
   */
  sealed class Source {
    object Local : Source()
    object Remote : Source()
  }
}
