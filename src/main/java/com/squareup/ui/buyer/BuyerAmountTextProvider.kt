/*
 * Builds the buyer-facing text that breaks a sale amount down into base amount, tip and automatic
 * gratuity, plus a formatted grand total. Each text can be built with the merchant's resources and
 * money formatter or with those from the buyer locale override, so the same logic serves both
 * languages. All amounts come from the shared Transaction. The base amount is the payment's tender
 * amount once a payment exists, and otherwise the transaction's amount due. Totals add the tip to
 * that base amount.
 */
package com.squareup.ui.buyer

import com.squareup.CountryCode
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.money.MoneyMath
import com.squareup.payment.Transaction
import com.squareup.phrase.Phrase
import com.squareup.protos.common.Money
import com.squareup.sdk.reader.api.R
import com.squareup.text.Formatter
import com.squareup.util.Res
import javax.inject.Inject

class BuyerAmountTextProvider @Inject constructor(
    private val transaction: Transaction,
    private val res: Res,
    private val moneyFormatter: Formatter<Money>,
    private val buyerLocaleOverride: BuyerLocaleOverride,
    private val countryCode: CountryCode
) : FormattedTotalProvider {
    fun getFormattedAmountDueAutoGratuityAndTip(): CharSequence? {
        return getFormattedAmountDueAutoGratuityAndTip(res, moneyFormatter)
    }

    /**
     * Same breakdown as the no-argument version, but worded and formatted in the buyer's chosen
     * locale through BuyerLocaleOverride.
     */
    fun getBuyerFormattedAmountDueAutoGratuityAndTip(): CharSequence? {
        return getFormattedAmountDueAutoGratuityAndTip(
            buyerLocaleOverride.buyerRes,
            buyerLocaleOverride.buyerMoneyFormatter
        )
    }

    /**
     * Returns null when there is neither a nonzero tip nor an automatic gratuity, so callers must
     * handle a missing line. An automatic gratuity takes precedence in choosing the phrase, and a
     * tip is then added to it if present.
     */
    fun getFormattedAmountDueAutoGratuityAndTip(
        buyerRes: Res,
        buyerMoneyFormatter: Formatter<Money>
    ): CharSequence? {
        val hasTip = transaction.hasNonZeroTip()
        val hasSeats = transaction.hasAutoGratuity()

        // Early return if neither option is selected
        if (!hasTip && !hasSeats) {
            return null
        }

        if (hasSeats) {
            val autoGrat = transaction.autoGratuityAmountDue
            // The gratuity is shown apart from the base amount. For example, a tender amount of
            // 50.00 with an automatic gratuity of 8.00 shows an amount of 42.00 beside the
            // gratuity of 8.00.
            val amountDue = MoneyMath.subtract(tenderAmount, autoGrat)

            if (hasTip) {
                // GB and AU use the service-charge wording and every other country uses the
                // auto-gratuity wording. Both phrases take the same placeholders.
                val line2Str: Phrase = when (countryCode) {
                        CountryCode.GB, CountryCode.AU -> buyerRes.phrase(R.string.buyer_tip_plus_service_charge_plus_amount)
                    else -> buyerRes.phrase(R.string.buyer_tip_plus_auto_grat_plus_amount)
                }
                return line2Str
                    .put("amount", buyerMoneyFormatter.format(amountDue))
                    .put("auto_grat", buyerMoneyFormatter.format(autoGrat))
                    .put("tip", buyerMoneyFormatter.format(transaction.tip))
                    .format()
            } else {
                val line2Str: Phrase = when (countryCode) {
                    CountryCode.GB, CountryCode.AU -> buyerRes.phrase(R.string.buyer_tip_no_tip_amount_plus_service_charge)
                    else -> buyerRes.phrase(R.string.buyer_tip_no_tip_amount_plus_auto_grat)
                }
                return line2Str
                    .put("amount", buyerMoneyFormatter.format(amountDue))
                    .put("auto_grat", buyerMoneyFormatter.format(autoGrat))
                    .format()
            }
        }

        // Reached only when there is a nonzero tip and no automatic gratuity, so the tender amount
        // is shown unchanged.
        return buyerRes.phrase(R.string.buyer_tip_plus_amount)
            .put("amount", buyerMoneyFormatter.format(tenderAmount).toString())
            .put("tip", buyerMoneyFormatter.format(transaction.tip))
            .format()
    }

    override val formattedTotalAmount: String
        get() = getFormattedTotalAmount(moneyFormatter)

    override val buyerFormattedTotalAmount: String
        get() = getFormattedTotalAmount(buyerLocaleOverride.buyerMoneyFormatter)

    /**
     * A null formatter falls back to the injected merchant formatter. The tip is added with
     * sumNullSafe, so for example 20.00 plus a 3.00 tip gives 23.00.
     */
    override fun getFormattedTotalAmount(buyerMoneyFormatter: Formatter<Money>?): String {
        return (buyerMoneyFormatter ?: moneyFormatter).format(MoneyMath.sumNullSafe(tenderAmount, transaction.tip)).toString()
    }

    /**
     * Read fresh on each access, so the value follows the transaction as a payment is created.
     */
    private val tenderAmount: Money
        get() = if (transaction.hasPayment()) {
            transaction.requirePayment().tenderAmount
        } else {
            transaction.amountDue
        }

    /**
     * The total placeholder always comes from formattedTotalAmount, which uses the injected
     * formatter. The amount and tip placeholders use the formatter passed in.
     */
    fun getFormattedTotalTenderAndTipBreakdown(
        res: Res,
        moneyFormatter: Formatter<Money>
    ): String {
        return res.phrase(R.string.buyer_tip_action_bar)
            .put("total", formattedTotalAmount)
            .put("amount", moneyFormatter.format(tenderAmount).toString())
            .put("tip", moneyFormatter.format(transaction.tip))
            .format()
            .toString()
    }
}
