/*
 * Routes request outcomes into five abstract handlers: call for a usable body, then clientError,
 * serverError, networkError and sessionExpired. Retrofit 1 callbacks arrive through success and
 * failure, while accept takes a SuccessOrFailure and sorts its failures by the type of the
 * received response. ReceivedResponseRetrofit1 classifies Retrofit failures, and anything thrown
 * on that path goes to unexpectedError, which rethrows by default.
 */
package com.squareup.server;

import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.ReceivedResponse.Error;
import com.squareup.receiving.ReceivedResponse.Okay;
import com.squareup.receiving.ReceivedResponseRetrofit1;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;

import shadow.retrofit.Callback;
import shadow.retrofit.RetrofitError;
import shadow.retrofit.client.Response;

@Deprecated
public abstract class SquareCallback<T> implements Callback<T> {
  @Override public final void success(T model, Response response) {
    // A successful call with no decoded body is reported as a server error carrying the HTTP
    // status.
    if (model == null) {
      serverError(response.getStatus());
    } else {
      call(model);
    }
  }

  @Override public final void failure(RetrofitError retrofitError) {
    // The try also wraps the handler calls, so an exception thrown inside clientError or another
    // handler also ends up in unexpectedError.
    try {
      ReceivedResponse.Error<T> err = ReceivedResponseRetrofit1.fromRetrofitError1(retrofitError);
      if (err instanceof Error.ClientError) {
        Error.ClientError<T> clientError = (Error.ClientError<T>) err;
        clientError(clientError.getResponse(), clientError.getStatusCode());
      } else if (err instanceof Error.SessionExpired) {
        sessionExpired();
      } else if (err instanceof Error.ServerError) {
        Error.ServerError serverError = (Error.ServerError) err;
        serverError(serverError.getStatusCode());
      } else if (err instanceof Error.NetworkError) {
        networkError();
      } else {
        // Any other Error type lands here and is caught just below, so it reaches unexpectedError.
        throw new IllegalArgumentException("Unexpected response " + err);
      }
    } catch (Throwable e) {
      unexpectedError(e);
    }
  }

  /** Called when handling a failure threw; rethrows by default. */
  public void unexpectedError(Throwable e) {
    throw new RuntimeException("Unexpected callback error", e);
  }

  /** Receive a successful response. */
  public abstract void call(T instance);

  /** Receive the response of a client error together with its HTTP status code. */
  public abstract void clientError(T status, int statusCode);

  /** Receive a server error with its HTTP status code. */
  public abstract void serverError(int status);

  /** Called when the request failed because of the network. */
  public abstract void networkError();

  /** Called when the client session has expired. */
  public abstract void sessionExpired();

  public final void accept(SuccessOrFailure<? extends T> successOrFailure) {
    // A rejected response still carries a body of the expected type, so it goes to call just like
    // a success. Nothing here catches handler exceptions or the UnsupportedOperationException
    // below; they propagate to the caller of handle.
    successOrFailure.handle(this::call, error -> {
      ReceivedResponse received = error.getReceived();
      if (received instanceof Okay.Rejected) {
        @SuppressWarnings("unchecked") // Type safe.
        Okay.Rejected<? extends T> rejected = (Okay.Rejected<? extends T>) received;
        call(rejected.getResponse());
      } else if (received instanceof Error.SessionExpired) {
        sessionExpired();
      } else if (received instanceof Error.ClientError) {
        Error.ClientError clientError = (Error.ClientError) received;
        @SuppressWarnings("unchecked") // Type safe.
        T errorResponse = (T) clientError.getResponse();
        clientError(errorResponse, clientError.getStatusCode());
      } else if (received instanceof Error.ServerError) {
        Error.ServerError serverError = (Error.ServerError) received;
        serverError(serverError.getStatusCode());
      } else if (received instanceof Error.NetworkError) {
        networkError();
      } else {
        throw new UnsupportedOperationException("Missing implementation for " + received);
      }
    });
  }
}
