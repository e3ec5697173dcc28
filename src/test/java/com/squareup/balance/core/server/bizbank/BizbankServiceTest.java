/*
 * Wraps a fixed response body in a fake StandardResponse.Factory and hands it to each
 * BizbankService response wrapper. The tests then check how the wrapper's blocking call classifies
 * that body. The fake applies whatever predicate the wrapper passes in. The outcome therefore
 * shows the wrapper's own rule for success. Only the blocking form is implemented.
 */
package com.squareup.balance.core.server.bizbank;

import static org.junit.Assert.assertTrue;

import com.squareup.protos.client.bizbank.FinishCardActivationResponse;
import com.squareup.protos.client.bizbank.VerifyCardActivationTokenResponse;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.StandardResponse;
import io.reactivex.Single;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/** Card activation steps count as done only when the server's result field says so. */
public class BizbankServiceTest {
  /** Answers with one received body, judged by the response type's own check. */
  private static <R> StandardResponse.Factory<R> answering(R body) {
    return new StandardResponse.Factory<R>() {
      @Override public SuccessOrFailure<R> blockingSuccessOrFailure(Function1<? super R, Boolean> check) {
        // A failed check wraps the body as Rejected, so ShowFailure still carries the server's
        // response.
        return check.invoke(body)
            ? new SuccessOrFailure.HandleSuccess<>(body)
            : new SuccessOrFailure.ShowFailure<>(new ReceivedResponse.Okay.Rejected<>(body));
      }
      // The async and raw forms throw, so any use of them by the wrapper fails the test.
      @Override public Single<SuccessOrFailure<R>> successOrFailure(Function1<? super R, Boolean> c) {
        throw new UnsupportedOperationException();
      }
      @Override public Single<ReceivedResponse<R>> receivedResponse(Function1<? super R, Boolean> c) {
        throw new UnsupportedOperationException();
      }
      @Override public ReceivedResponse<R> blocking(Function1<? super R, Boolean> c) {
        throw new UnsupportedOperationException();
      }
    };
  }

  /**
   * A SUCCESS result gives HandleSuccess, while a response with no result set gives ShowFailure.
   */
  @Test public void finishActivationSucceedsOnlyOnSuccessResult() {
    FinishCardActivationResponse done = new FinishCardActivationResponse.Builder()
        .result(FinishCardActivationResponse.Result.SUCCESS).build();
    assertTrue(new BizbankService.FinishCardActivationStandardResponse(answering(done))
        .blockingSuccessOrFailure() instanceof SuccessOrFailure.HandleSuccess);
    assertTrue(new BizbankService.FinishCardActivationStandardResponse(
        answering(new FinishCardActivationResponse.Builder().build()))
        .blockingSuccessOrFailure() instanceof SuccessOrFailure.ShowFailure);
  }

  /**
   * Same rule for token verification: only VERIFIED succeeds, and an unset result fails.
   */
  @Test public void tokenVerificationSucceedsOnlyWhenVerified() {
    VerifyCardActivationTokenResponse verified = new VerifyCardActivationTokenResponse.Builder()
        .result(VerifyCardActivationTokenResponse.Result.VERIFIED).build();
    assertTrue(new BizbankService.VerifyCardActivationTokenStandardResponse(answering(verified))
        .blockingSuccessOrFailure() instanceof SuccessOrFailure.HandleSuccess);
    assertTrue(new BizbankService.VerifyCardActivationTokenStandardResponse(
        answering(new VerifyCardActivationTokenResponse.Builder().build()))
        .blockingSuccessOrFailure() instanceof SuccessOrFailure.ShowFailure);
  }
}
