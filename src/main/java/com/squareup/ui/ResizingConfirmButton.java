/*
 * Two-stage confirm button: a first tap swaps the resting text for confirmation text and raises
 * the button above a glass layer, and a second tap fires the confirm listener. A background view
 * is anchored on the right and is the only click target. It is resized to the width of whichever
 * text is showing. The two text views share the same right edge and are swapped by visibility. The
 * confirm field tracks the stage. Every stage change first cancels running animations, and text
 * changes, enabled changes and glass cancellation all return to the initial stage.
 */
package com.squareup.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTextView;
import com.squareup.marketfont.MarketUtils;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.glass.GlassConfirmController;
import com.squareup.widgets.glass.GlassConfirmView;

/**
 * A button composed of two {@code MarketTextView}s:
 * <ol>
 * <li>The <em>initial stage</em> contains the resting state text, and is visible first.</li>
 * <li>The <em>confirm stage</em> is shown after the user first taps the initial stage.
 * Tapping it again confirms the action.</li>
 * </ol>
 * <p> When in the confirm stage, the button floats above other content thanks to
 * {@link GlassConfirmController}; cancelling the glass returns to the initial stage.
 * <p>
 * Attributes:
 * <ul>
 * <li>{@code confirmStageText}: text displayed on the confirm view.</li>
 * <li>{@code initialStageText}: text displayed on the initial view.</li>
 * </ul>
 */
public class ResizingConfirmButton extends FrameLayout implements ConfirmableButton {
  private static final String SUPER_STATE = "super";
  private static final String ENABLED_STATE = "enabled-state";
  /**
   * Total length of one stage transition, which animateTo splits between the fade-out and the
   * fade-in.
   */
  private static final int TRANSITION_DURATION_MS = 250;

  private final MarketTextView initialView;
  private final MarketTextView confirmView;
  /**
   * Sole click target and glass anchor; its width is set explicitly to the visible text's width.
   */
  private final View backgroundView;

  private OnInitialClickListener initialClickListener;
  /**
   * Either listener may be null; the click handler checks before calling.
   */
  private OnConfirmListener confirmListener;

  /**
   * True while the confirm stage is showing; the background click handler branches on it.
   */
  private boolean confirm;

  /** Called when the user taps the button while it is in its initial stage. */
  public interface OnInitialClickListener {
    void onInitialClick();
  }

  public ResizingConfirmButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // All attributes are read before the recycle call below; the TypedArray must not be used after
    // it.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ResizingConfirmButton);
    // Defaults to 0 when the attribute is absent, and is passed to setBackgroundResource below.
    final int buttonBackground = a.getResourceId(
        R.styleable.ResizingConfirmButton_buttonBackground, 0);

    CharSequence confirmStageText = a.getText(R.styleable.ResizingConfirmButton_confirmStageText);
    final CharSequence initialStageText = a.getText(
        R.styleable.ResizingConfirmButton_initialStageText);

    ColorStateList textColors = a.getColorStateList(R.styleable.ResizingConfirmButton_android_textColor);

    MarketFont.Weight weight = MarketUtils.getWeight(context, attrs, R.styleable.ResizingConfirmButton,
        R.styleable.ResizingConfirmButton_weight, 0);

    int paddingLeft = a.getDimensionPixelSize(R.styleable.ResizingConfirmButton_android_paddingLeft, 0);
    int paddingRight = a.getDimensionPixelSize(R.styleable.ResizingConfirmButton_android_paddingRight, 0);

    a.recycle();

    initialView = new MarketTextView(context);
    confirmView = new MarketTextView(context);
    backgroundView = new View(context);

    initialView.setTextColor(textColors);
    confirmView.setTextColor(textColors);

    initialView.setWeight(weight);
    confirmView.setWeight(weight);

    initialView.setPadding(paddingLeft, 0, paddingRight, 0);
    confirmView.setPadding(paddingLeft, 0, paddingRight, 0);

    // The container itself has no padding; the text children carry it instead.
    setPadding(0, 0, 0, 0);

    backgroundView.setBackgroundResource(buttonBackground);

