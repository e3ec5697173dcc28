/*
 * Stand-in for the mPOS payment gateway that the card SDK's native library talks to (not to be
 * had). It serves at an endpoint address given to it (the SDK is pointed at the same address), keeps
 * merchant users, sessions, transactions and the secure card entry pages it handed out, and
 * decides each request from those: credentials are checked, amounts are summed from the request,
 * an update or receipt needs a transaction it approved. Used by the NativeHelper stand-in.
 */
package com.alnolix.mpos.sdk.jni;

import com.alnolix.mpos.sdk.constants.TransactionStatus;
import com.alnolix.mpos.sdk.constants.TransactionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayStandIn {
    private static final Map<String, GatewayStandIn> SERVING = new HashMap<String, GatewayStandIn>();

    private final String endpoint;
    private final Map<String, String[]> users = new HashMap<String, String[]>();
    private final List<Transaction> transactions = new ArrayList<Transaction>();
    private final Map<String, Integer> pageTotals = new HashMap<String, Integer>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<String> firmwareVersions = new ArrayList<String>();
    private int sequence;

    private GatewayStandIn(String endpoint) {
        this.endpoint = endpoint;
        firmwareVersions.add("1.0");
    }

    /** Starts a gateway at the endpoint address (replacing one already there). */
    public static synchronized GatewayStandIn serve(String endpoint) {
        GatewayStandIn gateway = new GatewayStandIn(endpoint);
        SERVING.put(endpoint, gateway);
        return gateway;
    }

    /** The gateway serving at the address, or null when nothing answers there. */
    static synchronized GatewayStandIn at(String endpoint) {
        return endpoint == null ? null : SERVING.get(endpoint);
    }

    public synchronized void stop() {
        synchronized (GatewayStandIn.class) {
            SERVING.remove(endpoint);
        }
    }

    public synchronized GatewayStandIn addUser(String userName, String password, String email) {
        users.put(userName, new String[]{password, email});
        return this;
    }

    /** Offers a newer reader firmware. */
    public synchronized void publishFirmware(String version) {
        firmwareVersions.add(version);
    }

    synchronized String latestFirmware() {
        return firmwareVersions.get(firmwareVersions.size() - 1);
    }

    /** 0, or 4997/4996 for a missing name/password, 2013 for credentials it doesn't hold. */
    synchronized int login(String userName, String password) {
        if (userName.isEmpty()) {
            return 4997;
        }
        if (password.isEmpty()) {
            return 4996;
        }
        String[] user = users.get(userName);
        return user != null && user[0].equals(password) ? 0 : 2013;
    }

    synchronized String emailOf(String userName) {
        String[] user = users.get(userName);
        return user == null ? null : user[1];
    }

    synchronized Transaction approve(TransactionType type, int total, String clerkId, String cardNumber,
                                     String originalTransactionId) {
        Transaction transaction = new Transaction("T" + (++sequence), type,
                total, clerkId, cardNumber, originalTransactionId);
        transactions.add(transaction);
        return transaction;
    }

    public synchronized List<Transaction> getTransactions() {
        return new ArrayList<Transaction>(transactions);
    }

    public synchronized Transaction getTransaction(String transactionId) {
        for (Transaction transaction : transactions) {
            if (transaction.id.equals(transactionId)) {
                return transaction;
            }
        }
        return null;
    }

    /** A secure card entry page for the amount: its key reference names the page. */
    synchronized String newSecurePage(int total) {
        String keyRefId = "K" + (++sequence);
        pageTotals.put(keyRefId, total);
        return keyRefId;
    }

    /**
     * What the page does when the cardholder types a card on it: the gateway keeps the card and
     * gives the page a one-time token for it. Null when the page is not one it handed out.
     */
    public synchronized String enterCardOnPage(String keyRefId, String cardNumber) {
        if (!pageTotals.containsKey(keyRefId)) {
            return null;
        }
        String token = "ID" + (++sequence);
        tokens.put(token, cardNumber);
        return token;
    }

    /** The card behind a page token; a token is good once. */
    synchronized String redeemToken(String token) {
        return token == null ? null : tokens.remove(token);
    }

    /** A transaction as the gateway recorded it. */
    public static class Transaction {
        public final String id;
        public final TransactionType type;
        public final int total;
        public final String clerkId;
        public final String cardNumber;
        public final String originalTransactionId;
        public TransactionStatus status = TransactionStatus.Active;
        public String customerEmail;
        public String invoiceId;
        public boolean completed;
        public boolean displayNotesAndInvoice;
        public final List<String> receiptsSentTo = new ArrayList<String>();

        Transaction(String id, TransactionType type, int total, String clerkId, String cardNumber,
                    String originalTransactionId) {
            this.id = id;
            this.type = type;
            this.total = total;
            this.clerkId = clerkId;
            this.cardNumber = cardNumber;
            this.originalTransactionId = originalTransactionId;
        }
    }
}
