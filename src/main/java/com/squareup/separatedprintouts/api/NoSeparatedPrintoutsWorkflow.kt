package com.squareup.separatedprintouts.api

import com.squareup.container.PosLayering
import javax.inject.Inject
import shadow.com.squareup.workflow.RenderContext
import shadow.com.squareup.workflow.StatelessWorkflow
import shadow.com.squareup.workflow.legacy.Screen

/**
 * The separated printouts flow of the apps that print none: nothing starts it, and it would show
 * no screen.
 */
class NoSeparatedPrintoutsWorkflow @Inject constructor() :
    StatelessWorkflow<SeparatedPrintoutsInput, SeparatedPrintoutsWorkflowResult, Map<PosLayering, Screen<*, *>>>(),
    SeparatedPrintoutsWorkflow {
  override fun render(
    props: SeparatedPrintoutsInput,
    context: RenderContext<Nothing, SeparatedPrintoutsWorkflowResult>
  ): Map<PosLayering, Screen<*, *>> = emptyMap()
}
