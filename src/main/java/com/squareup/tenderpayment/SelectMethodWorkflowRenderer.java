/*
 * Builds the display models for the select-payment-method screen: one row per tender option,
 * summaries of stored cards, the main payment prompt and a secondary actionable prompt under it.
 * tenderViewData turns each option into a TenderViewData, taking title, enabled state and tap
 * handler either from the TenderOptionMap strategies or from legacy tender settings and
 * connectivity. paymentPromptText checks NFC, amount limits and connectivity in that order, then
 * reads the already built row lists and the connected reader capabilities to choose a prompt.
 * Every tap handler sends an Event to the WorkflowInput passed in. No per-render state is kept;
 * only injected collaborators and the tablet flag are stored.
 */
package com.squareup.tenderpayment;

import static com.squareup.internet.InternetState.NOT_CONNECTED;

import android.view.View;

import com.squareup.CountryCode;
import com.squareup.analytics.Analytics;
import com.squareup.card.ExpirationHelper;
import com.squareup.cardonfile.StoredInstrumentHelper;
import com.squareup.cardreader.CardReaderHubUtils.ConnectedReaderCapabilities;
import com.squareup.checkoutflow.customercheckout.BuyerCheckoutTenderOptionFactory;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption.LegacyTenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption.TenderOptionKey;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.UpdatedTenderOption.DisplayData;
import com.squareup.fsm.SideEffect;
import com.squareup.internet.InternetState;
import com.squareup.marketfont.MarketFont;
import com.squareup.money.MoneyMath;
import com.squareup.money.QuickCashCalculator;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.SwedishRounding;
import com.squareup.protos.client.bills.Cart.FeatureDetails.InstrumentDetails;
import com.squareup.protos.client.devicesettings.TenderSettings.Tender;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.RealSelectMethodWorkflow.NfcState;
import com.squareup.tenderpayment.SelectMethod.Event;
import com.squareup.tenderpayment.SelectMethod.Event.OtherTenderSelected;
import com.squareup.tenderpayment.SelectMethod.Event.RecordFullyCompedPayment;
import com.squareup.tenderpayment.SelectMethod.Event.ReenableContactlessClicked;
import com.squareup.tenderpayment.SelectMethod.TenderViewData;
import com.squareup.tenderpayment.SelectMethod.TextData;
import com.squareup.tenderpayment.TenderSettingsManager.TenderAvailability;
import com.squareup.text.Formatter;
import com.squareup.util.Device;
import com.squareup.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import shadow.com.squareup.workflow.legacy.WorkflowInput;

public class SelectMethodWorkflowRenderer {
  /**
   * Upper bound on quick-cash buttons; getQuickCashAmounts keeps at most this many of the
   * calculator's options.
   */
  private static final int MAX_QUICKCASH_OPTIONS = 4;
  private final QuickCashCalculator quickCashCalculator;
  private final Formatter<Money> moneyFormatter;
  private final AccountStatusSettings settings;
  private final ExpirationHelper expirationHelper;
  /**
   * Read once from Device in the constructor, so quick cash is offered or withheld for the
   * renderer's whole lifetime.
   */
  private final boolean isTablet;
  private final TenderOptionMap tenderOptionMap;
  private final Analytics analytics;
  private final OfflineModeMonitor offlineModeMonitor;
  private final BuyerCheckoutTenderOptionFactory buyerCheckoutTenderOptionFactory;

  @Inject public SelectMethodWorkflowRenderer(QuickCashCalculator quickCashCalculator,
      Formatter<Money> moneyFormatter, AccountStatusSettings settings,
      ExpirationHelper expirationHelper, Device device, TenderOptionMap tenderOptionMap,
      Analytics analytics, OfflineModeMonitor offlineModeMonitor,
      BuyerCheckoutTenderOptionFactory buyerCheckoutTenderOptionFactory) {
    this.quickCashCalculator = quickCashCalculator;
    this.moneyFormatter = moneyFormatter;
    this.settings = settings;
    this.expirationHelper = expirationHelper;
    this.isTablet = device.isTablet();
    this.tenderOptionMap = tenderOptionMap;
    this.analytics = analytics;
    this.offlineModeMonitor = offlineModeMonitor;
    this.buyerCheckoutTenderOptionFactory = buyerCheckoutTenderOptionFactory;
  }

