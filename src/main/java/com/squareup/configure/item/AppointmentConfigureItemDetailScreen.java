/*
 * Describes a card screen that shows the configure-item detail layout for an appointment item. The
 * screen is held in a ConfigureItemScope built from either a working item or a group id. That
 * scope is written to and read back from a Parcel, so the screen can be saved and restored. The
 * screen's component pulls in the action bar module and the greater-than-zero amount validation
 * module, under the detail presenter's shared scope.
 */
package com.squareup.configure.item;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.marin.widgets.MarinActionBarModule;
import com.squareup.marin.widgets.MarinActionBarView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

@WithComponent(AppointmentConfigureItemDetailScreen.Component.class)
@CardScreen
public class AppointmentConfigureItemDetailScreen extends InConfigureItemScope
    implements LayoutScreen, HasSpot {

  /**
   * Rebuilds the screen by reading back the ConfigureItemScope that doWriteToParcel writes. If
   * another value is ever written, it must be read here in the same position.
   */
  public static final Parcelable.Creator<AppointmentConfigureItemDetailScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inputParcel -> {
        final ConfigureItemScope configureItemPath =
            (ConfigureItemScope) inputParcel.readParcelable(ConfigureItemScope.class.getClassLoader());
        return new AppointmentConfigureItemDetailScreen(
            configureItemPath);
      });

  /**
   * Private, and reached only from CREATOR, which already holds a restored scope.
   */
  private AppointmentConfigureItemDetailScreen(ConfigureItemScope scope) {
    super(scope);
  }

  /**
   * Starts a new scope around an existing working item.
   */
  public AppointmentConfigureItemDetailScreen(
      RegisterTreeKey registerTreeKey,
      WorkingItem workingItem) {
    super(new ConfigureItemScope(registerTreeKey, workingItem));
  }

  /**
   * Starts a new scope identified by a group id instead of a working item.
   */
  public AppointmentConfigureItemDetailScreen(
      RegisterTreeKey path,
      final int groupId) {
    super(new ConfigureItemScope(path, groupId));
  }

  @Override public int screenLayout() {
    return R.layout.configure_item_detail_view;
  }

  /**
   * Spots.BELOW is returned whatever the context, and the argument is not consulted.
   */
  @Override public Spot getSpot(Context context) {
    return Spots.BELOW;
  }

  @Override protected void doWriteToParcel(Parcel outputParcel, int flags) {
    super.doWriteToParcel(outputParcel, flags);
    outputParcel.writeParcelable(configureItemPath, flags);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_DETAIL;
  }

  @Subcomponent(modules = {
      MarinActionBarModule.class,
      ConfigureItemDetailScreen.GreaterThanZeroAmountValidationModule.class
  })
  @ConfigureItemDetailScreen.Presenter.SharedScope
  public interface Component extends MarinActionBarView.Component, ConfigureItemDetailView.Component {

  }
}
