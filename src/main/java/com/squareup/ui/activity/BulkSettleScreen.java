package com.squareup.ui.activity;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import dagger.Subcomponent;

/**
 * The card of the bulk settle scope: every card tender still awaiting its tip, a tip to type for
 * each and one button that settles the typed ones together.
 */
@CardScreen
@WithComponent(BulkSettleScreen.Component.class)
@SuppressLint("ParcelCreator")
public final class BulkSettleScreen extends RegisterTreeKey implements LayoutScreen {
  public static final BulkSettleScreen INSTANCE = new BulkSettleScreen();
  public static final Parcelable.Creator<BulkSettleScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private BulkSettleScreen() {
  }

  @Override public RegisterTreeKey getParentKey() {
    return BulkSettleScope.INSTANCE;
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_bulk_settle_view;
  }

  @Subcomponent
  public interface Component {
    void inject(BulkSettleView view);
  }
}
