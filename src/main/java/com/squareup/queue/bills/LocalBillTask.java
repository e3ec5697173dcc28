/*
 * An abstract queued task for a payment taken locally with a single tender. On the RPC thread it
 * sends the payment to the server in two steps: AddTenders obtains server IDs for the bill and
 * tender, then CompleteBill uses those IDs. The server IDs from AddTenders are saved in a local
 * setting and cleared only after CompleteBill succeeds. A retry after a failed CompleteBill
 * therefore skips AddTenders when the cached bill ID matches. Subclasses supply the tender method
 * and the tender-history entry, which asBill wraps into a one-tender bill history.
 */
package com.squareup.queue.bills;

import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.OrderTaskHelper;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.tender.TenderProtoFactory;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.client.CreatorDetails;
import com.squareup.protos.client.Employee;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Merchant;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteBillResponse;
import com.squareup.protos.client.bills.CompleteTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.queue.LocalPaymentRetrofitTask;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.payment.AdjusterMessages;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.settings.AddTendersRequestServerIds;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@Deprecated
public abstract class LocalBillTask extends BillTask implements LocalPaymentRetrofitTask {

  /**
   * The transient injected fields are null until an injector such as CashBillTask_MembersInjector
   * fills them, and callOnRpcThread uses all of them.
   */
  @Inject transient BillCreationService billCreationService;

  @Inject transient TransactionLedgerManager transactionLedgerManager;

  @Inject transient TenderProtoFactory tenderProtoFactory;

  @Inject transient LocalTenderCache localTenderCache;

  @Inject transient LocalSetting<AddTendersRequestServerIds> addTendersRequestServerIds;

  /**
   * Set to "" before each AddTenders call and to the new tender server ID when AddTenders
   * succeeds.
   */
  @Inject @LastLocalPaymentServerId transient LocalSetting<String> lastLocalPaymentServerId;

  private final Tender.Type singleTenderType;
  private final String billUuid;
  private final String tenderUuid;
  /**
   * Epoch milliseconds; getDate and asBill turn it into the tender and bill dates.
   */
  private final long time;
  private final Money total;
  private final Money tip;
  private final List<ItemizationMessage> itemizations;
  private final List<AdjustmentMessage> adjustments;
  private final String merchantToken;
  private final Cart cart;
  private final String cashDrawerShiftId;
  private final String employeeToken;

  /**
   * Not final and not set by the constructor. It stays null until callOnRpcThread builds the
   * CompleteBill request.
   */
  private IdPair requestBillId;

  LocalBillTask(Tender.Type singleTenderType, String billUuid, String tenderUuid, long time,
      Money total, Money tip, List<ItemizationMessage> itemizations,
      List<AdjustmentMessage> adjustments, String merchantToken, Cart cart, String clientId,
      String cashDrawerShiftId, String employeeToken) {
    super(clientId);
    this.singleTenderType = singleTenderType;
    this.billUuid = billUuid;
    this.tenderUuid = tenderUuid;
    this.time = time;
    this.total = total;
    this.tip = tip;
    this.merchantToken = merchantToken;
    this.cart = cart;
    this.itemizations = itemizations;
    this.adjustments = adjustments;
    this.cashDrawerShiftId = cashDrawerShiftId;
    this.employeeToken = employeeToken;
    // Runs after every field is assigned, so the check sees the stored cart, total and tip.
    sanityCheck(this.cart, this.total, this.tip);
  }

  /**
   * Gets the payment date built from time, so the history entry matches the bill date.
   */
  protected abstract TenderHistory asTenderHistory(Date date);

  public ISO8601Date getDate() {
    // Every call gives the same value, so tendered_at, created_at and completed_at all equal the
    // original payment time, not the send time.
    return new ISO8601Date.Builder().date_string(Times.asIso8601(new Date(time))).build();
  }

