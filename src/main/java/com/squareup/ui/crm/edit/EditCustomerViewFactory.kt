/*
 * Binds each edit-customer rendering type to a layout and to a runner created by an injected
 * factory, so the workflow view factory can inflate a view for whichever of the two renderings it
 * receives.
 */
package com.squareup.ui.crm.edit

import com.squareup.sdk.reader.api.R
import com.squareup.ui.crm.edit.enums.EditCustomerEnumLayoutRunner
import com.squareup.ui.crm.edit.enums.EditCustomerEnumRendering
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

/**
 * Each runnerConstructor lambda passes its argument straight to the matching injected factory.
 */
class EditCustomerViewFactory @Inject constructor(
  editCustomerLayoutRunnerFactory: EditCustomerLayoutRunner.Factory,
  editCustomerEnumLayoutRunnerFactory: EditCustomerEnumLayoutRunner.Factory
) : AbstractWorkflowViewFactory(
    bindLayout(
        EditCustomerScreen::class, R.layout.crm_edit_customer_view,
        runnerConstructor = { editCustomerLayoutRunnerFactory.create(it) }),
    bindLayout(
        EditCustomerEnumRendering::class, R.layout.crm_edit_customer_enum_view,
        runnerConstructor = { editCustomerEnumLayoutRunnerFactory.create(it) })
)
