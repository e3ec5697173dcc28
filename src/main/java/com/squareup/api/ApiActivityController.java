/*
 * Drives the activity that first receives a Point of Sale API launch intent: it reads the request,
 * logs a start event, runs validation and, once validation passes and the logged-in JailKeeper
 * reports READY, fills the transaction and starts ApiMainActivity. The activity must call onCreate
 * first, then forward onResume, onPause, onSaveInstanceState, onDestroy and back presses. The
 * validation subscription lives in liveSubscriptions; it is dropped on pause and rebuilt on
 * resume. A validation failure either finishes the activity with an error result for a browser or
 * for the calling app, or, for start-method, web-callback and API-version errors, shows a dialog
 * instead. The launch flag, the dialog-logged flag, the sequence id and the start time survive
 * recreation through the saved bundle.
 */
package com.squareup.api;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.squareup.ActivityListener;
import com.squareup.AppDelegate;
import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.jailkeeper.JailKeeper;
import com.squareup.log.UUIDGenerator;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionConfig;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.TipSettings;
import com.squareup.ui.ApiActivity;
import com.squareup.ui.main.ApiMainActivity;
import com.squareup.util.Clock;
import com.squareup.util.Percentage;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import shadow.timber.log.Timber;

import static android.app.Activity.RESULT_CANCELED;
import static com.squareup.api.ApiVersion.V3_0;
import static com.squareup.util.Percentage.ZERO;
import static com.squareup.util.RxJavaInteropExtensionsKt.toV2Disposable;
import static io.reactivex.exceptions.Exceptions.propagate;

/** Helps {@link ApiActivity} respond to a launch intent. */
public class ApiActivityController {
  /**
   * Extra keys put on the intent that launches ApiMainActivity; EXTRA_CONTACT is added only for
   * store-card requests.
   */
  public static final String EXTRA_CONTACT = "CONTACT";
  public static final String EXTRA_SEQUENCE_UUID = "SEQUENCE_UUID";
  public static final String EXTRA_REQUEST_START_TIME = "REQUEST_START_TIME";
  /**
   * Saved-state keys, written in onSaveInstanceState and read back in onCreate when the bundle is
   * non-null; the sequence id reuses its extra key.
   */
  private static final String REQUEST_START_TIME = "requestStartTime";
  private static final String REGISTER_LAUNCHED_KEY = "registerLaunched";
  private static final String SEQUENCE_UUID_KEY = EXTRA_SEQUENCE_UUID;
  /**
   * Thrown when a request is none of connect-reader, charge or store-card, both when logging the
   * start and when logging a failure.
   */
  private static final String INVALID_INTENT_ACTION = "Invalid intent action received. "
      + "Intent filters should prevent any unsupported actions from reaching Point of Sale API.";
  private static final String DIALOG_FAILURE_LOGGED = "dialogFailureLogged";

  // Lifecycle-spanning dependencies.
  private final Analytics analytics;
  private final UUIDGenerator uuidGenerator;
  private final AppDelegate appDelegate;
  private final ApiValidator validationHolder;
  private final ActivityListener activityListener;
  private final boolean isReaderSdk;
  private final BadBus bus;
  /**
   * Supplies uptime stamps and is handed to every analytics event this class logs.
   */
  private Clock clock;

  // Lifecycle-spanning state.
  private long requestStartTime;
  /**
   * Becomes true only after ApiMainActivity has been started; once it is true, a restore skips
   * validation and back presses are ignored.
   */
  private boolean registerLaunched;
  /**
   * Keeps the failure event for an error dialog from being logged more than once per request,
   * including across recreation.
   */
  private boolean dialogFailureLogged;
  // Tracks whether we should attempt to re-subscribe in onResume().
  private boolean subscribed;
  /**
   * Holds both the validation subscription and the nested READY-state subscriptions, so one
   * clear() stops both.
   */
  private final CompositeDisposable liveSubscriptions = new CompositeDisposable();

  // Lifecycle-scoped activity and state.
  private ApiActivity activity;
  private ProgressBar progressBar;
  /**
   * Ties together every analytics event of one request; it is generated on a fresh launch and
   * restored from the bundle afterwards.
   */
  private String sequenceUuid;

  // Values initialized from the calling intent.
  private RequestParams requestParams;
  private String clientId;

  /**
   * isReaderSdk later decides the tip settings, tax clearing, receipt strategy and the error
   * intent format.
   */
  @Inject public ApiActivityController(
      Analytics analytics,
      UUIDGenerator uuidGenerator,
      AppDelegate appDelegate,
      ApiValidator validationHolder,
      ActivityListener activityListener,
      Clock clock,
      boolean isReaderSdk,
      BadBus bus) {
    this.analytics = analytics;
    this.uuidGenerator = uuidGenerator;
    this.appDelegate = appDelegate;
    this.validationHolder = validationHolder;
    this.activityListener = activityListener;
    this.clock = clock;
    this.isReaderSdk = isReaderSdk;
    this.bus = bus;
  }