  @Override public BillHistory asBill(Res res) {
    // The list always holds exactly one entry, matching the single tender this task sends.
    List<TenderHistory> tenders = new ArrayList<TenderHistory>();
    Date date = new Date(time);
    tenders.add(asTenderHistory(date));
    BillHistory.ItemizationsNote note =
        Bills.createBillNote(AdjusterMessages.fromItemizationMessages(getItemizations()), res);
    return new BillHistory.Builder(BillHistoryId.forPayment(getBillUuid()), tenders,
        OrderTaskHelper.orderSnapshotForTask(this), getTip(), date, note, null,
        true).setCart(cart).build();
  }

  protected abstract Tender.Method getSingleTenderMethod();

  /**
   * The bill and the tender carry only client IDs here, because the server assigns their server
   * IDs in its response.
   */
  public AddTendersRequest getAddTendersRequest() {
    IdPair tenderIdPair = new IdPair.Builder().client_id(tenderUuid).build();

    Tender.Builder tenderBuilder = tenderProtoFactory.startTender()
        .tender_id_pair(tenderIdPair)
        .type(singleTenderType)
        .method(getSingleTenderMethod())
        .tendered_at(getDate())
        .amounts(new Tender.Amounts.Builder().total_money(total).tip_money(tip).build())
        .write_only_client_cash_drawer_shift_id(cashDrawerShiftId);
    // A null, empty or blank employee token leaves creator_details unset instead of sending an
    // empty employee.
    if (!Strings.isBlank(employeeToken)) {
      tenderBuilder.creator_details(
          new CreatorDetails.Builder()
              .employee(
                  new Employee.Builder()
                      .employee_token(employeeToken)
                      .build())
              .build());
    }
    Tender tender = tenderBuilder.build();

    AddTender addTender = new AddTender.Builder().tender(tender).build();

    // Reuses the same tender ID pair so the server matches this info to the tender added above,
    // marked not canceled.
    AddTendersRequest.TenderInfo tenderInfo = new AddTendersRequest.TenderInfo.Builder()
        .tender_id_pair(tenderIdPair).is_canceled(false).build();

    return new AddTendersRequest.Builder().merchant_token(merchantToken)
        .bill_id_pair(new IdPair.Builder().client_id(getBillUuid()).build())
        .add_tender(Collections.singletonList(addTender))
        .tender_info(Collections.singletonList(tenderInfo))
        .cart(cart)
        .build();
  }

  /**
   * Takes the server ID pairs returned by AddTenders. The total goes into total_charged_money and
   * the tip is sent separately.
   */
  public CompleteBillRequest getCompleteBillRequest(IdPair billServerId, IdPair tenderServerId) {
    ISO8601Date date = getDate();

    CompleteTender completeTender = new CompleteTender.Builder().tender_id_pair(tenderServerId)
        .amounts(new CompleteTender.Amounts.Builder().total_charged_money(total).tip_money(tip)
            .build())
        .build();

    return new CompleteBillRequest.Builder().bill_id_pair(billServerId)
        .merchant(new Merchant.Builder().merchant_token(merchantToken).build())
        .tender(Collections.singletonList(completeTender))
        .cart(cart)
        .dates(new Bill.Dates.Builder().created_at(date).completed_at(date).build())
        .complete_bill_type(CompleteBillRequest.CompleteBillType.COMPLETE_BILL_HUMAN_INITIATED)
        .build();
  }

