package com.squareup.util

import com.squareup.thread.enforcer.ThreadEnforcer
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * A restartable timer: [restart] arms it with a value, which [timeout] emits once the delay runs
 * out, unless [cancel] or another [restart] comes first. Used on the enforcer's thread only.
 */
class RxWatchdog<T : Any>(
  private val scheduler: Scheduler,
  private val threadEnforcer: ThreadEnforcer
) {
  private val timeouts = PublishSubject.create<T>()
  private var pending: Disposable? = null

  fun restart(value: T, delay: Long, unit: TimeUnit) {
    cancel()
    pending = Observable.timer(delay, unit, scheduler)
        .subscribe {
          pending = null
          timeouts.onNext(value)
        }
  }

  fun cancel() {
    threadEnforcer.confine()
    pending?.dispose()
    pending = null
  }

  fun timeout(): Observable<T> = timeouts
}
