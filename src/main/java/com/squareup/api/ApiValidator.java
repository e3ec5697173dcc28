/*
 * Validates an incoming API request and resolves its optional customer as one RxJava 1 pipeline
 * that is built once per instance and cached. createValidation chains the request-shape checks in
 * validationFirstStep, then the client settings check outside Reader SDK, then the account,
 * currency, amount and timeout checks in validationLastStep, then downloadCustomer, which fetches
 * the customer contact when an id is given. A failed check throws ApiValidationException carrying
 * an ApiErrorResult, and RxJava delivers it to the onError action passed to subscribe. Callers
 * must call createValidation before subscribe; hasValidation reports whether that has happened.
 */
package com.squareup.api;

import android.content.res.Resources;

import com.squareup.AppDelegate;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.GetContactResponse;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.receiving.ReceivedMapper;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.squareup.api.ApiErrorResult.CUSTOMER_EXCEPTION_NOT_A_NETWORK_ERROR;
import static com.squareup.api.ApiErrorResult.CUSTOMER_INVALID_ID;
import static com.squareup.api.ApiErrorResult.CUSTOMER_NOT_SUPPORTED;
import static com.squareup.api.ApiErrorResult.CUSTOMER_NO_NETWORK;
import static com.squareup.api.ApiErrorResult.CUSTOMER_NO_SERVER;
import static com.squareup.api.ApiErrorResult.CUSTOMER_UNKNOWN_ERROR;
import static com.squareup.api.ApiErrorResult.INVALID_AMOUNT_TOO_HIGH;
import static com.squareup.api.ApiErrorResult.INVALID_AMOUNT_TOO_LOW;
import static com.squareup.api.ApiErrorResult.INVALID_API_VERSION;
import static com.squareup.api.ApiErrorResult.INVALID_CHARGE_AMOUNT;
import static com.squareup.api.ApiErrorResult.INVALID_CURRENCY;
import static com.squareup.api.ApiErrorResult.INVALID_MERCHANT_ID;
import static com.squareup.api.ApiErrorResult.INVALID_START_METHOD;
import static com.squareup.api.ApiErrorResult.INVALID_TIMEOUT;
import static com.squareup.api.ApiErrorResult.MISSING_API_VERSION;
import static com.squareup.api.ApiErrorResult.MISSING_CHARGE_AMOUNT;
import static com.squareup.api.ApiErrorResult.MISSING_CURRENCY;
import static com.squareup.api.ApiErrorResult.MISSING_TENDER_TYPE;
import static com.squareup.api.ApiErrorResult.MISSING_WEB_CALLBACK_URI;
import static com.squareup.api.ApiErrorResult.NO_EMPLOYEE_LOGGED_IN;
import static com.squareup.api.ApiErrorResult.TIMEOUT_TOO_HIGH;
import static com.squareup.api.ApiErrorResult.TIMEOUT_TOO_LOW;
import static com.squareup.api.ApiErrorResult.TRANSACTION_IN_PROGRESS;
import static com.squareup.api.ApiErrorResult.UNSUPPORTED_API_VERSION;
import static com.squareup.api.ApiErrorResult.UNSUPPORTED_WEB_API_VERSION;
import static com.squareup.api.ApiErrorResult.USER_NOT_ACTIVATED;
import static com.squareup.api.ApiErrorResult.USER_NOT_LOGGED_IN;
import static com.squareup.api.ApiTenderType.CASH;
import static com.squareup.api.ApiTenderType.OTHER;
import static com.squareup.api.ApiVersion.V1_1;
import static com.squareup.api.ApiVersion.V1_3;
import static com.squareup.api.ApiVersion.V3_0;
import static com.squareup.settings.server.Features.Feature.CUSTOMER_MANAGEMENT_MOBILE;
import static com.squareup.settings.server.Features.Feature.CUSTOMER_MANAGEMENT_TABLET;
import static hu.akarnokd.rxjava.interop.RxJavaInterop.toV1Single;
import static rx.Observable.just;

public class ApiValidator {
  /** Charge amounts below this are rejected. */
  private static final int MIN_AMOUNT = 0;

