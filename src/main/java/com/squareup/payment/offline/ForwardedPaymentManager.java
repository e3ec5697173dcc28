package com.squareup.payment.offline;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.badbus.BadBus;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.client.store_and_forward.bills.BillProcessingResult;
import com.squareup.protos.client.store_and_forward.bills.GetBillsStatusRequest;
import com.squareup.protos.client.store_and_forward.bills.GetBillsStatusResponse;
import com.squareup.protos.queuebert.model.PaymentResult;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.Main;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.MortarScopesRx1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.exceptions.OnErrorNotImplementedException;
import rx.subscriptions.CompositeSubscription;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.retrofit.RetrofitError;
import shadow.timber.log.Timber;

/**
 * Keeps track of the state of {@link ForwardedPayment forwarded payments}.
 *
 * Uses the store-and-forward bills service to query unprocessed payments.
 *
 * Observables are subscribed on the main scheduler and status responses are observed on it.
 */
public class ForwardedPaymentManager implements Scoped {
  static final List<ForwardedPayment> EMPTY_FORWARDED_PAYMENTS =
      Collections.emptyList();
  static final long FIRST_UPDATE_TIMEOUT_MILLIS = 5_000;
  static final long UPDATE_INTERVAL_MILLIS = 10_000;

  private final CompositeSubscription subs = new CompositeSubscription();

  private final Scheduler mainScheduler;
  private final MainThread mainThread;
  private final BadBus badBus;
  private final StoreAndForwardBillService storeAndForwardBillService;

  private final LocalSetting<Map<String, ForwardedPayment>> forwardedPayments;

  /**
   * Set on scope exit; onNext checks it so a late response does not write to storage.
   */
  private boolean destroyed;
  /**
   * Keeps at most one status request in flight; cleared in both onCompleted and onError.
   */
  private boolean requestingStatus;
  /**
   * Reschedules itself after each run, giving a poll every UPDATE_INTERVAL_MILLIS until
   * onExitScope cancels it.
   */
  private final Runnable updateStatusTask = new Runnable() {
    @Override public void run() {
      updateStatus();
      mainThread.executeDelayed(updateStatusTask, UPDATE_INTERVAL_MILLIS);
    }
  };

  // Emits the whole collection of forwarded payments rather than individual payment updates.
  private final BehaviorRelay<Collection<ForwardedPayment>> forwardedPaymentsRelay;
  private final PublishRelay<Collection<ForwardedPayment>> onProcessedForwardedPaymentsRelay;

  public ForwardedPaymentManager(Scheduler mainScheduler,
      MainThread mainThread,
      BadBus badBus,
      StoreAndForwardBillService storeAndForwardBillService,
      LocalSetting<Map<String, ForwardedPayment>> forwardedPayments) {
    this.mainScheduler = mainScheduler;
    this.mainThread = mainThread;
    this.badBus = badBus;
    this.storeAndForwardBillService = storeAndForwardBillService;
    this.forwardedPayments = forwardedPayments;
    // Seeded with an empty list, so new subscribers get a value before the first poll finishes.
    this.forwardedPaymentsRelay = BehaviorRelay.create(EMPTY_FORWARDED_PAYMENTS);
    this.onProcessedForwardedPaymentsRelay = PublishRelay.create();
  }

  @Inject public ForwardedPaymentManager(@Main Scheduler scheduler,
      MainThread mainThread, BadBus badBus,
      StoreAndForwardBillService storeAndForwardBillService,
      ForwardedPaymentsProvider forwardedPaymentsProvider,
      String userId) {
    this(scheduler, mainThread, badBus, storeAndForwardBillService,
        forwardedPaymentsProvider.getForwardedPayments(userId));
  }

  /**
   * distinctUntilChanged suppresses re-emissions that do not change the count, e.g. a poll that
   * only updates statuses.
   */
  public Observable<Integer> forwardedPaymentsCount() {
    return forwardedPaymentsRelay
         .subscribeOn(mainScheduler)
         .map(Collection::size)
         .distinctUntilChanged();
  }

  /**
   * Returns the current set of forwarded payments. Does not guarantee
   * completeness; payments can be processed while this method executes.
   *
   * As the set changes, the new collection is pushed to the observable.
   */
  public Observable<Collection<ForwardedPayment>> allForwardedPayments() {
    return forwardedPaymentsRelay.subscribeOn(mainScheduler);
  }

