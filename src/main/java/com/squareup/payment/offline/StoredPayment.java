package com.squareup.payment.offline;

import com.squareup.protos.common.Money;

import java.util.List;

/**
 * A bill taken offline, kept on the device until it can be sent: its requests encrypted with
 * the server's store-and-forward key, with what the history shows of it in the clear.
 */
public class StoredPayment {
  private final String uniqueKey;
  private final long time;
  private final Money total;
  private final List<byte[]> encryptedAddTendersRequests;
  private final byte[] encryptedCompleteBillRequest;
  private final boolean receiptInfoComplete;

  StoredPayment(String uniqueKey, long time, Money total, List<byte[]> encryptedAddTendersRequests,
      byte[] encryptedCompleteBillRequest, boolean receiptInfoComplete) {
    this.uniqueKey = uniqueKey;
    this.time = time;
    this.total = total;
    this.encryptedAddTendersRequests = encryptedAddTendersRequests;
    this.encryptedCompleteBillRequest = encryptedCompleteBillRequest;
    this.receiptInfoComplete = receiptInfoComplete;
  }

  /** The bill's client id. */
  public String getUniqueKey() {
    return uniqueKey;
  }

  public long getTime() {
    return time;
  }

  public Money getTotal() {
    return total;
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
}