  // Bounds for a positive request timeout.
  private static final long MIN_TIMEOUT = 3200L;
  private static final long MAX_TIMEOUT = 10000L;
  final AppDelegate appDelegate;
  private final LegacyAuthenticator authenticator;
  final Features features;
  private final Resources resources;
  /**
   * Switches several rules. When true, an empty tender type set is allowed, client settings are
   * not checked and timeouts are not bounds-checked, while card charges must pass card acceptance
   * and the transaction minimum and maximum.
   */
  private final boolean isReaderSdk;
  private final ClientSettingsValidator clientSettingsValidator;
  private final AccountStatusSettings accountStatusSettings;

  @Inject
  public ApiValidator(
      AppDelegate appDelegate,
      LegacyAuthenticator authenticator,
      Features features,
      Resources resources,
      boolean isReaderSdk,
      ClientSettingsValidator clientSettingsValidator, AccountStatusSettings accountStatusSettings) {
    this.appDelegate = appDelegate;
    this.authenticator = authenticator;
    this.features = features;
    this.resources = resources;
    this.isReaderSdk = isReaderSdk;
    this.clientSettingsValidator = clientSettingsValidator;
    this.accountStatusSettings = accountStatusSettings;
  }

  /**
   * Null until createValidation sets it, and set at most once per instance, since a second
   * createValidation call throws.
   */
  private Observable<Pair<RequestParams, Contact>> validation;

  /**
   * Checks only the request itself, with no account state, in a fixed order so the first failing
   * rule decides the error; for example, a web request with a supported version below V1_3 fails
   * with UNSUPPORTED_WEB_API_VERSION before its callback URI is looked at.
   */
  private final Action1<RequestParams> validationFirstStep = (params) -> {

    if (params.apiVersion == ApiVersion.NO_VERSION) {
      throw new ApiValidationException(MISSING_API_VERSION);
    }

    if (params.apiVersion == ApiVersion.UNSUPPORTED_VERSION) {
      throw new ApiValidationException(UNSUPPORTED_API_VERSION);
    }

    if (params.apiVersion == ApiVersion.INVALID_VERSION) {
      throw new ApiValidationException(INVALID_API_VERSION);
    }

    if (params.isWebRequest() && !params.apiVersion.isAtLeast(V1_3)) {
      throw new ApiValidationException(UNSUPPORTED_WEB_API_VERSION);
    }

    // An app request is identified by its package name, so a non-web request without one is
    // rejected; web requests must carry a callback URI instead.
    if (params.clientInfo.packageName == null && !params.isWebRequest()) {
      throw new ApiValidationException(INVALID_START_METHOD);
    }

    if (params.isWebRequest() && params.clientInfo.webCallbackUri == null) {
      throw new ApiValidationException(MISSING_WEB_CALLBACK_URI);
    }
  };

