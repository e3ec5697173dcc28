/*
 * Wraps the injected file-thread Executor as an RxJava 2 Scheduler, created once per app scope, so
 * each task scheduled on it runs on the file IO thread.
 */
package com.squareup.thread

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * A [io.reactivex.Scheduler] backed by the canonical file [Thread].
 */
@SingleIn(AppScope::class)
class Rx2FileScheduler @Inject constructor(
  @FileThread private val fileThreadExecutor: Executor
) {
  val file: Scheduler = Schedulers.from(fileThreadExecutor)
}