  public Observable<Collection<String>> allForwardedPaymentIds() {
    // toList waits for the inner sequence to complete, so each emitted collection yields one key
    // list; keys may be null.
    return allForwardedPayments().flatMap(forwardedPayments -> Observable.from(forwardedPayments)
        .map(ForwardedPayment::getUniqueKey)
        .toList());
  }

  /**
   * Observes the non-empty lists of payments that have recently been processed.
   */
  public Observable<Collection<ForwardedPayment>> onProcessedForwardedPayments() {
    return onProcessedForwardedPaymentsRelay
        .subscribeOn(mainScheduler)
        .filter(forwardedPayments -> !forwardedPayments.isEmpty());
  }

  public Observable<Collection<String>> onProcessedForwardedPaymentIds() {
    return onProcessedForwardedPayments().flatMap(forwardedPayments -> Observable.from(forwardedPayments)
        .map(ForwardedPayment::getUniqueKey)
        .toList());
  }

  @Override public void onEnterScope(MortarScope scope) {
    MortarScopes.disposeOnExit(scope, badBus.events(OnPaymentsForwarded.class)
        .subscribe(onPaymentsForwarded -> {
              onPaymentsForwarded();
            }));
    MortarScopesRx1.unsubscribeOnExit(scope, subs);

    // Update the status of each forwarded payment. This can result in payments being removed
    // from forwardedPayments and instead going into onProcessedForwardedPayments.
    // Will immediately run.
    updateStatusTask.run();
  }

  @Override public void onExitScope() {
    // Cancels only the recurring task; a delayed update queued by onPaymentsForwarded may still
    // run.
    destroyed = true;
    mainThread.cancel(updateStatusTask);
  }

  public void updateStatus() {
    if (requestingStatus) {
      return;
    }

    List<String> keysToQuery = keysToQuery();
    // Null means nothing is stored, so no request is sent and requestingStatus stays false.
    if (keysToQuery == null) {
      return;
    }

    GetBillsStatusRequest request =
        new GetBillsStatusRequest.Builder().client_id(keysToQuery).build();
    Observable<GetBillsStatusResponse> responseObservable =
        storeAndForwardBillService.getBillsStatus(request);
    requestingStatus = true;
    subs.add(responseObservable
        .observeOn(mainScheduler)
        .subscribe(new Observer<GetBillsStatusResponse>() {
          @Override public void onCompleted() {
            requestingStatus = false;
            // Notify observers of which ever payments remain (call should overwrite any previous
            // ones). In the event that no more payments are left, the relay will send an empty
            // list telling them that their payments are finished.
            forwardedPaymentsRelay.call(forwardedPayments.get().values());

            Timber.d("Payment/Bill status update complete");
          }

          @Override public void onError(Throwable e) {
            requestingStatus = false;

            // Only Retrofit errors are tolerated; any other failure is rethrown on the main
            // scheduler.
            if (!(e instanceof RetrofitError)) {
              throw new OnErrorNotImplementedException(e);
            }
            // Network errors are swallowed; the remaining payments are re-emitted.
            forwardedPaymentsRelay.call(forwardedPayments.get().values());
          }

          @Override public void onNext(GetBillsStatusResponse response) {
            if (destroyed) {
              return;
            }
            // Works on a copy so storage is written once, after all results are applied.
            Map<String, ForwardedPayment> paymentsToSave = getMutableMap();

            List<Result> results = new ArrayList<>();
            List<ForwardedPayment> onProcessedPayments =
                new ArrayList<>(); // Use a List instead of a Set to preserve order of onProcessedPayments
            // A result for a key not in the map is ignored by update.
            getResults(response, results);
            for (Result result : results) {
              update(paymentsToSave, result, onProcessedPayments);
            }

            // Notify observers of the payments completed by this response. This does not
            // necessarily encompass all forwarded payments, so an empty collection doesn't mean
            // that no forwarded payments remain.
            onProcessedForwardedPaymentsRelay.call(onProcessedPayments);

            // Write back all remaining payments in paymentsToSave to disk.
            forwardedPayments.set(paymentsToSave);

            // Notify observers of which ever payments remain (call should overwrite any previous
            // ones). In the event that no more payments are left, the relay will send an empty
            // list telling them that their payments are finished.
            forwardedPaymentsRelay.call(paymentsToSave.values());
          }
        }));
  }

  private void getResults(GetBillsStatusResponse response, List<Result> results) {
    for (BillProcessingResult billProcessingResult : response.bill_processing_result) {
      results.add(new Result(billProcessingResult));
    }
  }

