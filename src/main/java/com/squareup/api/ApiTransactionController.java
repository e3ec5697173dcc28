/*
 * Manages one externally requested payment from start to reply. startTransaction records how to
 * answer the caller and opens the request session, and buyerFlowStarted or
 * handleTenderFlowCompleted captures the bill being paid. The handle* methods end the request:
 * each builds a success or error Intent, logs it, and hands it to the request controller's
 * activity. Each handler returns false and does nothing when apiState reports no API transaction
 * request. The reply takes one of three shapes (Reader SDK checkout data, a web callback URI with
 * query parameters, or POS API extras), and getBundler saves and restores the caller fields across
 * scope recreation.
 */
package com.squareup.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.DispatchStep;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.BillPayment;
import com.squareup.payment.Payment;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CashTender;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.ReaderSdkConversionUtils;
import com.squareup.sdk.reader.api.R;
import com.squareup.sdk.reader.checkout.CheckoutResult;
import com.squareup.sdk.reader.checkout.CheckoutResultParcelable;
import com.squareup.sdk.reader.checkout.TenderCardDetails;
import com.squareup.sdk.reader.checkout.TenderCashDetails;
import com.squareup.ui.main.Home;
import com.squareup.ui.main.HomeKt;
import com.squareup.util.Clock;
import com.squareup.util.Intents;
import com.squareup.util.Preconditions;

import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import shadow.com.squareup.mortar.BundlerAdapter;
import shadow.flow.Traversal;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;
import shadow.timber.log.Timber;

/** Tracks application state while processing an API transaction request. */
public class ApiTransactionController {

  /**
   * Bundle keys that onSave writes and onLoad reads for the three caller fields. Renaming one
   * loses any value already saved under the old key.
   */
  private static final String BROWSER_APPLICATION_ID_KEY = "BROWSER_APPLICATION_ID";
  private static final String WEB_CALLBACK_URI_KEY = "WEB_CALLBACK_URI";
  private static final String REQUEST_STATE_KEY = "REQUEST_STATE";

  private final Transaction transaction;
  private final ApiRequestController apiRequestController;
  private final ApiTransactionState apiState;
  private final Resources resources;
  private final OhSnapLogger ohSnapLogger;
  private final Analytics analytics;
  private final Clock clock;
  private final Home home;
  private final String userToken;
  private final boolean isReaderSdk;

  /**
   * Bill reported on success. It is set by buyerFlowStarted or handleTenderFlowCompleted, and
   * prepareSuccessResult requires it to be non-null.
   */
  private BillPayment paymentInFlight;
  /**
   * When non-null, both result building and delivery take the web path: the reply is launched as a
   * VIEW Intent instead of being returned through setResult.
   */
  private String webCallbackUri;
  private String browserApplicationId;
  /**
   * Caller-supplied value echoed back unchanged as a state extra or query parameter, and only when
   * non-null.
   */
  private String state;
  /**
   * Makes onLoad apply restored values only once, so later loads keep the in-memory fields.
   */
  private boolean loaded;

  @Inject ApiTransactionController(Clock clock,
      Transaction transaction,
      Resources resources,
      OhSnapLogger ohSnapLogger,
      ApiRequestController apiRequestController,
      Analytics analytics,
      boolean isReaderSdk,
      String userToken,
      Home home,
      ApiTransactionState apiState) {
    this.clock = clock;
    this.transaction = transaction;
    this.resources = resources;
    this.ohSnapLogger = ohSnapLogger;
    this.apiRequestController = apiRequestController;
    this.analytics = analytics;
    this.isReaderSdk = isReaderSdk;
    this.userToken = userToken;
    this.home = home;
    this.apiState = apiState;
  }

  /**
   * Stores the reply details before opening the session and logging the start event. A null
   * webCallbackUri selects setResult delivery later.
   */
  public void startTransaction(String sequenceUuid,
      String clientId,
      long requestStartTime,
      String appId,
      String webCallbackUri,
      String state) {
    this.browserApplicationId = appId;
    this.webCallbackUri = webCallbackUri;
    this.state = state;
    this.apiRequestController.startApiSession(clientId, sequenceUuid, requestStartTime);
    analytics.logEvent(new TenderFlowStartedEvent(clock, sequenceUuid, requestStartTime));
  }