  /**
   * Returns rows in the same order as tenderOptions, with an optional contactless row put in
   * front. Keyed options are fully described by their UpdatedTenderOption strategies, while legacy
   * options are resolved here from tender type, connectivity, amount limits and customer state.
   */
  List<TenderViewData> tenderViewData(WorkflowInput<Event> input,
      List<TenderOption> tenderOptions,
      Money amountDue,
      InternetState internetState,
      boolean showContactlessRow,
      boolean hasCustomerAttached,
      boolean paymentSplit,
      boolean shouldHideAddGiftCard,
      boolean inOfflineMode,
      Money maxAmount,
      Money minAmount,
      boolean allowTapToPay) {
    List<TenderViewData> viewData = new ArrayList<>(tenderOptions.size());
    for (TenderOption tenderOption : tenderOptions) {
      if (tenderOption instanceof TenderOptionKey) {
        TenderOptionKey tenderOptionKey = (TenderOptionKey) tenderOption;
        UpdatedTenderOption updatedTenderOption = tenderOptionMap.getTenderOption(tenderOptionKey);

        // Packs the render arguments for the strategy lambdas; only CONNECTED counts as online, so
        // any other InternetState is passed as false.
        DisplayData displayData = new DisplayData(amountDue, paymentSplit,
            internetState == InternetState.CONNECTED, inOfflineMode, maxAmount, minAmount,
            allowTapToPay);

        String title = updatedTenderOption.getTitleStrategy().invoke(displayData);
        boolean isEnabled = updatedTenderOption.isEnabledStrategy().invoke(displayData);
        int textColorId = isEnabled ? R.color.title_color : R.color.title_color_disabled;

        TextData tenderName = new TextData(0,
            null, null, textColorId, MarketFont.Weight.DEFAULT, 0, null, isEnabled, title);

        // Logs the tap name before sending the selection event, so the analytics entry is recorded
        // even if handling the event changes screens.
        SideEffect onTapListener = () -> {
          analytics.logTap(updatedTenderOption.getTapName());
          input.sendEvent(new Event.TenderOptionSelection(tenderOptionKey));
        };
        viewData.add(
            new TenderViewData(isEnabled, tenderName, onTapListener, false, false, false));
      } else {
        Tender tender = ((LegacyTenderOption) tenderOption).getLegacyTender();

        // Availability only sets the starting value of enabled; the tender-specific cases below
        // may still turn it off for amount or split reasons.
        TenderAvailability tenderAvailability = TenderSettingsManager.supportedConnectivityModes(
            tender);
        boolean enabled;
        switch (tenderAvailability) {
          case ALWAYS:
            enabled = true;
            break;
          case ONLINE_ONLY:
            // Needs both a live connection and no offline mode; for example inOfflineMode true
            // with CONNECTED still gives false.
            enabled = !inOfflineMode && internetState == InternetState.CONNECTED;
            break;
          case OFFLINE:
            // Either offline mode or a live connection is enough; with inOfflineMode false and
            // NOT_CONNECTED this tender is disabled.
            enabled = inOfflineMode || internetState == InternetState.CONNECTED;
            break;
          default:
            throw new IllegalStateException(
                String.format("Unsupported tenderAvailability: %s", tenderAvailability.name()));
        }

        // Decides the title color; the row itself follows "enabled".
        boolean titleEnabled = false;
        boolean secondaryVisible = false;
        boolean showQuickCash = false;
        boolean hideAddGiftCard = false;

        // A label id of 0 together with titleText means the row shows the configured text instead
        // of a string resource.
        int amountTextLabel = 0;
        String titleText = null;
        SideEffect onTapListener = null;
        // Legacy "other" tenders are told apart by legacy_other_tender_type_id: the third-party
        // card entry gets a fixed label, and every other id takes its title from the account's
        // other-tender name map.
        if (tender.tender_type == TenderSettingsManager.LEGACY_OTHER) {
          if (Objects.equal(tender.legacy_other_tender_type_id,
              TenderSettingsManager.THIRD_PARTY_CARD.legacy_other_tender_type_id)) {
            amountTextLabel = R.string.record_card_payment;
            titleEnabled = enabled;
            onTapListener = () -> input.sendEvent(Event.ThirdPartyCardSelected.INSTANCE);
          } else {
            // A check can't be used for a zero amount.
            if (Objects.equal(tender.legacy_other_tender_type_id,
                TenderSettingsManager.CHECK.legacy_other_tender_type_id)
                && MoneyMath.isZero(amountDue)) {
              enabled = false;
            }
            titleEnabled = enabled;
            String optionText = settings.getPaymentSettings()
                .getOtherTenderTypeNameMap()
                .get(tender.legacy_other_tender_type_id);
            // The looked-up name is captured in the event, so the handler reports the same text
            // the row shows.
            onTapListener = () -> input.sendEvent(new OtherTenderSelected(tender, optionText));
            titleText = optionText;
          }
        } else {
          switch (tender.tender_type) {
            case INVOICE:
              // Checks run in order, offline first, then the amount range, then split payment, and
              // only the last branch sets a tap handler and an active title.
              if (!enabled) {
                amountTextLabel = R.string.invoice_offline_mode;
              } else if (!isPaymentInRange(amountDue, maxAmount, minAmount)) {
                amountTextLabel = R.string.invoice;
                enabled = false;
              } else if (paymentSplit) {
                amountTextLabel = R.string.invoice_unavailable_for_split_tender;
                enabled = false;
              } else {
                amountTextLabel = R.string.invoice;
                titleEnabled = true;
                onTapListener = () -> input.sendEvent(Event.InvoiceSelected.INSTANCE);
              }
              break;
            case CARD:
              // The label reflects connectivity only; an out-of-range amount below disables the
              // row but keeps this label.
              amountTextLabel = enabled
                  ? R.string.manual_credit_card_entry
                  : R.string.manual_credit_card_entry_offline_mode;
              // The tap handler is set whenever the amount is in range, but the title only looks
              // active when the account also accepts cards.
              if (isPaymentInRange(amountDue, maxAmount, minAmount)) {
                onTapListener = () -> input.sendEvent(Event.CardSelected.INSTANCE);
                if (settings.getOnboardingSettings().acceptsCards()) {
                  titleEnabled = enabled;
                }
              } else {
                enabled = false;
              }
              break;
            case CARD_ON_FILE:
              // With no customer attached the row shows the generic label, reveals the secondary
              // element and gets no tap handler; only an attached customer makes it selectable.
              if (hasCustomerAttached) {
                amountTextLabel = enabled ? R.string.customer_card_on_file
                    : R.string.customer_card_on_file_offline_mode;
              } else {
                amountTextLabel = enabled ? R.string.current_customer_cards_on_file
                    : R.string.current_customer_cards_on_file_offline_mode;
                secondaryVisible = true;
              }
              // Inside the range the title follows the availability result; outside it the whole
              // row is turned off.
              if (isPaymentInRange(amountDue, maxAmount, minAmount)) {
                titleEnabled = enabled;
                if (hasCustomerAttached) {
                  onTapListener = () -> input.sendEvent(Event.CardOnFileSelected.INSTANCE);
                }
              } else {
                enabled = false;
              }
              break;
            case CASH:
              amountTextLabel = R.string.accept_cash;
              titleEnabled = enabled;
              // On phones getQuickCashAmounts always returns an empty list, so tapping the row
              // selects cash directly; on tablets with options, quick-cash buttons are shown and
              // the row itself gets no handler.
              if (getQuickCashAmounts(amountDue).isEmpty()) {
                onTapListener = () -> input.sendEvent(Event.CashSelected.INSTANCE);
              } else {
                showQuickCash = true;
              }
              break;

            case GIFT_CARD:
              // A zero amount disables the row only when it was available; an unavailable row
              // already carries the offline label.
              if (enabled) {
                amountTextLabel = R.string.manual_gift_card_entry;
                if (MoneyMath.isZero(amountDue)) {
                  enabled = false;
                }
              } else {
                amountTextLabel = R.string.manual_gift_card_entry_offline_mode;
              }
              // Three outcomes: an attached customer selects the gift card only when enabled,
              // hiding leaves no handler and flags the add option hidden, otherwise tapping adds a
              // gift card.
              if (hasCustomerAttached) {
                if (enabled) {
                  onTapListener = () -> input.sendEvent(Event.GiftCardSelected.INSTANCE);
                  if (settings.getOnboardingSettings().acceptsCards()) {
                    titleEnabled = true;
                  }
                }
              } else if (shouldHideAddGiftCard) {
                titleEnabled = enabled;
                hideAddGiftCard = true;
              } else {
                titleEnabled = enabled;
                onTapListener = () -> input.sendEvent(Event.AddGiftCardSelected.INSTANCE);
              }
              break;

            default:
              throw new IllegalStateException(
                  String.format("Unsupported tender type: %s", tender.tender_type.name()));
          }
        }
        // Title color comes from titleEnabled, which can be false while the row is enabled, for
        // example a card row for an account that does not accept cards.
        int textColorId = titleEnabled ? R.color.title_color : R.color.title_color_disabled;

        TextData tenderName = new TextData(amountTextLabel,
            null, null, textColorId, MarketFont.Weight.DEFAULT, 0, null, enabled,
            titleText);

        viewData.add(new TenderViewData(enabled, tenderName, onTapListener, secondaryVisible,
            showQuickCash, hideAddGiftCard));
      }
    }

    // Online here means CONNECTED and not in offline mode; otherwise the row is still added but
    // disabled and greyed.
    if (showContactlessRow) {
      boolean isOnline = internetState == InternetState.CONNECTED && !inOfflineMode;
      int textColorId = isOnline ? R.color.noho_text_body : R.color.title_color_disabled;
      TextData tenderName = new TextData(R.string.payment_type_contactless_row_phone,
          null, null, textColorId, MarketFont.Weight.DEFAULT, 0, null, isOnline, null);
      SideEffect onTapListener = () -> input.sendEvent(Event.ContactlessSelected.INSTANCE);
      // Inserted at index 0 after the loop so the contactless row always comes first, ahead of
      // every tender option.
      viewData.add(0, new TenderViewData(isOnline, tenderName, onTapListener, false, false, false));
    }
    return viewData;
  }

