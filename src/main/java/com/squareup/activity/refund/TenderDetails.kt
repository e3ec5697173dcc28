/*
 * Holds one tender's refund state as an immutable value. The companion's `of` builds it from a
 * residual tender, filling in card fields from the matching source tender. The screen then derives
 * new copies to change the refund amount or to attach or clear card authorization data.
 * `residualAfterThisRefund` is computed in the constructor, so every copy recomputes it.
 */
package com.squareup.activity.refund

import com.squareup.billhistory.model.BillHistory
import com.squareup.billhistory.model.CreditCardTenderHistory
import com.squareup.billhistory.model.TenderHistory
import com.squareup.billhistory.model.TenderHistory.Type
import com.squareup.glyph.GlyphTypeface.Glyph
import com.squareup.money.MoneyMath.subtract
import com.squareup.payment.SwedishRounding
import com.squareup.protos.client.bills.CardData.ReaderType
import com.squareup.protos.client.bills.CardTender.AccountType
import com.squareup.protos.client.bills.CardTender.Card.EntryMethod
import com.squareup.protos.client.bills.CardTender.Card.FelicaBrand
import com.squareup.protos.client.bills.GetResidualBillResponse.ResidualTender
import com.squareup.protos.client.bills.Tender.Type.CASH
import com.squareup.protos.common.Money
import com.squareup.util.Res

import shadow.okio.ByteString

data class TenderDetails(
  val sourceTenderToken: String,
  val glyph: Glyph,
  val name: CharSequence,
  val type: Type,
  /**
   * The amount of money that remains to be refunded onto this tender.
   */
  val residualRefundableMoney: Money,
  /**
   * The amount of money the user has decided to refund onto this tender.
   */
  val refundMoney: Money,
  /**
   * *True* if the user may edit the refund amount for this tender.
   */
  val editable: Boolean,
  val cardBrand: String,
  val felicaBrand: FelicaBrand,
  val cardLastFour: String,
  val cardEntryMethod: EntryMethod,
  val cardReaderType: ReaderType,
  val cardAuthorizationData: ByteString,
  val accountType: AccountType?,
  private val cardAuthorizationRequired: Boolean
) {
  /**
   * Derived from the two money fields, for example residual 10.00 minus refund 3.00 gives 7.00; an
   * editable tender starting at zero leaves the full residual.
   */
  val residualAfterThisRefund: Money = subtract(residualRefundableMoney, refundMoney)

  /**
   * The copy keeps every other field and recalculates `residualAfterThisRefund` from the new
   * amount.
   */
  fun copyWithRefundAmount(refundMoney: Money): TenderDetails =
    copy(refundMoney = refundMoney)

  /**
   * Reader type and card data are replaced together, so after a non-empty `cardData` the tender no
   * longer reports that it requires card authorization.
   */
  fun copyWithCardData(
    readerType: ReaderType,
    cardData: ByteString
  ): TenderDetails =
    copy(cardReaderType = readerType, cardAuthorizationData = cardData)

  /**
   * Clearing the data makes `requiresCardAuthorization` true again for tenders that need the card
   * present.
   */
  fun copyClearingCardData(): TenderDetails =
    copy(cardAuthorizationData = ByteString.EMPTY)

  fun hasCardAuthorizationData() = cardAuthorizationData != ByteString.EMPTY

  /**
   * True only while presence is required and no authorization data has been attached yet.
   */
  fun requiresCardAuthorization() =
    cardAuthorizationRequired && cardAuthorizationData == ByteString.EMPTY

  companion object {
    @JvmStatic fun of(
      residualTender: ResidualTender,
      sourceBillHistory: BillHistory,
      res: Res,
      editable: Boolean
    ): TenderDetails {
      val tender = residualTender.tender
      // Resolves which bill in the history the tender came from before building its history view.
      val bill = BillHistoryUtils.getSourceBillIdForTender(sourceBillHistory, tender)
      val tender2 = TenderHistory.fromTender(
          tender,
          bill,
          tender.amounts.tip_money,
          tender.amounts.total_money,
          null
      )
      // An editable tender starts at zero in the tender's own currency, so the user enters the
      // amount; otherwise the full total is fixed.
      val refundAmount = if (editable) {
        Money(0, tender.amounts.total_money.currency_code)
      } else {
        // Don't let the user edit the amount.
        tender.amounts.total_money
      }
      var method = EntryMethod.UNKNOWN_ENTRY_METHOD
      var brand = FelicaBrand.DEFAULT_FELICA_BRAND_DO_NOT_USE
      var brandName = ""
      var lastFour = ""
      var refundRequiresCustomerPresent = false
      // `first` throws if no related tender has the residual tender's source token.
      val sourceTender: TenderHistory = sourceBillHistory.getAllRelatedTenders()
        .first { tender: TenderHistory -> tender.id == residualTender.source_tender_server_token }
      // Only credit card tenders fill the card fields; any other tender keeps the defaults and
      // never requires card authorization.
      if (sourceTender is CreditCardTenderHistory) {
        val ccTender = sourceTender
        refundRequiresCustomerPresent = ccTender.isRefundCardPresenceRequired
        brandName = ccTender.brand.humanName
        // A null Felica brand keeps the default value.
        brand = ccTender.felicaBrand ?: brand
        lastFour = ccTender.cardSuffix
        method = ccTender.entryMethod
      }
      return TenderDetails(
          sourceTenderToken = residualTender.source_tender_server_token,
          glyph = tender2.brandedTenderGlyphGlyph,
          name = tender2.getDescription(res),
          type = tender2.type,
          residualRefundableMoney = when (tender.type) {
            // Cash residuals pass through Swedish rounding; other tender types use the total
            // unchanged.
            CASH -> SwedishRounding.apply(tender.amounts.total_money)
            else -> tender.amounts.total_money
          },
          refundMoney = refundAmount,
          editable = editable,
          cardBrand = brandName,
          felicaBrand = brand,
          cardLastFour = lastFour,
          cardEntryMethod = method,
          // Replaced later through [copyWithCardData].
          cardReaderType = ReaderType.UNKNOWN,
          cardAuthorizationData = ByteString.EMPTY,
          accountType = tender.method.card_tender?.account_type,
          cardAuthorizationRequired = refundRequiresCustomerPresent
      )
    }
  }
}
