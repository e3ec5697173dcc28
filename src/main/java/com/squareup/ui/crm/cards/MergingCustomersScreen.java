/*
 * Defines the merge dialog's navigation key and its dependencies. The screen parcels only the CRM
 * path it sits under and declares the Runner that the presenter calls back into. Its Factory
 * builds the dialog, injects it and binds it to the presenter. The presenter takes the view when
 * the dialog is created and drops it on dismissal.
 */
package com.squareup.ui.crm.cards;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.protos.client.loyalty.LoyaltyAccountMapping;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ContactSet;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import io.reactivex.Observable;
import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Merges the customers of a contact set, showing the request and its outcome
 * ({@link MergingCustomersPresenter}).
 */
@DialogScreen(MergingCustomersScreen.Factory.class)
@WithComponent(MergingCustomersScreen.Component.class)
public class MergingCustomersScreen extends InCrmScope implements MaybePersistent {
  /**
   * Rebuilds the screen from the parent path that doWriteToParcel writes; both sides must agree on
   * what is stored.
   */
  public static final Parcelable.Creator<MergingCustomersScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new MergingCustomersScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public MergingCustomersScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  /** The request runs once; it is not sent again when the history is restored. */
  @Override public boolean isPersistent() {
    return false;
  }

  public interface Runner {
    ContactSet getContactSet();

    /** The customers are merged into {@code contact}, null when the server sends none back. */
    void successMergedContact(Contact contact);

    void closeMergingCustomersScreen();

    /**
     * The presenter asks this twice: once to choose whether to wait for a mapping, and again to
     * decide whether to send the mapping with the merge.
     */
    boolean supportsLoyaltyDirectoryIntegration();

    /**
     * Read only when loyalty integration is supported, and only its first emission is used.
     */
    Observable<LoyaltyAccountMapping> getTargetLoyaltyAccountMapping();
  }

  @Subcomponent
  public interface Component {
    void inject(MergingCustomersDialog dialog);
  }

  public static final class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      MergingCustomersDialog dialog = new MergingCustomersDialog(context);
      // Injection has to come before takeView, because presenter is null until then.
      Components.component(context, Component.class).inject(dialog);
      // The view is taken right away rather than on window attach, so the presenter's onLoad runs
      // while the dialog is being built.
      dialog.presenter.takeView(dialog);
      // Dismissal drops the view; the request keeps running under the scope.
      dialog.setOnDismissListener(d -> dialog.presenter.dropView(dialog));
      return Single.just(dialog);
    }
  }
}
