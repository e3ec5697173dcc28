/*
 * Dialog key within one refund's scope that carries an EditTextDialogFactory and its parent refund
 * scope through parceling. The Factory gets the refund runner from the refund scope's component
 * and has the stored factory build a text dialog whose result is saved as the other reason before
 * Flow goes back.
 */
package com.squareup.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.register.widgets.EditTextDialogFactory;
import io.reactivex.Single;
import shadow.com.squareup.workflow.DialogFactory;
import shadow.flow.Flow;
import shadow.flow.path.Path;

/** The seller types the refund's reason when "other" was chosen. */
@DialogScreen(EditOtherReasonScreen.Factory.class)
public final class EditOtherReasonScreen extends InIssueRefundScope {
  final EditTextDialogFactory dialogFactory;

  public EditOtherReasonScreen(EditTextDialogFactory dialogFactory, IssueRefundScope parentKey) {
    super(parentKey);
    this.dialogFactory = dialogFactory;
  }

  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    // Factory first, parent key second: CREATOR reads them in this order, so the two must change
    // together.
    parcel.writeParcelable(dialogFactory, flags);
    parcel.writeParcelable(parentKey, flags);
  }

  public static final Parcelable.Creator<EditOtherReasonScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> new EditOtherReasonScreen(
          in.readParcelable(EditTextDialogFactory.class.getClassLoader()),
          (IssueRefundScope) in.readParcelable(EditOtherReasonScreen.class.getClassLoader())));

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      EditOtherReasonScreen screen = Path.get(context);
      IssueRefundScopeRunner runner =
          Components.component(context, IssueRefundScope.Component.class).issueRefundScopeRunner();
      return screen.dialogFactory.createEditTextDialog(context, text -> {
        // The reason is stored before going back, so it is already set once the dialog leaves the
        // history.
        runner.updateOtherReason(text);
        Flow.get(context).goBack();
      });
    }
  }
}
