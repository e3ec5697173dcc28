/*
 * Marker interface over WorkflowViewFactory; declares no members of its own.
 */
package com.squareup.crm.groups.choose

import shadow.com.squareup.workflow.WorkflowViewFactory

interface ChooseGroupsViewFactory : WorkflowViewFactory
