package com.squareup.container;

/** A screen's view that is told when the container starts animating it in. */
public interface VisualTransitionListener {
  void onStartVisualTransition();
}
