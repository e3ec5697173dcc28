/*
 * Holds order-entry screen state that several callers share: whether a mode transition is
 * animating, SALE or EDIT interaction mode, search state, a pending ticket-saved alert flag, and
 * one mutable FlyByAnimationData that records where a tapped item or discount tile sits on screen.
 * The reactive values live in BehaviorSubjects or a BehaviorRelay seeded with defaults. Getters
 * therefore read the latest value, and observers receive it on subscribe with repeats filtered
 * out. The set*AnimationData methods copy a view's drawable, screen position and width into that
 * one shared instance, which callers read through getAnimationData. HomeScreenStateBundler writes
 * the animating flag, the searching flag and the animation data into a Mortar bundle and restores
 * them on load.
 */
package com.squareup.orderentry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.register.widgets.ItemPlaceholderDrawable;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.util.Views;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

import static com.squareup.orderentry.OrderEntryScreenState.FlyByAnimationData.NULL_FOR_DISCOUNT;
import static com.squareup.orderentry.OrderEntryScreenState.InteractionMode.EDIT;
import static com.squareup.orderentry.OrderEntryScreenState.InteractionMode.SALE;
import static com.squareup.thread.enforcer.AndroidMainThreadEnforcer.checkMainThread;
import static com.squareup.util.Preconditions.checkState;

/**
 * Stores simple, but shared order flow state information.
 */
public class OrderEntryScreenState {

  /**
   * Event name posted to TutorialCore each time startEditing switches into EDIT mode.
   */
  public static final String FAVORITES_GRID_EDIT_MODE_ENTERED = "Favorites Grid Edit Mode Entered";

  private final BehaviorSubject<Boolean> isAnimating = BehaviorSubject.createDefault(false);
  private final BehaviorSubject<InteractionMode> interactionMode = BehaviorSubject.createDefault(
      InteractionMode.SALE);
  private final BehaviorRelay<Boolean> ticketSavedAlertRelay = BehaviorRelay.createDefault(false);
  private final BehaviorSubject<Boolean> isSearching = BehaviorSubject.createDefault(false);
  /**
   * These plain fields have no observers and no main-thread check, unlike the subjects, and
   * HomeScreenStateBundler does not write them.
   */
  private boolean isShowingStartShift = false;
  private boolean hasSearchText = false;

  /**
   * One instance lasts as long as this state; the setters overwrite its fields in place rather
   * than replacing it.
   */
  private final FlyByAnimationData animationData = FlyByAnimationData.buildEmptyAnimationData();

  private final TutorialCore tutorialCore;

  @Inject
  public OrderEntryScreenState(TutorialCore tutorialCore) {
    this.tutorialCore = tutorialCore;
  }

  public enum InteractionMode {
    EDIT, SALE
  }

  /**
   * distinctUntilChanged drops consecutive equal values, so calling
   * setInteractionModeAnimating(true) twice emits only once; a new subscriber first receives the
   * current value.
   */
  public Observable<Boolean> observeIsAnimating() {
    return isAnimating.distinctUntilChanged();
  }

  public Observable<InteractionMode> observeInteractionMode() {
    return interactionMode.distinctUntilChanged();
  }

  public Observable<Boolean> observeIsSearching() {
    return isSearching.distinctUntilChanged();
  }

  public boolean isAnimating() {
    checkMainThread();
    return isAnimating.getValue();
  }

  public void setInteractionModeAnimating(boolean animating) {
    checkMainThread();
    isAnimating.onNext(animating);
  }

  public InteractionMode getInteractionMode() {
    checkMainThread();
    return interactionMode.getValue();
  }

  public boolean isSearching() {
    checkMainThread();
    return isSearching.getValue();
  }

  public void setSearching(boolean isSearching) {
    checkMainThread();
    this.isSearching.onNext(isSearching);
  }

  public void setShowingStartShift(boolean isShowingStartShift) {
    this.isShowingStartShift = isShowingStartShift;
  }

  public boolean isShowingStartShift() {
    return this.isShowingStartShift;
  }

  public boolean hasSearchText() {
    return hasSearchText;
  }

  public void setHasSearchText(boolean hasSearchText) {
    this.hasSearchText = hasSearchText;
  }

  /**
   * True only while a source position is stored; clearAnimationData, or restoring a bundle that
   * has no position, makes it false.
   */
  public boolean hasAnimationData() {
    return animationData.hasUsableData();
  }

