/*
 * Answers add-tender requests on the device instead of the server, so a bill can be authorized
 * while offline and later handed to a store-and-forward queue. addTenders checks each tender
 * against the offline rules (entry method, card brand, merchant country, transaction limit). It
 * builds a local response and records the client ids of accepted tenders in a synchronized set,
 * which onDropTender shrinks again. That set drives hasOfflineTenders and canExitStrategy, and
 * doCapture needs it non-empty before it completes the bill, wraps it in a BillInFlight and
 * enqueues it. enqueueLastReceipt reuses that BillInFlight, so it must come after doCapture.
 */
package com.squareup.payment;

import android.location.Location;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.card.CardBrands;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.offline.BillInFlight;
import com.squareup.payment.offline.StoreAndForwardPaymentService;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.bills.AddTender;
import com.squareup.protos.client.bills.AddTendersRequest;
import com.squareup.protos.client.bills.AddTendersResponse;
import com.squareup.protos.client.bills.AddedTender;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.CountryChecker;
import com.squareup.util.Res;

import dagger.Lazy;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.squareup.Card;

/**
 * Handles payments that are authorized and stored for later processing.
 */
class BillPaymentOfflineStrategy implements BillPayment.BillPaymentStrategy {
  /**
   * Upper bound applied to the reported GPS accuracy.
   */
  private static final double MAX_GPS_UNCERTAINTY_METERS = 10000; // 10km

  /**
   * Shared success status returned for every accepted tender and used as the starting bulk status
   * in addTenders; callers read only its success flag.
   */
  private static final Status STATUS_SUCCESS = new Status.Builder().success(true).build();

  /**
   * Client ids of tenders accepted offline and not yet dropped. addTenders, onDropTender and
   * hasOfflineTenders lock on the set itself. A duplicate id is stored once, so re-adding the same
   * tender does not raise the count.
   */
  private final Set<String> offlineTenderClientIds = new LinkedHashSet<>();

  private final AccountStatusSettings settings;
  private final Res res;
  private final Transaction transaction;
  private final Provider<Location> locationProvider;
  private final StoreAndForwardAnalytics storeAndForwardAnalytics;
  private final PaymentAccuracyLogger paymentAccuracyLogger;
  private final StoreAndForwardPaymentService storeAndForwardPaymentService;
  private final BackgroundCaptor backgroundCaptor;
  private final SkipReceiptScreenSettings skipReceiptScreenSettings;

  /**
   * Set by doCapture and replaced by enqueueLastReceipt; null until the first capture.
   */
  private BillInFlight billInFlight;

  /**
   * The Transaction is pulled from the Lazy here, so it is fetched when the strategy is created
   * rather than when the Factory is injected.
   */
  private BillPaymentOfflineStrategy(Factory factory) {
    this.settings = factory.settings;
    this.res = factory.res;
    this.transaction = factory.transactionLazy.get();
    this.locationProvider = factory.locationProvider;
    this.storeAndForwardAnalytics = factory.storeAndForwardAnalytics;
    this.paymentAccuracyLogger = factory.paymentAccuracyLogger;
    this.storeAndForwardPaymentService = factory.storeAndForwardPaymentService;
    this.backgroundCaptor = factory.backgroundCaptor;
    this.skipReceiptScreenSettings = factory.skipReceiptScreenSettings;
  }

  /**
   * Returns false while any accepted offline tender is still recorded; once onDropTender has
   * removed each of them it returns true.
   */
  @Override public boolean canExitStrategy() {
    return !hasOfflineTenders();
  }

  @Override public boolean hasOfflineTenders() {
    synchronized (offlineTenderClientIds) {
      return !offlineTenderClientIds.isEmpty();
    }
  }

  /**
   * Counts distinct recorded client ids, so the same tender accepted twice counts once.
   */
  int getOfflineTendersCount() {
    return offlineTenderClientIds.size();
  }

  /**
   * Forgets a tender by its client id; an id that was never recorded leaves the set unchanged.
   */
  @Override public void onDropTender(BaseTender baseTender) {
    synchronized (offlineTenderClientIds) {
      offlineTenderClientIds.remove(baseTender.getClientId());
    }
  }

