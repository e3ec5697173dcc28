/*
 * Presenter for the keypad card that edits one money amount or percentage. It reads and writes
 * everything through the KeypadInfo held by the runner, which is the single state the card and its
 * runner share. On load it picks a keypad listener that matches the info's type, draws the current
 * value, and wires the action bar. Every keypad change is written back into KeypadInfo first and
 * then redrawn from it. The card closes through runner.closeKeypadEntryCard with true for submit
 * and the primary button, and false for the up button.
 */
package com.squareup.orderentry;

import android.os.Bundle;
import android.os.Vibrator;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.money.MaxMoneyScrubber;
import com.squareup.money.MoneyBuilder;
import com.squareup.padlock.BaseUpdatingKeypadListener;
import com.squareup.padlock.MoneyKeypadListener;
import com.squareup.padlock.PercentageKeypadListener;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

public class KeypadEntryCardPresenter extends ViewPresenter<KeypadEntryCardView> {

    private final Res res;
    private final CurrencyCode currency;
    private final PerUnitFormatter perUnitFormatter;
    private final Vibrator vibrator;
    private final KeypadEntryScreen.Runner runner;

    @Inject
    public KeypadEntryCardPresenter(Res res, CurrencyCode currency,
            PerUnitFormatter perUnitFormatter, Vibrator vibrator, KeypadEntryScreen.Runner runner) {
        this.res = res;
        this.currency = currency;
        this.perUnitFormatter = perUnitFormatter;
        this.vibrator = vibrator;
        this.runner = runner;
    }

    @Override protected void onEnterScope(MortarScope scope) {
        super.onEnterScope(scope);
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);

        KeypadEntryCardView view = getView();

        final BaseUpdatingKeypadListener listener;
        // The listener is chosen once, from the type at load time. Any type other than MONEY or
        // PERCENTAGE throws here, before anything is drawn.
        switch (runner.keypadInfo().getType()) {
            case MONEY:
                listener = new MoneyEntryKeypadListener();
                break;
            case PERCENTAGE:
                listener = new PercentageEntryKeypadListener();
                break;
            default:
                throw new IllegalStateException(
                        "Unexpected Keypad Type: " + runner.keypadInfo().getType());
        }

        displayInfo();

        view.setActionBarConfig(new MarinActionBar.Config.Builder()
                .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, runner.keypadInfo().getTitle())
                .showUpButton(this::onBackPressed)
                .setPrimaryButtonText(runner.keypadInfo().getPrimaryButtonText())
                .showPrimaryButton(this::finish)
                .build());
        // Keystrokes reach the presenter only after this call, and that happens after the first
        // value has been drawn.
        view.setListener(listener);
    }

    private void displayInfo() {
        boolean hasNoValueYet = true;
        switch (runner.keypadInfo().getType()) {
            case MONEY:
                // For money, the amount alone decides the color. For example, an amount of 0
                // passes true and draws light gray, while 150 passes false and draws dark gray.
                displayAmount(runner.keypadInfo().getMoney().amount > 0 ? false : hasNoValueYet);
                break;
            case PERCENTAGE:
                // Always passes true. The final color is decided inside displayPercentage from the
                // value itself.
                displayPercentage(hasNoValueYet);
                break;
            default:
                throw new IllegalStateException();
        }
    }

    public class MoneyEntryKeypadListener extends MoneyKeypadListener {

        /**
         * Calls getView(), so this listener can only be built while a view is attached, as it is
         * in onLoad. MAX_MONEY is the cap passed to the keypad listener.
         */
        MoneyEntryKeypadListener() {
            super(KeypadEntryCardPresenter.this.getView().getKeypad(),
                    KeypadEntryCardPresenter.this.vibrator, MaxMoneyScrubber.MAX_MONEY);
        }

        @Override public long getAmount() {
            // Reads the amount back from the shared KeypadInfo, so the keypad always builds on the
            // stored value, not on a private copy.
            return runner.keypadInfo().getMoney().amount;
        }

        @Override public void updateAmount(long newAmount) {
            // The new value must be stored before displayInfo runs, because displayInfo reads it
            // from the runner. updateKeyStates then refreshes the keys for the new amount.
            setMoney(MoneyBuilder.of(newAmount, currency));
            displayInfo();
            updateKeyStates();
        }

        @Override public void onSubmitClicked() {
            finish();
        }
    }

    private void displayAmount(boolean noValueYet) {
        KeypadEntryScreen.KeypadInfo info = runner.keypadInfo();
        getView().setAmountText(
                perUnitFormatter.format(info.getMoney(), info.getUnitAbbreviation()));
        updateValueColor(noValueYet);
    }

    private void updateValueColor(boolean noValueYet) {
        if (noValueYet) {
            getView().setAmountColor(res.getColor(R.color.marin_light_gray));
        } else {
            getView().setAmountColor(res.getColor(R.color.marin_dark_gray));
        }
    }

    /**
     * Closes the card without saving.
     */
    boolean onBackPressed() {
        runner.closeKeypadEntryCard(false);
        return true;
    }

    public void finish() {
        runner.closeKeypadEntryCard(true);
    }

    private void displayPercentage(boolean noValueYet) {
        String percentage = runner.keypadInfo().getPercentage().toString();
        // A blank string from the percentage is shown as "0".
        if (Strings.isBlank(percentage)) {
            percentage = "0";
        }
        getView().setAmountText(res.phrase(R.string.percent).put("content", percentage).format());
        // Light gray only when all three hold: the value is not positive, the text is a single
        // character, and there is no value yet. For example, "0" with noValueYet true is light,
        // while "5" is dark because it is positive.
        updateValueColor(!runner.keypadInfo().getPercentage().isPositive() && percentage.length() == 1 && noValueYet);
    }

    public class PercentageEntryKeypadListener extends PercentageKeypadListener {

        PercentageEntryKeypadListener() {
            super(KeypadEntryCardPresenter.this.getView().getKeypad(),
                    KeypadEntryCardPresenter.this.vibrator);
        }

        @Override public void onSubmitClicked() {
            finish();
        }

        /**
         * The raw keypad string is parsed and stored first, then the screen is redrawn from the
         * stored percentage, using the listener's own empty-state flag.
         */
        @Override public void onPercentUpdated(String percentageValue, boolean hasNoValueYet) {
            KeypadEntryCardPresenter.this.setPercentage(percentageValue);
            displayPercentage(hasNoValueYet);
        }
    }

    /**
     * Also switches the shared info to the MONEY type and clears any percentage.
     */
    public void setMoney(Money money) {
        runner.keypadInfo().setMoney(money);
    }

    public void setPercentage(String percentageValue) {
        runner.keypadInfo().setPercentage(percentageValue);
    }
}