  /**
   * The relay keeps the flag until clearPendingTicketSavedAlert runs, so an observer that
   * subscribes later still sees true.
   */
  public void setPendingTicketSavedAlert() {
    checkMainThread();
    ticketSavedAlertRelay.accept(true);
  }

  public void clearPendingTicketSavedAlert() {
    checkMainThread();
    ticketSavedAlertRelay.accept(false);
  }

  public Observable<Boolean> pendingTicketSavedAlert() {
    return ticketSavedAlertRelay.distinctUntilChanged();
  }

  public void startEditing() {
    checkMainThread();
    // checkState fails if the mode is already EDIT, so calls must alternate with endEditing.
    checkState(interactionMode.getValue() != EDIT, "Attempting to enter EDIT mode while in EDIT mode, oops!");
    // The mode is emitted before the tutorial event is posted; only entering EDIT posts an event,
    // and endEditing posts none.
    interactionMode.onNext(EDIT);
    tutorialCore.post(FAVORITES_GRID_EDIT_MODE_ENTERED);
  }

  public void endEditing() {
    checkMainThread();
    checkState(interactionMode.getValue() != SALE, "Attempting to end EDIT mode while in SALE mode, oops!");
    interactionMode.onNext(SALE);
  }

  /**
   * Returns a new inner-class instance on each call, bound to this state's subjects; every
   * instance reports the same bundle key.
   */
  public HomeScreenStateBundler getBundler() {
    return new HomeScreenStateBundler();
  }

  /**
   * Returns the shared instance itself, so a caller's setQuantity or clearQuantity changes what
   * later readers see.
   */
  public FlyByAnimationData getAnimationData() {
    return animationData;
  }

  /**
   * @param view The view to clone for animation data. If view is null, we will clear the animation
   * data.
   */
  public void setItemAnimationData(String itemDetailsAbbreviation, String itemDetailsColor,
      View view) {

    if (view == null) {
      clearAnimationData();
    } else {
      Drawable drawable;
      // An ImageView's existing drawable is reused; any other view is rendered through
      // Views.tryCopyToBitmapDrawable.
      if (view instanceof ImageView) {
        drawable = ((ImageView) view).getDrawable();
      } else {
        drawable = Views.tryCopyToBitmapDrawable(view);
      }
      setAnimationData(itemDetailsAbbreviation, itemDetailsColor, view, drawable);
    }
  }

  public void setDiscountAnimationData(View presetDiscountView, boolean clickedOnPreset) {
    if (presetDiscountView == null) {
      clearAnimationData();
    } else {
      // Tapping a preset uses the generic discount placeholder instead of a copy of the view.
      Drawable discountDrawable = clickedOnPreset
          ? ItemPlaceholderDrawable.forDiscount(presetDiscountView.getContext())
          : Views.tryCopyToBitmapDrawable(presetDiscountView);

      // FlyByAnimationData.getDrawable later checks for this null abbreviation and color to choose
      // the discount placeholder when no drawable is kept.
      setAnimationData(NULL_FOR_DISCOUNT, NULL_FOR_DISCOUNT, presetDiscountView, discountDrawable);
    }
  }

  private void setAnimationData(String itemDetailsAbbreviation, String itemDetailsColor, View view,
      Drawable drawable) {
    // getLocationOnScreen fills the two slots with the view's x and y in screen pixels, for
    // example {120, 640}; only the width is kept as the size.
    int[] position = new int[2];
    view.getLocationOnScreen(position);
    animationData.setData(itemDetailsAbbreviation, itemDetailsColor, drawable, position,
        view.getWidth());
  }

  public void clearAnimationData() {
    animationData.clearData();
  }

  /**
   * Describes the source of a fly-by animation: a screen position and width, a drawable or the
   * abbreviation and color needed to rebuild one, and a quantity that clearData leaves untouched.
   */
  public static class FlyByAnimationData {

    /**
     * Zero means nothing to animate; any other value, including a negative one, makes
     * hasQuantityToAnimate true.
     */
    protected static final int NO_ANIMATION_QUANTITY = 0;
    private static final String QUANTITY_KEY = "QUANTITY_KEY";
    private static final String ABBREVIATION_KEY = "ABBREVIATION_KEY";
    private static final String COLOR_KEY = "COLOR_KEY";
    private static final String SOURCE_POSITION_KEY = "SOURCE_POSITION_KEY";
    private static final String SOURCE_SIZE_KEY = "SOURCE_SIZE_KEY";

    /**
     * This constant is null, so comparing abbreviation against it with == is a plain null check.
     */
    protected static final String NULL_FOR_DISCOUNT = null;

