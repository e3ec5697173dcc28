package paymentserver;

import com.squareup.card.CardBrands;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.client.dialogue.Comment;
import com.squareup.protos.client.dialogue.Commenter;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.protos.client.dialogue.CreateCommentRequest;
import com.squareup.protos.client.dialogue.CreateCommentResponse;
import com.squareup.protos.client.dialogue.CreateCouponRequest;
import com.squareup.protos.client.dialogue.CreateCouponResponse;
import com.squareup.protos.client.dialogue.GetConversationRequest;
import com.squareup.protos.client.dialogue.GetConversationResponse;
import com.squareup.protos.client.dialogue.Message;
import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.client.instruments.CardSummary;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentRequest;
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentResponse;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.client.rolodex.GetContactRequest;
import com.squareup.protos.client.rolodex.GetContactResponse;
import com.squareup.protos.client.rolodex.ListContactsRequest;
import com.squareup.protos.client.rolodex.ListContactsResponse;
import com.squareup.protos.client.rolodex.UpsertContactRequest;
import com.squareup.protos.client.rolodex.UpsertContactResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shadow.com.squareup.Card;

/**
 * STAND-IN for the payment company's customer directory service (the rolodex calls of
 * com.squareup.server.crm.RolodexService), which can't be had. Its endpoints are served by the
 * payment server stand-in ({@link PaymentServer}, whose routes hand each request to {@link #answer});
 * it speaks the service's binary protos and keeps the merchant's customers in memory.
 * Endpoints: upsert-contact (a contact without a token is added under a new one, one with a token
 * replaces the stored one; the display name follows the given name and surname), get-contact,
 * list-contacts (the query is looked for, case aside, in the name, e-mail and phone) and
 * verify-and-link-instrument (links a typed card to a known contact, with its brand, last four
 * digits and expiry, once the card issuers' stand-in approves it; refused for an unknown contact,
 * a card it can't read or one the issuer refuses); and the conversations with customers (the dialogue calls): get-conversation,
 * create-comment and create-coupon add the merchant's reply or coupon to a known conversation, at
 * the time they arrive. Buyers' conversations are put in with {@link #addConversation}, as a buyer
 * leaving feedback would.
 */
public final class CustomerDirectoryStandIn {
  private final CardIssuerStandIn cards;
  private final Map<String, Contact> contacts = new LinkedHashMap<>();
  private final Map<String, Conversation> conversations = new LinkedHashMap<>();
  private int nextToken = 1;

  CustomerDirectoryStandIn(CardIssuerStandIn cards) {
    this.cards = cards;
  }

  /** A conversation a buyer started (feedback after a sale). */
  public synchronized void addConversation(Conversation conversation) {
    conversations.put(conversation.token, conversation);
  }

  /** One of its endpoints' answer: the encoded response, or 404 for a path it does not serve. */
  PaymentServer.Response answer(PaymentServer.Request request) throws IOException {
    byte[] answer = handle(request.path, request.body);
    return answer == null ? PaymentServer.Response.status(404) : PaymentServer.Response.proto(answer);
  }

  /** The encoded answer to a request of this path, or null for a path it does not serve. */
  public synchronized byte[] handle(String path, byte[] body) throws IOException {
    switch (path) {
      case "/1.0/rolodex/v2/upsert-contact":
        return upsert(UpsertContactRequest.ADAPTER.decode(body)).encode();
      case "/1.0/rolodex/v2/get-contact":
        Contact found = contacts.get(GetContactRequest.ADAPTER.decode(body).contact_token);
        return new GetContactResponse.Builder().contact(found)
            .status(status(found != null, "Customer not found")).build().encode();
      case "/1.0/rolodex/v2/list-contacts":
        return list(ListContactsRequest.ADAPTER.decode(body)).encode();
      case "/1.0/instruments/verify-and-link-instrument":
        return link(VerifyAndLinkInstrumentRequest.ADAPTER.decode(body)).encode();
      case "/1.0/dialogue/get-conversation":
        return new GetConversationResponse.Builder().conversation(conversations.get(
            GetConversationRequest.ADAPTER.decode(body).conversation_token)).build().encode();
      case "/1.0/dialogue/create-comment":
        CreateCommentRequest comment = CreateCommentRequest.ADAPTER.decode(body);
        return new CreateCommentResponse.Builder().conversation(reply(comment.conversation_token,
            new Message.Data.Builder().comment(new Comment.Builder().content(comment.comment)
                .commenter(Commenter.MERCHANT).created_at(now()).build()).build(),
            Message.Type.COMMENT)).build().encode();
      case "/1.0/dialogue/create-coupon":
        CreateCouponRequest coupon = CreateCouponRequest.ADAPTER.decode(body);
        Conversation withCoupon = reply(coupon.conversation_token, new Message.Data.Builder()
            .coupon(new Coupon.Builder().discount(coupon.discount).build()).build(),
            Message.Type.COUPON);
        return new CreateCouponResponse.Builder().conversation(withCoupon)
            .status(status(withCoupon != null, "Conversation not found")).build().encode();
      default:
        return null;
    }
  }

