package com.squareup.ui.buyer.emv.retry;

import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.InEmvScope;
import com.squareup.ui.buyer.retry.RetryTenderView;
import dagger.Subcomponent;

/**
 * EMV-scope screen shown when a chip or contactless authorization could not reach the server:
 * retry, or take it offline. Its component gives {@link RetryTenderView} the presenter with the
 * EMV strategy ({@link RetryEmvTenderStrategy}). Written from its callers (no source).
 */
@WithComponent(RetryEmvTenderScreen.Component.class)
public final class RetryEmvTenderScreen extends InEmvScope implements LayoutScreen {
  public RetryEmvTenderScreen(EmvScope emvPath) {
    super(emvPath);
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(emvPath, flags);
  }

  public static final Parcelable.Creator<RetryEmvTenderScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new RetryEmvTenderScreen(
          (EmvScope) parcel.readParcelable(EmvScope.class.getClassLoader())));

  @Override public int screenLayout() {
    return R.layout.retry_tender_view;
  }

  @Subcomponent public interface Component extends RetryTenderView.ParentComponent {
  }
}
