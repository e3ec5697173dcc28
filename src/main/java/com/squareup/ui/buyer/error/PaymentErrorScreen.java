package com.squareup.ui.buyer.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.buyer.PaymentExempt;
import com.squareup.ui.main.InBuyerScope;
import com.squareup.util.Res;

import dagger.Subcomponent;

/**
 * Buyer-scope screen that says a payment failed: a glyph, a title and a message, read once by its
 * presenter. Made by its factories for a declined authorization, a client error or a capture that
 * failed offline.
 */
@WithComponent(PaymentErrorScreen.Component.class)
public final class PaymentErrorScreen extends InBuyerScope implements LayoutScreen, PaymentExempt {
  public final String title;
  public final String message;
  public final GlyphTypeface.Glyph glyph;

  /** The server declined the authorization; its own title and message are shown. */
  public static PaymentErrorScreen authFailed(BuyerScope buyerPath, Res res, String title,
      String message) {
    String shownTitle = title == null || title.isEmpty()
        ? res.getString(R.string.payment_failed) : title;
    return new PaymentErrorScreen(buyerPath, shownTitle, message,
        GlyphTypeface.Glyph.CIRCLE_WARNING);
  }

  /** The request could not be made: the card was not charged. */
  public static PaymentErrorScreen clientError(BuyerScope buyerPath, Res res) {
    return new PaymentErrorScreen(buyerPath, res.getString(R.string.payment_failed_card_not_charged),
        res.getString(R.string.network_error_message), GlyphTypeface.Glyph.CIRCLE_WARNING);
  }

  /** The payment could not be stored for offline capture. */
  public static PaymentErrorScreen offlineError(BuyerScope buyerPath, Res res) {
    return new PaymentErrorScreen(buyerPath, res.getString(R.string.payment_failed),
        res.getString(R.string.offline_mode_payment_not_stored), GlyphTypeface.Glyph.CIRCLE_WARNING);
  }

  private PaymentErrorScreen(BuyerScope buyerPath, String title, String message,
      GlyphTypeface.Glyph glyph) {
    super(buyerPath);
    this.title = title;
    this.message = message;
    this.glyph = glyph;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // CREATOR reads these back in this order.
    dest.writeParcelable(buyerPath, flags);
    dest.writeString(title);
    dest.writeString(message);
    dest.writeString(glyph.name());
  }

  public static final Parcelable.Creator<PaymentErrorScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        BuyerScope buyerPath = parcel.readParcelable(BuyerScope.class.getClassLoader());
        String title = parcel.readString();
        String message = parcel.readString();
        GlyphTypeface.Glyph glyph = GlyphTypeface.Glyph.valueOf(parcel.readString());
        return new PaymentErrorScreen(buyerPath, title, message, glyph);
      });

  @Override public int screenLayout() {
    return R.layout.payment_error_view;
  }

  @Subcomponent public interface Component {
    void inject(PaymentErrorView view);
  }
}