    private int[] sourcePosition;
    private int sourceSize;
    private int quantity = NO_ANIMATION_QUANTITY;
    private String color;
    private String abbreviation;
    private Drawable drawable;

    public static FlyByAnimationData buildEmptyAnimationData() {
      return new FlyByAnimationData();
    }

    public boolean hasUsableData() {
      return sourcePosition != null;
    }

    /**
     * Prefers the stored drawable. Once save has dropped it, or after load, which never restores
     * one, a placeholder is built instead: the discount one when abbreviation is null, otherwise
     * an item placeholder made from abbreviation and color.
     */
    public Drawable getDrawable(Context context) {
      Drawable drawable;
      if (this.drawable != null) {
        drawable = this.drawable;
      } else {
        drawable = abbreviation == NULL_FOR_DISCOUNT
            ? ItemPlaceholderDrawable.forDiscount(context)
            : ItemPlaceholderDrawable.forItem(abbreviation, color, context);
      }
      return drawable;
    }

    public int[] getSourcePosition() {
      return sourcePosition;
    }

    public int getSourceSize() {
      return sourceSize;
    }

    public int getQuantity() {
      return this.quantity;
    }

    public void setQuantity(int quantity) {
      this.quantity = quantity;
    }

    public void setData(String abbreviation, String hexColorAsString, Drawable drawable,
        int[] sourcePosition, int sourceSize) {
      this.abbreviation = abbreviation;
      this.color = hexColorAsString;
      this.drawable = drawable;
      this.sourcePosition = sourcePosition;
      this.sourceSize = sourceSize;
    }

    /**
     * Bundle returns null for a missing int array and 0 for a missing int, so an empty bundle
     * leaves hasUsableData false and quantity at NO_ANIMATION_QUANTITY; the drawable field is not
     * touched.
     */
    public void load(Bundle inState) {
      sourcePosition = inState.getIntArray(SOURCE_POSITION_KEY);
      sourceSize = inState.getInt(SOURCE_SIZE_KEY);
      quantity = inState.getInt(QUANTITY_KEY);
      color = inState.getString(COLOR_KEY);
      abbreviation = inState.getString(ABBREVIATION_KEY);
    }

    public void save(Bundle outState) {
      outState.putIntArray(SOURCE_POSITION_KEY, sourcePosition);
      outState.putInt(SOURCE_SIZE_KEY, sourceSize);
      outState.putInt(QUANTITY_KEY, quantity);
      outState.putString(COLOR_KEY, color);
      outState.putString(ABBREVIATION_KEY, abbreviation);
      // The drawable is not written to the bundle; drop the reference.
      drawable = null;
    }

    /**
     * Leaves quantity alone; a sourceSize of -1 marks no size, and hasUsableData turns false
     * because sourcePosition is null.
     */
    public void clearData() {
      sourcePosition = null;
      sourceSize = -1;
      color = null;
      abbreviation = null;
      drawable = null;
    }

    public void clearQuantity() {
      quantity = NO_ANIMATION_QUANTITY;
    }

    public boolean hasQuantityToAnimate() {
      return quantity != NO_ANIMATION_QUANTITY;
    }
  }

  /**
   * Being non-static, it reads and writes the enclosing state's subjects and animation data. The
   * interaction mode, the ticket-saved flag and the start-shift and search-text flags are not
   * saved.
   */
  public class HomeScreenStateBundler implements Bundler {

    private static final String ANIMATING_KEY = "ANIMATING_KEY";
    private static final String SEARCHING_STATE_KEY = "SEARCHING_STATE_KEY";

    @Override
    public void onEnterScope(MortarScope newScope) {
    }

    @Override
    public void onExitScope() {
    }

    @Override
    public String getMortarBundleKey() {
      // The class name is the same for every instance, so all bundlers handed out by getBundler
      // share one bundle entry.
      return this.getClass().getName();
    }

    @Override
    public void onLoad(Bundle inState) {
      // A null bundle leaves the seeded defaults in place.
      if (inState != null) {
        isAnimating.onNext(inState.getBoolean(ANIMATING_KEY));
        isSearching.onNext(inState.getBoolean(SEARCHING_STATE_KEY));
        animationData.load(inState);
      }
    }

    @Override
    public void onSave(Bundle outState) {
      outState.putBoolean(ANIMATING_KEY, isAnimating.getValue());
      outState.putBoolean(SEARCHING_STATE_KEY, isSearching.getValue());
      // save also drops the drawable, so later getDrawable calls fall back to a placeholder.
      animationData.save(outState);
    }
  }
}