  /**
   * A null list gives an empty result; otherwise one summary per instrument in the same order,
   * holding display text, whether the brand and expiry count as expired, and the instrument token.
   */
  List<CardOnFileSummary> cardsOnFile(List<InstrumentDetails> cardsOnFile) {
    if (cardsOnFile == null) {
      return Collections.emptyList();
    }

    List<CardOnFileSummary> cards = new ArrayList<>();

    for (InstrumentDetails details : cardsOnFile) {
      boolean isExpired = expirationHelper.isExpired(details.display_details.brand,
          details.display_details.expiry);
      String cardText = String.format(Locale.US, "%s",
          StoredInstrumentHelper.formatNameAndNumber(details.display_details));

      cards.add(new CardOnFileSummary(cardText, isExpired, details.instrument_token));
    }
    return cards;
  }

  /**
   * Both bounds are inclusive, because each helper uses a strict comparison; with a minimum of
   * 1.00 and a maximum of 50.00, amounts of 1.00 and 50.00 are both in range.
   */
  boolean isPaymentInRange(Money amountDue, Money maxAmount, Money minAmount) {
    return !paymentIsBelowMinimum(amountDue, minAmount)
        && !paymentIsAboveMaximum(amountDue, maxAmount);
  }

  /**
   * The amount is passed through SwedishRounding before the calculator builds options; if six
   * options come back, only the first four are kept, and two options are kept as they are.
   */
  List<Money> getQuickCashAmounts(Money amountDue) {
    if (isTablet) {
      List<Money> quickCashOptions =
          quickCashCalculator.buildQuickCashOptions(SwedishRounding.apply(amountDue));
      // Copies the sublist into a new list, so the result does not depend on the calculator's
      // list.
      return new ArrayList(
          quickCashOptions.subList(0, Math.min(MAX_QUICKCASH_OPTIONS, quickCashOptions.size())));
    }
    return Collections.emptyList();
  }

