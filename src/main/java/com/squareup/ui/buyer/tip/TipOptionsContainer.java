/*
 * Tip picker layout with up to three preset tip buttons, a no-tip button and an optional
 * custom-amount entry that is inflated from a ViewStub. The caller must call setListener before
 * any click, because every handler calls listener without a null check. It then calls
 * setTipOptions, optionally setCustomTip, and updateText for the labels. Each click goes back
 * through OnTipClickListener as a preset index, a custom Money amount or a no-tip choice.
 * MaxMoneyScrubber keeps the custom amount from going above the amount due.
 */
package com.squareup.ui.buyer.tip;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.money.MaxMoneyScrubber;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.Formatter;
import com.squareup.tipping.FormattedTipOption;
import com.squareup.ui.buyer.TabletTipButton;
import com.squareup.ui.library.HideOnClickLayout;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.widgets.SelectableEditText;

import java.util.List;

import javax.inject.Inject;

import static com.squareup.util.Views.findById;
import static com.squareup.util.Views.hideSoftKeyboard;
import static com.squareup.util.Views.showSoftKeyboard;

public class TipOptionsContainer extends LinearLayout {
  /**
   * Matches the three buttons in tipOptionButtons. setTipOptions indexes that array, so it must
   * never get more options than this.
   */
  static final int MAX_TIP_COUNT = 3;

  /**
   * Callback set for the three ways of choosing a tip. onTipClicked gets the option's index in the
   * list passed to setTipOptions.
   */
  public interface OnTipClickListener {
    void onTipClicked(int position);

    void onCustomTip(Money money);

    void onNoTipClicked();
  }

  public interface Component {
    void inject(TipOptionsContainer view);
  }

  /**
   * Filled in by the injector in the constructor. The tablet check chooses both the layout path
   * and the button type used in setTipText.
   */
  @Inject Device device;

  private OnTipClickListener listener;
  private TextView noTipButton;
  private SelectableEditText customTipView;
  private TextView customTipSubmit;
  private TextView initialButton;

  private View tip1;
  private View tip2;
  private View tip3;
  private View[] tipOptionButtons;

  public TipOptionsContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.<TipOptionsContainer.Component>component(context, TipOptionsContainer.Component.class)
        .inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    tip1 = findById(this, R.id.tip_option_1);
    tip2 = findById(this, R.id.tip_option_2);
    tip3 = findById(this, R.id.tip_option_3);
    // Index i of this array belongs to option i of setTipOptions.
    tipOptionButtons = new View[] {
        tip1, tip2, tip3,
    };

    noTipButton = findById(this, R.id.no_tip);
    noTipButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        listener.onNoTipClicked();
      }
    });
  }

  /**
   * When the window goes GONE, the keyboard is hidden, so a keyboard opened for the custom tip
   * does not stay on screen.
   */
  @Override protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility == GONE) {
      hideSoftKeyboard(this);
    }
  }

  public void setTipOptions(List<FormattedTipOption> tipOptions) {
    // No tips on a tablet: hide the whole tips container.
    if (tipOptions.size() == 0 && device.isTablet()) {
      View tabletTipsContainer = findById(this, R.id.tablet_tips_container);
      tabletTipsContainer.setVisibility(View.GONE);
    } else {
      // Fewer than 3 tips? Hide the unused buttons.
      for (int i = tipOptions.size(); i < MAX_TIP_COUNT; i++) {
        tipOptionButtons[i].setVisibility(View.GONE);
      }
    }

    for (int i = 0; i < tipOptions.size(); i++) {
      View tipButton = tipOptionButtons[i];
      setTipText(tipOptions.get(i), tipButton);

      // Copied into a final local so each listener reports its own index and not the loop's final
      // value.
      final int tipIndex = i;
      tipButton.setOnClickListener(new DebouncedOnClickListener() {
        @Override public void doClick(View v) {
          listener.onTipClicked(tipIndex);
        }
      });
    }
  }

  /**
   * Tablet buttons are TabletTipButton and can show a second line. Phone buttons are plain
   * TextViews and show only topLine, so bottomLine is ignored there.
   */
  private void setTipText(FormattedTipOption tipOption, View tipButton) {
    if (device.isTablet()) {
      TabletTipButton button = (TabletTipButton) tipButton;
      if (tipOption.bottomLine == null) {
        button.setText(tipOption.topLine);
      } else {
        button.setText(tipOption.topLine, tipOption.bottomLine);
      }
    } else {
      TextView button = (TextView) tipButton;
      button.setText(tipOption.topLine);
    }
  }

  public void setCustomTip(MoneyLocaleHelper moneyLocaleHelper, Formatter<Money> moneyFormatter,
      Money amountDue) {
    ViewStub stub = findById(this, R.id.tip_view_custom_stub);
    // Once inflated, a ViewStub leaves the hierarchy, so on a later call the lookup returns null
    // and the already-inflated views are bound again.
    if (stub != null) {
      stub.inflate();
    }
    customTipSubmit = findById(this, R.id.custom_tip_amount_submit);
    // Submit starts disabled. The text watcher enables it only while the parsed amount is above
    // zero.
    customTipSubmit.setEnabled(false);
    customTipSubmit.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        listener.onCustomTip(getCustomTipAmount(moneyLocaleHelper));
      }
    });
    initialButton = findById(this, R.id.initial_button);

    customTipView = findById(this, R.id.custom_tip_amount);
    // The scrubber limits typed input to amountDue, using moneyFormatter for display.
    moneyLocaleHelper.configure(customTipView)
        .addScrubber(new MaxMoneyScrubber(moneyLocaleHelper, moneyFormatter, amountDue));
    customTipView.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable text) {
        customTipSubmit.setEnabled(getCustomTipAmount(moneyLocaleHelper).amount > 0);
      }
    });

    // The hint shows zero in the locale's money format.
    customTipView.setHint(moneyFormatter.format(moneyLocaleHelper.extractMoney("0")));

    // Tapping the top of the layout focuses the custom tip field and shows the keyboard.
    HideOnClickLayout hideOnClickLayout = findById(this, R.id.hide_on_click_layout);
    // Tapping the top of the layout focuses the custom field and opens the keyboard.
    hideOnClickLayout.setOnTopClickListener(view -> {
      customTipView.requestFocus();
      showSoftKeyboard(customTipView);
    });
  }

  public void updateText(Res res, boolean isBuyerSelectedTipEnabled) {
    // customTipSubmit is null until setCustomTip has run. The custom labels are then skipped, but
    // the no-tip label is still set. With buyer-selected tip on, the labels read as an additional
    // tip; otherwise as a plain custom tip or no tip.
    if (customTipSubmit != null) {
      customTipSubmit.setText(res.getText(R.string.buyer_add_tip));
      initialButton.setText(res.getText(
          isBuyerSelectedTipEnabled ? R.string.buyer_tip_additional_tip
              : R.string.buyer_custom_tip_amount));
    }
    noTipButton.setText(res.getText(
        isBuyerSelectedTipEnabled ? R.string.buyer_tip_no_additional_tip
            : R.string.buyer_tip_no_tip_cap));
  }

  public void setListener(OnTipClickListener listener) {
    this.listener = listener;
  }

  private Money getCustomTipAmount(MoneyLocaleHelper moneyLocaleHelper) {
    Money money = moneyLocaleHelper.extractMoney(customTipView.getText());
    // When extraction yields null, zero is returned instead, so callers always get a Money and
    // submit stays disabled.
    return money == null ? moneyLocaleHelper.extractMoney("0") : money;
  }
}
