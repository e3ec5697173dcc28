package com.squareup.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.container.spot.ContainerSpots;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Preconditions;
import com.squareup.util.RunnableOnce;
import com.squareup.util.Views;

import shadow.flow.Direction;
import shadow.flow.TraversalCallback;
import shadow.flow.path.PathContainer;
import shadow.flow.path.PathContext;
import shadow.flow.path.PathContextFactory;
import shadow.timber.log.Timber;

/** Responsible for putting the views from screen keys into the container view. */
public class SquarePathContainer extends PathContainer {

  private final PathContextFactory contextFactory;

  /**
   * On a directional navigation transition, {@link #childInTransition}
   * and one of the existing children in the container will be present
   * for a short period of time.  This variable holds the incoming view during
   * that transition.
   */
  private View childInTransition;

  /**
   * Cleans up after the running navigation transition; null when no transition is running.
   */
  private RunnableOnce completeTraversal;

  private Drawable windowBackgroundDrawable;

  public SquarePathContainer(PathContextFactory contextFactory) {
    super(R.id.container_layout);
    this.contextFactory = contextFactory;
  }

  /**
   * During an animated transition the incoming view is the active one, even though it may not be
   * at index 0.
   */
  public View getActiveChild(ViewGroup containerLayout) {
    View activeChild =
        childInTransition != null ? childInTransition : containerLayout.getChildAt(0);
    return activeChild;
  }

  @Override protected void performTraversal(//
      ViewGroup containerView, //
      TraversalState traversalState, //
      Direction direction, //
      TraversalCallback callback, //
      PathContext... alsoPreserve) {

    ContainerTreeKey newKey = (ContainerTreeKey) traversalState.toPath();

    View oldView = null;
    PathContext previousContext;
    if (containerView.getChildCount() > 0) {
      oldView = containerView.getChildAt(0);
      previousContext = PathContext.get(oldView.getContext());
    } else {
      previousContext = PathContext.get(containerView.getContext());
    }

    boolean oldExists = oldView != null;
    // Same key on the current child means no traversal work; the callback still runs so Flow can
    // continue.
    boolean viewsDiffer = !oldExists || !newKey.equals(ContainerTreeKey.get(oldView.getContext()));

    boolean alreadyHere = oldExists && !viewsDiffer;
    if (alreadyHere) {
      callback.onTraversalCompleted();
      return;
    }

    if (oldExists) {
      // Save old view state before we tear down the view.
      traversalState.saveViewState(oldView);
    }

    // The context is created before the bootstrap check, so a BootstrapTreeKey still gets its
    // scope set up but no view.
    PathContext newContext =
        PathContext.create(newKey, contextFactory, previousContext, alsoPreserve);

    if (newKey instanceof BootstrapTreeKey) {
      Timber.d("Declining to render %s: %s", BootstrapTreeKey.class.getSimpleName(), newKey);
      callback.onTraversalCompleted();
      return;
    }

    ContainerViewFactory viewFactory = ContainerKt.getViewFactory(newContext);
    View newChild = viewFactory.viewForKey(newKey, newContext, containerView);
    Preconditions.nonNull(newChild, String.format("newView (from key %s)", newKey));

    // Restore the new screen's view state (if available, else starts fresh).
    traversalState.restoreViewState(newChild);

    changeChild(containerView, oldView, newChild, direction, callback, alsoPreserve);
  }

