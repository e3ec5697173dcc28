/*
 * Installs RxJava 1 start hooks that wrap the subscriber of every Observable and Single
 * subscription, so each emitted value passes through a null check before reaching it. On a null, a
 * NullNotAllowedException is built; it is dropped if its own stack passes through a class in
 * ignoredClasses, otherwise it gets the assembly trace found by reflectively walking Subscription
 * fields to an OnAssemblySubscriber. The shared crash flag, read at emission time, then decides
 * between throwing or reporting and printing. enable sets crash and registers both hooks; disable
 * clears them.
 */
package com.squareup.util.rx

import java.lang.reflect.Field
import rx.Observable
import rx.Single
import rx.SingleSubscriber
import rx.Subscriber
import rx.Subscription
import rx.exceptions.AssemblyStackTraceException
import rx.exceptions.Exceptions
import rx.functions.Func2
import rx.observers.SafeSubscriber
import rx.plugins.RxJavaHooks

/**
 * Crashes on attempt to emit null values by Observable and Single.
 *
 * Targets RxJava 1.
 */
object RxNullValueHook {

  /**
   * Name of the field read reflectively on the OnAssemblySubscriber to get its captured assembly
   * trace string.
   */
  private const val STACK_TRACE_FILED_NAME = "stacktrace"

  /**
   * Should the hook crash the app on detection of null emit or just report to Logcat
   */
  private var crash: Boolean = false

  /**
   * Classes from points where it is known that null emission is permitted
   */
  private val ignoredClasses = setOf(
      "com.squareup.queue.sqlite.PendingCapturesSqliteStore",
      "com.squareup.queue.sqlite.TasksSqliteStore",
      "com.squareup.queue.sqlite.StoredPaymentsSqliteStore",
      "com.squareup.development.DelayingFileThreadExecutor",
      "com.squareup.payment.pending.PendingPayments",
      "com.squareup.util.StoppableHandlerExecutor\$RemovingRunnableWrapper",
      "com.squareup.util.StoppableHandlerExecutor",
      "com.squareup.datafetch.AbstractLoader",
      "com.squareup.invoices.ui.InvoiceHistoryPresenter",
      "com.squareup.ui.crm.v2.AbstractViewCustomersListCoordinator"
  )

  /**
   * The original OnSubscribe is called with the wrapper instead of the real subscriber, so every
   * onNext goes through the check first.
   */
  private val observableHook =
    Func2<Observable<*>, Observable.OnSubscribe<*>, Observable.OnSubscribe<*>> { _, subscribe ->
      @Suppress("UNCHECKED_CAST")
      Observable.OnSubscribe<Any>{ subscriber ->
        val subscriberWrapper = object : SafeSubscriber<Any>(subscriber) {
          override fun onNext(event: Any?) {
            if (event == null) {
              NullNotAllowedException().let { exception ->
                if (!exception.ignoreException()) {
                  // When no OnAssemblySubscriber is reachable from the downstream subscriber, the
                  // exception goes out without an assembly cause.
                  subscriber.getAssemblyStacktrace()?.let { stacktrace ->
                    AssemblyStackTraceException(stacktrace).attachTo(exception)
                  }
                  if (crash) {
                    // There is no return here; once onError has run, SafeSubscriber is done, so
                    // the super.onNext below delivers nothing.
                    Exceptions.throwOrReport(exception, this)
                  } else {
                    exception.printStackTrace()
                  }
                }
              }
            }

            // Nulls are still forwarded when ignored or when crash is false.
            super.onNext(event)
          }
        }

        (subscribe as Observable.OnSubscribe<Any>).call(subscriberWrapper)
      }
    }