  /**
   * Called when the seller has initiated a buyer payment flow for this transaction.
   */
  public void buyerFlowStarted() {
    if (!apiState.isApiTransactionRequest()) {
      return;
    }

    // Captures the bill now because handleBuyerFlowCompleted takes no payment argument and reports
    // this one.
    paymentInFlight = transaction.requireBillPayment();
    String clientId = apiRequestController.clientId();
    analytics.logEvent(
        new BuyerFlowStartedEvent(clock, clientId, apiRequestController.requestStartTime()));
  }

  /** Called when the user exits an API request with an intermediate action. */
  public boolean handleTenderFlowCanceled() {
    // Passes no current screen, so the failure event is logged with a null key.
    return handleApiTransactionCanceled(null, ApiErrorResult.TENDER_FLOW_CANCELED);
  }

  /** Called when the user exits an API request with an intermediate action. */
  public boolean handleDivertToOnboarding() {
    return handleApiTransactionCanceled(null, ApiErrorResult.USER_NOT_ACTIVATED);
  }

  /** Called when the user exits an API request without completing a payment. */
  public boolean handleApiTransactionCanceled(ContainerTreeKey current, ApiErrorResult apiError) {
    // apiError is checked before the request-state test, so null throws even outside an API
    // request.
    Preconditions.nonNull(apiError, "apiError");
    if (!apiState.isApiTransactionRequest()) {
      return false;
    }
    // The error result is built from the request controller's activity and ids before finish() is
    // called on it. The receipt strategy and transaction are then reset.
    prepareErrorResult(current, apiError);
    apiRequestController.finish();
    transaction.resetReceiptScreenStrategy();
    transaction.reset();
    return true;
  }

  /** Called when the buyer flow has completed to return to calling app. */
  public boolean handleBuyerFlowCompleted() {
    if (!apiState.isApiTransactionRequest()) {
      return false;
    }
    // Unlike cancellation, success resets only the receipt screen strategy and leaves the
    // transaction as is.
    prepareSuccessResult(TransactionSuccessEvent.Reason.BUYER_FLOW_COMPLETED);
    transaction.resetReceiptScreenStrategy();
    apiRequestController.finish();
    return true;
  }

  /** Called when the tender flow has completed to return to calling app. */
  public boolean handleTenderFlowCompleted(Payment payment) {
    if (!apiState.isApiTransactionRequest()) {
      return false;
    }
    // Requires every payment completing under an API request to be a BillPayment; any other type
    // throws ClassCastException here.
    paymentInFlight = (BillPayment) payment;
    prepareSuccessResult(TransactionSuccessEvent.Reason.TENDER_FLOW_COMPLETED);
    transaction.resetReceiptScreenStrategy();
    apiRequestController.finish();
    return true;
  }

  /**
   * @param traversal primed screen change to abort.
   * @return STOP and cancels transaction if reached home screen during a pos api
   * request, otherwise GO.
   */
  public DispatchStep.Result abortOnEscapeFromApiTransaction(Traversal traversal) {
    // The origin's top screen is kept so the failure event can record where the user escaped from.
    ContainerTreeKey current = (ContainerTreeKey) traversal.origin.top();
    Object destination = traversal.destination.top();

    // The && short-circuits, so cancellation runs only for a home destination, and STOP needs
    // cancellation to have happened. For example, going home with no active API request still
    // returns GO.
    if (HomeKt.contains(home, destination, traversal.destination) && handleApiTransactionCanceled(
        current,
        ApiErrorResult.UNEXPECTED_HOME_SCREEN)) {
      return DispatchStep.Result.stop("abortOnEscapeFromApiTransaction");
    } else {
      return DispatchStep.Result.go();
    }
  }

  private void prepareSuccessResult(TransactionSuccessEvent.Reason flowCompleted) {
    // Throws when no bill was captured, for example if handleBuyerFlowCompleted runs before
    // buyerFlowStarted.
    Preconditions.nonNull(paymentInFlight, "paymentInFlight");
    logSuccess(paymentInFlight.getBillId(), flowCompleted);

    Intent result = createSuccessResultIntent();
    int resultCode = Activity.RESULT_OK;
    Activity activity = apiRequestController.getActivity();

    respondWithResult(resultCode, activity, result);
  }

  private void prepareErrorResult(ContainerTreeKey current, ApiErrorResult errorResult) {
    logError(current, errorResult);

    Intent returnData = createErrorResultIntent(errorResult);
    int resultCode = Activity.RESULT_CANCELED;
    Activity activity = apiRequestController.getActivity();

    respondWithResult(resultCode, activity, returnData);
  }

