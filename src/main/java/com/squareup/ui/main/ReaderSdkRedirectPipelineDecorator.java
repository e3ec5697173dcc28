/*
 * Adds a guard to the main activity's redirect pipeline that rejects any traversal ending with
 * BlankScreen on top.
 */
package com.squareup.ui.main;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.RedirectStep;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import shadow.flow.Traversal;

public class ReaderSdkRedirectPipelineDecorator implements MainActivityContainer.RedirectPipelineDecorator {
  @Inject public ReaderSdkRedirectPipelineDecorator() {
  }

  @Override public void updatePipeline(List<RedirectStep> pipeline) {
    List<RedirectStep> steps = new ArrayList<>();
    steps.add(traversal -> throwOnBlankScreen(traversal));
    // Inserting at index 0 makes the guard run before every step already in the pipeline.
    pipeline.addAll(0, steps);
  }

  private RedirectStep.Result throwOnBlankScreen(Traversal traversal) {
    // The cast assumes every destination top is a ContainerTreeKey; any other key type fails with
    // ClassCastException before the check.
    ContainerTreeKey destTop = (ContainerTreeKey) traversal.destination.top();

    if (destTop instanceof BlankScreen) {
      String fromPath = traversal.origin.toString();
      String toPath = traversal.destination.toString();
      throw new IllegalStateException("RA-28770 Cannot navigate with "
          + traversal.direction
          + " from " + fromPath
          + " to " + toPath
          + ", BlankScreen should never be the top of a destination");
    }

    return null;
  }
}
