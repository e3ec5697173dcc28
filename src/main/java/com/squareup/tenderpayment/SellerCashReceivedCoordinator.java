/*
 * Shows the cash-received confirmation from a stream of workflow screens: a success glyph, a title
 * and subtitle about change, and a continue button. Each screen refreshes the texts, rebinds the
 * button to that screen's workflow and restarts a four-second timer; the button or the timer sends
 * SellerCashReceivedDismissed. Detaching cancels the pending timer.
 */
package com.squareup.tenderpayment;

import android.view.View;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.MarinSpinnerGlyph;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketTextView;
import com.squareup.money.MoneyMath;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.util.MainThread;
import com.squareup.util.Res;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.MessageView;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.workflow.legacy.Screen;

/** Coordinator for the seller cash received screen. */
public class SellerCashReceivedCoordinator extends Coordinator {
  private final Observable<Screen<SellerCashReceived.ScreenData, SellerCashReceived.SellerCashReceivedDismissed>> screens;
  private final Formatter<Money> moneyFormatter;
  private final Res res;
  private final MainThread mainThread;

  /**
   * Delay in milliseconds before the screen dismisses itself without a tap.
   */
  private static final int DISMISS_MILLIS = 4000;

  private MarinSpinnerGlyph glyph;
  private MarketTextView titleTextView;
  private MessageView subtitleTextView;
  private MarketButton continueButton;

  /**
   * Pending auto-dismiss task, or null once it has run; update cancels the previous one before
   * scheduling, so at most one is pending.
   */
  private Runnable autoDismissRunnable;

  private SellerCashReceivedCoordinator(
      Observable<Screen<SellerCashReceived.ScreenData, SellerCashReceived.SellerCashReceivedDismissed>> screens,
      Formatter<Money> moneyFormatter,
      Res res,
      MainThread mainThread) {
    this.screens = screens;
    this.moneyFormatter = moneyFormatter;
    this.res = res;
    this.mainThread = mainThread;
  }

  @Override public void attach(View view) {
    super.attach(view);
    bindViews(view);
    Rx2Views.disposeOnDetach(view, () -> screens.subscribe(this::update));
  }

  private void update(
      Screen<SellerCashReceived.ScreenData, SellerCashReceived.SellerCashReceivedDismissed> screen) {
    updateText(screen.data);

    continueButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        screen.workflow.sendEvent(SellerCashReceived.SellerCashReceivedDismissed.INSTANCE);
      }
    });

    // Cancelling first keeps a screen that arrives mid-countdown from leaving two dismiss tasks;
    // screens at 0 and 3000 ms give a single dismiss at 7000 ms, not at 4000.
    if (autoDismissRunnable != null) {
      mainThread.cancel(autoDismissRunnable);
    }
    autoDismissRunnable = () -> {
      // Clearing the field as the task runs means a later update or detach finds nothing stale to
      // cancel.
      autoDismissRunnable = null;
      screen.workflow.sendEvent(SellerCashReceived.SellerCashReceivedDismissed.INSTANCE);
    };
    mainThread.executeDelayed(autoDismissRunnable, DISMISS_MILLIS);
  }

  private void bindViews(View view) {
    glyph = Views.findById(view, R.id.change_glyph);
    titleTextView = Views.findById(view, R.id.seller_cash_received_title);
    subtitleTextView = Views.findById(view, R.id.seller_cash_received_subtitle);
    continueButton = Views.findById(view, R.id.seller_cash_received_continue);

    // The glyph moves to its success state once per attach, at binding time, not on each screen.
    glyph.transitionToSuccess();
  }

  @Override public void detach(View view) {
    super.detach(view);
    // Cancelling here stops the timer from sending a dismiss after the view has gone.
    mainThread.cancel(autoDismissRunnable);
  }

  private void updateText(SellerCashReceived.ScreenData screenData) {
    CharSequence title, subTitle;

    // With positive change, the title shows the change and the subtitle the amount tendered, e.g.
    // 5.00 change out of 20.00; with zero or negative change, a fixed no-change title is shown and
    // the subtitle is cleared to null.
    if (MoneyMath.isPositive(screenData.payment.getChange())) {
      title = res
          .phrase(R.string.change_hud_amount_change)
          .put("amount", moneyFormatter.format(screenData.payment.getChange()))
          .format();

      subTitle = res
          .phrase(R.string.change_hud_out_of_total)
          .put("total", moneyFormatter.format(screenData.payment.getTendered()))
          .format();
    } else {
      title = res.getString(R.string.change_hud_no_change);
      subTitle = null;
    }
    titleTextView.setText(title);
    subtitleTextView.setText(subTitle);
  }

  /**
   * Keeps the injected formatter, resources and main thread so build needs only the screen stream.
   */
  @SuppressWarnings("WeakerAccess") public static class Factory {
    private final Formatter<Money> moneyFormatter;
    private final Res res;
    private final MainThread mainThread;

    @Inject public Factory(Formatter<Money> moneyFormatter, Res res, MainThread mainThread) {
      this.moneyFormatter = moneyFormatter;
      this.res = res;
      this.mainThread = mainThread;
    }

    SellerCashReceivedCoordinator build(
        Observable<Screen<SellerCashReceived.ScreenData, SellerCashReceived.SellerCashReceivedDismissed>> screens) {
      return new SellerCashReceivedCoordinator(screens, moneyFormatter, res, mainThread);
    }
  }
}
