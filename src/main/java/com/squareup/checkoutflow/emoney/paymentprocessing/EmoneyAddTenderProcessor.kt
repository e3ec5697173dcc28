/*
 * Turns tapped e-money card bytes and a brand into a promoted tender on a bill payment, authorizes
 * it and forwards each add-tenders result to serverResponse subscribers. It also rolls back the
 * last-added tender and restarts editing with a fresh e-money tender.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.checkoutflow.emoney.EmoneyBrandUtil
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand.Id
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand.Quicpay
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand.Suica
import com.squareup.payment.BillPayment
import com.squareup.payment.TenderInEdit
import com.squareup.payment.tender.TenderFactory
import com.squareup.protos.client.bills.AddTendersResponse
import com.squareup.protos.client.bills.CardTender.Card.FelicaBrand.FELICA_ID
import com.squareup.protos.client.bills.CardTender.Card.FelicaBrand.FELICA_QP
import com.squareup.protos.client.bills.CardTender.Card.FelicaBrand.FELICA_TRANSPORTATION
import com.squareup.protos.common.Money
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import io.reactivex.Observable
import javax.inject.Inject
import shadow.okio.ByteString.Companion.toByteString

/**
 * Adds e-money tenders to a [BillPayment], authorizes them and relays the server's
 * add-tenders response through [serverResponse].
 */
class EmoneyAddTenderProcessor @Inject constructor(
  private val tenderFactory: TenderFactory,
  private val tenderInEdit: TenderInEdit
) {
  /**
   * PublishRelay keeps no backlog, so a response that arrives before anyone subscribes to
   * serverResponse is never seen by later subscribers.
   */
  private val _serverResponse = PublishRelay.create<SuccessOrFailure<AddTendersResponse>>()

  val serverResponse: Observable<SuccessOrFailure<AddTendersResponse>>
    get() = _serverResponse

  fun addTender(
    billPayment: BillPayment,
    cardData: ByteArray,
    amount: Money,
    brand: EmoneyBrand
  ) {
    billPayment.promoteEmoneyTender(
        convertCardData(cardData),
        amount,
        getServerEmoneyBrand(brand),
        EmoneyBrandUtil.getDisplayNameForBrand(brand)
    )
    // Authorization starts right after promotion, so one addTender call both adds the tender and
    // sends the server request.
    authorizeTender(billPayment)
  }

  fun authorizeTender(billPayment: BillPayment) {
    // The request is obtained before authorize() runs, and its result is pushed into the relay
    // when it arrives.
    val serverRequest = billPayment.prepareToAuthorize()
    billPayment.authorize()

    serverRequest.subscribe { _serverResponse.accept(it) }
  }

  fun dropTender(billPayment: BillPayment) {
    billPayment.dropLastAddedTender(false)
  }

  fun resetTender(amount: Money) {
    val tenderBuilder = tenderFactory.createEmoney()
    tenderBuilder.setAmount(amount)
    tenderInEdit.editTender(tenderBuilder)
  }

  fun dropAndResetTender(
    billPayment: BillPayment,
    amount: Money
  ) {
    // With no last-added tender this does nothing, not even the reset that resetTender would do.
    if (billPayment.hasLastAddedTender()) {
      billPayment.dropLastAddedTender(false)
      val tenderBuilder = tenderFactory.createEmoney()
      tenderBuilder.setAmount(amount)
      tenderInEdit.editTender(tenderBuilder)
    }
  }

  /**
   * The when is an expression, so it must cover every brand and a new brand fails to compile until
   * it is mapped here.
   */
  private fun getServerEmoneyBrand(brand: EmoneyBrand) = when (brand) {
    is Suica -> FELICA_TRANSPORTATION
    Id -> FELICA_ID
    Quicpay -> FELICA_QP
  }

  private fun convertCardData(cardData: ByteArray) =
    cardData.toByteString(0, cardData.size)
}
