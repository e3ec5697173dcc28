package com.squareup.checkoutflow.emoney.checkbalance

import com.squareup.checkoutflow.emoney.EmoneyErrorMessage
import com.squareup.dipper.events.TmnEvent.OnTmnDisplayRequestEvent
import com.squareup.protos.common.Money

/**
 * Where a balance check stands: the reader starting, gone, waiting for the card (or for it again),
 * reading the balance, done with the balance, or failed.
 */
sealed class EmoneyCheckBalanceState {
  object ReaderNotReady : EmoneyCheckBalanceState()

  object ReaderDisconnected : EmoneyCheckBalanceState()

  object WaitingForTap : EmoneyCheckBalanceState()

  data class WaitingForRetap(val errorMessage: EmoneyErrorMessage) : EmoneyCheckBalanceState()

  sealed class CheckingBalance : EmoneyCheckBalanceState() {
    data class NoAuthOrReaderResponse(val result: OnTmnDisplayRequestEvent) : CheckingBalance()

    data class ReceivedRetryableErrorMessage(val errorMessage: EmoneyErrorMessage) :
      CheckingBalance()
  }

  data class CheckBalanceComplete(val balance: Money) : EmoneyCheckBalanceState()

  data class CheckBalanceError(val errorMessage: EmoneyErrorMessage) : EmoneyCheckBalanceState()
}
