/*
 * Models the outcomes of a TMN transaction: a network or card reader failure, a completed result,
 * or a bare AfterWriteNotify signal. Failures and completions may carry AfterWriteNotifyData,
 * which failures default to null.
 */
package com.squareup.tmn

import com.squareup.cardreader.lcr.TmnTransactionResult
import com.squareup.tmn.RealTmnTransactionWorkflow.AfterWriteNotifyData

/**
 * Output [TmnTransactionResult] of the transaction,
 */

sealed class TmnTransactionOutput {
  /**
   * Subclasses override this property so that it counts in their data-class equality and copy.
   */
  sealed class Failed(open val afterWriteNotifyData: AfterWriteNotifyData?) : TmnTransactionOutput() {
    data class NetworkError(
        override val afterWriteNotifyData: AfterWriteNotifyData? = null,
        val errorMessage: String
    ) : Failed(afterWriteNotifyData)

    data class CardReaderError(
        override val afterWriteNotifyData: AfterWriteNotifyData? = null
    ) : Failed(afterWriteNotifyData)
  }

  data class Completed(
      val tmnTransactionResult: TmnTransactionResult,
      val afterWriteNotifyData: AfterWriteNotifyData?
  ) : TmnTransactionOutput()

  object AfterWriteNotify : TmnTransactionOutput()
}
