/*
 * Exposes FileThreadHolder's executor as the FileThread-qualified Executor, and includes
 * FileThreadModule's file-thread bindings.
 */
package com.squareup.thread

import dagger.Provides
import java.util.concurrent.Executor
import dagger.Module

@Module(includes = [ FileThreadModule::class ])
internal object FileThreadExecutorModule {
  @FileThread
  @Provides fun provideFileThreadExecutor(holder: FileThreadHolder): Executor {
    return holder.executor
  }
}
