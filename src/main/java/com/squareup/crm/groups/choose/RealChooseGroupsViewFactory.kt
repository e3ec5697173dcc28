/*
 * Injected factory that hands the internal choose-groups and edit-group view factories to
 * CompoundWorkflowViewFactory.
 */
package com.squareup.crm.groups.choose

import com.squareup.crm.groups.edit.EditGroupViewFactory
import javax.inject.Inject
import shadow.com.squareup.workflow.CompoundWorkflowViewFactory

/**
 * Internal constructor: other modules get instances only through injection.
 */
class RealChooseGroupsViewFactory @Inject internal constructor(
  chooseGroupsInternalViewFactory: ChooseGroupsInternalViewFactory,
  editGroupViewFactory: EditGroupViewFactory
) : ChooseGroupsViewFactory, CompoundWorkflowViewFactory(
    chooseGroupsInternalViewFactory,
    editGroupViewFactory
)
