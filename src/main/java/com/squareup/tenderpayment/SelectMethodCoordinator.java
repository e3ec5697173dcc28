/*
 * Drives the payment-method selection view from a stream of screens, and redraws on each emission.
 * A screen with a primary key gets totals, the split-tender button, reader prompts, one row per
 * primary tender and an optional "More" row. A screen with a secondary key gets a titled amount
 * and one row per secondary tender. attach binds the header views, then subscribes to the same
 * stream three times: the first screen only, to post a tutorial string; toast data, to show HUDs;
 * and every screen, to redraw. Taps become events sent to the current screen's workflow, and every
 * subscription is disposed when its view detaches.
 */
package com.squareup.tenderpayment;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.cardreader.dipper.ReaderHudManager;
import com.squareup.marin.widgets.BorderedLinearLayout;
import com.squareup.marketfont.MarketTextView;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.Transaction;
import com.squareup.phrase.Phrase;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.SelectMethod.Event;
import com.squareup.tenderpayment.SelectMethod.Event.AddGiftCardSelected;
import com.squareup.tenderpayment.SelectMethod.Event.BackPressed;
import com.squareup.tenderpayment.SelectMethod.Event.CardOnFileSelected;
import com.squareup.tenderpayment.SelectMethod.Event.CashSelected;
import com.squareup.tenderpayment.SelectMethod.Event.ConfirmChargeCardOnFile;
import com.squareup.tenderpayment.SelectMethod.Event.GiftCardSelected;
import com.squareup.tenderpayment.SelectMethod.Event.QuickCashTenderReceived;
import com.squareup.tenderpayment.SelectMethod.Event.SecondaryTendersSelected;
import com.squareup.tenderpayment.SelectMethod.ScreenData;
import com.squareup.tenderpayment.SelectMethod.TenderViewData;
import com.squareup.text.Formatter;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.account.view.LineRow;
import com.squareup.ui.account.view.LineRow.Builder;
import com.squareup.ui.cardreader.HudToasts;
import com.squareup.util.Res;
import com.squareup.widgets.InteractiveScrollView;
import com.squareup.widgets.InteractiveScrollView.ScrollViewListener;
import com.squareup.widgets.PreservedLabelView;

import dagger.Lazy;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.legacy.Screen;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.squareup.debounce.Debouncers.debounce;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_CONTACTLESS;
import static com.squareup.marin.widgets.ChevronVisibility.GONE;
import static com.squareup.marin.widgets.ChevronVisibility.IF_ENABLED;
import static com.squareup.marin.widgets.ChevronVisibility.VISIBLE;
import static com.squareup.marketfont.MarketFont.Weight.MEDIUM;
import static com.squareup.util.Views.findById;
import static com.squareup.util.Views.waitForMeasure;
import static com.squareup.util.rx2.Rx2Views.disposeOnDetach;
import static shadow.com.squareup.workflow.ui.HandlesBack.Helper.setBackHandler;

/**
 * Displays the screens that allow a payment tender to be selected. Both the
 * primary and secondary tender screens are managed here, as well as the
 * prompts that appear to the customer.
 */
public class SelectMethodCoordinator extends Coordinator {

  /**
   * Each emission carries a key that picks the primary or secondary layout, the data to render,
   * and the workflow that receives the events. attach subscribes to it three times, so each
   * subscriber sees the same sequence of screens.
   */
  private final Observable<Screen<ScreenData, Event>> screens;
  private final Formatter<Money> moneyFormatter;
  /**
   * Compact formatter used only for the quick cash option labels; totals and subtitles use
   * moneyFormatter.
   */
  private final Formatter<Money> shortMoneyFormatter;
  private final Res res;
  private final HudToaster hudToaster;
  private final ReaderHudManager readerHudManager;
  private final PaymentHudToaster paymentHudToaster;
  private final Transaction transaction;
  private final AccountStatusSettings settings;
  private final TutorialCore tutorialCore;

  /**
   * These three views are bound once in bindViews; the split-tender views below are looked up
   * again on each primary screen.
   */
  private View upGlyph;
  private TextView transactionTotal;
  private TextView splitTenderTransactionTotal;
  private Button splitTenderButton;
  private ViewGroup selectPaymentContainer;
  /**
   * The split button's own text colors, captured on the first primary screen before any DISABLED
   * state paints it gray, so that NORMAL can restore them later.
   */
  private ColorStateList splitTenderButtonTextColors;

