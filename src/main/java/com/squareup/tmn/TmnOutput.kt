package com.squareup.tmn

import com.squareup.cardreader.lcr.TmnTransactionResult

/**
 * What the TMN starter reports to the e-money flows. Miryo outputs carry the card's balance before
 * the write and the amount, in the smallest unit, so the flow can show what may have moved.
 */
sealed class TmnOutput {
  /** The reader began writing to the card: from here money may move. */
  object CardWriteStarted : TmnOutput()

  data class Completed(val tmnTransactionResult: TmnTransactionResult? = null) : TmnOutput()

  data class CardReaderConnectionChanged(val hasAvailableCardReader: Boolean) : TmnOutput()

  sealed class Failed : TmnOutput() {
    data class NetworkError(val errorMessage: String) : Failed()

    object ActiveCardReaderDisconnected : Failed()
  }

  sealed class MiryoOutput : TmnOutput() {
    abstract val beforeBalance: Int
    abstract val amount: Int

    data class TmnErrorInMiryo(
      override val beforeBalance: Int,
      override val amount: Int
    ) : MiryoOutput()

    data class NetworkErrorInMiryo(
      override val beforeBalance: Int,
      override val amount: Int
    ) : MiryoOutput()

    data class ActiveCardReaderDisconnectedInMiryo(
      override val beforeBalance: Int,
      override val amount: Int,
      val hasAvailableCardReader: Boolean
    ) : MiryoOutput()
  }
}
