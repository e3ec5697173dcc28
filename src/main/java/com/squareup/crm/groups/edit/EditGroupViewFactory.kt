/*
 * Marker type for the factory that supplies views for the edit-group screen.
 */
package com.squareup.crm.groups.edit

import shadow.com.squareup.workflow.WorkflowViewFactory

interface EditGroupViewFactory : WorkflowViewFactory
