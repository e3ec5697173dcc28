/*
 * Workflow contract: takes ChooseGroupsProps, emits ChooseGroupsOutput, and renders a V2Screen.
 */
package com.squareup.crm.groups.choose

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.V2Screen

interface ChooseGroupsWorkflow :
    Workflow<ChooseGroupsProps, ChooseGroupsOutput, V2Screen>
