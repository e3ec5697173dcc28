/*
 * Dagger module that maps each groups interface to its Real implementation, so injection sites ask
 * for EditGroupWorkflow, EditGroupViewFactory, ChooseGroupsWorkflow or ChooseGroupsViewFactory and
 * receive the Real class. The methods are abstract with no bodies, and Dagger generates the
 * mappings. Each Real class must itself be injectable for its binding to resolve.
 */
package com.squareup.crm.groups

import com.squareup.crm.groups.choose.ChooseGroupsViewFactory
import com.squareup.crm.groups.choose.ChooseGroupsWorkflow
import com.squareup.crm.groups.choose.RealChooseGroupsViewFactory
import com.squareup.crm.groups.choose.RealChooseGroupsWorkflow
import com.squareup.crm.groups.edit.EditGroupViewFactory
import com.squareup.crm.groups.edit.EditGroupWorkflow
import com.squareup.crm.groups.edit.RealEditGroupViewFactory
import com.squareup.crm.groups.edit.RealEditGroupWorkflow

import dagger.Binds
import dagger.Module

@Module
abstract class CrmGroupsModule {
  @Binds abstract fun bindEditGroupWorkflow(realWorkflow: RealEditGroupWorkflow): EditGroupWorkflow

  @Binds abstract fun bindEditGroupViewFactory(
    realViewFactory: RealEditGroupViewFactory
  ): EditGroupViewFactory

  @Binds abstract fun bindChooseGroupsWorkflow(
    realWorkflow: RealChooseGroupsWorkflow
  ): ChooseGroupsWorkflow

  @Binds abstract fun bindChooseGroupsViewFactory(
    realViewFactory: RealChooseGroupsViewFactory
  ): ChooseGroupsViewFactory
}
