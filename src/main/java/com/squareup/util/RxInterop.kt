@file:JvmName("RxJavaInteropExtensionsKt")

package com.squareup.util

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.BackpressureStrategy

/** RxJava 1 and 2 streams turned into each other, for code written against both. */

fun <T : Any> rx.Observable<T>.toV2Observable(): io.reactivex.Observable<T> =
  RxJavaInterop.toV2Observable(this)

fun <T : Any> rx.Observable<T>.toV2Flowable(): io.reactivex.Flowable<T> =
  RxJavaInterop.toV2Flowable(this)

fun <T : Any> rx.Single<T>.toV2Single(): io.reactivex.Single<T> = RxJavaInterop.toV2Single(this)

fun rx.Completable.toV2Completable(): io.reactivex.Completable =
  RxJavaInterop.toV2Completable(this)

/** An RxJava 1 Observable of this, which handles a slow subscriber as [strategy] says. */
fun <T : Any> io.reactivex.Observable<T>.toV1Observable(
  strategy: BackpressureStrategy
): rx.Observable<T> = RxJavaInterop.toV1Observable(this, strategy)

fun <T : Any> io.reactivex.Single<T>.toV1Single(): rx.Single<T> = RxJavaInterop.toV1Single(this)

fun rx.Subscription.toV2Disposable(): io.reactivex.disposables.Disposable =
  RxJavaInterop.toV2Disposable(this)
