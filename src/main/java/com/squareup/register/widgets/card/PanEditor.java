/*
 * Edit text for card number entry, whose formatting, brand detection and validation all come from
 * a swappable PanValidationStrategy. After the scrubber runs on each text change, the watcher
 * strips spaces, asks the strategy for the brand and updates currentBrand, notifying
 * OnBrandListener and the scrubber. It shakes the field for an INVALID state or a pan warning,
 * then reports onPanValid or onPanInvalid. Pressing IME "next" re-checks the state without the
 * too-long rule and, when it is VALID, passes the built card to onNext. The constructor installs
 * PermissiveCardPanValidationStrategy; setStrategy replaces it and also resets the scrubber, the
 * input type and the IME restart flag. The current brand survives state saves as its enum ordinal.
 */
package com.squareup.register.widgets.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.validation.ShakeAnimation;
import com.squareup.register.widgets.validation.ShakeAnimationListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.CardNumberScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.text.SimplePasswordTransformationMethod;
import com.squareup.widgets.SensitiveEditText;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.com.squareup.Card.Brand;
import shadow.com.squareup.Card.PanWarning;

import static com.squareup.dagger.Components.componentInParent;
import static com.squareup.register.widgets.card.CardNumberState.INVALID;
import static com.squareup.register.widgets.card.CardNumberState.VALID;
import static com.squareup.settings.server.Features.Feature.GIFT_CARDS_THIRD_PARTY_IME;
import static com.squareup.util.Preconditions.checkState;
import static com.squareup.util.Strings.isEmpty;
import static com.squareup.util.Strings.removeSpaces;
import static shadow.com.squareup.Card.Brand.SQUARE_GIFT_CARD_V2;
import static shadow.com.squareup.Card.Brand.UNKNOWN;
import static shadow.com.squareup.Card.InputType.MANUAL;

/**
 * Provides validation and formatting of credit card numbers, depending on the supported
 * card brands.
 *
 * @see CardNumberScrubber
 */
public class PanEditor extends SensitiveEditText {

  /**
   * The parent context must provide this component, because the constructor injects through it
   * before anything else runs.
   */
  public interface Component {
    void inject(PanEditor view);
  }

  /**
   * A pan starting with this character is treated as already masked, and CardPanValidationStrategy
   * reports such a pan as VALID.
   */
  public static final char OBFUSCATION_PAD_CHAR = '•';

  private final Animation shakeAnim;
  private final CardNumberScrubber cardNumberScrubber = new CardNumberScrubber();
  @Inject public GiftCards giftCards;
  @Inject public Features features;
  @Inject public CurrencyCode currency;
  private OnPanListener onPanListener;
  private OnBrandListener onBrandListener;
  /**
   * updateBrand notifies listeners only when the brand differs from this value, so starting at
   * UNKNOWN produces no event until a real brand is detected.
   */
  private Brand currentBrand = Brand.UNKNOWN;
  private PanValidationStrategy strategy;
  private ScrubbingTextWatcher watcher;

