package com.squareup.checkoutflow.emoney

import com.squareup.cardreader.lcr.CrsTmnMessage
import com.squareup.protos.common.Money

/**
 * Variants of the error or info message shown during an e-money payment.
 */
sealed class EmoneyErrorMessage {
  /** A display message to be shown on the reader screen. */
  data class ReaderMessage(val tmnUIMessage: CrsTmnMessage) : EmoneyErrorMessage()

  /**
   * A human readable message returned by the server which can be shown on the register screen.
   */
  data class ServerMessage(val genericMessage: String) : EmoneyErrorMessage()

  /** A message shown when the more specific messages are not available. */
  object GenericMessage : EmoneyErrorMessage()

  /** A message shown when a network error occurs. */
  object GenericNetworkErrorMessage : EmoneyErrorMessage()

  /** A message showing the current balance. */
  data class CurrentBalanceMessage(val balance: Money?, val fromMiryo: Boolean = false) : EmoneyErrorMessage()
}
