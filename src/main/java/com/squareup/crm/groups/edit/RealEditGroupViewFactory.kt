/*
 * Injectable with no dependencies, it ties EditGroupRendering to the crm_groups_create_group_view
 * layout and wraps each view it is given in an EditGroupLayoutRunner that shows renderings.
 */
package com.squareup.crm.groups.edit

import com.squareup.sdk.reader.api.R
import javax.inject.Inject
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

class RealEditGroupViewFactory @Inject constructor() :
    AbstractWorkflowViewFactory(
        AbstractWorkflowViewFactory.bindLayout(
            EditGroupRendering::class, R.layout.crm_groups_create_group_view
        ) { view ->
          EditGroupLayoutRunner(view)
        }
    ), EditGroupViewFactory
