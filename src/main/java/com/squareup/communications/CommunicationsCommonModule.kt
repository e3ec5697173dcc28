/*
 * Dagger module that supplies the communications backend. It builds CommunicationsService from the
 * Retrofit ServiceCreator qualified as @RetrofitAuthenticated, and binds RealRemoteMessagesStore
 * as RemoteMessagesStore.
 */
package com.squareup.communications

import com.squareup.api.RetrofitAuthenticated
import com.squareup.api.ServiceCreator
import com.squareup.communications.service.CommunicationsService
import com.squareup.communications.service.RealRemoteMessagesStore
import com.squareup.communications.service.RemoteMessagesStore
import dagger.Binds
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

/**
 * Provides the implementations of [RemoteMessagesStore] and [CommunicationsService].
 */
@Module
abstract class CommunicationsCommonModule {

  @Module
  companion object {
    @Provides
    @JvmStatic
    fun provideRealCommunicationsService(
      @RetrofitAuthenticated serviceCreator: ServiceCreator
    ): CommunicationsService = serviceCreator.create(CommunicationsService::class.java)
  }

  @Binds
  abstract fun bindRealRemoteMessagesStore(
    realRemoteMessagesStore: RealRemoteMessagesStore
  ): RemoteMessagesStore
}