  /**
   * Add {@code newChild} as a child {@code containerView},
   * with direction dependent transitions and animations,
   * remove and destroy (and onChange removed) any existing child.
   */
  private void changeChild(//
      final ViewGroup containerView,
      final View oldView,
      View newChild,
      Direction direction,
      final TraversalCallback callback,
      final PathContext[] alsoPreserve) {
    Spot spot = ContainerSpots.whereAreWeGoing(oldView, newChild, direction,
        Spots.RIGHT_STABLE_ACTION_BAR);
    //noinspection ConstantConditions
    final PathContext oldContext = PathContext.get(oldView == null ? containerView.getContext() : oldView.getContext());

    final PathContext newContext = PathContext.get(newChild.getContext());

    Object oldName = oldView == null ? "*" : ContainerTreeKey.get(oldView.getContext());
    Object newName = ContainerTreeKey.get(newContext);
    Timber.d("%s -> %s", oldName, newName);

    // HERE swaps views with no animation, and old contexts are destroyed at once.
    if (spot == Spots.HERE) {
      containerView.removeAllViews();
      containerView.addView(newChild);
      oldContext.destroyNotIn(contextFactory, newContext, alsoPreserve);
      callback.onTraversalCompleted();
      return;
    }

    View topChild = findTopChild(direction, newChild, oldView, spot);
    final boolean addedBackground;

    // A transparent top view would show the view beneath during the animation, so it gets the
    // window background for the duration and loses it again on cleanup.
    if (!spot.skipTemporaryBackground() && topChild != null && topChild.getBackground() == null) {
      addedBackground = true;
    } else {
      addedBackground = false;
    }

    if (addedBackground) {
      if (windowBackgroundDrawable == null) {
        windowBackgroundDrawable =
            ContainerBackgroundsService.getWindowBackground(containerView.getContext());
      }
      topChild.setBackground(windowBackgroundDrawable);
    }

    // Track the view that is animating in until the transition completes.
    childInTransition = newChild;

    boolean force = spot.forceOutgoingViewOnTop(ContainerSpots.flowToSpotDirection(direction),
        newChild, oldView);

    // Index 0 puts the new view under the old one, so backward or forced transitions animate the
    // outgoing view on top.
    if (direction == Direction.BACKWARD || force) {
      containerView.addView(newChild, 0);
    } else {
      containerView.addView(newChild, 1);
    }

    // RunnableOnce makes cleanup idempotent whether it is triggered by the animation end or by
    // forceFinishTraversal.
    completeTraversal = new RunnableOnce() {
      @Override protected void runOnce() {
        // A new traversal must not have replaced this cleanup before it runs; if one did, this
        // throws.
        if (completeTraversal != this) {
          throw new IllegalStateException(
              "completeTraversal should not change before we clean up here.");
        }

        childInTransition = null;
        completeTraversal = null;
        AndroidMainThreadEnforcer.checkMainThread();

        // Contexts are destroyed only after the old view is removed, and those still used by the
        // new context or by alsoPreserve are kept.
        containerView.removeView(oldView);
        if (addedBackground) {
          topChild.setBackground(null);
        }

        oldContext.destroyNotIn(contextFactory, newContext, alsoPreserve);
        callback.onTraversalCompleted();
      }
    };

    // The animation end goes through forceFinishTraversal, so a cleanup already forced is not
    // repeated.
    runAnimation(spot, containerView, oldView, newChild, direction,
        this::forceFinishTraversal);
  }

  /**
   * Finishes the current traversal, which will run the
   * {@link TraversalCallback#onTraversalCompleted()} callback.
   * This DOES NOT fire the {@link android.animation.Animator} end callbacks.
   *
   * <p>If there is no active traversal no work will be done.
   */
  public void forceFinishTraversal() {
    if (completeTraversal != null) {
      completeTraversal.run();
    }
  }

  private View findTopChild(Direction direction,
      View newChild,
      View oldView,
      Spot spot) {
    View topChild = spot.forceOutgoingViewOnTop(ContainerSpots.flowToSpotDirection(direction),
        newChild, oldView)
        ? oldView //
        : (!spot.isOverlay) ? null : (direction == Direction.FORWARD ? newChild : oldView);
    return topChild;
  }

  private void runAnimation(final Spot spot,
      final ViewGroup containerView,
      final View oldView,
      final View newView,
      final Direction direction,
      final TraversalCallback callback) {
    // Wait for measure before animating views, or the dimensions might be off.
    Views.waitForMeasure(newView, (view, width, height) -> {
      AnimatorSet animators = new AnimatorSet();

      spot.addEnterAnimation(animators, containerView, newView, oldView,
          ContainerSpots.flowToSpotDirection(direction));
      spot.addExitAnimation(animators, containerView, newView, oldView,
          ContainerSpots.flowToSpotDirection(direction));

      animators.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator animator) {
          if (newView instanceof VisualTransitionListener) {
            ((VisualTransitionListener) newView).onStartVisualTransition();
          }
        }

        @Override public void onAnimationEnd(Animator animator) {
          callback.onTraversalCompleted();
        }
      });

      animators.start();
    });
  }
}
