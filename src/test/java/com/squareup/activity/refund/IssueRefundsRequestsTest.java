/*
 * Builds refund data by hand from a residual bill and turns it into an issue-refunds request with
 * the real request builder. The first test refunds one of two coffees to a swiped VISA card
 * through a real authenticated Retrofit client against a local mock server. The server exchanges
 * protocol buffers, and the test decodes the recorded request to check the refund, its reason and
 * its return cart. The second test uses two card tenders in amount mode, where the chip INTERAC
 * tender needs the card presented. Once its card data is attached and the VISA tender's refund is
 * set to zero, only the INTERAC refund is sent, with no return cart.
 */
package com.squareup.activity.refund;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.http.Server;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.GetResidualBillResponse;
import com.squareup.protos.client.bills.IssueRefundsRequest;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Refund;
import com.squareup.protos.client.bills.RefundRequest;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.RetrofitModule;
import com.squareup.server.payment.BillRefundService;
import com.squareup.util.Res;
import io.reactivex.schedulers.Schedulers;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.mockwebserver.MockResponse;
import shadow.okhttp3.mockwebserver.MockWebServer;
import shadow.okhttp3.mockwebserver.RecordedRequest;
import shadow.okio.Buffer;
import shadow.okio.ByteString;

/**
 * A refund of a paid bill is made from what the bill still holds (its residual): the tender it goes
 * back to, the items returned, the reason. It goes to the server (a mock server on 127.0.0.1) as
 * one refund per tender that gets money back, with the returned units in a return cart.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueRefundsRequestsTest {
  /**
   * Real resources from the Robolectric application, passed to the bill and detail builders.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  /**
   * Started only by the test that sends a request; tearDown shuts it down after every test.
   */
  private final MockWebServer server = new MockWebServer();

  @After public void tearDown() throws Exception {
    server.shutdown();
  }

  /**
   * Amounts are in cents, so usd(600) is six dollars.
   */
  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  /**
   * The client id is the server id followed by "-c", so id("coffee") rebuilt later equals the pair
   * stored on the itemization.
   */
  private static IdPair id(String server) {
    return new IdPair.Builder().server_id(server).client_id(server + "-c").build();
  }

  /**
   * Builds a settled card tender of the given brand and entry method; every one of them ends in
   * 4242.
   */
  private static Tender cardTender(String id, CardTender.Card.Brand brand,
      CardTender.Card.EntryMethod entry, long total) {
    return new Tender.Builder()
        .tender_id_pair(id(id))
        .type(Tender.Type.CARD)
        .read_only_state(Tender.State.SETTLED)
        .method(new Tender.Method.Builder().card_tender(new CardTender.Builder()
            .card(new CardTender.Card.Builder().brand(brand).pan_suffix("4242")
                .entry_method(entry).build()).build()).build())
        .amounts(new Tender.Amounts.Builder().total_money(usd(total)).build())
        .build();
  }

  /**
   * Two coffees at 600 each, so the 1200 line total matches the cart, with zero tax and zero
   * discount.
   */
  private static Itemization coffees() {
    return new Itemization.Builder()
        .itemization_id_pair(id("coffee"))
        .quantity("2")
        .configuration(new Itemization.Configuration.Builder().selected_options(
            new Itemization.Configuration.SelectedOptions.Builder().build()).build())
        .read_only_display_details(new Itemization.DisplayDetails.Builder()
            .item(new Itemization.DisplayDetails.Item.Builder().name("Coffee").build()).build())
        .amounts(new Itemization.Amounts.Builder()
            .item_variation_price_money(usd(600))
            .item_variation_price_times_quantity_money(usd(1200))
            .tax_money(usd(0)).discount_money(usd(0)).total_money(usd(1200)).build())
        .build();
  }

  /** The sale as the history shows it, and what the server says is still refundable of it. */
  private RefundData refundOf(List<Tender> tenders, boolean itemized) {
    // The sale as a history bill, with the 1200 cart total and the given tenders.
    BillHistory sale = Bills.toBill(new Bill.Builder()
        .bill_id_pair(id("sale"))
        .cart(new Cart.Builder().amounts(new Cart.Amounts.Builder().total_money(usd(1200)).build())
            .build())
        .tender(tenders)
        .build(), res, false);
    // None of the two coffees is refunded yet: the residual keeps quantity 2 and links back to the
    // sale and to the coffee's id pair.
    GetResidualBillResponse.Builder residual = new GetResidualBillResponse.Builder()
        .residual_itemization(singletonList(new GetResidualBillResponse.ResidualItemization.Builder()
            .itemization(coffees()).source_itemization_quantity("2")
            .source_bill_server_token("sale").source_itemization_token_pair(id("coffee")).build()));
    List<TenderDetails> details = new java.util.ArrayList<>();
    // Each tender is still fully refundable, and its source token is its own server id, which the
    // refund later names as its linked tender.
    for (Tender tender : tenders) {
      GetResidualBillResponse.ResidualTender residualTender =
          new GetResidualBillResponse.ResidualTender.Builder().tender(tender)
              .source_tender_server_token(tender.tender_id_pair.server_id).build();
      details.add(TenderDetails.of(residualTender, sale, res, itemized));
    }
    GetResidualBillResponse bill = residual.build();
    // Splitting by the quantity of 2 yields one detail per unit: 1200 over 2 gives 600 each, as
    // the first test checks. The formatter only prints "$" followed by the amount.
    List<ItemizationDetails> items = ItemizationDetails.ofRefundableItemization(
        bill.residual_itemization.get(0), new BigDecimal(2), RoundingMode.HALF_UP, res,
        new PerUnitFormatter(money -> "$" + money.amount, () -> Locale.US));
    // Starts in items mode with nothing selected and no reason; the tests change fields through
    // copy, using the same positional order.
    return new RefundData(null, "refund-uuid", "sale", bill, details, items, RefundMode.ITEMS,
        Collections.emptyList(), Collections.emptyList(), null, null, false,
        new shadow.com.squareup.Card.Builder().build(), ByteString.EMPTY, null,
        RoundingMode.HALF_UP, null, null, null, false, null, false, false);
  }

  @Test public void oneReturnedUnitIsRefundedToTheCardThroughTheServer() throws Exception {
    RefundData data = refundOf(singletonList(cardTender("sale-t", CardTender.Card.Brand.VISA,
        CardTender.Card.EntryMethod.SWIPED, 1200)), true);
    TenderDetails tender = data.getTenderDetails().get(0);
    // Brand and last four come from the tender's card: the name for VISA and the fixed 4242
    // suffix.
    assertEquals("Visa", tender.getCardBrand());
    assertEquals("4242", tender.getCardLastFour());
    assertEquals(2, data.getItemizationDetails().size());
    assertEquals(usd(600), data.getItemizationDetails().get(0).getTotalMoney());
    // The tender now gives back 600, and the list holding 0 selects the first per-unit coffee, so
    // one unit is returned along with the reason text and the OTHER_REASON option.
    data = data.copy(null, "refund-uuid", "sale", data.getResidualBill(),
            singletonList(tender.copyWithRefundAmount(usd(600))), data.getItemizationDetails(),
            RefundMode.ITEMS, singletonList(0), Collections.emptyList(), "Returned goods",
            Refund.ReasonOption.OTHER_REASON, false, data.getDestinationGiftCard(),
            ByteString.EMPTY, null, RoundingMode.HALF_UP, null, null, null, false, null, false, false);

    // Port 0 on the loopback address lets the system choose a free port.
    server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    // The body is the protocol-buffer encoding of a response that holds only the refund bill's id.
    server.enqueue(new MockResponse().setBody(new Buffer().write(IssueRefundsResponse.ADAPTER
        .encode(new IssueRefundsResponse.Builder().bill(new Bill.Builder()
            .bill_id_pair(id("refund")).build()).build()))));
    // Trampoline schedulers keep the call on this thread, so blockingGet returns once the mock
    // server answers.
    BillRefundService service = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(server.url("/").toString()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { })).create(BillRefundService.class);

    SuccessOrFailure<IssueRefundsResponse> answer = service.issueRefunds(
        IssueRefundsRequests.createIssueRefundRequest("merchant", null, data))
        .successOrFailure().blockingGet();

    assertTrue(answer instanceof SuccessOrFailure.HandleSuccess);
    RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
    assertEquals("/1.0/bills/issue-refunds", recorded.getPath());
    // The request body is protocol-buffer encoded, so it decodes straight back into the request
    // message.
    IssueRefundsRequest sent = IssueRefundsRequest.ADAPTER.decode(recorded.getBody());
    assertEquals("merchant", sent.unit_token);
    assertEquals("refund-uuid", sent.request_uuid);
    // One tender getting money back gives exactly one refund request.
    assertEquals(1, sent.refund_request.size());
    Refund refund = sent.refund_request.get(0).refund;
    assertEquals("sale", refund.write_only_linked_bill_server_token);
    assertEquals("sale-t", refund.write_only_linked_tender_server_token);
    assertEquals(usd(600), refund.write_only_amount);
    assertEquals("Returned goods", refund.reason);
    // No card data was attached for the swiped VISA tender, so no presented card details are sent.
    assertNull(sent.refund_request.get(0).presented_card_details);
    Cart cart = sent.return_cart_details.cart;
    // The returned coffee totals 600 in the return amounts and shows as -600 in the net amounts.
    assertEquals(usd(600), cart.amount_details.return_.total_money);
    assertEquals(usd(-600), cart.amount_details.net.total_money);
    Cart.ReturnLineItems.ReturnItemization returned =
        cart.return_line_items.get(0).return_itemization.get(0);
    assertEquals(id("coffee"), returned.source_itemization_id_pair);
    // Of the two coffees, one unit at 600 is returned.
    assertEquals("1", returned.itemization.quantity);
    assertEquals(usd(600), returned.itemization.amounts.total_money);
  }

  @Test public void aChipInteracCardMustBePresentedAndATenderGettingNothingIsLeftOut() {
    RefundData data = refundOf(asList(
        cardTender("interac-t", CardTender.Card.Brand.INTERAC, CardTender.Card.EntryMethod.EMV, 700),
        cardTender("visa-t", CardTender.Card.Brand.VISA, CardTender.Card.EntryMethod.KEYED, 500)),
        false);
    // The EMV INTERAC tender requires card authorization and the keyed VISA tender does not, so
    // the first such tender is the INTERAC one.
    assertTrue(data.hasTenderRequiringCardAuthorization());
    TenderDetails interac = data.getFirstTenderRequiringCardAuthorization();
    assertEquals("interac-t", interac.getSourceTenderToken());
    // The INTERAC tender gets reader data from an R12 reader, and the VISA tender's refund amount
    // is set to 0.
    List<TenderDetails> tenders = asList(
        interac.copyWithCardData(CardData.ReaderType.R12, ByteString.encodeUtf8("chip")),
        data.getTenderDetails().get(1).copyWithRefundAmount(usd(0)));
    data = data.copy(null, "refund-uuid", "sale", data.getResidualBill(), tenders,
        data.getItemizationDetails(), RefundMode.AMOUNT, Collections.emptyList(),
        Collections.emptyList(), null, null, false, data.getDestinationGiftCard(),
        ByteString.EMPTY, null, RoundingMode.HALF_UP, null, null, null, false, null, false, false);
    // With the card data attached, no tender still needs authorization.
    assertFalse(data.hasTenderRequiringCardAuthorization());

    IssueRefundsRequest request = IssueRefundsRequests.createIssueRefundRequest("merchant", null,
        data);

    // Amount mode returns no items, so there is no return cart.
    assertNull(request.return_cart_details);
    // The VISA tender getting 0 is left out, which leaves a single refund.
    assertEquals(1, request.refund_request.size());
    RefundRequest refund = request.refund_request.get(0);
    // The INTERAC refund keeps its 700 total, since its amount was never changed.
    assertEquals(usd(700), refund.refund.write_only_amount);
    // The presented card carries the reader type and the bytes attached earlier.
    assertEquals(CardData.ReaderType.R12, refund.presented_card_details.card_data.reader_type);
    assertEquals(ByteString.encodeUtf8("chip"),
        refund.presented_card_details.card_data.r12_card.encrypted_reader_data);
  }
}