  /** Called when {@link ApiActivity#onCreate} is called. */
  public void onCreate(ApiActivity activity,
      ProgressBar progressBar,
      long activityStartUptime,
      Bundle bundle) {
      // Rebuilt from the intent on every create, restores included, because requestParams and
      // clientId are never written to the bundle.
      this.activity = activity;
      this.progressBar = progressBar;
      requestParams = new RequestParams(activity);
      clientId = requestParams.clientInfo.clientId;

      // A null bundle means a fresh launch rather than a recreation.
      if (bundle == null) {
        // This is a new intent. Generate a new session id and log analytics.
        registerLaunched = false;
        dialogFailureLogged = false;
        sequenceUuid = uuidGenerator.randomUUID();
        requestStartTime = clock.getUptimeMillis();

        // For the first activity, measure from process startup; otherwise from this
        // activity's start.
        boolean firstActivity = activityListener.getActivityCreatedCount() == 1;
        long timeSinceLaunch =
            firstActivity ? requestStartTime - appDelegate.getProcessStartupUptime()
                : requestStartTime - activityStartUptime;

        // Log analytics event first.
        if (requestParams.isConnectReaderRequest()) {
          analytics.logEvent(new ReaderSettingsEvent(clock,
              sequenceUuid,
              clientId,
              firstActivity,
              timeSinceLaunch,
              requestStartTime));
        } else if (requestParams.isChargeRequest()) {
          analytics.logEvent(
              new NewTransactionEvent(clock,
                  activity.getIntent(),
                  sequenceUuid,
                  firstActivity,
                  timeSinceLaunch,
                  requestStartTime,
                  requestParams));
        } else if (requestParams.isStoreCardRequest()) {
          analytics.logEvent(new NewStoreCardEvent(clock,
              activity.getIntent(),
              sequenceUuid,
              firstActivity,
              timeSinceLaunch,
              requestStartTime,
              requestParams));
        } else {
          // Throwing here happens before any validation is created, so an unsupported action never
          // reaches the validator.
          throw new IllegalStateException(INVALID_INTENT_ACTION);
        }

        // Then handle the intent.
        validationHolder.createValidation(requestParams);
        subscribeToValidation();
      } else {
        registerLaunched = bundle.getBoolean(REGISTER_LAUNCHED_KEY);
        dialogFailureLogged = bundle.getBoolean(DIALOG_FAILURE_LOGGED);
        sequenceUuid = bundle.getString(SEQUENCE_UUID_KEY);
        // Falls back to 0 if the bundle holds no start time.
        requestStartTime = bundle.getLong(REQUEST_START_TIME, 0);
        // If the request has not been launched yet, resume validation.
        if (!registerLaunched) {
          // Validate first if no validation exists yet.
          if (!validationHolder.hasValidation()) {
            validationHolder.createValidation(requestParams);
          }
          subscribeToValidation();
        }
      }
    }

  /** Returns the error result to its caller. */
  private void finishWithError(ApiValidationException e) {
    // Uses the exception's own description, resolved with the activity's resources.
    finishWithError(e.errorResult, e.getErrorDescription(activity.getResources()));
  }

  private void finishWithError(ApiErrorResult errorResult) {
    // Uses the error's default description string.
    finishWithError(errorResult, activity.getResources().getString(errorResult.errorDescriptionResourceId));
  }

  /**
   * Logs the failure first, then replies on the channel the request came from.
   */
  private void finishWithError(ApiErrorResult errorResult, String errorDescription) {
    logRequestFailure(errorResult);

    // Web requests reply by starting an activity built from the browser application id, callback
    // URI and state; native requests set RESULT_CANCELED so the calling app receives the error in
    // its result.
    if (requestParams.isWebRequest()) {
      ClientInfo info = requestParams.clientInfo;
      Intent responseIntent = ApiTransactionController.createWebErrorResultIntent(errorResult,
          errorDescription, info.browserApplicationId, info.webCallbackUri, requestParams.state,
          activity);
      // The response is passed through ApiVersion together with the request's apiVersion before it
      // is sent.
      Intent upgradedIntent = ApiVersion.downgradeWebResponseIntent(responseIntent, requestParams.apiVersion);
      activity.startActivity(upgradedIntent);
      activity.finish();
    } else {
      Intent responseIntent = ApiTransactionController.createNativeErrorResultIntent(errorResult,
          errorDescription, requestParams.state, isReaderSdk);
      Intent upgradedIntent =
          ApiVersion.downgradeResponseIntent(responseIntent, requestParams.apiVersion);
      activity.setResult(RESULT_CANCELED, upgradedIntent);
      activity.finish();
    }
  }

