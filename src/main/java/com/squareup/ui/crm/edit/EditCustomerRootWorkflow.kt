package com.squareup.ui.crm.edit

import com.squareup.container.PosLayering
import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Root workflow of the edit customer flow, rendering one screen per [PosLayering].
 */
interface EditCustomerRootWorkflow :
    Workflow<EditCustomerRootProps, EditCustomerOutput, Map<PosLayering, Screen<*, *>>>
