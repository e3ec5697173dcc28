/*
 * Fetches the tenders still awaiting a merchant tip from the server and turns them into
 * TenderHistory objects for the caller. One shared empty request goes to the retrying service. Its
 * reply passes through handleListResult, which converts it with buildTenderHistories and then
 * hands the list to TenderStatusManager. The caller's callback receives whatever
 * TenderStatusManager returns. Tenders that carry a bill ID come first in the list, followed by
 * legacy tenders found only in the older list. Every converted tender is forced into the
 * AWAITING_MERCHANT_TIP state.
 */
package com.squareup.papersignature;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.PaperSignatureTender;
import com.squareup.protos.client.paper_signature.TenderWithBillId;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class TenderTipLister {
  /**
   * ListTendersAwaitingMerchantTip is an empty request object since this is a getter to fetch all
   * tenders that can be tipped.
   */
  private static final ListTendersAwaitingMerchantTipRequest LIST_REQUEST =
      new ListTendersAwaitingMerchantTipRequest.Builder().build();

  private final PaperSignatureBatchRetryingService paperSignatureService;
  private final TenderStatusManager tenderStatusManager;
  /**
   * Held as a provider and read only when a legacy tender is converted, so the locale is looked up
   * at that moment rather than at construction.
   */
  private final Provider<Locale> localeProvider;

  @Inject public TenderTipLister(PaperSignatureBatchRetryingService paperSignatureService,
      TenderStatusManager tenderStatusManager,
      Provider<Locale> localeProvider) {
    this.paperSignatureService = paperSignatureService;
    this.tenderStatusManager = tenderStatusManager;
    this.localeProvider = localeProvider;
  }

  /** Asynchronously request a list of tenders from the server so tips can be added. */
  public void getTendersAwaitingTip(
      PaperSignatureBatchRetryingService.PaperSignatureCallback<List<TenderHistory>> tenderAwaitingTipCallback) {
    // A failure reaches the caller unchanged, with the server's error code and message. A success
    // is converted before the caller sees it.
    paperSignatureService.listTendersAwaitingMerchantTip(LIST_REQUEST,
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<ListTendersAwaitingMerchantTipResponse>() {
          @Override public void onSuccess(ListTendersAwaitingMerchantTipResponse result) {
            tenderAwaitingTipCallback.onSuccess(handleListResult(result));
          }

          @Override public void onFailure(String errorCode, String errorMessage) {
            tenderAwaitingTipCallback.onFailure(errorCode, errorMessage);
          }
        });
  }

  /**
   * The list returned is the one produced by TenderStatusManager.processListTendersResult, not the
   * raw conversion, so what the caller receives depends on that manager.
   */
  List<TenderHistory> handleListResult(ListTendersAwaitingMerchantTipResponse result) {
    List<TenderHistory> tenderHistories = buildTenderHistories(result);
    return tenderStatusManager.processListTendersResult(tenderHistories);
  }

  // Generates a list of TenderHistory objects for the ListTenders response.
  private List<TenderHistory> buildTenderHistories(ListTendersAwaitingMerchantTipResponse result) {
    List<TenderHistory> tenderHistories = new ArrayList<>();

    // Collects the IDs of tenders already built from the bill-ID list, so the legacy pass below
    // can skip them.
    Set<String> trackedTenderIds = new LinkedHashSet<>();
    for (TenderWithBillId wrappedBillWithTender : result.tender_with_bill_id) {
      Tender tender = wrappedBillWithTender.tender;

      // The tip and total come from the tender's own amounts. The state is then overwritten to
      // AWAITING_MERCHANT_TIP, whatever fromTender set.
      TenderHistory tenderHistory = TenderHistory.fromTender(tender,
          wrappedBillWithTender.bill_id_pair,
          wrappedBillWithTender.tender.amounts.tip_money,
          wrappedBillWithTender.tender.amounts.total_money,
          null)
          .buildUpon()
          .tenderState(Tender.State.AWAITING_MERCHANT_TIP)
          .build();

      tenderHistories.add(tenderHistory);
      trackedTenderIds.add(tenderHistory.id);
    }

    // Legacy tenders without a bill ID are only in the legacy list; add the ones not seen above.
    boolean hasLegacyTenderWithNoBillId =
        result.tender_awaiting_merchant_tip_list.size() > result.tender_with_bill_id.size();
    // The legacy list is scanned only when it is longer than the bill-ID list. For example, 3
    // bill-ID entries and 4 legacy entries trigger the scan, while 3 and 3 skip it entirely.
    if (hasLegacyTenderWithNoBillId) {
      for (PaperSignatureTender paperSignatureTender : result.tender_awaiting_merchant_tip_list) {
        // For example, with bill-ID tenders {A, B} and legacy tenders {A, B, C}, only C is
        // converted and appended.
        if (!trackedTenderIds.contains(paperSignatureTender.tender_id)) {
          TenderHistory tenderHistory =
              TenderHistory.fromLegacyPaperSignatureTender(paperSignatureTender,
                  localeProvider.get());
          tenderHistories.add(tenderHistory);
        }
      }
    }

    return tenderHistories;
  }
}
