/*
 * Stand-in for the MJM payment host (a card processor's server, not to be had): an HTTP server on
 * 127.0.0.1 that takes the MJM_* requests (form-encoded TransType and fields) and answers them
 * form-encoded, as MJM_CreditCardResponse reads. It checks each card (Luhn digit, expiry not past)
 * and amount, keeps the transactions it approved, and allows a capture, return or void only against
 * one of them and within its amount.
 */
package ralleren.ncs.creditcard.mjm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Map;

public class MjmHostStandIn {

    /** A transaction the host approved: what it was, for how much, and what is left of it. */
    public static class Transaction {
        public final String type;
        public final String card;
        public BigDecimal amount;
        public BigDecimal returned = BigDecimal.ZERO;
        public boolean captured;
        public boolean voided;

        Transaction(String type, String card, BigDecimal amount) {
            this.type = type;
            this.card = card;
            this.amount = amount;
        }
    }

    private final HttpServer server;
    private final Map<String, Transaction> transactions = new HashMap<String, Transaction>();
    private int sequence;

    public MjmHostStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mjm";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Transaction transaction(String id) {
        return transactions.get(id);
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] reply = answer(fields).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private synchronized String answer(Map<String, String> fields) {
        String type = String.valueOf(fields.get("TransType"));
        BigDecimal amount;
        try {
            amount = fields.containsKey("Amount") ? new BigDecimal(fields.get("Amount")) : null;
        } catch (NumberFormatException e) {
            return reply("ERROR", null, null, "Invalid amount");
        }
        if (amount != null && amount.signum() <= 0) {
            return reply("ERROR", null, null, "Invalid amount");
        }
        switch (type) {
            case "AUTH":
            case "SALE": {
                String card = fields.get("CardNumber");
                if (amount == null) {
                    return reply("ERROR", null, null, "Invalid amount");
                }
                if (!luhn(card)) {
                    return reply("DECLINED", null, null, "Invalid card number");
                }
                if (expired(fields.get("Expiry"))) {
                    return reply("DECLINED", null, null, "Card expired");
                }
                Transaction approved = new Transaction(type, card, amount);
                approved.captured = type.equals("SALE");
                return approve(approved, amount);
            }
            case "POSTAUTH": {
                Transaction auth = transactions.get(fields.get("TransactionId"));
                if (auth == null || !auth.type.equals("AUTH") || auth.voided) {
                    return reply("DECLINED", null, null, "No such authorization");
                }
                if (auth.captured || amount == null || amount.compareTo(auth.amount) > 0) {
                    return reply("DECLINED", null, null, "Capture not allowed");
                }
                auth.captured = true;
                auth.amount = amount;
                return reply("APPROVED", fields.get("TransactionId"), amount, "Captured");
            }
            case "RETURN": {
                Transaction sale = transactions.get(fields.get("TransactionId"));
                if (sale == null || !sale.captured || sale.voided) {
                    return reply("DECLINED", null, null, "No such sale");
                }
                if (amount == null || sale.returned.add(amount).compareTo(sale.amount) > 0) {
                    return reply("DECLINED", null, null, "Return exceeds sale");
                }
                sale.returned = sale.returned.add(amount);
                return approve(new Transaction(type, sale.card, amount), amount);
            }
            case "VOID": {
                Transaction original = transactions.get(fields.get("TransactionId"));
                if (original == null || original.voided) {
                    return reply("DECLINED", null, null, "No such transaction");
                }
                original.voided = true;
                return reply("APPROVED", fields.get("TransactionId"), original.amount, "Voided");
            }
            default:
                return reply("ERROR", null, null, "Unknown TransType " + type);
        }
    }

    private String approve(Transaction transaction, BigDecimal amount) {
        String id = "MJM" + (++sequence);
        transactions.put(id, transaction);
        return reply("APPROVED", id, amount, "Approved");
    }

    private static String reply(String result, String id, BigDecimal amount, String message) {
        StringBuilder text = new StringBuilder("Result=").append(result);
        if (id != null) {
            text.append("&TransactionId=").append(id)
                    .append("&AuthCode=").append(String.format("%06d", Math.abs(id.hashCode()) % 1000000));
        }
        if (amount != null) {
            text.append("&Amount=").append(amount.toPlainString());
        }
        try {
            return text.append("&Message=").append(URLEncoder.encode(message, "UTF-8")).toString();
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean expired(String mmyy) {
        if (mmyy == null || !mmyy.matches("(0[1-9]|1[0-2])\\d\\d")) {
            return true;
        }
        YearMonth expiry = YearMonth.of(2000 + Integer.parseInt(mmyy.substring(2)), Integer.parseInt(mmyy.substring(0, 2)));
        return expiry.isBefore(YearMonth.now());
    }
}
