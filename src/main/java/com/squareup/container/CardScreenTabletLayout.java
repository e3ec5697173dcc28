/*
 * Shows its single child as a card centered over a tinted scrim on tablets. The card is sized from
 * the screen dimensions read at construction. onMeasure derives the card margins, onLayout turns
 * them into cardRect, and dispatchTouchEvent uses cardRect to swallow presses that start outside
 * the card. setCardVisible routes to show or dismiss. Each of those either jumps straight to the
 * final state or plays scale, alpha and scrim animations together, then reports completion through
 * the TraversalCallback. Whether the card counts as showing is read from the child's visibility,
 * not kept in a separate flag.
 */
package com.squareup.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.squareup.sdk.reader.api.R;
import com.squareup.util.Preconditions;
import com.squareup.util.ScreenParameters;
import com.squareup.util.Views;

import shadow.flow.TraversalCallback;

/**
 * Tablet container that shows its single child as a card centered over a scrim.
 */
public class CardScreenTabletLayout extends ViewGroup implements CardScreenContainer {

    /**
     * Card bounds in this view's coordinates, rewritten on every layout pass, so touch checks use
     * the bounds from the last layout.
     */
    private final Rect cardRect = new Rect();
    private final int panelWidth;
    private final int panelHeight;
    /**
     * Fixed at construction from the screen size, so a rotation only takes effect when the view is
     * created again.
     */
    private final boolean isLandscape;
    private final int scrimColor;
    private final int animationDuration;

    /**
     * Holds the running show or dismiss animation; each onAnimationEnd sets it back to null.
     */
    private AnimatorSet cardAnimatorSet;
    private int verticalCardMargin;
    private int horizontalCardMargin;

    public CardScreenTabletLayout(Context context, AttributeSet attrs) {

        super(context, attrs);
        Point screen = ScreenParameters.getScreenDimens(getContext());
        panelWidth = screen.x;
        panelHeight = screen.y;
        isLandscape = panelWidth > panelHeight;
        Resources res = getResources();
        // This resolves through the Mortar scope of the context, so the view must be inflated in a
        // scope that holds ContainerBackgroundsService, as the scope built by
        // ContainerActivityDelegate does.
        scrimColor = res.getColor(ContainerBackgroundsService.getCardScrimColor(getContext()));
        animationDuration = res.getInteger(R.integer.config_activityShortDur);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!isShowing()) {
            return super.dispatchTouchEvent(ev);
        } else {
            if (cardRect.contains((int) ev.getX(), (int) ev.getY())) {
                // it's in the card, carry on
                return super.dispatchTouchEvent(ev);
            } else {
                // it's outside the card, intercept the motion event
                return ev.getAction() == MotionEvent.ACTION_DOWN || super.dispatchTouchEvent(ev);
            }
        }
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        asViewGroup().setBackground(ContainerBackgroundsService.getCardBackground(getContext()));
        // Starts hidden, so isShowing is false and no card is measured, laid out or hit-tested
        // until show runs.
        asViewGroup().setVisibility(GONE);

