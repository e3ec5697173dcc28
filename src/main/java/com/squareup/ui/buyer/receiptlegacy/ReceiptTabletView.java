/*
 * Drives the tablet receipt panel: it lets a buyer type an email address or phone number, print,
 * or decline a receipt, and then swaps to a confirmation glyph. The constructor injects the
 * presenter and helpers. onFinishInflate looks up the child views, wires the text watchers and
 * action-bar clicks, then hands the view to the presenter with takeView; onDetachedFromWindow
 * calls dropView. The click listeners on print, send and no-receipt are only set in
 * resourcesUpdated, which captures the buyer's locale override and passes it back to the
 * presenter. After enableClickAnywhereToFinish, a touch-down anywhere outside two action-bar
 * buttons goes straight to the presenter.
 */
package com.squareup.ui.buyer.receiptlegacy;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.marketfont.MarketTextView;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.EmailScrubber;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.InsertingScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.ForceOutgoingViewOnTop;
import com.squareup.ui.buyer.actionbar.BuyerActionBar;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.widgets.EmailAutoCompleteFilterAdapter;
import com.squareup.widgets.MessageView;
import com.squareup.widgets.SelectableAutoCompleteEditText;
import com.squareup.widgets.SelectableEditText;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.picasso.Callback;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.timber.log.Timber;

import static android.view.inputmethod.EditorInfo.IME_ACTION_SEND;
import static com.squareup.glyph.GlyphTypeface.Glyph.ENVELOPE;
import static com.squareup.glyph.GlyphTypeface.Glyph.SPEECH_BUBBLE;
import static com.squareup.register.widgets.Animations.buildPulseAnimation;
import static com.squareup.util.Strings.isEmpty;
import static com.squareup.util.Views.crossFade;
import static com.squareup.util.Views.waitForMeasure;

/**
 * Displays the layout on the right side of the screen for legacy receipt screens.
 */
