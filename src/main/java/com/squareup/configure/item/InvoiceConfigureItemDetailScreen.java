/*
 * A card-layer screen key for configuring an item on an invoice. It shows the same detail layout
 * as the sale flow and carries a ConfigureItemScope built from a register tree key plus either a
 * working item or the index of an existing cart item. That scope is written to the parcel after
 * the superclass's own fields, and it is the only thing CREATOR reads back before calling the
 * private constructor. The Dagger subcomponent adds the action bar module and the
 * greater-than-zero amount validation module under the detail presenter's shared scope.
 */
package com.squareup.configure.item;

import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.marin.widgets.MarinActionBarModule;
import com.squareup.marin.widgets.MarinActionBarView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import dagger.Subcomponent;

/** The detail screen of an item configured for an invoice: the same view and presenter. */
@WithComponent(InvoiceConfigureItemDetailScreen.Component.class)
@CardScreen
public class InvoiceConfigureItemDetailScreen extends InConfigureItemScope implements LayoutScreen {
  /**
   * Reads the scope with ConfigureItemScope's own class loader so the parcelable class can be
   * resolved.
   */
  public static final Parcelable.Creator<InvoiceConfigureItemDetailScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(source -> new InvoiceConfigureItemDetailScreen(
          (ConfigureItemScope) source.readParcelable(ConfigureItemScope.class.getClassLoader())));

  private InvoiceConfigureItemDetailScreen(ConfigureItemScope scope) {
    super(scope);
  }

  /**
   * Opens the screen for a working item, with a fresh scope under registerTreeKey.
   */
  public InvoiceConfigureItemDetailScreen(RegisterTreeKey registerTreeKey, WorkingItem workingItem) {
    super(new ConfigureItemScope(registerTreeKey, workingItem));
  }

  /**
   * Opens the screen to edit the cart item at indexToEdit.
   */
  public InvoiceConfigureItemDetailScreen(RegisterTreeKey registerTreeKey, int indexToEdit) {
    super(new ConfigureItemScope(registerTreeKey, indexToEdit));
  }

  @Override public int screenLayout() {
    return R.layout.configure_item_detail_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    // The scope alone is enough to rebuild the screen; see CREATOR.
    dest.writeParcelable(configureItemPath, flags);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.SELLER_FLOW_CONFIGURE_ITEM_DETAIL;
  }

  @Subcomponent(modules = {
      MarinActionBarModule.class,
      ConfigureItemDetailScreen.GreaterThanZeroAmountValidationModule.class
  })
  @ConfigureItemDetailScreen.Presenter.SharedScope
  public interface Component extends MarinActionBarView.Component, ConfigureItemDetailView.Component {
  }
}
