/*
 * Declares the activity applet's bill detail screen as a stateless singleton key that inflates one
 * layout, with a subcomponent that injects the detail view and its settle-tips section.
 */
package com.squareup.ui.activity;

import android.annotation.SuppressLint;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.dagger.SingleIn;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.activity.billhistory.BillHistoryView;

import dagger.Subcomponent;

/**
 * Detail-layer screen of the activity applet showing the bill chosen in the history
 * ({@code CurrentBill}); its component also serves the bill history view inside it.
 */
@WithComponent(BillHistoryDetailScreen.Component.class)
@SuppressLint("ParcelCreator")
public final class BillHistoryDetailScreen extends InActivityAppletScope implements LayoutScreen {

  public static final BillHistoryDetailScreen INSTANCE = new BillHistoryDetailScreen();
  /**
   * Restores to INSTANCE, so only one value of this key exists; the private constructor keeps it
   * that way.
   */
  public static final Parcelable.Creator<BillHistoryDetailScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private BillHistoryDetailScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_bill_history_detail_view;
  }

  /**
   * Scoped both to this screen and to BillHistoryView's shared scope, so scoped bindings are
   * shared by everything this component injects.
   */
  @Subcomponent
  @SingleIn(BillHistoryDetailScreen.class)
  @BillHistoryView.SharedScope
  public interface Component extends BillHistoryView.Component {
    void inject(BillHistoryDetailView view);

    void inject(SettleTipsSection section);
  }
}