  /**
   * Checks the request against the logged-in account in this order: login, location, then employee
   * lock. For charge requests only, it goes on to tender types, currency, amount, Reader SDK card
   * limits, timeout and an already open payment.
   */
  private final Action1<RequestParams> validationLastStep = new Action1<RequestParams>() {
    @Override public void call(RequestParams params) {
      if (!authenticator.isLoggedIn()) {
        throw new ApiValidationException(USER_NOT_LOGGED_IN);
      }

      // Fetched only after the login check has passed, because every later check reads from this
      // component.
      ApiValidationLoggedInComponent loggedInComponent =
          appDelegate.getLoggedInComponent(ApiValidationLoggedInComponent.class);

      String s = loggedInComponent.userToken();
      // A request without locationId skips this check; otherwise it must equal the logged-in user
      // token exactly.
      if (params.locationId != null && !s.equals(params.locationId)) {
        throw new ApiValidationException(INVALID_MERCHANT_ID);
      }

      PasscodeEmployeeManagement management = loggedInComponent.passcodeEmployeeManagement();
      // A passcode lock that is enabled but not unlocked blocks the request; requests at V1_1 or
      // later get the more specific NO_EMPLOYEE_LOGGED_IN, older ones USER_NOT_LOGGED_IN.
      if (management.isEnabled() && !management.isUnlocked()) {
        if (params.apiVersion.isAtLeast(V1_1)) {
          throw new ApiValidationException(NO_EMPLOYEE_LOGGED_IN);
        } else {
          throw new ApiValidationException(USER_NOT_LOGGED_IN);
        }
      }

      if (params.isChargeRequest()) {
        TransactionParams transactionParams = params.transactionParams;
        Transaction transaction = loggedInComponent.transaction();
        Set<ApiTenderType> tenderTypes = params.transactionParams.tenderTypes;

        // Reader SDK requests may omit tender types; others must name at least one.
        if (!isReaderSdk && transactionParams.tenderTypes.isEmpty()) {
          throw new ApiValidationException(MISSING_TENDER_TYPE);
        }

        String currencyCode = transactionParams.currencyCode;
        if (currencyCode == null) {
          throw new ApiValidationException(MISSING_CURRENCY);
        }
        CurrencyCode code = loggedInComponent.currencyCode();
        // Compares the request string with the merchant CurrencyCode enum name using
        // case-sensitive equals, so a request for EUR from a USD merchant fails, and the message
        // names both codes.
        if (!code.name().equals(currencyCode)) {
          String message = Phrase.from(resources, INVALID_CURRENCY.errorDescriptionResourceId)
              .put("parameter", currencyCode)
              .put("merchant_currency", code.name())
              .format()
              .toString();
          throw new ApiValidationException(INVALID_CURRENCY, message);
        }

        // A missing amount and a negative amount get different errors; zero passes because it is
        // not below MIN_AMOUNT, while for example -1 fails with INVALID_CHARGE_AMOUNT.
        if (transactionParams.amount == null) {
          throw new ApiValidationException(MISSING_CHARGE_AMOUNT);
        } else if (transactionParams.amount < MIN_AMOUNT) {
          throw new ApiValidationException(INVALID_CHARGE_AMOUNT);
        }

        // Reader SDK card charges must fit card acceptance and the transaction limits.
        if (isReaderSdk && !tenderTypes.contains(OTHER) && !tenderTypes.contains(CASH)) {
          // A set with neither OTHER nor CASH counts as a card charge here, including an empty
          // set, which Reader SDK allows. The account must accept cards before the amount is
          // compared with the transaction minimum and maximum, and an amount equal to either bound
          // passes.
          if (!accountStatusSettings.getOnboardingSettings().acceptsCards()) {
            throw new ApiValidationException(USER_NOT_ACTIVATED);
          }
          long transactionMinMoney = transaction.getTransactionMinimum();
          long transactionMaxMoney = transaction.getTransactionMaximum();
          if (transactionParams.amount < transactionMinMoney) {
            throw new ApiValidationException(INVALID_AMOUNT_TOO_LOW);
          }
          if (transactionParams.amount > transactionMaxMoney) {
            throw new ApiValidationException(INVALID_AMOUNT_TOO_HIGH);
          }
        }

        // A zero timeout passes every check below, and a negative one always fails.
        final long timeout = transactionParams.timeout;

        // Check if the timeout is valid.
        if (timeout < 0) {
          throw new ApiValidationException(INVALID_TIMEOUT);
        }
        // Outside Reader SDK and below V3_0, a positive timeout must lie within the bounds.
        // A zero timeout is not bounds-checked.
        if (!isReaderSdk && params.apiVersion.ordinal() < V3_0.ordinal() && timeout > 0) {
          // For example, 3000 fails as too low and 12000 as too high, while 5000, or exactly 3200
          // or 10000, passes because both bounds are inclusive.
          if (timeout < MIN_TIMEOUT) {
            throw new ApiValidationException(TIMEOUT_TOO_LOW);
          }
          if (timeout > MAX_TIMEOUT) {
            throw new ApiValidationException(TIMEOUT_TOO_HIGH);
          }
        }

        // Checked last, so any other failing rule wins over TRANSACTION_IN_PROGRESS when both
        // apply.
        if (transaction.hasPayment()) {
          throw new ApiValidationException(TRANSACTION_IN_PROGRESS);
        }
      }
    }
  };

