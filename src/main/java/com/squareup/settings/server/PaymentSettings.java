package com.squareup.settings.server;

import com.squareup.calc.constants.RoundingType;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.Limits;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.server.account.protos.ProcessingFee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentSettings {
  /**
   * Shared defaults used whenever the response has no limits, so limit getters never see null.
   */
  private static final Limits EMPTY_LIMITS = new Limits.Builder().build().populateDefaults();

  public static Limits getLimits(AccountStatusResponse status) {
    if (status.limits != null) {
      return status.limits;
    }

    // Return default limits if there are none set (e.g., server didn't give us any)
    return EMPTY_LIMITS;
  }

  private final AccountStatusResponse status;
  private final Features features;

  PaymentSettings(AccountStatusResponse status, Features features) {
    this.status = status;
    this.features = features;
  }

  /**
   * @return {@code true} if there is a CP fee, {@code false} otherwise.
   */
  public boolean hasCpFee() {
    // The has*Fee checks guard the matching getters, which dereference fees without a null check.
    return status.fees != null && status.fees.cp != null;
  }

  /**
   * @return {@code true} if there is a CNP fee, {@code false} otherwise.
   */
  public boolean hasCnpFee() {
    return status.fees != null && status.fees.cnp != null;
  }

  /**
   * @return {@code true} if there is a COF fee, {@code false} otherwise.
   */
  public boolean hasCofFee() {
    return status.fees != null && status.fees.cof != null;
  }

  /**
   * @return {@code true} if there is an INTERAC fee, {@code false} otherwise.
   */
  public boolean hasInteracFee() {
    return status.fees != null && status.fees.interac != null;
  }

  /**
   * @return {@code true} if there is a JCB fee, {@code false} otherwise.
   */
  public boolean hasJCBFee() {
    return status.fees != null && status.fees.jcb_cp != null;
  }

  /**
   * Must call {@link PaymentSettings#hasCpFee()} first to ensure the fee exists.
   */
  public ProcessingFee getCpFee() {
    return status.fees.cp;
  }

  /**
   * Must call {@link PaymentSettings#hasCnpFee()} first to ensure the fee exists.
   */
  public ProcessingFee getCnpFee() {
    return status.fees.cnp;
  }

  /**
   * Must call {@link PaymentSettings#hasCofFee()} first to ensure the fee exists.
   */
  public ProcessingFee getCofFee() {
    return status.fees.cof;
  }

  /**
   * Must call {@link PaymentSettings#hasInteracFee()} first to ensure the fee exists.
   */
  public ProcessingFee getInteracFee() {
    return status.fees.interac;
  }

  /**
   * Must call {@link PaymentSettings#hasJCBFee()} first to ensure the fee exists.
   */
  public ProcessingFee getJCBFee() {
    return status.fees.jcb_cp;
  }

  public boolean canSkipSignaturesForSmallPayments() {
    return features.isEnabled(Features.Feature.SKIP_SIGNATURES_FOR_SMALL_PAYMENTS);
  }

  public List<OtherTenderType> getOtherTenderOptions() {
    List<OtherTenderType> tenderOptions = new ArrayList<>();
    // Copies into an unmodifiable list so callers cannot change the response data.
    for (OtherTenderType type : status.other_tenders) {
      tenderOptions.add(type);
    }
    return Collections.unmodifiableList(tenderOptions);
  }

  public Map<Integer, String> getOtherTenderTypeNameMap() {
    Map<Integer, String> tenderTypeNameMap = new HashMap<>();
    List<OtherTenderType> tenderOptions = getOtherTenderOptions();
    for (OtherTenderType type : tenderOptions) {
      // A later tender type with the same number replaces the earlier name.
      tenderTypeNameMap.put(type.tender_type, type.tender_name);
    }
    return tenderTypeNameMap;
  }

  public boolean canEnableTipping() {
    return features.isEnabled(Features.Feature.CAN_ENABLE_TIPPING);
  }

  public boolean canOptInToStoreAndForwardPayments() {
    return features.isEnabled(Features.Feature.OPT_IN_TO_STORE_AND_FORWARD_PAYMENTS);
  }

  public boolean eligibleForThirdPartyCardProcessing() {
    return features.isEnabled(Features.Feature.ELIGIBLE_FOR_THIRD_PARTY_CARD_PROCESSING);
  }

  public boolean eligibleForSquareCardProcessing() {
    return features.isEnabled(Features.Feature.ELIGIBLE_FOR_SQUARE_CARD_PROCESSING);
  }

  public boolean eligibleForInstallments() {
    // All conditions are required; a missing installments block or flag means not eligible.
    return features.isEnabled(Features.Feature.CAN_USE_INSTALLMENTS) &&
        status.installments_settings != null &&
        status.installments_settings.should_show_installments_on_pos != null &&
        status.installments_settings.should_show_installments_on_pos;
  }

  public boolean getCollectCnpPostalCode() {
    return features.isEnabled(Features.Feature.COLLECT_CNP_POSTAL_CODE);
  }

  public boolean requiresTrack2OnNonAmexSwipe() {
    return features.isEnabled(Features.Feature.REQUIRES_TRACK_2_IF_NOT_AMEX);
  }

  /** Performs the minimum charge limit in the currency's minor unit (US dollars in cents) */
  public long getTransactionMinimum() {
    return getLimits(status).transaction_min_cents;
  }

  /** Performs the maximum charge limit in the currency's minor unit (US dollars in cents) */
  public long getTransactionMaximum() {
    return getLimits(status).transaction_max_cents;
  }

  public long getEmoneyMin() {
    return getLimits(status).emoney_transaction_min_cents;
  }

  public long getSuicaMax() {
    return getLimits(status).suica_transaction_max_cents;
  }

  public boolean supportsSms() {
    return features.isEnabled(Features.Feature.SMS);
  }

  public boolean isSupportedCardBrandOffline(String cardBrandCode) {

    List<String> allCardsList = status.features.supported_card_brands_offline;
    // No list or an empty list means every brand is accepted offline.
    return allCardsList == null || allCardsList.isEmpty() || allCardsList.contains(cardBrandCode);

  }

  public RoundingType getRoundingType() {
    FlagsAndPermissions.RoundingType rounding_type = status.features.rounding_type;
    // A null rounding_type throws NullPointerException at the switch; any other unhandled value
    // throws below.
    switch (rounding_type) {
      case BANKERS:
        return RoundingType.BANKERS;
      case TRUNCATE:
        return RoundingType.TRUNCATE;
    }
    throw new RuntimeException(
        "Unrecognized rounding type: "
            + rounding_type);
  }

  /** The maximum charge amount, in cents, that may be charged without a signature. */
  public long getSkipSignatureMaxCents() {
    // Despite the field name, this is the no-signature limit.
    return getLimits(status).skip_receipt_max_cents;
  }

  public boolean isPaymentFlowAutoCaptureEnabled() {
    return features.isEnabled(Features.Feature.AUTO_CAPTURE);
  }

  public OtherTenderType getThirdPartyOtherTenderType() {
    return status.third_party_card_tender;
  }

  public boolean canUseSplitTender() {
    return features.isEnabled(Features.Feature.USE_SPLIT_TENDER);
  }

  /**
   * When disabled, the tender screen will label buttons for all tender types the same,
   * without regard to transaction amount.
   */
  public boolean canUseZeroAmountTender() {
    // Feature toggle for zero-amount tender labelling.
    return features.isEnabled(Features.Feature.ZERO_TENDER);
  }
}
