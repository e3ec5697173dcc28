/*
 * Drives the buyer-facing phone receipt screen, where the buyer picks SMS, email, print or no
 * receipt and then sees an animated post-selection stage. The constructor injects dependencies,
 * and onFinishInflate finds the child views, wires the customer, language and text-change
 * listeners, then hands the view to the presenter. The presenter then calls the setters here to
 * fill in text, visibility and the background image. The send, print and no-receipt handlers are
 * attached only in resourcesUpdated, so they capture the buyer's current locale override. Once the
 * buyer chooses, displayPostSelectionStage or displayPostSelectionStageImmediately disables the
 * inputs and turns the top panel into a full-height panel.
 */
package com.squareup.ui.buyer.receiptlegacy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.marketfont.MarketTextView;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.register.widgets.ScrollToBottomView;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmailScrubber;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.InsertingScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.ui.library.GlyphButtonAutoCompleteEditText;
import com.squareup.ui.library.GlyphButtonEditText;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.EmailAutoCompleteFilterAdapter;
import com.squareup.widgets.MessageView;
import com.squareup.widgets.ScalingTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.picasso.Callback;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.timber.log.Timber;

import static com.squareup.util.RxViews.debouncedOnClicked;
import static com.squareup.util.Views.endOnDetach;
import static com.squareup.util.Views.findById;

/**
 * Buyer-facing receipt screen for phones.
 */
