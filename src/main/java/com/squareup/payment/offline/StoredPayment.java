package com.squareup.payment.offline;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.protos.client.store_and_forward.bills.StoreAndForwardBill;
import com.squareup.protos.common.Money;
import com.squareup.queue.CaptureTask;
import com.squareup.queue.PendingPayment;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.List;

import shadow.okio.ByteString;

/**
 * A bill taken offline, kept on the device until it can be sent: its requests encrypted with
 * the server's store-and-forward key, with what the history shows of it in the clear (its
 * complete bill task).
 */
public class StoredPayment implements PendingPayment {
  private final String uniqueKey;
  private final CompleteBill completeBill;
  private final List<byte[]> encryptedAddTendersRequests;
  private final byte[] encryptedCompleteBillRequest;
  private final boolean receiptInfoComplete;

  public StoredPayment(String uniqueKey, CompleteBill completeBill,
      List<byte[]> encryptedAddTendersRequests, byte[] encryptedCompleteBillRequest,
      boolean receiptInfoComplete) {
    this.uniqueKey = uniqueKey;
    this.completeBill = completeBill;
    this.encryptedAddTendersRequests = encryptedAddTendersRequests;
    this.encryptedCompleteBillRequest = encryptedCompleteBillRequest;
    this.receiptInfoComplete = receiptInfoComplete;
  }

  /** The stored payment that {@link #toStoreAndForwardBill()} was made from. */
  public static StoredPayment fromStoreAndForwardBill(StoreAndForwardBill bill,
      CompleteBill completeBill, boolean receiptInfoComplete) {
    List<byte[]> addTenders = new ArrayList<>();
    for (ByteString request : bill.encrypted_add_tenders_request) {
      addTenders.add(request.toByteArray());
    }
    return new StoredPayment(bill.bill_client_id, completeBill, addTenders,
        bill.encrypted_complete_bill_request.toByteArray(), receiptInfoComplete);
  }

  /** The bill as the server takes it: its client id and its encrypted requests. */
  public StoreAndForwardBill toStoreAndForwardBill() {
    List<ByteString> addTenders = new ArrayList<>();
    for (byte[] request : encryptedAddTendersRequests) {
      addTenders.add(ByteString.of(request));
    }
    return new StoreAndForwardBill.Builder()
        .bill_client_id(uniqueKey)
        .encrypted_add_tenders_request(addTenders)
        .encrypted_complete_bill_request(ByteString.of(encryptedCompleteBillRequest))
        .build();
  }

  /** The bill's client id. */
  public String getUniqueKey() {
    return uniqueKey;
  }

  public long getTime() {
    return completeBill.getTime();
  }

  public Money getTotal() {
    return completeBill.getTotal();
  }

  /** The stored bill as the capture it waits to be: its complete bill task. */
  public CaptureTask asCaptureTask() {
    return completeBill;
  }

  /** The complete bill task that shows the bill while it is stored. */
  public CompleteBill getCompleteBill() {
    return completeBill;
  }

  public List<byte[]> getEncryptedAddTendersRequests() {
    return encryptedAddTendersRequests;
  }

  public byte[] getEncryptedCompleteBillRequest() {
    return encryptedCompleteBillRequest;
  }

  /** False while the buyer's receipt choice is still to come with a later copy. */
  public boolean isReceiptInfoComplete() {
    return receiptInfoComplete;
  }

  @Override public BillHistory asBill(Res res) {
    return new BillHistory.Builder(completeBill.asBill(res))
        .setStoreAndForward(StoreAndForwardState.STORED)
        .build();
  }
}
