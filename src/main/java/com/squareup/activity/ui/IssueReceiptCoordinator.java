/*
 * Drives the issue-receipt screen: it binds views, passes user input (SMS and email entry, send
 * actions, print buttons, language switch, back) to an EventHandler, and renders a stream of
 * IssueReceiptScreenData. On attach it combines the screen-data stream with the buyer's
 * LocaleOverrideFactory stream, so each new screen state or buyer locale change re-renders with
 * the buyer's Res and formatter. IssueReceiptViewData drives the editable form through updateView.
 * AnimateOutViewData switches to a finished state in which tapping the frame, icon or title calls
 * onBackPressed. Moving from form data to animate-out data also plays a slide-and-fade animation
 * that reports its end through onReceiptAnimationEnd.
 */
package com.squareup.activity.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.CountryCode;
import com.squareup.address.CountryResources;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.locale.LocaleFormatter;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmailScrubber;
import com.squareup.text.InsertingScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.ui.library.GlyphButtonAutoCompleteEditText;
import com.squareup.ui.library.GlyphButtonEditText;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.util.RxTuples;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.EmailAutoCompleteFilterAdapter;
import com.squareup.widgets.MessageView;
import com.squareup.widgets.ScalingTextView;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import rx.Observable;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;

public class IssueReceiptCoordinator extends Coordinator {
  private final Device device;
  private final Observable<IssueReceiptScreenData> screenData;
  private final IssueReceiptCoordinator.EventHandler eventHandler;
  private final InsertingScrubber phoneNumberScrubber;
  private final EmailScrubber emailScrubber;
  private final Provider<CountryCode> countryCodeProvider;
  private final BuyerLocaleOverride buyerLocaleOverride;

  /**
   * View references are filled by bindViews at the start of attach; the render and animation
   * methods all read them, so none of those methods may run before attach.
   */
  private ActionBarView actionBarView;
  private GlyphButtonAutoCompleteEditText emailReceipt;
  private ScalingTextView title;
  private MessageView subtitle;
  private SquareGlyphView icon;
  private ViewGroup frame;
  private MessageView emailDisclaimer;
  private MessageView smsDisclaimer;
  private TextView printReceipt;
  private TextView printFormalReceipt;
  private View contentView;
  private View bottomPanel;
  private GlyphButtonEditText smsReceipt;
  private MessageView digitalReceiptHintView;
  private MarketTextView switchLanguageButton;
  private View topPanel;

  IssueReceiptCoordinator(
      Device device,
      Observable<IssueReceiptScreenData> screenData,
      IssueReceiptCoordinator.EventHandler eventHandler,
      InsertingScrubber phoneNumberScrubber,
      Provider<CountryCode> countryCodeProvider,
      BuyerLocaleOverride buyerLocaleOverride) {
    this.device = device;
    this.eventHandler = eventHandler;
    this.screenData = screenData;
    this.phoneNumberScrubber = phoneNumberScrubber;
    // Unlike the phone-number scrubber, the email scrubber is not injected; each coordinator
    // creates its own.
    this.emailScrubber = new EmailScrubber();
    this.countryCodeProvider = countryCodeProvider;
    this.buyerLocaleOverride = buyerLocaleOverride;
  }

