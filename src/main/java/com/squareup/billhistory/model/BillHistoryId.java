package com.squareup.billhistory.model;

import com.squareup.protos.client.IdPair;

/**
 * Names a bill in the history: a legacy payment by its payment id, or a bill by its id pair,
 * optionally with one of its tenders selected. Two ids name the same bill whatever tender they
 * select.
 */
public final class BillHistoryId {
  public enum BillType {
    PAYMENT, BILL
  }

  public final BillType type;
  public final IdPair id;
  private final String tenderId;

  private BillHistoryId(BillType type, IdPair id, String tenderId) {
    this.type = type;
    this.id = id;
    this.tenderId = tenderId;
  }

  public static BillHistoryId forPayment(String paymentId) {
    return new BillHistoryId(BillType.PAYMENT,
        new IdPair.Builder().server_id(paymentId).client_id(paymentId).build(), null);
  }

  public static BillHistoryId forBill(IdPair billId) {
    return new BillHistoryId(BillType.BILL, billId, null);
  }

  public static BillHistoryId forBillIdPair(IdPair billIdPair) {
    return forBill(billIdPair);
  }

  /** The same bill with the given tender selected (none for null). */
  public BillHistoryId forTender(TenderHistory tender) {
    return new BillHistoryId(type, id, tender == null ? null : tender.id);
  }

  /** The same bill with the tender of the given id selected (none for null). */
  public BillHistoryId withTenderId(String tenderId) {
    return new BillHistoryId(type, id, tenderId);
  }

  public IdPair getId() {
    return id;
  }

  public String getTenderId() {
    return tenderId;
  }

  /** Receipts go by payment id: the legacy payment's, else the selected tender's, else the bill's. */
  public String getPaymentIdForReceipt() {
    if (type == BillType.BILL && tenderId != null) return tenderId;
    return id.server_id != null ? id.server_id : id.client_id;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof BillHistoryId)) return false;
    BillHistoryId other = (BillHistoryId) o;
    return type == other.type && id.equals(other.id);
  }

  @Override public int hashCode() {
    return type.hashCode() * 31 + id.hashCode();
  }

  @Override public String toString() {
    return type + "(" + id.server_id + "/" + id.client_id
        + (tenderId == null ? "" : ", tender " + tenderId) + ")";
  }
}
