/*
 * Declares fixed screen orientations, one for phones and one for tablets.
 */
package com.squareup.container

import shadow.com.squareup.workflow.WorkflowViewFactory

interface LocksOrientation {
  val orientationForPhone: WorkflowViewFactory.Orientation

  val orientationForTablet: WorkflowViewFactory.Orientation
}
