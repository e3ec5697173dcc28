/*
 * Lets the seller search the customer directory and pick the customer whose cards on file should
 * be offered for the current tender. The screen key holds only the card type, parceled by its enum
 * name. The presenter reads that type on entering scope and wires the view's search box, loading
 * state and contact clicks to a contact loader. A click fetches the full contact. On success the
 * customer and their card instruments go onto the transaction and flow.set shows the card chooser
 * for that type. On failure an error message is shown.
 */
package com.squareup.ui.tender;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.analytics.Analytics;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexContactLoaderHelper;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.GetContactResponse;
import com.squareup.protos.common.Money;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.cards.contact.ContactListViewV2;
import com.squareup.ui.crm.cards.lookup.CustomerLookupView;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import dagger.Subcomponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/** Picks the customer whose cards on file of one type are offered for the tender. */
@CardScreen @WithComponent(ChooseCardOnFileCustomerScreenV2.Component.class)
public final class ChooseCardOnFileCustomerScreenV2 extends InTenderScope implements LayoutScreen {
  /**
   * Carried through parceling by its enum name; the presenter copies it in onEnterScope.
   */
  public final ChooseCardOnFileScreen.CardType cardType;

  /**
   * Private, so create is the only way to build the screen.
   */
  private ChooseCardOnFileCustomerScreenV2(ChooseCardOnFileScreen.CardType cardType) {
    this.cardType = cardType;
  }

  public static ChooseCardOnFileCustomerScreenV2 create(ChooseCardOnFileScreen.CardType cardType) {
    return new ChooseCardOnFileCustomerScreenV2(cardType);
  }

  @Override public int screenLayout() {
    return R.layout.choose_card_on_file_customer_view_v2;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    // CREATOR restores the type with valueOf, so a saved screen whose CardType constant has since
    // been renamed fails with IllegalArgumentException.
    dest.writeString(cardType.name());
  }

