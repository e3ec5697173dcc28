/*
 * Emits Unit whenever the receipt's payment reports a customer change, as an RxJava 2 Flowable.
 * Any two instances count as the same work, so a running worker is kept even if the receipt
 * changes.
 */
package com.squareup.checkoutflow.receipt

import com.squareup.payment.PaymentReceipt
import com.squareup.util.toV2Flowable
import io.reactivex.Flowable
import kotlin.Unit
import shadow.com.squareup.workflow.Worker
import shadow.com.squareup.workflow.rx2.PublisherWorker

internal class CustomerChangedWorker(
  private val receipt: PaymentReceipt
) : PublisherWorker<Unit>() {
  override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
      otherWorker is CustomerChangedWorker

  override fun runPublisher(): Flowable<Unit> = receipt.payment
      .onCustomerChanged()
      .toV2Flowable()
}
