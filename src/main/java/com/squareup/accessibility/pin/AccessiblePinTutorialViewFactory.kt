package com.squareup.accessibility.pin

import shadow.com.squareup.workflow.WorkflowViewFactory

/** Views of the accessible PIN tutorial's screens. */
interface AccessiblePinTutorialViewFactory : WorkflowViewFactory
