/*
 * Root view group of the main activity. After inflation it finds its body, master, message bar,
 * card, full sheet and card-over-sheet containers, then hands itself to the main container
 * presenter, which drives card and sheet visibility through the MainActivityScope.View methods. An
 * enteringFullScreen flag, set between startEnterFullScreen and finishEnterFullScreen, turns off
 * card animations and layout transitions and hides the message bars. The view also reports
 * touch-downs, scrubs accessibility events and skips layout while the current content's scope is
 * destroyed.
 */
package com.squareup.ui.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityRecord;

import com.squareup.accessibility.AccessibilityScrubber;
import com.squareup.container.CardScreenContainer;
import com.squareup.container.CardScreenContainers;
import com.squareup.container.ContainerPresenter;
import com.squareup.container.ContainerRelativeLayout;
import com.squareup.dagger.Components;
import com.squareup.messagebar.api.ReaderMessageBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.tutorialv2.TutorialCoordinator;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.util.Views;
import com.squareup.x2.MaybeSquareDevice;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinators;
import shadow.flow.TraversalCallback;
import shadow.mortar.MortarScope;

/**
 * The root of the Register view hierarchy.
 */
public class RootView extends ContainerRelativeLayout implements MainActivityScope.View {

    // Always reports focus as taken without handing it to a descendant.
    @Override public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return true;
    }

    /**
     * While entering full screen the card change is never animated. For example,
     * setCardVisible(true, true, callback) reaches the container with transition set to false. The
     * soft keyboard is hidden after every card change.
     */
    @Override public void setCardVisible(boolean endVisible, boolean transition,
                                         TraversalCallback callback) {
        cardScreenContainer.setCardVisible(endVisible, transition && !enteringFullScreen, callback);
        Views.hideSoftKeyboard(this);
    }

    @Override public void setCardOverSheetVisible(boolean endVisible, boolean transition, TraversalCallback callback) {
        cardOverSheetContainer.setCardVisible(endVisible, transition, callback);
        Views.hideSoftKeyboard(this);
    }

    @Override public void setFullSheetVisible(boolean endVisible, boolean transition,
                                              TraversalCallback callback) {
        // Unlike the two card setters, this one leaves the soft keyboard alone and passes
        // bodyContainer to the shared helper along with the sheet.
        CardScreenContainers.setCardVisible(fullSheetContainer,
                bodyContainer, endVisible, transition, callback);
    }

    /**
     * True only between startEnterFullScreen and finishEnterFullScreen; setCardVisible reads it.
     */
    private boolean enteringFullScreen;

    /** Injected */
    @Inject ContainerPresenter<MainActivityScope.View> mainContainer;
    @Inject RootViewBinder rootViewBinder;

    @Inject TouchEventMonitor touchEventMonitor;
    @Inject MaybeSquareDevice maybeSquareDevice;
    @Inject Features features;
    @Inject TutorialCoordinator tutorialCoordinator;
    @Inject ReaderMessageBar readerMessageBar;

    /** Cached Views */
    private ViewGroup bodyContainer;

    private ViewGroup masterContainer;

    private ViewGroup messageBars;
    /**
     * The cached views stay null until onFinishInflate runs bindViews, so the getters and the
     * transition methods must not be used before inflation finishes.
     */
    private CardScreenContainer cardScreenContainer;
    private ViewGroup fullSheetContainer;
    private CardScreenContainer cardOverSheetContainer;

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fields are injected here, before inflation, so readerMessageBar, rootViewBinder and
        // mainContainer are set by the time onFinishInflate runs.
        Components.component(context, Component.class).inject(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // This must come first, because inflating the message bar and enabling transitions both
        // use messageBars, which is null until it is bound.
        bindViews();
        readerMessageBar.inflateInto(messageBars);

        enableLayoutTransitions();

        rootViewBinder.onAttached(this);
        // The view is taken last, so the presenter only sees it once every container is bound and
        // transitions are on.
        mainContainer.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        // Teardown runs in the reverse order of onFinishInflate: the presenter releases the view
        // before the binder is told and before the superclass detaches.
        mainContainer.dropView(this);

        rootViewBinder.onDetached(this);

        super.onDetachedFromWindow();
    }

    @Override public ViewGroup getContentLayout() {
        return bodyContainer;
    }

    @Override public ViewGroup getCardLayout() {
        return cardScreenContainer.asViewGroup();
    }

    @Override public ViewGroup getFullSheetLayout() {
        return fullSheetContainer;
    }

    @Override public ViewGroup getCardOverSheetLayout() {
        return cardOverSheetContainer.asViewGroup();
    }

    /**
     * May return null, because the master container is looked up with maybeFindById.
     */
    @Override public ViewGroup getMasterLayout() {
        return masterContainer;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // Reports every touch-down to the monitor without consuming it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchEventMonitor.onTouchEvent();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Replaces accessibility events that contain PII with a scrubbed event.
     * @param child The view of the event.
     * @param event The event to send.
     * @return false if a scrubbed event was sent instead, otherwise the result of the default handling.
     */
    @Override public boolean onRequestSendAccessibilityEvent(View child,
                                                             AccessibilityEvent event) {
        // On devices where isHodor is true, or with the scrubber feature flag on, events pass
        // through unchanged.
        if (maybeSquareDevice.isHodor()
                || features.isEnabled(Features.Feature.IGNORE_ACCESSIBILITY_SCRUBBER)) {
            return super.onRequestSendAccessibilityEvent(child, event);
        }
        AccessibilityRecord piiRecord = AccessibilityScrubber.getPiiRecord(event);
        if (piiRecord != null) {
            AccessibilityScrubber.sendPiiScrubbedEvent(this, event, piiRecord);
            // Returning false keeps the original event from being sent up the parent chain, so
            // only the scrubbed copy goes out.
            return false;
        } else {
            return super.onRequestSendAccessibilityEvent(child, event);
        }
    }

    /**
     * There are two separate instances because one transition is set on this view and the other on
     * messageBars.
     */
    private final RootLayoutTransition rootLayoutTransition = new RootLayoutTransition();

    private final RootLayoutTransition messageBarsLayoutTransition = new RootLayoutTransition();

    @Override public void enableLayoutTransitions() {
        setLayoutTransition(rootLayoutTransition);
        messageBars.setLayoutTransition(messageBarsLayoutTransition);
    }

    @Override public void disableLayoutTransitions() {
        setLayoutTransition(null);
        messageBars.setLayoutTransition(null);
    }

    @Override public void startEnterFullScreen() {
        enteringFullScreen = true;
        disableLayoutTransitions();
        messageBars.setVisibility(GONE);
    }

    @Override public void finishEnterFullScreen() {
        // reset message bars immediately
        messageBars.setVisibility(VISIBLE);
        // The message bars become visible before transitions are enabled again, so they reappear
        // at once instead of animating in.
        enteringFullScreen = false;
        enableLayoutTransitions();
    }

    public interface Component {
        void inject(RootView rootView);
    }

    // Skips layout while the scope of the current child has already been destroyed.
    @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This is null when the body container has no children, and then layout proceeds normally.
        View currentChild = getCurrentChild();
        if (currentChild != null && MortarScope.getScope(
                currentChild.getContext()).isDestroyed()) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private View getCurrentChild() {
        return getContentLayout().getChildAt(0);
    }

    private void bindViews() {
        bodyContainer = Views.findById(this, R.id.root_body_container);
        masterContainer = Views.maybeFindById(this, R.id.root_master_container);
        messageBars = Views.findById(this, R.id.root_message_bars);
        cardScreenContainer = Views.findById(this, R.id.root_card_container);
        fullSheetContainer = Views.findById(this, R.id.root_fullsheet_container);
        cardOverSheetContainer = Views.findById(this, R.id.root_card_over_sheet_container);
        View tutorialHost = Views.maybeFindById(this, R.id.tutorial2_bar);
        if (tutorialHost != null) {
            // The coordinator receives this root view only when Coordinators attaches it to the
            // tutorial bar; a layout without that bar never binds it.
            Coordinators.bind(tutorialHost, view -> {
                tutorialCoordinator.setRootView(RootView.this);
                return tutorialCoordinator;
            });
        }
    }
}
