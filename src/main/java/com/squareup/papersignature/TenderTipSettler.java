/*
 * Settles tips for a chosen set of tenders in a single batch request. Each tender's tip is first
 * clamped to the custom tip maximum from TenderHistoryTippingCalculator, and then one
 * AddTipAndSettleRequest is built per tender. On server success, the tenders are handed to
 * TenderStatusManager to be cached as settled, and only then does the caller's callback report
 * success. On failure, the error goes straight to the caller and the status manager is not
 * touched.
 */
package com.squareup.papersignature;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.billhistory.model.TenderHistoryTippingCalculator;
import com.squareup.money.MoneyMath;
import com.squareup.protos.client.paper_signature.AddTipAndSettleRequest;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchRequest;
import com.squareup.protos.common.Money;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class TenderTipSettler {

  private final PaperSignatureBatchRetryingService paperSignatureService;
  private final TenderStatusManager tenderStatusManager;
  private final TenderHistoryTippingCalculator tippingCalculator;

  @Inject public TenderTipSettler(PaperSignatureBatchRetryingService paperSignatureService,
      TenderStatusManager tenderStatusManager,
      TenderHistoryTippingCalculator tippingCalculator) {
    this.paperSignatureService = paperSignatureService;
    this.tenderStatusManager = tenderStatusManager;
    this.tippingCalculator = tippingCalculator;
  }

  public void settleTips(Collection<TenderHistory> tenders,
      PaperSignatureBatchRetryingService.PaperSignatureCallback<Void> submitBatchCallback) {
    // A new UUID is generated on every call, so two calls for the same tenders carry different
    // request IDs.
    String clientRequestUuid = UUID.randomUUID().toString();
    List<AddTipAndSettleRequest> tipAndSettleRequestList = buildTipSettleList(tenders);

    SubmitTipAndSettleBatchRequest submitTipSettleBatchRequest =
        new SubmitTipAndSettleBatchRequest.Builder()
            .client_request_uuid(clientRequestUuid)
            .add_tip_and_settle_request_list(tipAndSettleRequestList)
            .build();
    // The caller's collection is captured by the callback and used again after the reply arrives.
    paperSignatureService.submitTipAndSettleBatch(submitTipSettleBatchRequest,
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<Void>() {
          @Override public void onSuccess(Void result) {
            onSubmitBatchSuccess(tenders, submitBatchCallback);
          }

          @Override public void onFailure(String errorCode, String errorMessage) {
            submitBatchCallback.onFailure(errorCode, errorMessage);
          }
        });
  }

  /**
   * Receives the tenders as the caller passed them, not the clamped copies built for the request.
   */
  private void onSubmitBatchSuccess(Collection<TenderHistory> tenders,
      PaperSignatureBatchRetryingService.PaperSignatureCallback<Void> submitBatchCallback) {
    // The cache is updated before the caller is notified, so code running in the caller's
    // onSuccess already sees the tenders recorded as settled.
    tenderStatusManager.cacheAsSettledAndScheduleNextUpdateIfNecessary(tenders);
    submitBatchCallback.onSuccess(null);
  }

  private List<AddTipAndSettleRequest> buildTipSettleList(Collection<TenderHistory> tenders) {
    // Produces one request per tender, in the collection's iteration order. An empty collection
    // yields an empty batch.
    List<AddTipAndSettleRequest> tipAndSettleRequestList = new ArrayList<>(tenders.size());

    for (TenderHistory tender : tenders) {
      TenderHistory clampedTender = clampTipAmountToMax(tender);
      tipAndSettleRequestList.add(new AddTipAndSettleRequest.Builder()
          .bill_id_pair(clampedTender.billId)
          .tender_id(clampedTender.id)
          .tip_money(clampedTender.tip())
          .total_money(clampedTender.amount)
          .build());
    }
    return tipAndSettleRequestList;
  }

  /**
   * Returns the tender with its tip lowered to the custom tip maximum if the tip exceeds it,
   * otherwise the tender itself.
   */
  private TenderHistory clampTipAmountToMax(TenderHistory tenderHistory) {
    // For example, a tip of 25.00 with a maximum of 20.00 gives a tender whose tip is 20.00. A tip
    // exactly equal to the maximum is kept as it is. A null tip or a null maximum skips clamping.
    Money maxTip = tippingCalculator.getCustomTipMaxMoney(tenderHistory);
    Money tipMoney = tenderHistory.tip();
    // Clamp the tip to the max.
    if (tipMoney != null && maxTip != null && MoneyMath.greaterThan(tipMoney, maxTip)) {
      return tenderHistory.withTip(maxTip, null);
    }
    return tenderHistory;
  }
}
