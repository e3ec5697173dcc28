package com.squareup.debitcard

import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

/** The views of the debit card linking screens, as the flow's bindings give them. */
abstract class LinkDebitCardViewFactory(
  vararg bindings: AbstractWorkflowViewFactory.Binding<*, *>
) : AbstractWorkflowViewFactory(*bindings)
