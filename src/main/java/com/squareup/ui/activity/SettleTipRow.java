/*
 * Row view for entering one tender's tip and settling it, which reports each edit and the settle
 * tap to the presenter of its parent section. After inflation it finds its title, editor and
 * button; the section must give it a tender id before the tip is shown, since every text change
 * reports that id. Typed text is parsed into cents, and the settle button is enabled only while
 * the text parses.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Views;
import java.math.BigDecimal;

/**
 * One tender's tip: its title, the tip typed in (in the currency's units), and the button that
 * settles it, which reads "Settle" and the tender's amount.
 */
public class SettleTipRow extends LinearLayout {
  private TextView title;
  private EditText tipEditor;
  private Button settleButton;
  private String tenderId;

  public SettleTipRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    title = Views.findById(this, R.id.settle_tip_title);
    tipEditor = Views.findById(this, R.id.settle_tip_editor);
    settleButton = Views.findById(this, R.id.settle_tip_button);
    // Each edit, including the text set by updateQuickTipEditor, reports the parsed cents with
    // false as the last argument and enables the button only for a number that parses, so an empty
    // or malformed tip can't be settled from this row.
    tipEditor.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable text) {
        Long cents = parseCents(text.toString());
        presenter().onTipAmountChanged(tenderId, cents, false);
        setSettleButtonEnabled(cents != null);
      }
    });
    settleButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        // The row passes itself, so the presenter can read its tender id.
        presenter().onSettleConfirmClicked(SettleTipRow.this);
      }
    });
  }

  String getTenderId() {
    return tenderId;
  }

  void setTenderId(String tenderId) {
    this.tenderId = tenderId;
  }

  void setTitle(String text) {
    title.setText(text);
  }

  void setTitleTextColor(int colorId) {
    title.setTextColor(getResources().getColorStateList(colorId));
  }

  /** Shows the tip the tender holds, if any, and the amount it settles. */
  void updateQuickTipEditor(TenderHistory tender) {
    // Without a tip on the tender the editor keeps whatever text it already had.
    if (tender.tip() != null) {
      // Cents are shown with two decimals: a tip of 150 becomes 1.50. Setting the text fires the
      // watcher above, which reports the tip and enables the button.
      tipEditor.setText(BigDecimal.valueOf(tender.tip().amount, 2).toPlainString());
    }
    settleButton.setText(presenter().getSettleButtonConfirmText(tenderId));
  }

  void setSettleButtonEnabled(boolean enabled) {
    settleButton.setEnabled(enabled);
  }

  private SettleTipsSectionPresenter presenter() {
    // Works only while the row's direct parent is a SettleTipsSection; anywhere else the cast
    // throws ClassCastException.
    return ((SettleTipsSection) getParent()).presenter;
  }

  /** The typed tip in cents; null when nothing or no number is typed. */
  static Long parseCents(String text) {
    try {
      // Surrounding spaces are trimmed, then the point moves two places: 1.5 gives 150, while
      // 1.234 gives 123.4, whose fraction makes longValueExact throw ArithmeticException, so null;
      // text such as abc throws NumberFormatException and also yields null.
      return text.trim().isEmpty() ? null
          : new BigDecimal(text.trim()).movePointRight(2).longValueExact();
    } catch (ArithmeticException | NumberFormatException e) {
      return null;
    }
  }
}
