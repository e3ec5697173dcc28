// Stand-in for the payment company's bill history and refund endpoints, which can't be had: the
// payments taken and the refunds made of them, served by the payment-server stand-in
// (PaymentServer) as its bills endpoints. Written from what the bill list and refund services send.
package paymentserver;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.GetBillByTenderServerIdRequest;
import com.squareup.protos.client.bills.GetBillByTenderServerIdResponse;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
import com.squareup.protos.client.bills.GetResidualBillRequest;
import com.squareup.protos.client.bills.GetResidualBillResponse;
import com.squareup.protos.client.bills.IssueRefundsRequest;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.RefundRequest;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves {@code get-bill-by-tender-server-id} (the payment holding a tender), {@code get-bill-families} (the payments, newest first, each with its refunds),
 * {@code get-residual-bill} (what is left of a payment: each tender's amount less its refunds,
 * each item's units less those returned) and {@code issue-refunds} (a refund is made only of what
 * is left of each tender; otherwise it is refused with HTTP 400 and a status saying why).
 */
public final class BillsAndRefundsStandIn {
  private final Map<String, Bill> payments = new LinkedHashMap<>();
  private final Map<String, List<Bill>> refundsByPayment = new HashMap<>();
  private final Map<String, Long> refundedByTender = new HashMap<>();
  private final List<IssueRefundsRequest> refundRequests = new ArrayList<>();

  /** A payment taken: from now on it is in the history. */
  public synchronized void takePayment(Bill bill) {
    payments.put(bill.bill_id_pair.server_id, bill);
  }

  /** The refund requests received, refused ones included. */
  public synchronized List<IssueRefundsRequest> refundRequests() {
    return new ArrayList<>(refundRequests);
  }

  // POST /1.0/bills/get-bill-families
  PaymentServer.Response families(PaymentServer.Request request) throws IOException {
    return PaymentServer.Response.proto(GetBillFamiliesResponse.ADAPTER.encode(
        families(GetBillFamiliesRequest.ADAPTER.decode(request.body))));
  }

  // POST /1.0/bills/get-bill-by-tender-server-id: the payment one of whose tenders has the id;
  // HTTP 404 when none has.
  synchronized PaymentServer.Response billByTender(PaymentServer.Request request)
      throws IOException {
    String tenderId = GetBillByTenderServerIdRequest.ADAPTER.decode(request.body).tender_server_id;
    for (Bill bill : payments.values()) {
      for (Tender tender : bill.tender) {
        if (tender.tender_id_pair.server_id.equals(tenderId)) {
          return PaymentServer.Response.proto(GetBillByTenderServerIdResponse.ADAPTER.encode(
              new GetBillByTenderServerIdResponse.Builder().bill(bill).build()));
        }
      }
    }
    return PaymentServer.Response.status(404);
  }

  // POST /1.0/bills/get-residual-bill
  PaymentServer.Response residual(PaymentServer.Request request) throws IOException {
    return PaymentServer.Response.proto(GetResidualBillResponse.ADAPTER.encode(
        residual(GetResidualBillRequest.ADAPTER.decode(request.body).bill_server_token)));
  }

  private synchronized GetBillFamiliesResponse families(GetBillFamiliesRequest request) {
    List<GetBillFamiliesResponse.BillFamily> families = new ArrayList<>();
    List<Bill> bills = new ArrayList<>(payments.values());
    for (int i = bills.size() - 1; i >= 0; i--) {
      Bill bill = bills.get(i);
      String id = bill.bill_id_pair.server_id;
      if (request.query != null && request.query.bill_server_token != null
          && !request.query.bill_server_token.equals(id)) {
        continue;
      }
      List<Bill> refunds = refundsByPayment.getOrDefault(id, new ArrayList<>());
      families.add(new GetBillFamiliesResponse.BillFamily.Builder().bill(bill)
          .related_bill(refunds).build());
      if (request.limit != null && families.size() >= request.limit) break;
    }
    return new GetBillFamiliesResponse.Builder().bill_family(families).build();
  }

  /** What is left of a payment: tenders less their refunds, items less the units returned. */
  private synchronized GetResidualBillResponse residual(String billId) {
    Bill bill = payments.get(billId);
    GetResidualBillResponse.Builder residual = new GetResidualBillResponse.Builder();
    if (bill == null) return residual.build();
    for (Tender tender : bill.tender) {
      Money left = tenderLeft(tender);
      residual.residual_tender.add(new GetResidualBillResponse.ResidualTender.Builder()
          .tender(tender.newBuilder()
              .amounts(tender.amounts.newBuilder().total_money(left).build()).build())
          .source_tender_server_token(tender.tender_id_pair.server_id)
          .build());
    }
    if (bill.cart != null && bill.cart.line_items != null) {
      for (Itemization item : bill.cart.line_items.itemization) {
        BigDecimal sold = new BigDecimal(item.quantity);
        BigDecimal left = sold.subtract(returned(billId, item.itemization_id_pair));
        if (left.signum() <= 0) continue;
        Money total = item.amounts.total_money;
        Money leftMoney = new Money(
            new BigDecimal(total.amount).multiply(left).divide(sold, 0, BigDecimal.ROUND_HALF_UP)
                .longValue(), total.currency_code);
        residual.residual_itemization.add(
            new GetResidualBillResponse.ResidualItemization.Builder()
                .itemization(item.newBuilder().quantity(left.toPlainString())
                    .amounts(item.amounts.newBuilder().total_money(leftMoney).build()).build())
                .source_itemization_quantity(item.quantity)
                .source_bill_server_token(billId)
                .source_itemization_token_pair(item.itemization_id_pair)
                .build());
      }
    }
    return residual.build();
  }

