/*
 * Polls the server for the processing status of tenders held in TenderStatusCache and removes
 * those the server reports as PROCESSED. Polls run as delayed tasks on the main thread. The delay
 * starts at 2 seconds and is squared after each scheduling, up to a 300-second cap. Every reply,
 * success or failure, schedules the next poll, and no poll is scheduled while the cache is empty.
 * currentPollingTask is the single pending task: while it is non-null no new poll can be queued,
 * and it is cleared when the task runs or is cancelled.
 */
package com.squareup.papersignature;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.paper_signature.AddTipAndSettleResponse;
import com.squareup.protos.client.paper_signature.BillAndTender;
import com.squareup.protos.client.paper_signature.TenderAwaitingMerchantTipProcessingStatus;
import com.squareup.protos.client.paper_signature.TenderStatusRequest;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Keeps the {@link TenderStatusCache} in sync with the server via tenderStatus requests.
 *
 * Public methods of this class MUST be executed on the main thread (i.e. they are NOT
 * thread-safe).
 */
public class TenderStatusCacheUpdater {
  /**
   * The delay sequence is 2, 4, 16, 256 seconds, then 300 from then on, because 256 squared is
   * 65536, which is capped to 300.
   */
  static final long POLL_TENDER_STATUS_INITIAL_INTERVAL_SEC = 2;
  static final long POLL_TENDER_STATUS_MAX_INTERVAL_SEC = 5 * 60;
  /**
   * The delay to use for the next scheduled poll. It grows with each scheduling and is reset only
   * by scheduleNextUpdateIfNecessary.
   */
  private long pollTenderStatusIntervalSec = POLL_TENDER_STATUS_INITIAL_INTERVAL_SEC;

  private final TenderStatusCache cache;
  private final PaperSignatureBatchRetryingService paperSignatureService;
  private final MainThread mainThread;

  /**
   * The queued delayed poll, or null when none is pending. This field is what keeps at most one
   * poll queued.
   */
  private Runnable currentPollingTask;

  /**
   * One callback instance is shared by every status request. Both of its paths end by trying to
   * schedule the next poll at the current backed-off delay.
   */
  private final PaperSignatureBatchRetryingService.PaperSignatureCallback<List<AddTipAndSettleResponse>>
      tenderStatusCallback =
      new PaperSignatureBatchRetryingService.PaperSignatureCallback<List<AddTipAndSettleResponse>>() {
        @Override public void onSuccess(List<AddTipAndSettleResponse> result) {
          onTenderStatusSuccess(result);
          scheduleNextUpdateIfNecessaryWithBackoff();
        }

        // A failure leaves the cache untouched but keeps polling, so the delay keeps growing
        // toward the cap.
        @Override public void onFailure(String errorCode, String errorMessage) {
          // Schedule again after a failure.
          scheduleNextUpdateIfNecessaryWithBackoff();
        }
      };

  @Inject
  public TenderStatusCacheUpdater(TenderStatusCache cache,
      PaperSignatureBatchRetryingService paperSignatureService,
      MainThread mainThread) {
    this.cache = cache;
    this.paperSignatureService = paperSignatureService;
    this.mainThread = mainThread;
  }

  /** See {@link #requestStatusUpdate()}. */
  public void scheduleNextUpdateIfNecessary() {
    // Resetting the delay first makes a fresh call start at 2 seconds. If a poll is already
    // queued, it stays as it is, and only the delay for later polls is reset.
    pollTenderStatusIntervalSec = POLL_TENDER_STATUS_INITIAL_INTERVAL_SEC;
    scheduleNextUpdateIfNecessaryWithBackoff();
  }

  /**
   * Cancels any future polling requests.
   */
  public void cancel() {
    AndroidMainThreadEnforcer.checkMainThread();
    if (currentPollingTask != null) {
      mainThread.cancel(currentPollingTask);
      currentPollingTask = null;
    }
  }

