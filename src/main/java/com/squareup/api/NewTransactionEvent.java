/*
 * Analytics event logged when a charge request arrives, recording its API version, amount,
 * currency, tender types and extra names. It reads requestParams.transactionParams, which is null
 * for any request that is not a charge, so only charge requests fit.
 */
package com.squareup.api;

import android.content.Intent;

import com.squareup.analytics.RegisterActionName;
import com.squareup.util.Clock;

import java.util.List;

/** A charge request reached ApiActivity: what it asks to charge, and how. */
public class NewTransactionEvent extends ApiRequestStartEvent {
  public final String api_version;
  public final Long amount;
  public final String currency_code;
  public final String tender_types;
  public final List<String> extras;

  public NewTransactionEvent(Clock clock, Intent intent, String sequenceUuid,
      boolean firstActivity, long timeSinceLaunch, long requestStartTime,
      RequestParams requestParams) {
    super(clock, RegisterActionName.API_NEW_TRANSACTION, requestParams.clientInfo.clientId,
        sequenceUuid, firstActivity, timeSinceLaunch, requestStartTime);
    TransactionParams params = requestParams.transactionParams;
    this.api_version = requestParams.apiVersion.name();
    // This stays null when the request sent no amount extra, since RequestParams boxes the amount
    // only when that key is present.
    this.amount = params.amount;
    this.currency_code = params.currencyCode;
    // Tender types are logged as one string from the set's toString(), not as a list; an empty set
    // logs "[]".
    this.tender_types = params.tenderTypes.toString();
    this.extras = extraNames(intent);
  }
}