  /**
   * Private; instances come only from Factory.build, which resolves the lazy collaborators first.
   */
  private SelectMethodCoordinator(Observable<Screen<ScreenData, Event>> screens,
      Formatter<Money> moneyFormatter,
      Formatter<Money> shortMoneyFormatter,
      Res res,
      HudToaster hudToaster,
      ReaderHudManager readerHudManager,
      PaymentHudToaster paymentHudToaster,
      Transaction transaction,
      AccountStatusSettings settings,
      TutorialCore tutorialCore) {
    this.screens = screens;
    this.moneyFormatter = moneyFormatter;
    this.shortMoneyFormatter = shortMoneyFormatter;
    this.res = res;
    this.hudToaster = hudToaster;
    this.readerHudManager = readerHudManager;
    this.paymentHudToaster = paymentHudToaster;
    this.transaction = transaction;
    this.settings = settings;
    this.tutorialCore = tutorialCore;
  }

  @Override public void attach(View view) {
    super.attach(view);
    // Must run before the subscriptions below, because the redraw callback uses upGlyph,
    // transactionTotal and selectPaymentContainer.
    bindViews(view);

    // Handles tutorial options.
    disposeOnDetach(view, () ->
        screens.take(1)
            .filter(screen -> SelectMethodScreenKeys.isPrimaryScreenKey(screen.key))
            .subscribe(screen -> tutorialCore.post(screen.data.getPrimaryTutorialString()))
    );

    // Handles events that show a HUD.
    disposeOnDetach(view, () ->
        screens.map(screen -> screen.data.toastData)
            .distinctUntilChanged()
            .subscribe(this::updateToast));

    // The handlers are reset on every emission so that up and back always send to the workflow of
    // the latest screen, not to one captured earlier.
    disposeOnDetach(view, () -> screens.subscribe(screen -> {
      // Up button and back button have the same behaviour for select payment method screen.
      upGlyph.setOnClickListener(debounce($ -> screen.workflow.sendEvent(BackPressed.INSTANCE)));
      setBackHandler(view, () -> screen.workflow.sendEvent(BackPressed.INSTANCE));

      if (SelectMethodScreenKeys.isPrimaryScreenKey(screen.key)) {
        initializeSplitTenderButton(view, screen.data);
        // Looked up here rather than in bindViews because only the primary layout uses it.
        splitTenderTransactionTotal = findById(view, R.id.split_tender_transaction_total);
        // The subtitle is shown only for a split payment and is hidden otherwise.
        if (screen.data.isSplitTenderPayment) {
          // For example, a total of $90.00 on the second of three payments fills total=$90.00,
          // current_payment=2, num_payments=3 into the subtitle string.
          String subtitle = Phrase.from(view, R.string.split_tender_total_subtitle) //
              .put("total", moneyFormatter.format(screen.data.totalAmountDue))
              .put("current_payment", String.valueOf(screen.data.currentSplitNumber))
              .put("num_payments", String.valueOf(screen.data.totalSplits))
              .format().toString();
          splitTenderTransactionTotal.setText(subtitle);
          splitTenderTransactionTotal.setVisibility(View.VISIBLE);
        } else {
          splitTenderTransactionTotal.setVisibility(View.GONE);
        }
        // The large total shows amountDue for this tender, while the subtitle above shows
        // totalAmountDue for the whole split sale.
        transactionTotal.setText(moneyFormatter.format(screen.data.amountDue));

        // Rows are rebuilt from scratch on each emission; without this clear, every new screen
        // would append a second copy of the list.
        clearPaymentMethodLineRows();
        for (TenderViewData tenderViewData : screen.data.primaryTenderViewData) {
          addLineRowToPaymentSelectionList(getLineRowForData(view, tenderViewData, screen));
        }

        // The "More" row appears whenever any secondary tender exists, even if all of them are
        // disabled; addMoreOption then renders it disabled.
        if (!screen.data.secondaryTenderViewData.isEmpty()) {
          addMoreOption(view, screen);
        }
        updateContactlessPrompt(view, screen.data);
        // At the top the list has no background; once scrolled away, a light border drawable is
        // set to mark the scrolled edge.
        final InteractiveScrollView scrollView =
            findById(view, R.id.payment_type_options_scroll_view);
        scrollView.setListener(new ScrollViewListener() {
          @Override public void onScrollTopReached() {
            scrollView.setBackgroundResource(0);
            scrollView.invalidate();
          }

          @Override public void onScrollTopNotReached() {
            // The null check keeps repeated scroll callbacks from resetting and invalidating the
            // same drawable each time.
            if (scrollView.getBackground() == null) {
              scrollView.setBackgroundResource(R.drawable.noho_border_light);
              scrollView.invalidate();
            }
          }

        });
      } else if (SelectMethodScreenKeys.isSecondaryScreenKey(screen.key)) {
        // The secondary screen has no split button, subtitle or prompts; only the header total and
        // its rows are updated.
        transactionTotal.setText(
            res.phrase(R.string.secondary_payment_title_amount)
                .put("amount", moneyFormatter.format(screen.data.amountDue))
                .format());
        clearPaymentMethodLineRows();
        for (TenderViewData tenderViewData : screen.data.secondaryTenderViewData) {
          addLineRowToPaymentSelectionList(getLineRowForData(view, tenderViewData, screen));
        }
      } else {
        throw new IllegalStateException("Unrecognized select method key.");
      }
    }));
  }