  public static final Parcelable.Creator<ChooseCardOnFileCustomerScreenV2> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> create(ChooseCardOnFileScreen.CardType.valueOf(in.readString())));

  /**
   * Inherits the inject methods of CustomerLookupView.Component and ContactListViewV2.Component,
   * so those views in this layout can be injected from this screen's component.
   */
  @Subcomponent
  public interface Component extends CustomerLookupView.Component, ContactListViewV2.Component {
    void inject(ChooseCardOnFileCustomerViewV2 view);
  }

  /**
   * Searches the customers; a picked customer is loaded with the cards on file, added to the sale,
   * and the cards of the screen's type are offered.
   */
  public static class Presenter extends ViewPresenter<ChooseCardOnFileCustomerViewV2> {
    private final RolodexContactLoader contactLoader;
    private final Flow flow;
    private final Transaction transaction;
    private final Res res;
    private final RolodexServiceHelper rolodex;
    /**
     * Default used until onEnterScope reads the type from the screen key.
     */
    private ChooseCardOnFileScreen.CardType cardType = ChooseCardOnFileScreen.CardType.CREDIT_AND_DEBIT;
    /**
     * Starts out disposed, so loadContact and onExitScope can always dispose it without a null
     * check; it tracks at most one contact request.
     */
    private Disposable loadingContact = Disposables.disposed();

    @Inject Presenter(RolodexContactLoader contactLoader, Flow flow, Transaction transaction,
        Res res, RolodexServiceHelper rolodex, RolodexGroupLoader groupLoader,
        TenderInEdit tenderInEdit, Analytics analytics, MaybeX2SellerScreenRunner x2ScreenRunner,
        Formatter<Money> moneyFormatter) {
      this.contactLoader = contactLoader;
      this.flow = flow;
      this.transaction = transaction;
      this.res = res;
      this.rolodex = rolodex;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // The scope's key is this screen, so the cast holds. cardType is read once here and used for
      // navigation after a contact loads.
      cardType = ((ChooseCardOnFileCustomerScreenV2) ContainerTreeKey.get(scope)).cardType;
    }

    @Override protected void onExitScope() {
      // Cancels any contact request still in flight, so its result cannot change the transaction
      // or navigate after the scope is gone.
      loadingContact.dispose();
      super.onExitScope();
    }

    /**
     * Runs for each view the presenter takes, so the action bar, the list and all three
     * subscriptions are set up again for a new view.
     */
    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ChooseCardOnFileCustomerViewV2 view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonTextBackArrow(res.getString(R.string.choose_card_on_file_customer_title))
          .showUpButton(flow::goBack)
          .build());
      ContactListViewV2 contactList = view.contactList();
      contactList.init(contactLoader, 0);
      // Each change of the search text becomes the loader's new search term, so the list follows
      // what is typed.
      RxViews.unsubscribeOnDetach(view, () -> view.searchTermChanged()
          .subscribe(term ->
              contactLoader.setSearchTerm(new RolodexContactLoader.SearchTerm(term, true))));
      // The loader's state is reduced to one VisualState, which update turns into spinner, list
      // and message visibility.
      RxViews.unsubscribeOnDetach(view,
          () -> RolodexContactLoaderHelper.visualStateOf(contactLoader, null)
              .subscribe(state -> update(view, state)));
      RxViews.unsubscribeOnDetach(view, () -> contactList.onContactClicked()
          .subscribe(contact -> {
            // The keyboard is hidden as soon as a contact is picked, before the request starts.
            Views.hideSoftKeyboard(view);
            loadContact(contact);
          }));
    }

    private void loadContact(Contact contact) {
      // Disposes any earlier request first. If the seller taps contact A and then B before A
      // returns, only B's result is handled.
      loadingContact.dispose();
      getView().showProgress(true);
      // observeOn moves the result to the main thread because the handler touches the view and
      // navigation.
      loadingContact = rolodex.getContact(contact.contact_token)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(result -> {
            // Only HandleSuccess counts as loaded; any other result leads to the failure branch.
            if (result instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
              GetContactResponse response =
                  ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetContactResponse>) result)
                      .getResponse();
              // The customer and the instruments built from the contact's cards on file are set
              // before navigating, so the card chooser opened for the customer in the transaction
              // has them.
              transaction.setCustomer(response.contact, null, instruments(response.contact));
              flow.set(ChooseCardOnFileScreen.forCustomerInTransaction(cardType));
            } else if (hasView()) {
              getView().showProgress(false);
              getView().showMessage(true, res.getString(R.string.crm_failed_to_load_customers));
            }
          });
    }

    /**
     * Keeps the order of instruments_on_file and skips any instrument lacking card details at
     * either level. For example, three instruments whose second has a null card give a two-item
     * list. A contact with no usable cards gives an empty list.
     */
    private static List<Cart.FeatureDetails.InstrumentDetails> instruments(Contact contact) {
      List<Cart.FeatureDetails.InstrumentDetails> instruments = new ArrayList<>();
      for (InstrumentSummary instrument : contact.instruments_on_file) {
        if (instrument.card == null || instrument.card.card == null) continue;
        // Copies only the token, the brand, the last four digits from pan_suffix and the
        // expiration date; nothing else from the summary is kept.
        instruments.add(new Cart.FeatureDetails.InstrumentDetails.Builder()
            .instrument_token(instrument.instrument_token)
            .display_details(new Cart.FeatureDetails.InstrumentDetails.DisplayDetails.Builder()
                .brand(instrument.card.card.brand)
                .last_four(instrument.card.card.pan_suffix)
                .expiry(instrument.card.expiration_date)
                .build())
            .build());
      }
      return instruments;
    }

    private void update(ChooseCardOnFileCustomerViewV2 view,
        RolodexContactLoaderHelper.VisualState state) {
      // Every state sets the spinner. The failure and empty states also hide the list and show a
      // message.
      switch (state) {
        case SHOWING_PROGRESS_SPINNER:
          view.showProgress(true);
          break;
        case SHOWING_FAILED_TO_LOAD:
          view.showProgress(false);
          view.showContactList(false);
          view.showMessage(true, res.getString(R.string.crm_failed_to_load_customers));
          break;
        case SHOWING_NO_CUSTOMERS_AT_ALL:
        // "No customers at all" and "no customers found" share one empty-search message.
        case SHOWING_NO_CUSTOMERS_FOUND:
          view.showProgress(false);
          view.showContactList(false);
          view.showMessage(true, res.getString(R.string.crm_contact_search_empty));
          break;
        // Any other state hides the spinner and message and shows the list.
        default:
          view.showProgress(false);
          view.showContactList(true);
          view.showMessage(false, null);
      }
    }
  }
}