    // Background view is always sized to content, right anchored.
    addView(backgroundView,   new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));

    // Remaining views are anchored right and vertically centered.
    addView(initialView,      new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
    addView(confirmView,      new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));

    Views.performClickOnUp(backgroundView);
    backgroundView.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        // On the second tap, the glass is removed and the initial stage restored without animation
        // before the listener runs, so the listener sees an already reset button.
        if (confirm) {
          resetToInitialStage(false);
          if (confirmListener != null) confirmListener.onConfirm();
        } else {
          // On the first tap, the stage switch runs before the initial-click listener is notified.
          showConfirmButton();
          if (initialClickListener != null) initialClickListener.onInitialClick();

        }
      }
    });

    // Each setter also resets to the initial stage. Setting the initial text last means the
    // background ends up sized to the initial text, not to the still-empty one.
    setConfirmText(confirmStageText);
    setInitialText(initialStageText);
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    initialView.setEnabled(enabled);
    confirmView.setEnabled(enabled);
    backgroundView.setEnabled(enabled);
    // Any enabled change, including re-enabling, abandons a pending confirm without animation.
    resetToInitialStage(false);
  }

  public void setInitialText(CharSequence text) {
    initialView.setText(text);
    // Changing the text mid-confirm abandons the confirm stage and re-measures the background.
    resetToInitialStage(false);
  }

  @Override public void setConfirmText(CharSequence text) {
    confirmView.setText(text);
    resetToInitialStage(false);
  }

  private void showConfirmButton() {
    // Stops in-flight transitions and their end callbacks so they cannot overwrite the visibility
    // and width set next.
    cancelAnimations();

    // The glass is anchored on the background view; cancelling the glass animates back to the
    // initial stage.
    GlassConfirmController.instance().installGlass(backgroundView, this,
        new GlassConfirmView.OnCancelListener() {
          @Override public void onCancel() {
            resetToInitialStage(true);
          }
        });
    animateToConfirmStage();
    confirm = true;
  }

  private void resetToInitialStage(boolean withAnimation) {
    cancelAnimations();

    // Runs on every reset path, whether or not glass is currently installed.
    GlassConfirmController.instance().removeGlass();
    if (withAnimation) {
      animateToInitialStage();
    } else {
      updateToInitialStage();
    }
    confirm = false;
  }

  private void updateToInitialStage() {
    updateTo(initialView, confirmView);
  }

  /**
   * The parameters shadow the fields. The first argument becomes VISIBLE and the second INVISIBLE,
   * which keeps it laid out. The background takes the first view's measured text width.
   */
  private void updateTo(MarketTextView finalView, MarketTextView initialView) {
    finalView.setVisibility(VISIBLE);
    initialView.setVisibility(INVISIBLE);

    // getTargetWidth measures the current text directly instead of relying on the view's last
    // laid-out width.
    updateBackgroundWidth(getTargetWidth(finalView));
  }

  private void animateTo(final MarketTextView finalView, final MarketTextView
      initialView, float initialAlphaEndPortion) {

    // The transition starts from the outgoing view's resting state: the outgoing view is shown,
    // the incoming view is hidden, and the background matches the outgoing text.
    updateTo(initialView, finalView);

    // initialAlphaEndPortion is the share spent fading out; for example, 0.6 gives aTime = 150 ms
    // and bTime = 100 ms.
    final int aTime = (int) (TRANSITION_DURATION_MS * initialAlphaEndPortion);
    final int bTime = TRANSITION_DURATION_MS - aTime;

    // Ratio of laid-out widths; for example, a 160 px confirm view over a 100 px initial view
    // gives 1.6.
    float scaleX = (float) finalView.getWidth() / (float) initialView.getWidth();

    // Resize backgroundView to reflect the target width of the final view.
    final Animation backgroundAnimation = new ScaleAnimation(
        1.0f, scaleX,
        1.0f, 1.0f,
        Animation.RELATIVE_TO_SELF, 1.0f,
        Animation.RELATIVE_TO_SELF, 1.0f);
    // The pivot at (1.0, 1.0) relative to self keeps the right edge fixed, matching the right
    // gravity, so the background grows or shrinks leftward.
    backgroundAnimation.setDuration(TRANSITION_DURATION_MS);
    backgroundAnimation.setInterpolator(new DecelerateInterpolator());
    backgroundAnimation.setAnimationListener(new EmptyAnimationListener() {
      @Override public void onAnimationEnd(Animation animation) {
        // The scale is cleared before the real width is committed, so the final width is not
        // scaled a second time.
        backgroundView.clearAnimation();
        updateBackgroundWidth(finalView.getWidth());
      }
    });

    final Animation initialStageAnimation = new AlphaAnimation(1.0f, 0.0f);
    initialStageAnimation.setDuration(aTime);
    initialStageAnimation.setInterpolator(new LinearInterpolator());
    initialStageAnimation.setAnimationListener(new EmptyAnimationListener() {
      @Override public void onAnimationEnd(Animation animation) {
        // Without this, the outgoing text would reappear at full opacity once the fade stops
        // applying.
        initialView.setVisibility(INVISIBLE);
      }
    });

    Animation confirmAnimation = new AlphaAnimation(0.0f, 1.0f);
    confirmAnimation.setDuration(bTime);
    confirmAnimation.setInterpolator(new LinearInterpolator());
    confirmAnimation.setAnimationListener(new EmptyAnimationListener() {
      @Override public void onAnimationEnd(Animation animation) {
        // The incoming view stays INVISIBLE from updateTo until its fade-in ends here.
        finalView.setVisibility(VISIBLE);
      }
    });

    backgroundView.startAnimation(backgroundAnimation);
    initialView.startAnimation(initialStageAnimation);
    // Delays the fade-in by aTime so it begins as the fade-out ends. setAnimation, unlike
    // startAnimation, keeps this scheduled start time.
    confirmAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + aTime);
    finalView.setAnimation(confirmAnimation);
  }

  private void animateToInitialStage() {
    // 0.4 of 250 ms gives a 100 ms fade-out of the confirm text, then a 150 ms fade-in of the
    // initial text.
    animateTo(initialView, confirmView, 0.4f);
  }

  private void animateToConfirmStage() {
    // 0.6 gives a 150 ms fade-out of the initial text, then a 100 ms fade-in of the confirm text.
    animateTo(confirmView, initialView, 0.6f);
  }

  /**
   * You cannot set a click listener directly on this button. Instead you must
   * use {@link #setOnInitialClickListener(OnInitialClickListener)} and
   * {@link #setOnConfirmListener(OnConfirmListener)}.
   */
  @Override public void setOnClickListener(OnClickListener ignored) {
    // Clicks are handled only by the background view's own listener, which dispatches to the two
    // stage listeners.
    throw new UnsupportedOperationException();
  }

  /**
   * Listener called when the button transitions from its initial
   * to its confirm stage.
   */
  public void setOnInitialClickListener(OnInitialClickListener onInitialClickListener) {
    this.initialClickListener = onInitialClickListener;
  }

  /**
   * Works a lot like {@link View#setOnClickListener(OnClickListener)} except that you
   * have a chance to cancel.
   */
  @Override public void setOnConfirmListener(OnConfirmListener listener) {
    confirmListener = listener;
  }

  private void updateBackgroundWidth(int width) {
    ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
    // Replaces WRAP_CONTENT with an exact pixel width, so the background no longer sizes itself.
    params.width = width;
    backgroundView.setLayoutParams(params);
  }

  private void cancelAnimations() {
    cancelAnimation(initialView);
    cancelAnimation(confirmView);
    cancelAnimation(backgroundView);
  }

  private static void cancelAnimation(View v) {
    Animation anim = v.getAnimation();
    if (anim != null) {
      // The listener is detached first so that clearing cannot run end callbacks that change
      // visibility or width after a new transition has begun.
      anim.setAnimationListener(null);
      v.clearAnimation();
    }
  }

  private static int getTargetWidth(MarketTextView view) {
    // Measures with a copy of the view's paint. For example, text measuring 80.4 px rounds to 80,
    // and 16 px of padding on each side gives 112.
    TextPaint textPaint = new TextPaint(view.getPaint());
    return Math.round(textPaint.measureText(view.getText().toString())) +
        view.getPaddingLeft() + view.getPaddingRight();
  }

  @Override protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    Bundle bundle = new Bundle();
    bundle.putParcelable(SUPER_STATE, superState);
    // Only the enabled flag is saved. The stage is not, so a restored button starts in the initial
    // stage.
    bundle.putBoolean(ENABLED_STATE, isEnabled());
    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    // The cast relies on the state having been produced by onSaveInstanceState above.
    Bundle bundle = (Bundle) state;
    Parcelable superState = bundle.getParcelable(SUPER_STATE);
    super.onRestoreInstanceState(superState);
    // setEnabled also resets the button to the initial stage.
    setEnabled(bundle.getBoolean(ENABLED_STATE));
  }
}
