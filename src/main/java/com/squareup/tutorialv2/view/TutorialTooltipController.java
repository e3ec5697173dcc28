package com.squareup.tutorialv2.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.squareup.sdk.reader.api.R;
import com.squareup.tutorialv2.TutorialState;

import java.util.Arrays;

/**
 * Does most of the work of positioning arrows and relaying out the tooltip when
 * its anchored view moves around.
 * <ul>
 * <li>Takes a {@link TutorialState.TooltipPosition} and tries to make it work, falling back
 * to the opposite gravity and other alignments when it goes off screen.
 * <li>The arrow follows the anchor view.
 * </ul>
 */
class TutorialTooltipController {
  /**
   * Horizontal inset of the arrow inside the popup; subtracted when the arrow is placed.
   */
  private final int arrowMarginX;
  private final int arrowWidth;
  /**
   * Reused for each alignment pass: index 0 is x and index 1 is y of the anchor on screen.
   */
  private final int[] anchorScreenLocation = new int[2];
  private final Rect displayFrame = new Rect();

  private View arrowBottom;
  private View arrowTop;
  /**
   * Pixels the popup may extend past the top and bottom of the visible frame.
   */
  private int verticalOverflow;
  private final PopupWindow popup;

  TutorialTooltipController(PopupWindow popupWindow, Resources res) {
    this.popup = popupWindow;
    arrowMarginX = res.getDimensionPixelSize(R.dimen.tooltip_tip_margin_horizontal);
    arrowWidth = res.getDimensionPixelOffset(R.dimen.tooltip_arrow_width);
  }

  /** The tooltip draws arrows at either edge to be closer to the anchor. */
  public void bindArrowViews(View arrowUp, View arrowDown) {
    arrowTop = arrowUp;
    arrowBottom = arrowDown;
  }

  public void unbindArrowViews() {
    arrowTop = null;
    arrowBottom = null;
  }

  /**
   * Lets the tooltip extend this many pixels past the top and bottom of the
   * visible display frame.
   */
  public void setVerticalOverflow(int overflowByYThisManyPixels) {
    this.verticalOverflow = overflowByYThisManyPixels;
  }

  /**
   * Does most of the work setting alignment and gravity on the tooltip, all
   * the rest (triangles, content) are set up ahead of time to handle any
   * variable length content.
   */
  public void alignToAnchor(View anchor, TutorialState.TooltipPosition desiredPosition) {
    // A null or detached anchor has no screen location, so the popup is left where it is.
    if (anchor == null || !anchor.isAttachedToWindow()) {
      return;
    }

    final ViewGroup root = (ViewGroup) popup.getContentView().getRootView();
    WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
    int width = params.width;
    // Uses the measured height, so this must run after the popup has been measured.
    int popupHeight = root.getMeasuredHeight();
    int anchorViewHeight = anchor.getHeight();
    int anchorViewWidth = anchor.getWidth();

    final View decor = anchor.getRootView();
    anchor.getLocationOnScreen(anchorScreenLocation);
    decor.getWindowVisibleDisplayFrame(displayFrame);

    // Allow the tooltip to overflow the visible frame vertically.
    displayFrame.top -= verticalOverflow;
    displayFrame.bottom += verticalOverflow;

    TutorialState.TooltipAlignment alignment = desiredPosition.alignment;
    if (anchor.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      // In RTL, left and right alignments are swapped before fitting.
      alignment = alignment.rtl();
    }

    // A full-width popup cannot be shifted sideways; only the arrows move to point at the anchor.
    if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
      align(alignment, params, width, anchorViewWidth, displayFrame.left, displayFrame.right);
    } else {
      alignArrows(alignment, params.x, anchor.getMeasuredWidth());
    }

    determineGravity(desiredPosition.gravity, params, popupHeight, anchorViewHeight,
        displayFrame.top, displayFrame.bottom);

