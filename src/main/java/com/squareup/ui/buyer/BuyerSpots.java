/*
 * Defines the two Spot transitions that buyer flow views pick from, each a shared stateless
 * instance exposed through a public constant. BUYER_RIGHT builds every step with ExchangeSet,
 * sliding screens sideways while the buyer action bar is left out on the incoming side and hidden
 * on the outgoing side. BUYER_TWEEN_Y uses plain ObjectAnimators: it raises the new screen and
 * fades the old one going forward, and does the reverse going back. Each hook only adds its
 * animators to the AnimatorSet it is given.
 */
package com.squareup.ui.buyer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.container.spot.ExchangeSet;
import com.squareup.container.spot.Exchangers;
import com.squareup.container.spot.Spot;
import com.squareup.sdk.reader.api.R;

/**
 * Screen transitions of the buyer flow.
 */
public final class BuyerSpots {
  /** Slides horizontally, keeping the buyer action bar in place. */
  public static final Spot BUYER_RIGHT = BuyerRightSpot.INSTANCE;

  /** Slides the new screen up from below going forward, and back down going backward. */
  public static final Spot BUYER_TWEEN_Y = BuyerTweenYSpot.INSTANCE;

  private BuyerSpots() {
  }

  /**
   * Android's short animation time, read from the view's resources, so the Y tween follows the
   * platform setting instead of a fixed length.
   */
  private static int duration(View view) {
    return view.getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  private static final class BuyerRightSpot extends Spot {
    static final BuyerRightSpot INSTANCE = new BuyerRightSpot();
    /**
     * Parcel creator built around the shared instance, so the spot can be written into saved
     * state.
     */
    public static final Parcelable.Creator<BuyerRightSpot> CREATOR = forSpotSingleton(INSTANCE);

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // Skipping the action bar here, while the outgoing side hides its own copy, keeps the bar
      // from sliding with the rest of the screen.
      ExchangeSet.createSet().standardDuration(incomingView)
          .defaultExchange(Exchangers.slideInFromRight())
          .skipExchange(R.id.buyer_action_bar)
          .start(animatorSet, containerView, incomingView, existingView);
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // Outgoing exchanges pass the existing view first and the incoming view second, the reverse
      // of the incoming hooks, so the existing view takes the first slot.
      ExchangeSet.createSet().standardDuration(existingView)
          .defaultExchange(Exchangers.slideOutToLeft())
          .exchange(R.id.buyer_action_bar, Exchangers.hide())
          .start(animatorSet, containerView, existingView, incomingView);
    }

    @Override protected void backwardIncomingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      ExchangeSet.createSet().standardDuration(incomingView)
          .defaultExchange(Exchangers.slideInFromLeft())
          .skipExchange(R.id.buyer_action_bar)
          .start(animatorSet, containerView, incomingView, existingView);
    }

    @Override protected void backwardOutgoingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      ExchangeSet.createSet().standardDuration(existingView)
          .defaultExchange(Exchangers.slideOutToRight())
          .exchange(R.id.buyer_action_bar, Exchangers.hide())
          .start(animatorSet, containerView, existingView, incomingView);
    }

    @Override public boolean skipTemporaryBackground() {
      return true;
    }
  }

  private static final class BuyerTweenYSpot extends Spot {
    static final BuyerTweenYSpot INSTANCE = new BuyerTweenYSpot();
    public static final Parcelable.Creator<BuyerTweenYSpot> CREATOR = forSpotSingleton(INSTANCE);

    private BuyerTweenYSpot() {
      super(true);
    }

    @Override protected void forwardIncomingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // Starts the incoming view one full height below its resting place and brings it to 0; for
      // example, an 800 px tall view starts 800 px down. The height is read when the animator is
      // built, so an unmeasured view of height 0 would not move.
      ObjectAnimator oa =
          ObjectAnimator.ofFloat(incomingView, View.TRANSLATION_Y, incomingView.getHeight(), 0);
      oa.setDuration(duration(incomingView));
      animatorSet.play(oa);
    }

    @Override protected void forwardOutgoingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // The old screen only fades out under the rising one; it is not moved.
      ObjectAnimator oa = ObjectAnimator.ofFloat(existingView, View.ALPHA, 1, 0);
      oa.setDuration(duration(existingView));
      animatorSet.play(oa);
    }

    @Override protected void backwardIncomingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      ObjectAnimator oa = ObjectAnimator.ofFloat(incomingView, View.ALPHA, 0, 1);
      oa.setDuration(duration(incomingView));
      animatorSet.play(oa);
    }

    @Override protected void backwardOutgoingAnimation(AnimatorSet animatorSet,
        ViewGroup containerView, View incomingView, View existingView) {
      // Mirror of the forward slide: the leaving view drops from 0 to its own height while the
      // screen it returns to fades in.
      ObjectAnimator oa =
          ObjectAnimator.ofFloat(existingView, View.TRANSLATION_Y, 0, existingView.getHeight());
      oa.setDuration(duration(existingView));
      animatorSet.play(oa);
    }
  }
}
