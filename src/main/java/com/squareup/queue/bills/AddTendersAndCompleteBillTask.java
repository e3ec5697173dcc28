/*
 * Queue task that settles one bill in two server calls, AddTenders then CompleteBill, and can be
 * retried between them. After AddTenders succeeds, the returned bill and tender server ids are
 * saved in a LocalSetting. A later run that finds them skips straight to CompleteBill, and the
 * setting is cleared once CompleteBill succeeds. When the task is on both queues and the
 * separate-queue feature is on, callOnRpcThread reports success with no server call.
 */
package com.squareup.queue.bills;

import com.squareup.logging.RemoteLog;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.payment.BillPaymentEvents;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteBillResponse;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.LocalPaymentsQueueTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.server.SimpleResponse;
import com.squareup.server.bills.ApiClientId;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AddTendersAndCompleteBillTask extends AbstractCompleteBillTask implements
        LocalPaymentsQueueTask {

  public final AddTendersRequest addTendersRequest;

  /**
   * Injected collaborators are transient, so Java serialization skips them. inject must run again
   * on a restored task before callOnRpcThread uses them.
   */
  @Inject transient LocalSetting<AddTendersRequestServerIds> addTendersRequestServerIds;
  @LastLocalPaymentServerId @Inject transient LocalSetting<String> lastLocalPaymentServerId;
  @Inject transient Features features;
  @Inject transient LocalTenderCache localTenderCache;
  @Inject transient AccountStatusSettings settings;
  @Inject transient BillPaymentEvents billPaymentEvents;

  private boolean addedToTheLocalPaymentsQueue;
  private boolean onTheTaskQueue;

  /**
   * Set only when callOnRpcThread actually sends AddTenders. It stays null when cached server ids
   * let that call be skipped.
   */
  transient AddTendersResponse addTendersResponse;

  public AddTendersAndCompleteBillTask(AddTendersRequest addTendersRequest,
                                       CompleteBillRequest request,
                                       List<ItemizationMessage> itemizations,
                                       List<AdjustmentMessage> adjustments,
                                       List<Tender> tenders,
                                       String transactionQueueId,
                                       String clientTenderId,
                                       Money money) {
    super(request, itemizations, adjustments, tenders, transactionQueueId, clientTenderId, money);
    sanityCheckAddTendersRequest(addTendersRequest);
    this.addTendersRequest = addTendersRequest;
  }

  /**
   * Adds up the total and tip of every add_tender in the cart's total currency, then passes both
   * sums with the cart to sanityCheck. Example: tenders of 500 and 300 with a tip of 50 on the
   * first give 800 and 50. A tender with no tip_money adds nothing to the tip sum, and an empty
   * add_tender list gives zero for both.
   */
  private static void sanityCheckAddTendersRequest(AddTendersRequest addTendersRequest) {
    Cart cart = addTendersRequest.cart;
    CurrencyCode currencyCode = cart.amounts.total_money.currency_code;
    Money addTenderTotal = MoneyBuilder.of(0L, currencyCode);
    Money addTenderTipTotal = MoneyBuilder.of(0L, currencyCode);
    for (AddTender addTender : addTendersRequest.add_tender) {
      Tender tender = addTender.tender;
      addTenderTotal = MoneyMath.sum(addTenderTotal, tender.amounts.total_money);
      if (tender.amounts.tip_money != null) {
        addTenderTipTotal = MoneyMath.sum(addTenderTipTotal, tender.amounts.tip_money);
      }
    }

    sanityCheck(cart, addTenderTotal, addTenderTipTotal);
  }

  @Override protected CompleteBillResponse callOnRpcThread() {
    IdPair billPair = getCachedBillServerId(getClientId());
    IdPair cachedTenderIdPair = getCachedTenderServerId(getTenderClientId());

    // Skips both server calls and leaves any cached server ids untouched. The two flags come only
    // from the setters at the end of the class.
    if (onTheTaskQueue && addedToTheLocalPaymentsQueue
            && features.isEnabled(Features.Feature.USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS)) {
      return new CompleteBillResponse(
              new Status("Success", "Success", true, null));
    }

    // No cached bill server id for this client id means AddTenders has not yet succeeded for this
    // bill, so it is sent now.
    if (billPair == null) {
      // Cleared before the call, so a failed AddTenders leaves an empty id rather than an earlier
      // payment's id.
      lastLocalPaymentServerId.set("");
      addTendersResponse = service.addTenders(addTendersRequest,
              ApiClientId.clientIdOrNull(clientId));
      transactionLedgerManager.logAddTendersResponse(addTendersResponse);

      // The response is logged to the ledger before this check. On failure nothing is cached, so
      // the next run sends AddTenders again.
      if (!addTendersResponse.status.success) {
        RuntimeException e = new RuntimeException(addTendersResponse.status.localized_description);
        RemoteLog.w(e, "AddTenders call failed for " + this);
        throw e;
      }

      billPair = addTendersResponse.bill_id_pair;
      cachedTenderIdPair = addTendersResponse.tender.get(0).tender.tender_id_pair;
      lastLocalPaymentServerId.set(cachedTenderIdPair.server_id);

      // Saved before CompleteBill is attempted. If CompleteBill fails and the task runs again,
      // billPair is found and the tenders are not added a second time.
      saveServerIds(addTendersResponse.bill_id_pair, cachedTenderIdPair);

      localTenderCache.setLast(cachedTenderIdPair.client_id,
              addTendersResponse.tender.get(0).tender.read_only_receipt_number,
              cachedTenderIdPair.server_id);

    }

    // Copies the queued request, sets the server bill ids, and keeps only its first tender,
    // carrying the tender id pair from AddTenders or the cache. is_amendable is read from the
    // current settings.
    CompleteBillRequest request = this.request.newBuilder()
            .bill_id_pair(billPair)
            .tender(Collections.singletonList(this.request.tender.get(0)
                    .newBuilder()
                    .tender_id_pair(cachedTenderIdPair)
                    .build()))
            .is_amendable(settings.shouldUseBillAmendments())
            .build();

    CompleteBillResponse response = service.completeBill(request,
            ApiClientId.clientIdOrNull(clientId));
    transactionLedgerManager.logCompleteBillResponse(response);

    if (!response.status.success) {
      RuntimeException e = new RuntimeException(response.status.localized_description);
      RemoteLog.w(e, "CompleteBill call failed for " + this);
      throw e;
    }

    // Reached only after CompleteBill succeeds, so a failed CompleteBill keeps the ids for the
    // retry.
    cleanBillAndTenderServerId();
    return response;
  }

  @Override protected SimpleResponse handleResponseOnMainThread(CompleteBillResponse response) {
    SimpleResponse simpleResponse = super.handleResponseOnMainThread(response);

    // No event is sent when this run used cached ids, because addTendersResponse is then null. An
    // event also needs exactly one tender in the response.
    if (addTendersResponse != null && addTendersResponse.tender.size() == 1) {
      billPaymentEvents.notifyAddTenderResponseReceived(addTendersResponse.tender.get(0),
              addTendersRequest.cart, addTendersResponse.bill_id_pair);
    }

    return simpleResponse;
  }

  @Override public String getUuid() {
    return getClientId();
  }

  @Override public void logEnqueued(TransactionLedgerManager transactionLedgerManager) {
    transactionLedgerManager.logAddTendersRequest(addTendersRequest);
    super.logEnqueued(transactionLedgerManager);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return addTendersRequest.toString();
  }

  /**
   * A null stored value counts as nothing cached and gives null.
   */
  private IdPair getCachedBillServerId(String billClientId) {
    AddTendersRequestServerIds addTendersRequestIds = addTendersRequestServerIds.get();
    return addTendersRequestIds == null ? null : addTendersRequestIds.getBillServerId(billClientId);
  }

  private IdPair getCachedTenderServerId(String tenderClientId) {
    AddTendersRequestServerIds addTendersRequestIds = addTendersRequestServerIds.get();
    return addTendersRequestIds == null ? null : addTendersRequestIds.getTenderServerId(
            tenderClientId);
  }

  private void saveServerIds(IdPair billPair, IdPair tenderIdPair) {
    // We only add the first tender in this task
    AddTendersRequestServerIds addTendersRequestIds =
            new AddTendersRequestServerIds(billPair, tenderIdPair);
    // Replaces the whole stored value, so ids saved for any earlier bill are overwritten.
    addTendersRequestServerIds.set(addTendersRequestIds);
  }

  private void cleanBillAndTenderServerId() {
    addTendersRequestServerIds.set(null);
  }

  /**
   * Reads the first add_tender, so the request must hold at least one or get(0) throws.
   */
  private String getTenderClientId() {
    return addTendersRequest.add_tender.get(0).tender.tender_id_pair.client_id;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public void setOnTheTaskQueue(boolean onTheTaskQueue) {
    this.onTheTaskQueue = onTheTaskQueue;
  }

  @Override public void setAddedToTheLocalPaymentsQueue(boolean addedToTheLocalPaymentsQueue) {
    this.addedToTheLocalPaymentsQueue = addedToTheLocalPaymentsQueue;
  }
}