    // Coordinates are absolute screen positions, so gravity must be top-start for x and y to mean
    // that.
    params.gravity = Gravity.TOP | Gravity.START;
    // -1 keeps the popup's current width and height.
    popup.update(params.x, params.y, -1, -1, true);
  }

  private void determineGravity(
      TutorialState.TooltipGravity desiredGravity,
      WindowManager.LayoutParams params,
      int popupHeight,
      int anchorViewHeight,
      int displayTop,
      int displayBottom) {

    // Tries the desired side first, then the opposite; if neither fits, the opposite stays
    // applied.
    Iterable<TutorialState.TooltipGravity> gravitiesWithOpposite =
        Arrays.asList(desiredGravity, desiredGravity.opposite());

    for (TutorialState.TooltipGravity gravity : gravitiesWithOpposite) {
      positionWithGravity(gravity, params, popupHeight, anchorViewHeight);

      if (fitsVertical(params, popupHeight, displayTop, displayBottom)) {
        break;
      }
    }
  }

  private void positionWithGravity(
      TutorialState.TooltipGravity gravity,
      WindowManager.LayoutParams params,
      int popupHeight,
      int anchorViewHeight) {

    int yOffset;
    switch (gravity) {
      case TOOLTIP_ABOVE_ANCHOR:
        // Above: the popup's bottom edge meets the anchor's top, so the arrow is drawn at the
        // bottom.
        yOffset = -popupHeight;
        arrowTop.setVisibility(View.GONE);
        arrowBottom.setVisibility(View.VISIBLE);
        break;
      case TOOLTIP_BELOW_ANCHOR:
        yOffset = anchorViewHeight;
        arrowTop.setVisibility(View.VISIBLE);
        arrowBottom.setVisibility(View.GONE);
        break;
      // Any other gravity lays the popup top over the anchor top and leaves the arrows as they
      // are.
      default:
        yOffset = 0;
    }

    params.y = anchorScreenLocation[1] + yOffset;
  }

  private void align(
      TutorialState.TooltipAlignment desired,
      WindowManager.LayoutParams params,
      int popupWidth,
      int anchorViewWidth,
      int displayLeft,
      int displayRight) {
    // Tries alignments in the given order and stops at the first that fits; if none fits, x stays
    // at the last one tried and the arrows are not moved.
    for (TutorialState.TooltipAlignment alignment : desired.checkingOrder()) {
      switch (alignment) {
        case TOOLTIP_ALIGN_LEFT:
          // Left
          params.x = anchorScreenLocation[0];
          break;
        case TOOLTIP_ALIGN_RIGHT:
          // Right
          params.x = anchorScreenLocation[0] - popupWidth + anchorViewWidth;
          break;
        case TOOLTIP_ALIGN_CENTER:
          // Center
          params.x = anchorScreenLocation[0] + anchorViewWidth / 2 - popupWidth / 2;
          break;
      }

      if (fitsHorizontal(params, popupWidth, displayLeft, displayRight)) {
        alignArrows(alignment, params.x, anchorViewWidth);
        break;
      }
    }
  }

  private void alignArrows(TutorialState.TooltipAlignment desired, int windowX, int anchorViewWidth) {
    int desiredTranslation = 0;
    switch (desired) {
      case TOOLTIP_ALIGN_LEFT:
        // Left
        desiredTranslation = 0;
        break;
      case TOOLTIP_ALIGN_RIGHT:
        // Right
        desiredTranslation = anchorViewWidth - arrowWidth - 2 * arrowMarginX;
        break;
      case TOOLTIP_ALIGN_CENTER:
        // Center
        desiredTranslation = (anchorViewWidth - arrowWidth) / 2 - arrowMarginX;
        break;
    }

    // Offset by the anchor's position relative to the popup.
    desiredTranslation += anchorScreenLocation[0] - windowX;
    arrowTop.setTranslationX(desiredTranslation);
    arrowBottom.setTranslationX(desiredTranslation);
  }

  private boolean fitsHorizontal(WindowManager.LayoutParams params, int popupWidth, int displayLeft,
      int displayRight) {
    // Both edges must sit inside the frame; touching an edge counts as fitting.
    return params.x + popupWidth <= displayRight && params.x >= displayLeft;
  }

  private boolean fitsVertical(WindowManager.LayoutParams params, int popupHeight, int displayTop,
      int displayBottom) {
    return params.y + popupHeight <= displayBottom && params.y >= displayTop;
  }
}
