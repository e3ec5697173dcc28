package com.squareup.ui.settings.paymentdevices.pairing;

import android.os.Parcelable;

import com.squareup.cardreader.WirelessConnection;
import com.squareup.container.ContainerTreeKey;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;

import dagger.Provides;
import dagger.Subcomponent;

/** The scope of the reader pairing screens: the pairing card and its help card. */
@WithComponent(PairingScope.Component.class)
public final class PairingScope extends InMainActivityScope {
  public static final PairingScope INSTANCE = new PairingScope();

  public static final Parcelable.Creator<PairingScope> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  private PairingScope() {
  }

  @Subcomponent(modules = Module.class)
  public interface Component {
    PairingHelpScreen.Component pairingHelp();

    R12PairingScreen.Component r12PairingScreen();
  }

  public interface ParentComponent {
    Component pairingScope();
  }

  @dagger.Module public static class Module {
    @Provides static Runner provideScopeRunner() {
      return new Runner();
    }
  }

  /**
   * What the scope's screens share: the reader the seller chose and that is pairing now, so that
   * the pairing card shows it again after the help card.
   */
  public static class Runner {
    private WirelessConnection readerBeingPaired;

    public WirelessConnection getReaderBeingPaired() {
      return readerBeingPaired;
    }

    public void setReaderBeingPaired(WirelessConnection readerBeingPaired) {
      this.readerBeingPaired = readerBeingPaired;
    }
  }
}