  private UpsertContactResponse upsert(UpsertContactRequest request) {
    Contact contact = request.contact;
    if (contact == null) {
      return new UpsertContactResponse.Builder().status(status(false, "No customer sent")).build();
    }
    String token = contact.contact_token;
    if (token == null) {
      token = "contact-" + nextToken++;
    } else if (!contacts.containsKey(token)) {
      return new UpsertContactResponse.Builder().status(status(false, "Customer not found"))
          .build();
    }
    CustomerProfile profile =
        contact.profile == null ? new CustomerProfile.Builder().build() : contact.profile;
    String name = join(profile.given_name, profile.surname);
    Contact stored = contact.newBuilder().contact_token(token)
        .display_name(name.isEmpty() ? contact.display_name : name).build();
    contacts.put(token, stored);
    return new UpsertContactResponse.Builder().status(status(true, null)).contact(stored).build();
  }

  private ListContactsResponse list(ListContactsRequest request) {
    String query = request.context == null || request.context.query == null
        ? "" : request.context.query.toLowerCase(Locale.US);
    List<Contact> matching = new ArrayList<>();
    for (Contact contact : contacts.values()) {
      CustomerProfile p = contact.profile;
      String text = (contact.display_name + " "
          + (p == null ? "" : p.email_address + " " + p.phone_number)).toLowerCase(Locale.US);
      if (text.contains(query)) matching.add(contact);
    }
    return new ListContactsResponse.Builder().contact(matching).status(status(true, null)).build();
  }

  private VerifyAndLinkInstrumentResponse link(VerifyAndLinkInstrumentRequest request) {
    Contact contact = contacts.get(request.contact_token);
    if (contact == null) {
      return new VerifyAndLinkInstrumentResponse.Builder()
          .status(status(false, "Customer not found")).build();
    }
    CardData.KeyedCard card = keyedCard(request.linked_instrument == null ? null
        : request.linked_instrument.card_data);
    CardData.KeyedCard.Expiry expiry = card == null ? null : card.expiry;
    String refusal = card == null ? "The card data can't be read." : cards.refusal(card.card_number,
        expiry == null ? null : expiry.month, expiry == null ? null : expiry.year);
    if (refusal != null) {
      return new VerifyAndLinkInstrumentResponse.Builder().status(status(false, refusal)).build();
    }
    String pan = CardIssuerStandIn.digits(card.card_number);
    // the directory keeps the expiry's year with its century
    int year = expiry == null ? 0 : Integer.parseInt(expiry.year.trim());
    InstrumentSummary instrument = new InstrumentSummary.Builder()
        .instrument_token("card-" + nextToken++)
        .card(new CardSummary.Builder()
            .card(new CardTender.Card.Builder().brand(CardBrands.toBillsBrand(Card.guessBrand(pan)))
                .pan_suffix(pan.substring(pan.length() - 4)).cardholder_name(request.cardholder_name)
                .build())
            .expiration_date(expiry == null ? null : expiry.newBuilder()
                .year(String.valueOf(year < 100 ? 2000 + year : year)).build())
            .build())
        .build();
    List<InstrumentSummary> instruments = new ArrayList<>(contact.instruments_on_file);
    instruments.add(instrument);
    contacts.put(contact.contact_token,
        contact.newBuilder().instruments_on_file(instruments).build());
    return new VerifyAndLinkInstrumentResponse.Builder().status(status(true, null))
        .instrument(instrument).build();
  }

  /** The typed card in the card data, encrypted to the issuers' key or plain; null if unreadable. */
  private CardData.KeyedCard keyedCard(CardData data) {
    if (data == null) return null;
    if (data.encrypted_keyed_card == null) return data.keyed_card;
    try {
      return cards.keyedCard(data.encrypted_keyed_card.encrypted_keyed_card_data.toByteArray());
    } catch (Exception e) {
      return null;
    }
  }

  /** The conversation with the merchant's message added, or null when it is not known. */
  private Conversation reply(String token, Message.Data data, Message.Type type) {
    Conversation conversation = conversations.get(token);
    if (conversation == null) return null;
    List<Message> messages = new ArrayList<>(conversation.messages);
    messages.add(new Message.Builder().type(type).data(data).created_at(now()).build());
    conversation = conversation.newBuilder().messages(messages).build();
    conversations.put(token, conversation);
    return conversation;
  }

  private static DateTime now() {
    return new DateTime.Builder().instant_usec(System.currentTimeMillis() * 1000).build();
  }

  private static Status status(boolean success, String refusal) {
    return new Status.Builder().success(success).localized_description(refusal).build();
  }

  private static String join(String first, String last) {
    return ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
  }
}
