package com.squareup.ui.crm.edit

import com.squareup.crm.groups.choose.ChooseGroupsViewFactory
import javax.inject.Inject
import shadow.com.squareup.workflow.CompoundWorkflowViewFactory

/**
 * Combines the edit customer and choose groups view factories into one.
 */
class EditCustomerCompoundViewFactory @Inject constructor(
  editCustomerViewFactory: EditCustomerViewFactory,
  chooseGroupsViewFactory: ChooseGroupsViewFactory
) : CompoundWorkflowViewFactory(editCustomerViewFactory, chooseGroupsViewFactory)
