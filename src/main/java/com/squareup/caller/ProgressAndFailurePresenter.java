/*
 * Turns a server call into two popups. beginProgress shows the loading message. Each failure path
 * picks a title and message from RequestMessages, closes the progress popup and shows a no-retry
 * alert whose only button is the dismiss button.
 */
package com.squareup.caller;

import com.squareup.register.widgets.FailureAlertDialogFactory;
import com.squareup.request.RequestMessages;

import shadow.com.squareup.mortar.PopupPresenter;

/**
 * Shows a server call's progress in a {@link ProgressPopup}, then ends it: a success closes it, a
 * failure shows its title and message in a {@link FailurePopup}.
 */
@Deprecated
public class ProgressAndFailurePresenter<T> {
  public final PopupPresenter<ProgressPopup.Progress, Void> progressPresenter =
      new PopupPresenter<ProgressPopup.Progress, Void>() {
        @Override protected void onPopupResult(Void result) {
        }
      };

  public final PopupPresenter<FailureAlertDialogFactory, Boolean> failurePresenter =
      new PopupPresenter<FailureAlertDialogFactory, Boolean>() {
        @Override protected void onPopupResult(Boolean retry) {
        }
      };

  private final RequestMessages messages;

  public ProgressAndFailurePresenter(RequestMessages messages) {
    this.messages = messages;
  }

  public void beginProgress() {
    progressPresenter.show(new ProgressPopup.Progress(messages.getLoadingMessage()));
  }

  public void onSuccess(T response) {
    progressPresenter.dismiss();
  }

  public void onFailure(String title, String body) {
    // A null title falls back to the default failure title and a null body to the server error
    // message; onFailure(null, "Card declined") shows the default title over "Card declined".
    showFailure(title == null ? messages.getDefaultFailureTitle() : title,
        body == null ? messages.getServerErrorMessage() : body);
  }

  public void onNetworkError() {
    showFailure(messages.getNetworkErrorTitle(), messages.getNetworkErrorMessage());
  }

  public void onClientError(T response) {
    // The response is not read, so a client error shows the same text as onFailure(null, null).
    showFailure(messages.getDefaultFailureTitle(), messages.getServerErrorMessage());
  }

  public void onServerError() {
    showFailure(messages.getServerErrorTitle(), messages.getServerErrorMessage());
  }

  private void showFailure(String title, String body) {
    // Closing the progress popup first leaves the failure alert as the only one of the two on
    // screen.
    progressPresenter.dismiss();
    failurePresenter.show(
        FailureAlertDialogFactory.noRetry(title, body, messages.getDismissButton()));
  }
}
