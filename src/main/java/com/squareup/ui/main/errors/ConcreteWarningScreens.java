/*
 * Holds two warning screens, a dead reader battery and a timed-out contactless payment. Each is a
 * singleton whose parcel creator is built from its INSTANCE. Each builds its WarningScreenData
 * with the warning-circle glyph, one dismiss button and cancellable set to false, so the two
 * differ only in their title and message ids. Both use NoPaymentWarningScreen's component factory.
 */
package com.squareup.ui.main.errors;

import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.util.Res;

import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.DISMISS;

/** The warning screens shown outside a payment, each with its own fixed data. */
public final class ConcreteWarningScreens {
  /**
   * The holder is never instantiated; it only groups the nested screens.
   */
  private ConcreteWarningScreens() {
  }

  /** A reader whose battery is dead: it must be charged before it can take payments. */
  @WithComponent.FromFactory(NoPaymentWarningScreen.ComponentFactory.class)
  public static final class DeadReaderBattery extends NoPaymentWarningScreen {
    public static final DeadReaderBattery INSTANCE = new DeadReaderBattery();

    public static final Parcelable.Creator<DeadReaderBattery> CREATOR =
        ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

    /**
     * Private so INSTANCE stays the only object made of this class.
     */
    private DeadReaderBattery() {
    }

    @Override protected WarningScreenData getInitialViewData(Res res) {
      // The res argument goes unused: the text is given as string resource ids, not resolved
      // strings.
      return new WarningScreenData.Builder()
          .glyph(GlyphTypeface.Glyph.CIRCLE_WARNING)
          .titleId(R.string.hud_charge_reader_dead_title)
          .messageId(R.string.hud_charge_reader_message)
          .defaultButton(new WarningScreenButtonConfig(true, true, R.string.dismiss, null, DISMISS))
          .cancellable(false)
          .build();
    }
  }
  /** A contactless payment that timed out before a card was tapped: the payment is canceled. */
  @WithComponent.FromFactory(NoPaymentWarningScreen.ComponentFactory.class)
  public static final class PaymentTimedOut extends NoPaymentWarningScreen {
    public static final PaymentTimedOut INSTANCE = new PaymentTimedOut();

    public static final Parcelable.Creator<PaymentTimedOut> CREATOR =
        ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

    private PaymentTimedOut() {
    }

    /**
     * Same data as DeadReaderBattery's except the title and message ids.
     */
    @Override protected WarningScreenData getInitialViewData(Res res) {
      return new WarningScreenData.Builder()
          .glyph(GlyphTypeface.Glyph.CIRCLE_WARNING)
          .titleId(R.string.payment_timed_out_title)
          .messageId(R.string.payment_timed_out_message)
          .defaultButton(new WarningScreenButtonConfig(true, true, R.string.dismiss, null, DISMISS))
          .cancellable(false)
          .build();
    }
  }
}