  // Generates a response for a AddTendersRequest locally instead of the server,
  // and records the client ids of accepted tenders in memory until we enqueue them into StoreAndForward.
  @Override public AddTendersResponse addTenders(AddTendersRequest request) {
    // Starts as success and is replaced only by the first declined status, so later declines never
    // overwrite it. Example: tender A accepted, B a keyed card, C an unsupported brand gives a
    // bulk status carrying B's card-not-present message.
    Status bulkAddTenderStatus = STATUS_SUCCESS;
    List<AddedTender> responseAddedTenders = new ArrayList<>();
    for (AddTender addTender : request.add_tender) {
      Status addTenderStatus = getOfflineAddTenderStatus(addTender);
      // Accepted tenders are recorded even when another tender in the same request is declined.
      if (addTenderStatus.success) {
        synchronized (offlineTenderClientIds) {
          offlineTenderClientIds.add(addTender.tender.tender_id_pair.client_id);
        }
      } else if (bulkAddTenderStatus.success) {
        bulkAddTenderStatus = addTenderStatus;
      }

      Tender addedTender = addTender.tender;
      // Card tenders get a read-only authorization built here for their full total, with the
      // signature-optional ceiling made from the account's skip-signature cents in the tender's
      // own currency. Example: a 2500-cent total with a 2500-cent skip limit yields authorized
      // 2500 and signature-optional max 2500. Non-card tenders are returned as sent.
      if (addTender.tender.method.card_tender != null) {
        Money total = addTender.tender.amounts.total_money;
        Money skipSignatureMaxMoney =
            MoneyBuilder.of(settings.getPaymentSettings().getSkipSignatureMaxCents(),
                total.currency_code);

        addedTender =
            addTender.tender.newBuilder()
                .method(addTender.tender.method.newBuilder()
                    .card_tender(addTender.tender.method.card_tender.newBuilder()
                        .read_only_authorization(new CardTender.Authorization.Builder()
                            .authorized_money(total)
                            .signature_optional_max_money(skipSignatureMaxMoney)
                            .build())
                        .build())
                    .build())
                .build();
      }

      // Every tender gets an entry in the response, declined or not, carrying its own status
      // rather than the bulk one.
      AddedTender addedTenderWithAuth = new AddedTender.Builder()
          .status(addTenderStatus)
          .tender(addedTender)
          // We do not want to display info the receipt if it was offline
          .receipt_details(null)
          .remaining_balance_money(null)
          .build();

      responseAddedTenders.add(addedTenderWithAuth);
    }

    // Analytics and the accuracy logger see one outcome per request, chosen by the bulk status.
    if (bulkAddTenderStatus.success) {
      storeAndForwardAnalytics.logAuthorized();
      paymentAccuracyLogger.logStoredTransaction(transaction.requireBillPayment());
    } else {
      storeAndForwardAnalytics.logAuthorizeFailed();
    }

    return new AddTendersResponse.Builder()
        .bill_id_pair(request.bill_id_pair)
        .status(bulkAddTenderStatus)
        .tender(responseAddedTenders)
        .build();
  }

  @Override public void enqueueAttachContactTask(BaseTender baseTender) {
    // Not supported for offline tenders.
  }

  /**
   * The boolean is ignored here. Capture requires at least one recorded offline tender and throws
   * IllegalStateException otherwise.
   */
  @Override public void doCapture(BillPayment billPayment, boolean ignored)
      throws InvalidKeyException {
    if (!hasOfflineTenders()) {
      throw new IllegalStateException("Cannot perform enqueueStoreAndForwardTask with no offline "
          + "tenders");
    }

    // The complete bill is created before BillInFlight wraps the payment. An InvalidKeyException
    // from this call or from enqueuePayment reaches the caller before auto capture is stopped.
    billPayment.createCompleteBillWithKeyException(true);
    billInFlight = new BillInFlight(billPayment);
    // The fast-checkout receipt setting is read at capture time and passed to the queue with the
    // bill.
    final boolean shouldSkipReceiptScreen = skipReceiptScreenSettings.skipReceiptScreenForFastCheckout();
    storeAndForwardPaymentService.enqueuePayment(billInFlight, shouldSkipReceiptScreen);
    storeAndForwardAnalytics.logPaymentEnqueued();
    paymentAccuracyLogger.logStoredTransaction(billPayment);
    // All offline tenders are authorized and enqueued, stop auto capture
    backgroundCaptor.stopAutoCapture();
  }

  /**
   * Precondition: doCapture has already run, since the new billInFlight is derived from the one it
   * stored; with offline tenders but no earlier capture the field is still null.
   */
  @Override public void enqueueLastReceipt(BillPayment billPayment, BaseTender ignored) {
    if (!hasOfflineTenders()) {
      throw new IllegalStateException("Cannot enqueue last offline receipt with no offline tenders");
    }

    // The updated BillInFlight is enqueued again with the receipt-screen flag fixed to true, and
    // an InvalidKeyException from that call does not reach the caller.
    billInFlight = billInFlight.withLastOfflineReceipt(billPayment);
    try {
      storeAndForwardPaymentService.enqueuePayment(billInFlight, true);
    } catch (InvalidKeyException ignored1) {
      // Ignored.
    }
  }

  // Declines keyed cards, card brands not supported offline, card tenders outside the
  // merchant's country and card tenders over the offline transaction limit.
  private Status getOfflineAddTenderStatus(AddTender addTender) {
    // Checks run in a fixed order and the first match decides the message. Example: a keyed card
    // of an unsupported brand gets the card-not-present message, not the brand one.
    if (hasCardNotPresentCard(addTender)) {
      return declined(R.string.offline_mode_cnp_card_not_accepted);
    }
    if (hasNonWhitelistedOfflineCardBrand(addTender)) {
      return declined(R.string.offline_mode_non_whitelisted_brand);
    }
    // Both card checks short-circuit, so non-card tenders never query the location or the
    // transaction limit.
    if (hasCreditCard(addTender) && !inCorrectMerchantCountry()) {
      return declined(R.string.offline_mode_invalid_location);
    }
    if (hasCreditCard(addTender) && transaction.isOfflineTransactionLimitExceeded()) {
      return declined(R.string.offline_mode_transaction_limit_message);
    }
    return STATUS_SUCCESS;
  }