@ForceOutgoingViewOnTop @Deprecated
public class ReceiptTabletView extends FrameLayout implements AbstractReceiptPresenter.AbstractReceiptView, HandlesBack,
        HasSpot {

    /**
     * Length of the cross-fade from the receipt options frame to the post-receipt glyph frame in
     * animateToGlyphState.
     */
    private static final long CROSSFADE_DURATION_MS = 333;

    @Inject ReceiptTabletPresenter presenter;
    @Inject InsertingScrubber phoneNumberScrubber;
    @Inject CuratedImage curatedImage;
    @Inject Features features;
    @Inject Res res;

    TextView noReceiptButton;
    BuyerActionBar buyerActionBar;
    ViewGroup contentFrame;
    MessageView receiptHint;

    private View smsContainer;
    private SelectableAutoCompleteEditText emailInput;
    private SelectableEditText smsInput;

    private ViewGroup receiptOptionsFrame;
    private ViewGroup postReceiptFrame;
    private TextView printButton;
    private View printFormalReceiptButton;
    private TextView emailSend;
    private TextView smsSend;

    private MessageView smsDisclaimer;
    private MessageView emailDisclaimer;

    private TextView glyphSubtitle;
    private ImageView merchantImage;
    private SquareGlyphView glyphView;

    /**
     * Debounced click stream from the action bar's New Sale button. It is built once in
     * onFinishInflate and handed out by onNewSaleClicked(), which returns null before inflation
     * finishes.
     */
    private Observable<Unit> onNewSaleClicked;
    private MarketTextView switchLanguageButton;

    /**
     * Set only by enableClickAnywhereToFinish and never cleared in this class. While true,
     * onInterceptTouchEvent consumes touch-downs.
     */
    private boolean clickToEnd;

    public ReceiptTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs in the constructor, so presenter, res and phoneNumberScrubber are already
        // set when onFinishInflate uses them. The context must supply a
        // ReceiptScreenLegacy.TabletComponent.
        Components.component(context, ReceiptScreenLegacy.TabletComponent.class).inject(this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
        merchantImage = Views.findById(this, R.id.merchant_image);
        glyphView = Views.findById(this, R.id.glyph);
        glyphSubtitle = Views.findById(this, R.id.glyph_subtitle);
        smsContainer = Views.findById(this, R.id.sms_container);
        smsInput = Views.findById(this, R.id.sms_receipt_field);
        SquareGlyphDrawable smsGlyph = new SquareGlyphDrawable.Builder(getResources()) //
                .glyph(SPEECH_BUBBLE) //
                .colorId(R.color.marin_dark_gray) //
                .build();
        smsInput.setCompoundDrawables(smsGlyph, null, null, null);
        smsSend = Views.findById(this, R.id.sms_send_button);
        // Must follow the smsInput lookup, since the watcher it installs is bound to that field
        // and scrubs through the injected phoneNumberScrubber.
        initializeSmsInput();
        smsDisclaimer = Views.findById(this, R.id.sms_disclaimer);

        printButton = Views.findById(this, R.id.print_receipt_button);
        printFormalReceiptButton = Views.findById(this,
                R.id.print_formal_receipt_button);

        emailInput = Views.findById(this, R.id.email_receipt_field);
        SquareGlyphDrawable emailGlyph = new SquareGlyphDrawable.Builder(getResources())//
                .glyph(ENVELOPE)//
                .colorId(R.color.marin_dark_gray) //
                .build();
        emailInput.setCompoundDrawables(emailGlyph, null, null, null);
        // Supplies autocomplete suggestions while the buyer types an email address.
        emailInput.setAdapter(new EmailAutoCompleteFilterAdapter(getContext(), res));
        emailSend = Views.findById(this, R.id.email_send_button);
        emailDisclaimer = Views.findById(this, R.id.email_disclaimer);

        noReceiptButton = Views.findById(this, R.id.no_receipt_button);
        receiptHint = Views.findById(this, R.id.buyer_send_receipt_digital_hint);

        contentFrame = Views.findById(this, R.id.content_frame);

        receiptOptionsFrame = Views.findById(this, R.id.receipt_options);
        postReceiptFrame = Views.findById(this, R.id.post_receipt_glyph);

        // Built before presenter.takeView, so onNewSaleClicked() already returns a stream once the
        // presenter holds this view.
        onNewSaleClicked = RxViews.debouncedOnClicked(buyerActionBar.getNewSaleButton());

        buyerActionBar.setOnCustomerClicked(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
                presenter.onCustomerClicked();
            }
        });
        buyerActionBar.setOnCustomerAddCardClicked(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
                presenter.onCustomerAddCardClicked();
            }
        });

        switchLanguageButton = Views.findById(this, R.id.switch_language_button);
        switchLanguageButton.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
                presenter.switchLanguageClicked();
            }
        });

        // Comes after every child view lookup, so presenter calls into the setters find their
        // fields assigned.
        presenter.takeView(this);

        // Runs after takeView; it ends by asking the presenter to compute the initial email
        // send-button state.
        initializeEmailInput();
    }

    @Override protected void onDetachedFromWindow() {
        // Besides detaching from the presenter, this cancels any curated-image request aimed at
        // merchantImage, whose success callback would otherwise restyle views after detach.
        presenter.dropView(this);
        curatedImage.cancelRequest(merchantImage);
        super.onDetachedFromWindow();
    }

    @Override protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts as visible; INVISIBLE and GONE both report false.
        presenter.visibilityChanged(visibility == View.VISIBLE);
    }

    /**
     * Scratch rectangle shared by clickedNewSale and clickedSaveCard, so hit tests don't allocate
     * on every touch event.
     */
    private Rect rect = new Rect();

    /**
     * When clickToEnd is set, a touch-down outside the New Sale and Save Card buttons is stolen
     * from the children by returning true, and the presenter is told. Other actions, and
     * touch-downs on those two buttons, take normal dispatch so the buttons still work.
     */
    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (clickToEnd && ev.getAction() == MotionEvent.ACTION_DOWN && !clickedNewSale(ev) && !clickedSaveCard(
                ev)) {
            presenter.onClickAnywhere();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Fills the shared rect with the New Sale button bounds and tests the touch point, truncated
     * to int. Rect.contains includes the left and top edges but not the right and bottom.
     */
    private boolean clickedNewSale(MotionEvent ev) {
        buyerActionBar.getNewSaleButtonRect(rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Same hit test as clickedNewSale, against the Save Card button bounds.
     */
    private boolean clickedSaveCard(MotionEvent ev) {
        buyerActionBar.getSaveCardButtonRect(rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * The presenter's return value tells the container whether back was handled here.
     */
    @Override public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override public Spot getSpot(Context context) {
        return BuyerSpots.BUYER_RIGHT;
    }

    @Override public View asView() {
        return this;
    }

    /**
     * Listeners fire in the order they are added, so the presenter is notified before
     * EmailScrubber's watcher runs on each edit. The final call sets the send-button state before
     * any typing.
     */
    private void initializeEmailInput() {
        emailInput.addTextChangedListener(new EmptyTextWatcher() {
            public void afterTextChanged(Editable s) {
                presenter.updateEmailEnabledStates();
            }
        });
        emailInput.addTextChangedListener(EmailScrubber.watcher(emailInput));
        presenter.updateEmailEnabledStates();
    }

    /**
     * The SMS row stays hidden until this runs. The IME Send action triggers the same presenter
     * call as the send button, using the given locale. Any other action returns false so default
     * handling proceeds. The enabled state is then recomputed, since the field may already hold
     * text.
     */
    @Override public void showSmsInput(final LocaleOverrideFactory buyerLocaleOverride) {
        smsContainer.setVisibility(View.VISIBLE);
        smsInput.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
            @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == IME_ACTION_SEND) {
                    presenter.sendSmsReceiptClicked(buyerLocaleOverride);
                    return true;
                }
                return false;
            }
        });
        presenter.updateSmsEnabledStates();
    }

    @Override public void showPrintReceiptButton() {
        printButton.setVisibility(View.VISIBLE);
    }

    @Override public void showPrintFormalReceiptButton() {
        printFormalReceiptButton.setVisibility(View.VISIBLE);
    }

    /**
     * Widths are 0 before layout, so the padding waits for measure. Right padding becomes
     * send-button width plus marin_gap_medium; for example, a 120 px button and a 16 px gap give
     * 136 px, which keeps text out of the button's space. SMS padding only changes if the SMS row
     * is visible at measure time.
     */
    void setInputControlPadding() {
        Views.waitForMeasure(this, (view, width, height) -> {
            int internalPadding = getResources().getDimensionPixelSize(R.dimen.marin_gap_medium);
            emailInput.setPadding(emailInput.getPaddingLeft(), emailInput.getPaddingTop(),
                    emailSend.getWidth() + internalPadding, emailInput.getPaddingBottom());
            if (smsContainer.getVisibility() == View.VISIBLE) {
                smsInput.setPadding(smsInput.getPaddingLeft(), smsInput.getPaddingTop(),
                        (smsSend.getWidth() + internalPadding), smsInput.getPaddingBottom());
            }
        });
    }

    /**
     * Trimmed, so whitespace-only input reads as an empty string.
     */
    @Override public String getSmsString() {
        return smsInput.getText().toString().trim();
    }

    @Override public String getEmailString() {
        return emailInput.getText().toString().trim();
    }

    @Override public void enableSendSmsButton(boolean enabled) {
        smsSend.setEnabled(enabled);
    }

    @Override public void enableSendEmailButton(boolean enabled) {
        emailSend.setEnabled(enabled);
    }

    @Override public void enableClickAnywhereToFinish() {
        clickToEnd = true;
    }

    /**
     * The res parameter shadows the injected field, so the hint is resolved with the caller's Res.
     */
    @Override public void updateEmail(Res res) {
        setEmailInputHint(res.getString(R.string.receipt_email));
    }

    @Override public void updateSms(Res res) {
        setSmsInputHint(res.getString(R.string.receipt_sms));
    }

    /**
     * Hides the keyboard and disables both inputs, then shows the glyph. A negative subtitle id
     * such as -1 hides the subtitle; any other id is resolved in the buyer's locale. When the flag
     * is true, the frames swap at once; otherwise the content pulses and the options cross-fade to
     * the glyph over 333 ms.
     */
    public void animateToGlyphState(Glyph glyph, int glyphSubtitleResId,
            boolean isTicketPostingEnabledAndPrintReceiptButtonIsVisible,
            LocaleOverrideFactory buyerLocaleOverride) {
        Views.hideSoftKeyboard(emailInput);
        // Disable inputs so they can't gain focus and show keyboard
        emailInput.setEnabled(false);
        smsInput.setEnabled(false);

        glyphView.setGlyph(glyph);
        if (glyphSubtitleResId < 0) {
            glyphSubtitle.setVisibility(View.GONE);
        } else {
            glyphSubtitle.setVisibility(View.VISIBLE);
            glyphSubtitle.setText(buyerLocaleOverride.getRes().getString(glyphSubtitleResId));
        }

        if (isTicketPostingEnabledAndPrintReceiptButtonIsVisible) {
            setPostReceiptVisible();
        } else {
            Animation pulseAnimation = buildPulseAnimation();
            contentFrame.startAnimation(pulseAnimation);
            crossFade(receiptOptionsFrame, postReceiptFrame, CROSSFADE_DURATION_MS);
        }
    }

    /**
     * Same subtitle rule as animateToGlyphState (negative id hides it), but the frame swap is
     * always instant, with no pulse or fade.
     */
    void setPostReceiptVisible(int glyphSubtitleResId, LocaleOverrideFactory buyerLocaleOverride) {
        if (glyphSubtitleResId < 0) {
            glyphSubtitle.setVisibility(View.GONE);
        } else {
            glyphSubtitle.setVisibility(View.VISIBLE);
            glyphSubtitle.setText(buyerLocaleOverride.getRes().getString(glyphSubtitleResId));
        }
        setPostReceiptVisible();
    }

    /**
     * Instant swap with no animation: the receipt options frame is removed from layout and the
     * glyph frame shown.
     */
    private void setPostReceiptVisible() {
        receiptOptionsFrame.setVisibility(View.GONE);
        postReceiptFrame.setVisibility(View.VISIBLE);
    }

    @Override public void setEmailInputHint(String emailHint) {
        emailInput.setHint(emailHint);
    }

    @Override public void setSmsInputHint(String smsHint) {
        smsInput.setHint(smsHint);
    }

    @Override public void setTicketName(CharSequence ticketName) {
        buyerActionBar.setTicketName(ticketName);
    }

    /**
     * The title is shown in the action bar's total slot.
     */
    void setTitle(CharSequence title) {
        buyerActionBar.setTotal(title);
    }

    /**
     * The id is resolved with the Res passed in, which can be a buyer-locale Res rather than the
     * injected one.
     */
    void setSubtitle(int subtitleRes, Res res) {
        buyerActionBar.setCallToAction(res.getString(subtitleRes));
    }

    public void setSubtitle(CharSequence subtitle) {
        buyerActionBar.setCallToAction(subtitle);
    }

    @Override public void setAmountSubtitle(CharSequence buyerPaymentTotalSummary) {
        buyerActionBar.setSubtitle(buyerPaymentTotalSummary);
    }

    @Override public void setNewSaleText(CharSequence newSaleText) {
        // toString drops any styling spans before the text reaches the action bar.
        buyerActionBar.setNewSaleButtonText(newSaleText.toString());
    }

    @Override public void setNoReceiptText(CharSequence noReceiptText) {
        noReceiptButton.setText(noReceiptText);
    }

    /**
     * An empty hint hides the hint view entirely instead of showing blank text.
     */
    @Override public void setDigitalReceiptHint(CharSequence sendReceiptDigitalHint) {
        if (isEmpty(sendReceiptDigitalHint)) {
            receiptHint.setVisibility(GONE);
        } else {
            receiptHint.setVisibility(VISIBLE);
            receiptHint.setText(sendReceiptDigitalHint);
        }
    }

    @Override public void setSmsReceiptDisclaimer(CharSequence smsReceiptDisclaimer) {
        smsDisclaimer.setText(smsReceiptDisclaimer);
    }

    @Override public void setEmailReceiptDisclaimer(CharSequence emailDisclaimerText) {
        emailDisclaimer.setText(emailDisclaimerText);
    }

    @Override public void showCustomerButton(boolean showCustomerButton) {
        buyerActionBar.showCustomerButton(showCustomerButton);
    }

    @Override public void showCustomerAddCardButton(boolean showCustomerAddCardButton) {
        buyerActionBar.showCustomerAddCardButton(showCustomerAddCardButton);
    }

    /**
     * The image view is made visible first so it gets measured, and the load waits for that
     * measure. On success the hint turns white, the panels get translucent backgrounds and the
     * action bar switches to its image styling. On failure there is only a debug log, and the
     * default styling stays.
     */
    @Override public void setBackgroundImage(RequestCreator imageRequestCreator) {
        merchantImage.setVisibility(VISIBLE);
        waitForMeasure(merchantImage, (view, width, height) -> imageRequestCreator.into(
                merchantImage, new Callback() {

                    @Override public void onSuccess() {
                        int white = getResources().getColor(R.color.marin_white);
                        receiptHint.setTextColor(white);
                        contentFrame.setBackgroundResource(
                                R.drawable.panel_background_translucent);
                        noReceiptButton.setBackgroundResource(
                                R.drawable.marin_selector_barely_dark_translucent);
                        buyerActionBar.setAppearanceForImageBackground();
                    }

                    @Override public void onError() {
                        Timber.d("Failed to load curated image");
                    }
                }));
    }

    @Override public Observable<Unit> onNewSaleClicked() {
        return onNewSaleClicked;
    }

    /**
     * Each call relabels locale-dependent text and replaces every click and editor listener. The
     * new listeners capture this buyerLocaleOverride, so later sends and prints use the latest
     * language. Until the first call, the print, send and no-receipt buttons have no listeners
     * from this class.
     */
    @Override public void resourcesUpdated(LocaleOverrideFactory buyerLocaleOverride) {
        Res localizedRes = buyerLocaleOverride.getRes();
        switchLanguageButton.setText(buyerLocaleOverride.getLocaleFormatter().displayLanguage());
        switchLanguageButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                localizedRes.getDrawable(R.drawable.language_flag), null, null, null);
        // Both send buttons show the same localized label.
        emailSend.setText(localizedRes.getText(R.string.buyer_checkout_send_receipt));
        smsSend.setText(localizedRes.getText(R.string.buyer_checkout_send_receipt));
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
        emailSend.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
                presenter.sendEmailReceiptClicked(buyerLocaleOverride);
            }
        });
        smsSend.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
                presenter.sendSmsReceiptClicked(buyerLocaleOverride);
            }
        });
        // The IME Send action on the email field does the same as tapping the email send button;
        // other actions return false.
        emailInput.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
            @Override public boolean doOnEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == IME_ACTION_SEND) {
                    presenter.sendEmailReceiptClicked(buyerLocaleOverride);
                    return true;
                }
                return false;
            }
        });
        noReceiptButton.setOnClickListener(new DebouncedOnClickListener() {
            @Override public void doClick(View v) {
                presenter.noReceiptClicked(buyerLocaleOverride);
            }
        });
    }

    @Override public void showBuyerLanguageSelection() {
        switchLanguageButton.setVisibility(VISIBLE);
    }

    /**
     * super.afterTextChanged runs first, so the phone number is scrubbed before the presenter
     * re-reads the field to update the send button.
     */
    private void initializeSmsInput() {
        ScrubbingTextWatcher textWatcher =
                new ScrubbingTextWatcher(phoneNumberScrubber, smsInput) {
                    @Override public void afterTextChanged(Editable editable) {
                        super.afterTextChanged(editable);
                        presenter.updateSmsEnabledStates();
                    }
                };
        smsInput.addTextChangedListener(textWatcher);
    }

    /**
     * Only VISIBLE returns true; INVISIBLE and GONE both give false.
     */
    public boolean isPrintReceiptButtonVisible() {
        return printButton.getVisibility() == View.VISIBLE;
    }

    public void setPrintText(String printText) {
        printButton.setText(printText);
    }
}
