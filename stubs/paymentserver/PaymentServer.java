package paymentserver;

import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeRequest;
import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeResponse;
import com.squareup.server.account.AuthorizationHeaders;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the payment company's servers that the embedded payment SDK (com.squareup) calls at
 * its start and on its first screens. The real servers hold the merchants' accounts and are not
 * rebuilt; this is a plain HTTP server on 127.0.0.1 that the SDK's server URL setting points at. It
 * keeps merchants' accounts as the company would (set through {@link #addMerchant}), the mobile
 * authorization codes issued for them ({@link #issueAuthorizationCode}) and the sessions those
 * codes open, and answers each request from what it carries: a code is redeemed once and only
 * before it expires, the account status is given only for a live session's token, and an account
 * carries only the features it was opened with. Each endpoint is one handler in {@link #routes};
 * other parts of the SDK add theirs there (the customer directory's, the bill history's, the
 * tips awaiting settlement and the bill creation's, whose state is in {@link #directory()},
 * {@link #bills()}, {@link #tips()} and the bill creation's stand-in, whose cards are decided by
 * {@link #cards()}).
 */
public class PaymentServer {
    /** How long an authorization code can be redeemed (the company's codes last an hour). */
    static final long CODE_LIFETIME_MILLIS = TimeUnit.HOURS.toMillis(1);
    /** The other tenders every account has, by the company's type ids (1 check, 3 a card taken elsewhere). */
    static final JSONObject CHECK = otherTender(1, "Check");
    static final JSONObject THIRD_PARTY_CARD = otherTender(3, "Card (recorded)");

    /** A request as a handler sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The signed-in session the request's Authorization header names, or null. */
        Merchant session(PaymentServer server) {
            String header = headers.get("authorization");
            String token = header == null ? null : AuthorizationHeaders.sessionTokenFromAuthorizationHeader(header);
            return token == null ? null : server.sessions.get(token);
        }
    }

    /** An answer: status, content type and body. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Response status(int status) {
            return new Response(status, "text/plain", new byte[0]);
        }

        static Response json(JSONObject json) {
            return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response proto(byte[] bytes) {
            return new Response(200, "application/x-protobuf", bytes);
        }
    }

    /** One endpoint. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** A merchant's account (one business location) as the company keeps it. */
    public static final class Merchant {
        public final String locationId;
        public final String name;
        public final String currencyCode;
        public final long transactionMinCents;
        public final long transactionMaxCents;
        /** Whether the account is enrolled for the payment SDK (the account's devplatmobile feature). */
        public final boolean paySdkEnrolled;
        /** Whether the account may take card payments (its eligible_for_square_card_processing feature). */
        public final boolean cardProcessing;
        /** The location's country ("US"), or null when the account gives none. */
        public final String countryCode;
        /**
         * Whether the account has customer management: the customer directory (its use_customer_list_in_android
         * features), with the postal code asked for a card saved on file (app_collect_cof_postal_code).
         */
        public final boolean customerManagement;

        public Merchant(String locationId, String name, String currencyCode, long transactionMinCents,
                long transactionMaxCents, boolean paySdkEnrolled, boolean cardProcessing) {
            this(locationId, name, currencyCode, transactionMinCents, transactionMaxCents, paySdkEnrolled,
                    cardProcessing, null, false);
        }

        public Merchant(String locationId, String name, String currencyCode, long transactionMinCents,
                long transactionMaxCents, boolean paySdkEnrolled, boolean cardProcessing, String countryCode,
                boolean customerManagement) {
            this.locationId = locationId;
            this.name = name;
            this.currencyCode = currencyCode;
            this.transactionMinCents = transactionMinCents;
            this.transactionMaxCents = transactionMaxCents;
            this.paySdkEnrolled = paySdkEnrolled;
            this.cardProcessing = cardProcessing;
            this.countryCode = countryCode;
            this.customerManagement = customerManagement;
        }
    }

    private static final class Code {
        final Merchant merchant;
        final long expiresAt;
        boolean redeemed;

        Code(Merchant merchant, long expiresAt) {
            this.merchant = merchant;
            this.expiresAt = expiresAt;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Merchant> merchants = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    final Map<String, Merchant> sessions = new ConcurrentHashMap<>();
    /** The endpoints, by method and path ("POST /mobile/authorization-code/redeem"). */
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The card issuers' answers (they also read the typed cards the directory links). */
    private final CardIssuerStandIn cards = new CardIssuerStandIn();
    /** The customer directory and the bill history, whose endpoints are among the routes. */
    private final CustomerDirectoryStandIn directory = new CustomerDirectoryStandIn(cards);
    private final BillsAndRefundsStandIn bills = new BillsAndRefundsStandIn();
    /** The card tenders awaiting their tip, whose endpoints are among the routes. */
    private final TipSettlementStandIn tips = new TipSettlementStandIn();
    /** The bills that payments open, complete and cancel. */
    private final BillCreationStandIn billCreation = new BillCreationStandIn(cards, bills);

    public PaymentServer() throws IOException {
        for (String path : new String[] {"/1.0/rolodex/v2/upsert-contact", "/1.0/rolodex/v2/get-contact",
                "/1.0/rolodex/v2/list-contacts", "/1.0/instruments/verify-and-link-instrument",
                "/1.0/dialogue/get-conversation", "/1.0/dialogue/create-comment", "/1.0/dialogue/create-coupon"}) {
            routes.put("POST " + path, directory::answer);
        }
        routes.put("POST /1.0/bills/get-bill-families", bills::families);
        routes.put("POST /1.0/bills/get-residual-bill", bills::residual);
        routes.put("POST /1.0/bills/get-bill-by-tender-server-id", bills::billByTender);
        routes.put("POST /1.0/bills/issue-refunds", bills::issueRefunds);
        routes.put("POST /1.0/bills/add-tenders", r -> billCreation.addTenders(r, r.session(this)));
        routes.put("POST /1.0/bills/complete-bill", r -> billCreation.completeBill(r, r.session(this)));
        routes.put("POST /1.0/bills/cancel-bill", r -> billCreation.cancelBill(r, r.session(this)));
        routes.put("POST /1.0/paper-signature/list-tenders-awaiting-merchant-tip", tips::list);
        routes.put("POST /1.0/paper-signature/count-tenders-awaiting-merchant-tip", tips::count);
        routes.put("POST /1.0/paper-signature/submit-tip-and-settle-batch", tips::submit);
        routes.put("POST /mobile/authorization-code/redeem", this::redeemAuthorizationCode);
        routes.put("GET /1.0/account/status", this::accountStatus);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** The base URL of the endpoints, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The customer directory (contacts, cards on file, conversations) it serves. */
    public CustomerDirectoryStandIn directory() {
        return directory;
    }

    /** The bill history and refunds it serves. */
    public BillsAndRefundsStandIn bills() {
        return bills;
    }

    /** The card tenders awaiting their tip that it serves. */
    public TipSettlementStandIn tips() {
        return tips;
    }

    /** The card issuers' answers to the payments' authorizations. */
    public CardIssuerStandIn cards() {
        return cards;
    }

    /** From now on a payment with this card number is declined (as its issuer would). */
    public void declineCard(String number) {
        cards.declineCard(number);
    }

    /** Opens a merchant's account. */
    public void addMerchant(Merchant merchant) {
        merchants.put(merchant.locationId, merchant);
    }

    /**
     * A mobile authorization code for the merchant's location, as the company's developer dashboard
     * issues one; it can be redeemed once, within {@link #CODE_LIFETIME_MILLIS}.
     */
    public String issueAuthorizationCode(String locationId) {
        Merchant merchant = merchants.get(locationId);
        if (merchant == null) throw new IllegalArgumentException("No merchant " + locationId);
        String code = "sq0acp-" + UUID.randomUUID();
        codes.put(code, new Code(merchant, System.currentTimeMillis() + CODE_LIFETIME_MILLIS));
        return code;
    }

    // POST /mobile/authorization-code/redeem: the code for a session token (404 unknown, 409 used, 410 expired).
    // The SDK's Connect client sends and reads JSON; a protobuf request gets a protobuf answer.
    private Response redeemAuthorizationCode(Request request) throws IOException, JSONException {
        boolean json = String.valueOf(request.headers.get("content-type")).startsWith("application/json");
        String given = json
                ? new JSONObject(new String(request.body, StandardCharsets.UTF_8)).optString("authorization_code", null)
                : RedeemMobileAuthorizationCodeRequest.ADAPTER.decode(request.body).authorization_code;
        Code code = given == null ? null : codes.get(given);
        if (code == null) return Response.status(404);
        synchronized (code) {
            if (code.redeemed) return Response.status(409);
            if (System.currentTimeMillis() > code.expiresAt) return Response.status(410);
            code.redeemed = true;
        }
        String sessionToken = UUID.randomUUID().toString();
        sessions.put(sessionToken, code.merchant);
        if (json) return Response.json(new JSONObject().put("session_token", sessionToken));
        return Response.proto(RedeemMobileAuthorizationCodeResponse.ADAPTER.encode(
                new RedeemMobileAuthorizationCodeResponse(sessionToken, null)));
    }

    // GET /1.0/account/status: the signed-in location's account (401 without a live session).
    private Response accountStatus(Request request) throws JSONException {
        Merchant merchant = request.session(this);
        if (merchant == null) return Response.status(401);
        JSONObject status = new JSONObject()
                .put("success", true)
                .put("user", new JSONObject()
                        .put("token", merchant.locationId)
                        .put("id", merchant.locationId).put("merchant_token", merchant.locationId)
                        .put("name", merchant.name)
                        .put("locale", new JSONObject().put("country_code", merchant.countryCode)
                                .put("currency_codes", new JSONArray().put(merchant.currencyCode))))
                .put("limits", new JSONObject()
                        .put("transaction_min_cents", merchant.transactionMinCents)
                        .put("transaction_max_cents", merchant.transactionMaxCents))
                .put("features", new JSONObject()
                        .put("payment_cards", true)
                        .put("eligible_for_square_card_processing", merchant.cardProcessing)
                        .put("use_customer_list_in_android", merchant.customerManagement)
                        .put("use_customer_list_in_android_mobile", merchant.customerManagement)
                        .put("terminal", new JSONObject().put("app_collect_cof_postal_code", merchant.customerManagement))
                        .put("devplatmobile", new JSONObject().put("use_paysdk", merchant.paySdkEnrolled)))
                .put("gift_cards", new JSONObject())
                // the tenders recorded without the SDK taking them, and the key typed cards go to
                .put("other_tenders", new JSONArray().put(CHECK).put(THIRD_PARTY_CARD))
                .put("third_party_card_tender", THIRD_PARTY_CARD)
                .put("store_and_forward_key", cards.publicKey());
        return Response.json(status);
    }

    private static JSONObject otherTender(int type, String name) {
        try {
            return new JSONObject().put("tender_type", type).put("tender_name", name).put("accepts_tips", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            InputStream body = exchange.getRequestBody();
            // the SDK sends its request bodies gzipped, as its Content-Encoding says
            if ("gzip".equals(headers.get("content-encoding"))) body = new GZIPInputStream(body);
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), headers,
                    readAll(body));
            Handler handler = routes.get(request.method + " " + request.path);
            Response response = handler == null ? Response.status(404) : handler.handle(request);
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
            if (response.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(response.body);
                }
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
