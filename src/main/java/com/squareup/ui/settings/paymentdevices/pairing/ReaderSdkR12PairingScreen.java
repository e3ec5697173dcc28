/*
 * Keys the pairing layout in the main activity scope rather than under PairingScope, so its
 * component installs PairingScope.Module itself to get a Runner. It also installs
 * R12PairingScreenModule for the R12 type and no waiting. By extending R12PairingScreen.Component
 * it offers the same PairingView injection and presenter. PairingPresenter checks for this key to
 * pick the Reader SDK help card.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

import dagger.Subcomponent;

/** The contactless chip reader pairing card of the Reader SDK's main activity. */
@CardScreen
@WithComponent(ReaderSdkR12PairingScreen.Component.class)
public final class ReaderSdkR12PairingScreen extends InMainActivityScope implements LayoutScreen {
  public static final ReaderSdkR12PairingScreen INSTANCE = new ReaderSdkR12PairingScreen();

  public static final Parcelable.Creator<ReaderSdkR12PairingScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private ReaderSdkR12PairingScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.pairing_view;
  }

  @Subcomponent(modules = { PairingScope.Module.class, R12PairingScreenModule.class })
  public interface Component extends R12PairingScreen.Component {
  }

  public interface ParentComponent {
    Component readerSdkR12PairingComponent();
  }
}
