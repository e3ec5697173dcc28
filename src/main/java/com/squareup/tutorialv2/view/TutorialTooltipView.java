/*
 * Shows tutorial content in a non-focusable PopupWindow of fixed width and wrapped height, placed
 * next to an anchor view by TutorialTooltipController. show stores the requested position, hands
 * the arrow views to the controller and binds to the anchor. Binding shows the popup, waits until
 * both the anchor and the tooltip are measured, and then repositions. After that, it repositions
 * again on every scroll or global layout change of the anchor's view tree. hide reverses these
 * steps, and it also runs by itself when the anchor is detached from its window. A change in the
 * tooltip's own size triggers a reposition as well.
 */
package com.squareup.tutorialv2.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.squareup.debounce.Debouncers;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.tutorialv2.TutorialState;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.TriangleView;

/**
 * Tutorial view shown as a tooltip popup next to its anchor.
 *
 * @see TutorialBannerView
 */
public class TutorialTooltipView extends FrameLayout implements TutorialView {

  private MarketTextView content;
  private MarketTextView steps;
  private MarketButton button;
  /**
   * The controller switches these two arrows between VISIBLE and GONE and shifts them horizontally
   * so they point at the anchor.
   */
  private TriangleView arrowBottom;
  private TriangleView arrowTop;
  private SquareGlyphView exitGlyph;
  private ViewGroup contentRoot;

  /**
   * Null while unbound. The layout, scroll and attach listeners are registered on this anchor, so
   * bindToAnchor and unbindAnchor must set and clear it together with those listeners.
   */
  private View anchor;
  private final TutorialTooltipController controller;
  private final PopupWindow popupWindow;
  /**
   * Set by show and read on every reposition; hide does not clear it.
   */
  private TutorialState.TooltipPosition desiredPosition;

  public static TutorialView create(Context context) {
    // Inflated with no parent; the cast requires the layout's root to be a TutorialTooltipView.
    return (TutorialTooltipView) inflate(context, R.layout.tutorial2_tooltip_view, null);
  }

  public TutorialTooltipView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The tooltip itself is the popup's content. Its fixed width is not MATCH_PARENT, so the
    // controller tries horizontal alignments in turn, falling back when one runs off screen.
    popupWindow = new PopupWindow(this,
        getResources().getDimensionPixelSize(R.dimen.tutorial2_tooltip_width),
        ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setFocusable(false);

    // Orientation is checked only here, at construction, so a rotation afterwards does not change
    // the clipping setting.
    if (!isLandscape()) {
      // In portrait the tooltip may be drawn past the screen edges.
      popupWindow.setClippingEnabled(false);
    }

    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    controller = new TutorialTooltipController(popupWindow, getResources());

    // Lets the tooltip sit up to marin_gap_medium pixels past the top and bottom of the visible
    // display frame.
    controller.setVerticalOverflow(getResources().getDimensionPixelSize(R.dimen.marin_gap_medium));
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    bindViews();

    // Tapping the tooltip scrolls its anchor into view.
    contentRoot.setOnClickListener(
        Debouncers.debounceRunnable(() -> TutorialScroller.scrollViewIntoScreen(anchor)));
  }

  ///////////////
  // PUBLIC API
  ///////////////

  @Override public void setOnInteractionListener(final OnInteractionListener listener) {
    exitGlyph.setOnClickListener(Debouncers.debounceRunnable(() -> {
      if (listener != null) {
        listener.onDismissed();
      }
    }));
  }

  @Override public void setContentText(CharSequence text) {
    content.setText(text);
  }

  @Override public void setContentText(int resId) {
    content.setText(resId);
  }

  @Override public void setStepsText(CharSequence text) {
    steps.setText(text);
    Views.setVisibleOrGone(steps, !Strings.isBlank(text));
  }

  @Override public void show(View anchor, TutorialState.TooltipPosition desiredPosition) {
    // A position is required because each reposition passes it to the controller, which reads its
    // alignment and gravity.
    Preconditions.nonNull(desiredPosition, "Position cannot be null for a tooltip");
    this.desiredPosition = desiredPosition;

    // The arrows must be bound before bindToAnchor, because repositioning sets their visibility
    // and translation.
    controller.bindArrowViews(arrowTop, arrowBottom);
    bindToAnchor(anchor);
  }

  @Override public void hide() {
    // Clearing the anchor first makes any later reposition return early in alignToAnchor, before
    // it can touch the arrows that are cleared next.
    unbindAnchor();
    controller.unbindArrowViews();
    popupWindow.dismiss();
  }