  private void update(Map<String, ForwardedPayment> paymentsToSave, Result result,
      List<ForwardedPayment> onProcessedPayments) {
    String uniqueKey = result.getUniqueKey();
    Timber.d("Payment/Bill status update for %s: %s", uniqueKey, result);
    ForwardedPayment existingForwardedPayment = paymentsToSave.get(uniqueKey);

    // Skips results for payments already removed locally, such as by an earlier response.
    if (existingForwardedPayment == null) {
      return;
    }

    ForwardedPayment updatePayment = result.addTo(existingForwardedPayment);
    // Compares ids before the pending check, so listeners learn of an id change even on the
    // response that completes the payment.
    replaceBillIdIfChanged(existingForwardedPayment, updatePayment);
    if (updatePayment.isPending()) {
      // Resave the payment with an updated result
      paymentsToSave.put(uniqueKey, updatePayment);
    } else {
      // Remove the payment locally
      ForwardedPayment payment = paymentsToSave.remove(uniqueKey);
      if (payment != null) {
        onProcessedPayments.add(payment);
      }
    }
  }

  private void replaceBillIdIfChanged(ForwardedPayment existingForwardedPayment, ForwardedPayment updatePayment) {
    BillHistoryId oldBillId = existingForwardedPayment.getBillId();
    BillHistoryId newBillId = updatePayment.getBillId();
    if (!newBillId.equals(oldBillId)) {
      badBus.post(new Bills.BillIdChanged(oldBillId, newBillId));
    }
  }

  private List<String> keysToQuery() {
    Map<String, ForwardedPayment> paymentsMap = forwardedPayments.get();
    if (paymentsMap == null || paymentsMap.isEmpty()) {
      return null;
    }
    List<String> keys = new ArrayList<>();
    // Iterate over a copy, since non-pending payments are removed from the map below.
    for (ForwardedPayment payment : new ArrayList<>(paymentsMap.values())) {
      // Payments without a key cannot be queried and are kept without polling.
      if (payment.getUniqueKey() == null) {
        continue; // Need unique key to query
      }
      if (!payment.isPending()) {
        // This shouldn't happen, but if it does, lets clean it up
        RemoteLog.w(new IllegalStateException("Non-pending payment found in "
            + getClass().getName()));
        // Removes by key from the map that forwardedPayments.get() returned, then writes it back.
        ForwardedPayment p = paymentsMap.remove(payment.getUniqueKey());
        if (p != null) {
          onProcessedForwardedPaymentsRelay.call(Collections.singletonList(p));
        }
        forwardedPayments.set(paymentsMap);
        forwardedPaymentsRelay.call(paymentsMap.values());
      }
      // The removed payment's key is still sent in this request; update then ignores its result
      // because the key is gone from the map.
      keys.add(payment.getUniqueKey());
    }
    return keys;
  }

  private Map<String, ForwardedPayment> getMutableMap() {
    Map<String, ForwardedPayment> forwardedPaymentMap = forwardedPayments.get();
    if (forwardedPaymentMap == null) {
      return new LinkedHashMap<>(); // use a LinkedHashMap for ordered-based iteration
    } else {
      // copy into a new mutable LinkedHashMap
      return new LinkedHashMap<>(forwardedPaymentMap);
    }
  }

  void onPaymentsForwarded() {
    // Waits FIRST_UPDATE_TIMEOUT_MILLIS (5 s) before polling; if a request is already running,
    // this update is dropped.
    mainThread.executeDelayed(() -> updateStatus(), FIRST_UPDATE_TIMEOUT_MILLIS);
  }

  private static class Result {
    /**
     * Always null, so getUniqueKey and addTo always take the bills path.
     */
    final PaymentResult paymentResult = null;
    final BillProcessingResult billProcessingResult;

    Result(BillProcessingResult billProcessingResult) {
      this.billProcessingResult = billProcessingResult;
    }

    String getUniqueKey() {
      return paymentResult != null
          ? paymentResult.unique_key
          : billProcessingResult.bill_or_payment_id.client_id;
    }

    ForwardedPayment addTo(ForwardedPayment forwardedPayment) {
      if (paymentResult != null) {
        return forwardedPayment.withResult(paymentResult);
      } else {
        return forwardedPayment.withResult(billProcessingResult);
      }
    }

    @Override public String toString() {
      if (paymentResult != null) {
        return "Result[paymentResult=" + paymentResult + "]";
      } else {
        return "Result[billProcessingResult=" + billProcessingResult + "]";
      }
    }
  }

  /** Event that schedules a status update after payments have been forwarded. */
  public static class OnPaymentsForwarded {
    public OnPaymentsForwarded() { }
  }
}
