/*
 * Drives the keypad card for typing a price for the selected variation of the item being
 * configured. The screen key carries a ConfigureItemScope, and the Presenter reads and writes the
 * shared ConfigureItemState through ConfigureItemScopeRunner. On load, the Presenter shows the
 * stored price in grey as a placeholder, and the keypad listener replaces it with the amount the
 * user types. Save, keypad submit and back all lead to onCommitSelected, which writes the new
 * price to the state only if the user typed something. Cancel reverts a variable-priced variation,
 * then the scope runner either goes back or exits the flow.
 */
package com.squareup.configure.item;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;

import com.squareup.analytics.RegisterViewName;
import com.squareup.checkout.OrderVariation;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marin.widgets.MarinActionBarModule;
import com.squareup.marin.widgets.MarinActionBarView;
import com.squareup.money.MaxMoneyScrubber;
import com.squareup.money.MoneyBuilder;
import com.squareup.padlock.MoneyKeypadListener;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;

import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Keypad screen for entering a price for the selected variation.
 */
@WithComponent(ConfigureItemPriceScreen.Component.class)
@CardScreen
public final class ConfigureItemPriceScreen extends InConfigureItemScope implements LayoutScreen {

  /**
   * Starts a fresh scope for a new working item under the given parent key.
   */
  public ConfigureItemPriceScreen(RegisterTreeKey parentRegisterTreeKey, WorkingItem workingItem) {
    super(new ConfigureItemScope(parentRegisterTreeKey, workingItem));
  }

  /**
   * Reuses an existing scope, so this screen shares its runner and state with the other screens of
   * the same configure-item flow.
   */
  public ConfigureItemPriceScreen(ConfigureItemScope configureItemScope) {
    super(configureItemScope);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_PRICE;
  }

