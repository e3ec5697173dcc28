/*
 * Builds a card-entry widget that shows a card-number field and, once the number is valid, uses an
 * internal view animator to swap it for expiration, CVV and postal fields. The constructor wires
 * listeners that move focus between fields, report focus to one outer listener and call checkInput
 * after edits. checkInput builds a Card through the current PanValidationStrategy and reports the
 * result to the OnCardListener. Brand changes from the number field update the glyph and the CVV
 * length and width. init configures the postal field and strategy, and all animations are built
 * once in the constructor.
 */
package com.squareup.register.widgets.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.squareup.CountryCode;
import com.squareup.accessibility.AccessibilityScrubber;
import com.squareup.address.CountryResources;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.noho.EdgePainter;
import com.squareup.noho.NohoLinearLayout;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.AutoAdvanceTextWatcher;
import com.squareup.text.CardNumberScrubber;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Preconditions;
import com.squareup.util.ProtoGlyphs;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.PersistentViewAnimator;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func0;

import shadow.com.squareup.Card;

/**
 * UI for getting a validated, properly chunked credit card charge. There are two modes of
 * operation, card and no card. Clients access the current card (or partial within-open-field card)
 * with {@link #getCard()} or {@link #getPartialCard()}. Alternatively, clients can be notified of
 * events with {@link #setOnCardListener(OnCardListener)}.
 *
 * <p>When the card number becomes valid, {@link OnCardListener#onPanValid(Card, boolean)} is
 * called first; if it does not handle the event, the editor flips to the
 * expiration/cvv/postcode fields itself.
 *
 * <p><strong>Note:</strong> CardEditor is not a {@link PersistentViewAnimator}; it only uses one
 * internally.
 */
public class CardEditor extends NohoLinearLayout implements OnBrandListener {

  /**
   * Implemented by the component found in the parent context; the constructor uses it to inject
   * currency before anything reads it.
   */
  public interface ParentComponent {
    void inject(CardEditor view);
  }

  private final CardNumberScrubber cardNumberScrubber = new CardNumberScrubber();
  private final ViewGroup details;
  private final PanEditor number;
  private final TextView numberLastDigits;
  private final ExpirationEditor expiration;
  private final CvvEditor cvv;
  private final AccessibilityScrubber postalPiiScrubber;
  private final PostalEditText postal;
  private final SquareGlyphView cardGlyph;
  private final PersistentViewAnimator animator;

  private final EdgePainter shadowPainter;

  /**
   * Injected in the constructor before getDefaultGlyph runs, which needs it to pick a glyph.
   */
  @Inject CurrencyCode currency;

  /**
   * Moves focus from CVV to postal once the brand's CVV length is typed; onBrandChanged updates
   * its length, and init clears its next view when postal is hidden.
   */
  private final AutoAdvanceTextWatcher cvvWatcher;
  private final SquareGlyphView postalKeyboardSwitch;

  private final long animDuration;
  private final Animation detailsInAnimOverTime;
  private final Animation detailsOutAnimOverTime;
  private final Animation detailsOutAnimImmediate;
  private final Animation numberInAnimOverTime;
  private final Animation numberOutAnimOverTime;
  private final Animation numberInAnimImmediate;

  /**
   * Read from the layout attribute; setCompact only changes this flag, so visibility chosen in the
   * constructor stays as it was.
   */
  private boolean compact;
  /**
   * Holds a dimension resource id, not pixels; -1 means no size was given.
   */
  private int textSize;
  /**
   * Last brand applied; onBrandChanged compares against it to decide whether the glyph flips.
   */
  private Card.Brand cardBrand = Card.Brand.UNKNOWN;
  /**
   * setCardGlyph clears this, after which brand changes no longer replace the glyph.
   */
  private boolean syncCardGlyphToBrand = true;

  private OnFocusChangeListener onFocusChangeListener;
  private OnCardListener onCardListener;
  /**
   * Gates the CVV-to-postal auto-advance and is set by init.
   */
  private boolean showPostalCode;
  /**
   * Starts as the permissive strategy set in the constructor; getCard checks that it is non-null.
   */
  private PanValidationStrategy strategy;