  @Override public CompleteBillResponse callOnRpcThread() {
    // Both IDs come from the cache, but only a missing bill ID decides whether AddTenders runs.
    IdPair billServerIdPair = getCachedBillServerId(getBillUuid());
    IdPair tenderServerIdPair = getCachedTenderServerId(getTenderUuid());
    if (billServerIdPair == null) {
      // Clearing first means a failed AddTenders leaves no server ID from an earlier payment in
      // place.
      lastLocalPaymentServerId.set("");
      AddTendersRequest addTendersRequest = getAddTendersRequest();
      transactionLedgerManager.logAddTendersRequest(addTendersRequest);
      AddTendersResponse response = billCreationService.addTenders(addTendersRequest, null);
      transactionLedgerManager.logAddTendersResponse(response);
      if (response.status.success) {
        billServerIdPair = response.bill_id_pair;
        // Takes the first returned tender, since the request sent exactly one.
        tenderServerIdPair = response.tender.get(0).tender.tender_id_pair;
        lastLocalPaymentServerId.set(tenderServerIdPair.server_id);
        // Saved before CompleteBill, so a retry after a CompleteBill failure goes straight to
        // CompleteBill with these IDs.
        saveServerIds(billServerIdPair, tenderServerIdPair);
        localTenderCache.setLast(getUuid(),
            response.tender.get(0).tender.read_only_receipt_number, tenderServerIdPair.server_id);
      } else {
        // On failure the server's localized description becomes the exception message. It is
        // logged remotely and thrown, and nothing is cached.
        RuntimeException cause =
            new RuntimeException(response.status.localized_description);
        RemoteLog.w(cause, "AddTenders call failed for " + this);
        throw cause;
      }
    }
    CompleteBillRequest request = getCompleteBillRequest(billServerIdPair, tenderServerIdPair);
    // Set before the RPC, so getBillId returns the server ID pair even if CompleteBill then fails.
    requestBillId = request.bill_id_pair;
    transactionLedgerManager.logCompleteBillEnqueued(request);
    CompleteBillResponse response = billCreationService.completeBill(request, null);
    transactionLedgerManager.logCompleteBillResponse(response);
    if (response.status.success) {
      // Cached IDs are cleared only on success, so a later payment's lookup starts empty.
      cleanBillAndTenderServerId();
    } else {
      RuntimeException cause = new RuntimeException(response.status.localized_description);
      RemoteLog.w(cause, "CompleteBill call failed for " + this);
      throw cause;
    }
    return response;
  }

  @Override public IdPair getBillId() {
    // Null until callOnRpcThread has reached the CompleteBill step.
    return requestBillId;
  }

  @Override public String getUuid() {
    // Returns the same value as getBillUuid.
    return billUuid;
  }

  @Override public long getTime() {
    return time;
  }

  public Tender.Type getSingleTenderType() {
    return singleTenderType;
  }

  public String getMerchantToken() {
    return merchantToken;
  }

  public Cart getCart() {
    return cart;
  }

  @Override public Money getTotal() {
    return total;
  }

  public Money getTip() {
    return tip;
  }

  @Override public List<ItemizationMessage> getItemizations() {
    return itemizations;
  }

  @Override public List<AdjustmentMessage> getAdjustments() {
    return adjustments;
  }

  public String getBillUuid() {
    return billUuid;
  }

  public String getTenderUuid() {
    return tenderUuid;
  }

  public String getEmployeeToken() {
    return employeeToken;
  }

  private IdPair getCachedBillServerId(String billClientId) {
    AddTendersRequestServerIds cachedServerIds = addTendersRequestServerIds.get();
    // A null setting, after clearing or before any save, yields null, which makes callOnRpcThread
    // run AddTenders.
    return cachedServerIds == null ? null : cachedServerIds.getBillServerId(billClientId);
  }

  private IdPair getCachedTenderServerId(String tenderClientId) {
    AddTendersRequestServerIds cachedServerIds = addTendersRequestServerIds.get();
    return cachedServerIds == null ? null : cachedServerIds.getTenderServerId(tenderClientId);
  }

  /**
   * Replaces whatever pair the setting held, so it holds one bill and tender pair at a time.
   */
  private void saveServerIds(IdPair billServerId, IdPair tenderServerId) {
    AddTendersRequestServerIds cachedServerIds =
        new AddTendersRequestServerIds(billServerId, tenderServerId);
    addTendersRequestServerIds.set(cachedServerIds);
  }

  private void cleanBillAndTenderServerId() {
    // Null is the value the two getters above treat as "nothing cached".
    addTendersRequestServerIds.set(null);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    // Returns the task object itself.
    return this;
  }
}
