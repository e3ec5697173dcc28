/*
 * Builds payment-fee hint messages with a help link for manual card entry, card on file and
 * invoice automatic payment. Each public method reads the current PaymentSettings and decides from
 * feature flags and which fees are present whether to show a rate. It then picks a with-rate or
 * rate-free string id. The Data helpers assemble LinkSpanData from a pattern, the help URL and an
 * optional formatted rate. The other helpers pass that data to LinkSpanDataHelper with the
 * application context to get displayable text. Rate messages compare the shown fee with the
 * card-present fee to choose the higher-rate wording.
 */
package com.squareup.cnp;

import android.app.Application;
import android.content.Context;

import com.squareup.money.MoneyBuilder;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.ProcessingFee;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.PaymentSettings;
import com.squareup.text.RateFormatter;
import com.squareup.util.Percentage;

import javax.inject.Inject;

/**
 * Builds processing fee hint messages, including the rate when the fee transparency features
 * are enabled and the matching fee is known.
 */
public class CnpFeesMessageHelper {

    private final Context context;
    /**
     * Feature flags gate rate display. FEE_TRANSPARENCY applies to every message except the V2
     * invoice one, and manual card entry also requires FEE_TRANSPARENCY_CNP.
     */
    private final Features features;
    private final RateFormatter rateFormatter;
    /**
     * Read again on each call for payment fees and the user's currency; nothing from it is cached
     * in this class.
     */
    private final AccountStatusSettings settings;
    private final LinkSpanDataHelper linkSpanDataHelper;

    @Inject CnpFeesMessageHelper(
            Application context,
            Features features,
            RateFormatter rateFormatter,
            AccountStatusSettings settings,
            LinkSpanDataHelper linkSpanDataHelper) {
        this.context = context;
        this.features = features;
        this.rateFormatter = rateFormatter;
        this.settings = settings;
        this.linkSpanDataHelper = linkSpanDataHelper;
    }

    /**
     * Returns unformatted LinkSpanData, unlike the other public methods. The rate shows only when
     * both flags are on and both the card-present and card-not-present fees exist.
     */
    public LinkSpanData manuallyEnteredCreditCardMessageData() {
        PaymentSettings paymentSettings = settings.getPaymentSettings();

        boolean displayRate =
                features.isEnabled(Features.Feature.FEE_TRANSPARENCY) &&
                        features.isEnabled(Features.Feature.FEE_TRANSPARENCY_CNP) &&
                        paymentSettings.hasCpFee() &&
                        paymentSettings.hasCnpFee();

        if (!displayRate) {
            return messageWithoutRateData(R.string.pay_card_cnp_hint, R.string.square_support);
        } else {
            return messageWithRateData(R.string.pay_card_cnp_hint_with_rate,
                    R.string.pay_card_cnp_hint_with_rate_higher,
                    settings.getPaymentSettings().getCnpFee(),
                    R.string.square_support);
        }
    }

    public CharSequence cardOnFileMessage() {
        PaymentSettings paymentSettings = settings.getPaymentSettings();
        boolean displayRate =
                features.isEnabled(Features.Feature.FEE_TRANSPARENCY) &&
                        paymentSettings.hasCofFee();

        if (!displayRate) {
            return messageWithoutRate(R.string.pay_card_card_on_file_hint,
                    R.string.square_support);
        } else {
            ProcessingFee fee = paymentSettings.getCofFee();
            return messageWithRate(R.string.pay_card_card_on_file_hint_with_rate,
                    R.string.pay_card_card_on_file_hint_with_rate_higher,
                    fee,
                    R.string.square_support);
        }
    }


