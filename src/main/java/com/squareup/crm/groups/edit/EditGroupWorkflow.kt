/*
 * Workflow taking no input that emits EditGroupOutput and renders V2Screen values.
 */
package com.squareup.crm.groups.edit

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.V2Screen

interface EditGroupWorkflow : Workflow<Unit, EditGroupOutput, V2Screen>
