package com.squareup.activity;

import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.payment.OrderTaskHelper;
import com.squareup.protos.client.bills.Tender;
import com.squareup.queue.CaptureTask;
import com.squareup.server.payment.AdjusterMessages;
import com.squareup.util.Res;
import java.util.Collections;
import java.util.Date;

/** The history's view of a queued card capture (a payment taken before bills). */
public final class BillHistoryHelper {
  private BillHistoryHelper() {
  }

  /** The capture as a bill keyed by its authorization id. */
  public static BillHistory.Builder asCaptureBuilder(CaptureTask capture, Res res,
      boolean pending) {
    return asCaptureBuilder(BillHistoryId.forPayment(capture.getAuthorizationId()), capture, res,
        pending);
  }

  /**
   * The capture as a bill of one card tender: the amount captured with its tip, at the capture's
   * time, the order and note from its itemizations.
   */
  public static BillHistory.Builder asCaptureBuilder(BillHistoryId id, CaptureTask capture,
      Res res, boolean pending) {
    Date time = new Date(capture.getTime());
    TenderHistory card = new TenderHistory(capture.getAuthorizationId(), id.getId(),
        capture.getTip(), TenderHistory.Type.CARD, capture.getTotal(),
        pending ? Tender.State.UNKNOWN_STATE : Tender.State.SETTLED, time);
    return new BillHistory.Builder(id, Collections.singletonList(card),
        OrderTaskHelper.orderSnapshotForTask(capture), capture.getTip(), time,
        Bills.createBillNote(AdjusterMessages.fromItemizationMessages(capture.getItemizations()),
            res), null, pending);
  }
}
