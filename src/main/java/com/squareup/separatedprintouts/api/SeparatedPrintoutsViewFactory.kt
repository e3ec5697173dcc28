package com.squareup.separatedprintouts.api

import shadow.com.squareup.workflow.WorkflowViewFactory

/**
 * The views of the separated printouts flow's screens, added to the buyer scope's and the main
 * activity's view factories.
 */
interface SeparatedPrintoutsViewFactory : WorkflowViewFactory