  /**
   * Returns the first prompt that applies: NFC off, below minimum, above maximum, no connection or
   * offline mode, then reader-capability prompts. The minimum and maximum checks are skipped when
   * the country is JP.
   */
  TextData paymentPromptText(boolean nfcEnabled, InternetState internetState, Money amountDue,
      Money maxAmount, Money minAmount, EnumSet<ConnectedReaderCapabilities> connectedCapabilities,
      List<TenderOption> tenderOptions,
      List<TenderViewData> tenderList, List<TenderViewData> secondaryTenderList,
      boolean singleMessage,
      boolean tapSupressedInCountry,
      boolean x2ScreenEnabled,
      CountryCode countryCode) {
    if (!nfcEnabled) {
      return new TextData(R.string.payment_methods_prompt_nfc_not_enabled,
          null, null, R.color.title_color_disabled, MarketFont.Weight.DEFAULT, 0, null, false,
          null);
    }

    boolean isJapanCountry = countryCode.equals(CountryCode.JP);

    if (!isJapanCountry && paymentIsBelowMinimum(amountDue, minAmount)) {
      return paymentBelowMinimum(moneyFormatter, minAmount);
    }

    if (!isJapanCountry && paymentIsAboveMaximum(amountDue, maxAmount)) {
      return paymentAboveMaximum(moneyFormatter, maxAmount);
    }

    // Offline with store-and-forward asks for a reader when none is connected, then compares the
    // amount with the single-transaction limit; offline without it shows the no-internet help
    // text.
    if (internetState == NOT_CONNECTED || isInOfflineMode()) {
      if (isStoreAndForwardEnabled()) {
        if (connectedCapabilities.isEmpty()) {
          return offlineConnectReaderInstruction();
        }
        if (paymentIsAboveOfflineMaximum(amountDue)) {
          return paymentOverOfflineMax();
        } else {
          return paymentPromptOfflineMode();
        }
      } else {
        return paymentPromptNoInternet();
      }
    }

    // Reached only when NFC is on, the amount is allowed and the device is online.
    return supportedCardMethods(connectedCapabilities, tenderOptions,
        tenderList, secondaryTenderList,
        singleMessage,
        tapSupressedInCountry,
        x2ScreenEnabled);
  }