  /**
   * Web callers get the Intent launched with startActivity, and resultCode is ignored. Other
   * callers get it through setResult with resultCode. Both paths first downgrade it to the API
   * version held in apiState.
   */
  private void respondWithResult(int resultCode, Activity activity, Intent returnData) {
    if (webCallbackUri != null) {
      Intent downgradedIntent = ApiVersion.downgradeWebResponseIntent(
          returnData,
          apiState.getApiVersion());
      activity.startActivity(downgradedIntent);
    } else {
      Intent downgradedIntent = ApiVersion.downgradeResponseIntent(
          returnData,
          apiState.getApiVersion());
      activity.setResult(resultCode, downgradedIntent);
    }
  }

  /**
   * Reader SDK wins over a web callback: with isReaderSdk true, the checkout result is returned
   * even if webCallbackUri is set.
   */
  private Intent createSuccessResultIntent() {
    if (isReaderSdk) {
      return createReaderSdkSuccessResultIntent(createCheckoutResult());
    }
    if (webCallbackUri != null) {
      return createWebSuccessResultIntent(paymentInFlight.getBillId());
    }
    return createPosApiSuccessResultIntent(paymentInFlight.getBillId());
  }

  /**
   * Appends query parameters to the caller's URI, with location_id taken from userToken.
   * server_transaction_id is omitted when the bill has no server id, and state is omitted when
   * null.
   */
  private Intent createWebSuccessResultIntent(IdPair idPair) {
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri uri = Uri.parse(webCallbackUri);
    Uri.Builder builder = uri.buildUpon();
    builder.appendQueryParameter("success", "true");
    builder.appendQueryParameter("location_id", userToken);
    builder.appendQueryParameter("client_transaction_id", idPair.client_id);
    if (idPair.server_id != null) {
      builder.appendQueryParameter("server_transaction_id", idPair.server_id);
    }
    if (state != null) {
      builder.appendQueryParameter("state", state);
    }
    intent.setData(builder.build());
    Activity activity = apiRequestController.getActivity();
    // Aims the reply at the browser that sent the request, falling back to any handler.
    setPackageIfResolvable(intent, browserApplicationId, activity.getPackageManager());
    return intent;
  }

  private Intent createReaderSdkSuccessResultIntent(CheckoutResult checkoutResult) {
    Intent intent = new Intent();
    CheckoutResultParcelable.writeCheckoutResultToIntent(checkoutResult, intent);
    return intent;
  }

  /**
   * Creates a result indicating success, including the client and (possibly) server IDs.
   */
  private Intent createPosApiSuccessResultIntent(IdPair idPair) {
    Intent result = new Intent();
    result.putExtra("com.squareup.pos.CLIENT_TRANSACTION_ID", idPair.client_id);
    if (idPair.server_id != null) {
      result.putExtra("com.squareup.pos.SERVER_TRANSACTION_ID", idPair.server_id);
    }
    if (state != null) {
      result.putExtra("com.squareup.pos.STATE", state);
    }
    return result;
  }

  private Intent createErrorResultIntent(ApiErrorResult errorResult) {
    // The message is looked up from this app's resources for the error; the web path may replace
    // it.
    String errorMessage = resources.getString(errorResult.errorDescriptionResourceId);
    String callbackUri = this.webCallbackUri;
    if (callbackUri != null) {
      return createWebErrorResultIntent(
          errorResult,
          errorMessage,
          browserApplicationId,
          callbackUri,
          state,
          apiRequestController.getActivity());
    }
    return createNativeErrorResultIntent(errorResult, errorMessage, state, isReaderSdk);
  }

  /**
   * Reader SDK callers get the enum constant name as the error code, and others get
   * errorResult.errorCode. For example, USER_NOT_ACTIVATED yields the string "USER_NOT_ACTIVATED"
   * for Reader SDK.
   */
  static Intent createNativeErrorResultIntent(
      ApiErrorResult errorResult,
      String errorMessage,
      String state,
      boolean isReaderSdk) {
    Intent result = new Intent();
    result.putExtra("com.squareup.pos.ERROR_CODE",
        isReaderSdk ? errorResult.name() : errorResult.errorCode);
    result.putExtra("com.squareup.pos.ERROR_DESCRIPTION", errorMessage);
    if (state != null) {
      result.putExtra("com.squareup.pos.STATE", state);
    }
    return result;
  }

