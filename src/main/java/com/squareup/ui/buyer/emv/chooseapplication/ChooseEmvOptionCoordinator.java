/*
 * Drives the view where the buyer picks one EMV option from a list. attach binds the views, routes
 * both the close glyph and the back key to a cancel confirmation, and shows the language button
 * only when buyer language selection is enabled. It then subscribes to the buyer locale override.
 * Each emitted factory redraws the total, amount due, call to action, language label and option
 * buttons in that locale, taking the options from the ChooseEmvOptionScreen found through the
 * view's context. The subscription is disposed when the view detaches.
 */
package com.squareup.ui.buyer.emv.chooseapplication;

import android.view.View;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.locale.LocaleFormatter;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.marketfont.MarketTextView;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.BuyerActionContainer;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.ViewString;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import rx.functions.Action1;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.ui.HandlesBack;

public class ChooseEmvOptionCoordinator extends Coordinator {
  private final BuyerScopeRunner buyerScopeRunner;
  private final BuyerAmountTextProvider buyerAmountTextProvider;
  private final BuyerLocaleOverride buyerLocaleOverride;
  private final Features features;

  private BuyerNohoActionBar buyerActionBar;
  private BuyerActionContainer emvOptionsContainer;
  private MarketTextView selectLocaleButton;

  @Inject
  public ChooseEmvOptionCoordinator(BuyerScopeRunner buyerScopeRunner,
      BuyerLocaleOverride buyerLocaleOverride,
      Features features,
      BuyerAmountTextProvider buyerAmountTextProvider) {
    this.buyerScopeRunner = buyerScopeRunner;
    this.buyerLocaleOverride = buyerLocaleOverride;
    this.features = features;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
  }

  @Override public void attach(View view) {
    // Views must be bound first, because every later step in attach and updateViews uses these
    // fields.
    bindViews(view);
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, () -> {
      // Close and back both call confirmCancelPayment(false), so the two exits behave the same.
      buyerScopeRunner.confirmCancelPayment(false);
      return Unit.INSTANCE;
    });
    HandlesBack.Helper.setBackHandler(view, () -> buyerScopeRunner.confirmCancelPayment(false));

    if (features.isEnabled(Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION)) {
      selectLocaleButton.setVisibility(View.VISIBLE);
      selectLocaleButton.setOnClickListener(
          clickedView -> buyerScopeRunner.showSelectBuyerLanguageScreen());
    } else {
      selectLocaleButton.setVisibility(View.GONE);
    }

    // Each new LocaleOverrideFactory reruns updateViews, so changing the buyer language rerenders
    // the whole screen.
    Rx2Views.disposeOnDetach(view, () -> buyerLocaleOverride.localeOverrideFactory()
        .subscribe(localeOverrideFactory -> updateViews(view, localeOverrideFactory)));
  }

  private void updateViews(View view, LocaleOverrideFactory localeOverrideFactory) {
    ChooseEmvOptionScreen screen =
        RegisterTreeKey.get(view.getContext());

    updateBuyerLayout(localeOverrideFactory.getRes(),
        localeOverrideFactory.getMoneyFormatter());
    updateSelectLocaleButton(localeOverrideFactory.getLocaleFormatter(),
        localeOverrideFactory.getRes());

    // STRING options are shown as given, while STRING_RESOURCE_ID options are resolved through the
    // override Res so they follow the selected language; any other value raises
    // IllegalStateException, and the primary action list is empty in both branches.
    switch (screen.valueType) {
      case STRING:
        emvOptionsContainer.setConfig(new BuyerActionContainer.Config(Collections.emptyList(),
            setSecondaryActionOptions(screen.stringOptions, screen.onOptionSelectedAtIndex)));
        break;
      case STRING_RESOURCE_ID:
        emvOptionsContainer.setConfig(new BuyerActionContainer.Config(Collections.emptyList(),
            setSecondaryActionOptions(localeOverrideFactory.getRes(),
                screen.stringResOptions, screen.onOptionSelectedAtIndex)));
        break;
      default:
        throw new IllegalStateException("Unsupported value type: " + screen.valueType);
    }
  }

  private void updateSelectLocaleButton(LocaleFormatter localeFormatter, Res res) {
    selectLocaleButton.setText(localeFormatter.displayLanguage());
    selectLocaleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
        res.getDrawable(R.drawable.language_flag), null, null, null);
  }

  /**
   * Resolves each id at the same index and then builds buttons with the string overload, so ids
   * [a, b] become two buttons in that order and tap indexes still match positions in
   * stringResOptions.
   */
  private List<BuyerActionContainer.SecondaryButtonInfo> setSecondaryActionOptions(
      Res res, int[] stringResOptions, Action1<Integer> onOptionSelectedAtIndex) {
    String[] stringOptions = new String[stringResOptions.length];
    for (int i = 0; i < stringResOptions.length; i++) {
      stringOptions[i] = res.getString(stringResOptions[i]);
    }

    return setSecondaryActionOptions(stringOptions, onOptionSelectedAtIndex);
  }

  private List<BuyerActionContainer.SecondaryButtonInfo> setSecondaryActionOptions(
      String[] stringOptions, Action1<Integer> onOptionSelectedAtIndex) {
    List<BuyerActionContainer.SecondaryButtonInfo> options = new ArrayList<>();
    // Builds one button per string in array order; an empty array yields no buttons.
    for (int i = 0; i < stringOptions.length; i++) {
      // A copy of i is needed because the lambda can only capture an effectively final local;
      // tapping the third button calls the callback with 2.
      int index = i;
      options.add(
          new BuyerActionContainer.SecondaryButtonInfo(new ViewString.TextString(stringOptions[i]),
              () -> {
            onOptionSelectedAtIndex.call(index);
            return Unit.INSTANCE;
          })
      );
    }

    return options;
  }

  /**
   * The title is the total, and the subtitle is the amount due with auto gratuity and tip, or
   * cleared when the provider returns null.
   */
  private void updateBuyerLayout(Res res, Formatter<Money> moneyFormatter) {
    buyerActionBar.setTitle(new ViewString.TextString(
        buyerAmountTextProvider.getFormattedTotalAmount(moneyFormatter)));
    CharSequence duePrimary = buyerAmountTextProvider.getFormattedAmountDueAutoGratuityAndTip(res,
        moneyFormatter);
    ViewString dueSecondary = duePrimary == null ? null : new ViewString.TextString(duePrimary);
    buyerActionBar.setSubtitle(dueSecondary);

    emvOptionsContainer.setCallToAction(
        new ViewString.TextString(res.getString(R.string.emv_select_account)));
  }

  private void bindViews(View view) {
    buyerActionBar = Views.findById(view, R.id.buyer_action_bar);
    emvOptionsContainer = Views.findById(view, R.id.emv_options_container);
    selectLocaleButton = Views.findById(view, R.id.switch_language_button);
  }
}
