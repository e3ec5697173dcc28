/*
 * Describes an option list the buyer chooses from during an EMV payment, with a callback that
 * receives the chosen index. The options come either as plain strings or as string resource ids;
 * valueType records which array is set, and the other one stays null. ChooseEmvOptionCoordinator,
 * obtained from the EmvScope component, renders whichever array valueType names.
 */
package com.squareup.ui.buyer.emv.chooseapplication;

import android.view.View;

import com.squareup.cardreader.lcr.CrPaymentAccountType;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.buyer.RequiresBuyerInteraction;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;

import java.util.HashMap;

import rx.functions.Action1;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;

/**
 * Lets the buyer pick one of several EMV options, e.g. the account to charge.
 */
@SuppressWarnings("UnusedDeclaration")
@RequiresBuyerInteraction
public class ChooseEmvOptionScreen extends InEmvScope
    implements LayoutScreen, PaymentExempt, CoordinatorProvider, MaybePersistent {
  /**
   * Maps four payment account types to the resource ids of their account selection labels.
   */
  public static final HashMap<CrPaymentAccountType, Integer> EMV_ACCOUNT_STRINGS = new HashMap<>();

  static {
    EMV_ACCOUNT_STRINGS.put(CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_CREDIT,
        R.string.emv_account_selection_credit);
    EMV_ACCOUNT_STRINGS.put(CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEBIT,
        R.string.emv_account_selection_debit);
    EMV_ACCOUNT_STRINGS.put(CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_SAVINGS,
        R.string.emv_account_selection_savings);
    EMV_ACCOUNT_STRINGS.put(CrPaymentAccountType.CR_PAYMENT_ACCOUNT_TYPE_DEFAULT,
        R.string.emv_account_selection_default);
  }

  public enum ValueType {
    STRING, STRING_RESOURCE_ID
  }

  /**
   * Tells the coordinator which options array to read; only the constructors set it.
   */
  public final ValueType valueType;

  public final String[] stringOptions;
  public final int[] stringResOptions;

  /**
   * Called with the zero-based position of the tapped option in whichever array is in use.
   */
  public final Action1<Integer> onOptionSelectedAtIndex;

  public ChooseEmvOptionScreen(EmvScope path,
      String[] options,
      Action1<Integer> onOptionSelectedAtIndex) {
    super(path);
    this.valueType = ValueType.STRING;
    this.stringOptions = options;
    this.onOptionSelectedAtIndex = onOptionSelectedAtIndex;

    // Left null so that only the array named by valueType holds options.
    this.stringResOptions = null;
  }

  public ChooseEmvOptionScreen(EmvScope path,
      int[] options,
      Action1<Integer> onOptionSelectedAtIndex) {
    super(path);
    this.valueType = ValueType.STRING_RESOURCE_ID;
    this.stringResOptions = options;
    this.onOptionSelectedAtIndex = onOptionSelectedAtIndex;

    // Same rule as the other constructor: the string array stays null when resource ids are given.
    this.stringOptions = null;
  }

  @Override
  public int screenLayout() {
    return R.layout.emv_choose_option_view;
  }

  @Override
  public Coordinator provideCoordinator(View view) {
    // The coordinator comes from the EmvScope component attached to the view, so it shares that
    // scope's injected runners.
    return Components.component(view, EmvScope.Component.class).chooseEmvOptionCoordinator();
  }

  @Override public boolean isPersistent() {
    return false;
  }
}
