/*
 * Binds RolodexServiceHelper to RealRolodexServiceHelper, keeping one instance per LoggedInScope
 * for all its injectors.
 */
package com.squareup.crm

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import dagger.Binds

@dagger.Module abstract class RolodexModule {
  @Suppress("unused")
  @Binds @SingleIn(LoggedInScope::class) internal abstract
  fun bindRolodexServiceHelper(serviceHelper: RealRolodexServiceHelper): RolodexServiceHelper
}
