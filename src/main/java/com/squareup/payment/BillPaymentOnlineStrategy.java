/*
 * Sends add-tender requests to the server through BillCreationService and, at capture, hands the
 * bill to the background captor and queues follow-up work for each flushed tender. It never holds
 * offline tenders, so hasOfflineTenders is always false and canExitStrategy always true. Its
 * capture and last-receipt paths reject bills marked store-and-forward with IllegalStateException.
 */
package com.squareup.payment;

import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.server.bills.ApiClientId;
import com.squareup.server.bills.BillCreationService;

import java.security.InvalidKeyException;

import javax.inject.Inject;

/**
 * Handles payments that are authorized server-side.
 */
class BillPaymentOnlineStrategy implements BillPayment.BillPaymentStrategy {
  private final BillCreationService billCreationService;
  private final BackgroundCaptor backgroundCaptor;
  private final String apiClientId;

  /**
   * The API client id comes from each create call, not from injection.
   */
  private BillPaymentOnlineStrategy(Factory factory, String apiClientId) {
    this.billCreationService = factory.billCreationService;
    this.backgroundCaptor = factory.backgroundCaptor;
    this.apiClientId = apiClientId;
  }

  /**
   * Delegates straight to the server; ApiClientId.clientIdOrNull converts the stored id before it
   * is sent with the request.
   */
  @Override public AddTendersResponse addTenders(AddTendersRequest addTendersRequest) {
    return billCreationService.addTenders(addTendersRequest,
        ApiClientId.clientIdOrNull(apiClientId));
  }

  @Override
  public void enqueueAttachContactTask(BaseTender baseTender) {
    // Delegates to the tender's own attach-contact task.
    baseTender.enqueueAttachContactTask();
  }

  @Override public void doCapture(BillPayment billPayment, boolean isAutoCapture)
      throws InvalidKeyException {
    if (billPayment.isStoreAndForward()) {
      throw new IllegalStateException("Cannot perform online capture with offline tenders");
    }

    // The capture is added to the background captor before any signature, receipt or contact tasks
    // are queued.
    backgroundCaptor.addCapture(billPayment, isAutoCapture);
    enqueueFlushedTenderTasks(billPayment);
  }

  @Override public void enqueueLastReceipt(BillPayment billPayment, BaseTender baseTender) {
    if (billPayment.isStoreAndForward()) {
      throw new IllegalStateException("Cannot enqueue online receipt with offline tenders");
    }

    // Only the receipt is queued for the given tender.
    baseTender.enqueueReceipt();
  }

  private void enqueueFlushedTenderTasks(BillPayment billPayment) {
    // Each flushed tender gets its signature task and then its receipt task.
    for (BaseTender baseTender : billPayment.getFlushedTenders()) {
      baseTender.enqueueSignature();
      baseTender.enqueueReceipt();
      // The attach contact task is skipped here for the last added tender.
      if (!billPayment.isLastAddedTender(baseTender)) {
        baseTender.enqueueAttachContactTask();
      }
    }
  }

  @Override public boolean canExitStrategy() {
    return true;
  }

  @Override public boolean hasOfflineTenders() {
    return false;
  }

  @Override public void onDropTender(BaseTender baseTender) {
    // Noop
  }

  /**
   * Holds the injected service and captor; each create call pairs them with a caller-supplied API
   * client id.
   */
  static class Factory {
    private final BillCreationService billCreationService;
    private final BackgroundCaptor backgroundCaptor;

    @Inject Factory(BillCreationService billCreationService, BackgroundCaptor backgroundCaptor) {
      this.billCreationService = billCreationService;
      this.backgroundCaptor = backgroundCaptor;
    }

    BillPaymentOnlineStrategy create(String apiClientId) {
      return new BillPaymentOnlineStrategy(this, apiClientId);
    }
  }
}
