package com.squareup.server.crm

import com.squareup.api.RealService
import dagger.Binds
import dagger.Module

/** Release builds route the plain CRM service bindings to the real, network-backed instances. */
@Module(includes = [CrmServicesMainModule::class])
internal abstract class CrmServicesReleaseModule {
  @Binds abstract fun bindRolodexService(@RealService realService: RolodexService): RolodexService

  @Binds
  abstract fun bindDialogueService(@RealService realService: DialogueService): DialogueService
}
