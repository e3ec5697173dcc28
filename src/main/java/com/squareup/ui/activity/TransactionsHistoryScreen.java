/*
 * Declares a single screen key for the activity applet's transactions list. It names the layout to
 * inflate, keeps the same spot when the screen changes, reports the analytics name and reports
 * itself as not persistent. The nested Dagger subcomponent is scoped to this screen and to the
 * badge presenter's shared scope, so the four views it injects receive the same scoped instances
 * for as long as the screen lives.
 */
package com.squareup.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.squareup.analytics.RegisterViewName;
import com.squareup.applet.BadgePresenter;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.Master;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.SingleIn;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;

import dagger.Subcomponent;

/**
 * Master-layer screen of the activity applet listing the transactions history; its views share
 * one presenter through the component.
 */
@Master(applet = ActivityApplet.class)
@WithComponent(TransactionsHistoryScreen.Component.class)
@SuppressLint("ParcelCreator")
public final class TransactionsHistoryScreen extends InActivityAppletScope
    implements LayoutScreen, HasSpot, MaybePersistent {

  /**
   * Every navigation to this screen uses this one object, and the parcel creator is built from it
   * as well.
   */
  public static final TransactionsHistoryScreen INSTANCE = new TransactionsHistoryScreen();
  public static final Parcelable.Creator<TransactionsHistoryScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Private so that INSTANCE stays the only instance.
   */
  private TransactionsHistoryScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_transactions_history_view;
  }

  @Override @NonNull public Spot getSpot(Context context) {
    return Spots.HERE;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.ACTIVITY;
  }

  @Override public boolean isPersistent() {
    return false;
  }

  @Subcomponent
  @SingleIn(TransactionsHistoryScreen.class)
  @BadgePresenter.SharedScope
  public interface Component {
    void inject(TransactionsHistoryView view);

    void inject(TransactionsHistoryListView listView);

    void inject(InstantDepositRowView instantDepositRow);

    void inject(BulkSettleButton bulkSettleButton);
  }
}
