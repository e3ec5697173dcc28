/*
 * Turns a logout or an expired session into a USER_NOT_LOGGED_IN error for whichever API request
 * is pending. While its Mortar scope is active, it listens to the authenticator's logging-out
 * stream. onSessionExpired instead logs out itself with a legacy "expired" reason, then reports
 * the error directly. Both paths end in onDeauthorized, which notifies at most one controller.
 */
package com.squareup.sdk.reader.authorization;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.account.LogOutReason;
import com.squareup.account.SessionExpiredListener;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiErrorResult;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionController;
import com.squareup.api.ApiTransactionState;

import javax.inject.Inject;

import shadow.com.squareup.mortar.DisposablesKt;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Reports a not-logged-in error to the controller of the pending API request (transaction, reader
 * settings or add card on file) when the user logs out or the current session expires.
 */
public class ReaderSdkLogoutListener implements Scoped, SessionExpiredListener {

  private final LegacyAuthenticator authenticator;
  private final ApiTransactionController apiTransactionController;
  private final ApiReaderSettingsController apiReaderSettingsController;
  private final ApiAddCardOnFileController apiAddCardOnFileController;
  private final ApiTransactionState apiTransactionState;

  @Inject public ReaderSdkLogoutListener(LegacyAuthenticator authenticator,
      ApiTransactionController apiTransactionController,
      ApiReaderSettingsController apiReaderSettingsController,
      ApiAddCardOnFileController apiAddCardOnFileController,
      ApiTransactionState apiTransactionState) {
    this.authenticator = authenticator;
    this.apiTransactionController = apiTransactionController;
    this.apiReaderSettingsController = apiReaderSettingsController;
    this.apiAddCardOnFileController = apiAddCardOnFileController;
    this.apiTransactionState = apiTransactionState;
  }

  /**
   * The subscription is tied to the scope and disposed when it exits, which is why onExitScope has
   * nothing left to clean up.
   */
  @Override public void onEnterScope(MortarScope scope) {
    DisposablesKt.disposeOnExit(
        authenticator.onLoggingOut().subscribe(unit -> onDeauthorized()), scope);
  }

  @Override public void onExitScope() {
  }

  /**
   * Logging out comes before notifying, so the controllers receive the error only after the
   * session has been ended.
   */
  @Override public void onSessionExpired() {
    authenticator.logOut(new LogOutReason.Legacy("expired"));
    onDeauthorized();
  }

  /**
   * The checks run in a fixed order: transaction, then reader settings, then add card on file.
   * Only the first matching request type gets the error, and if none matches nothing is reported.
   */
  private void onDeauthorized() {
    if (apiTransactionState.isApiTransactionRequest()) {
      apiTransactionController.handleApiTransactionCanceled(null,
          ApiErrorResult.USER_NOT_LOGGED_IN);
    } else if (apiReaderSettingsController.isApiReaderSettingsRequest()) {
      apiReaderSettingsController.handleReaderSettingsError(
          ApiErrorResult.USER_NOT_LOGGED_IN);
    } else if (apiAddCardOnFileController.isApiAddCustomerCardRequest()) {
      apiAddCardOnFileController.handleAddCardOnFileError(ApiErrorResult.USER_NOT_LOGGED_IN);
    }
  }
}
