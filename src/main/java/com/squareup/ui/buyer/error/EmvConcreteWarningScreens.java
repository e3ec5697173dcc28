package com.squareup.ui.buyer.error;

import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.main.errors.WarningScreenButtonConfig;
import com.squareup.ui.main.errors.WarningScreenData;
import com.squareup.util.Res;

import static com.squareup.ui.main.errors.WarningScreenButtonConfig.ButtonBehaviorType.EMV_SESSION_CANCEL_PAYMENT;

/**
 * The warnings of an EMV payment that keep taking a dip, swipe or tap (the card came out too
 * early, the chip could not be read, a swipe is needed after a technical chip failure), each with
 * its fixed data and a button that cancels the payment. Written from their callers (no source).
 */
public final class EmvConcreteWarningScreens {
  private EmvConcreteWarningScreens() {
  }

  private static WarningScreenData warning(GlyphTypeface.Glyph glyph, int titleId,
      int messageId) {
    return new WarningScreenData.Builder()
        .glyph(glyph)
        .titleId(titleId)
        .messageId(messageId)
        .defaultButton(new WarningScreenButtonConfig(true, true, R.string.emv_cancel_payment,
            null, EMV_SESSION_CANCEL_PAYMENT))
        .cancellable(false)
        .build();
  }

  /** The card came out before the payment finished: insert it again. */
  @WithComponent.FromFactory(SwipeDipTapEmvWarningScreen.ComponentFactory.class)
  public static final class CardRemovedDuringPayment extends SwipeDipTapEmvWarningScreen {
    public CardRemovedDuringPayment(EmvScope emvScope) {
      super(emvScope);
    }

    @Override protected WarningScreenData getInitialScreenData(Res res) {
      return warning(GlyphTypeface.Glyph.CIRCLE_WARNING, R.string.emv_card_removed_title,
          R.string.emv_card_removed_msg);
    }

    public static final Parcelable.Creator<CardRemovedDuringPayment> CREATOR =
        ContainerTreeKey.PathCreator.fromParcel(parcel -> new CardRemovedDuringPayment(
            parcel.readParcelable(EmvScope.class.getClassLoader())));
  }

  /** The chip could not be read: insert or swipe the card again. */
  @WithComponent.FromFactory(SwipeDipTapEmvWarningScreen.ComponentFactory.class)
  public static final class ReinsertCard extends SwipeDipTapEmvWarningScreen {
    public ReinsertCard(EmvScope emvScope) {
      super(emvScope);
    }

    @Override protected WarningScreenData getInitialScreenData(Res res) {
      return warning(GlyphTypeface.Glyph.CIRCLE_WARNING, R.string.emv_card_error_title,
          R.string.emv_card_error_message);
    }

    public static final Parcelable.Creator<ReinsertCard> CREATOR =
        ContainerTreeKey.PathCreator.fromParcel(parcel -> new ReinsertCard(
            parcel.readParcelable(EmvScope.class.getClassLoader())));
  }

  /** The chip failed on the reader's side: swipe the card instead. */
  @WithComponent.FromFactory(SwipeDipTapEmvWarningScreen.ComponentFactory.class)
  public static final class EmvTechnicalFallback extends SwipeDipTapEmvWarningScreen {
    public EmvTechnicalFallback(EmvScope emvScope) {
      super(emvScope);
    }

    @Override protected WarningScreenData getInitialScreenData(Res res) {
      return warning(GlyphTypeface.Glyph.HUD_SWIPE, R.string.emv_fallback_title,
          R.string.emv_tech_fallback_msg);
    }

    public static final Parcelable.Creator<EmvTechnicalFallback> CREATOR =
        ContainerTreeKey.PathCreator.fromParcel(parcel -> new EmvTechnicalFallback(
            parcel.readParcelable(EmvScope.class.getClassLoader())));
  }
}