  private boolean hasCardNotPresentCard(AddTender addTender) {
    // Null-safe walk down to the entry method; any missing level counts as not keyed.
    return addTender.tender != null
        && addTender.tender.method != null
        && addTender.tender.method.card_tender != null
        && addTender.tender.method.card_tender.card != null
        && addTender.tender.method.card_tender.card.entry_method
        == CardTender.Card.EntryMethod.KEYED;
  }

  private boolean hasNonWhitelistedOfflineCardBrand(AddTender addTender) {
    // Any missing level skips the brand check, so tenders without card data pass it.
    return addTender.tender != null
        && addTender.tender.method != null
        && addTender.tender.method.card_tender != null
        && addTender.tender.method.card_tender.card != null
        && !isSupportedCardBrandOffline(
        CardBrands.toCardBrand(addTender.tender.method.card_tender.card.brand));
  }

  /**
   * Converts the brand to its JSON name and asks the payment settings whether that name is allowed
   * offline.
   */
  private boolean isSupportedCardBrandOffline(Card.Brand brand) {
    return settings.getPaymentSettings()
        .isSupportedCardBrandOffline(brand.getJsonRepresentation());
  }

  /**
   * True for any tender that carries a card tender, whatever the card.
   */
  private boolean hasCreditCard(AddTender addTender) {
    return addTender.tender != null
        && addTender.tender.method != null
        && addTender.tender.method.card_tender != null;
  }

  /**
   * Builds a failed status with the common declined title and the given string resource as its
   * description.
   */
  private Status declined(int message) {
    return new Status.Builder().success(false)
        .localized_title(res.getString(R.string.offline_mode_declined))
        .localized_description(res.getString(message))
        .build();
  }

  private boolean inCorrectMerchantCountry() {
    String countryCode = getMerchantCountryCode();
    Location location = locationProvider.get();

    // No location fix counts as being in the country, so a missing location never declines a
    // tender.
    if (location == null || inMerchantCountry(countryCode, location)) {
      return true;
    }

    // Only out-of-country tenders are logged, with latitude, longitude and accuracy formatted into
    // one string.
    storeAndForwardAnalytics.logOutOfCountry(countryCode,
        String.format("latitude=%f,longitude=%f,accuracy=%f]",
            location.getLatitude(),
            location.getLongitude(),
            location.getAccuracy()));
    return false;
  }

  private String getMerchantCountryCode() {
    return settings.getUserSettings().getCountryCodeOrNull().name();
  }

  /**
   * Reported accuracy is capped at MAX_GPS_UNCERTAINTY_METERS before the check. Example: a
   * reported 25000 m becomes 10000 m, while a reported 40 m passes unchanged.
   */
  private boolean inMerchantCountry(String countryCode, Location location) {
    return CountryChecker.inCountry(countryCode,
        location.getLatitude(),
        location.getLongitude(),
        Math.min(location.getAccuracy(), MAX_GPS_UNCERTAINTY_METERS));
  }

  /**
   * Holds the injected dependencies; each create call builds a new strategy with its own empty
   * offline tender set and no BillInFlight.
   */
  static class Factory {
    private final AccountStatusSettings settings;
    private final Res res;
    private final Lazy<Transaction> transactionLazy;
    private final Provider<Location> locationProvider;
    private final StoreAndForwardAnalytics storeAndForwardAnalytics;
    private final PaymentAccuracyLogger paymentAccuracyLogger;
    private final StoreAndForwardPaymentService storeAndForwardPaymentService;
    private final BackgroundCaptor backgroundCaptor;
    private final SkipReceiptScreenSettings skipReceiptScreenSettings;

    @Inject Factory(AccountStatusSettings settings, Res res, Lazy<Transaction> transactionLazy,
                    Provider<Location> locationProvider,
                    StoreAndForwardAnalytics storeAndForwardAnalytics,
                    PaymentAccuracyLogger paymentAccuracyLogger,
                    StoreAndForwardPaymentService storeAndForwardPaymentService,
                    BackgroundCaptor backgroundCaptor,
                    SkipReceiptScreenSettings skipReceiptScreenSettings) {
      this.settings = settings;
      this.res = res;
      this.transactionLazy = transactionLazy;
      this.locationProvider = locationProvider;
      this.storeAndForwardAnalytics = storeAndForwardAnalytics;
      this.paymentAccuracyLogger = paymentAccuracyLogger;
      this.storeAndForwardPaymentService = storeAndForwardPaymentService;
      this.backgroundCaptor = backgroundCaptor;
      this.skipReceiptScreenSettings = skipReceiptScreenSettings;
    }

    BillPaymentOfflineStrategy create() {
      return new BillPaymentOfflineStrategy(this);
    }
  }
}
