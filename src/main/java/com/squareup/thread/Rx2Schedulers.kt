/*
 * Getters that return RxJava 2's IO, computation and Android main-thread schedulers, read fresh
 * from the libraries on each access.
 */
package com.squareup.thread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Common [Scheduler]s. */
object Rx2Schedulers {
  val io: Scheduler
    get() = Schedulers.io()

  val computation: Scheduler
    get() = Schedulers.computation()

  val main: Scheduler
    get() = AndroidSchedulers.mainThread()

  @Deprecated(
      message = "Immediate scheduling in RxJava could lead to stackoverflows.",
      replaceWith = ReplaceWith("main"))
  /**
   * Unlike the getters above, this is evaluated once, when the object initializes.
   */
  val legacyMainScheduler: Scheduler = RxSchedulers.mainThread()
}