  @Override public void setButton(int textId, OnClickListener onClickListener) {
    button.setText(textId);
    button.setOnClickListener(Debouncers.debounce(onClickListener));
    button.setVisibility(VISIBLE);
  }

  @Override public void hideButton() {
    button.setVisibility(GONE);
  }

  // Reposition whenever the tooltip's size changes.
  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Before show, or after hide, the anchor is null, so this does nothing.
    repositionTooltip();
  }

  @Override public void setViewBackgroundColor(int colorId) {
    int color = ContextCompat.getColor(getContext(), colorId);
    contentRoot.setBackgroundColor(color);
    // Both arrows take the body's color so they look like part of the tooltip.
    arrowBottom.setTriangleColor(color);
    arrowTop.setTriangleColor(color);
    button.setTextColor(color);
  }

  @Override public void setCloseButtonColor(int colorId) {
    exitGlyph.setGlyphColor(ContextCompat.getColor(getContext(), colorId));
  }

  //////////////
  // INTERNALS
  //////////////

  private void bindToAnchor(View anchorView) {
    // Showing again with a new anchor first removes the old anchor's listeners.
    if (anchor != null) {
      unbindAnchor();
    }

    anchor = anchorView;
    anchor.addOnAttachStateChangeListener(attachListener);
    // Shown at 0,0 for now; the real position is applied later through popup.update, once
    // measurement is done.
    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

    // Add anchor listeners, but only once the views have been measured (they are used in
    // positioning anyway so we know that there is at least a pass complete).
    whenViewsAreMeasured(() -> {
      // The tooltip may have been hidden or moved to another anchor while measuring.
      if (anchor != anchorView) {
        return;
      }
      repositionTooltip();
      // Removing before adding means each listener is registered only once, even if this callback
      // runs again for the same anchor.
      anchor.getViewTreeObserver().removeOnScrollChangedListener(anchorScrollListener);
      anchor.getViewTreeObserver().removeOnGlobalLayoutListener(anchorLayoutListener);
      anchor.getViewTreeObserver().addOnScrollChangedListener(anchorScrollListener);
      anchor.getViewTreeObserver().addOnGlobalLayoutListener(anchorLayoutListener);
    });
  }

  private void unbindAnchor() {
    if (anchor != null) {
      anchor.getViewTreeObserver().removeOnGlobalLayoutListener(anchorLayoutListener);
      anchor.getViewTreeObserver().removeOnScrollChangedListener(anchorScrollListener);
      anchor.removeOnAttachStateChangeListener(attachListener);
      anchor = null;
    }
  }

  /**
   * Waits for the anchor first and then for the tooltip, so the controller can read both measured
   * sizes.
   */
  private void whenViewsAreMeasured(Runnable onMeasure) {
    Views.waitForMeasure(anchor, (view, width, height) -> {
      Views.waitForMeasure(this, (measuredView, measuredWidth, measuredHeight) -> onMeasure.run());
    });
  }

  private void repositionTooltip() {
    controller.alignToAnchor(anchor, desiredPosition);
  }

  private final ViewTreeObserver.OnGlobalLayoutListener anchorLayoutListener =
      () -> repositionTooltip();

  private final ViewTreeObserver.OnScrollChangedListener anchorScrollListener =
      () -> repositionTooltip();

  private final OnAttachStateChangeListener attachListener = new OnAttachStateChangeListener() {
    @Override public void onViewAttachedToWindow(View v) {
      // Nothing to do; positioning waits until the anchor has been measured.
    }

    @Override public void onViewDetachedFromWindow(View v) {
      // Hides the tooltip when its anchor leaves the window.
      hide();
    }
  };

  private void bindViews() {
    contentRoot = Views.findById(this, R.id.tutorial_tooltip_content_root);

    arrowTop = Views.findById(this, R.id.tutorial_arrow_top);
    arrowBottom = Views.findById(this, R.id.tutorial_arrow_bottom);

    exitGlyph = Views.findById(this, R.id.tutorial2_cancel);
    content = Views.findById(this, R.id.tutorial2_content);
    steps = Views.findById(this, R.id.tutorial2_progress_text);
    button = Views.findById(this, R.id.tutorial2_button);
  }

  private boolean isLandscape() {
    return getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE;
  }

  private int getScreenOrientation() {
    // Reads the orientation from the Activity's configuration.
    return Views.getActivity(this).getResources().getConfiguration().orientation;
  }
}
