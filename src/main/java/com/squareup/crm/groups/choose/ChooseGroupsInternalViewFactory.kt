/*
 * Links ChooseGroupsRendering to the crm_groups_choose_groups_view layout, passing each inflated
 * view to the injected ChooseGroupsLayoutRunner.Factory, which builds the runner that draws the
 * rendering.
 */
package com.squareup.crm.groups.choose

import com.squareup.sdk.reader.api.R

import javax.inject.Inject

import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

@JvmSuppressWildcards
internal class ChooseGroupsInternalViewFactory @Inject constructor(
  chooseGroupsLayoutRunnerFactory: ChooseGroupsLayoutRunner.Factory
) : AbstractWorkflowViewFactory(
  AbstractWorkflowViewFactory.bindLayout(
    ChooseGroupsRendering::class,
    R.layout.crm_groups_choose_groups_view
  ) { view -> chooseGroupsLayoutRunnerFactory.create(view) }
)
