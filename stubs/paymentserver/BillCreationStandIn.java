// Stand-in for the payment company's bill creation endpoints, which can't be had: a payment's
// tenders added to its bill (a card's authorized by the issuer's stand-in, CardIssuerStandIn),
// the bill completed or cancelled, served by the payment-server stand-in (PaymentServer). Written
// from what the SDK's bill creation service sends and reads.
package paymentserver;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.client.bills.CancelBillResponse;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteBillResponse;
import com.squareup.protos.client.bills.CompleteTender;
import com.squareup.protos.client.bills.Tender;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each merchant's bills by server id. {@code add-tenders} opens the bill named by the
 * request's client id (or adds to the open one) and answers each tender: a card tender is
 * authorized for its amount when the issuer approves the card, other tenders are taken as they
 * come. {@code complete-bill} closes an open bill with its authorized tenders and hands it to the
 * bill history ({@link BillsAndRefundsStandIn#takePayment}); {@code cancel-bill} voids an open
 * bill's authorizations; {@code payments/receipt} answers the buyer's receipt choice for a tender
 * of a completed bill. A request without a live session gets HTTP 401; a refused one HTTP 200
 * with a status that says why.
 */
public final class BillCreationStandIn {
  private enum State { OPEN, COMPLETED, CANCELED }

  /** Track 2 of a swiped card: the number, then the expiry's year and month. */
  private static final Pattern TRACK_2 = Pattern.compile(";([0-9]{12,19})=([0-9]{2})([0-9]{2})");

  private static final class OpenBill {
    final PaymentServer.Merchant merchant;
    final IdPair id;
    final Map<String, Tender> tenders = new LinkedHashMap<>();
    Cart cart;
    State state = State.OPEN;
    Bill completed;

    OpenBill(PaymentServer.Merchant merchant, IdPair id) {
      this.merchant = merchant;
      this.id = id;
    }
  }

  private final CardIssuerStandIn issuer;
  private final BillsAndRefundsStandIn history;
  private final Map<String, OpenBill> billsByServerId = new HashMap<>();
  private int receipts;

  BillCreationStandIn(CardIssuerStandIn issuer, BillsAndRefundsStandIn history) {
    this.issuer = issuer;
    this.history = history;
  }

  // POST /1.0/bills/add-tenders
  PaymentServer.Response addTenders(PaymentServer.Request request, PaymentServer.Merchant merchant)
      throws IOException {
    if (merchant == null) return PaymentServer.Response.status(401);
    AddTendersRequest add = AddTendersRequest.ADAPTER.decode(request.body);
    AddTendersResponse.Builder response = new AddTendersResponse.Builder();
    synchronized (this) {
      OpenBill bill = bill(merchant, add.bill_id_pair);
      if (bill == null) bill = open(merchant, add.bill_id_pair);
      String refused = bill.state == State.OPEN ? null : "The bill is " + bill.state.name().toLowerCase() + ".";
      if (add.merchant_token != null && !add.merchant_token.equals(merchant.locationId)) {
        refused = "The bill is for another merchant.";
      }
      response.bill_id_pair(bill.id);
      if (refused != null) {
        return answer(response.status(status(false, "Payment Failed", refused)).build());
      }
      if (add.cart != null) bill.cart = add.cart;
      for (AddTendersRequest.TenderInfo info : add.tender_info) {
        if (Boolean.TRUE.equals(info.is_canceled) && info.tender_id_pair != null) {
          bill.tenders.remove(info.tender_id_pair.client_id);
        }
      }
      String declined = null;
      for (AddTender addTender : add.add_tender) {
        Tender tender = addTender.tender;
        String refusal = tender.type == Tender.Type.CARD ? cardRefusal(addTender) : null;
        Tender answered = answered(tender, refusal == null);
        if (refusal == null) {
          bill.tenders.put(tender.tender_id_pair.client_id, answered);
        } else {
          declined = refusal;
        }
        response.tender.add(new AddedTender.Builder().tender(answered)
            .status(refusal == null ? status(true, null, null) : status(false, "Card Declined", refusal))
            .build());
      }
      response.status(declined == null ? status(true, null, null) : status(false, "Card Declined", declined));
    }
    return answer(response.build());
  }

  // POST /1.0/bills/complete-bill
  PaymentServer.Response completeBill(PaymentServer.Request request, PaymentServer.Merchant merchant)
      throws IOException {
    if (merchant == null) return PaymentServer.Response.status(401);
    CompleteBillRequest complete = CompleteBillRequest.ADAPTER.decode(request.body);
    String refused;
    synchronized (this) {
      OpenBill bill = bill(merchant, complete.bill_id_pair);
      refused = bill == null ? "The bill is not known." : completeRefusal(bill, complete);
      if (refused == null && bill.state == State.OPEN) {
        List<Tender> tenders = new ArrayList<>();
        for (CompleteTender completed : complete.tender) {
          Tender tender = bill.tenders.get(clientId(bill, completed.tender_id_pair));
          Tender.Amounts.Builder amounts = tender.amounts.newBuilder();
          if (completed.amounts != null && completed.amounts.total_charged_money != null) {
            amounts.total_money(completed.amounts.total_charged_money).tip_money(completed.amounts.tip_money);
          }
          tenders.add(tender.newBuilder().amounts(amounts.build()).read_only_state(Tender.State.SETTLED).build());
        }
        bill.state = State.COMPLETED;
        bill.completed = new Bill.Builder().bill_id_pair(bill.id)
            .cart(complete.cart != null ? complete.cart : bill.cart).tender(tenders).dates(complete.dates).build();
        history.takePayment(bill.completed);
      }
    }
    return PaymentServer.Response.proto(CompleteBillResponse.ADAPTER.encode(new CompleteBillResponse.Builder()
        .status(refused == null ? status(true, null, null) : status(false, "Payment Failed", refused)).build()));
  }

  // POST /1.0/payments/receipt (form): the buyer's receipt choice for a tender of a completed bill
  // (payment_id is the tender's server id): declined, or sent to an e-mail address or a phone
  // (given, or on file by id); HTTP 404 for a tender of no completed bill of the merchant.
  PaymentServer.Response receipt(PaymentServer.Request request, PaymentServer.Merchant merchant)
      throws JSONException {
    if (merchant == null) return PaymentServer.Response.status(401);
    Map<String, String> form = form(request.body);
    String tenderId = form.get("payment_id");
    synchronized (this) {
      for (OpenBill bill : billsByServerId.values()) {
        if (bill.merchant != merchant || bill.state != State.COMPLETED) continue;
        for (Tender tender : bill.tenders.values()) {
          if (!tender.tender_id_pair.server_id.equals(tenderId)) continue;
          boolean chosen = "true".equals(form.get("declined")) || form.containsKey("email")
              || form.containsKey("phone") || form.containsKey("email_id") || form.containsKey("phone_id");
          if (!chosen) {
            return PaymentServer.Response.json(new JSONObject().put("success", false)
                .put("message", "The receipt request names no choice."));
          }
          return PaymentServer.Response.json(new JSONObject().put("success", true));
        }
      }
    }
    return PaymentServer.Response.status(404);
  }

  /** The completed bill whose client id (the payment's, as the SDK made it) this is, or null. */
  public synchronized Bill completedBill(String clientId) {
    for (OpenBill bill : billsByServerId.values()) {
      if (bill.completed != null && clientId.equals(bill.completed.bill_id_pair.client_id)) return bill.completed;
    }
    return null;
  }

  // POST /1.0/bills/cancel-bill
  PaymentServer.Response cancelBill(PaymentServer.Request request, PaymentServer.Merchant merchant)
      throws IOException {
    if (merchant == null) return PaymentServer.Response.status(401);
    CancelBillRequest cancel = CancelBillRequest.ADAPTER.decode(request.body);
    String refused = null;
    synchronized (this) {
      OpenBill bill = bill(merchant, cancel.bill_id_pair);
      if (bill == null) {
        refused = "The bill is not known.";
      } else if (bill.state == State.COMPLETED) {
        refused = "The bill is already completed.";
      } else {
        bill.state = State.CANCELED;
        bill.tenders.clear();
      }
    }
    return PaymentServer.Response.proto(CancelBillResponse.ADAPTER.encode(new CancelBillResponse.Builder()
        .status(refused == null ? status(true, null, null) : status(false, "Cancel Failed", refused)).build()));
  }

  /**
   * Why the card of a card tender is refused, or null when the issuer approves it. A typed card is
   * read from its encrypted (or plain) keyed card data, a card swiped on a headset reader from the
   * track 2 in the reader's packet (the reader library's stand-in sends it unencrypted); other card
   * data can't be read here.
   */
  private String cardRefusal(AddTender addTender) {
    CardData card = addTender.payment_instrument == null ? null : addTender.payment_instrument.card_data;
    CardData.KeyedCard keyed = card == null ? null : card.keyed_card;
    try {
      if (card != null && card.encrypted_keyed_card != null) {
        keyed = issuer.keyedCard(card.encrypted_keyed_card.encrypted_keyed_card_data.toByteArray());
      }
    } catch (Exception e) {
      return "The card data can't be read.";
    }
    if (keyed == null && card != null && card.r4_card != null) {
      Matcher track2 = TRACK_2.matcher(card.r4_card.encrypted_swipe_data == null ? ""
          : card.r4_card.encrypted_swipe_data.string(StandardCharsets.ISO_8859_1));
      if (!track2.find()) return "The card data can't be read.";
      return issuer.refusal(track2.group(1), track2.group(3), track2.group(2));
    }
    if (keyed == null) return "The card data can't be read.";
    return issuer.refusal(keyed.card_number, keyed.expiry == null ? null : keyed.expiry.month,
        keyed.expiry == null ? null : keyed.expiry.year);
  }

  /** The tender as the answer gives it back: its server id, receipt number, a card's authorization. */
  private Tender answered(Tender tender, boolean approved) {
    Tender.Builder answered = tender.newBuilder().tender_id_pair(tender.tender_id_pair.newBuilder()
        .server_id("tender-" + UUID.randomUUID()).build());
    if (!approved) return answered.build();
    answered.read_only_receipt_number(String.format("%04d", ++receipts));
    if (tender.type == Tender.Type.CARD && tender.method != null && tender.method.card_tender != null) {
      answered.method(tender.method.newBuilder().card_tender(tender.method.card_tender.newBuilder()
          .read_only_authorization(new CardTender.Authorization.Builder()
              .authorized_money(tender.amounts.total_money)
              .authorization_code(String.format("%06d", receipts)).build())
          .build()).build());
    }
    return answered.build();
  }

  /** Why the bill can't be completed so, or null: it must be open (or completed by this same request's retry) and each tender one it authorized. */
  private static String completeRefusal(OpenBill bill, CompleteBillRequest complete) {
    if (bill.state == State.CANCELED) return "The bill is canceled.";
    if (bill.state == State.COMPLETED) return null;
    if (complete.tender.isEmpty()) return "The bill has no tender.";
    for (CompleteTender tender : complete.tender) {
      if (clientId(bill, tender.tender_id_pair) == null) return "A tender is not part of the bill.";
    }
    return null;
  }

  /** The client id of the bill's tender that the id pair names (by server or client id), or null. */
  private static String clientId(OpenBill bill, IdPair id) {
    if (id == null) return null;
    for (Tender tender : bill.tenders.values()) {
      IdPair known = tender.tender_id_pair;
      if (id.server_id != null && id.server_id.equals(known.server_id)
          || id.client_id != null && id.client_id.equals(known.client_id)) {
        return known.client_id;
      }
    }
    return null;
  }

  /** The merchant's bill the id pair names, by server id or else by client id; null if none. */
  private OpenBill bill(PaymentServer.Merchant merchant, IdPair id) {
    if (id == null) return null;
    OpenBill bill = id.server_id == null ? null : billsByServerId.get(id.server_id);
    if (bill == null && id.client_id != null) {
      for (OpenBill open : billsByServerId.values()) {
        if (id.client_id.equals(open.id.client_id) && open.merchant == merchant) bill = open;
      }
    }
    return bill != null && bill.merchant == merchant ? bill : null;
  }

  private OpenBill open(PaymentServer.Merchant merchant, IdPair id) {
    String clientId = id == null ? null : id.client_id;
    OpenBill bill = new OpenBill(merchant, new IdPair.Builder().client_id(clientId)
        .server_id("bill-" + UUID.randomUUID()).build());
    billsByServerId.put(bill.id.server_id, bill);
    return bill;
  }

  private static Map<String, String> form(byte[] body) {
    Map<String, String> form = new HashMap<>();
    for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
      int equals = pair.indexOf('=');
      if (equals <= 0) continue;
      form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
          URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
    }
    return form;
  }

  private static Status status(boolean success, String title, String description) {
    return new Status.Builder().success(success).localized_title(title).localized_description(description).build();
  }

  private static PaymentServer.Response answer(AddTendersResponse response) {
    return PaymentServer.Response.proto(AddTendersResponse.ADAPTER.encode(response));
  }
}
