package com.squareup.thread

import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

object RxSchedulers {
  /**
   * The main thread scheduler that runs an undelayed task at once when it is scheduled from the
   * main thread, and posts it to the main looper otherwise.
   */
  @JvmStatic fun mainThread(): Scheduler = ImmediateMainScheduler

  private object ImmediateMainScheduler : Scheduler() {
    private val posting: Scheduler get() = AndroidSchedulers.mainThread()

    override fun createWorker(): Worker {
      val postingWorker = posting.createWorker()
      return object : Worker() {
        override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
          if (delay <= 0L && Looper.myLooper() === Looper.getMainLooper() && !isDisposed) {
            run.run()
            return Disposables.disposed()
          }
          return postingWorker.schedule(run, delay, unit)
        }

        override fun dispose() = postingWorker.dispose()

        override fun isDisposed(): Boolean = postingWorker.isDisposed
      }
    }
  }
}
