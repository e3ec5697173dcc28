package com.squareup.payment;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CancelBillRequest;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/** Watches the bills of this session: those captured, and those voided while dangling and why. */
public class VoidMonitor {
  private final Set<String> capturedBills = new LinkedHashSet<>();
  private final Map<String, CancelBillRequest.CancelBillType> voidedBills = new LinkedHashMap<>();

  @Inject public VoidMonitor() {
  }

  public void onCaptured(IdPair billId) {
    capturedBills.add(billId.client_id);
  }

  /** A bill voided after being captured is worth a warning: the buyer was charged. */
  public void onDanglingAuthVoided(IdPair billId, CancelBillRequest.CancelBillType reason) {
    voidedBills.put(billId.client_id, reason);
    if (capturedBills.contains(billId.client_id)) {
      Timber.w("Voiding captured bill %s (%s)", billId.client_id, reason);
    }
  }
}
