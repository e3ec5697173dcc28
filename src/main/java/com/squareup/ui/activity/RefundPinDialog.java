/*
 * Shows a dialog for a card's PIN request as a screen in the issue-refund scope, and also defines
 * the Dagger module that wires a PinPresenter to the refund runner. The module and the dialog's
 * Factory both get their listener from IssueRefundScopeRunner.getPinListener, so button taps and
 * PIN-pad events both reach the runner. The screen carries PinPresenter.Params, but only its
 * canSkip flag is written to the parcel.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.emv.pinpad.PinPresenter;
import com.squareup.ui.buyer.emv.pinpad.StarGroupMessagePresenter;
import com.squareup.util.Res;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import dagger.Module;
import dagger.Provides;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

/**
 * The card asks for its PIN during a card-present refund. The PIN goes to the reader; the dialog
 * offers to skip it when the card allows, or to cancel (which starts the card check again).
 */
@DialogScreen(RefundPinDialog.Factory.class)
public final class RefundPinDialog extends InIssueRefundScope {
  /**
   * Of these params, the code here reads only canSkip, which decides whether the skip button
   * appears.
   */
  final PinPresenter.Params params;

  public RefundPinDialog(PinPresenter.Params params, IssueRefundScope parentKey) {
    super(parentKey);
    this.params = params;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    parcel.writeParcelable(parentKey, flags);
    // The flag is stored as 1 or 0 after the parent key. CREATOR reads the two in that order and
    // treats only 1 as true.
    parcel.writeInt(params.canSkip ? 1 : 0);
  }

  public static final Parcelable.Creator<RefundPinDialog> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new RefundPinDialog(
          (IssueRefundScope) in.readParcelable(RefundPinDialog.class.getClassLoader()),
          in.readInt() == 1));

  private RefundPinDialog(IssueRefundScope parentKey, boolean canSkip) {
    // Rebuilds params from the restored flag alone. The first field becomes null and the other two
    // flags become false, so any other values held before saving are not kept.
    this(new PinPresenter.Params(null, canSkip, false, false), parentKey);
  }

  /** The PIN pad of a refund reports to the refund's runner. */
  @Module public static class RefundPinDialogModule {
    @Provides PinPresenter.PinListener pinListener(IssueRefundScopeRunner runner) {
      return runner.getPinListener();
    }

    @Provides StarGroupMessagePresenter starGroupPresenter() {
      return new StarGroupMessagePresenter();
    }

    @Provides PinPresenter pinPresenter(StarGroupMessagePresenter starGroupPresenter, Res res,
        PinPresenter.PinListener pinListener) {
      return new PinPresenter(res, starGroupPresenter, pinListener);
    }
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      RefundPinDialog screen = Path.get(context);
      PinPresenter.PinListener listener = Components.component(context,
          IssueRefundScope.Component.class).issueRefundScopeRunner().getPinListener();
      // setCancelable(false) stops back presses and outside taps from closing the dialog. The
      // dialog can therefore only be left through a button, and each button tells the listener.
      ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.refund_pin_title)
          .setCancelable(false)
          .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancel());
      if (screen.params.canSkip) {
        builder.setPositiveButton(R.string.refund_pin_skip, (dialog, which) -> listener.onSkip());
      }
      return Single.just(builder.create());
    }
  }
}
