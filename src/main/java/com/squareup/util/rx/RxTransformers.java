package com.squareup.util.rx;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;

public final class RxTransformers {
  /**
   * Returns a transformer that passes through values as soon as it has been
   * {@code period} since the last value was emitted (an emitted value resets the
   * timer period), or it has been {@code period} since the source observable
   * started emitting values.
   */
  public static <T> Observable.Transformer<T, T> adaptiveSample(long period, TimeUnit unit,
      Scheduler scheduler) {
    // publish shares one upstream subscription among debounce, take and sample, so upstream is
    // subscribed only once.
    return upstream -> upstream.publish(upstream1 -> upstream1.debounce(period, unit, scheduler)
        .map(t -> Unit.INSTANCE)
        .startWith(Unit.INSTANCE) // simulate an initial one at t=0
        .switchMap(ignored -> Observable.concat(
            upstream1.take(1), // simulate what happens at t=0
            upstream1.sample(period, unit, scheduler)
        )));
  }

  /**
   * Returns a transformer that emits the first value of the source if it emits right away,
   * otherwise the given default value.
   */
  public static <T> Observable.Transformer<T, T> currentValueOrDefault(final T defaultValue) {
    // If upstream emits synchronously on subscribe it wins the race, otherwise the just default
    // wins; first ends it after one value.
    return upstream -> Observable.amb(upstream, Observable.just(defaultValue)).first();
  }

  /** Returns a transformer that skips the first {@code valueToSkip} using {@code distinctUntilChanged()}. */
  public static <T> Observable.Transformer<T, T> distinctUntilChangedWithFirstValueToSkip(final T valueToSkip) {
    // Prepending the skip value makes an equal first upstream value a duplicate; skip(1) then
    // drops the prepended value.
    return upstream -> upstream.startWith(valueToSkip).distinctUntilChanged().skip(1);
  }

  /**
   * Subscribe to the source {@link Observable} normally, and after each emitted value
   * resubscribe on {@code reload} signals that arrive once {@code refreshFrequency} has passed.
   */
  public static <T> Observable.Transformer<T, T>
  refreshWhen(
      final Observable<Unit> reload,
      final long refreshFrequency,
      final TimeUnit unit,
      final Scheduler scheduler) {
    return upstream -> upstream
        // After each value, listen for reload signals once refresh frequency time has passed.
        .switchMap(ignored -> {
            ConnectableObservable<Unit> replayed = reload.replay(1);
            Subscription connection = replayed.connect();
            return replayed
                .delaySubscription(refreshFrequency, unit, scheduler)
                .compose(adaptiveSample(refreshFrequency, unit, scheduler))
                .doOnUnsubscribe(connection::unsubscribe);
        })
        // Subscribe to upstream immediately.
        .startWith(Unit.INSTANCE)
        // Each signal replaces the previous upstream subscription.
        .switchMap(ignored -> upstream);
  }

  /**
   * Returns a transformer that resubscribes to the source after each completion, once
   * {@code condition} emits true after a delay of {@code period}, or once {@code timeout}
   * has passed without such a value.
   */
  public static <T> Observable.Transformer<T, T> repeatWhen(Observable<Boolean> condition,
      long period, long timeout, TimeUnit unit, Scheduler scheduler) {
    // switchMap drops a pending wait if another completion arrives; take(1) makes each wait yield
    // exactly one repeat.
    return upstream -> upstream.repeatWhen(notifications ->
        // The source observable emits a completion. Now we wait for the first "true" from
        // condition after the period, or repeat anyway when the timeout passes.
        notifications.switchMap(ignored -> condition
            .filter(x -> x)
            .delaySubscription(period, unit, scheduler)
            .timeout(timeout, unit, Observable.just(true), scheduler)
            .take(1)));
  }

  /**
   * Returns an observable that uses {@code resubscribe} to accept a request to
   * reload its upstream subscription. Upstream is also subscribed to immediately.
   */
  public static <T> Observable.Transformer<T, T> resubscribeWhen(final Observable<Unit> resubscribe) {
    // Each resubscribe signal drops the current upstream subscription and starts a new one.
    return upstream -> resubscribe.startWith(Unit.INSTANCE).switchMap(ignored -> upstream);
  }

  /**
   * Gate the subscription to upstream by a boolean condition. Only allow upstream to emit if
   * the condition is true.
   */
  public static <T> Observable.Transformer<T, T> gateBy(final Observable<Boolean> condition) {
    // A false value unsubscribes upstream; a later true subscribes afresh rather than resuming.
    return upstream -> condition.distinctUntilChanged()
        .switchMap(pass -> pass ? upstream : Observable.<T>never());
  }

  /**
   * Squash any value changes that are less than {@code threshold} steps apart.
   *
   * For example, rather than
   *
   * <pre>
   * 0 -> 0
   * 1 -> 1
   * 2 -> 2
   * 3 -> 3
   * 4 -> 4
   * 5 -> 5
   * 6 -> 6
   * 7 -> 7
   * </pre>
   *
   * we might produce
   *
   * <pre>
   * 0 -> 0
   * 1 -> 0
   * 2 -> 0
   * 3 -> 3
   * 4 -> 3
   * 5 -> 3
   * 6 -> 6
   * 7 -> 6
   * </pre>
   *
   * @param threshold the minimum change needed for a new value to pass
   * @param stepFn the mapping function from element to value
   */
  public static <T> Observable.Transformer<T, T> debounceWithHysteresis(final int threshold,
      final Func1<T, Integer> stepFn) {
    // The scan keeps the last passed value as the reference, so slow drift in small steps builds
    // up until it reaches threshold. With threshold 3: 0, 1, 2 stay 0 and 3 passes.
    return upstream -> upstream.scan((prev, cur) ->
        isDifferent(prev, cur, threshold, stepFn) ? cur : prev
    ).distinctUntilChanged();
  }

  private static <T> boolean isDifferent(T prev, T current, int threshold,
      Func1<T, Integer> stepFn) {
    return Math.abs(stepFn.call(prev) - stepFn.call(current)) >= threshold;
  }

  private RxTransformers() {
  }
}
