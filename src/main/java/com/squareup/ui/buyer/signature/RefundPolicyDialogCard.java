/*
 * Describes a dialog screen that shows a refund policy's title and text. It closes through its X
 * button, a tap outside or a cancel. Its Factory reads the current RefundPolicyDialogCard from the
 * context's path, fills the inflated card view from its refundPolicy, and returns the finished
 * dialog in an already-completed Single. The screen is parceled by writing refundPolicy after the
 * superclass data and reading it back in CREATOR.
 */
package com.squareup.ui.buyer.signature;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogCardScreen;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.DialogCardView;
import com.squareup.util.Views;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.path.Path;

@DialogCardScreen(RefundPolicyDialogCard.Factory.class)
public class RefundPolicyDialogCard extends ContainerTreeKey implements Parcelable {
  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The screen comes from the Context's path, so create must get a context that belongs to
      // this screen.
      RefundPolicyDialogCard screen = Path.get(context);
      final DialogCardView view = createContentView(context);

      TextView title = Views.findById(view, R.id.refund_policy_popup_title);
      title.setText(screen.refundPolicy.title);

      TextView policy = Views.findById(view, R.id.refund_policy);
      policy.setText(screen.refundPolicy.policy);

      // The dialog is built before the close button is wired, because the click handler captures
      // it in order to dismiss it.
      final Dialog dialog = new ThemedAlertDialog.Builder(context) //
          .setCancelable(true) //
          .clearWindowBackground() //
          .setView(view) //
          .create();

      View closeButton = Views.findById(view, R.id.refund_policy_x_button);
      closeButton.setOnClickListener(new DebouncedOnClickListener() {
        @Override public void doClick(View v) {
          dialog.dismiss();
        }
      });

      // Applied to the built dialog so the card spans the full screen width.
      view.dialogUseFullScreenWidth(dialog);
      dialog.setCanceledOnTouchOutside(true);

      // Single.just emits the dialog that was already created; nothing is deferred.
      return Single.just(dialog);
    }

    private DialogCardView createContentView(Context context) {
      return (DialogCardView) View.inflate(context, R.layout.refund_policy_popup_view, null);
    }
  }

  /**
   * Set once in the constructor and read by Factory for the title and policy text.
   */
  final RefundPolicy refundPolicy;

  public static final Creator<RefundPolicyDialogCard> CREATOR =
      new PathCreator<RefundPolicyDialogCard>() {
        @Override protected RefundPolicyDialogCard doCreateFromParcel(Parcel source) {
          // Reads the policy with RefundPolicy's class loader, the counterpart of writeParcelable
          // in doWriteToParcel.
          RefundPolicy refundPolicy = source.readParcelable(RefundPolicy.class.getClassLoader());

          return new RefundPolicyDialogCard(refundPolicy);
        }

        @Override public RefundPolicyDialogCard[] newArray(int size) {
          return new RefundPolicyDialogCard[size];
        }
      };

  RefundPolicyDialogCard(RefundPolicy refundPolicy) {
    this.refundPolicy = refundPolicy;
  }

  /**
   * Superclass data comes first and refundPolicy second, which is the order CREATOR relies on when
   * it reads the policy.
   */
  @Override protected void doWriteToParcel(Parcel outParcel, int flags) {
    super.doWriteToParcel(outParcel, flags);
    outParcel.writeParcelable(refundPolicy, flags);
  }
}
