package com.squareup.ui.tender;

import android.os.Bundle;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.money.MoneyMath;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import shadow.mortar.ViewPresenter;

/**
 * Records a card payment taken outside this app. The field shows the amount due as its hint; left
 * blank it records that amount, and an amount typed over it records the excess as the tip. Less
 * than the amount due can't be recorded.
 */
public abstract class AbstractThirdPartyCardPresenter extends ViewPresenter<PayThirdPartyCardView> {
  protected final MoneyLocaleHelper moneyLocaleHelper;
  protected final Formatter<Money> moneyFormatter;
  protected final Res res;

  protected AbstractThirdPartyCardPresenter(MoneyLocaleHelper moneyLocaleHelper,
      Formatter<Money> moneyFormatter, Res res) {
    this.moneyLocaleHelper = moneyLocaleHelper;
    this.moneyFormatter = moneyFormatter;
    this.res = res;
  }

  /** The amount the recorded card covers. */
  abstract Money getAmountDue();

  /** Records the tender with the tip over the amount due, or null when there is none. */
  abstract void record(Money tip);

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    PayThirdPartyCardView view = getView();
    view.configureAmount(moneyLocaleHelper);
    view.updateAmountDue(moneyFormatter.format(getAmountDue()));
    view.showButton();
    if (savedInstanceState == null) view.requestInitialFocus();
    update();
  }

  /** True when back was handled here. */
  public boolean onBackPressed() {
    return false;
  }

  /** Re-checks the typed amount after each edit. */
  void update() {
    if (!hasView()) return;
    getView().enableRecordPayment(typedAmount() == null
        || !MoneyMath.greaterThan(getAmountDue(), typedAmount()));
  }

  void onRecordButtonClicked() {
    Money typed = typedAmount();
    Money due = getAmountDue();
    if (typed != null && MoneyMath.greaterThan(due, typed)) return;
    getView().hideSoftKeyboard();
    record(typed != null && MoneyMath.greaterThan(typed, due) ? MoneyMath.subtract(typed, due)
        : null);
  }

  /** The amount typed, or null while the field is blank. */
  private Money typedAmount() {
    String text = getView().getInputText();
    return Strings.isBlank(text) ? null : moneyLocaleHelper.extractMoney(text);
  }
}