  private Money tenderLeft(Tender tender) {
    long left = tender.amounts.total_money.amount
        - refundedByTender.getOrDefault(tender.tender_id_pair.server_id, 0L);
    return new Money(left, tender.amounts.total_money.currency_code);
  }

  private BigDecimal returned(String billId, IdPair itemId) {
    BigDecimal returned = BigDecimal.ZERO;
    for (Bill refund : refundsByPayment.getOrDefault(billId, new ArrayList<>())) {
      if (refund.cart == null) continue;
      for (Cart.ReturnLineItems lines : refund.cart.return_line_items) {
        for (Cart.ReturnLineItems.ReturnItemization item : lines.return_itemization) {
          if (itemId.equals(item.source_itemization_id_pair)) {
            returned = returned.add(new BigDecimal(item.itemization.quantity));
          }
        }
      }
    }
    return returned;
  }

  // POST /1.0/bills/issue-refunds
  PaymentServer.Response issueRefunds(PaymentServer.Request given) throws IOException {
    IssueRefundsRequest request = IssueRefundsRequest.ADAPTER.decode(given.body);
    String refused;
    Bill refund = null;
    synchronized (this) {
      refundRequests.add(request);
      refused = refusal(request);
      if (refused == null) refund = record(request);
    }
    if (refused != null) {
      return new PaymentServer.Response(400, "application/x-protobuf",
          IssueRefundsResponse.ADAPTER.encode(new IssueRefundsResponse.Builder()
              .status(new Status.Builder().success(false).localized_title("Refund Declined")
                  .localized_description(refused).build())
              .build()));
    }
    return PaymentServer.Response.proto(IssueRefundsResponse.ADAPTER.encode(
        new IssueRefundsResponse.Builder()
            .status(new Status.Builder().success(true).build()).bill(refund).build()));
  }

  /** Why the refund can't be made, or null: an unknown payment or tender, or too much asked. */
  private String refusal(IssueRefundsRequest request) {
    if (request.refund_request.isEmpty()) return "The refund names no tender.";
    for (RefundRequest refundRequest : request.refund_request) {
      Bill bill = payments.get(refundRequest.refund.write_only_linked_bill_server_token);
      if (bill == null) return "The payment is not known.";
      Tender tender = tenderOf(bill, refundRequest.refund.write_only_linked_tender_server_token);
      if (tender == null) return "The tender is not part of the payment.";
      Money asked = refundRequest.refund.write_only_amount;
      if (asked == null || asked.amount <= 0) return "The refund amount must be above zero.";
      if (asked.amount > tenderLeft(tender).amount) {
        return "The refund is more than what is left of the payment.";
      }
    }
    return null;
  }

  private static Tender tenderOf(Bill bill, String tenderId) {
    for (Tender tender : bill.tender) {
      if (tender.tender_id_pair.server_id.equals(tenderId)) return tender;
    }
    return null;
  }

  /** The refund as its own bill: a tender per refunded tender and the returned items. */
  private Bill record(IssueRefundsRequest request) {
    String paymentId = request.refund_request.get(0).refund.write_only_linked_bill_server_token;
    List<Bill> refunds = refundsByPayment.computeIfAbsent(paymentId, id -> new ArrayList<>());
    String refundId = paymentId + "-refund-" + (refunds.size() + 1);
    List<Tender> tenders = new ArrayList<>();
    for (RefundRequest refundRequest : request.refund_request) {
      Tender source = tenderOf(payments.get(paymentId),
          refundRequest.refund.write_only_linked_tender_server_token);
      refundedByTender.merge(source.tender_id_pair.server_id,
          refundRequest.refund.write_only_amount.amount, Long::sum);
      tenders.add(new Tender.Builder()
          .tender_id_pair(new IdPair.Builder().server_id(refundId + "-t" + tenders.size()).build())
          .type(source.type)
          .method(source.method)
          .read_only_state(Tender.State.SETTLED)
          .amounts(new Tender.Amounts.Builder()
              .total_money(refundRequest.refund.write_only_amount).build())
          .build());
    }
    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
    ISO8601Date now = new ISO8601Date.Builder().date_string(iso.format(new Date())).build();
    Bill.Builder refund = new Bill.Builder()
        .bill_id_pair(new IdPair.Builder().server_id(refundId).build())
        .tender(tenders)
        .dates(new Bill.Dates.Builder().created_at(now).completed_at(now).build());
    if (request.return_cart_details != null) refund.cart(request.return_cart_details.cart);
    Bill bill = refund.build();
    refunds.add(bill);
    return bill;
  }
}
