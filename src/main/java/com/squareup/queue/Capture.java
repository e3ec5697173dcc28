/*
 * Captures a previously authorized card payment on the server as a queued, Java-serializable task.
 * Callers build it with amounts, adjustments and itemizations; legacy tasks may instead hold those
 * two as JSON strings that are parsed on first use. Service fields are transient, so
 * inject(component) must run before execute on a restored task. execute sends the CaptureMessage
 * built by createMessage through paymentService. On a response it logs to the ledger on an idle
 * callback, then either hands the payment id to afterCapture or marks the task failed and queues a
 * failure upload, updates any ticket, and finally forwards the response to the caller.
 */
package com.squareup.queue;

import com.squareup.RegisterGsonProvider;
import com.squareup.activity.BillHistoryHelper;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.offline.StoreAndForwardUtils;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.CaptureMessage;
import com.squareup.server.payment.CaptureResponse;
import com.squareup.server.payment.CaptureType;
import com.squareup.server.payment.CustomerPresence;
import com.squareup.server.payment.ItemModel;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.server.payment.ItemizationsMessage;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;
import com.squareup.util.Res;
import com.squareup.util.SquareMessageQueue;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.Card;

import static com.squareup.server.payment.CaptureType.CAPTURE_CLIENT_INITIATED_TIMEOUT;
import static com.squareup.server.payment.CaptureType.CAPTURE_HUMAN_INITIATED;

@Deprecated
public class Capture implements CaptureTask {
  /**
   * The version stays fixed, so older streams still load; fields missing from them come back null,
   * which is why getCaptureType and readObject supply fallbacks.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Transient, so none of these services survive serialization; a restored task has them null
   * until inject(component) fills them.
   */
  @Inject transient AfterCapture afterCapture;
  /**
   * Overwritten with authorizationId at the start of every execute, before the store-and-forward
   * check can end the call.
   */
  @Inject transient LocalSetting<String> lastCapturePaymentId;
  @Inject transient SquareMessageQueue messageQueue;
  @Inject transient PaymentService paymentService;
  @Inject transient RetrofitQueue taskQueue;
  @Inject transient TransactionLedgerManager transactionLedgerManager;
  @Inject transient Tickets tickets;

  private final String authorizationId;
  private final CaptureType captureType;
  private final Money totalMoney;
  private final Money tipMoney;
  private final Money taxMoney;
  /**
   * Non-final because getAdjustments and getItemizations fill this list and the next one lazily
   * from the JSON strings when they are null.
   */
  private List<AdjustmentMessage> adjustmentList;
  private List<ItemizationMessage> itemizationList;
  private Card.Brand cardBrand;
  private final String unmaskedDigits;
  private final String receiptNote;
  private final String signatureData;
  private final long time;
  private final CustomerPresence customerPresence;
  private final List<ItemModel> itemsModel;
  private final FutureReceipt receipt;
  /**
   * JSON form of the adjustments, read only while adjustmentList is null; only the legacy testing
   * factory passes a non-null value here.
   */
  private final String adjustments;
  private final String itemizations;
  private final String ticketId;
  private final String uuid;
  /**
   * Set true when the server answers with an unsuccessful capture; copied into both PII-free
   * copies.
   */
  private boolean failed;

  /**
   * Both constructors that take amounts set these to null, so only deserialized tasks and copies
   * of them can carry values; the getters merge them with the proto amounts via launderMoney.
   */
  private final com.squareup.Money total;
  private final com.squareup.Money tip;
  private final com.squareup.Money tax;

  public Capture(String authorizationId, boolean humanInitiated, Money totalMoney, Money tipMoney,
      Money taxMoney, List<AdjustmentMessage> adjustmentList,
      List<ItemizationMessage> itemizationList, Card.Brand cardBrand, String unmaskedDigits,
      String receiptNote, String signatureNote, long time, CustomerPresence presence,
      List<ItemModel> itemsModel, String ticketId, String ticketCloseClientUuid) {
    // Null lists become empty lists and the JSON strings are null, so the getters return the lists
    // directly and never parse.
    this(authorizationId, humanInitiated, totalMoney, tipMoney, taxMoney,
        adjustmentList == null ? Collections.emptyList() : adjustmentList,
        itemizationList == null ? Collections.emptyList() : itemizationList, cardBrand, unmaskedDigits, receiptNote,
        signatureNote, time, presence, itemsModel, null, null, ticketId, ticketCloseClientUuid);
  }

  /**
   * For fast testing of legacy conversion.
   */
  static Capture legacyCaptureForTesting(String authorizationId, Money totalMoney, Money tipMoney,
      Money taxMoney, List<AdjustmentMessage> adjtstmentList,
      List<ItemizationMessage> itemizationList, Card.Brand cardBrand, String unmaskedDigits,
      String receiptNote, String signatureNote, long time, CustomerPresence presence) {
    // Passes null lists and the JSON-encoded lists, forcing the lazy parse path in the getters;
    // humanInitiated is false, giving CAPTURE_CLIENT_INITIATED_TIMEOUT.
    return new Capture(authorizationId, false, totalMoney, tipMoney, taxMoney, null, null, cardBrand,
        unmaskedDigits, receiptNote, signatureNote, time, presence, null,
        RegisterGsonProvider.gson().toJson(adjtstmentList),
        RegisterGsonProvider.gson().toJson(itemizationList), null, null);
  }

