/*
 * Wraps the injected file-thread Executor as an RxJava 1 Scheduler, built once per app scope, so
 * Rx1 work shares the file IO thread.
 */
package com.squareup.thread

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import java.util.concurrent.Executor
import javax.inject.Inject
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * A [rx.Scheduler] backed by the canonical file [Thread].
 */
@SingleIn(AppScope::class)
class Rx1FileScheduler @Inject constructor(
  @FileThread private val fileThreadExecutor: Executor
) {
  val file: Scheduler = Schedulers.from(fileThreadExecutor)
}
