package com.squareup.payment.offline;

import com.squareup.encryption.JweEncryptor;
import com.squareup.http.SquareHeaders;
import com.squareup.payment.BillPayment;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.queue.bills.CompleteBill;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * A bill paid offline on its way to storage: the requests the server is to get for it once the
 * device is online. It is kept (as JSON) while the buyer still chooses a receipt.
 */
public class BillInFlight {
  private final String billClientId;
  private final List<AddTendersRequest> addTendersRequests;
  private final CompleteBillRequest completeBillRequest;
  private final CompleteBill completeBill;

  /** The payment's bill, which must have been completed (its complete bill made). */
  public BillInFlight(BillPayment payment) {
    CompleteBill completeBill = payment.getCompleteBill();
    this.billClientId = payment.getBillId().client_id;
    this.addTendersRequests = new ArrayList<>(payment.getAddTendersRequests());
    this.completeBillRequest = completeBill.getCompleteBillRequest();
    this.completeBill = completeBill;
  }

  /** The bill again, now that the last tender's receipt was chosen. */
  public BillInFlight withLastOfflineReceipt(BillPayment payment) {
    return new BillInFlight(payment);
  }

  public String getBillClientId() {
    return billClientId;
  }

  void logReady(TransactionLedgerManager ledger, boolean completePayment) {
    ledger.logStoreAndForwardBillReady(completeBillRequest, completePayment);
  }

  void logFailed(TransactionLedgerManager ledger, String message) {
    ledger.logStoreAndForwardBillFailed(completeBillRequest, message);
  }

  /**
   * The bill's requests encrypted with the server's key for stored bills; fails when there is
   * no valid key.
   */
  StoredPayment createStoredPayment(QueueBertPublicKeyManager queueBertPublicKeyManager,
      MerchantKeyManager merchantKeyManager, AccountStatusSettings settings,
      Provider<String> sessionToken, boolean completePayment, SquareHeaders squareHeaders)
      throws InvalidKeyException {
    JweEncryptor<ParsedStoreAndForwardKey> encryptor =
        queueBertPublicKeyManager.getBillEncryptor();
    if (encryptor == null) {
      throw new InvalidKeyException("No valid key to store bills offline");
    }
    List<byte[]> encryptedAddTenders = new ArrayList<>();
    for (AddTendersRequest request : addTendersRequests) {
      encryptedAddTenders.add(encryptor.compute(AddTendersRequest.ADAPTER.encode(request))
          .getValue());
    }
    byte[] encryptedCompleteBill =
        encryptor.compute(CompleteBillRequest.ADAPTER.encode(completeBillRequest)).getValue();
    return new StoredPayment(billClientId, completeBill, encryptedAddTenders,
        encryptedCompleteBill, completePayment);
  }
}