  /**
   * Update cache with the current tender status from the server.
   */
  void requestStatusUpdate() {
    AndroidMainThreadEnforcer.checkMainThread();

    // The task is cleared even when nothing is sent, so a later scheduling call can queue a new
    // poll once the cache fills.
    if (cache.isEmpty()) {
      currentPollingTask = null;
      return;
    }

    // The tender/bill pairs and the bare tender ID list are both read from the cache at this
    // moment.
    TenderStatusRequest request = new TenderStatusRequest.Builder()
        .bill_and_tender_list(buildRequestList())
        .tender_id_list(cache.getUnprocessedTenderIds())
        .build();
    // Cleared before sending so that the scheduling call made from the reply callback is not
    // blocked by this finished task.
    currentPollingTask = null;
    paperSignatureService.tenderStatus(request, tenderStatusCallback);
  }

  /**
   * Builds one BillAndTender per cache entry, in the cache's iteration order. Each IdPair sets
   * only server_id, taken from the stored tender and bill IDs.
   */
  List<BillAndTender> buildRequestList() {
    Map<String, String> tenderIdsAndBillIds = cache.getUnprocessedTenderAndBillIds();
    List<BillAndTender> billAndTenderRequests = new ArrayList<>(tenderIdsAndBillIds.size());
    for (Map.Entry<String, String> tenderIdAndBillId : tenderIdsAndBillIds.entrySet()) {
      String tenderId = tenderIdAndBillId.getKey();
      String billId = tenderIdAndBillId.getValue();

      IdPair tenderTokenPair = new IdPair.Builder().server_id(tenderId).build();
      IdPair billTokenPair = new IdPair.Builder().server_id(billId).build();

      BillAndTender billAndTender = new BillAndTender.Builder()
          .tender_id_pair(tenderTokenPair)
          .bill_id_pair(billTokenPair)
          .build();
      billAndTenderRequests.add(billAndTender);
    }
    return billAndTenderRequests;
  }

  /** Schedule next poll, backing off the interval each time. */
  private void scheduleNextUpdateIfNecessaryWithBackoff() {
    AndroidMainThreadEnforcer.checkMainThread();
    // If a poll is already queued, this returns without touching the delay, so repeated calls
    // never stack tasks.
    if (currentPollingTask != null) {
      return;
    }
    if (cache.isEmpty()) {
      return;
    }

    this.currentPollingTask = this::requestStatusUpdate;
    // The delay is stored in seconds and converted to milliseconds here, so 2 becomes 2000.
    mainThread.executeDelayed(this.currentPollingTask, pollTenderStatusIntervalSec * 1000);

    // Square the interval for the next request, up to a max.
    pollTenderStatusIntervalSec = Math.min(pollTenderStatusIntervalSec * pollTenderStatusIntervalSec,
        POLL_TENDER_STATUS_MAX_INTERVAL_SEC);
  }

  /**
   * Update the {@link TenderStatusCache} based on results from the server.
   */
  private void onTenderStatusSuccess(List<AddTipAndSettleResponse> responses) {
    // Only tenders whose response status is PROCESSED are removed. Every other status keeps the
    // tender in the cache for the next poll.
    List<String> statusChangedTenderIds = getProcessedTenderIds(responses);
    // A poll scheduled while this request was out may have answered first and removed some.
    statusChangedTenderIds.retainAll(cache.getUnprocessedTenderIds());
    // markTendersAsProcessed throws for any ID not in the cache, so the retainAll above is what
    // prevents a throw when an entry was already removed. It also saves the cache even when the
    // list is empty.
    cache.markTendersAsProcessed(statusChangedTenderIds);
  }

  /**
   * For example, responses for T1 with status PROCESSED and T2 with any other status yield [T1].
   * An empty response list yields an empty list.
   */
  static List<String> getProcessedTenderIds(List<AddTipAndSettleResponse> responses) {
    List<String> statusChangedTenderIds = new ArrayList<>();
    for (AddTipAndSettleResponse serverResponse : responses) {
      if (serverResponse.processing_status == TenderAwaitingMerchantTipProcessingStatus.PROCESSED) {
        statusChangedTenderIds.add(serverResponse.tender_id);
      }
    }
    return statusChangedTenderIds;
  }
}
