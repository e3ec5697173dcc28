package com.squareup.ui.buyer.emv;

import com.squareup.cardreader.lcr.CrPaymentStandardMessage;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Fetches the cardholder's name from a dipped card ahead of the payment, so the order ticket name
 * can be filled in. Holds the state of that fetch ({@link NameFetchInfo}) and what a listener
 * hears of it.
 */
public class CardholderNameProcessor {
  /** How the name fetch stands. */
  public enum Result {
    /** No fetch started, or it was reset. */
    NOT_STARTED,
    /** The payment was started on the reader to read the name; the name has not come yet. */
    DIP_FETCHING,
    /** A tip screen must come before the payment, so the name is not fetched. */
    ABORTED_PRE_AUTH
  }

  /** Hears the end of a name fetch. */
  public interface Listener {
    void onNameReceived(String cardholderName);

    void onFailure();

    void onTerminated(CrPaymentStandardMessage message);
  }

  /** The state of the current name fetch, shared by the screens of one payment. */
  @Singleton
  public static class NameFetchInfo {
    private Result result = Result.NOT_STARTED;
    private boolean dipPaymentStarted;

    @Inject public NameFetchInfo() {
    }

    public Result getResult() {
      return result;
    }

    public void setResult(Result result) {
      this.result = result;
    }

    public boolean hasDipPaymentStarted() {
      return dipPaymentStarted;
    }

    public void setDipPaymentStarted() {
      dipPaymentStarted = true;
    }

    /** Forgets the fetch: no result, no payment started. */
    public void reset() {
      result = Result.NOT_STARTED;
      dipPaymentStarted = false;
    }
  }
}