@Deprecated
public class ReceiptPhoneView extends ScrollToBottomView
    implements AbstractReceiptPresenter.AbstractReceiptView, HandlesBack {

  /**
   * Receives this view in onFinishInflate and releases it in onDetachedFromWindow; every button,
   * field and back press is forwarded to it.
   */
  @Inject ReceiptPhonePresenter presenter;
  /**
   * Reformats the phone number as the buyer types, through the ScrubbingTextWatcher installed in
   * initSmsInput.
   */
  @Inject InsertingScrubber phoneNumberScrubber;

  @Inject Res res;
  @Inject CuratedImage curatedImage;

  /**
   * Built once in onFinishInflate from the new-sale button, so every call to onNewSaleClicked()
   * returns the same debounced stream.
   */
  private Observable<Unit> onNewSaleClicked;

  private ScalingTextView title;
  private MessageView remainingBalance;
  private MessageView subtitle;
  private View topPanel;
  private View bottomPanel;
  private View smsContainer;
  private GlyphButtonEditText smsInput;
  private MessageView smsDisclaimer;
  private GlyphButtonAutoCompleteEditText emailInput;
  private MessageView emailDisclaimer;
  private SquareGlyphView glyphView;
  private TextView noReceiptButton;
  private MessageView receiptHint;
  private TextView newSaleButton;
  private SquareGlyphView customerButton;
  private SquareGlyphView customerAddCardButton;
  private TextView ticketName;
  /**
   * When set, it is unregistered from the top panel's tree observer and nulled both on detach and
   * when the inputs are disabled, so it is never left attached after either.
   */
  private ViewTreeObserver.OnGlobalLayoutListener topPanelLayoutListener;
  private ViewGroup frame;
  private ImageView merchantImageView;
  private TextView printButton;
  private View printFormalReceiptButton;
  private MarketTextView switchLanguageButton;

  /**
   * Injection happens here, before inflation finishes, so the presenter, scrubber and resources
   * are ready when onFinishInflate uses them.
   */
  public ReceiptPhoneView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.<ReceiptScreenLegacy.PhoneComponent>component(context,
        ReceiptScreenLegacy.PhoneComponent.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    title = findById(this, R.id.receipt_title);
    remainingBalance = findById(this, R.id.remaining_balance);
    // Freezing the text lets the balance and subtitle keep their text across saved-state restore.
    remainingBalance.setFreezesText(true);
    subtitle = findById(this, R.id.receipt_subtitle);
    subtitle.setFreezesText(true);
    topPanel = findById(this, R.id.receipt_top_panel);
    merchantImageView = findById(this, R.id.merchant_image);
    bottomPanel = findById(this, R.id.bottom_panel);
    smsContainer = findById(this, R.id.sms_container);
    smsInput = findById(this, R.id.sms_receipt_field);
    smsDisclaimer = findById(this, R.id.sms_disclaimer);
    emailInput = findById(this, R.id.email_receipt_field);
    emailDisclaimer = findById(this, R.id.email_disclaimer);
    glyphView = findById(this, R.id.glyph);
    noReceiptButton = findById(this, R.id.no_receipt_button);
    receiptHint = findById(this, R.id.buyer_send_receipt_digital_hint);
    newSaleButton = findById(this, R.id.new_sale);
    customerButton = findById(this, R.id.customer_button);
    customerAddCardButton = findById(this, R.id.customer_add_card_button);
    ticketName = findById(this, R.id.buyer_ticket_name);
    frame = findById(this, R.id.receipt_frame);
    // The frame starts unclickable and only becomes a finish target once
    // enableClickAnywhereToFinish runs.
    frame.setClickable(false);
    printButton = findById(this, R.id.print_receipt_button);
    printFormalReceiptButton = findById(this, R.id.print_formal_receipt_button);
    switchLanguageButton = findById(this, R.id.switch_language_button);

    onNewSaleClicked = debouncedOnClicked(newSaleButton);
    customerButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onCustomerClicked();
      }
    });
    customerAddCardButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onCustomerAddCardClicked();
      }
    });
    switchLanguageButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.switchLanguageClicked();
      }
    });
    initEmailInput();
    initSmsInput();

    Views.hideSoftKeyboard(emailInput);

    // takeView comes after every child lookup and listener, because the presenter may call
    // straight back into the setters and hide or show the views found above.
    presenter.takeView(this);

    findById(this, R.id.focus_grabber).setVisibility(GONE);
  }

  /**
   * The view is dropped first so the presenter stops calling it. The pending image request is then
   * cancelled so the image loader does not write into a detached ImageView.
   */
  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    curatedImage.cancelRequest(merchantImageView);
    if (topPanelLayoutListener != null) {
      topPanel.getViewTreeObserver().removeGlobalOnLayoutListener(topPanelLayoutListener);
      topPanelLayoutListener = null;
    }
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  private void initEmailInput() {
    emailInput.addTextChangedListener(new EmptyTextWatcher() {
      // Runs on every edit so the presenter can re-check the address and enable or disable the
      // send button through enableSendEmailButton.
      @Override public void afterTextChanged(Editable s) {
        presenter.updateEmailEnabledStates();
      }
    });
    emailInput.addTextChangedListener(EmailScrubber.watcher(emailInput));
    // The adapter offers email completions as the buyer types.
    emailInput.setAutoCompleteAdapter(new EmailAutoCompleteFilterAdapter(getContext(), res));
  }

  private void initSmsInput() {
    smsInput.addTextChangedListener(
        new ScrubbingTextWatcher(phoneNumberScrubber, smsInput) {
          // super runs first so the scrubber has rewritten the text before the presenter reads it
          // back through getSmsString.
          @Override public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            presenter.updateSmsEnabledStates();
          }
        });
  }

  /**
   * The locale factory is not used here; the call only reveals the SMS container.
   */
  @Override public void showSmsInput(LocaleOverrideFactory localeOverrideFactory) {
    smsContainer.setVisibility(VISIBLE);
  }

  public boolean isPrintButtonVisible() {
    return printButton.getVisibility() == View.VISIBLE;
  }

  public boolean isSmsInputVisible() {
    return smsContainer.getVisibility() == View.VISIBLE;
  }

  public void setPrintButtonText(String text) {
    printButton.setText(text);
  }

  @Override public void showPrintReceiptButton() {
    printButton.setVisibility(View.VISIBLE);
  }

  @Override public void showPrintFormalReceiptButton() {
    printFormalReceiptButton.setVisibility(View.VISIBLE);
  }

  public void enableNoReceiptButton() {
    noReceiptButton.setVisibility(VISIBLE);
  }

  public void hideGlyphView() {
    glyphView.setVisibility(GONE);
  }

  /**
   * Trimmed so that surrounding spaces do not count toward validation or sending.
   */
  @Override public String getSmsString() {
    return smsInput.getText().toString().trim();
  }

  @Override public String getEmailString() {
    return emailInput.getText().toString().trim();
  }

  @Override public void enableSendSmsButton(boolean enabled) {
    smsInput.setButtonEnabled(enabled);
  }

  @Override public void enableSendEmailButton(boolean enabled) {
    emailInput.setButtonEnabled(enabled);
  }

  /**
   * The size is reset to the header-title dimension, which undoes the larger headline size that
   * setThanks may have applied.
   */
  public void setTitle(CharSequence text) {
    Resources resources = getResources();
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        resources.getDimensionPixelSize(R.dimen.marin_text_header_title));
    title.setText(text);
  }

  @Override public void setAmountSubtitle(CharSequence remainingBalanceText) {
    remainingBalance.setText(remainingBalanceText);
    remainingBalance.setVisibility(VISIBLE);
  }

  /**
   * Show the provided resource, or hide if a negative id is passed.
   * Prefer {@link #setSubtitle(CharSequence)} when possible.
   */
  public void setSubtitle(int resId, Res res) {
    // A negative id means hide; any other id is looked up through the supplied Res rather than the
    // injected one.
    if (resId < 0) {
      subtitle.setVisibility(GONE);
    } else {
      subtitle.setText(res.getString(resId));
      subtitle.setVisibility(VISIBLE);
    }
  }

  /**
   * Show the provided text.
   */
  public void setSubtitle(CharSequence subtitleText) {
    subtitle.setText(subtitleText);
    subtitle.setVisibility(VISIBLE);
  }

  /**
   * Switches the title to headline size with the send-receipt title text and makes the subtitle
   * visible without changing its text.
   */
  public void setThanks(Res res) {
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        res.getDimensionPixelSize(R.dimen.marin_text_headline));
    title.setText(res.getString(R.string.buyer_send_receipt_title));
    subtitle.setVisibility(VISIBLE);
  }

  /**
   * This is the non-animated form of displayPostSelectionStage. A null stage keeps the current
   * glyph. The bottom panel is removed, and both the merchant image and the top panel are set to
   * fill their parent before a single layout request.
   */
  public void displayPostSelectionStageImmediately(Glyph stage) {
    disableInputFields();
    if (stage != null) {
      glyphView.setGlyph(stage);
    }
    bottomPanel.setVisibility(View.GONE);

    ViewGroup.LayoutParams layoutParams = merchantImageView.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

    layoutParams = topPanel.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

    requestLayout();
  }

  /**
   * When skipFlip is true, the glyph is swapped without the flip animation; the panels still
   * animate either way.
   */
  public void displayPostSelectionStage(Glyph stage, boolean skipFlip) {
    disableInputFields();
    animate(stage, skipFlip);
  }

  /**
   * The keyboard is hidden before the fields are disabled, and any top-panel layout listener is
   * removed, so later layout passes cannot react to the fields.
   */
  private void disableInputFields() {
    Views.hideSoftKeyboard(emailInput.getEditText());
    emailInput.getEditText().setEnabled(false);
    smsInput.getEditText().setEnabled(false);
    if (topPanelLayoutListener != null) {
      topPanel.getViewTreeObserver().removeGlobalOnLayoutListener(topPanelLayoutListener);
      topPanelLayoutListener = null;
    }
  }

  @Override public void setEmailInputHint(String hint) {
    emailInput.setHint(hint);
  }

  @Override public void setSmsInputHint(String hint) {
    smsInput.setHint(hint);
  }

  @Override public void setNoReceiptText(CharSequence text) {
    noReceiptButton.setText(text);
  }

  /**
   * An empty hint makes the view INVISIBLE rather than GONE, so the space it takes in the layout
   * is kept.
   */
  @Override public void setDigitalReceiptHint(CharSequence digitalReceiptHintText) {
    if (Strings.isEmpty(digitalReceiptHintText)) {
      receiptHint.setVisibility(View.INVISIBLE);
    } else {
      receiptHint.setVisibility(VISIBLE);
      receiptHint.setText(digitalReceiptHintText);
    }
  }

  @Override public void setSmsReceiptDisclaimer(CharSequence text) {
    smsDisclaimer.setText(text);
  }

  @Override public void setEmailReceiptDisclaimer(CharSequence text) {
    emailDisclaimer.setText(text);
  }

  /**
   * The slide distance is half the bottom panel's measured height. For a 400 px panel, both panels
   * move down 200 px while the bottom one fades out, and the image grows from the top panel's
   * height to the window height.
   */
  private void animate(Glyph stage, boolean skipFlip) {
    int bottomPanelHeight = bottomPanel.getMeasuredHeight();
    int translationDistance = bottomPanelHeight / 2;

    // In the skip case, a null stage leaves the current glyph untouched.
    if (!skipFlip) {
      glyphView.flipTo(stage);
    } else if (stage != null) {
      glyphView.setGlyph(stage);
    }
    // The top panel must be given a fixed height before the animators start, because its
    // translation and the image growth assume it no longer takes a layout weight.
    convertTopPanelToFixedHeight(translationDistance);
    List<Animator> animations = new ArrayList<>();

    PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
    PropertyValuesHolder shiftY = PropertyValuesHolder.ofFloat("translationY", 0.0f,
        translationDistance);

    animations.add(ObjectAnimator.ofPropertyValuesHolder(bottomPanel, fade, shiftY));

    ObjectAnimator fit = ObjectAnimator.ofPropertyValuesHolder(topPanel, shiftY);
    // endOnDetach ties this animator to this view's detach. Its end listener does the final
    // resize, so the set's other animators need no listener of their own.
    endOnDetach(fit, this);
    fit.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        onReceiptAnimationEnd();
      }
    });
    animations.add(fit);

    // The growth starts from the top panel's current pixel height and ends at the screen height
    // below this view's top edge, taken from getWindowHeight.
    ValueAnimator expand =
        ValueAnimator.ofInt(topPanel.getHeight(), getWindowHeight());
    expand.addUpdateListener(animation -> {
      ViewGroup.LayoutParams layoutParams = merchantImageView.getLayoutParams();
      //noinspection ConstantConditions
      layoutParams.height = (int) animation.getAnimatedValue();
      merchantImageView.setLayoutParams(layoutParams);
    });
    animations.add(expand);

    AnimatorSet set = new AnimatorSet();
    // All three animators share this 300 ms duration and run together, so the slide, fade and
    // growth finish at the same moment.
    set.setDuration(300);
    set.playTogether(animations);
    set.start();
  }

  /**
   * The panel gains twice the distance in height and is pulled out by the same amount above and
   * below, so its net slot is unchanged. For a 600 px panel and a distance of 200, the height
   * becomes 1000 with -200 margins, which still nets 600. Weight 0 stops the LinearLayout from
   * sharing out extra space.
   */
  private void convertTopPanelToFixedHeight(int translationDistance) {
    LinearLayout.LayoutParams topPanelLayoutParams =
        (LinearLayout.LayoutParams) topPanel.getLayoutParams();
    topPanelLayoutParams.height = topPanel.getHeight() + (2 * translationDistance);
    topPanelLayoutParams.topMargin = topPanelLayoutParams.bottomMargin = -translationDistance;
    topPanelLayoutParams.weight = 0;
    topPanel.setLayoutParams(topPanelLayoutParams);
  }

  /**
   * One debounced listener is shared by the five views, so a tap on any of them calls
   * presenter.finish(). Each view is also made clickable, because the frame was set unclickable at
   * inflate.
   */
  @Override public void enableClickAnywhereToFinish() {
    DebouncedOnClickListener onClickToFinishListener = new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.finish();
      }
    };
    frame.setClickable(true);
    glyphView.setClickable(true);
    title.setClickable(true);
    remainingBalance.setClickable(true);
    subtitle.setClickable(true);

    frame.setOnClickListener(onClickToFinishListener);
    glyphView.setOnClickListener(onClickToFinishListener);
    title.setOnClickListener(onClickToFinishListener);
    remainingBalance.setOnClickListener(onClickToFinishListener);
    subtitle.setOnClickListener(onClickToFinishListener);
  }

  @Override public void updateEmail(Res res) {
    setEmailInputHint(res.getString(R.string.receipt_email));
  }

  @Override public void updateSms(Res res) {
    setSmsInputHint(res.getString(R.string.receipt_sms));
  }

  /**
   * Returns the screen height below this view's top edge. For a 1920 px display with this view at
   * y = 100 on screen, it returns 1820.
   */
  private int getWindowHeight() {
    Point point = Views.getDisplaySize(getContext());

    int[] locationOnScreen = new int[2];
    getLocationOnScreen(locationOnScreen);

    return point.y - locationOnScreen[1];
  }

  /**
   * After the slide, the frame and the merchant image are pinned to this view's current height and
   * the bottom panel is removed from layout, so the enlarged stage stays in place.
   */
  private void onReceiptAnimationEnd() {
    ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
    layoutParams.height = getHeight();
    frame.setLayoutParams(layoutParams);

    layoutParams = merchantImageView.getLayoutParams();
    layoutParams.height = getHeight();
    merchantImageView.setLayoutParams(layoutParams);

    bottomPanel.setVisibility(View.GONE);
  }

  @Override public void showCustomerButton(boolean loyalty) {
    // A loyalty customer gets the plain customer glyph; otherwise the button shows the
    // add-customer glyph.
    customerButton.setGlyph(loyalty ? Glyph.CUSTOMER : Glyph.CUSTOMER_ADD);
    customerButton.setVisibility(View.VISIBLE);
  }

  @Override public void showCustomerAddCardButton(boolean show) {
    Views.setVisibleOrGone(customerAddCardButton, show);
  }

  /**
   * The glyph is hidden and the top panel's background drawable is removed, so the merchant image
   * shows through.
   */
  @Override public void setBackgroundImage(RequestCreator requestCreator) {
    hideGlyphView();
    merchantImageView.setVisibility(VISIBLE);
    topPanel.setBackgroundDrawable(null);

    // When the presenter skips the receipt, the bottom panel is hidden before the top panel is
    // measured.
    if (presenter.shouldSkipReceipt()) {
      bottomPanel.setVisibility(GONE);
    }
    // Sizing waits for the top panel's measured width and height, and the image and the panel are
    // both pinned to that size before loading starts.
    Views.waitForMeasure(topPanel, (view, width, height) -> {
      setMerchantImageViewSize(height, width);
      setTopPanelSize(height, width);
      requestCreator.into(merchantImageView, new Callback() {
        @Override public void onSuccess() {
          // On success, the text and buttons are restyled for the image and the size is applied
          // again. A failed load only logs, leaving the default styling over an empty image.
          udpateViewAppearanceForMerchantImage();
          setMerchantImageViewSize(height, width);
        }

        @Override public void onError() {
          Timber.d("Failed to load curated image");
        }
      });
    });
  }

  /**
   * Sets the title, balance, subtitle, new-sale text and customer glyphs to white, and gives the
   * three buttons the translucent black pressed-state background.
   */
  final void udpateViewAppearanceForMerchantImage() {
    int textColor = getResources().getColor(R.color.marin_white);
    int buttonBackground = R.drawable.marin_selector_black_transparent_fifty_pressed;

    title.setTextColor(textColor);
    remainingBalance.setTextColor(textColor);
    subtitle.setTextColor(textColor);
    newSaleButton.setTextColor(textColor);
    newSaleButton.setBackgroundResource(buttonBackground);
    customerButton.setGlyphColor(textColor);
    customerButton.setBackgroundResource(buttonBackground);
    customerAddCardButton.setGlyphColor(textColor);
    customerAddCardButton.setBackgroundResource(buttonBackground);
  }

  /**
   * setLayoutParams, and the layout request that follows it, only happens when the size actually
   * changes, so calling it twice with the same size, as on image success, is cheap.
   */
  final void setMerchantImageViewSize(int height, int width) {
    ViewGroup.LayoutParams layoutParams = merchantImageView.getLayoutParams();
    if (layoutParams.height != height || layoutParams.width != width) {
      layoutParams.height = height;
      layoutParams.width = width;
      merchantImageView.setLayoutParams(layoutParams);
    }
  }

  /**
   * Follows the same change-only rule as setMerchantImageViewSize, but for the top panel.
   */
  private void setTopPanelSize(int height, int width) {
    ViewGroup.LayoutParams layoutParams = topPanel.getLayoutParams();
    if (layoutParams.height != height || layoutParams.width != width) {
      layoutParams.height = height;
      layoutParams.width = width;
      topPanel.setLayoutParams(layoutParams);
    }
  }

  @Override public void setNewSaleText(CharSequence text) {
    newSaleButton.setText(text);
  }

  @Override public void setTicketName(CharSequence ticketNameText) {
    ticketName.setText(ticketNameText);
    ticketName.setVisibility(VISIBLE);
  }

  /**
   * Returns the stream created in onFinishInflate, so it must not be called before inflation
   * finishes.
   */
  @Override public Observable<Unit> onNewSaleClicked() {
    return onNewSaleClicked;
  }

  /**
   * Each call replaces the print, no-receipt, SMS and email handlers with new ones that capture
   * this override. A language switch therefore changes which locale later sends and prints use,
   * and the language button shows the override's language and flag.
   */
  @Override public void resourcesUpdated(LocaleOverrideFactory buyerLocaleOverride) {
    Res res = buyerLocaleOverride.getRes();
    switchLanguageButton.setText(buyerLocaleOverride.getLocaleFormatter().displayLanguage());
    switchLanguageButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
        res.getDrawable(R.drawable.language_flag), null, null, null);
    printButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.printReceiptClicked(buyerLocaleOverride);
      }
    });
    printFormalReceiptButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.printFormalReceiptClicked(buyerLocaleOverride);
      }
    });

    noReceiptButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.noReceiptClicked(buyerLocaleOverride);
      }
    });
    smsInput.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.sendSmsReceiptClicked(buyerLocaleOverride);
      }
    });
    smsInput.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the IME send action triggers a send and is consumed; any other action returns false
        // so the field's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          presenter.sendSmsReceiptClicked(buyerLocaleOverride);
          return true;
        }
        return false;
      }
    });
    emailInput.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.sendEmailReceiptClicked(buyerLocaleOverride);
      }
    });
    emailInput.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Mirrors the SMS handler: the IME send action sends the email receipt with the captured
        // override, and any other action is left unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          presenter.sendEmailReceiptClicked(buyerLocaleOverride);
          return true;
        }
        return false;
      }
    });
  }

  @Override public void showBuyerLanguageSelection() {
    switchLanguageButton.setVisibility(View.VISIBLE);
  }

  /**
   * Lets the presenter reach this object as a plain View through the receipt-view interface.
   */
  @Override public View asView() {
    return this;
  }
}
