package com.squareup.container.spot;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.util.Preconditions;

import java.util.LinkedHashMap;

public class ExchangeSet {
  /**
   * Returns a builder for an element exchange between an incoming and an outgoing screen. Add
   * elements to the builder to customize the animation behavior. Flag views to skip sharing with
   * {@link Builder#skipExchange(int)}. The default exchange type should be a catch all (e.g.
   * fade) that is applied to views which are neither interesting nor skipped.
   */
  public static Builder createSet() {
    return new Builder();
  }

  /**
   * A null value in exchangers marks a skipped id, which keeps it apart from an id that is absent.
   */
  private static final Exchanger NO_EXCHANGE = null;

  private final Exchanger defaultExchange;
  private final LinkedHashMap<Integer, Exchanger> exchangers;
  private final int exchangeDuration;

  private ExchangeSet(Exchanger defaultExchange, LinkedHashMap<Integer, Exchanger> exchangers,
      int exchangeDuration) {
    this.exchangers = exchangers;
    this.defaultExchange = defaultExchange;
    this.exchangeDuration = exchangeDuration;
  }

  private boolean hasNonDefaultExchange(int id) {
    return exchangers.containsKey(id);
  }

  private boolean hasNonDefaultNonSkipExchange(int id) {
    return exchangers.containsKey(id) && exchangers.get(id) != NO_EXCHANGE;
  }

  private boolean shouldSkipExchange(int id) {
    return exchangers.containsKey(id) && exchangers.get(id) == NO_EXCHANGE;
  }

  /**
   * Unmapped ids fall back to the default exchange. Skipped ids must be filtered out first.
   */
  private Exchanger getExchange(int id) {
    if (shouldSkipExchange(id)) {
      throw new IllegalStateException("Should never attempt to access exchangers for a skip id!");
    }

    Exchanger exchanger = exchangers.get(id);
    return exchanger == null ? defaultExchange : exchanger;
  }

  private void exchangeElementsForScreens(AnimatorSet animatorSet, ViewGroup container,
      View incomingScreen, View outgoingScreen) {

    // Both screens must be ViewGroups, even when only the default exchange is used.
    if (!(incomingScreen instanceof ViewGroup) || !(outgoingScreen instanceof ViewGroup)) {
      throw new IllegalStateException("exchangeElements must start with ViewGroups");
    }

    AnimatorSet.Builder builder = createAnimatorSetBuilder(animatorSet);

    // Without any per-id exchanges, apply the default exchange to the whole screens.
    if (exchangers.isEmpty()) {
      defaultExchange.appendAnimator(container, incomingScreen, outgoingScreen, builder,
          exchangeDuration);
    } else {
      moveTreeElements(container, (ViewGroup) incomingScreen, (ViewGroup) outgoingScreen, builder,
          exchangeDuration);
    }
  }

  /**
   * Exchanges all interested children specified during setup.
   * Descends the view tree and handles all exchanges at the appropriate depth.
   */
  private void moveTreeElements(ViewGroup container, ViewGroup fromTree, ViewGroup toTree,
      AnimatorSet.Builder builder, int duration) {
    // Walks the outgoing tree only. Matching views come from the incoming tree by id, and
    // findViewById may return null when there is no match.
    for (int i = 0; i < fromTree.getChildCount(); i++) {
      View fromView = fromTree.getChildAt(i);
      int id = fromView.getId();

      // A mapped id is handled here and not descended into, even when its children also have
      // mappings.
      if (hasNonDefaultExchange(id)) {
        if (hasNonDefaultNonSkipExchange(id)) {
          getExchange(id).appendAnimator(container, fromView, toTree.findViewById(id), builder,
              duration);
        }
      } else if (treeHasChildWithNonDefaultExchange(fromView)) {
        moveTreeElements(container, (ViewGroup) fromView, toTree, builder, duration);
      } else {
        getExchange(id).appendAnimator(container, fromView, toTree.findViewById(id), builder,
            duration);
      }
    }
  }

  /** Returns true if the tree has a view interesting enough that it can't be lumped with the others. */
  private boolean treeHasChildWithNonDefaultExchange(View view) {
    if (!(view instanceof ViewGroup)) {
      return false;
    }

    ViewGroup viewGroup = (ViewGroup) view;
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      View child = viewGroup.getChildAt(i);
      if (hasNonDefaultExchange(child.getId())) {
        return true;
      }
      if (treeHasChildWithNonDefaultExchange(child)) {
        return true;
      }
    }
    return false;
  }

  /**
   * AnimatorSet only hands out a builder for a played animator, so the builder starts
   * from an empty 0ms animation.
   */
  private static AnimatorSet.Builder createAnimatorSetBuilder(AnimatorSet animatorSet) {
    return animatorSet.play(ValueAnimator.ofInt(0).setDuration(0));
  }

  /** Transitions elements between two screens with a shared element layer transition. */
  public interface Exchanger {
    /** Appends an animation to the existing animator set builder's collection using the provided
     * properties. */
    void appendAnimator(ViewGroup container, View coming, View going, AnimatorSet.Builder builder,
        int maxDuration);
  }

  public static class Builder {
    private Exchanger defaultExchange;
    private LinkedHashMap<Integer, Exchanger> exchangers = new LinkedHashMap<>();
    /**
     * -1 means unset, and build rejects it.
     */
    private int exchangeDuration = -1;

    public Builder standardDuration(View anyView) {
      return duration(anyView.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    Builder duration(int duration) {
      exchangeDuration = duration;
      return this;
    }

    /** An exchange to use when none of the other exchange IDs match the provided view ID. */
    public Builder defaultExchange(Exchanger defaultExchange) {
      this.defaultExchange = defaultExchange;
      return this;
    }

    /** Will not exchange elements with this ID. */
    public Builder skipExchange(int id) {
      // Stores NO_EXCHANGE, which is null, so the id is kept and its value is null.
      exchangers.put(id, NO_EXCHANGE);
      return this;
    }

    /** Uses the specified exchange for views with the provided ID. */
    public Builder exchange(int id, Exchanger exchanger) {
      // A null exchanger would be indistinguishable from a skip, so it is rejected.
      Preconditions.nonNull(exchanger, "Use skipExchange to skip a exchange!");
      exchangers.put(id, exchanger);
      return this;
    }

    /**
     * Builds and runs in one step. The builder's map is passed on, so later builder calls change
     * that set.
     */
    public void start(AnimatorSet animatorSet, ViewGroup container, View incomingScreen,
        View outgoingScreen) {
      build().exchangeElementsForScreens(animatorSet, container, incomingScreen, outgoingScreen);
    }

    private ExchangeSet build() {
      Preconditions.nonNull(defaultExchange, "defaultExchange");
      Preconditions.checkState(exchangeDuration != -1, "Must set a exchange duration!");
      return new ExchangeSet(defaultExchange, exchangers, exchangeDuration);
    }
  }
}
