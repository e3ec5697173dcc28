package paymentserver;

import com.squareup.protos.client.Status;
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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN for the payment company's customer directory service (the rolodex calls of
 * com.squareup.server.crm.RolodexService), which can't be had. A plain HTTP server on 127.0.0.1
 * that the SDK's server URL setting points at; it speaks the service's binary protos and keeps the
 * merchant's customers in memory. Kept in one class so that its endpoints can join the payment
 * server stand-in ({@link #handle} answers one request by its path).
 * Endpoints: upsert-contact (a contact without a token is added under a new one, one with a token
 * replaces the stored one; the display name follows the given name and surname), get-contact,
 * list-contacts (the query is looked for, case aside, in the name, e-mail and phone) and
 * verify-and-link-instrument (links a new card instrument to a known contact; refused for an
 * unknown one); and the conversations with customers (the dialogue calls): get-conversation,
 * create-comment and create-coupon add the merchant's reply or coupon to a known conversation, at
 * the time they arrive. Buyers' conversations are put in with {@link #addConversation}, as a buyer
 * leaving feedback would.
 */
public final class CustomerDirectoryStandIn implements AutoCloseable {
  private final HttpServer server;
  private final Map<String, Contact> contacts = new LinkedHashMap<>();
  private final Map<String, Conversation> conversations = new LinkedHashMap<>();
  private int nextToken = 1;

  public CustomerDirectoryStandIn() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    server.createContext("/", this::serve);
    server.start();
  }

  /** The URL to set as the SDK's server URL. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  /** A conversation a buyer started (feedback after a sale). */
  public synchronized void addConversation(Conversation conversation) {
    conversations.put(conversation.token, conversation);
  }

  @Override public void close() {
    server.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    byte[] answer;
    try (InputStream in = exchange.getRequestBody()) {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
      answer = handle(exchange.getRequestURI().getPath(), body.toByteArray());
    }
    if (answer == null) {
      exchange.sendResponseHeaders(404, -1);
    } else {
      exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    }
    exchange.close();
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
    InstrumentSummary instrument = new InstrumentSummary.Builder()
        .instrument_token("card-" + nextToken++).build();
    List<InstrumentSummary> instruments = new ArrayList<>(contact.instruments_on_file);
    instruments.add(instrument);
    contacts.put(contact.contact_token,
        contact.newBuilder().instruments_on_file(instruments).build());
    return new VerifyAndLinkInstrumentResponse.Builder().status(status(true, null))
        .instrument(instrument).build();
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