  private Capture(String authorizationId, boolean humanInitiated, Money totalMoney, Money tipMoney,
      Money taxMoney, List<AdjustmentMessage> adjustmentList,
      List<ItemizationMessage> itemizationList, Card.Brand cardBrand, String unmaskedDigits,
      String receiptNote, String signatureNote, long time, CustomerPresence presence,
      List<ItemModel> itemsModel, String adjustments, String itemizations, String ticketId, String ticketCloseClientUuid) {
    this.authorizationId = authorizationId;
    // For example, a capture triggered by a timeout rather than a person passes false and gets
    // CAPTURE_CLIENT_INITIATED_TIMEOUT.
    this.captureType = humanInitiated ? CAPTURE_HUMAN_INITIATED
        : CAPTURE_CLIENT_INITIATED_TIMEOUT;
    this.totalMoney = totalMoney;
    this.tipMoney = tipMoney;
    this.taxMoney = taxMoney;
    this.adjustmentList = adjustmentList;
    this.itemizationList = itemizationList;
    this.cardBrand = cardBrand;
    this.unmaskedDigits = unmaskedDigits;
    this.receiptNote = receiptNote;
    this.signatureData = signatureNote;
    this.time = time;
    this.customerPresence = presence;
    this.itemsModel = itemsModel;
    this.receipt = null;
    this.adjustments = adjustments;
    this.itemizations = itemizations;
    this.total = null;
    this.tip = null;
    this.tax = null;
    this.ticketId = ticketId;
    this.uuid = ticketCloseClientUuid;
  }

  /**
   * Copies every field except itemsModel and receipt, which become null; receiptNote and
   * signatureData depend on clearPII.
   */
  private Capture(Capture other, boolean clearPII) {
    this.authorizationId = other.authorizationId;
    this.captureType = other.captureType;
    this.totalMoney = other.totalMoney;
    this.tipMoney = other.tipMoney;
    this.taxMoney = other.taxMoney;
    this.adjustmentList = other.adjustmentList;
    this.itemizationList = other.itemizationList;
    this.cardBrand = other.cardBrand;
    this.unmaskedDigits = other.unmaskedDigits;
    // With clearPII true a non-null note becomes the fixed marker and a null note stays null; with
    // clearPII false the note is always null, and the same holds for the signature on the next
    // line.
    this.receiptNote = clearPII && other.receiptNote != null ? "REDACTED_receiptNote" : null;
    this.signatureData = clearPII && other.signatureData != null ? "REDACTED_signatureData" : null;
    this.time = other.time;
    this.customerPresence = other.customerPresence;
    this.itemsModel = null;
    this.receipt = null;

    this.adjustments = other.adjustments;
    this.itemizations = other.itemizations;
    this.failed = other.failed;
    this.total = other.total;
    this.tip = other.tip;
    this.tax = other.tax;
    this.ticketId = other.ticketId;
    this.uuid = other.uuid;
  }

  public Card.Brand getCardBrand() {
    return cardBrand;
  }

  public CaptureType getCaptureType() {
    // Tasks restored by Java deserialization may have no capture type.
    return captureType == null ? CAPTURE_HUMAN_INITIATED : captureType;
  }

  public String getUnmaskedDigits() {
    return unmaskedDigits;
  }

  @Override public String getAuthorizationId() {
    return authorizationId;
  }

  public String getSignatureData() {
    return signatureData;
  }

  public Money getTip() {
    return com.squareup.Money.launderMoney(tipMoney, tip);
  }

  public Money getTax() {
    Money tax = com.squareup.Money.launderMoney(taxMoney, this.tax);
    // With neither tax field set this yields zero in USD, so createMessage can always read an
    // amount.
    return tax == null ? MoneyBuilder.of(0, CurrencyCode.USD) : tax;
  }

  public String getReceiptNote() {
    return receiptNote;
  }

  @Override public long getTime() {
    return time;
  }

  @Override public String getTicketId() {
    return ticketId;
  }

  public String getTicketCloseClientUuid() {
    return uuid;
  }

  @Override public Money getTotal() {
    return com.squareup.Money.launderMoney(totalMoney, total);
  }

  public boolean isFailed() {
    return failed;
  }

  void setFailed(boolean failed) {
    this.failed = failed;
  }

  /**
   * Parses once and caches the result in adjustmentList; a blank string yields an empty list
   * rather than a parse.
   */
  @Override public List<AdjustmentMessage> getAdjustments() {
    if (adjustmentList == null) {
      if (Strings.isBlank(adjustments)) {
        adjustmentList = Collections.emptyList();
      } else {
        adjustmentList =
            RegisterGsonProvider.gson().fromJson(adjustments, Itemize.adjustmentListType());
      }
    }
    return adjustmentList;
  }

