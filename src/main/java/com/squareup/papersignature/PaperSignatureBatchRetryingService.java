/*
 * Sends four paper-signature requests through PaperSignatureBatchService and retries those the
 * server answers as unsuccessful. Each method builds an anonymous RetryingServerCall that says how
 * to send the request, how to read success, error text and backoff from the response, and how to
 * map the response to the caller's result. run() sends the request with that same object as its
 * callback, and every parsed response goes to handleResponse. handleResponse either delivers the
 * result, reschedules the same call on the executor after the server's backoff, or reports
 * failure. Network, server and client errors fail at once without retry.
 */
package com.squareup.papersignature;

import com.squareup.protos.client.paper_signature.AddTipAndSettleResponse;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchRequest;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchResponse;
import com.squareup.protos.client.paper_signature.TenderStatusRequest;
import com.squareup.protos.client.paper_signature.TenderStatusResponse;
import com.squareup.server.ErrorLoggingCallback;
import com.squareup.server.papersignature.PaperSignatureBatchService;
import com.squareup.thread.executor.MainThread;
import com.squareup.thread.executor.SerialExecutor;

import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.wire.Wire;

/**
 * Wraps paper signature requests in retry logic
 */
public class PaperSignatureBatchRetryingService {

  /**
   * Counts retries after the first attempt, so a request is sent at most three times: counts 0 and
   * 1 allow a retry, and 2 does not.
   */
  static final int MAX_NUMBER_OF_RETRIES = 2;
  /**
   * Backoff meaning "do not retry". It is also the default when a response lacks
   * next_request_backoff_seconds.
   */
  static final int NO_RETRY_BACKOFF = -1;

  private final PaperSignatureBatchService paperSignatureBatchService;
  /**
   * Delayed retries are posted here. The injected executor is the MainThread one.
   */
  private final SerialExecutor retryExecutor;

  @Inject public PaperSignatureBatchRetryingService(PaperSignatureBatchService paperSignatureBatchService,
      MainThread retryExecutor) {
    this.paperSignatureBatchService = paperSignatureBatchService;
    this.retryExecutor = retryExecutor;
  }

  public void listTendersAwaitingMerchantTip(ListTendersAwaitingMerchantTipRequest request,
      PaperSignatureCallback<ListTendersAwaitingMerchantTipResponse> callback)
  {
    // The anonymous call is both the request's callback and the Runnable rescheduled on retry, so
    // its retry count carries across attempts.
    new RetryingServerCall<ListTendersAwaitingMerchantTipRequest, ListTendersAwaitingMerchantTipResponse, ListTendersAwaitingMerchantTipResponse>(
        request, callback) {

      @Override protected void doRequest(ListTendersAwaitingMerchantTipRequest request) {
        paperSignatureBatchService.listTendersAwaitingMerchantTip(request, this);
      }

      @Override public boolean isSuccess(ListTendersAwaitingMerchantTipResponse response) {
        // A missing success field counts as unsuccessful, which leads to a retry or a failure.
        return Wire.get(response.success, false);
      }

      @Override public String getErrorTitle(ListTendersAwaitingMerchantTipResponse response) {
        return response.error_title;
      }

      @Override public String getErrorMessage(ListTendersAwaitingMerchantTipResponse response) {
        return response.error_message;
      }

      @Override
      public int getNextRequestBackoffSeconds(ListTendersAwaitingMerchantTipResponse response) {
        // Without a server-supplied backoff, an unsuccessful reply fails at once instead of
        // retrying.
        return Wire.get(response.next_request_backoff_seconds, NO_RETRY_BACKOFF);
      }

      @Override protected ListTendersAwaitingMerchantTipResponse
      createResult(ListTendersAwaitingMerchantTipResponse response) {
        return response;
      }
    }.run();
  }