  /**
   * Shows the spinner and subscribes to the validator. Each successful validation opens a second
   * subscription that waits for JailKeeper READY. startWith adds the current state, so a state
   * that is already READY fires at once instead of waiting for the next bus event.
   */
  private void subscribeToValidation() {
    subscribed = true;
    progressBar.setVisibility(View.VISIBLE);
     liveSubscriptions.add(
         toV2Disposable(validationHolder.subscribe(validation -> {
           JailKeeper jailKeeper =
               appDelegate.getLoggedInComponent(ApiValidationLoggedInComponent.class)
                   .jailKeeper();
           // Only launch the register activity once the JailKeeper is in the READY state.
           Observable<JailKeeper.State> readyStateChange = bus.events(JailKeeper.State.class)
               .startWith(jailKeeper.getState())
               .filter(state -> state == JailKeeper.State.READY);
           liveSubscriptions.add(readyStateChange.subscribe(state -> {
             // The spinner is hidden only once the ready state arrives, just before Register is
             // launched.
             progressBar.setVisibility(View.GONE);
             launchRegister(validation);
           }));
         }, e -> {
           // Validation errors either show a dialog or finish with an error; nothing else is done
           // for them.
           if (e instanceof ApiValidationException) {
             ApiValidationException ex = (ApiValidationException) e;
             Timber.d("Api Validation Error: %s", ex.errorResult.name());
             if (isOrphanedRequest(ex.errorResult)) {
               showErrorDialog(ex);
             } else {
               finishWithError(ex);
             }
           } else {
             // Any other error is rethrown; Exceptions.propagate wraps checked exceptions in a
             // RuntimeException.
             throw propagate(e);
           }
         })));
  }

  /**
   * Matches exactly six errors, covering the start method, the web callback URI and the API
   * version; these go to a dialog instead of a result intent.
   */
  private boolean isOrphanedRequest(ApiErrorResult errorResult) {
    return errorResult == ApiErrorResult.INVALID_START_METHOD
        || errorResult == ApiErrorResult.MISSING_WEB_CALLBACK_URI
        || errorResult == ApiErrorResult.INVALID_WEB_CALLBACK_URI
        || errorResult == ApiErrorResult.MISSING_API_VERSION
        || errorResult == ApiErrorResult.UNSUPPORTED_API_VERSION
        || errorResult == ApiErrorResult.INVALID_API_VERSION;
  }

  /**
   * The message goes to logcat on every call, but the analytics failure is logged only once; the
   * dialog is given activity::finish as its callback.
   */
  private void showErrorDialog(ApiValidationException e) {
    ApiErrorResult errorResult = e.errorResult;
    String errorDescription = activity.getResources().getString(errorResult.errorDescriptionResourceId);
    Log.d("Square Register", errorDescription);
    if (!dialogFailureLogged) {
      logRequestFailure(errorResult);
      dialogFailureLogged = true;
    }
    activity.showInvalidStartDialog(errorResult, errorDescription, activity::finish);
  }

  /**
   * Picks the failure event by request kind; a store-card failure logs a cancel event that does
   * not carry the error code.
   */
  private void logRequestFailure(ApiErrorResult errorResult) {
    if (requestParams.isConnectReaderRequest()) {
      analytics.logEvent(new ReaderSettingsFlowFailureEvent(clock,
          sequenceUuid,
          clientId,
          errorResult,
          requestStartTime));
    } else if (requestParams.isChargeRequest()) {
      analytics.logEvent(
          new TransactionFailureEvent(clock, sequenceUuid, clientId, errorResult,
              requestStartTime));
    } else if (requestParams.isStoreCardRequest()) {
      analytics.logEvent(new StoreCardCancelledEvent(clock,
          sequenceUuid,
          clientId,
          requestStartTime));
    } else {
      throw new IllegalStateException(INVALID_INTENT_ACTION);
    }
  }