  public PanEditor(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Injection must come before setStrategy, because setRestartImeAfterScrubChange reads the
    // injected features.
    componentInParent(context, Component.class).inject(this);

    shakeAnim = new ShakeAnimation();
    // Restores the text color once the shake ends; the watcher also calls it directly when input
    // turns acceptable.
    ShakeAnimationListener shakeAnimationListener = new ShakeAnimationListener(this, false);
    shakeAnim.setAnimationListener(shakeAnimationListener);

    setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {

          String text = removeSpaces(getText());

          Brand brand = strategy.getBrand(text);

          // With errorIfTooLong false, any length the brand accepts counts here, whereas the live
          // watcher waits for the brand's maximum length.
          CardNumberState cardNumberState =
              strategy.determineCardNumberState(text, brand, false);
          if (cardNumberState == VALID) {
            if (onPanListener != null) {
              // getCard runs the strategy's full validation again, and when it still returns null
              // nothing is sent.
              Card card = getCard();
              if (card != null) {
                onPanListener.onNext(card);
              }
            }
          } else {
            startAnimation(shakeAnim);
          }
        }
        return true;
      }
    });

    watcher = new ScrubbingTextWatcher(cardNumberScrubber, this) {
      @Override public void afterTextChanged(Editable s) {
        // Scrubbing runs first, so the checks below see the reformatted text.
        super.afterTextChanged(s);
        String text = removeSpaces(s);
        Brand brand = strategy.getBrand(text);

        // The brand is updated before the state check, so the scrubber and the brand listener
        // switch as soon as a new prefix is recognised.
        updateBrand(brand);

        CardNumberState cardNumberState =
            strategy.determineCardNumberState(text, brand, true);
        // A pan warning shakes the field even when the number state itself is not INVALID.
        boolean hasPanWarning = brand.checkForPanWarning(text) != null;
        if (cardNumberState == INVALID || hasPanWarning) {
          startAnimation(shakeAnim);
        } else {
          shakeAnimationListener.restoreOriginalTextColor();
        }

        // Runs on every text change, so the pan listener hears about each edit whether the card is
        // valid or not.
        fireCardChanged();
      }
    };

    // This runs after the watcher is assigned, because setStrategy passes the IME restart flag to
    // the watcher.
    setStrategy(new PermissiveCardPanValidationStrategy());

    SimplePasswordTransformationMethod.install(this);

    addTextChangedListener(watcher);
  }

  private static class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR =
        new Parcelable.Creator<SavedState>() {
          @Override public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };

    /**
     * The ordinal is restored through Brand.values(), which requires the Brand enum order to be
     * the same when saving and restoring.
     */
    private final int brandOrdinal;

    private SavedState(Parcelable superState, int brandOrdinal) {
      super(superState);
      this.brandOrdinal = brandOrdinal;
    }

    private SavedState(Parcel in) {
      super(in);
      brandOrdinal = in.readInt();
    }

    @Override public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(brandOrdinal);
    }
  }

  @Override public Parcelable onSaveInstanceState() {
    return new SavedState(super.onSaveInstanceState(), this.currentBrand.ordinal());
  }

  @Override public void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    // The brand is restored before the text. If the restored text turns out to be empty, the brand
    // is reset to UNKNOWN so no stale brand remains.
    updateBrand(Brand.values()[savedState.brandOrdinal]);

    super.onRestoreInstanceState(savedState.getSuperState());
    if (isEmpty(getText())) {
      updateBrand(UNKNOWN);
    }
  }

  /**
   * Only the left compound drawable is set. Hiding clears all four drawables.
   */
  public void setShowCard(boolean isVisible) {
    if (isVisible) {
      Drawable unbrandedCardGlyph =
          new SquareGlyphDrawable.Builder(getResources())
              .glyph(strategy.getDefaultGlyph(currency))
              .colorId(R.color.marin_dark_gray)
              .build();

      setCompoundDrawablesWithIntrinsicBounds(unbrandedCardGlyph, null, null, null);
    } else {
      setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
  }

  public void setOnPanListener(OnPanListener onPanListener) {
    this.onPanListener = onPanListener;
  }

  public void setOnBrandListener(OnBrandListener onBrandListener) {
    this.onBrandListener = onBrandListener;
  }

  /**
   * @return a non-null card if the input is a valid card number, otherwise null.
   */
  public Card getCard() {
    checkState(strategy != null, "setStrategy needs to be called");
    // Spaces are removed before validation, so "4111 1111" is validated as "41111111".
    return strategy.validateAndBuildCard(getCardNumber(), giftCards);
  }

  public boolean hasCard() {
    // This builds a full card each time it is called, just to test for null.
    return getCard() != null;
  }

  public void setStrategy(PanValidationStrategy strategy) {
    this.strategy = strategy;
    // The scrubber shares the strategy, so its formatting follows the same brand and length rules
    // as validation.
    cardNumberScrubber.setStrategy(strategy);

    int desiredInputType = strategy.getInputType();
    // The input type is reset only when it differs, so setting a matching strategy leaves the
    // current input type unchanged.
    if (desiredInputType != getInputType()) {
      setInputType(desiredInputType);
    }

    setRestartImeAfterScrubChange(strategy.getRestartImeAfterScrubChange());
  }

  private String getCardNumber() {
    return removeSpaces(getText());
  }

  /**
   * Repeated calls with the same brand are ignored. Otherwise the listener is notified before the
   * scrubber switches its formatting.
   */
  private void updateBrand(Brand brand) {
    if (brand == currentBrand) return;
    currentBrand = brand;
    if (onBrandListener != null) onBrandListener.onBrandChanged(brand);
    cardNumberScrubber.setBrand(brand);
  }

  /**
   * Static variant that follows the same steps as CardPanValidationStrategy.validateAndBuildCard
   * but guesses the brand with Card.guessBrand instead of a strategy.
   */
  public static Card getCard(String number, GiftCards giftCards) {
    Brand brand = giftCards.isSquareGiftCard(number) ? SQUARE_GIFT_CARD_V2 : Card.guessBrand(number);

    if (!brand.isValidNumberLength(number.length())) return null;

    // If this card has a bespoke Luhn check, then run it.
    if (!brand.validateLuhnIfRequired(number)) {
      return null;
    }

    return new Card.Builder().pan(number)
        .brand(brand)
        .inputType(MANUAL)
        .build();
  }

  private void fireCardChanged() {
    if (onPanListener == null) return;

    Card card = getCard();
    if (card != null) {
      onPanListener.onPanValid(card);
    } else {
      // The warning comes from the stored brand and may be null, in which case onPanInvalid
      // receives null.
      PanWarning warning = currentBrand.checkForPanWarning(getCardNumber());
      onPanListener.onPanInvalid(warning);
    }
  }

  /** Passes the restart setting to the watcher only when the third-party IME feature is on. */
  private void setRestartImeAfterScrubChange(boolean restartImeAfterScrubChange) {
    // With the feature off, the watcher keeps whatever restart setting it already had.
    if (features.isEnabled(GIFT_CARDS_THIRD_PARTY_IME)) {
      watcher.setRestartImeAfterScrubChange(restartImeAfterScrubChange);
    }
  }
}
