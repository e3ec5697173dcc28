/*
 * Chooses the Spot animation for swapping one child view for another, reading each child's
 * ContainerTreeKey from its context through Path.get. whereAreWeGoing tests cases in priority
 * order: HERE for suppressed test animations, a first child, REPLACE, or forward entry into a
 * ModalBodyScreen scope; BELOW when crossing into or out of a card screen or when leaving full
 * screen; then a spot supplied by the relevant view or its key; and finally the caller's default.
 */
package com.squareup.container.spot;

import android.content.Context;
import android.view.View;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.CardScreen;
import com.squareup.util.Objects;
import com.squareup.util.Preconditions;

import shadow.flow.Direction;
import shadow.flow.path.Path;

public final class ContainerSpots {
  /**
   * Maps {@link Direction} to {@link Spot.Direction}.
   */
  public static Spot.Direction flowToSpotDirection(Direction flowDirection) {
    // Any direction other than FORWARD, including REPLACE, maps to BACKWARD.
    return flowDirection == Direction.FORWARD //
        ? Spot.Direction.FORWARD //
        : Spot.Direction.BACKWARD;
  }

  /**
   * Returns the {@link Spot} to use for moving from the old child to the new one:
   * a custom spot where one exists, otherwise the provided default spot.
   */
  public static Spot whereAreWeGoing(View oldChild, //
      View newChild, //
      Direction direction, //
      Spot defaultSpot) {
    Preconditions.nonNull(direction, "direction");
    Preconditions.nonNull(defaultSpot, "defaultSpot");
    Preconditions.nonNull(newChild, "newChild");

    // The null check must come before the card and full-screen checks below, because some of them
    // read oldChild's context without a null guard; a null oldChild means the first screen is
    // being shown.
    if (Spot.SUPPRESS_ANIMATIONS_FOR_TESTS //
        || oldChild == null //
        || direction == Direction.REPLACE //
        || isEnteringFullScreen(oldChild, newChild, direction)) {
      return Spots.HERE;
    }

    if (isCrossingCardBoundary(oldChild, newChild, direction)) {
      return Spots.BELOW;
    }

    if (isExitingFullScreen(oldChild, newChild)) {
      return Spots.BELOW;
    }

    // Forward uses the incoming view's spot and backward the outgoing one, so a screen's own spot
    // governs both its arrival and its departure.
    View abandoneeOrArrivee = direction == Direction.FORWARD ? newChild : oldChild;
    Spot customSpot = getCustomSpot(abandoneeOrArrivee);

    if (customSpot != null) {
      return customSpot;
    }

    return defaultSpot;
  }

  /**
   * True if moving forward into a {@link ModalBodyScreen} from outside one.
   */
  public static boolean isEnteringFullScreen(ContainerTreeKey oldKey, //
      ContainerTreeKey newKey, //
      Direction direction) {
    boolean newHasModal = newKey.isInScopeOf(ModalBodyScreen.class);
    boolean oldHasModal = oldKey != null && oldKey.isInScopeOf(ModalBodyScreen.class);
    // Direction matters: with the old key outside a modal scope and the new one inside, FORWARD
    // returns true but BACKWARD returns false.
    return newHasModal && !oldHasModal && direction == Direction.FORWARD;
  }

  private static boolean isExitingFullScreen(View oldChild, View newChild) {
    ContainerTreeKey oldKey = oldChild == null ? null : (ContainerTreeKey) Path.get(oldChild.getContext());
    ContainerTreeKey newKey = (ContainerTreeKey) Path.get(newChild.getContext());
    boolean oldIsFullScreen = oldKey != null && oldKey.isInScopeOf(ModalBodyScreen.class);
    boolean newIsFullScreen = newKey.isInScopeOf(ModalBodyScreen.class);
    return oldIsFullScreen && !newIsFullScreen;
  }

  private static boolean isEnteringFullScreen(View oldChild, View newChild, Direction direction) {
    ContainerTreeKey oldKey = (ContainerTreeKey) Path.get(oldChild.getContext());
    ContainerTreeKey newKey = (ContainerTreeKey) Path.get(newChild.getContext());
    return isEnteringFullScreen(oldKey, newKey, direction);
  }

  private static boolean isCrossingCardBoundary(View oldChild, View newChild, Direction direction) {
    ContainerTreeKey oldKey = (ContainerTreeKey) Path.get(oldChild.getContext());
    ContainerTreeKey newKey = (ContainerTreeKey) Path.get(newChild.getContext());

    boolean oldIsCard = Objects.isAnnotated(oldKey, CardScreen.class);
    boolean newIsCard = Objects.isAnnotated(newKey, CardScreen.class);

    // True only when exactly one of the two keys is a card screen.
    boolean isTransition = (oldIsCard || newIsCard) && (oldIsCard != newIsCard);

    // Forward into a card or backward out of one yields BELOW; forward out of a card or backward
    // into one falls through to false.
    if (isTransition) {
      if (direction == Direction.FORWARD && newIsCard) {
        return true;
      } else if (direction == Direction.BACKWARD && oldIsCard) {
        return true;
      }
    }

    return false;
  }

  private static Spot getCustomSpot(View view) {
    Context c = view.getContext();
    // The view's own HasSpot wins over its key's; null means neither supplies a spot.
    if (view instanceof HasSpot) {
      return ((HasSpot) view).getSpot(c);
    } else {
      ContainerTreeKey key = (ContainerTreeKey) Path.get(c);
      if (key instanceof HasSpot) {
        return ((HasSpot) key).getSpot(c);
      }
    }
    return null;
  }
}