  private boolean isStoreAndForwardEnabled() {
    return settings.getStoreAndForwardSettings().isStoreAndForwardEnabled();
  }

  private boolean isInOfflineMode() {
    return offlineModeMonitor.isInOfflineMode();
  }

  /**
   * Picks the card prompt from reader capabilities and whether any primary or secondary row is
   * enabled. Branch order matters: the no-reader cases are checked first, so the buyer-checkout
   * option blanks the prompt only when at least one capability is present.
   */
  @SuppressWarnings("InlinedApi") private TextData supportedCardMethods(
      EnumSet<ConnectedReaderCapabilities> connectedCapabilities,
      List<TenderOption> tenderOptions, List<TenderViewData> tenderList,
      List<TenderViewData> secondaryTenderList,
      boolean singleMessage,
      boolean tapDisabled,
      boolean x2ScreenEnabled) {
    // Looks at the primary rows first and scans the secondary list only if none of them is
    // enabled.
    boolean tenderRowsEnabled = false;
    for (TenderViewData tenderViewData : tenderList) {
      if (tenderViewData.enabled) {
        tenderRowsEnabled = true;
        break;
      }
    }
    if (!tenderRowsEnabled) {
      for (TenderViewData tenderViewData : secondaryTenderList) {
        if (tenderViewData.enabled) {
          tenderRowsEnabled = true;
          break;
        }
      }
    }

    boolean supportsSwipe =
        connectedCapabilities.contains(ConnectedReaderCapabilities.SUPPORTS_SWIPE);
    // Tap support counts only when the caller has not suppressed tap for the country, so a
    // tap-capable reader may still get a prompt without tap.
    boolean supportsTapAndHasSS =
        connectedCapabilities.contains(ConnectedReaderCapabilities.SUPPORTS_TAP_AND_HAS_SS)
            && !tapDisabled;
    boolean supportsDipAndHasSS =
        connectedCapabilities.contains(ConnectedReaderCapabilities.SUPPORTS_DIP_AND_HAS_SS);

    int promptText;
    int amountColor = R.color.title_color_disabled;

    // With no reader capability, the choice depends only on whether any row is enabled; the x2
    // screen flag replaces the text in both of these cases.
    if (!supportsDipAndHasSS && !supportsTapAndHasSS && !supportsSwipe && !tenderRowsEnabled) {
      promptText = x2ScreenEnabled ? R.string.payment_prompt_choose_option_x2
          : R.string.payment_prompt_no_payment_options;
      return new TextData(promptText,
          null, null, R.color.title_color_disabled, MarketFont.Weight.DEFAULT, 0, null, false,
          null);
    } else if (!supportsDipAndHasSS && !supportsTapAndHasSS && !supportsSwipe) {
      promptText = x2ScreenEnabled ? R.string.payment_prompt_choose_option_x2
          : R.string.payment_prompt_choose_option;
      return new TextData(promptText,
          null, null, R.color.title_color_disabled, MarketFont.Weight.DEFAULT, 0, null, false,
          null);
    } else if (tenderOptions.contains(buyerCheckoutTenderOptionFactory.getTenderOptionKey())) {
      return TextData.empty();
    } else if (supportsDipAndHasSS && supportsSwipe && supportsTapAndHasSS) {
      promptText = R.string.payment_prompt_all_options;
      amountColor = R.color.noho_text_body;
      if (singleMessage) {
        promptText = R.string.payment_prompt_all_options_single_message;
      }
    } else if (supportsSwipe && supportsDipAndHasSS) {
      promptText = R.string.payment_prompt_swipe_and_insert;
      amountColor = R.color.noho_text_body;
      return new TextData(promptText,
          null, null, amountColor, MarketFont.Weight.MEDIUM, 0, null, false, null);
    } else if (supportsDipAndHasSS && supportsTapAndHasSS) {
      promptText = R.string.payment_prompt_insert_and_tap;
      amountColor = R.color.noho_text_body;
      return new TextData(promptText,
          null, null, amountColor, MarketFont.Weight.MEDIUM, 0, null, false, null);
    } else if (supportsDipAndHasSS) {
      promptText = R.string.payment_prompt_insert;
      amountColor = R.color.noho_text_body;

      if (singleMessage) {
        promptText = R.string.payment_prompt_insert_single_message;
      }
    } else {
      promptText = R.string.payment_prompt_swipe;
      amountColor = R.color.noho_text_body;
    }
    return new TextData(promptText,
        null, null, amountColor, MarketFont.Weight.MEDIUM, 0, null, false, null);
  }