  @Override public void attach(View view) {
    super.attach(view);
    bindViews(view);

    // Makes the title and subtitle keep their current text when the view's state is saved and
    // restored, rather than reverting to the layout text.
    title.setFreezesText(true);
    subtitle.setFreezesText(true);

    // The frame starts out non-clickable; enableClickAnywhereToContinue makes it clickable only in
    // the finished state.
    frame.setClickable(false);
    if (!device.isTablet() && !Views.isPortrait(view.getContext())) {
      // Phones in landscape hide the icon.
      icon.setVisibility(View.GONE);
    }
    switchLanguageButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View v) {
        eventHandler.languageSelectionClicked();
      }
    });
    // The watcher first lets its ScrubbingTextWatcher superclass handle the edit, then reports the
    // field's resulting text, so the handler sees text after that handling.
    smsReceipt.addTextChangedListener(
        new ScrubbingTextWatcher(phoneNumberScrubber, smsReceipt) {
          @Override
          public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            eventHandler.onSmsTextChanged(s.toString());
          }
        });
    smsReceipt.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View v) {
        eventHandler.sendSmsReceipt();
      }
    });
    // Only the IME send action triggers a send and consumes the event by returning true; any other
    // action returns false, so the editor's default handling still applies.
    smsReceipt.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override
      public boolean doOnEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          eventHandler.sendSmsReceipt();
          return true;
        }
        return false;
      }
    });

    // Uses the same pattern as the SMS field, with the coordinator's own email scrubber.
    emailReceipt.addTextChangedListener(new ScrubbingTextWatcher(emailScrubber, emailReceipt) {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        eventHandler.onEmailTextChanged(s.toString());
      }
    });
    // Autocomplete suggestions use the buyer's Res from the locale override, so they follow the
    // buyer-facing language.
    emailReceipt.setAutoCompleteAdapter(
        new EmailAutoCompleteFilterAdapter(view.getContext(), buyerLocaleOverride.getBuyerRes()));
    emailReceipt.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View v) {
        eventHandler.sendEmailReceipt();
      }
    });
    emailReceipt.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override
      public boolean doOnEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          eventHandler.sendEmailReceipt();
          return true;
        }
        return false;
      }
    });

    printReceipt.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View view) {
        eventHandler.printReceipt();
      }
    });
    printFormalReceipt.setOnClickListener(new DebouncedOnClickListener() {
      @Override
      public void doClick(View view) {
        eventHandler.printFormalReceipt();
      }
    });

    // The hardware back button, the action bar up button and, in the finished state, taps on the
    // screen all go to onBackPressed.
    HandlesBack.Helper.setBackHandler(view, eventHandler::onBackPressed);

    // scan without a seed passes the first item through unchanged and then calls this lambda for
    // each later pair. So animateOut runs as a side effect only when an IssueReceiptViewData is
    // directly followed by an AnimateOutViewData; an AnimateOutViewData that arrives first, or
    // follows another one, starts no animation. The lambda always returns next, so the items
    // emitted match the source.
    Observable<IssueReceiptScreenData> animatingScreenData =
        screenData.scan((last, next) -> {
          if (last instanceof IssueReceiptScreenData.IssueReceiptViewData
              && next instanceof IssueReceiptScreenData.AnimateOutViewData) {
            animateOut();
          }
          return next;
        });

    // Converts the buyer locale stream from RxJava 2 to RxJava 1 so it can be combined with the
    // RxJava 1 screen-data stream, with BackpressureStrategy.ERROR as the overflow policy for the
    // conversion.
    Observable<LocaleOverrideFactory> localeOverrideFactory =
        RxJavaInterop.toV1Observable(
            buyerLocaleOverride.localeOverrideFactory(), BackpressureStrategy.ERROR);

    // combineLatest emits nothing until both streams have produced a value, then emits a pair on
    // each change of either one, and expandPair unpacks the pair into receiveScreenData. The
    // subscription is created inside a lambda handed to RxViews.unsubscribeOnDetach together with
    // this view.
    RxViews.unsubscribeOnDetach(
        view,
        () -> Observable.combineLatest(
            animatingScreenData, localeOverrideFactory, RxTuples.toPair()
        ).subscribe(RxTuples.expandPair(this::receiveScreenData)
        ));
  }

  /**
   * Dispatches each screen state by its concrete type; any IssueReceiptScreenData subtype other
   * than the two handled here throws IllegalStateException, so a new subtype needs its own branch.
   */
  private void receiveScreenData(
      IssueReceiptScreenData screenData,
      LocaleOverrideFactory localeOverrideFactory
  ) {
    if (screenData instanceof IssueReceiptScreenData.IssueReceiptViewData) {
      updateView((IssueReceiptScreenData.IssueReceiptViewData) screenData, localeOverrideFactory);
    } else if (screenData instanceof IssueReceiptScreenData.AnimateOutViewData) {
      showReceiptFinishedState((IssueReceiptScreenData.AnimateOutViewData) screenData,
          localeOverrideFactory.getRes());
    } else {
      throw new IllegalStateException(
          String.format(Locale.US, "Wondrous new screen data class: %s", screenData.getClass()));
    }
  }

  /**
   * The icon and its visibility, plus the title's visibility, come from the data, and the title
   * text is resolved with the buyer's Res. The email, SMS and print inputs are enabled or disabled
   * per the data, and taps on the frame, icon or title then call onBackPressed.
   */
  private void showReceiptFinishedState(
      IssueReceiptScreenData.AnimateOutViewData viewData,
      Res res
  ) {
    icon.setGlyph(viewData.iconGlyph);
    Views.setVisibleOrGone(icon, viewData.iconGlyphVisible);
    title.setText(res.getString(viewData.titleText));
    Views.setVisibleOrGone(title, viewData.titleVisible);
    emailReceipt.getEditText().setEnabled(viewData.emailReceiptEnabled);
    smsReceipt.getEditText().setEnabled(viewData.smsReceiptEnabled);
    printReceipt.setEnabled(viewData.printReceiptEnabled);
    enableClickAnywhereToContinue();
  }

  private void updateView(
      IssueReceiptScreenData.IssueReceiptViewData viewData,
      LocaleOverrideFactory localeOverrideFactory
  ) {
    // When inputs are hidden, the bottom panel is gone and the method returns early, so every
    // other view, text and action bar setting stays as the last render left it.
    Views.setVisibleOrGone(bottomPanel, viewData.inputsVisible);
    if (!viewData.inputsVisible) {
      return;
    }

    Views.setVisibleOrGone(icon, viewData.iconGlyphVisible);
    Views.setVisibleOrGone(title, viewData.titleVisible);
    // The subtitle uses the title's visibility flag.
    Views.setVisibleOrGone(subtitle, viewData.titleVisible);
    Views.setVisibleOrGone(switchLanguageButton, viewData.switchLanguageVisible);

    // Text is refreshed on every render, so a buyer locale change, which also causes a render,
    // re-translates all labels.
    updateText(localeOverrideFactory.getLocaleFormatter(), localeOverrideFactory.getRes());

    setActionBarConfig(viewData.upButtonTextId, localeOverrideFactory.getRes());

    // The email and SMS send buttons are enabled by validity flags kept separate from the fields'
    // visibility, while each print button below is enabled exactly when it is visible.
    emailReceipt.setButtonEnabled(viewData.emailValid);
    Views.setVisibleOrGone(emailReceipt, viewData.emailReceiptVisible);
    smsReceipt.setButtonEnabled(viewData.smsValid);
    Views.setVisibleOrGone(smsReceipt, viewData.smsReceiptVisible);
    printReceipt.setEnabled(viewData.printReceiptVisible);
    Views.setVisibleOrGone(printReceipt, viewData.printReceiptVisible);
    printFormalReceipt.setEnabled(viewData.printFormalReceiptVisible);
    Views.setVisibleOrGone(printFormalReceipt, viewData.printFormalReceiptVisible);
  }

  /**
   * The language button shows the locale's display language with a flag drawable at its start.
   * Disclaimers, labels and hints all come from the buyer's Res, and the disclaimer string ids
   * depend on the country code.
   */
  private void updateText(LocaleFormatter localeFormatter, Res res) {
    switchLanguageButton.setText(localeFormatter.displayLanguage());
    switchLanguageButton
        .setCompoundDrawablesRelativeWithIntrinsicBounds(
            res.getDrawable(R.drawable.language_flag),
            null,
            null,
            null
        );
    // The country code is read from its provider on each call instead of being stored, so each
    // render uses the provider's current value.
    CountryCode countryCode = countryCodeProvider.get();
    smsDisclaimer.setText(res.getString(CountryResources.smsReceiptDisclaimerId(countryCode)));
    emailDisclaimer.setText(
        res.getString(CountryResources.emailReceiptDisclaimerId(countryCode)));
    String generalDisclaimer =
        res.getString(CountryResources.generalReceiptDisclaimerId(countryCode));
    // If a country's general disclaimer string is empty, the hint view is hidden; otherwise it
    // shows that text.
    if (Strings.isEmpty(generalDisclaimer)) {
      digitalReceiptHintView.setVisibility(View.GONE);
    } else {
      digitalReceiptHintView.setText(generalDisclaimer);
      digitalReceiptHintView.setVisibility(View.VISIBLE);
    }
    printReceipt.setText(res.getString(R.string.receipt_paper));
    printFormalReceipt.setText(res.getString(R.string.receipt_paper_formal));
    smsReceipt.setHint(res.getString(R.string.receipt_sms));
    emailReceipt.setHint(res.getString(R.string.receipt_email));
  }

  /**
   * Builds an action bar with an X glyph and the given string id as the up button text; tapping
   * the up button calls onBackPressed, the same as the back handler set in attach.
   */
  private void setActionBarConfig(int upButtonText, Res res) {
    MarinActionBar.Config.Builder actionBarConfigBuilder = new MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(
            GlyphTypeface.Glyph.X, res.getString(upButtonText)).setUpButtonEnabled(true)
        .showUpButton(eventHandler::onBackPressed);

    actionBarView.getPresenter().setConfig(actionBarConfigBuilder.build());
  }

  /**
   * One shared debounced listener makes the frame, icon and title all call onBackPressed. The
   * frame was set non-clickable in attach, so this is the first point where tapping it does
   * anything.
   */
  private void enableClickAnywhereToContinue() {
    DebouncedOnClickListener listener = new DebouncedOnClickListener() {
      @Override
      public void doClick(View v) {
        eventHandler.onBackPressed();
      }
    };

    frame.setClickable(true);
    icon.setClickable(true);
    title.setClickable(true);
    frame.setOnClickListener(listener);
    icon.setOnClickListener(listener);
    title.setOnClickListener(listener);
  }

  /**
   * Hides the keyboard, then over 300 ms fades out the bottom panel while sliding both panels down
   * by half of the bottom panel's measured height. For example, a 200 px bottom panel gives a 100
   * px slide.
   */
  private void animateOut() {
    Views.hideSoftKeyboard(emailReceipt.getEditText());

    final float bottomPanelHalfHeight = bottomPanel.getMeasuredHeight() / 2f;
    // If we have an empty bottomPanel, it is still collapsed which means this animation needs
    // no action.
    if (bottomPanelHalfHeight == 0) {
      return;
    }
    // The top panel gets a fixed height before animating, so the LinearLayout does not resize it
    // by weight while the bottom panel moves.
    convertTopPanelToFixedHeight((int) bottomPanelHalfHeight);

    PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1, 0);
    // Both animators share slideDown, so both panels move the same distance.
    PropertyValuesHolder slideDown =
        PropertyValuesHolder.ofFloat("translationY", 0, bottomPanelHalfHeight);

    List<Animator> animations = new ArrayList<>();

    animations.add(ObjectAnimator.ofPropertyValuesHolder(bottomPanel, fadeOut, slideDown));

    ObjectAnimator topPanelAnimator =
        ObjectAnimator.ofPropertyValuesHolder(topPanel, slideDown);
    Views.endOnDetach(topPanelAnimator, contentView);
    // This listener is on the top panel animator, which plays in the same set and for the same
    // duration as the bottom panel's animator. Its end marks the end of the whole animation: the
    // frame is sized to the content, the bottom panel becomes GONE and the handler is told.
    topPanelAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        forceFrameLayoutHeight();
        bottomPanel.setVisibility(View.GONE);
        eventHandler.onReceiptAnimationEnd();
      }
    });
    animations.add(topPanelAnimator);

    AnimatorSet set = new AnimatorSet();
    set.setDuration(300);
    set.playTogether(animations);
    set.start();
  }

  /**
   * Grows the top panel by the full bottom panel height and cancels that growth with negative top
   * and bottom margins of half that height. For example, a 600 px panel with a 100 px half height
   * becomes 800 px with -100 px margins and still takes 600 px of space. The cast requires the top
   * panel's parent to use LinearLayout params.
   */
  private void convertTopPanelToFixedHeight(int bottomPanelHalfHeight) {
    LinearLayout.LayoutParams topPanelLayoutParams =
        (LinearLayout.LayoutParams) topPanel.getLayoutParams();
    topPanelLayoutParams.height =
        topPanel.getHeight() + 2 * bottomPanelHalfHeight;
    topPanelLayoutParams.topMargin = -bottomPanelHalfHeight;
    topPanelLayoutParams.bottomMargin = -bottomPanelHalfHeight;
    // With weight 0, the fixed height is used as set instead of the LinearLayout sharing space by
    // weight.
    topPanelLayoutParams.weight = 0;
    topPanel.setLayoutParams(topPanelLayoutParams);
  }

  /**
   * After the animation has forced the top panel down, we want to make sure the frame has a height
   * equal to the content view, so that the {@link #enableClickAnywhereToContinue()} listener works.
   */
  private void forceFrameLayoutHeight() {
    ViewGroup.LayoutParams frameLayoutParams = frame.getLayoutParams();
    // Reads contentView's current laid-out height, so this has to run after layout; here it runs
    // from the animation's end listener.
    frameLayoutParams.height = contentView.getHeight();
    frame.setLayoutParams(frameLayoutParams);
  }

  /**
   * Fills every view field from ids under the attached view; attach calls it before any listener
   * or render touches those fields.
   */
  private void bindViews(View view) {
    actionBarView = Views.findById(view, com.squareup.sdk.reader.api.R.id.stable_action_bar);
    bottomPanel = Views.findById(view, R.id.bottom_panel);
    emailReceipt = Views.findById(view, R.id.email_receipt_field);
    emailDisclaimer = Views.findById(view, R.id.email_disclaimer);

    frame = Views.findById(view, R.id.frame);
    icon = Views.findById(view, R.id.glyph);
    printReceipt = Views.findById(view, R.id.print_receipt_button);
    printFormalReceipt = Views.findById(view, R.id.print_formal_receipt_button);
    contentView = Views.findById(view, R.id.content_view);
    subtitle = Views.findById(view, R.id.issue_receipt_subtitle);
    smsReceipt = Views.findById(view, R.id.sms_receipt_field);
    smsDisclaimer = Views.findById(view, R.id.sms_disclaimer);
    title = Views.findById(view, R.id.title);
    topPanel = Views.findById(view, R.id.top_panel);
    digitalReceiptHintView = Views.findById(view, R.id.receipt_digital_hint);
    switchLanguageButton = Views.findById(view, R.id.switch_language_button);
  }

  /**
   * Callbacks through which the coordinator reports user input and animation progress. The text
   * callbacks receive the field text after the watcher superclass has run, and onBackPressed
   * serves the back button, the up button and the finished-state taps.
   */
  public interface EventHandler {
    void onSmsTextChanged(String text);

    void onEmailTextChanged(String text);

    void printReceipt();

    void printFormalReceipt();

    void sendSmsReceipt();

    void sendEmailReceipt();

    void languageSelectionClicked();

    void onReceiptAnimationEnd();

    void onBackPressed();
  }

  /**
   * Holds the injected dependencies that do not depend on a screen, and create pairs them with a
   * per-screen data stream and event handler, so one Factory can build a coordinator for each
   * screen instance.
   */
  public static class Factory {
    private final Device device;
    private final InsertingScrubber phoneNumberScrubber;
    private final Provider<CountryCode> countryCodeProvider;
    private final BuyerLocaleOverride buyerLocaleOverride;

    @Inject public Factory(
        Device device,
        InsertingScrubber phoneNumberScrubber,
        Provider<CountryCode> countryCodeProvider,
        BuyerLocaleOverride buyerLocaleOverride) {
      this.device = device;
      this.phoneNumberScrubber = phoneNumberScrubber;
      this.countryCodeProvider = countryCodeProvider;
      this.buyerLocaleOverride = buyerLocaleOverride;
    }

    public IssueReceiptCoordinator create(
        Observable<IssueReceiptScreenData> screenData,
        EventHandler eventHandler) {
      return new IssueReceiptCoordinator(
          device, screenData, eventHandler, phoneNumberScrubber, countryCodeProvider,
          buyerLocaleOverride);
    }
  }
}