  /**
   * Returns true at the first enabled entry and false for an empty list or one where all entries
   * are disabled.
   */
  private boolean hasEnabledTenders(List<TenderViewData> list) {
    for (TenderViewData tenderViewData : list) {
      if (tenderViewData.enabled) {
        return true;
      }
    }
    return false;
  }

  /**
   * Maps a toast type to one HUD call. Types not listed fall to default and show nothing. Because
   * of distinctUntilChanged upstream, equal toast data on consecutive screens does not toast
   * twice.
   */
  private void updateToast(SelectMethod.ToastData toastData) {
    switch (toastData.type) {
      case REMOVE_CHIP_CARD:
        readerHudManager.toastRemoveChipCard();
        break;
      case CONTACTLESS_REENABLED:
        hudToaster.toastShortHud(CIRCLE_CONTACTLESS, R.string.contactless_ready_title, 0);
        break;
      case TRY_AGAIN:
        hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_TRY_AGAIN);
        break;
      case SWIPE_STRAIGHT:
        hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_SWIPE_STRAIGHT);
        break;
      case PAYMENT_OUT_OF_RANGE:
        paymentHudToaster.toastPaymentOutOfRange(transaction);
        break;
      case PAYMENT_OUT_OF_RANGE_GIFT_CARD:
        // The gift card minimum is read from the settings when the toast fires, not when the
        // coordinator is built.
        paymentHudToaster.toastOutOfRangeGiftCard(
            settings.getGiftCardSettings().getGiftCardTransactionMinimum());
        break;
      default:
    }
  }

  /**
   * Called on each primary screen. HIDDEN removes the button; DISABLED shows it grayed and
   * unclickable; NORMAL re-enables it with the saved colors. The label text is set in all three
   * cases.
   */
  private void initializeSplitTenderButton(View view, ScreenData screenData) {
    splitTenderButton = findById(view, R.id.split_tender_button);
    if (splitTenderButtonTextColors == null) {
      splitTenderButtonTextColors = splitTenderButton.getTextColors();
    }
    switch (screenData.splitTenderState) {
      case HIDDEN:
        splitTenderButton.setVisibility(View.GONE);
        break;
      case DISABLED:
        splitTenderButton.setVisibility(View.VISIBLE);
        splitTenderButton.setEnabled(false);
        splitTenderButton.setTextColor(res.getColor(R.color.marin_light_gray));
        break;
      case NORMAL:
        splitTenderButton.setVisibility(View.VISIBLE);
        splitTenderButton.setEnabled(true);
        splitTenderButton.setTextColor(splitTenderButtonTextColors);
        // The click listener is attached only when the label carries an action.
        if (screenData.splitTenderButtonLabel.action != null) {
          splitTenderButton.setOnClickListener(debounce(
              $ -> screenData.splitTenderButtonLabel.action.call()));
        }
        break;
    }
    splitTenderButton.setText(screenData.splitTenderButtonLabel.string(res));
  }

  /**
   * Fills the two prompt lines below the total from the screen data, each with its own text,
   * color, weight and visibility.
   */
  private void updateContactlessPrompt(View view, ScreenData paymentPromptData) {
    MarketTextView contactlessPromptView = findById(view, R.id.nfc_prompt);
    MarketTextView paymentPromptView = findById(view, R.id.swipe_insert_tap_prompt);
    // The payment prompt is hidden when GONE and otherwise takes its visibility from the data. The
    // contactless prompt takes its visibility directly from the data.
    if (paymentPromptData.paymentPromptText.visibility == View.GONE) {
      paymentPromptView.setVisibility(View.GONE);
    } else {
      paymentPromptView.setVisibility(paymentPromptData.paymentPromptText.visibility);
      paymentPromptView.setText(paymentPromptData.paymentPromptText.string(res));
      paymentPromptView.setTextColor(res.getColor(paymentPromptData.paymentPromptText.color));
      paymentPromptView.setWeight(paymentPromptData.paymentPromptText.weight);
    }
    // The visibility is applied first, so a GONE prompt is hidden without its text, color or
    // listener being touched.
    contactlessPromptView.setVisibility(paymentPromptData.actionablePromptText.visibility);
    if (paymentPromptData.actionablePromptText.visibility != View.GONE) {
      contactlessPromptView.setText(paymentPromptData.actionablePromptText.string(res));
      contactlessPromptView.setTextColor(res.getColor(paymentPromptData.actionablePromptText.color));
      contactlessPromptView.setWeight(paymentPromptData.actionablePromptText.weight);
      contactlessPromptView.setEnabled(paymentPromptData.actionablePromptText.enabled);
      // The prompt becomes tappable only when the data supplies an action.
      if (paymentPromptData.actionablePromptText.action != null) {
        contactlessPromptView.setOnClickListener(
            debounce($ -> paymentPromptData.actionablePromptText.action.call()));
      }
    }
  }

  private void clearPaymentMethodLineRows() {
    selectPaymentContainer.removeAllViews();
  }

  /**
   * Builds one tender row with its enabled state, title, title color and click action. It then
   * embeds quick cash buttons or a cards-on-file strip when the tender asks for them. A tender can
   * set more than one flag, and each embed is added to the same row.
   */
  private View getLineRowForData(View view, TenderViewData tenderViewData,
      Screen<ScreenData, Event> screen) {
    LineRow lineRow = createLineRow(view, tenderViewData.enabled);
    lineRow.setTitle(tenderViewData.title.string(res));
    lineRow.setPreservedLabelTextColor(res.getColor(tenderViewData.title.color));
    if (tenderViewData.action != null) {
      lineRow.setOnClickListener(debounce($ -> tenderViewData.action.call()));
    }

    if (tenderViewData.quickCashTender) {
      lineRow.setBackgroundResource(R.drawable.transparent_selector);
      lineRow.setChevronVisibility(GONE);
      // The quick cash view needs the row's measured width to size its buttons, so it is added
      // only after the row has been laid out.
      waitForMeasure(lineRow, (lineRow1, width, height) -> {
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        lineRow.addView(initializeQuickCashRow(lineRow, screen), layoutParams);
      });
    }
    if (tenderViewData.creditCardOnFileTender) {
      initializeQuickSelectCreditCardOnFile(view, screen, lineRow, tenderViewData.enabled);
    }
    if (tenderViewData.giftCardsOnFileTender) {
      initializeQuickSelectGiftCardOnFile(view, screen, lineRow, tenderViewData.enabled);
    }

    // Padding is cleared after the embedded views are set up, so the row content reaches the
    // bordered wrapper's edges.
    lineRow.setPadding(0, 0, 0, 0);
    return lineRow;
  }

  private View initializeQuickCashRow(LineRow parent, Screen<ScreenData, Event> screen) {
    CashOptionsView quickCashOptionsView = new CashOptionsView(parent.getContext());

    CharSequence preservedLabel = parent.getPreservedTitle();
    PreservedLabelView preservedLabelView =
        (PreservedLabelView) parent.findViewById(R.id.preserved_label);
    TextView preservedLabelTextView = preservedLabelView.getTitleView();
    // Despite its name, this is the pixel width of the title text. The cash options get the rest
    // of the row: for example, a 600 px row with a 120 px title leaves 480 px.
    int textSize = (int) preservedLabelTextView.getPaint().measureText(preservedLabel,0 ,
        preservedLabel.length());

    quickCashOptionsView.setCashOptions(parent.getWidth() - textSize,
        screen.data.quickCashOptions,
        shortMoneyFormatter, screen.data.disableQuickCashOptions, screen.data.amountDue);

    // Both subscriptions are tied to the parent row's detach, so removing the row in
    // clearPaymentMethodLineRows also ends them.
    disposeOnDetach(parent, ()-> quickCashOptionsView.onCashAmountSelected()
            .subscribe(
                money -> screen.workflow.sendEvent(new QuickCashTenderReceived(money))));
    disposeOnDetach(parent, ()-> quickCashOptionsView.onCustomCashOptionClicked()
            .subscribe(unit -> screen.workflow.sendEvent(CashSelected.INSTANCE)));
    return quickCashOptionsView;
  }

  /**
   * The strip is enabled only when the payment is within the card range and the tender itself is
   * enabled. The listeners are subscribed only when the payment is in range, so an out-of-range
   * strip sends no events.
   */
  private void initializeQuickSelectCreditCardOnFile(View view,
      Screen<ScreenData, Event> screen, LineRow parent, boolean enabled) {
    // Passes the credit card options and their count title; the gift card version below passes
    // true for the same flag.
    CardsOnFileView cardsOnFileView = new CardsOnFileView(view.getContext(),
        screen.data.creditCardOptions,
        getNumberOfCardsTitle(view, screen.data.creditCardOptions),
        screen.data.isPaymentInCardRange && enabled, false,
        screen.data.isTablet);
    if (screen.data.isPaymentInCardRange) {
      disposeOnDetach(parent, ()-> cardsOnFileView.onCardOnFileSelected()
              .subscribe(cardOnFileSummary -> screen.workflow.sendEvent(new ConfirmChargeCardOnFile(
                  screen.data.amountDue,
                  cardOnFileSummary.instrumentToken, cardOnFileSummary.cardNameAndNumber))));
      disposeOnDetach(parent,()-> cardsOnFileView.onNumberOfCardsClicked().subscribe(
              x -> screen.workflow.sendEvent(CardOnFileSelected.INSTANCE)));
    }
    parent.addView(cardsOnFileView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT));
    parent.setChevronVisibility(GONE);
  }

  /**
   * Unlike the credit card strip, these listeners are subscribed whatever the range, and an extra
   * one handles adding a new gift card.
   */
  private void initializeQuickSelectGiftCardOnFile(View view,
      Screen<ScreenData, Event> screen, LineRow parent, boolean enabled) {
    CardsOnFileView cardsOnFileView = new CardsOnFileView(view.getContext(),
        screen.data.giftCardOptions,
        getNumberOfCardsTitle(view, screen.data.giftCardOptions),
        screen.data.isPaymentInGiftCardRange && enabled, true, screen.data.isTablet);
    disposeOnDetach(parent,
        ()-> cardsOnFileView.onCardOnFileSelected()
            .subscribe(cardOnFileSummary ->
                screen.workflow.sendEvent(new ConfirmChargeCardOnFile(
                    screen.data.amountDue,
                    cardOnFileSummary.instrumentToken,//
                    cardOnFileSummary.cardNameAndNumber))));
    disposeOnDetach(parent, ()-> cardsOnFileView.onNumberOfCardsClicked()
            .subscribe(x -> screen.workflow.sendEvent(GiftCardSelected.INSTANCE)));
    disposeOnDetach(parent, ()-> cardsOnFileView.onAddNewCardClicked()
            .subscribe(x -> screen.workflow.sendEvent(AddGiftCardSelected.INSTANCE)));
    parent.addView(cardsOnFileView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.MATCH_PARENT));
    parent.setChevronVisibility(GONE);
  }

  /**
   * The singular string is used only when exactly one card is on file; zero or two or more use the
   * plural string, for example "0" and "3" both take the "many" form.
   */
  private String getNumberOfCardsTitle(View view,
      List<CardOnFileSummary> cardOnFileSummaryList) {
    return Phrase.from(view,
        cardOnFileSummaryList.size() != 1
            ? R.string.customer_number_of_cards_on_file_many
            : R.string.customer_number_of_cards_on_file_one) //
        .put("number", cardOnFileSummaryList.size())
        .format().toString();
  }

  /**
   * The row is enabled only if at least one secondary tender is enabled. Its click listener is
   * attached either way, and the disabled state decides whether a tap has effect.
   */
  private void addMoreOption(View view, Screen<ScreenData, Event> screen) {
    boolean hasEnabledSecondaryTender = hasEnabledTenders(screen.data.secondaryTenderViewData);
    LineRow moreLineRow = createLineRow(view, hasEnabledSecondaryTender);
    moreLineRow.setTitle(res.getString(R.string.more));
    moreLineRow.setChevronVisibility(VISIBLE);
    moreLineRow.setPreservedLabelTextColor(res.getColor(R.color.noho_text_body));
    // Replaces the body color set just above with the disabled title color.
    if (!hasEnabledSecondaryTender) {
      moreLineRow.setPreservedLabelTextColor(res.getColor(R.color.title_color_disabled));
    }

    moreLineRow.setPadding(0, 0, 0, 0);

    moreLineRow.setOnClickListener(
        debounce($ -> screen.workflow.sendEvent(SecondaryTendersSelected.INSTANCE)));
    addLineRowToPaymentSelectionList(moreLineRow);
  }

  /**
   * Shared row setup. The selector background is applied only when the row is enabled, so disabled
   * rows show no press feedback.
   */
  private LineRow createLineRow(View view, boolean enabled) {
    LineRow lineRow = new Builder(view.getContext()) //
        .setWeight(MEDIUM)
        .setChevronVisibility(IF_ENABLED)
        .setTitleTextSize(R.dimen.noho_text_size_body).build();

    lineRow.setMinimumHeight(res.getDimensionPixelSize(R.dimen.payment_options_row_height));
    lineRow.setEnabled(enabled);
    if (enabled) {
      lineRow.setBackgroundResource(R.drawable.noho_selector_row_background);
    }
    return lineRow;
  }

  /**
   * Wraps each row in a layout bordered at top and bottom and appends it at the current child
   * count, so rows appear in the order they are added.
   */
  private void addLineRowToPaymentSelectionList(View lineRow) {
    BorderedLinearLayout moreContainer = new BorderedLinearLayout(lineRow.getContext());
    moreContainer.setHorizontalBorders(true, true);
    moreContainer.addView(lineRow);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(MATCH_PARENT,
            WRAP_CONTENT);
    int index = selectPaymentContainer.getChildCount();
    moreContainer.setGravity(Gravity.CENTER_VERTICAL);
    selectPaymentContainer.addView(moreContainer, index, layoutParams);
  }

  /**
   * Binds only the views common to both the primary and the secondary layouts.
   */
  private void bindViews(View view) {
    upGlyph = findById(view, R.id.select_payment_up_button);
    transactionTotal = findById(view, R.id.select_method_transaction_total);
    selectPaymentContainer = findById(view, R.id.select_payment_container);
  }

  /** Builds {@link SelectMethodCoordinator} instances for a stream of screens. */
  public static class Factory {
    private final Formatter<Money> moneyFormatter;
    private final Formatter<Money> shortMoneyFormatter;
    private final Res res;
    /**
     * HUD, reader, payment toaster and settings are held lazily, so they are not obtained until
     * build is called.
     */
    private final Lazy<HudToaster> hudToaster;
    private final Lazy<ReaderHudManager> readerHudManager;
    private final Lazy<PaymentHudToaster> paymentHudToaster;
    private final Transaction transaction;
    private final Lazy<AccountStatusSettings> settings;
    private final TutorialCore tutorialCore;

    @Inject public Factory(
        Formatter<Money> moneyFormatter,
        Formatter<Money> shortMoneyFormatter,
        Res res,
        Lazy<HudToaster> hudToaster,
        Lazy<ReaderHudManager> readerHudManager,
        Lazy<PaymentHudToaster> paymentHudToaster,
        Transaction transaction,
        Lazy<AccountStatusSettings> settings,
        TutorialCore tutorialCore) {
      this.moneyFormatter = moneyFormatter;
      this.shortMoneyFormatter = shortMoneyFormatter;
      this.res = res;
      this.hudToaster = hudToaster;
      this.readerHudManager = readerHudManager;
      this.paymentHudToaster = paymentHudToaster;
      this.transaction = transaction;
      this.settings = settings;
      this.tutorialCore = tutorialCore;
    }

    /**
     * Each call returns a new coordinator for the given stream. The lazy collaborators are
     * resolved here through get().
     */
    SelectMethodCoordinator build(Observable<Screen<ScreenData, Event>> screens) {
      return new SelectMethodCoordinator(screens, moneyFormatter, shortMoneyFormatter, res,
          hudToaster.get(), readerHudManager.get(), paymentHudToaster.get(), transaction,
          settings.get(), tutorialCore);
    }
  }
}
