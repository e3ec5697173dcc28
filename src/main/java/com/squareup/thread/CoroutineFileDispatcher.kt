/*
 * Adapts the injected file-thread Executor into a coroutine dispatcher, built once per app scope
 * so all file coroutines share it.
 */
package com.squareup.thread

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A [CoroutineDispatcher] backed by the canonical file [Thread].
 */
@SingleIn(AppScope::class)
class CoroutineFileDispatcher @Inject constructor(
  @FileThread private val fileThreadExecutor: Executor
) {
  val file: CoroutineDispatcher = fileThreadExecutor.asCoroutineDispatcher()
}