  /**
   * Sends the batch once: its backoff is always NO_RETRY_BACKOFF, so an unsuccessful reply goes
   * straight to onFailure. Success yields a null result.
   */
  void submitTipAndSettleBatch(SubmitTipAndSettleBatchRequest request,
      PaperSignatureCallback<Void> callback) {
    new RetryingServerCall<SubmitTipAndSettleBatchRequest, SubmitTipAndSettleBatchResponse, Void>(
        request, callback) {

      @Override protected void doRequest(SubmitTipAndSettleBatchRequest request) {
        paperSignatureBatchService.submitTipAndSettleBatch(request, this);
      }

      @Override public boolean isSuccess(SubmitTipAndSettleBatchResponse response) {
        return Wire.get(response.success, false);
      }

      @Override protected String getErrorTitle(SubmitTipAndSettleBatchResponse response) {
        return response.error_title;
      }

      @Override protected String getErrorMessage(SubmitTipAndSettleBatchResponse response) {
        return response.error_message;
      }

      @Override protected Void createResult(SubmitTipAndSettleBatchResponse response) {
        return null;
      }

      @Override public int getNextRequestBackoffSeconds(SubmitTipAndSettleBatchResponse response) {
        // this request will only be sent once.
        return NO_RETRY_BACKOFF;
      }
    }.run();
  }

  /**
   * Retries like listTendersAwaitingMerchantTip and hands the whole response to the caller on
   * success.
   */
  void countTendersAwaitingMerchantTip(CountTendersAwaitingMerchantTipRequest request,
      PaperSignatureCallback<CountTendersAwaitingMerchantTipResponse> callback) {

    new RetryingServerCall<CountTendersAwaitingMerchantTipRequest, CountTendersAwaitingMerchantTipResponse, CountTendersAwaitingMerchantTipResponse>(
        request, callback) {

      @Override public boolean isSuccess(CountTendersAwaitingMerchantTipResponse response) {
        return Wire.get(response.success, false);
      }

      @Override
      public int getNextRequestBackoffSeconds(CountTendersAwaitingMerchantTipResponse response) {
        return Wire.get(response.next_request_backoff_seconds, NO_RETRY_BACKOFF);
      }

      @Override protected void doRequest(CountTendersAwaitingMerchantTipRequest request) {
        paperSignatureBatchService.countTendersAwaitingMerchantTip(request, this);
      }

      @Override protected String getErrorTitle(CountTendersAwaitingMerchantTipResponse response) {
        return response.error_title;
      }

      @Override protected String getErrorMessage(CountTendersAwaitingMerchantTipResponse response) {
        return response.error_message;
      }

      @Override protected CountTendersAwaitingMerchantTipResponse
      createResult(CountTendersAwaitingMerchantTipResponse response) {
        return response;
      }
    }.run();
  }

  void tenderStatus(TenderStatusRequest request,
      PaperSignatureCallback<List<AddTipAndSettleResponse>> callback)
  {
    new RetryingServerCall<TenderStatusRequest, TenderStatusResponse, List<AddTipAndSettleResponse>>(
        request, callback) {

      @Override public boolean isSuccess(TenderStatusResponse response) {
        return Wire.get(response.success, false);
      }

      @Override public int getNextRequestBackoffSeconds(TenderStatusResponse response) {
        return Wire.get(response.next_request_backoff_seconds, NO_RETRY_BACKOFF);
      }

      @Override protected void doRequest(TenderStatusRequest request) {
        paperSignatureBatchService.tenderStatus(request, this);
      }

      @Override
      protected List<AddTipAndSettleResponse> createResult(TenderStatusResponse response) {
        // The caller receives the response's tender_status_list rather than the response itself.
        return response.tender_status_list;
      }

      @Override protected String getErrorTitle(TenderStatusResponse response) {
        return response.error_title;
      }

      @Override protected String getErrorMessage(TenderStatusResponse response) {
        return response.error_message;
      }
    }.run();
  }

