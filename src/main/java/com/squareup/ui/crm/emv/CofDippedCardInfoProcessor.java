/*
 * Defines the contract for a processor that reads a card-on-file card dipped into a reader. It
 * exposes a stream of dip results, a stream of card insertions, a call to process the dip,
 * cancellation and registration with a Mortar scope. Each outcome arrives as a DipResult whose
 * state is canceled, success or failure. The nested no-op implementation satisfies injection but
 * throws IllegalStateException from every method, so it only suits graphs where none of these
 * methods is expected to run.
 */
package com.squareup.ui.crm.emv;

import com.squareup.cardreader.CardInfo;
import com.squareup.protos.client.bills.CardData;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.mortar.MortarScope;

public interface CofDippedCardInfoProcessor {
  /**
   * Emits when the operation has completed, either successfully, with an error, or because the
   * operation was cancelled.
   */
  Observable<DipResult> onDipResult();

  /**
   * Emits when the customer inserts the card.
   */
  Observable<Unit> onCardInserted();

  /**
   * Called to process the dip.
   */
  void processDip();

  /**
   * Cancels this operation.
   */
  void cancel();

  /**
   * Registers this processor with the given scope.
   */
  void register(MortarScope scope);

  /**
   * Outcome of one dip, with final fields. Only success carries card info, encrypted data and
   * reader type; failure and canceled leave all three null, so check isSuccess before reading
   * them.
   */
  class DipResult {
    public enum State {
      CANCELED, SUCCESS, FAILURE
    }

    public final CardInfo cardInfo;
    /**
     * The array is stored as given, not copied, so later changes the caller makes to it are
     * visible here.
     */
    public final byte[] encyptedCardData;
    public final CardData.ReaderType readerType;
    public final State state;

    /**
     * Private so that results come only from the three static factories, which keeps the state and
     * the null fields consistent.
     */
    private DipResult(
        CardInfo cardInfo,
        byte[] encyptedCardData,
        CardData.ReaderType readerType,
        State state) {
      this.cardInfo = cardInfo;
      this.encyptedCardData = encyptedCardData;
      this.readerType = readerType;
      this.state = state;
    }

    public boolean isSuccess() {
      return this.state == State.SUCCESS;
    }

    public boolean isFailure() {
      return this.state == State.FAILURE;
    }

    public boolean isCancel() {
      return this.state == State.CANCELED;
    }

    public static DipResult success(
        CardInfo cardInfo,
        byte[] encyptedCardData,
        CardData.ReaderType readerType) {
      return new DipResult(cardInfo, encyptedCardData, readerType, State.SUCCESS);
    }

    public static DipResult failure() {
      return new DipResult(null, null, null, State.FAILURE);
    }

    public static DipResult canceled() {
      return new DipResult(null, null, null, State.CANCELED);
    }
  }

  class NoOpCofDippedCardInfoProcessor implements CofDippedCardInfoProcessor {
    @Inject NoOpCofDippedCardInfoProcessor() {
    }

    @Override public Observable<DipResult> onDipResult() {
      throw new IllegalStateException("Unexpected call to CofDippedCardInfoProcessor method");
    }

    @Override public Observable<Unit> onCardInserted() {
      throw new IllegalStateException("Unexpected call to CofDippedCardInfoProcessor method");
    }

    @Override public void processDip() {
      throw new IllegalStateException("Unexpected call to CofDippedCardInfoProcessor method");
    }

    @Override public void cancel() {
      throw new IllegalStateException("Unexpected call to CofDippedCardInfoProcessor method");
    }

    @Override public void register(MortarScope scope) {
      throw new IllegalStateException("Unexpected call to CofDippedCardInfoProcessor method");
    }
  }
}