  // When true, the card glyph is also hidden if the postal hint does not fit, not only when the
  // last digits placeholder does not fit.
  private boolean hideGlyphBasedOnHint = true;

  // Number hint saved when the number field gains focus in compact mode, restored on focus loss.
  private CharSequence numberHintBeforeFocused;

  /**
   * The measured width of this text is the minimum postal width at which the last-digits label
   * stays visible.
   */
  private static final String ENOUGH_POSTAL_FOR_LAST4 = "00000"; // five zeroes

  /**
   * Replaces a long CVV hint while text is present so the hint fits beside typed digits.
   */
  private static final String CVV_HINT_SHORT_PLACEHOLDER = "####";

  /**
   * The maximum length for a CVV hint.
   */
  private static final int CVV_MAX_LENGTH = 4;

  // Re-validates the card whenever a detail field changes.
  private class CardTextWatcher extends EmptyTextWatcher {
    /**
     * Passes no warning, so edits in detail fields report onCardInvalid without a PAN warning.
     */
    @Override public void afterTextChanged(Editable editable) {
      checkInput(null);
    }
  }

  /**
   * Layout must be inflated before any findById call, and injection must come before the default
   * glyph is chosen.
   */
  public CardEditor(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.card_editor, this);
    Components.componentInParent(context, ParentComponent.class).inject(this);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardEditor);
    boolean hideGlyph = a.getBoolean(R.styleable.CardEditor_hideGlyph, false);
    compact = a.getBoolean(R.styleable.CardEditor_compact, false);
    int shadowHeight =
        a.getDimensionPixelSize(R.styleable.CardEditor_sqInnerShadowHeight, -1);
    int shadowColor = a.getColor(R.styleable.CardEditor_sqInnerShadowColor, -1);
    shadowPainter = new EdgePainter(this, shadowHeight, shadowColor);
    shadowPainter.addEdges(2);
    // Stores a resource id so it can be resolved to pixels below with getDimensionPixelSize.
    textSize = a.getResourceId(R.styleable.CardEditor_android_textSize, -1);
    a.recycle();

    // Shared by the glyph and the last-digits label so tapping either returns to the number page.
    final DebouncedOnClickListener flipToNumberListener = new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        flipBackToNumberOverTime();
      }
    };

    animator = Views.findById(this, R.id.animator);
    cardGlyph = Views.findById(this, R.id.card_glyph);
    cardGlyph.setGlyph(getDefaultGlyph());
    // A hidden glyph gets no click listener; the last-digits label still flips back.
    if (hideGlyph) {
      cardGlyph.setVisibility(GONE);
    } else {
      cardGlyph.setOnClickListener(flipToNumberListener);
    }

    number = Views.findById(this, R.id.number);

    numberLastDigits = Views.findById(this, R.id.number_last_digits);
    numberLastDigits.setOnClickListener(flipToNumberListener);

    details = Views.findById(this, R.id.details);

    expiration = Views.findById(this, R.id.expiration_editor);
    cvv = Views.findById(this, R.id.cvv_editor);
    // Runs after number, expiration and cvv are found because setStrategy passes the strategy to
    // each of them.
    setStrategy(new PermissiveCardPanValidationStrategy());
    // Captured once so it can be restored when the CVV field becomes empty again.
    final CharSequence initialHint = cvv.getHint();
    cvv.addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // show short placeholder hint for long cvv hints when text entered
        if (initialHint.length() <= CVV_MAX_LENGTH) {
          return;
        }

        if (s.length() == 0) {
          cvv.setHint(initialHint);
        } else {
          cvv.setHint(CVV_HINT_SHORT_PLACEHOLDER);
        }
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });

    postalPiiScrubber = Views.findById(this, R.id.postal_pii_scrubber);
    postal = Views.findById(this, R.id.postal);

    number.setOnBrandListener(this);
    number.setOnPanListener(new OnPanListener() {
      @Override public void onPanValid(Card card) {
        // Details are skipped for v2 gift cards and when the strategy validates only the PAN.
        boolean showDetails = card.getBrand() != Card.Brand.SQUARE_GIFT_CARD_V2 && !strategy.validateOnlyPan();

        // The listener may take over handling of a valid card number.
        if (onCardListener != null && onCardListener.onPanValid(card, showDetails)) {
          return;
        }
        if (showDetails) {
          // Shows the last four digits with spaces removed, so "4111 1111 1111 1234" shows "1234".
          numberLastDigits.setText(readCardNumberLastDigits());
          animator.animateTo(details, detailsInAnimOverTime, numberOutAnimOverTime);
        }

        checkInput(null);
      }

      @Override public void onPanInvalid(Card.PanWarning warning) {
        checkInput(warning);
      }

      @Override
      public void onNext(Card card) {
        // V2 gift cards have no detail page, so the next action charges directly.
        if (card.getBrand() == Card.Brand.SQUARE_GIFT_CARD_V2 && onCardListener != null) {
          onCardListener.onChargeCard(getCard());
        }
      }
    });
    // In compact mode the hint is swapped while focused and the saved hint is restored on blur.
    number.setOnFocusChangeListener((v, hasFocus) -> {
      if (compact) {
        if (hasFocus) {
          numberHintBeforeFocused = number.getHint();
          number.setHint(R.string.ce_card_number_hint_focused);
        } else {
          number.setHint(numberHintBeforeFocused);
        }
      }
      sendOnFocusChanged();
    });

    number.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
        // Every number edit reports the partial card first, then recomputes the glyph.
        if (onCardListener != null) {
          onCardListener.onCardChanged(getPartialCard());
        }

        // Because this goes through setCardGlyph, the first number edit turns off brand syncing,
        // so from then on the glyph comes from the strategy here rather than from onBrandChanged.
        setCardGlyph(strategy.getGlyph(getPartialCard().brand, currency));
      }
    });

    if (textSize != -1) {
      final int sizeInPx = getResources().getDimensionPixelSize(textSize);
      number.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPx);
    }

    CardTextWatcher cardTextWatcher = new CardTextWatcher();

    // init will not show postal again while compact is true.
    if (compact) {
      // Compact layout shows only the number and expiration fields.
      cvv.setVisibility(GONE);
      postal.setVisibility(GONE);
    }

    expiration.addTextChangedListener(
        new AutoAdvanceTextWatcher(compact, expiration, cvv, 5));
    expiration.addTextChangedListener(cardTextWatcher);
    // The delete key in the expiration field animates back to the number page.
    expiration.setOnDeleteKeyListener(v -> flipBackToNumberOverTime());
    // Each subscription is made through RxViews so it ends when this view detaches.
    RxViews.unsubscribeOnDetach(this, () -> expiration.onFocusChange().subscribe(
        __ -> sendOnFocusChanged()));
    RxViews.unsubscribeOnDetach(this, () -> expiration.onExpirationValid().subscribe(
        __ -> AutoAdvanceTextWatcher.focusNextView(expiration, cvv, compact)));

    // Starts with the unknown brand's CVV length; onBrandChanged adjusts it per brand.
    cvvWatcher = new AutoAdvanceTextWatcher(compact, cvv, postal, Card.Brand.UNKNOWN.cvvLength());
    cvv.addTextChangedListener(cvvWatcher);
    cvv.addTextChangedListener(cardTextWatcher);
    cvv.setOnDeleteKeyListener(v -> AutoAdvanceTextWatcher.focusNextView(cvv, expiration, compact));
    RxViews.unsubscribeOnDetach(this, () -> cvv.onFocusChange().subscribe(
        __ -> sendOnFocusChanged()));
    RxViews.unsubscribeOnDetach(this, () -> cvv.onCvvValid().subscribe(
        __ -> { if (showPostalCode) AutoAdvanceTextWatcher.focusNextView(cvv, postal, compact); }));

    postal.addTextChangedListener(cardTextWatcher);
    postal.setOnDeleteKeyListener(v -> AutoAdvanceTextWatcher.focusNextView(postal, cvv, compact));
    postal.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action charges; every action is consumed by returning true.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          Card card = getCard();
          if (card != null && onCardListener != null) {
            onCardListener.onChargeCard(card);
          }
        }
        return true;
      }
    });
    postal.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard switch is visible only while postal has focus; INVISIBLE keeps its space.
        postalKeyboardSwitch.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
        sendOnFocusChanged();
      }
    });

    postalKeyboardSwitch = Views.findById(this, R.id.postal_keyboard_switch);
    postalKeyboardSwitch.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        onKeyboardSwitchClicked();
      }
    });

    // Must be read before the animations below are built, because overTime rejects a non-positive
    // duration.
    animDuration = getResources().getInteger(R.integer.card_slide_time);
    detailsInAnimOverTime = detailsInAnimOverTime();
    detailsOutAnimOverTime = detailsOutAnimOverTime();
    detailsOutAnimImmediate = detailsOutAnimImmediate();

    numberInAnimOverTime = numberInAnimOverTime();
    numberOutAnimOverTime = numberOutAnimOverTime();
    numberInAnimImmediate = numberInAnimImmediate();

    // Calls the override so the current save flag is pushed to all four fields.
    setSaveEnabled(isSaveEnabled());
  }

  @Override public void onDraw(Canvas canvas) {
    // The edges are drawn first, so the layout's own drawing goes on top.
    shadowPainter.drawEdges(canvas);
    super.onDraw(canvas);
  }

  //========================================================================================
  // CardEditor methods
  //========================================================================================

  private GlyphTypeface.Glyph getDefaultGlyph() {
    // A null brand asks for the generic card glyph for this currency.
    return ProtoGlyphs.card(null, currency);
  }

  private void sendOnFocusChanged() {
    if (onFocusChangeListener != null) {
      // Reports whether any of the four fields has focus, not which view changed.
      onFocusChangeListener.onFocusChange(this, fieldsAreFocused());
    }
  }

  /**
   * @return true if some subview has current focus.
   */
  public boolean fieldsAreFocused() {
    return number.isFocused()
        || expiration.isFocused()
        || cvv.isFocused()
        || postal.isFocused();
  }

  /** Makes the expiration and cvv fields ignore focus changes. */
  public void ignoreFocusChange() {
    expiration.setIgnoreFocusChange();
    cvv.setIgnoreFocusChange();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Start on the number field while no number has been entered.
    if (Strings.isEmpty(number.getText())) {
      flipBackToNumberOverTime();
    }
    // Postal's width is only known after measurement, so sizing decisions wait for it.
    Views.waitForHeightMeasure(postal, (view, width, height) -> {
      onPostalMeasured(width);
    });
  }

  private void onPostalMeasured(int width) {
    TextPaint paint = postal.getPaint();

    CharSequence postalHint = postal.getHint();
    // requiredWidth fits the hint; enoughWidth fits five digits.
    float requiredWidth = paint.measureText(postalHint, 0, postalHint.length());

    float enoughWidth = paint.measureText(ENOUGH_POSTAL_FOR_LAST4);

    // Example: postal width 80, hint needs 120, five digits need 60, and the label text is 40
    // wide: the label is hidden, 80+40=120 is not below 120 and not below 60, so the glyph stays.
    if (width < requiredWidth || width < enoughWidth) {
      numberLastDigits.setVisibility(GONE);
      CharSequence lastDigits = numberLastDigits.getText();
      float enoughWidthWithoutEnoughDigits = (int) (width + numberLastDigits.getPaint()
          .measureText(lastDigits, 0, lastDigits.length()));

      boolean hintSizeBased = enoughWidthWithoutEnoughDigits < requiredWidth;

      // The glyph is also hidden when even the label's freed width cannot fit the hint (if
      // enabled) or five digits.
      if ((hideGlyphBasedOnHint && hintSizeBased) || enoughWidthWithoutEnoughDigits < enoughWidth) {
        cardGlyph.setVisibility(GONE);
      }
    }
  }

  private void flipBackToNumberOverTime() {
    flipBackToNumber(true);
  }

  private void flipBackToNumberImmediately() {
    flipBackToNumber(false);
  }

  private void flipBackToNumber(boolean animateOverTime) {
    // The immediate animations have duration zero; clear uses them.
    final Animation numberIn = animateOverTime ? numberInAnimOverTime : numberInAnimImmediate;
    final Animation detailsOut = animateOverTime ? detailsOutAnimOverTime : detailsOutAnimImmediate;
    animator.animateTo(number, numberIn, detailsOut);
  }

  public void showSoftKeyboard() {
    Views.showSoftKeyboard(number);
  }

  public void setOnCardListener(OnCardListener listener) {
    this.onCardListener = listener;
  }

  /**
   * @return a validated {@link Card} or null.
   */
  public Card getCard() {
    // A null card from the number field means no valid PAN, so the details are not read.
    Card partialCard = number.getCard();
    if (partialCard == null) {
      return null;
    }

    // A postal field that is GONE, through compact mode or init, tells the strategy not to require
    // a postal code.
    boolean hidePostalCode = postal.getVisibility() == GONE;
    Preconditions.checkState(strategy != null, "strategy must be set!");
    // The strategy may still return null when the details fail validation.
    return strategy.validateAndContinueBuildingCard(partialCard, number.giftCards,
        cvv.extractCvv(),
        extractPostal(),
        expiration.extractCardExpiration(),
        hidePostalCode);
  }

  /**
   * Returns an object representing the card as it currently exists in the UI fields, even if it is
   * not completely filled out such that it could be converted to a {@link Card}. Objects
   * returned from here should only be used in a limited sense, such as populating a card editor.
   */
  public PartialCard getPartialCard() {
    // Uses the stored brand rather than guessing it from the text.
    return new PartialCard(cardBrand, //
        number.getText().toString(), //
        cvv.getText().toString(), //
        expiration.getText().toString(), //
        postal.getText().toString());
  }

  public void setPartialCard(PartialCard partialCard) {
    // A null argument resets every field to empty and the brand to unknown.
    if (partialCard == null) {
      partialCard = new PartialCard(Card.Brand.UNKNOWN, null, null, null, null);
    }

    // Save state
    OnCardListener listener = onCardListener;
    // The listener is detached so the text changes below do not fire card callbacks while state is
    // restored.
    this.onCardListener = null;

    this.cardBrand = partialCard.brand;
    if (syncCardGlyphToBrand) {
      cardGlyph.setGlyph(ProtoGlyphs.card(cardBrand, currency));
    }
    // cardBrand already equals the new brand, so no flip happens, but CVV brand, length and width
    // are updated.
    onBrandChanged(partialCard.brand);

    // Only changed text is set, avoiding needless watcher callbacks; the cursor goes to the end.
    setTextIfChanged(number::getText, number::setText, partialCard.pan);
    setTextIfChanged(expiration::getText, expiration::setText, partialCard.expiration);
    setTextIfChanged(cvv::getText, cvv::setText, partialCard.verification);
    setTextIfChanged(postal::getText, postal::setText, partialCard.postalCode);

    Card fullCard = number.getCard();
    // Shows the number page when there is no valid PAN or it is a v2 gift card; otherwise the
    // valid-PAN handling decides.
    if (fullCard == null || fullCard.getBrand() == Card.Brand.SQUARE_GIFT_CARD_V2) {
      flipBackToNumberOverTime();
    }

    // Repair state
    this.onCardListener = listener;
  }

  /** Suppress subsequent glyph updates that would typically be triggered by a new Card. */
  public void setCardGlyph(GlyphTypeface.Glyph glyph) {
    // From here on brand changes no longer replace the glyph.
    syncCardGlyphToBrand = false;
    cardGlyph.setGlyph(glyph);
  }

  /** Resets the widget back to default state. */
  public void clear() {
    // The brand and the glyph sync flag are left as they were.
    cardGlyph.setGlyph(getDefaultGlyph());
    number.setText("");
    numberLastDigits.setText("");
    number.setAlpha(1);
    expiration.setText("");
    cvv.setText("");
    postal.setText("");
    flipBackToNumberImmediately();
  }

  private void setTextIfChanged(Func0<Editable> getText, Action1<CharSequence> setText,
      String text) {
    if (text == null) {
      text = "";
    }
    if (!text.equals(getText.call().toString())) {
      setText.call(text);
      Selection.setSelection(getText.call(), text.length());
    }
  }

  private String extractPostal() {
    return postal.getText().toString();
  }

  private String readCardNumber() {
    return Strings.removeSpaces(number.getText());
  }

  private String readCardNumberLastDigits() {
    String cardNumber = readCardNumber();
    // Needs at least four characters; it is called only after the PAN is reported valid.
    return cardNumber.substring(cardNumber.length() - 4);
  }

  /** Is there a valid card number present? */
  public boolean hasCard() {
    return getCard() != null;
  }

  @Override public void onBrandChanged(Card.Brand brand) {
    // Flips with animation only when syncing is on and the brand actually differs.
    if (syncCardGlyphToBrand && brand != cardBrand) {
      cardGlyph.flipTo(ProtoGlyphs.card(brand, currency));
    }
    cardBrand = brand;
    cvv.setBrand(cardBrand);
    int min = cardBrand.cvvLength();
    cvvWatcher.setLength(min);
    // Minimum width fits four digits for four-digit CVVs, else three, measured with the field's
    // own paint.
    if (min >= 4) {
      int charWidth = (int) cvv.getPaint().measureText("0000", 0, 4);
      cvv.setMinWidth(charWidth);
    } else {
      int charWidth = (int) cvv.getPaint().measureText("000", 0, 3);
      cvv.setMinWidth(charWidth);
    }
  }

  /**
   * Configures the postal code field for the given country and sets the validation strategy.
   */
  public void init(CountryCode countryCode, boolean showPostalCode,
      PanValidationStrategy strategy) {
    this.showPostalCode = showPostalCode;

    // The accessibility description and the visible hint use the same country text.
    postalPiiScrubber.setContentDescription(CountryResources.postalCardHint(countryCode));
    postal.setHint(CountryResources.postalCardHint(countryCode));

    if (showPostalCode) {
      // Compact mode keeps postal hidden even when a postal code is requested.
      if (!compact) {
        postal.setVisibility(VISIBLE);
      }
      postal.showHintForCountry(countryCode);
      postal.showDefaultKeyboardForCountry(countryCode);
      postalKeyboardSwitch.setVisibility(INVISIBLE);
      postalKeyboardSwitch.setGlyph(postal.getToggleKeyboardGlyph());
    } else {
      // Without a next view, CVV completion no longer moves focus to the hidden postal field.
      cvvWatcher.setNextView(null);
      postal.setVisibility(GONE);
      postalKeyboardSwitch.setVisibility(GONE);
    }

    setStrategy(strategy);
    // Asks the strategy for the brandless glyph; this also turns off brand syncing.
    setCardGlyph(this.strategy.getGlyph(null, currency));
  }

  public void setStrategy(PanValidationStrategy strategy) {
    this.strategy = strategy;
    number.setStrategy(strategy);
    expiration.setStrategy(strategy);
    // CVV gets a callback that guesses the brand from the current digits on demand.
    cvv.setStrategyAndBrandGuesser(strategy, () -> guessBrand());
    cardNumberScrubber.setStrategy(strategy);
  }

  private Card.Brand guessBrand() {
    return Card.guessBrand(readCardNumber());
  }

  private void onKeyboardSwitchClicked() {
    postal.toggleKeyboard();
    postalKeyboardSwitch.setGlyph(postal.getToggleKeyboardGlyph());
  }

  @Override public void setOnFocusChangeListener(OnFocusChangeListener listener) {
    onFocusChangeListener = listener;
  }

  public void setCardInputHint(CharSequence hint) {
    number.setHint(hint);
  }

  public void setCardInputHint(int resId) {
    number.setHint(resId);
  }

  void setCompact(boolean compact) {
    this.compact = compact;
  }

  private void checkInput(Card.PanWarning warning) {
    // With no listener, validation is skipped entirely.
    if (onCardListener == null) {
      return;
    }
    Card card = getCard();
    if (card != null) {
      onCardListener.onCardValid(card);
    } else {
      onCardListener.onCardInvalid(warning);
    }
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (enabled) {
      number.setEnabled(true);
      number.setFocusableInTouchMode(true);
    } else {
      // Disabling returns to the number page and clears the number; enabling turns only the number
      // field back on.
      flipBackToNumberOverTime();
      number.setText("");
      number.clearFocus();
      number.setEnabled(false);
      number.setFocusable(false);
      Views.hideSoftKeyboard(number);
    }
  }

  public void hideGlyphBasedOnHint(boolean hideGlyphBasedOnHint) {
    this.hideGlyphBasedOnHint = hideGlyphBasedOnHint;
  }

  @Override public void setSaveEnabled(boolean enabled) {
    super.setSaveEnabled(enabled);
    number.setSaveEnabled(enabled);
    cvv.setSaveEnabled(enabled);
    expiration.setSaveEnabled(enabled);
    postal.setSaveEnabled(enabled);
  }

  /**
   * Example: if the scrubber returns "4111 1111 1111 1234", the result is "•••• •••• •••• 1234";
   * spaces are kept and only the last four characters stay visible.
   */
  String obfuscatedPan() {
    if (getCard() == null) {
      return "";
    }

    // Each getCard call rebuilds the card through the strategy.
    cardNumberScrubber.setBrand(getCard().getBrand());
    String cardNumber = cardNumberScrubber.scrub(getCard().getPan());
    StringBuilder obscuredCardNumber = new StringBuilder();

    for (int i = 0; i < cardNumber.length(); i++) {
      char currentDigit = cardNumber.charAt(i);
      if (currentDigit == ' ') {
        obscuredCardNumber.append(' ');
      } else if (i < cardNumber.length() - 4) {
        obscuredCardNumber.append('•');
      } else {
        obscuredCardNumber.append(currentDigit);
      }
    }

    return obscuredCardNumber.toString();
  }

  //========================================================================================
  //  Animation methods
  //========================================================================================

  private Animation detailsInAnimOverTime() {
    return new PanAnimationSetBuilder().in().doNotTranslate().overTime().build();
  }

  private Animation detailsOutAnimOverTime() {
    return new PanAnimationSetBuilder().out().doNotTranslate().overTime().build();
  }

  private Animation detailsOutAnimImmediate() {
    return new PanAnimationSetBuilder().out().doNotTranslate().immediate().build();
  }

  private Animation numberInAnimOverTime() {
    return new PanAnimationSetBuilder().in().translate().overTime().build();
  }

  private Animation numberOutAnimOverTime() {
    return new PanAnimationSetBuilder().out().translate().overTime().build();
  }

  private Animation numberInAnimImmediate() {
    return new PanAnimationSetBuilder().in().translate().immediate().build();
  }

  private class PanAnimationSetBuilder {

    private boolean in;
    private boolean translate;
    private long duration;

    public Animation build() {
      // Passing true makes child animations share the set's accelerate interpolator.
      AnimationSet animationSet = new AnimationSet(true);
      animationSet.setInterpolator(new AccelerateInterpolator());
      // Fades from 0 to 1 for in and from 1 to 0 for out.
      animationSet.addAnimation(new AlphaAnimation(in ? 0 : 1, in ? 1 : 0));
      animationSet.setDuration(duration);
      if (translate) {
        // In slides from one own width to the left into place; out slides one width to the left;
        // there is no vertical motion.
        Animation translate =
            new TranslateAnimation(Animation.RELATIVE_TO_SELF, in ? -1f : 0f, //
                Animation.RELATIVE_TO_SELF, in ? 0f : -1f, //
                Animation.ABSOLUTE, 0f, //
                Animation.ABSOLUTE, 0f);
        animationSet.addAnimation(translate);
      }
      return animationSet;
    }

    public PanAnimationSetBuilder in() {
      in = true;
      return this;
    }

    public PanAnimationSetBuilder out() {
      in = false;
      return this;
    }

    public PanAnimationSetBuilder overTime() {
      // Fails when the duration resource is not positive.
      Preconditions.checkState(animDuration > 0, "invalid animation duration");
      duration = animDuration;
      return this;
    }

    public PanAnimationSetBuilder immediate() {
      duration = 0;
      return this;
    }

    public PanAnimationSetBuilder translate() {
      translate = true;
      return this;
    }

    public PanAnimationSetBuilder doNotTranslate() {
      translate = false;
      return this;
    }
  }
}