  private TextData paymentPromptNoInternet() {
    int promptText = R.string.payment_methods_prompt_offline_mode_help_text;
    int amountColor = R.color.title_color_disabled;
    return new TextData(promptText,
        null, null, amountColor, MarketFont.Weight.DEFAULT, 0, null, false, null);
  }

  /**
   * Shows the store-and-forward single-transaction limit, formatted, through the "amount" token of
   * the string.
   */
  private TextData paymentOverOfflineMax() {
    int promptText = R.string.payment_type_above_maximum_card_offline;
    int amountColor = R.color.title_color_disabled;
    return new TextData(promptText,
        moneyFormatter.format(getTransactionOfflineMaximum()).toString(), "amount",
        amountColor, MarketFont.Weight.DEFAULT, 0, null, false, null);
  }

  private TextData offlineConnectReaderInstruction() {
    int promptText = R.string.connect_reader_offline_instruction;
    int color = R.color.title_color_disabled;
    return new TextData(promptText,
        null, null, color, MarketFont.Weight.DEFAULT, 0, null, false, null);
  }

  private TextData paymentPromptOfflineMode() {
    int promptText = R.string.payment_methods_prompt_offline_mode;

    int amountColor = R.color.noho_text_body;

    return new TextData(promptText,
        null, null, amountColor, MarketFont.Weight.MEDIUM, 0, null, false, null);
  }

  /**
   * The formatter is passed in rather than read from the field; the text fills the "amount" token
   * with the formatted minimum.
   */
  private TextData paymentBelowMinimum(Formatter<Money> moneyFormatter, Money minAmount) {
    int promptText = R.string.payment_type_below_minimum_card;
    int amountColor = R.color.title_color_disabled;
    return new TextData(promptText,
        moneyFormatter.format(minAmount).toString(), "amount", amountColor,
        MarketFont.Weight.DEFAULT, 0, null, false, null);
  }

  private TextData paymentAboveMaximum(Formatter<Money> moneyFormatter, Money maxAmount) {
    int promptText = R.string.payment_type_above_maximum_card;
    int amountColor = R.color.title_color_disabled;
    return new TextData(promptText,
        moneyFormatter.format(maxAmount).toString(), "amount", amountColor,
        MarketFont.Weight.DEFAULT, 0, null, false, null);
  }

