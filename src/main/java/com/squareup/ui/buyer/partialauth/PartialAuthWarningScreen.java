package com.squareup.ui.buyer.partialauth;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.BuyerScope;
import com.squareup.ui.main.InBuyerScope;

import dagger.Provides;
import dagger.Subcomponent;

/**
 * Buyer-scope screen shown after a card was authorized for only part of the amount: the buyer
 * charges that part and pays the rest another way, or cancels.
 */
@WithComponent(PartialAuthWarningScreen.Component.class)
public final class PartialAuthWarningScreen extends InBuyerScope implements LayoutScreen {
  public PartialAuthWarningScreen(BuyerScope buyerPath) {
    super(buyerPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(buyerPath, flags);
  }

  public static final Parcelable.Creator<PartialAuthWarningScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new PartialAuthWarningScreen(
          (BuyerScope) parcel.readParcelable(BuyerScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.partial_auth_warning_view;
  }

  @Subcomponent(modules = Module.class)
  public interface Component {
    void inject(PartialAuthWarningView view);
  }

  @dagger.Module
  public static class Module {
    /** The card tender that was partly authorized: the last one added to the bill. */
    @Provides static BaseCardTender provideLastAddedTender(Transaction transaction) {
      return transaction.requireBillPayment().requireBaseCardTenderInFlight();
    }
  }
}