  static Intent createWebErrorResultIntent(
      ApiErrorResult apiErrorResult,
      String errorMessage,
      String browserApplicationId,
      String webCallbackUri,
      String state,
      Activity activity) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri uri = Uri.parse(webCallbackUri);
    Uri.Builder builder = uri.buildUpon();

    // An error that maps to unexpected_web_error is reported as "unexpected", and its description
    // is swapped for the generic unknown-error string from the activity's resources.
    String errorCode = WebApiStrings.WEB_ERROR_KEY_MAP.get(apiErrorResult);
    if (Objects.equals(errorCode, "unexpected_web_error")) {
      errorCode = "unexpected";
      Resources resources = activity.getResources();
      errorMessage = resources.getString(R.string.devplat_error_unknown_error);
    }

    // success, error_code and debug_description are always appended; state is appended only when
    // non-null.
    builder.appendQueryParameter("success", "false")
        .appendQueryParameter("error_code", errorCode)
        .appendQueryParameter("debug_description", errorMessage);

    if (state != null) {
      builder.appendQueryParameter("state", state);
    }
    intent.setData(builder.build());
    setPackageIfResolvable(intent, browserApplicationId, activity.getPackageManager());
    return intent;
  }

  /**
   * Reads sequence id, client id and start time from the request controller, so it must run before
   * that controller is finished.
   */
  private void logSuccess(IdPair idPair, TransactionSuccessEvent.Reason flowCompleted) {
    String sequenceUuid = apiRequestController.sequenceUuid();
    long requestStartTime = apiRequestController.requestStartTime();
    ohSnapLogger.log(OhSnapLogger.EventType.API, "Register API success");
    analytics.logEvent(
        new TransactionSuccessEvent(clock, sequenceUuid,
            apiRequestController.clientId(), idPair, flowCompleted,
            requestStartTime));
  }

  private void logError(ContainerTreeKey current, ApiErrorResult errorResult) {
    String sequenceUuid = apiRequestController.sequenceUuid();
    long requestStartTime = apiRequestController.requestStartTime();
    ohSnapLogger.log(OhSnapLogger.EventType.API, "Register API error: " + errorResult.name());
    analytics.logEvent(
        new TransactionFailureEvent(clock, current, sequenceUuid,
            apiRequestController.clientId(), errorResult, requestStartTime));
  }

  /**
   * Ties the controller to a Mortar scope. On entry it cancels the active request when the request
   * controller signals staleness, and it persists the three caller fields.
   */
  public Bundler getBundler() {
    return new BundlerAdapter(ApiTransactionController.class.getName()) {
      @Override public void onEnterScope(MortarScope scope) {
        apiRequestController.onStaleApiRequest().subscribe(__ -> {
          if (apiState.isApiTransactionRequest()) {
            // Cancellation here delivers an error result and resets the transaction like any other
            // cancel.
            handleApiTransactionCanceled(null, ApiErrorResult.STALE_TRANSACTION_REQUEST);
          }
        });
      }

      @Override public void onLoad(Bundle savedInstanceState) {
        if (loaded) {
          return;
        }
        loaded = true;

        // A null bundle leaves the fields from startTransaction untouched. Otherwise, keys missing
        // from the bundle read back as null and overwrite the in-memory values.
        if (savedInstanceState != null) {
          browserApplicationId = savedInstanceState.getString(BROWSER_APPLICATION_ID_KEY);
          webCallbackUri = savedInstanceState.getString(WEB_CALLBACK_URI_KEY);
          state = savedInstanceState.getString(REQUEST_STATE_KEY);
        }
      }

      @Override public void onSave(Bundle outState) {
        // Null fields are not written, so after a restore they come back as null.
        if (browserApplicationId != null) {
          outState.putString(BROWSER_APPLICATION_ID_KEY, browserApplicationId);
        }
        if (webCallbackUri != null) {
          outState.putString(WEB_CALLBACK_URI_KEY, webCallbackUri);
        }
        if (state != null) {
          outState.putString(REQUEST_STATE_KEY, state);
        }
      }
    };
  }

  /**
   * Builds the Reader SDK result from the completed bill. Totals and the bill tip come from the
   * CompleteBillRequest cart amounts, and each flushed tender becomes a nested Tender chosen by
   * its converted type.
   */
  private CheckoutResult createCheckoutResult() {
    IdPair completeBillIdPair = paymentInFlight.getBillId();
    Set<BaseTender> tenders = paymentInFlight.getFlushedTenders();
    CompleteBillRequest billRequest = paymentInFlight.getCompleteBill().getCompleteBillRequest();
    Cart.Amounts amounts = billRequest.cart.amounts;
    // Passed with tip amounts to the two-argument conversion as the currency to use.
    CurrencyCode defaultCurrencyCode = amounts.total_money.currency_code;

    // Shared fields between Tender.Builder
    Money tipMoney;
    com.squareup.sdk.reader.checkout.Money totalMoney;

    CheckoutResult.Builder checkoutResultBuilder =
        CheckoutResult.newBuilder(
            userToken,
            ReaderSdkConversionUtils.from(amounts.total_money),
            completeBillIdPair.client_id);

    // Needed to determine whether to set transactionId.
    boolean cardIncluded = false;
    // Tenders are added in the iteration order of the Set that getFlushedTenders returns.
    for (BaseTender baseTender : tenders) {
      // The history tender supplies the type, method details and timestamp, while the tender id
      // pair comes from requireTender.
      Tender tender = baseTender.requireTenderForHistory();
      IdPair idPair = baseTender.requireTender().tender_id_pair;
      tipMoney = baseTender.getTip();
      totalMoney = ReaderSdkConversionUtils.from(baseTender.getTotal());
      com.squareup.sdk.reader.checkout.Tender.Type type =
          ReaderSdkConversionUtils.from(tender.type);

      // Used to build nested instance of readersdk Tender.
      com.squareup.sdk.reader.checkout.Tender.Builder tenderBuilder;

      // Write card details
      if (type == com.squareup.sdk.reader.checkout.Tender.Type.CARD) {
        // One card tender is enough to give the whole bill a transactionId below.
        cardIncluded = true;
        final CardTender method = tender.method.card_tender;
        final TenderCardDetails cardDetails =
            TenderCardDetails.newBuilder(
                    ReaderSdkConversionUtils.from(method.card),
                    ReaderSdkConversionUtils.from(method.card.entry_method),
                    ReaderSdkConversionUtils.from(method))
                .build();
        // Only card tenders receive the server tender id; cash and other tenders are built without
        // one.
        tenderBuilder =
            com.squareup.sdk.reader.checkout.Tender.newCardTenderBuilder(
                idPair.server_id, totalMoney, cardDetails);
      }
      // Write cash details
      else if (type == com.squareup.sdk.reader.checkout.Tender.Type.CASH) {
        final CashTender method = tender.method.cash_tender;
        final TenderCashDetails cashDetails =
            TenderCashDetails.newBuilder(
                    ReaderSdkConversionUtils.from(method.amounts.buyer_tendered_money))
                .changeBackMoney(ReaderSdkConversionUtils.from(method.amounts.change_back_money))
                .build();
        tenderBuilder =
            com.squareup.sdk.reader.checkout.Tender.newCashTenderBuilder(totalMoney, cashDetails);
      }
      // Other tender types
      else {
        tenderBuilder = com.squareup.sdk.reader.checkout.Tender.newOtherTenderBuilder(totalMoney);
      }

      // Write remaining tender details set above at top level
      tenderBuilder.createdAt(ReaderSdkConversionUtils.from(tender.tendered_at));
      // A null tip leaves the tender's tip unset.
      if (tipMoney != null) {
        tenderBuilder.tipMoney(ReaderSdkConversionUtils.from(tipMoney, defaultCurrencyCode));
      }
      checkoutResultBuilder.addTender(tenderBuilder.build());
    }

    // Write bill details
    checkoutResultBuilder
        .locationId(userToken)
        .createdAt(ReaderSdkConversionUtils.from(billRequest.dates.completed_at))
        .totalTipMoney(
            ReaderSdkConversionUtils.from(amounts.tip_money, defaultCurrencyCode));
    // transactionId is the bill's server id, set only when a card tender was seen. A cash-only
    // bill, for example, gets none.
    if (cardIncluded) {
      checkoutResultBuilder.transactionId(completeBillIdPair.server_id);
    }
    return checkoutResultBuilder.build();
  }

  /**
   * Puts the package name in the browser application id extra and targets the Intent at that
   * package. If nothing in that package resolves the Intent, it clears the target so the system
   * picks a handler.
   */
  private static void setPackageIfResolvable(
      Intent intent,
      String packageName,
      PackageManager packageManager) {

    intent.putExtra("com.android.browser.application_id", packageName);
    intent.setPackage(packageName);
    if (!Intents.isIntentAvailable(intent, packageManager)) {
      intent.setPackage(null);
      Timber.d("Cannot send result intent to %s", packageName);
    }
  }
}