  private val singleHook =
    Func2<Single<*>, Single.OnSubscribe<*>, Single.OnSubscribe<*>> { _, subscribe ->
      @Suppress("UNCHECKED_CAST")
      Single.OnSubscribe<Any>{ subscriber ->
        val subscriberWrapper = object : SingleSubscriber<Any>() {
          override fun onSuccess(event: Any?) {
            if (event == null) {
              NullNotAllowedException().let { exception ->
                if (!exception.ignoreException()) {
                  subscriber.getAssemblyStacktrace()?.let { stacktrace ->
                    AssemblyStackTraceException(stacktrace).attachTo(exception)
                  }
                  if (crash) {
                    Exceptions.throwOrReport(exception, this)
                    // Returning keeps onSuccess from reaching the subscriber after onError has
                    // already been delivered.
                    return
                  } else {
                    exception.printStackTrace()
                  }
                }
              }
            }

            subscriber.onSuccess(event)
          }

          override fun onError(error: Throwable?) {
            subscriber.onError(error)
          }
        }

        // Adding the wrapper to the subscriber ties them together, so unsubscribing downstream
        // also unsubscribes the wrapper.
        subscriber.add(subscriberWrapper)
        (subscribe as Single.OnSubscribe<Any>).call(subscriberWrapper)
      }
    }

  /**
   * Retrieves assembly stacktrace from OnAssemblySubscriber contains start of reactive chain
   */
  fun Subscription.getAssemblyStacktrace(): String? {
    val assemblySubscriber = findOnAssemblySubscriber()

    return assemblySubscriber?.let { subscription ->
      subscription::class.java.declaredFields
          .find { it.name == STACK_TRACE_FILED_NAME }
          ?.getFieldValue { (it.get(subscription) as? String) }
    }
  }

  /**
   * Iterates through nested subscribers and return first one of OnAssemblySubscriber class
   * which contains start of reactive chain
   */
  private tailrec fun Subscription.findOnAssemblySubscriber(depth: Int = 0): Subscriber<*>? =
    if (depth > 100) {
      // The cap of 100 levels ends the walk with null on reference cycles or very deep chains.
      null
    } else if (this::class.java.name.endsWith("OnAssemblySubscriber")) {
      this as Subscriber<*>
    } else {
      // Only the first Subscription-typed field declared directly on this class is followed;
      // inherited fields and any later matches are never searched.
      this::class.java.declaredFields
          .find { Subscription::class.java.isAssignableFrom(it.type) }
          ?.getFieldValue { it.get(this) as? Subscription }
          ?.findOnAssemblySubscriber(depth + 1)
    }

  /**
   * Opens private fields only for the block and restores the previous flag in finally, even when
   * the block throws.
   */
  private inline fun <T> Field.getFieldValue(block: (Field) -> T?): T? {
    val accessible = isAccessible
    try {
      if (!accessible) isAccessible = true
      return block(this)
    } finally {
      isAccessible = accessible
    }
  }

  /**
   * Checks whether exception should be ignored because it came from points where it is known
   * that null emission is permitted
   */
  fun Exception.ignoreException(): Boolean {
    // The exception is created inside onNext or onSuccess, so its frames cover the emitting call
    // stack; a frame must match a listed class name exactly, which is why the nested class has its
    // own entry.
    return stackTrace.any { element -> ignoredClasses.any { it == element.className } }
  }

  /**
   * Starts this hook through RxJava hooks
   *
   */
  @JvmStatic
  @JvmOverloads
  fun enable(crash: Boolean = false) {
    // Wrappers read crash on each emission, so calling enable again also changes behaviour for
    // subscriptions that already exist.
    this.crash = crash
    RxJavaHooks.setOnObservableStart(observableHook)
    RxJavaHooks.setOnSingleStart(singleHook)
  }

  /** Stops this hook by reverting it from RxJava hooks  */
  @JvmStatic
  fun disable() {
    // Only subscriptions started afterwards are affected; subscribers that are already wrapped
    // keep checking.
    RxJavaHooks.setOnObservableStart(null)
    RxJavaHooks.setOnSingleStart(null)
  }

  private class NullNotAllowedException : IllegalArgumentException(
      "It's not allowed to emit null values in Rx2, thus it isn't allowed in Rx1 either")
}
