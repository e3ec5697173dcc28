/*
 * Dagger module binding the edit-customer root workflow and its runner interfaces to their Real
 * implementations, and also including CrmGroupsModule.
 */
package com.squareup.ui.crm.edit

import com.squareup.crm.groups.CrmGroupsModule
import dagger.Binds
import dagger.Module

@Module(includes = [CrmGroupsModule::class])
abstract class EditCustomerModule {
    @Binds
    abstract fun bindWorkflow(
        realWorkflow: RealEditCustomerRootWorkflow
    ): EditCustomerRootWorkflow

    @Binds
    abstract fun bindWorkflowRunner(
        realWorkflowRunner: RealEditCustomerWorkflowRunner
    ): EditCustomerWorkflowRunner
}