  /**
   * Saves only what onCreate restores; the request itself is parsed again from the intent.
   */
  public void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(REGISTER_LAUNCHED_KEY, registerLaunched);
    outState.putBoolean(DIALOG_FAILURE_LOGGED, dialogFailureLogged);
    outState.putString(SEQUENCE_UUID_KEY, sequenceUuid);
    outState.putLong(REQUEST_START_TIME, requestStartTime);
  }
  
  public void onPause() {
    unsubscribe();
  }

  public void onDestroy() {
    unsubscribe();
  }

  /** Re-subscribes to the validation if not already subscribed. */
  public void onResume() {
    // subscribed is false after onPause, after onDestroy and after a restore where Register was
    // already launched, so in each of these cases this subscribes again.
    if (!subscribed) {
      subscribeToValidation();
    }
  }

  /**
   * Before launch, a back press cancels validation and replies with VALIDATION_CANCELED; after
   * launch it does nothing here.
   */
  public void doBackPressed() {
    if (registerLaunched) {
      return;
    } // else ApiMainActivity does not exist yet, we must handle the BACK event.

    // Unsubscribing first keeps a late validation result from launching Register after the cancel
    // reply has been sent.
    unsubscribe();
    finishWithError(ApiErrorResult.VALIDATION_CANCELED);
  }

  /**
   * clear() disposes the current subscriptions but leaves the container usable for later adds,
   * which onResume relies on.
   */
  private void unsubscribe() {
    liveSubscriptions.clear();
    subscribed = false;
  }

  /** Fill up the transaction with data from the request, then launch Register. */
  private void launchRegister(Pair<RequestParams, Contact> requestParamsToContact) {
    RequestParams requestParams = requestParamsToContact.getFirst();
    Contact contact = requestParamsToContact.getSecond();

    // Only charge requests configure the logged-in transaction; other requests go straight to
    // building the launch intent.
    if (requestParams.isChargeRequest()) {
      TransactionParams txParams = requestParams.transactionParams;
      Transaction transaction = appDelegate.getLoggedInComponent(ApiValidationLoggedInComponent.class)
          .transaction();
      transaction.setConfig(new TransactionConfig.Builder() //
          .amount(txParams.amount) //
          .note(txParams.note) //
          .tipSettings(isReaderSdk ? createTipSettings(txParams) : null) //
          .receiptScreenStrategy(createReceiptScreenStrategy(requestParams, isReaderSdk))
          .skipSignature(txParams.skipSignature)
          .apiClientId(requestParams.clientInfo.clientId) //
          .delayCapture(txParams.delayCapture)
          .clearTaxes(isReaderSdk)
          .build());
      // The contact may be null, in which case no customer is attached.
      if (contact != null) {
        transaction.setCustomer(contact, null, null);
      }
    }

    // The intent carries the request params, the sequence id and the start time, plus the contact
    // for store-card requests.
    Intent intent = new Intent(activity, ApiMainActivity.class);
    requestParams.copyToIntent(intent);
    if (requestParams.isStoreCardRequest()) {
      intent.putExtra(EXTRA_CONTACT, contact);
    }
    intent.putExtra(SEQUENCE_UUID_KEY, sequenceUuid);
    intent.putExtra(EXTRA_REQUEST_START_TIME, requestStartTime);

    // Forward the result to the original caller.
    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    activity.startActivity(intent);

    // Set right after startActivity, so a later back press or restore does not validate or reply
    // again.
    registerLaunched = true;

    // Transition into the ApiMainActivity.
    activity.useDefaultExitAnimation();
    activity.finish();
    // Called after finish so the enter animation applies to the transition that was just started.
    activity.overridePendingTransition(R.anim.api_activity_enter, 0);
  }

  /**
   * For API version 3.0 and later, or for the Reader SDK, skipReceipt chooses between skipping and
   * showing the receipt screen; otherwise the result is READ_FROM_PAYMENT whatever skipReceipt
   * says.
   */
  private static Transaction.ReceiptScreenStrategy createReceiptScreenStrategy(
      RequestParams requestParams, boolean isReaderSdk) {
    return requestParams.apiVersion.isAtLeast(V3_0) || isReaderSdk
        ? (requestParams.transactionParams.skipReceipt
        ? Transaction.ReceiptScreenStrategy.SKIP_RECEIPT_SCREEN
        : Transaction.ReceiptScreenStrategy.SHOW_RECEIPT_SCREEN)
        : Transaction.ReceiptScreenStrategy.READ_FROM_PAYMENT;
  }

  /**
   * Builds Reader SDK tip settings with post-tax calculation and three preset percentages.
   */
  private static TipSettings createTipSettings(TransactionParams txParams) {
    int[] customTipPercentages = txParams.customTipPercentages;
    // Arrays.asList returns a fixed-size list, so set works but add does not, and the custom array
    // must hold at most three values. Example: {15, 20} gives 15%, 20%, 0%; null leaves all three
    // at zero.
    List<Percentage> percentages = Arrays.asList(ZERO, ZERO, ZERO);
    if (customTipPercentages != null) {
      for (int i = 0; i < customTipPercentages.length; i++) {
        percentages.set(i, Percentage.fromInt(customTipPercentages[i]));
      }
    }

    return new TipSettings(txParams.tippingEnabled, true, txParams.showCustomTip,
        txParams.showSeparateTipScreen, TipSettings.TippingCalculationPhase.POST_TAX_TIP_CALCULATION,
        percentages, null, false);
  }
}
