/*
 * Defines the fixed set of screen transitions as Spot singletons exposed through public constants.
 * Each private subclass fills in four hooks, forward and backward for the incoming and the
 * outgoing view, by adding animators to the AnimatorSet it is handed or by adding nothing when
 * that view should not move. The horizontal and vertical spots translate a view by its own
 * measured width or height. The cross fade and grow-over spots change alpha and scale instead. The
 * stable action bar spot builds its animations through ExchangeSet so that one view id is treated
 * differently from the rest of the screen.
 */
package com.squareup.container.spot;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.squareup.sdk.reader.api.R;

/**
 * Available screen transitions.
 */
public class Spots {

  /**
   * Animates horizontal motion, using {@link com.squareup.container.spot.Exchanger}s
   * to keep the stable action bar in place instead of sliding it with the rest of the screen.
   */
  public static final Spot RIGHT_STABLE_ACTION_BAR = new RightStableActionBarSpot();

  /**
   * Animates horizontal motion, with nothing stable on top or bottom of the screen.
   */
  public static final Spot RIGHT = new RightSpot();

  /**
   * Animates vertical motion, sliding the new screen up from below.
   */
  public static final Spot BELOW = new BelowSpot();

  /**
   * Pretends a screen goes {@code forward} by showing it instantly.
   * Pretends a screen goes {@code backward} by hiding it instantly.
   */
  public static final Spot HERE = new HereSpot();

  /**
   * When replacing one screen with another, cross fade the two.
   */
  public static final Spot HERE_CROSS_FADE = new HereCrossFadeSpot();

  /**
   * Grows and fades the new screen in over the existing one.
   */
  public static final Spot GROW_OVER = new GrowOverSpot();

  /**
   * Private so the class serves only as a holder for the constants.
   */
  private Spots() {
  }

  /**
   * Slides by one full view width. Going forward, the incoming view enters from the right while
   * the existing one leaves to the left, and going backward mirrors both directions. Each animator
   * is timed by shortDuration of the view it moves.
   */
  private static class RightSpot extends Spot {
    public static final RightSpot INSTANCE = new RightSpot();

    /** Standard {@link Parcelable} plumbing for a spot singleton. */
    public static final Parcelable.Creator<RightSpot> CREATOR = forSpotSingleton(INSTANCE);

    private RightSpot() {
      super(true);
    }

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
      // The view starts offset by its own width and ends at 0, so a 1080 px wide view goes from
      // translationX 1080, just off the right edge, to 0. A view that has not been laid out
      // reports width 0 and would not visibly move.
      ObjectAnimator oa = ObjectAnimator.ofFloat(incomingView, View.TRANSLATION_X, incomingView.getWidth(), 0);
      oa.setDuration(shortDuration(incomingView));
      animatorSet.play(oa);
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
      // Ends at minus the view's width, fully past the left edge, for example 0 to -1080.
      ObjectAnimator oa = ObjectAnimator.ofFloat(existingView, View.TRANSLATION_X, 0, -existingView.getWidth());
      oa.setDuration(shortDuration(existingView));
      animatorSet.play(oa);
    }