  /**
   * The scope key is written after the superclass data, and CREATOR reads it back to rebuild the
   * screen.
   */
  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(configureItemPath, flags);
  }

  public static final Parcelable.Creator<ConfigureItemPriceScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(source -> {
        ConfigureItemScope scope =
            source.readParcelable(ConfigureItemScope.class.getClassLoader());

        return new ConfigureItemPriceScreen(scope);
      });

  @Override public int screenLayout() {
    return R.layout.configure_item_price_view;
  }

  static class Presenter extends ViewPresenter<ConfigureItemPriceView> {
    private final ConfigureItemHost host;
    private final ConfigureItemScopeRunner scopeRunner;
    private final MarinActionBar actionBar;
    private final PerUnitFormatter perUnitFormatter;
    private final Res res;
    private final Vibrator vibrator;
    private final CurrencyCode currency;
    private final AccountStatusSettings settings;
    /**
     * initialAmount is the stored price shown as a grey placeholder. newAmount is the value built
     * from the keypad, and it is reset to zero whenever the placeholder is shown again.
     */
    private Money initialAmount;
    private Money newAmount;
    /**
     * Shared with the keypad listener. It becomes true once a key changes the amount, and it
     * decides whether commit writes newAmount into the state and whether backspace is enabled.
     */
    boolean userHasInteracted;
    protected PriceEntryKeypadListener listener;

    /**
     * Bundle keys under which onSave stores the editing state. Amounts are saved as raw longs and
     * rebuilt in the injected currency.
     */
    private static final String INITIAL_AMOUNT_KEY = "INITIAL_AMOUNT_KEY";
    private static final String EDITING_AMOUNT_KEY = "EDITING_AMOUNT_KEY";
    private static final String USER_INTERACTED_KEY = "USER_INTERACTED_KEY";

    @Inject Presenter(
        ConfigureItemScopeRunner scopeRunner,
        MarinActionBar actionBar,
        CurrencyCode currency,
        PerUnitFormatter perUnitFormatter,
        Res res,
        Vibrator vibrator,
        AccountStatusSettings settings,
        ConfigureItemHost host) {
      this.actionBar = actionBar;
      this.currency = currency;
      this.perUnitFormatter = perUnitFormatter;
      this.scopeRunner = scopeRunner;
      this.res = res;
      this.vibrator = vibrator;
      this.settings = settings;
      this.host = host;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      ConfigureItemState state = scopeRunner.getState();
      // Every later step reads the selected variation, so entering this screen without one fails
      // here at once.
      Preconditions.checkState(state.getSelectedVariation() != null,
          "selectedVariation must be non-null before entering ConfigureItemPriceScreen");

      // After the view is recreated, the saved amounts take priority over the state, so digits the
      // user typed are kept.
      if (savedInstanceState != null) {
        userHasInteracted = savedInstanceState.getBoolean(USER_INTERACTED_KEY);
        newAmount = MoneyBuilder.of(savedInstanceState.getLong(EDITING_AMOUNT_KEY), currency);
        initialAmount = MoneyBuilder.of(savedInstanceState.getLong(INITIAL_AMOUNT_KEY), currency);
      } else {
        userHasInteracted = false;
        newAmount =  MoneyBuilder.of(0, currency);
        final Money loadedPrice;
        // Variable-priced variations show their current variable price. Others show the override
        // price, which commit writes for fixed-priced services.
        if (state.getSelectedVariation().isVariablePriced()) {
          loadedPrice = state.getCurrentVariablePrice();
        } else {
          loadedPrice = state.getOverridePrice();
        }
        initialAmount = MoneyBuilder.of(loadedPrice.amount, currency);
      }

      // With a single variation the title is the generic set-price text. With several, for example
      // two sizes, the title names the selected variation so the user can see which one is being
      // priced.
      String title = state.getVariations().size() == 1 ? res.getString(R.string.set_price)
          : state.getSelectedVariation().getDisplayName();

      actionBar.setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, title);
      actionBar.showUpButton(this::onCancelSelected);
      actionBar.setPrimaryButtonText(res.getString(R.string.save));
      actionBar.showPrimaryButton(this::onCommitSelected);

      // Gift cards are capped at the account's activation maximum, and every other item uses the
      // scrubber's general money cap.
      long maxPrice = scopeRunner.getState().isGiftCard()
          ? settings.getGiftCardSettings().getGiftCardActivationMaximum()
          : MaxMoneyScrubber.MAX_MONEY;
      // The listener's constructor asks getView() for the keypad, so it can only be built while a
      // view is attached, as it is here in onLoad.
      listener = new PriceEntryKeypadListener(vibrator, maxPrice);
      getView().setListener(listener);

      // A restored typed amount is shown dark. Otherwise the stored price is shown as a light
      // placeholder.
      if (userHasInteracted) {
        displayPrice(newAmount, false);
      } else {
        displayPrice(initialAmount, true);
      }
    }

    @Override protected void onSave(Bundle outState) {
      super.onSave(outState);
      outState.putBoolean(USER_INTERACTED_KEY, userHasInteracted);
      outState.putLong(EDITING_AMOUNT_KEY, newAmount.amount);
      outState.putLong(INITIAL_AMOUNT_KEY, initialAmount.amount);
    }

    /**
     * Formats with the state's unit abbreviation. isInitial chooses light grey for the placeholder
     * and dark grey for a typed amount.
     */
    void displayPrice(Money amount, boolean isInitial) {
      CharSequence price = perUnitFormatter.format(amount,
          scopeRunner.getState().getUnitAbbreviation());
      getView().setAmountText(price);
      int colorRes = isInitial ? R.color.marin_light_gray : R.color.marin_dark_gray;
      getView().setAmountColor(res.getColor(colorRes));
    }

    /**
     * Keypad listener that keeps newAmount in step with digit entry. It falls back to the initial
     * placeholder on clear, on long-press clear, or on backspace from zero.
     */
    protected class PriceEntryKeypadListener extends MoneyKeypadListener {
      PriceEntryKeypadListener(Vibrator vibrator, long max) {
        super(ConfigureItemPriceScreen.Presenter.this.getView().getKeypad(), vibrator, max);
      }

      public long getAmount() {
        return newAmount.amount;
      }

      /**
       * For gift cards the enabled state of the Save button doubles as the submit gate, so amounts
       * below the activation minimum can neither be saved nor submitted.
       */
      public void updateAmount(long newValue) {
        // Each keystroke rebuilds newAmount from the raw value, redraws it in dark grey, and marks
        // the entry as typed by the user.
        newAmount = MoneyBuilder.of(newValue, currency);
        displayPrice(newAmount, false);
        userHasInteracted = true;

        if (scopeRunner.getState().isGiftCard()) {
          long giftCardActivationMin =
              settings.getGiftCardSettings().getGiftCardActivationMinimum();
          // Example: with a minimum of 1000, a newValue of 500 disables Save. One more digit,
          // giving 5000, enables it again.
          actionBar.setPrimaryButtonEnabled(newValue >= giftCardActivationMin);
        }

        // Refreshes the keys only after the amount, the interaction flag and the Save state have
        // all been updated.
        updateKeyStates();
      }

      @Override public void onClearClicked() {
        resetToInitialAmount();
      }

      @Override public void onClearLongpressed() {
        vibrate(50);
        resetToInitialAmount();
      }

      @Override public void onBackspaceClicked() {
        // Backspace at zero returns to the grey placeholder instead of leaving a typed zero on
        // screen.
        if (getAmount() == 0) {
          resetToInitialAmount();
        } else {
          super.onBackspaceClicked();
        }
      }

      /**
       * While the placeholder is shown, nothing has been typed, so there is nothing to delete.
       */
      @Override protected boolean backspaceEnabled() {
        return userHasInteracted;
      }

      @Override protected boolean submitEnabled() {
        return actionBar.getConfig().primaryButtonEnabled;
      }

      @Override public void onSubmitClicked() {
        Presenter.this.onCommitSelected();
      }

      /**
       * Zeroes newAmount and clears the flag, so a commit after a reset leaves the stored price
       * unchanged.
       */
      private void resetToInitialAmount() {
        displayPrice(initialAmount, true);
        newAmount = MoneyBuilder.of(0, currency);
        userHasInteracted = false;
        updateKeyStates();
      }
    }

    public void onCommitSelected() {
      // Back press and keypad submit also land here, so this check stops them from getting past a
      // disabled Save button.
      if (!actionBar.getConfig().primaryButtonEnabled) {
        return;
      }

      // The host is notified of the commit before the state is changed.
      host.onCommit(RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_PRICE, null);

      if (userHasInteracted) {
        ConfigureItemState state = scopeRunner.getState();
        // A fixed-priced service stores the typed value as its override price. Every other case
        // sets the current variable price.
        if (scopeRunner.isService() && state.getSelectedVariation().isFixedPriced()) {
          state.setOverridePrice(newAmount);
        } else {
          state.setCurrentVariablePrice(newAmount);
        }
      }

      OrderVariation previousVariation = scopeRunner.getState().getPreviousVariation();
      OrderVariation currentVariation = scopeRunner.getState().getSelectedVariation();
      // The quantity is cleared only when the variation actually changed and shouldClearQuantity
      // agrees for that pair of variations.
      if (previousVariation != currentVariation
          && ConfigureItemScreensKt.shouldClearQuantity(previousVariation, currentVariation)) {
        scopeRunner.getState().setQuantity(null);
      }

      // Navigation comes last, once the state holds the final price and quantity.
      scopeRunner.onCommitConfigureItemPriceScreen();
    }

    public void onCancelSelected() {
      // revert selected variation when price screen process cancelled.
      if (scopeRunner.getState().getSelectedVariation().isVariablePriced()) {
        scopeRunner.getState().revertToPreviousVariationAndVariablePrice();
      }

      scopeRunner.onCancelConfigureItemPriceScreen();
    }

    /**
     * Called by the view when its visual transition starts, and it passes the current state to the
     * host.
     */
    protected void onStartVisualTransition() {
      host.onStartVisualTransition(RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_PRICE,
          scopeRunner.getState());
    }
  }

  /**
   * Subcomponent that ConfigureItemPriceView uses to inject its presenter. The action bar module
   * supplies the MarinActionBar that the presenter needs.
   */
  @Subcomponent(modules = MarinActionBarModule.class)
  public interface Component extends MarinActionBarView.Component {
    void inject(ConfigureItemPriceView view);
  }
}
