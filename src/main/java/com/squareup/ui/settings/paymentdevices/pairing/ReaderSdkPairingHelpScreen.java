/*
 * Keys the same help layout as PairingHelpScreen, but in the main activity scope rather than under
 * PairingScope; PairingPresenter opens it from the Reader SDK pairing card. Its Component only
 * extends PairingHelpScreen.Component, so PairingHelpView is injected the same way under either
 * key. ParentComponent is how a parent component hands that component out.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

/** The reader pairing help card of the Reader SDK's main activity. */
@CardScreen
@WithComponent(ReaderSdkPairingHelpScreen.Component.class)
public final class ReaderSdkPairingHelpScreen extends InMainActivityScope implements LayoutScreen {
  public static final ReaderSdkPairingHelpScreen INSTANCE = new ReaderSdkPairingHelpScreen();

  public static final Parcelable.Creator<ReaderSdkPairingHelpScreen> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private ReaderSdkPairingHelpScreen() {
  }

  @Override public int screenLayout() {
    return R.layout.pairing_help_view;
  }

  public interface Component extends PairingHelpScreen.Component {
  }

  public interface ParentComponent {
    Component readerSdkPairingHelpScreenComponent();
  }
}
