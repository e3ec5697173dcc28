/*
 * Defines the buyer-scope signature screen in two variants, landscape and portrait, which
 * getSignScreen chooses from the PORTRAIT_SIGNATURE feature flag. Both variants share the
 * sign_view layout, the right-hand buyer spot, pan soft-input mode and the signature analytics
 * name. They differ only in the orientation they lock on phones. When the screen is registered in
 * a scope, its runner joins that scope's BundleService. When its view is shown, a SignCoordinator
 * is made from the subcomponent's factory with the runner and its screen data. The parent
 * BuyerScope is written to and read from parcels so the screen can be restored.
 */
package com.squareup.ui.buyer.signature;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.HasSoftInputModeForPhone;
import com.squareup.container.LayoutScreen;
import com.squareup.container.LocksOrientation;
import com.squareup.container.RegistersInScope;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.InSignScreen;
import com.squareup.ui.buyer.RequiresBuyerInteraction;
import com.squareup.ui.main.InBuyerScope;

import dagger.Subcomponent;

import shadow.com.squareup.coordinators.Coordinator;
import shadow.com.squareup.coordinators.CoordinatorProvider;
import shadow.com.squareup.workflow.SoftInputMode;
import shadow.com.squareup.workflow.WorkflowViewFactory;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleService;

public abstract class SignScreen extends InBuyerScope implements InSignScreen, //
    HasSoftInputModeForPhone, CoordinatorProvider, RegistersInScope, LayoutScreen, HasSpot {

  public static final String SHOWN = "Shown SignScreen";

  /**
   * Example: with PORTRAIT_SIGNATURE enabled the result is PortraitSignatureScreen, held in
   * portrait on phones. Otherwise it is LandscapeSignatureScreen, which follows the sensor in
   * landscape.
   */
  public static SignScreen getSignScreen(BuyerScope buyerScope,
      Features features) {
    if (features.isEnabled(Features.Feature.PORTRAIT_SIGNATURE)) {
      return new PortraitSignatureScreen(buyerScope);
    } else {
      return new LandscapeSignatureScreen(buyerScope);
    }
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.PAYMENT_FLOW_SIGNATURE;
  }

  /**
   * PAN makes the window pan rather than resize when the soft keyboard opens on a phone.
   */
  @Override public SoftInputMode getSoftInputMode() {
    return SoftInputMode.PAN;
  }

  /**
   * Private, so only the two nested variants can extend SignScreen, and every instance is one of
   * them.
   */
  private SignScreen(BuyerScope parentScope) {
    super(parentScope);
  }

  /**
   * buyerPath is written after the superclass data, and each variant's CREATOR reads it back as
   * the parent BuyerScope.
   */
  @Override protected void doWriteToParcel(Parcel outParcel, int flags) {
    super.doWriteToParcel(outParcel, flags);
    outParcel.writeParcelable(buyerPath, flags);
  }

  @Override public int screenLayout() {
    return R.layout.sign_view;
  }

  @Override public Spot getSpot(Context context) {
    return BuyerSpots.BUYER_RIGHT;
  }

  /**
   * The Component is found from the view, so the view must live in a scope that provides it. The
   * runner supplies both the screen data and itself to the coordinator.
   */
  @Override public Coordinator provideCoordinator(View view) {
    Component signScreenComponent = Components.component(view, Component.class);
    SignCoordinator.Factory signCoordinatorFactory = signScreenComponent.signCoordinatorFactory();
    SignScreenRunner runner = signScreenComponent.signScreenRunner();
    return signCoordinatorFactory.create(runner.screenData(), runner);
  }

  /**
   * Registering the runner with the parent scope's BundleService makes it take part in that
   * scope's bundle save and restore.
   */
  @Override public void register(MortarScope parentScope) {
    Component component = Components.component(parentScope, Component.class);
    BundleService.getBundleService(parentScope).register(component.signScreenRunner());
  }

  @Subcomponent
  public interface Component {
    SignCoordinator.Factory signCoordinatorFactory();

    void inject(SignCoordinator signCoordinator);

    SignScreenRunner signScreenRunner();
  }

  @WithComponent(Component.class)
  @RequiresBuyerInteraction
  static final class LandscapeSignatureScreen extends SignScreen implements LocksOrientation {
    public static final Parcelable.Creator<LandscapeSignatureScreen> CREATOR =
        ContainerTreeKey.PathCreator.fromParcel(parcel -> {
          BuyerScope parent = parcel.readParcelable(SignScreen.class.getClassLoader());
          return new LandscapeSignatureScreen(parent);
        });

    private LandscapeSignatureScreen(BuyerScope parentScope) {
      super(parentScope);
    }

    /**
     * Phones follow the sensor between the two landscape orientations; tablets are not locked.
     */
    @Override public WorkflowViewFactory.Orientation getOrientationForPhone() {
      return WorkflowViewFactory.Orientation.SENSOR_LANDSCAPE;
    }

    @Override public WorkflowViewFactory.Orientation getOrientationForTablet() {
      return WorkflowViewFactory.Orientation.UNLOCKED;
    }
  }

  @WithComponent(Component.class)
  @RequiresBuyerInteraction
  static final class PortraitSignatureScreen extends SignScreen implements LocksOrientation {
    public static final Parcelable.Creator<PortraitSignatureScreen> CREATOR =
        ContainerTreeKey.PathCreator.fromParcel(parcel -> {
          BuyerScope parent = parcel.readParcelable(SignScreen.class.getClassLoader());
          return new PortraitSignatureScreen(parent);
        });

    private PortraitSignatureScreen(BuyerScope parentScope) {
      super(parentScope);
    }

    /**
     * Phones are held in portrait; tablets stay unlocked, as in the landscape variant.
     */
    @Override public WorkflowViewFactory.Orientation getOrientationForPhone() {
      return WorkflowViewFactory.Orientation.PORTRAIT;
    }

    @Override public WorkflowViewFactory.Orientation getOrientationForTablet() {
      return WorkflowViewFactory.Orientation.UNLOCKED;
    }
  }
}
