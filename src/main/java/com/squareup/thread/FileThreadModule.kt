/*
 * Exposes FileThreadHolder's HandlerThread and ThreadEnforcer under the FileThread qualifier. It
 * then rebinds that HandlerThread as the FileThread-qualified Thread, so callers asking for a
 * plain Thread get the same file IO thread.
 */
package com.squareup.thread

import android.os.HandlerThread
import com.squareup.thread.enforcer.ThreadEnforcer
import dagger.Binds
import dagger.Provides
import kotlin.jvm.JvmStatic
import dagger.Module

@Module
abstract class FileThreadModule {
  @Module
  @Suppress("unused")
  companion object {
    @JvmStatic @Provides @FileThread fun provideFileHandlerThread(holder: FileThreadHolder): HandlerThread {
      return holder.handlerThread
    }

    @JvmStatic @Provides @FileThread fun provideFilethreadEnforcer(holder: FileThreadHolder): ThreadEnforcer {
      return holder.enforcer
    }
  }

  @Binds @FileThread abstract fun bindFileThread(@FileThread handlerThread: HandlerThread): Thread
}
