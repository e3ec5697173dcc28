package com.squareup.receipt;

import com.squareup.logging.RemoteLog;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.Computation;
import com.squareup.thread.Main;
import com.squareup.thread.executor.StoppableSerialExecutor;
import com.squareup.util.Strings;
import com.squareup.util.rx.RxRetryStrategies;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

/** Waits until a receipt has a receipt number before executing some action. */
public class ReceiptValidator {
  static final long RECEIPT_RETRY_MS = 250L;
  static final long RECEIPT_MAX_WAIT_MS = 3000L;
  /**
   * 3000 / 250 gives 12 retries, spaced 250 ms apart.
   */
  static final int RECEIPT_MAX_RETRIES = (int) (RECEIPT_MAX_WAIT_MS / RECEIPT_RETRY_MS);

  static final long SIGNATURE_RETRY_MS = 1000L;
  static final int SIGNATURE_MAX_RETRIES = 10;

  private final StoppableSerialExecutor loggedInExecutor;
  private final Scheduler mainScheduler;
  private final Scheduler computationScheduler;
  private final BillListServiceHelper billService;
  private final AccountStatusSettings settings;

  @Inject public ReceiptValidator(StoppableSerialExecutor loggedInExecutor,
      @Main Scheduler mainScheduler, @Computation Scheduler computationScheduler,
      BillListServiceHelper billService, AccountStatusSettings settings) {
    this.loggedInExecutor = loggedInExecutor;
    this.mainScheduler = mainScheduler;
    this.computationScheduler = computationScheduler;
    this.billService = billService;
    this.settings = settings;
  }

  /** Callback with a function to run when you have a receipt number and a print action. */
  public interface ReceiptNumberReadyCallback {
    /**
     * Called when the supplied {@link PaymentReceipt} has a receipt number.
     *
     * This may occur even if there is no receipt number! In this case, this method is called
     * after {@link #RECEIPT_MAX_WAIT_MS} with the {@link PaymentReceipt}.
     */
    void onReceiptNumberReady(PaymentReceipt paymentReceipt, BaseTender tender,
        ReceiptPayload.RenderType renderType);
  }

  public void waitForReceiptNumber(PaymentReceipt paymentReceipt,
      ReceiptPayload.RenderType renderType, ReceiptNumberReadyCallback callback) {
    // The tender is chosen now, so a delayed callback still gets the tender from the time of the
    // call.
    BaseTender baseTender = PaymentReceiptPayloadFactory.getTenderForPrinting(paymentReceipt);

    // Run now if the receipt number is there, otherwise run after the maximum wait.
    if (!hasReceiptNumber(paymentReceipt)) {
      // This schedules one run after the full 3000 ms wait; it does not recheck for a number
      // during the wait.
      loggedInExecutor.executeDelayed(
          () -> callback.onReceiptNumberReady(paymentReceipt, baseTender, renderType),
          RECEIPT_MAX_WAIT_MS);
    } else {
      // Here the callback runs synchronously on the calling thread.
      callback.onReceiptNumberReady(paymentReceipt, baseTender, renderType);
    }
  }

  /**
   * Retries on the computation scheduler until the receipt has a receipt number, and emits the
   * {@code PaymentReceipt} on the main scheduler. Emits the receipt anyway once the retries run
   * out.
   */
  public Observable<PaymentReceipt> waitForReceiptNumber(PaymentReceipt paymentReceipt) {
    return Observable.just(paymentReceipt)
        .flatMap(receipt -> hasReceiptNumber(receipt) ? Observable.just(receipt)
            : Observable.error(new ReceiptNotPrintableException("Receipt number is missing")))
        .retryWhen(RxRetryStrategies.noBackoffThenError(RECEIPT_MAX_RETRIES, RECEIPT_RETRY_MS,
            TimeUnit.MILLISECONDS, computationScheduler))
        .observeOn(mainScheduler)
        // Give up waiting and emit the receipt anyway; a local payment can still be printed
        // with a blank receipt number.
        .onErrorReturn(error -> paymentReceipt);
  }

  private boolean hasReceiptNumber(PaymentReceipt receipt) {
    Payment payment = receipt.getPayment();
    // Only local payments can be missing a number; a non-local payment always counts as ready.
    return !Strings.isBlank(payment.getReceiptNumber())
        || !payment.isLocalPayment();
  }

  /**
   * This gives 10 retries 1000 ms apart; only ReceiptNotPrintableException failures are logged
   * remotely, and the error still goes downstream.
   */
  private <T> Observable.Transformer<T, T> withSignatureRetry() {
    return observable -> observable.retryWhen(RxRetryStrategies.noBackoffThenError(
        SIGNATURE_MAX_RETRIES, SIGNATURE_RETRY_MS, TimeUnit.MILLISECONDS, computationScheduler))
        .doOnError(error -> {
          if (error instanceof ReceiptNotPrintableException) {
            RemoteLog.w(error);
          }
        })
        .observeOn(mainScheduler);
  }
}