    @Override protected void backwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
      // Backward enters from the left, so a 1080 px view goes from -1080 to 0.
      ObjectAnimator oa = ObjectAnimator.ofFloat(incomingView, View.TRANSLATION_X, -incomingView.getWidth(), 0);
      oa.setDuration(shortDuration(incomingView));
      animatorSet.play(oa);
    }

    @Override protected void backwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
      // Leaves to the right, from 0 to the view's width.
      ObjectAnimator oa = ObjectAnimator.ofFloat(existingView, View.TRANSLATION_X, 0, existingView.getWidth());
      oa.setDuration(shortDuration(existingView));
      animatorSet.play(oa);
    }
  }

  /**
   * Uses Spot's no-argument constructor and delegates to ExchangeSet instead of building
   * ObjectAnimators directly.
   */
  private static class RightStableActionBarSpot extends Spot {
    public static final RightStableActionBarSpot INSTANCE = new RightStableActionBarSpot();

    /** Standard {@link Parcelable} plumbing for a spot singleton. */
    public static final Parcelable.Creator<RightStableActionBarSpot> CREATOR =
        forSpotSingleton(INSTANCE);

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // The incoming screen slides in from the right, except the view with id stable_action_bar,
      // which is skipped so it does not slide.
      ExchangeSet.createSet().standardDuration(incomingView).defaultExchange(Exchangers.slideInFromRight())
          .skipExchange(R.id.stable_action_bar)
          .start(animatorSet, containerView, incomingView, existingView);
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // The outgoing screen slides left while its stable_action_bar view gets the hide exchanger.
      // start is passed existingView first and incomingView second, the reverse of the incoming
      // hooks, so the view being animated away fills the first view argument.
      ExchangeSet.createSet().standardDuration(existingView).defaultExchange(Exchangers.slideOutToLeft())
          .exchange(R.id.stable_action_bar, Exchangers.hide())
          .start(animatorSet, containerView, existingView, incomingView);
    }

    @Override protected void backwardIncomingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // Mirror of the forward incoming hook: the screen slides in from the left and
      // stable_action_bar is again skipped.
      ExchangeSet.createSet().standardDuration(incomingView).defaultExchange(Exchangers.slideInFromLeft())
          .skipExchange(R.id.stable_action_bar)
          .start(animatorSet, containerView, incomingView, existingView);
    }

    @Override protected void backwardOutgoingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // Mirror of the forward outgoing hook: the screen slides out to the right, stable_action_bar
      // is hidden and existingView is again passed first.
      ExchangeSet.createSet().standardDuration(existingView).defaultExchange(Exchangers.slideOutToRight())
          .exchange(R.id.stable_action_bar, Exchangers.hide())
          .start(animatorSet, containerView, existingView, incomingView);
    }

    /**
     * Only this spot in this class returns true; what the flag changes is decided by Spot and its
     * callers.
     */
    @Override public boolean skipTemporaryBackground() {
      return true;
    }
  }

  /**
   * Only forward incoming and backward outgoing animate. The lower screen stays still while the
   * new one slides up over it, and again when the new one later slides back down off it.
   */
  private static class BelowSpot extends Spot {
    public static final BelowSpot INSTANCE = new BelowSpot();

    /** Standard {@link Parcelable} plumbing for a spot singleton. */
    public static final Parcelable.Creator<BelowSpot> CREATOR = forSpotSingleton(INSTANCE);

    private BelowSpot() {
      super(true);
    }

    @Override
    protected void forwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView,
        View incomingView, View existingView) {
      // Slides the incoming one up from below
      ObjectAnimator oa =
          ObjectAnimator.ofFloat(incomingView, View.TRANSLATION_Y, incomingView.getHeight(), 0);
      // The view starts shifted down by its full height, for example 1920 to 0, and the animator
      // is timed by shortDuration.
      oa.setDuration(shortDuration(incomingView));
      animatorSet.play(oa);
    }

    @Override
    protected void backwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView,
        View incomingView, View existingView) {
      // Pushes the existing one back down
      ObjectAnimator oa =
          ObjectAnimator.ofFloat(existingView, View.TRANSLATION_Y, 0, existingView.getHeight());
      oa.setDuration(shortDuration(existingView));
      animatorSet.play(oa);
    }

    /**
     * Adds nothing, so the existing screen is not animated while the new one covers it.
     */
    @Override
    protected void forwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView,
        View incomingView, View existingView) {
    }

    /**
     * Adds nothing, so going back reveals the screen underneath without moving it.
     */
    @Override
    protected void backwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView,
        View incomingView, View existingView) {
    }
  }

  /**
   * Each of the four hooks adds nothing to the AnimatorSet, so this spot animates neither view.
   */
  private static class HereSpot extends Spot {
    public static final HereSpot INSTANCE = new HereSpot();

    /** Standard {@link Parcelable} plumbing for a spot singleton. */
    public static final Parcelable.Creator<HereSpot> CREATOR = forSpotSingleton(INSTANCE);

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
    }

    @Override protected void backwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
    }

    @Override protected void backwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
    }
  }

  /**
   * Applied to screen transitions when one screen is replacing another.
   */
  private static class HereCrossFadeSpot extends Spot {
    /**
     * The backward hooks delegate to the forward ones, so the cross fade looks the same in both
     * directions.
     */
    public static final HereCrossFadeSpot INSTANCE = new HereCrossFadeSpot();
    public static final Parcelable.Creator<HereCrossFadeSpot> CREATOR = forSpotSingleton(INSTANCE);

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
      // Fades the incoming view from fully transparent (0) to opaque (1).
      ObjectAnimator oa = ObjectAnimator.ofFloat(incomingView, View.ALPHA, 0, 1);
      oa.setDuration(shortDuration(incomingView));
      animatorSet.play(oa);
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
      // Fades the existing view from opaque (1) to fully transparent (0).
      ObjectAnimator oa = ObjectAnimator.ofFloat(existingView, View.ALPHA, 1, 0);
      oa.setDuration(shortDuration(existingView));
      animatorSet.play(oa);
    }

    @Override protected void backwardIncomingAnimation(
        AnimatorSet animatorSet,
        ViewGroup containerView,
        View incomingView,
        View existingView) {
      // Reuses the forward fade-in, so back navigation fades the incoming view in the same way.
      forwardIncomingAnimation(animatorSet, containerView, incomingView, existingView);
    }

    @Override protected void backwardOutgoingAnimation(
        AnimatorSet animatorSet,
        ViewGroup containerView,
        View incomingView,
        View existingView) {
      forwardOutgoingAnimation(animatorSet, containerView, incomingView, existingView);
    }
  }

  /**
   * Only forward incoming and backward outgoing animate, and in both directions the screen
   * underneath is left unchanged.
   */
  private static class GrowOverSpot extends Spot {

    public static final GrowOverSpot INSTANCE = new GrowOverSpot();
    public static final Parcelable.Creator<GrowOverSpot> CREATOR = forSpotSingleton(INSTANCE);

    private GrowOverSpot() {
      super(true);
    }

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {

      // AnimatorSet.setDuration applies 110 ms to every child animation of the set, and the
      // accelerate interpolator is likewise applied to all of them.
      animatorSet.setDuration(110);
      animatorSet.setInterpolator(new AccelerateInterpolator());
      // Each play call adds an independent animator with no ordering between them, so the alpha
      // and both scale animators run together.
      animatorSet.play(ObjectAnimator.ofFloat(incomingView, View.ALPHA, 0f, 1f));
      // Scales from 85% to full size on both axes.
      animatorSet.play(ObjectAnimator.ofFloat(incomingView, View.SCALE_X, .85f, 1f));
      animatorSet.play(ObjectAnimator.ofFloat(incomingView, View.SCALE_Y, .85f, 1f));
      // Places the pivot at the centre explicitly, so a 400x600 view pivots at (200, 300) and the
      // scaling stays centred.
      incomingView.setPivotX(incomingView.getWidth() * 0.5f);
      incomingView.setPivotY(incomingView.getHeight() * 0.5f);
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
    }

    @Override protected void backwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {
    }

    @Override protected void backwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup containerView, View incomingView, View existingView) {

      // Reverse of the grow-in, with the same 110 ms accelerating timing applied to the whole set.
      animatorSet.setDuration(110);
      animatorSet.setInterpolator(new AccelerateInterpolator());
      // Fades out and shrinks from full size to 85% around the centre pivot set below.
      animatorSet.play(ObjectAnimator.ofFloat(existingView, View.ALPHA, 1, 0));
      animatorSet.play(ObjectAnimator.ofFloat(existingView, View.SCALE_X, 1, .85f));
      animatorSet.play(ObjectAnimator.ofFloat(existingView, View.SCALE_Y, 1, .85f));
      existingView.setPivotX(existingView.getWidth() * 0.5f);
      existingView.setPivotY(existingView.getHeight() * 0.5f);

    }
  }
}
