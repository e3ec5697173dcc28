/*
 * Turns a BillInFlight into a StoredPayment, using both key managers, account settings, the
 * session token and headers, and posts it to the bus as an EnqueueStoredPayment. Every attempt is
 * logged to the ledger as ready first, and as failed if building the payment throws. A bill
 * enqueued without completing its payment is persisted to a JSON local setting, so
 * enqueueBillInFlightAwaitingReceiptInfo can later enqueue it as complete. ByteStringAdapter lets
 * Gson read byte fields written as base64 strings or as objects with a data array.
 */
package com.squareup.payment.offline;

import android.content.SharedPreferences;

import com.squareup.badbus.BadEventSink;
import com.squareup.http.SquareHeaders;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.settings.GsonLocalSetting;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;

import java.lang.reflect.Type;
import java.security.InvalidKeyException;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.JsonArray;
import shadow.com.google.gson.JsonDeserializationContext;
import shadow.com.google.gson.JsonDeserializer;
import shadow.com.google.gson.JsonElement;
import shadow.okio.ByteString;

/**
 * Turns bills in flight into stored payments and posts them to the bus. A bill whose payment
 * isn't complete yet is kept until it can be enqueued.
 */
public class StoreAndForwardPaymentService {

  @Inject public StoreAndForwardPaymentService(BadEventSink bus,
      AccountStatusSettings settings,
      SharedPreferences preferences,
      QueueBertPublicKeyManager queueBertPublicKeyManager, MerchantKeyManager merchantKeyManager,
      Provider<String> sessionTokenProvider, Gson gson,
      TransactionLedgerManager transactionLedgerManager,
      SquareHeaders squareHeaders) {
    // The pending bill lives in SharedPreferences under this fixed key; changing the key would
    // leave a previously stored bill unread.
    this(bus, settings, queueBertPublicKeyManager, merchantKeyManager, sessionTokenProvider,
        squareHeaders, transactionLedgerManager,
        GsonLocalSetting.forClass(preferences, "store-and-forward-bill-in-flight.json", gson,
            BillInFlight.class));
  }

  StoreAndForwardPaymentService(BadEventSink bus,
      AccountStatusSettings settings,
      QueueBertPublicKeyManager queueBertPublicKeyManager, MerchantKeyManager merchantKeyManager,
      Provider<String> sessionTokenProvider, SquareHeaders squareHeaders,
      TransactionLedgerManager transactionLedgerManager,
      LocalSetting<BillInFlight> billInFlightAwaitingReceiptInfo) {
    this.bus = bus;
    this.settings = settings;
    this.queueBertPublicKeyManager = queueBertPublicKeyManager;
    this.merchantKeyManager = merchantKeyManager;
    this.sessionToken = sessionTokenProvider;
    this.squareHeaders = squareHeaders;
    this.transactionLedgerManager = transactionLedgerManager;
    this.billInFlightAwaitingReceiptInfo = billInFlightAwaitingReceiptInfo;
  }

  /**
   * The stored bill is cleared after an attempt that succeeds or throws InvalidKeyException. Any
   * other exception propagates before the clear, and the bill is kept.
   */
  public void enqueueBillInFlightAwaitingReceiptInfo() {
    BillInFlight awaitingBill = billInFlightAwaitingReceiptInfo.get();
    if (awaitingBill != null) {
      try {
        enqueuePayment(awaitingBill, true);
      } catch (InvalidKeyException ignored) {
        // The awaiting bill is dropped either way.
      }
      billInFlightAwaitingReceiptInfo.set(null);
    }
  }

  // Handle newly enqueued payments.
  public void enqueuePayment(BillInFlight billInFlight, boolean completePayment)
      throws InvalidKeyException {
    // The ready entry is written before creation so that a failure below can be matched by
    // logFailed.
    billInFlight.logReady(transactionLedgerManager, completePayment);

    try {
      StoredPayment storedPayment = billInFlight.createStoredPayment(queueBertPublicKeyManager,
          merchantKeyManager, settings, sessionToken, completePayment, squareHeaders);
      // Only one pending bill is kept: a complete payment discards any stored one, and an
      // incomplete one replaces it. The setting is updated before the event is posted.
      if (completePayment) {
        billInFlightAwaitingReceiptInfo.remove();
      } else {
        billInFlightAwaitingReceiptInfo.set(billInFlight);
      }
      bus.post(new EnqueueStoredPayment(storedPayment));
    } catch (Exception e) {
      // Indicate that the ledger entry didn't get stored.
      billInFlight.logFailed(transactionLedgerManager, e.getMessage());
      // The same exception is rethrown; since only InvalidKeyException is a checked exception the
      // try block can throw, the method's throws clause still covers this.
      throw e;
    }
  }

  public static class ByteStringAdapter implements JsonDeserializer<ByteString> {
    @Override public ByteString deserialize(JsonElement json, Type typeOfT,
        JsonDeserializationContext context) {
      // A JSON null maps to a null ByteString.
      if (json.isJsonNull()) {
        return null;
      }
      // A string value is read as base64.
      if (json.isJsonPrimitive()) {
        return ByteString.decodeBase64(json.getAsString());
      } else {
        // The object form, e.g. {"data":[1,2,3]}, yields bytes 01 02 03, with each number narrowed
        // by getAsByte. An object without data gives null, and a bare JSON array fails in
        // getAsJsonObject.
        JsonArray bytes = json.getAsJsonObject().getAsJsonArray("data");
        if (bytes != null && !bytes.isJsonNull()) {
          byte[] bytesArray = new byte[bytes.size()];
          for (int i = 0; i < bytes.size(); i++) {
            bytesArray[i] = bytes.get(i).getAsByte();
          }
          return ByteString.of(bytesArray);
        }
        return null;
      }
    }
  }

  private final BadEventSink bus;
  private final AccountStatusSettings settings;
  private final QueueBertPublicKeyManager queueBertPublicKeyManager;
  private final MerchantKeyManager merchantKeyManager;
  private final Provider<String> sessionToken;
  private final LocalSetting<BillInFlight> billInFlightAwaitingReceiptInfo;
  private final TransactionLedgerManager transactionLedgerManager;
  private final SquareHeaders squareHeaders;

  /**
   * The constructor is private, so only this service creates these events.
   */
  public static class EnqueueStoredPayment {
    public final StoredPayment payment;

    private EnqueueStoredPayment(StoredPayment payment) {
      this.payment = payment;
    }
  }
}