        Views.endOnDetach(cardAnimatorSet, this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        int availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (isLandscape) {
            // Example: on a 1280x800 landscape screen with 1280 available, the margin is (1280 -
            // 800) / 2 = 240, which centers an 800-wide card.
            horizontalCardMargin = (availableWidth - panelHeight) / 2;
            verticalCardMargin = 0;
        } else {
            horizontalCardMargin = 0;
            verticalCardMargin = (availableHeight - panelWidth) / 2;
        }

        if (isShowing()) {
            ViewGroup child = asViewGroup();
            if (isLandscape) {
                // The card width is pinned to the screen height. The child dimension -1 equals
                // MATCH_PARENT, so the card takes the full available height.
                child.measure(MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, 0, -1));
            } else {
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, -1),
                        MeasureSpec.makeMeasureSpec(panelWidth, MeasureSpec.EXACTLY));
            }
        }

        // Always fills the space it is offered, whether the card is shown or not, so the scrim
        // background covers the whole area.
        setMeasuredDimension(availableWidth, availableHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        cardRect.set(horizontalCardMargin, verticalCardMargin, w - horizontalCardMargin,
                h - verticalCardMargin);

        if (isShowing()) {
            ViewGroup view = asViewGroup();

            // The child is placed exactly at cardRect; its measured size is not consulted here.
            view.layout(cardRect.left, cardRect.top, cardRect.right, cardRect.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        return new MarginLayoutParams(getContext(), attrs);
    }

    // Override so we accept subclasses of MarginLayoutParams
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {

        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {

        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup asViewGroup() {

        // Every visibility check and animation goes through this call, so the card layout must be
        // the child at index 0.
        return (ViewGroup) Preconditions.nonNull(getChildAt(0), "Must have a child to show");
    }

    @Override
    public void setCardVisible(boolean visible, boolean animateIn, TraversalCallback callback) {

        if (!visible) {
            dismiss(animateIn, callback);
        } else {
            show(animateIn, callback);
        }
    }

    private boolean isShowing() {

        // isShown is also false when any ancestor is hidden, so a hidden parent makes the card
        // count as not showing.
        return asViewGroup().isShown();
    }

    private void show(boolean animateIn, final TraversalCallback callback) {

        // If the card is already visible, the entrance animation is skipped so it does not replay
        // from 0.9 scale; the callback then completes at once.
        animateIn = isShowing() ? false : animateIn;

        Views.hideSoftKeyboard(this);

        final View cardLayout = asViewGroup();
        // Making the card clickable lets it consume taps on its empty areas, so they do not fall
        // through to views behind it.
        cardLayout.setClickable(true);
        cardLayout.setVisibility(View.VISIBLE);
        if (!animateIn) {
            cardLayout.setAlpha(1);
            cardLayout.setScaleX(1);
            cardLayout.setScaleY(1);
            setScrimOpacity(1);
            // In the path without animation the traversal completes synchronously; in the animated
            // path it completes only in onAnimationEnd.
            callback.onTraversalCompleted();
        } else {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardLayout, SCALE_X, 0.9f, 1);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardLayout, SCALE_Y, 0.9f, 1);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(cardLayout, ALPHA, 0, 1);

            ValueAnimator scrimAlpha = ValueAnimator.ofFloat(0, 1);
            scrimAlpha.addUpdateListener(animation -> {
                final float fractionDone = (float) animation.getAnimatedValue();
                setScrimOpacity(fractionDone);
            });

            cardAnimatorSet = new AnimatorSet();
            cardAnimatorSet.playTogether(scaleX, scaleY, alpha, scrimAlpha);
            cardAnimatorSet.setDuration(animationDuration);
            cardAnimatorSet.setInterpolator(new DecelerateInterpolator());
            cardAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    cardAnimatorSet = null;
                    callback.onTraversalCompleted();
                }
            });
            Views.endOnDetach(cardAnimatorSet, this);
            cardAnimatorSet.start();
        }
    }

    private void dismiss(boolean animateOut, TraversalCallback callback) {

        final View cardLayout = asViewGroup();

        if (!animateOut) {
            cardLayout.setVisibility(GONE);
            setScrimOpacity(0);
            callback.onTraversalCompleted();
        } else {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardLayout, SCALE_X, 1, 0.9f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardLayout, SCALE_Y, 1, 0.9f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(cardLayout, ALPHA, 1, 0f);

            // The animator runs from 0 to 1, but the listener uses 1 minus the animated fraction,
            // so the scrim fades from full to clear.
            ValueAnimator scrimAlpha = ValueAnimator.ofFloat(0, 1);
            scrimAlpha.addUpdateListener(animation -> {
                final float fractionDone = animation.getAnimatedFraction();
                setScrimOpacity(1 - fractionDone);
            });

            cardAnimatorSet = new AnimatorSet();
            cardAnimatorSet.playTogether(scaleX, scaleY, alpha, scrimAlpha);
            cardAnimatorSet.setDuration(animationDuration);
            cardAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            cardAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // The child is hidden only once the fade ends, so it stays visible while it
                    // scales down and fades.
                    cardLayout.setVisibility(GONE);
                    cardAnimatorSet = null;
                    callback.onTraversalCompleted();
                }
            });
            Views.endOnDetach(cardAnimatorSet, this);
            cardAnimatorSet.start();
        }
    }

    private void setScrimOpacity(float fractionDone) {

        // Only the alpha byte of the scrim color is scaled; the unsigned shift keeps an alpha
        // above 127 positive. Example: 0x80000000 at 0.5 gives alpha 128 * 0.5 = 64, so the tint
        // becomes 0x40000000.
        int alpha = (int) (((scrimColor & 0xff000000) >>> 24) * fractionDone);
        int tintingColor = (scrimColor & 0x00ffffff) | (alpha << 24);
        setBackgroundColor(tintingColor);
        invalidate();
    }
}
