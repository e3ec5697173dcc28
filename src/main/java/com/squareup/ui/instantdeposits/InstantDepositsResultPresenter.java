/*
 * Shows the result of an instant deposit. On load it puts the requested amount in the action bar,
 * then subscribes to result snapshots from the scope runner and routes each one by state to the
 * success, deposit-failure or server-call-failure handling. Success logs analytics, retitles the
 * action bar with the amount actually sent and shows a success title chosen for the user's
 * country. Both failure paths log analytics and show a fixed failed title with a title and
 * subtitle. finish rechecks eligibility before going back, and learnMore logs the tap and opens a
 * troubleshooting link.
 */
package com.squareup.ui.instantdeposits;

import android.os.Bundle;

import com.squareup.CountryCode;
import com.squareup.analytics.RegisterErrorName;
import com.squareup.analytics.RegisterViewName;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.instantdeposit.InstantDepositAnalytics;
import com.squareup.instantdeposit.InstantDepositCountryResources;
import com.squareup.instantdeposit.InstantDepositRunner;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.ui.activity.ActivityAppletScopeRunner;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.flow.path.Path;
import shadow.mortar.ViewPresenter;

class InstantDepositsResultPresenter extends ViewPresenter<InstantDepositsResultView> {
  private final Res res;
  private final Formatter<Money> moneyFormatter;
  private final InstantDepositAnalytics analytics;
  private final ActivityAppletScopeRunner scopeRunner;
  private final BrowserLauncher browserLauncher;
  private final Flow flow;
  private final AccountStatusSettings settings;

  @Inject InstantDepositsResultPresenter(Res res,
      Formatter<Money> moneyFormatter, InstantDepositAnalytics analytics,
      ActivityAppletScopeRunner scopeRunner, BrowserLauncher browserLauncher, Flow flow,
      AccountStatusSettings settings) {
    this.res = res;
    this.moneyFormatter = moneyFormatter;
    this.analytics = analytics;
    this.scopeRunner = scopeRunner;
    this.browserLauncher = browserLauncher;
    this.flow = flow;
    this.settings = settings;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    // The screen object comes from the path attached to the view's context, and its requested
    // amount fills the action bar before any result snapshot arrives.
    InstantDepositsResultScreen screen = Path.get(getView().getContext());
    Money sentAmount = screen.depositAmount;
    setActionBarTitleAmount(sentAmount);

    // The subscription lives only while the view is attached; each snapshot emitted in that time
    // goes through updateScreen.
    Rx2Views.disposeOnDetach(getView(),
        () -> scopeRunner.instantDepositResultScreenData()
            .subscribe(snapshot -> updateScreen(snapshot)));
  }

  private void updateScreen(InstantDepositRunner.Snapshot snapshot) {
    // Only these three states change the screen; any other state falls through the switch and
    // leaves the current display as it is.
    switch (snapshot.getState()) {
      case DEPOSIT_SUCCEEDED:
        onSuccess(snapshot.sentDepositAmount());
        break;
      case DEPOSIT_FAILED:
        onFailure(snapshot.depositFailedTitle(), snapshot.depositFailedDescription(), snapshot);
        break;
      case SERVER_CALL_FAILED:
        onServerCallFailed(snapshot);
        break;
    }
  }

  private void onSuccess(Money lastDepositResponseAmount) {
    analytics.instantDepositSucceeded(
        RegisterViewName.INSTANT_DEPOSIT_HEADER_DEPOSITING_SUCCESS);

    // Replaces the title set in onLoad with the amount the deposit response reports, which can
    // differ from the amount requested on the screen.
    setActionBarTitleAmount(lastDepositResponseAmount);

    // The success title resource is picked from the country code in the user's account settings.
    CountryCode userCountryCode = settings.getUserSettings().getCountryCode();

    InstantDepositsResultView view = getView();
    if (view != null) {
      String title = res.phrase(InstantDepositCountryResources.instantDepositSuccessTitle(userCountryCode))
          .put("amount", moneyFormatter.format(lastDepositResponseAmount))
          .format()
          .toString();

      view.onSuccess(title);
    }
  }

  private void setActionBarTitleAmount(Money depositAmount) {
    if (hasView()) {
      getView().setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
          res.phrase(R.string.instant_deposits_deposit_result_card_title)
              .put("amount", moneyFormatter.format(depositAmount))
              .format());
    }
  }

  private void setActionBarTitleFailure() {
    if (hasView()) {
      getView().setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
          res.getString(R.string.instant_deposits_deposit_failed));
    }
  }

  private void onFailure(String title, String subtitle, InstantDepositRunner.Snapshot snapshot) {
    analytics.instantDepositFailed(RegisterErrorName.INSTANT_DEPOSIT_HEADER_DEPOSITING_ERROR,
        title, subtitle);

    setActionBarTitleFailure();

    InstantDepositsResultView view = getView();
    if (view != null) {
      view.onFailure(title, subtitle);
      // This passes true only for DEPOSIT_FAILED. When reached from onServerCallFailed the state
      // is SERVER_CALL_FAILED, so the view gets false along with the title and subtitle.
      view.showLearnMoreButton(snapshot.getState() == InstantDepositRunner.InstantDepositState.DEPOSIT_FAILED,
          title, subtitle);
    }
  }

  private void onServerCallFailed(InstantDepositRunner.Snapshot snapshot) {
    // A failed server call has no title or description in the snapshot, so fixed resource strings
    // take their place on the shared failure path.
    onFailure(res.getString(R.string.instant_deposits_unavailable),
        res.getString(R.string.instant_deposits_network_error_message), snapshot);
  }

  void finish() {
    // Asks the scope runner to recheck instant deposit eligibility before leaving, then pops this
    // screen off the Flow found from the view.
    scopeRunner.checkIfEligibleForInstantDeposit();
    Flow.get(getView()).goBack();
  }

  void learnMore(String title, String subtitle) {
    analytics.tapLearnMore(RegisterErrorName.INSTANT_DEPOSIT_HEADER_LEARN_MORE, title, subtitle);
    // The failure title and subtitle go with the analytics event, then the troubleshooting link
    // from resources opens in a browser.
    browserLauncher.launchBrowser(res.getString(R.string.instant_deposits_unavailable_troubleshooting));
  }
}
