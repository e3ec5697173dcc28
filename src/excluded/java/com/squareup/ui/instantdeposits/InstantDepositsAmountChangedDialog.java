/*
 * Builds a confirmation dialog for an instant deposit whose amount has changed, reached through a
 * screen key that carries no state. The Factory gets the scope runner and the deposit analytics
 * from the component attached to the context and logs that the dialog appeared. It then waits for
 * the first screen data from the runner to fill in the title and message. Continue logs the choice
 * and asks the runner to send the deposit; cancel dismisses the dialog and logs the cancellation.
 */
package com.squareup.ui.instantdeposits;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.squareup.analytics.RegisterTapName;
import com.squareup.bankaccount.InstantDepositAnalytics;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.activity.ActivityAppletScopeRunner;
import com.squareup.ui.activity.InActivityAppletScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

@DialogScreen(InstantDepositsAmountChangedDialog.Factory.class)
public final class InstantDepositsAmountChangedDialog extends InActivityAppletScope {
  public static final InstantDepositsAmountChangedDialog INSTANCE =
      new InstantDepositsAmountChangedDialog();

  /**
   * The creator is built around INSTANCE, so restoring this key from a parcel goes through the
   * same shared object rather than building new state.
   */
  public static final Parcelable.Creator<InstantDepositsAmountChangedDialog> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private InstantDepositsAmountChangedDialog() {
  }

  public static class Factory implements DialogFactory{
    @Override public Single<Dialog> create(Context context) {
      ActivityAppletScopeRunner runner =
          Components.component(context, ParentComponent.class).scopeRunner();
      InstantDepositAnalytics analytics =
          Components.component(context, ParentComponent.class).instantDepositAnalytics();

      // Logged when the dialog is created, before any screen data arrives, so it is recorded even
      // if the data stream later fails.
      analytics.amountChanged(false);

      // firstOrError takes only the first emission, so later updates do not change a dialog that
      // is already built. A stream that completes empty makes the Single fail, and no dialog is
      // created.
      return runner.instantDepositsAmountChangedDialogScreenData()
          .firstOrError()
          .map(screenData -> new ThemedAlertDialog.Builder(context)
              .setTitle(screenData.title)
              .setMessage(screenData.message)
              .setPositiveButton(
                  R.string.instant_deposits_amount_changed_continue,
                  (dialog, which) -> {
                    analytics.confirmAmountChanged(
                        RegisterTapName.INSTANT_DEPOSIT_HEADER_DEPOSITING_BALANCE_MISMATCH_USER_CHOSEN_ACTION,
                        false);
                    runner.sendInstantDeposit();
                  })
              .setNegativeButton(
                  R.string.instant_deposits_amount_changed_cancel,
                  (dialog, which) -> {
                    dialog.dismiss();
                    analytics.cancelAmountChanged(
                        RegisterTapName.INSTANT_DEPOSIT_HEADER_DEPOSITING_BALANCE_MISMATCH_USER_CHOSEN_ACTION,
                        false);
                  })
              .create());
    }
  }

  public static class ScreenData {
    public final CharSequence title;
    public final CharSequence message;

    public ScreenData(CharSequence title, CharSequence message) {
      this.title = title;
      this.message = message;
    }
  }

  /**
   * Both lookups in Factory cast the context's component to this interface, so that component must
   * provide the runner and the analytics.
   */
  public interface ParentComponent {
    ActivityAppletScopeRunner scopeRunner();

    InstantDepositAnalytics instantDepositAnalytics();
  }
}
