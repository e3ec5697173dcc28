/*
 * Binds the referral screen's views to data from ReferralRunner. On attach it finds the views and
 * picks an onboarding or action-bar layout from the screen's style. It then subscribes to the
 * runner's replayed referral data behind a loading spinner and fills either the balance layout or
 * the no-balance layout. The invite tap reads the referralData field that the data subscription
 * sets. Every subscription is disposed when the view detaches.
 */
package com.squareup.referrals;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.debounce.Debouncers;
import com.squareup.experiments.ShowMultipleRewardsCopyExperiment;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.register.widgets.GlassSpinner;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.flow.path.Path;

/** Displays the invite-a-business-for-free-processing screen. */
public final class ReferralCoordinator extends Coordinator {
  private final Res res;
  private final ReferralRunner referralRunner;
  private final Device device;
  private final GlassSpinner spinner;

  /**
   * Holds the last error-free data passed to setData; it stays null until the first such load and
   * is what onReferralTapped hands to the runner.
   */
  private ReferralRunner.ReferralData referralData;

  private MarinActionBar actionBar;

  private Button inviteFriendsButton;
  private Button laterButton;

  private MessageView messageView;

  private MessageView titleView;
  private MessageView dueDateView;
  private MessageView balanceAmountView;
  private LinearLayout balanceView;
  private SquareGlyphView glyphView;
  private TextView urlView;
  private ShowMultipleRewardsCopyExperiment rewardsCopyExperiment;

  @Inject ReferralCoordinator(Res res, ReferralRunner referralRunner, Device device,
      ShowMultipleRewardsCopyExperiment rewardsCopyExperiment, GlassSpinner spinner) {
    this.res = res;
    this.referralRunner = referralRunner;
    this.device = device;
    this.rewardsCopyExperiment = rewardsCopyExperiment;
    this.spinner = spinner;
  }

  @Override public void attach(View view) {
    // Must run before the style switch, which uses actionBar and laterButton.
    bindViews(view);

    ReferralScreen screen = Path.get(view.getContext());

    switch (screen.style) {
      case ONBOARDING:
        // With the action bar hidden, the later button handles dismissal, calling the same runner
        // method as the up button.
        actionBar.hide();
        laterButton.setVisibility(View.VISIBLE);
        laterButton.setOnClickListener(v -> referralRunner.onUserDismissed());
        view.setBackgroundResource(R.color.marin_window_background);
        break;
      case ACTION_BAR:
        actionBarWithUp(view);
        break;
      case ACTION_BAR_MAYBE_MASTER_DETAIL:
        // Phones and portrait screens under 10 inches get an up button; any other device gets a
        // title with no up button.
        if (device.isPhoneOrPortraitLessThan10Inches()) {
          actionBarWithUp(view);
        } else {
          actionBarWithoutUp(view);
        }
        break;
    }

    inviteFriendsButton.setOnClickListener(Debouncers.debounce(v -> onReferralTapped()));

    // The runner replays its latest result, so a re-attached view gets data without a new request.
    // Results with hasError are skipped and the views stay as they were; the runner reports that
    // failure to its listener itself.
    Rx2Views.disposeOnDetach(view, () -> referralRunner.referralViewData() //
        .compose(spinner.spinnerTransformRx2(R.string.loading))
        .subscribe(referralData -> {
          if (!referralData.hasError) {
            // The glyph is hidden only on a phone in landscape, so a tablet in landscape keeps it;
            // the flag matters only when there is no balance.
            boolean hideGlyph = device.isPhone() && device.isLandscape();
            setData(referralData, hideGlyph);
          }
        }));

    // Ties the spinner's own subscription to the view's lifetime, like the data subscription
    // above.
    RxViews.unsubscribeOnDetach(view, () -> spinner.showOrHideSpinner(view.getContext()));
  }

  private void actionBarWithoutUp(View view) {
    actionBar.setTitleNoUpButton(res.getString(R.string.referral_get_free_processing));

    // The title starts with the free-processing text and is replaced on each experiment emission,
    // with the rewards text when it is true.
    Rx2Views.disposeOnDetach(view, () -> rewardsCopyExperiment.showMultipleRewardsCopyBehavior().subscribe(
        showMultipleRewards -> actionBar.setTitleNoUpButton(res.getString(
            showMultipleRewards ? R.string.referral_earn_rewards
                : R.string.referral_get_free_processing))));
  }

  private void actionBarWithUp(View view) {
    actionBar.setUpButtonTextBackArrow(res.getString(R.string.referral_get_free_processing));
    actionBar.showUpButton(referralRunner::onUserDismissed);

    Rx2Views.disposeOnDetach(view, () -> rewardsCopyExperiment.showMultipleRewardsCopyBehavior().subscribe(
        showMultipleRewards -> actionBar.setUpButtonTextBackArrow(res.getString(
            showMultipleRewards ? R.string.referral_earn_rewards
                : R.string.referral_get_free_processing))));
  }

  private void setData(final ReferralRunner.ReferralData data, final boolean hideGlyph) {
    referralData = data;
    boolean hasBalance = referralData.hasBalance();

    // hasBalance is true only when the runner set a balance, which it does just for a positive
    // free-processing amount; otherwise the glyph-and-title layout is shown.
    if (hasBalance) {
      final CharSequence expiresAt = referralData.expiresAt;
      final CharSequence balance = referralData.balance;
      setBalanceView(expiresAt, balance);
    } else {
      setNoBalanceView(hideGlyph);
    }

    titleView.setText(referralData.freeProcessingTitle);
    messageView.setText(referralData.freeProcessingNote);

    inviteFriendsButton.setVisibility(View.VISIBLE);
    urlView.setText(referralData.prettyUrl);
  }

  private void setNoBalanceView(boolean hideGlyph) {
    balanceView.setVisibility(View.GONE);
    if (hideGlyph) {
      glyphView.setVisibility(View.GONE);
    } else {
      glyphView.setVisibility(View.VISIBLE);
    }
    titleView.setVisibility(View.VISIBLE);
  }

  private void setBalanceView(CharSequence expiresAt, CharSequence balance) {
    // The balance layout hides the glyph and title whatever hideGlyph says.
    glyphView.setVisibility(View.GONE);
    titleView.setVisibility(View.GONE);
    balanceView.setVisibility(View.VISIBLE);
    dueDateView.setText(expiresAt);
    balanceAmountView.setText(balance);
  }

  private void onReferralTapped() {
    // Uses the activity hosting urlView to start the share chooser.
    referralRunner.launchReferralIntent(Views.getActivity(urlView), referralData);
  }

  private void bindViews(View view) {
    actionBar = ((ActionBarView) Views.findById(view, R.id.stable_action_bar)).getPresenter();
    inviteFriendsButton = Views.findById(view, R.id.referral_button);
    laterButton = Views.findById(view, R.id.later_button);
    messageView = Views.findById(view, R.id.referral_message);
    titleView = Views.findById(view, R.id.referral_title);
    dueDateView = Views.findById(view, R.id.balance_due_date);
    balanceAmountView = Views.findById(view, R.id.balance_amount);
    balanceView = Views.findById(view, R.id.balance);
    glyphView = Views.findById(view, R.id.referral_glyph);
    urlView = (TextView) Views.findById(view, R.id.referral_link);
  }
}