  @Override public List<ItemizationMessage> getItemizations() {
    if (itemizationList == null) {
      if (Strings.isBlank(itemizations)) {
        itemizationList = Collections.emptyList();
      } else {
        itemizationList =
            RegisterGsonProvider.gson().fromJson(itemizations, Itemize.itemizationListType());
      }
    }
    return itemizationList;
  }

  public List<ItemModel> getItemsModel() {
    return itemsModel;
  }


  @Override public void logEnqueued(TransactionLedgerManager transactionLedgerManager) {
    transactionLedgerManager.logCaptureEnqueued(this);
  }

  @Override public void execute(final SquareCallback<SimpleResponse> callback) {
    // Runs first, so the id is recorded even when the store-and-forward check returns early.
    lastCapturePaymentId.set(authorizationId);
    // When the helper returns true no request is sent, and execute returns without calling the
    // callback itself; the helper was handed it.
    if (StoreAndForwardUtils.clientErrorIfStoreAndForwardPayment(this, authorizationId, callback)) {
      return;
    }

    final CaptureMessage message = createMessage();

    paymentService.capture(message, new SquareCallback<CaptureResponse>() {
      @Override public void call(final CaptureResponse response) {
        // The response is handled later on the message queue's idle handler, not inside the
        // network callback.
        messageQueue.addIdleHandler(() -> {
          try {
            if (response.isSuccessful()) {
              transactionLedgerManager.logCaptureProcessed(Capture.this);

              String paymentId = response.payment_id;
              afterCapture.enqueueForCapturedPayment(paymentId, receipt, signatureData);
            } else {
              transactionLedgerManager.logCaptureFailed(Capture.this, response.getMessage());
              failed = true;
              uploadFailedCapture();
            }
          } finally {
            // The ticket is updated only for a successful capture that has a ticket, pairing the
            // server's payment id with the client uuid.
            if (ticketId != null && response.isSuccessful()) {
              tickets.updateTerminalId(ticketId,
                  new IdPair(response.payment_id, uuid));
            }
            callback.call(response);
          }
          return false;
        });
      }

      // Queues the failure upload, then forwards the error even if queuing throws.
      @Override public void unexpectedError(Throwable e) {
        try {
          uploadFailedCapture();
        } finally {
          callback.unexpectedError(e);
        }
      }

      // Session, client, server and network errors go straight to the caller: no failure upload,
      // no ledger entry and no change to failed.
      @Override public void sessionExpired() {
        callback.sessionExpired();
      }

      @Override public void clientError(CaptureResponse response, int statusCode) {
        callback.clientError(response, statusCode);
      }

      @Override public void serverError(int statusCode) {
        callback.serverError(statusCode);
      }

      @Override public void networkError() {
        callback.networkError();
      }
    });
  }

  /**
   * Amounts come from the merged getters; getTotal must be non-null here or building the message
   * throws. The capture time is sent as an ISO 8601 string.
   */
  public CaptureMessage createMessage() {
    ItemizationsMessage itemizationsMessage =
        ItemizationsMessage.forCapture(authorizationId, getAdjustments(), getItemizations(),
            receiptNote, itemsModel);

    Money total = getTotal();
    return new CaptureMessage(total.amount, authorizationId, getCaptureType(),
        total.currency_code.name(), customerPresence, itemizationsMessage,
        Times.asIso8601(new Date(time)), getTax().amount, getTip().amount);
  }

  /**
   * Queues a separate task that wraps this capture so the failure is reported on its own.
   */
  private void uploadFailedCapture() {
    taskQueue.add(new UploadFailure.ForCapture(this));
  }

  @Override public BillHistory asBill(Res res) {
    return BillHistoryHelper.asCaptureBuilder(this, res, true).build();
  }

  /**
   * For logs: notes are replaced with markers and item models dropped.
   */
  @Override public Capture secureCopyWithoutPIIForLogs() {
    return new Capture(this, true);
  }

  public Capture secureCopyWithoutPIIForStoreAndForwardPayments() {
    return new Capture(this, false);
  }

  /**
   * Prints the receipt note but only the signature's length; reading the adjustments and
   * itemizations here can trigger their JSON parse.
   */
  @Override public String toString() {
    return "Capture{"
        + "authorizationId='"
        + authorizationId
        + '\''
        + ", failed='"
        + failed
        + '\''
        + ", receiptNote='"
        + receiptNote
        + '\''
        + ", signatureData len "
        + (signatureData != null ? signatureData.length() : "[null]")
        + ", time="
        + time
        + ", tip="
        + getTip()
        + ", tax="
        + getTax()
        + ", total="
        + getTotal()
        + ", adjustmentList="
        + Arrays.deepToString(getAdjustments().toArray())
        + ", itemizationList="
        + Arrays.deepToString(getItemizations().toArray())
        + ", customerPresence="
        + customerPresence
        + '}';
  }


  /**
   * Restores defaults for fields that older streams lack; the services stay null until inject
   * runs.
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    stream.defaultReadObject();
    // Older serialized tasks may have no card brand.
    if (cardBrand == null) {
      cardBrand = Card.Brand.UNKNOWN;
    }
  }

  /**
   * Must run on a restored task before execute, since execute uses every injected field.
   */
  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