  <TRequest, TResponse, TResult> void handleResponse(
      RetryingServerCall<TRequest, TResponse, TResult> retryingServerCall, TResponse response) {
    // On success, createResult's value goes to the callback. Otherwise a retry is scheduled only
    // while fewer than MAX_NUMBER_OF_RETRIES retries have run and the server sent a backoff. For
    // example, a first unsuccessful reply with backoff 5 sets the count to 1 and reruns the
    // request 5000 ms later.
    if (retryingServerCall.isSuccess(response)) {
      retryingServerCall.onSuccess(response);
    } else {
      int nextRequestBackoffSeconds = retryingServerCall.getNextRequestBackoffSeconds(response);
      if (retryingServerCall.getNumberOfRetries() < MAX_NUMBER_OF_RETRIES
          && nextRequestBackoffSeconds != NO_RETRY_BACKOFF) {
        retryingServerCall.incrementNumberOfRetries();
        // Converts seconds to the milliseconds that executeDelayed takes. A backoff of 0
        // reschedules with no delay.
        retryExecutor.executeDelayed(retryingServerCall, nextRequestBackoffSeconds * 1000);
      } else {
        // With retries used up or no backoff given, the last response's error title and message go
        // to the callback.
        retryingServerCall.onFailure(response);
      }
    }
  }

  /**
   * Holds per-request state: the request to resend, the caller's callback and the retry count.
   * call receives parsed responses, and the error overrides handle transport and HTTP failures.
   */
  abstract class RetryingServerCall<TRequest, TResponse, TResult>
      extends ErrorLoggingCallback<TResponse> implements Runnable {
    private final TRequest request;
    private final PaperSignatureCallback<TResult> callback;
    private int numberOfRetries;

    RetryingServerCall(TRequest request, PaperSignatureCallback<TResult> callback) {
      super(request.getClass().getSimpleName());
      this.request = request;
      this.callback = callback;
      this.numberOfRetries = 0;
    }

    abstract public boolean isSuccess(TResponse response);

    abstract public int getNextRequestBackoffSeconds(TResponse response);

    protected abstract void doRequest(TRequest request);

    protected abstract String getErrorTitle(TResponse response);

    protected abstract String getErrorMessage(TResponse response);

    protected abstract TResult createResult(TResponse response);

    /**
     * Runs for the first send and for each delayed retry, always resending the same request
     * object.
     */
    @Override public void run() {
      doRequest(request);
    }

    int getNumberOfRetries() {
      return numberOfRetries;
    }

    void incrementNumberOfRetries() {
      numberOfRetries++;
    }

    @Override public void call(TResponse response) {
      handleResponse(this, response);
    }

    /**
     * There is no response to read, so the callback gets a null title and message. No retry is
     * attempted.
     */
    @Override public void networkError() {
      super.networkError();
      onFailure(null);
    }

    @Override public void serverError(int statusCode) {
      super.serverError(statusCode);
      onFailure(null);
    }

    /**
     * A client error still carries a body, so its error title and message are reported. It is not
     * retried.
     */
    @Override public void clientError(TResponse body, int statusCode) {
      super.clientError(body, statusCode);
      onFailure(body);
    }

    public void onSuccess(TResponse response) {
      callback.onSuccess(createResult(response));
    }

    /**
     * A null response means there is no body to read, as from networkError or serverError. Both
     * error fields are then null.
     */
    public void onFailure(TResponse response) {
      if (response != null) {
        callback.onFailure(getErrorTitle(response), getErrorMessage(response));
      } else {
        callback.onFailure(null, null);
      }
    }
  }

  /**
   * Receives the outcome once retries end: either the mapped result or the server's error text.
   */
  public interface PaperSignatureCallback<T> {
    /**
     * Called when request succeeds.
     *
     * @param result object to return to the caller. This object's behavior is determined by the
     * paper signature service you're setting up this callback for.
     */
    void onSuccess(T result);

    /**
     * Called when request fails.
     *
     * @param errorTitle may be null
     * @param errorMessage may be null
     */
    void onFailure(String errorTitle, String errorMessage);
  }
}
