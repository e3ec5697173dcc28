package com.squareup.ui.buyer.emv;

import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.errors.ReaderWarningScreen;
import com.squareup.ui.main.errors.ReaderWarningView;
import shadow.mortar.MortarScope;

/**
 * A reader warning shown during an EMV payment (a swipe where a dip is due, a fallback scheme
 * asking for a swipe), inside its {@link EmvScope}: its warning parameters carry all its state, as
 * the main activity's reader warnings do.
 */
@WithComponent.FromFactory(ReaderInPaymentWarningScreen.ComponentFactory.class)
public final class ReaderInPaymentWarningScreen extends InEmvScope
    implements ReaderWarningScreen, LayoutScreen {
  public static final Parcelable.Creator<ReaderInPaymentWarningScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ReaderInPaymentWarningScreen(
          parcel.readParcelable(EmvScope.class.getClassLoader()),
          (ReaderWarningParameters) parcel.readParcelable(
              ReaderWarningParameters.class.getClassLoader())));

  public final ReaderWarningParameters initialParameters;

  public ReaderInPaymentWarningScreen(EmvScope emvPath, ReaderWarningType warningType) {
    this(emvPath, new ReaderWarningParameters.Builder().warningType(warningType).build());
  }

  private ReaderInPaymentWarningScreen(EmvScope emvPath,
      ReaderWarningParameters initialParameters) {
    super(emvPath);
    this.initialParameters = initialParameters;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeParcelable(emvPath, flags);
    dest.writeParcelable(initialParameters, flags);
  }

  @Override public ReaderWarningParameters getInitialParameters() {
    return initialParameters;
  }

  @Override public int screenLayout() {
    return R.layout.reader_warning_view;
  }

  /** The warning's component, made from the EMV scope's: its view and the handler of each warning. */
  public interface Component extends ReaderWarningView.Component {
    @Override void inject(ReaderWarningView view);

    PaymentScreenHandler.DipRequiredFallbackHandler dipRequiredFallback();

    PaymentScreenHandler.EmvSchemeFallbackScreenHandler emvSchemeFallback();

    PaymentScreenHandler.EmvTechnicalFallbackScreenHandler emvTechnicalFallback();

    PaymentScreenHandler.RetryableErrorScreenHandler retryableError();
  }

  public static class ComponentFactory implements WithComponent.Factory {
    @Override public Object create(MortarScope parentScope, ContainerTreeKey key) {
      return Components.component(parentScope, EmvScope.Component.class)
          .readerInPaymentComponent();
    }
  }
}