    public CharSequence invoiceAutomaticPaymentOptInMessage() {
        PaymentSettings paymentSettings = settings.getPaymentSettings();
        boolean displayRate =
                features.isEnabled(Features.Feature.FEE_TRANSPARENCY) &&
                        paymentSettings.hasCofFee();

        if (!displayRate) {
            return messageWithoutRate(
                    R.string.invoice_automatic_payment_fee_message,
                    R.string.learn_more);
        } else {
            ProcessingFee fee = paymentSettings.getCofFee();
            // The same string id is passed as both the normal and the higher-rate hint, so the fee
            // comparison in messageWithRateData does not change this message's wording.
            return messageWithRate(
                    R.string.invoice_automatic_payment_fee_message_with_rate,
                    R.string.invoice_automatic_payment_fee_message_with_rate,
                    fee,
                    R.string.learn_more);
        }
    }

    public CharSequence invoiceAutomaticPaymentOptInMessageV2() {
        PaymentSettings paymentSettings = settings.getPaymentSettings();
        // Only whether a card-on-file fee exists decides this version; no feature flag is
        // consulted.
        boolean displayRate = paymentSettings.hasCofFee();
        if (!displayRate) {
            return messageWithoutRate(
                    R.string.invoice_automatic_payment_fee_message_v2,
                    R.string.learn_more);
        } else {
            ProcessingFee fee = paymentSettings.getCofFee();
            return messageWithRate(
                    R.string.invoice_automatic_payment_fee_message_with_rate_v2,
                    R.string.invoice_automatic_payment_fee_message_with_rate_v2,
                    fee,
                    R.string.learn_more);
        }
    }

    /**
     * Turns the LinkSpanData built below into text through linkSpanDataHelper, using the
     * application context.
     */
    private CharSequence messageWithoutRate(int hintId, int linkTextId) {
        return linkSpanDataHelper.formatLinkSpanData(messageWithoutRateData(hintId, linkTextId),
                context);
    }

    private CharSequence messageWithRate(int hintId, int higherRateHintId,
                                         ProcessingFee fee, int linkTextId) {
        return linkSpanDataHelper.formatLinkSpanData(
                messageWithRateData(hintId, higherRateHintId, fee, linkTextId), context);
    }

    /**
     * The pattern pairs the hint with the "help_center" key, the pay_card_cnp_url resource and the
     * link text. The second argument is null because there is no rate to insert.
     */
    private LinkSpanData messageWithoutRateData(int hintId, int linkTextId) {
        return new LinkSpanData(
                new LinkSpanData.PatternData(hintId, "help_center", R.string.pay_card_cnp_url,
                        linkTextId), null);
    }


    private LinkSpanData messageWithRateData(
            int hintId, int higherRateHintId, ProcessingFee feeToDisplay, int linkTextId) {
        PaymentSettings paymentSettings = settings.getPaymentSettings();

        // Use the higher-rate wording when this fee exceeds the card-present fee.
        boolean feeToDisplayIsHigherThanCp = feeToDisplay.discount_basis_points.intValue()
                > paymentSettings.getCpFee().discount_basis_points.intValue();
        // Example: a fee of 350 basis points against a card-present fee of 275 picks
        // higherRateHintId. At 275 versus 275 the comparison is false and hintId is used.
        int msgId = feeToDisplayIsHigherThanCp ? higherRateHintId : hintId;

        // The fixed part is interchange_cents as money in the user's currency, so 15 becomes 15
        // cents. The percent comes from the basis points, so 350 becomes 3.5 percent.
        // rateFormatter combines both into one string.
        CharSequence serverPct =
                rateFormatter.format(MoneyBuilder.of(
                        feeToDisplay.interchange_cents.intValue(),
                        settings.getUserSettings().getCurrency()),
                        Percentage.fromBasisPoints(feeToDisplay.discount_basis_points));

        // Same pattern and link as the rate-free version, plus the formatted rate supplied under
        // the "cnp_rate" key.
        return new LinkSpanData(
                new LinkSpanData.PatternData(msgId, "help_center", R.string.pay_card_cnp_url,
                        linkTextId),
                new LinkSpanData.PutData("cnp_rate", serverPct));
    }
}
