// Stand-in for the payment company's paper-signature tip endpoints, which can't be had: the card
// tenders whose tip the merchant has still to enter, served by the payment-server stand-in
// (PaymentServer). Written from what the paper-signature batch service sends.
package paymentserver;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.paper_signature.AddTipAndSettleRequest;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchRequest;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchResponse;
import com.squareup.protos.client.paper_signature.TenderWithBillId;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves {@code list-tenders-awaiting-merchant-tip} and {@code count-tenders-awaiting-merchant-tip}
 * (the tenders awaiting a tip, in the order they came) and {@code submit-tip-and-settle-batch} (a
 * batch settles only when every tender in it still awaits its tip; else nothing of it settles and
 * the answer says why).
 */
public final class TipSettlementStandIn {
  private final Map<String, TenderWithBillId> awaitingTip = new LinkedHashMap<>();
  private final List<SubmitTipAndSettleBatchRequest> batches = new ArrayList<>();

  /** A card tender of a bill, taken on paper, whose tip is still to be entered. */
  public synchronized void awaitTip(IdPair billId, Tender tender) {
    awaitingTip.put(tender.tender_id_pair.server_id,
        new TenderWithBillId.Builder().tender(tender).bill_id_pair(billId).build());
  }

  /** The batches received, refused ones included. */
  public synchronized List<SubmitTipAndSettleBatchRequest> batches() {
    return new ArrayList<>(batches);
  }

  // POST /1.0/paper-signature/list-tenders-awaiting-merchant-tip
  synchronized PaymentServer.Response list(PaymentServer.Request request) {
    return PaymentServer.Response.proto(ListTendersAwaitingMerchantTipResponse.ADAPTER.encode(
        new ListTendersAwaitingMerchantTipResponse.Builder().success(true)
            .tender_with_bill_id(new ArrayList<>(awaitingTip.values())).build()));
  }

  // POST /1.0/paper-signature/count-tenders-awaiting-merchant-tip
  synchronized PaymentServer.Response count(PaymentServer.Request request) {
    return PaymentServer.Response.proto(CountTendersAwaitingMerchantTipResponse.ADAPTER.encode(
        new CountTendersAwaitingMerchantTipResponse.Builder().success(true)
            .tender_awaiting_merchant_tip_count(awaitingTip.size())
            .tender_awaiting_merchant_tip_expiring_soon_count(0).build()));
  }

  // POST /1.0/paper-signature/submit-tip-and-settle-batch
  synchronized PaymentServer.Response submit(PaymentServer.Request request) throws IOException {
    SubmitTipAndSettleBatchRequest batch = SubmitTipAndSettleBatchRequest.ADAPTER.decode(request.body);
    batches.add(batch);
    for (AddTipAndSettleRequest tip : batch.add_tip_and_settle_request_list) {
      if (!awaitingTip.containsKey(tip.tender_id)) {
        return PaymentServer.Response.proto(SubmitTipAndSettleBatchResponse.ADAPTER.encode(
            new SubmitTipAndSettleBatchResponse.Builder().success(false)
                .error_title("Tip Not Settled")
                .error_message("Tender " + tip.tender_id + " awaits no tip.").build()));
      }
    }
    for (AddTipAndSettleRequest tip : batch.add_tip_and_settle_request_list) {
      awaitingTip.remove(tip.tender_id);
    }
    return PaymentServer.Response.proto(SubmitTipAndSettleBatchResponse.ADAPTER.encode(
        new SubmitTipAndSettleBatchResponse.Builder().success(true).build()));
  }
}