  /**
   * Turns the validated request into a pair of the request and its customer contact, with a null
   * contact when the request names no customer.
   */
  private Func1<RequestParams, Observable<Pair<RequestParams, Contact>>> downloadCustomer =
      new Func1<RequestParams, Observable<Pair<RequestParams, Contact>>>() {
        @Override
        public Observable<Pair<RequestParams, Contact>> call(RequestParams params) {

          String customerId;
          // Only store card and charge requests carry a customer id; any other request is passed
          // on with a null contact and no network call.
          if (params.isStoreCardRequest()) {
            customerId = params.saveCardOnFileParams.customerId;
          } else if (params.isChargeRequest()) {
            customerId = params.transactionParams.customerId;
          } else {
            customerId = null;
          }

          if (customerId == null) {
            return just(new Pair<>(params, null));
          }

          // Customer lookup needs either the mobile or the tablet customer management feature to
          // be enabled.
          if (!features.isEnabled(CUSTOMER_MANAGEMENT_MOBILE)
              && !features.isEnabled(CUSTOMER_MANAGEMENT_TABLET)) {
            throw new ApiValidationException(CUSTOMER_NOT_SUPPORTED);
          }

          // The contact service returns an RxJava 2 single, which is adapted to RxJava 1 so it can
          // be flatMapped into this pipeline; it emits one result to map.
          return toV1Single(
              appDelegate.getLoggedInComponent(ApiValidationLoggedInComponent.class)
                  .rolodexServiceHelper()
                  .getContact(customerId))
              .toObservable()
              .map(success -> {
                if (success instanceof SuccessOrFailure.HandleSuccess) {
                  GetContactResponse response = success.getOkayResponse();

                  return new Pair<>(params, response.contact);
                } else {
                  SuccessOrFailure.ShowFailure<GetContactResponse> shouldntHappen =
                      (SuccessOrFailure.ShowFailure<GetContactResponse>) success;
                  // Maps each failure kind to a customer error. A rejection means the id is
                  // invalid, session expiry and network loss get their own codes, and client or
                  // server errors go through fromStatus.
                  ApiErrorResult result =
                      shouldntHappen.getReceived().map(new ReceivedMapper<GetContactResponse, ApiErrorResult>() {
                        @Override public ApiErrorResult isAccepted(GetContactResponse okResponse) {
                          return null;
                        }

                        @Override public ApiErrorResult isRejected(GetContactResponse errorResponse) {
                          return CUSTOMER_INVALID_ID;
                        }

                        @Override public ApiErrorResult isSessionExpired() {
                          return CUSTOMER_EXCEPTION_NOT_A_NETWORK_ERROR;
                        }

                        @Override public ApiErrorResult isNetworkError() {
                          return CUSTOMER_NO_NETWORK;
                        }

                        @Override public ApiErrorResult isClientError(GetContactResponse errorResponse,
                                                                      int statusCode) {
                          return fromStatus(statusCode);
                        }

                        @Override public ApiErrorResult isServerError(int statusCode) {
                          return fromStatus(statusCode);
                        }

                        private ApiErrorResult fromStatus(int statusCode) {
                          // For example, status 404 or 503 gives CUSTOMER_NO_SERVER, while 401 or
                          // 502 falls through to CUSTOMER_UNKNOWN_ERROR.
                          switch (statusCode) {
                            case 400:
                            case 404:
                            case 500:
                            case 503:
                              return CUSTOMER_NO_SERVER;
                          }
                          return CUSTOMER_UNKNOWN_ERROR;
                        }
                      });

                  // Throwing inside map turns the failure into an onError event for subscribers.
                  throw new ApiValidationException(result);
                }
              });
        }
      };

  /**
   * Lets callers avoid calling subscribe before createValidation, while validation is still null.
   */
  boolean hasValidation() {
    return validation != null;
  }

  /**
   * Before createValidation this throws NullPointerException. Because the pipeline is cached, the
   * checks and customer download run on the first subscription only, and later subscriptions
   * replay the same result or error.
   */
  Subscription subscribe(Action1<Pair<RequestParams, Contact>> onSuccess,
      Action1<Throwable> onError) {
    return validation.subscribe(onSuccess, onError);
  }

  /**
   * Builds the pipeline without running it, so nothing is checked until subscribe; a second call
   * on the same instance throws IllegalStateException.
   */
  void createValidation(RequestParams params) {
    if (validation != null) throw new IllegalStateException("Validation already created");

    Observable<RequestParams> start = just(params).doOnNext(validationFirstStep);
    if (!isReaderSdk) {
      // The client settings transformer works on the client info only, so its output is discarded
      // and the original params are restored for the later steps.
      start = start.map(params1 -> params1.clientInfo)
          .compose(clientSettingsValidator.validateClientSettings())
          .map(ignored -> params);
    }
    // The last step runs only after the first step, and outside Reader SDK the client settings
    // check, have passed, since an earlier error ends the stream before it.
    this.validation = start.doOnNext(validationLastStep)
        .flatMap(downloadCustomer)
        .cache();
  }
}