  /**
   * Builds the secondary prompt, which is GONE with no text or handler unless a case below
   * applies. Suppression hides it first; a fully comped sale takes priority over connectivity, and
   * NFC state is checked only when online and the amount is in range.
   */
  TextData actionablePromptText(WorkflowInput<Event> input, NfcState nfcState,
      InternetState internetState, Money amountDue,
      Money maxAmount, Money minAmount, boolean isFullyComped, boolean showContactlessRow,
      boolean paymentPromptSuppressed) {
    int amountTextId = 0;
    int amountTextColorId = 0;
    String amountText = null;
    String tokenKey = null;
    MarketFont.Weight font = MarketFont.Weight.DEFAULT;
    SideEffect onTapListener = null;
    boolean isClickable = false;
    int visibility = View.GONE;

    if (!paymentPromptSuppressed) {
      // The prompt becomes a clickable button that records the comped amount, formatted into the
      // "amount" token.
      if (isFullyComped) {
        isClickable = true;
        amountTextId = R.string.record_payment_amount;
        amountText = moneyFormatter.format(amountDue).toString();
        tokenKey = "amount";
        amountTextColorId = R.color.noho_text_button_secondary_enabled;
        font = MarketFont.Weight.MEDIUM;
        onTapListener = () -> input.sendEvent(new RecordFullyCompedPayment(amountDue));
        visibility = View.VISIBLE;
      } else if (internetState == NOT_CONNECTED || isInOfflineMode()) {
        // Without store-and-forward the prompt stays GONE when offline.
        if (isStoreAndForwardEnabled()) {
          amountTextColorId = R.color.title_color_disabled;
          amountTextId = R.string.payment_methods_prompt_offline_mode_help_text;
          font = MarketFont.Weight.REGULAR;
          visibility = View.VISIBLE;
        }
      } else if (isPaymentInRange(amountDue, maxAmount, minAmount)) {
        // DISABLED leaves it hidden, both ready states show the same text that depends on the
        // contactless row, TIMED_OUT offers a button to re-enable contactless, and any other state
        // is shown with no text.
        switch (nfcState) {
          case DISABLED:
            break;
          case AVAILABLE:
          case AVAILABLE_WITHOUT_TAP:
            amountTextId = showContactlessRow
                ? R.string.contactless_payment_methods_ready_show_contactless_row
                : R.string.contactless_payment_methods_ready;
            amountTextColorId = R.color.title_color_disabled;
            visibility = View.VISIBLE;
            break;
          case TIMED_OUT:
            isClickable = true;
            amountTextId = R.string.contactless_payment_methods_not_ready;
            amountTextColorId = R.color.noho_text_button_secondary_enabled;
            font = MarketFont.Weight.MEDIUM;
            onTapListener =
                () -> input.sendEvent(ReenableContactlessClicked.INSTANCE);
            visibility = View.VISIBLE;
            break;
          default:
            visibility = View.VISIBLE;
            break;
        }
      }
    }

    return new TextData(
        amountTextId, amountText, tokenKey, amountTextColorId, font, visibility, onTapListener,
        isClickable, null);
  }

  /**
   * Strict comparison, so an amount equal to the maximum is allowed.
   */
  private boolean paymentIsAboveMaximum(Money amount, Money maximumAmount) {
    return MoneyMath.greaterThan(amount, maximumAmount);
  }

  /**
   * True only when the minimum is strictly greater; an amount of 1.00 against a minimum of 1.00 is
   * not below.
   */
  private boolean paymentIsBelowMinimum(Money amount, Money minAmount) {
    return MoneyMath.greaterThan(minAmount, amount);
  }

  private Money getTransactionOfflineMaximum() {
    return settings.getStoreAndForwardSettings().getSingleTransactionLimit();
  }

  /**
   * A null limit means there is no offline cap, so this returns false and the offline prompt is
   * used.
   */
  private boolean paymentIsAboveOfflineMaximum(Money amountDue) {
    Money transactionOfflineMax = getTransactionOfflineMaximum();
    return transactionOfflineMax != null && MoneyMath.greaterThan(amountDue, transactionOfflineMax);
  }

}
