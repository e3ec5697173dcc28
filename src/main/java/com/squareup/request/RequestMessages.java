/*
 * Holds string resource ids for the messages and buttons shown around a request. Each getter turns
 * its id into text through Res only when it is called. The shorter constructors fill the network,
 * server, retry and dismiss ids with shared defaults when callers give only the loading and
 * failure ids.
 */
package com.squareup.request;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

@Deprecated
public class RequestMessages {
  protected final Res res;

  private final int loadingMessage;
  private final int defaultFailureTitle;
  private final int networkErrorTitle;
  private final int networkErrorMessage;
  private final int serverErrorTitle;
  private final int serverErrorMessage;
  private final int retryButton;
  private final int dismissButton;

  /**
   * Stores ids only; no string is looked up until a getter runs, so resource changes seen by Res
   * apply on each call.
   */
  public RequestMessages(Res res, int loadingMessage, int defaultFailureTitle,
      int networkErrorTitle, int networkErrorMessage, int serverErrorTitle, int serverErrorMessage,
      int retryButton, int dismissButton) {
    this.res = res;

    this.loadingMessage = loadingMessage;

    this.defaultFailureTitle = defaultFailureTitle;
    this.networkErrorTitle = networkErrorTitle;
    this.networkErrorMessage = networkErrorMessage;
    this.serverErrorTitle = serverErrorTitle;
    this.serverErrorMessage = serverErrorMessage;

    this.retryButton = retryButton;
    this.dismissButton = dismissButton;
  }

  public RequestMessages(Res res, int loadingMessage, int defaultFailureTitle) {
    this(res, loadingMessage, defaultFailureTitle, R.string.network_error_title,
        R.string.network_error_message, R.string.server_error_title, R.string.server_error_message,
        R.string.retry, R.string.dismiss);
  }

  /**
   * Passes -1 in place of a loading message resource id and takes the shared defaults for the
   * rest.
   */
  public RequestMessages(Res res, int defaultFailureTitle) {
    this(res, -1, defaultFailureTitle);
  }

  public String getLoadingMessage() {
    return res.getString(loadingMessage);
  }

  public String getDefaultFailureTitle() {
    return res.getString(defaultFailureTitle);
  }

  public String getNetworkErrorTitle() {
    return res.getString(networkErrorTitle);
  }

  public String getNetworkErrorMessage() {
    return res.getString(networkErrorMessage);
  }

  public String getServerErrorTitle() {
    return res.getString(serverErrorTitle);
  }

  public String getServerErrorMessage() {
    return res.getString(serverErrorMessage);
  }

  /**
   * Returns null here. The class is not final and res is protected, so a subclass can override
   * this to return text.
   */
  public String getLoadingCompleteMessage() {
    return null;
  }

  public String getRetryButton() {
    return res.getString(retryButton);
  }

  public String getDismissButton() {
    return res.getString(dismissButton);
  }
}
