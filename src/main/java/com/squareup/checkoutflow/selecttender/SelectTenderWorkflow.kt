package com.squareup.checkoutflow.selecttender

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

/** Renders the select-tender screen for an amount until the seller goes back or splits the bill. */
interface SelectTenderWorkflow : Workflow<SelectTenderInput, SelectTenderResult, Screen<*, *>>
