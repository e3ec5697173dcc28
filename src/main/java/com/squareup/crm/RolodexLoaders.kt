/*
 * Groups Dagger modules that each bind one Rolodex loader interface to its Real implementation.
 * Merchant and group loaders are scoped SingleInMainActivity, one instance per main activity.
 * Attachment, recent-contact and event loaders use their own SharedScope annotations, so sharing
 * follows whichever component declares that scope. A component must include the module for each
 * loader it injects.
 */
package com.squareup.crm

import com.squareup.dagger.SingleInMainActivity
import dagger.Binds

/**
 * Installs and scopes common Rolodex loaders.
 */
object RolodexLoaders {
  /**
   * The binding's scope matches the SingleInMainActivity annotation on RealRolodexMerchantLoader.
   */
  @dagger.Module abstract class MerchantLoaderModule {
    @SingleInMainActivity @Binds internal abstract
    fun bindRolodexMerchantLoader(
      merchantLoader: RealRolodexMerchantLoader
    ): RolodexMerchantLoader
  }

  @dagger.Module abstract class GroupLoaderModule {
    @SingleInMainActivity @Binds internal abstract
    fun bindRolodexGroupLoader(
      groupLoader: RealRolodexGroupLoader
    ): RolodexGroupLoader
  }

  @dagger.Module abstract class AttachmentLoaderModule {
    @RolodexAttachmentLoader.SharedScope @Binds internal abstract
    fun bindRolodexAttachmentLoader(
      attachmentLoader: RealRolodexAttachmentLoader
    ): RolodexAttachmentLoader
  }

  @dagger.Module abstract class RecentContactLoaderModule {
    @RolodexRecentContactLoader.SharedScope @Binds internal abstract
    fun bindRolodexRecentContactLoader(
      recentContactLoader: RealRolodexRecentContactLoader
    ): RolodexRecentContactLoader
  }

  @dagger.Module abstract class EventLoaderModule {
    @RolodexEventLoader.SharedScope @Binds internal abstract
    fun bindRolodexEventLoader(
      eventLoader: RealRolodexEventLoader
    ): RolodexEventLoader
  }

}
