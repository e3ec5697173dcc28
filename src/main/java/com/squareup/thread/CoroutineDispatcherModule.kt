/*
 * Publishes the shared coroutine dispatchers to Dagger under threading qualifiers, and exposes the
 * Rpc, Main, Main.Immediate and Computation dispatchers a second time as plain CoroutineContext.
 * The companion's provider methods read the dispatchers from CoroutineDispatchers. The abstract
 * binds forward to those same qualified bindings, so a context and its dispatcher come from one
 * provider.
 */
package com.squareup.thread

import dagger.Binds
import dagger.Provides
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import dagger.Module

@Module
abstract class CoroutineDispatcherModule {
  @Binds @Rpc abstract fun bindRpcContext(@Rpc dispatcher: CoroutineDispatcher): CoroutineContext
  @Binds @Main abstract fun bindMainContext(@Main dispatcher: CoroutineDispatcher): CoroutineContext
  @Binds @Main.Immediate abstract fun bindMainImmediateContext(
    @Main.Immediate dispatcher: CoroutineDispatcher
  ): CoroutineContext
  @Binds @Computation abstract fun bindComputationContext(
    @Computation dispatcher: CoroutineDispatcher
  ): CoroutineContext

  @Module
  companion object {
    @JvmStatic @Provides @Rpc fun provideRpcDispatcher(): CoroutineDispatcher {
      return CoroutineDispatchers.io
    }

    @JvmStatic @Provides @Main fun provideMainDispatcher(): CoroutineDispatcher {
      return CoroutineDispatchers.main
    }

    @JvmStatic @Provides @Main.Immediate fun provideMainImmediateDispatcher(): CoroutineDispatcher {
      return CoroutineDispatchers.mainImmediate
    }

    @JvmStatic @Provides @Computation fun provideComputationDispatcher(): CoroutineDispatcher {
      return CoroutineDispatchers.computation
    }

    /**
     * FileThread gets no CoroutineContext binding here. Its dispatcher comes from the app-scoped
     * CoroutineFileDispatcher.
     */
    @JvmStatic @Provides @FileThread fun provideFileThreadDispatcher(
      dispatchers: CoroutineFileDispatcher
    ): CoroutineDispatcher {
      return dispatchers.file
    }
  }
}
