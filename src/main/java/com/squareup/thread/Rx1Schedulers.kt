/*
 * Getters that fetch RxJava 1's IO, computation and Android main-thread schedulers from the
 * libraries on each read.
 */
package com.squareup.thread

import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** Common [Scheduler]s. */
object Rx1Schedulers {
  val io: Scheduler
    get() = Schedulers.io()

  val computation: Scheduler
    get() = Schedulers.computation()

  val main: Scheduler
    get() = AndroidSchedulers.mainThread()
}
