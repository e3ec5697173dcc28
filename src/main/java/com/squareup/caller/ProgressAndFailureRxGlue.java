package com.squareup.caller;

import com.squareup.account.AccountEvents;
import com.squareup.badbus.BadBus;
import com.squareup.receiving.FailureMessage;
import com.squareup.receiving.ReceivedMapper;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.server.SimpleResponse;

import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import rx.functions.Action3;

/**
 * Adapts a {@link ProgressAndFailurePresenter} for use in RxJava.
 * <p>
 * Use {@link #handler} to provide a {@link Consumer} to
 * {@code Single.subscribe(Consumer)}.
 * <p>
 * Use {@link #showRetrofitProgress()} with {@code
 * Single.compose(SingleTransformer)} to begin progress on the presenter as soon as the
 * response is subscribed to.
 */
@Deprecated
public class ProgressAndFailureRxGlue<T> {
  final BadBus badBus;
  final ProgressAndFailurePresenter<T> presenter;
  final RejectedMessageParser<T> rejectedMessageParser;

  /** Used by {@link #handler} to get the title and body of a rejected response. */
  public interface RejectedMessageParser<T> {
    /** Parse a rejected response and return title and message. */
    FailureMessage.Parts parse(T rejectedResponse);
  }

  private ProgressAndFailureRxGlue(BadBus badBus, ProgressAndFailurePresenter<T> presenter,
      RejectedMessageParser<T> rejectedMessageParser) {
    this.badBus = badBus;
    this.rejectedMessageParser = rejectedMessageParser;
    this.presenter = presenter;
  }

  /**
   * Begins showing progress when subscribed to, returning the provided {@link Single}.
   */
  public SingleTransformer<ReceivedResponse<T>, ReceivedResponse<T>>
      showRetrofitProgress() {
    // Progress starts on each subscription, not when the Single is created, so resubscribing shows
    // progress again.
    return response -> response.doOnSubscribe(s -> presenter.beginProgress());
  }

  /**
   * Creates a {@link Consumer <T>} suitable for use with {@code
   * Single<T>#subscribe(Consumer)}.
   * <p>
   * In case of success, this consumer tells the progress presenter about the success, then
   * invokes the provided success handler.
   * <p>
   * In case of rejection, this handler tells the progress presenter about the failure, using the
   * title and body parsed from the response. Other failures are passed on to the presenter; an
   * expired session posts {@link AccountEvents.SessionExpired}.
   *
   * @param successHandler will be called in case of success
   */
  public Consumer<ReceivedResponse<T>> handler(Consumer<T> successHandler) {
    // Rejections still reach the presenter; only the extra failure callback is a no-op.
    return handler(successHandler, ignoreFailure());
  }

  /**
   * Creates a {@link Consumer <T>} suitable for use with {@code
   * Single<T>.subscribe(Consumer)}.
   * <p>
   * In case of success, this consumer tells the progress presenter about the success, then
   * invokes the provided success handler.
   * <p>
   * In case of rejection, this handler will:
   * <ul>
   * <li>tell the associated progress presenter about the failure, using the title and body
   * parsed from the response
   * <li> call failureAction
   * </ul>
   * Other failures are passed on to the presenter; an expired session posts
   * {@link AccountEvents.SessionExpired}.
   *
   * @param successHandler will be called in case of success
   */
  public Consumer<ReceivedResponse<T>> handler(Consumer<T> successHandler,
      Action3<T, String, String> failureAction) {
    // Each response maps to exactly one presenter call; the Void results are discarded.
    return response -> response.map(new ReceivedMapper<T, Void>() {
      @Override public Void isAccepted(T response) {
        // The presenter learns of success before the success handler runs, so a throwing handler
        // cannot keep progress showing.
        presenter.onSuccess(response);
        // Exceptions from the success handler are rethrown unchecked so they reach the subscriber's
        // error path.
        try {
          successHandler.accept(response);
        }
        catch (Exception e) {
          throw Exceptions.propagate(e);
        }
        return null;
      }

      @Override public Void isRejected(T response) {
        // Title and body are parsed once and the same values go to both the presenter and the
        // failure action.
        FailureMessage.Parts parts = rejectedMessageParser.parse(response);
        presenter.onFailure(parts.getTitle(), parts.getBody());
        failureAction.call(response, parts.getTitle(), parts.getBody());
        return null;
      }

      @Override public Void isNetworkError() {
        presenter.onNetworkError();
        return null;
      }

      @Override public Void isClientError(T response, int statusCode) {
        presenter.onClientError(response);
        return null;
      }

      @Override public Void isServerError(int statusCode) {
        presenter.onServerError();
        return null;
      }

      // An expired session only posts to the bus; the presenter is not told, so its progress is
      // left as is.
      @Override public Void isSessionExpired() {
        badBus.post(new AccountEvents.SessionExpired());
        return null;
      }
    });
  }

  /**
   * Generic so it fits any response type.
   */
  private static <R> Action3<R, String, String> ignoreFailure() {
    return (u1, u2, u3) -> { };
  }

  public static class Factory {
    private final BadBus badBus;

    @Inject public Factory(BadBus badBus) {
      this.badBus = badBus;
    }

    /** for use with presenters that handle {@link SimpleResponse}s. */
    public <T extends SimpleResponse> ProgressAndFailureRxGlue<T> forSimpleResponse(
        ProgressAndFailurePresenter<T> presenter) {
      // Rejected simple responses use their own title and message as the failure text.
      return new ProgressAndFailureRxGlue<>(
          badBus,
          presenter,
          (response) -> new FailureMessage.Parts(response.getTitle(), response.getMessage()));
    }
  }
}
