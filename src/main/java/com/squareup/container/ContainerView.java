package com.squareup.container;

import android.content.Context;
import android.view.ViewGroup;
import shadow.flow.TraversalCallback;

/**
 * The view a {@link ContainerPresenter} shows its keys in: one view group per layer (master, body,
 * card, full sheet, card over sheet), the card and sheet panes that slide in and out, and the
 * full screen entry that hides the chrome around the body.
 */
public interface ContainerView {
  Context getContext();

  ViewGroup getContentLayout();

  ViewGroup getCardLayout();

  ViewGroup getFullSheetLayout();

  ViewGroup getCardOverSheetLayout();

  /** Null when the layout has no master pane. */
  ViewGroup getMasterLayout();

  void setCardVisible(boolean endVisible, boolean transition, TraversalCallback callback);

  void setCardOverSheetVisible(boolean endVisible, boolean transition, TraversalCallback callback);

  void setFullSheetVisible(boolean endVisible, boolean transition, TraversalCallback callback);

  void enableLayoutTransitions();

  void disableLayoutTransitions();

  void startEnterFullScreen();

  void finishEnterFullScreen();
}
