package com.squareup.ui.activity

import com.squareup.protos.common.Money
import io.reactivex.Single

/**
 * A simple way to request a card-present refund from a reader for the
 * supplied [refundMoney].
 */
interface CardPresentRefund {

  /**
   * Request a contactless refund for the [refundMoney].
   */
  fun requestContactlessRefund(refundMoney: Money): Single<ReaderResult>
}
