package com.squareup.api;

import android.app.Activity;

import java.util.EnumSet;
import java.util.Set;

import javax.inject.Inject;

import static com.squareup.api.ApiTenderType.KEYED_IN_CARD;
import static com.squareup.api.ApiTenderType.POS_API_CARD_PRESENT;

/**
 * Reads the charge request that the API activity handed on to the main activity: while that
 * activity's intent carries a charge, the transaction is an API one and allows only what the
 * request asks for; otherwise every tender is allowed and no receipt timeout applies.
 */
public class RealApiTransactionState implements ApiTransactionState {
  private final ApiRequestController apiRequestController;

  @Inject RealApiTransactionState(ApiRequestController apiRequestController) {
    this.apiRequestController = apiRequestController;
  }

  /** Null unless the activity of the API session still holds its charge request. */
  private RequestParams chargeRequest() {
    Activity activity = apiRequestController.getActivity();
    if (!apiRequestController.isApiRequest() || activity == null) return null;
    RequestParams requestParams = new RequestParams(activity);
    return requestParams.isChargeRequest() ? requestParams : null;
  }

  @Override public boolean isApiTransactionRequest() {
    return chargeRequest() != null;
  }

  /**
   * A charge naming no tender gets past the validator only in the Reader SDK, where it is a card
   * charge: the card present.
   */
  @Override public Set<ApiTenderType> tenderTypes() {
    RequestParams request = chargeRequest();
    if (request == null) return EnumSet.allOf(ApiTenderType.class);
    return request.transactionParams.tenderTypes.isEmpty() ? EnumSet.of(POS_API_CARD_PRESENT)
        : request.transactionParams.tenderTypes;
  }

  @Override public boolean cardSupported() {
    return tenderTypes().contains(POS_API_CARD_PRESENT);
  }

  @Override public boolean cardNotPresentSupported() {
    return tenderTypes().contains(KEYED_IN_CARD);
  }

  @Override public boolean giftCardEntrySupported() {
    return cardSupported();
  }

  /** A request's sale is paid with one tender. */
  @Override public boolean splitTenderSupported() {
    return !isApiTransactionRequest();
  }

  @Override public boolean hasReceiptScreenTimeout() {
    RequestParams request = chargeRequest();
    return request != null && request.transactionParams.timeout > 0;
  }

  @Override public long getReceiptScreenTimeout() {
    return chargeRequest().transactionParams.timeout;
  }

  @Override public ApiVersion getApiVersion() {
    RequestParams request = chargeRequest();
    return request == null ? ApiVersion.NO_VERSION : request.apiVersion;
  }
}
