/*
 * Dagger module that adds ActivityAppletClientActionTranslator to the multibound set of
 * ClientActionTranslator instances, so anything injecting that set receives it alongside the set's
 * other entries.
 */
package com.squareup.ui.activity

import com.squareup.clientactiontranslation.ClientActionTranslator
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
abstract class ActivityAppletMainActivityModule {

  @Binds
  @IntoSet
  internal abstract fun bindActivityAppletClientActionTranslator(
    activityAppletClientActionTranslator: ActivityAppletClientActionTranslator
  ): ClientActionTranslator
}
