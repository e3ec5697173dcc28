/*
 * Describes the sales-history screen of the activity applet as a single shared object. It gives
 * the layout to inflate, its analytics name, the spot Spots.HERE, and that it is not persistent.
 * Its nested Dagger subcomponent injects the views that make up that layout.
 */
package com.squareup.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.analytics.RegisterViewName;
import com.squareup.applet.BadgePresenter;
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

@Master(applet = ActivityApplet.class)
@WithComponent(SalesHistoryScreen.Component.class)
@SuppressLint("ParcelCreator")
public final class SalesHistoryScreen extends InActivityAppletScope
    implements LayoutScreen, HasSpot, MaybePersistent {

  /**
   * The constructor is private, so INSTANCE is the only SalesHistoryScreen object.
   */
  public static final SalesHistoryScreen INSTANCE = new SalesHistoryScreen();

  @Override public int screenLayout() {
    return R.layout.activity_applet_sales_history_view;
  }

  @Override @NonNull public Spot getSpot(Context context) {
    return Spots.HERE;
  }

  private SalesHistoryScreen() {
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.ACTIVITY;
  }

  /**
   * Returning false tells the container not to keep this screen when it saves its state.
   */
  @Override public boolean isPersistent() {
    return false;
  }

  /**
   * The subcomponent is scoped to this screen. Scoped bindings, such as the SalesHistoryPresenter
   * the views receive, are shared by all four injected views while the screen is alive.
   */
  @Subcomponent
  @SingleIn(SalesHistoryScreen.class)
  @BadgePresenter.SharedScope
  public interface Component {
    void inject(BulkSettleButton bulkSettleButton);

    void inject(InstantDepositRowView instantDepositRow);

    void inject(SalesHistoryListView salesHistoryView);

    void inject(SalesHistoryView salesHistoryView);
  }
}
