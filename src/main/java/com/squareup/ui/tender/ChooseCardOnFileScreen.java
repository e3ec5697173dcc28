/*
 * Defines the tender screen that lists the sale customer's cards on file, with its subcomponent
 * and presenter. The screen holds only its CardType, which it writes to the parcel by constant
 * name and reads back with valueOf. The presenter copies that type from the scope's screen key in
 * onEnterScope, before onLoad uses it. onLoad asks the Transaction for the matching instruments,
 * adds one row per instrument by list index and keeps the list, so onCardClicked can turn a
 * clicked index back into an instrument token and card name for the confirmation screen.
 */
package com.squareup.ui.tender;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.squareup.card.CardBrands;
import com.squareup.card.ExpirationHelper;
import com.squareup.cnp.CnpFeesMessageHelper;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.payment.Transaction;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.bills.Cart;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Cards;
import com.squareup.ui.WithComponent;
import com.squareup.util.Res;
import dagger.Subcomponent;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import javax.inject.Inject;
import javax.inject.Provider;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/** The cards on file of the sale's customer, offered for the tender. */
@CardScreen @WithComponent(ChooseCardOnFileScreen.Component.class)
public final class ChooseCardOnFileScreen extends InTenderScope implements LayoutScreen {
  /** Which of the customer's cards on file are offered. */
  public enum CardType {
    /**
     * The parcel stores these constant names, so renaming one breaks restoring a saved screen of
     * that type.
     */
    CREDIT_AND_DEBIT, GIFT_CARD
  }

  public final CardType cardType;

  /**
   * The constructor is private, so instances come only from forCustomerInTransaction, including
   * those the parcel creator makes.
   */
  private ChooseCardOnFileScreen(CardType cardType) {
    this.cardType = cardType;
  }

  /** The cards of the customer already added to the sale. */
  public static ChooseCardOnFileScreen forCustomerInTransaction(CardType cardType) {
    return new ChooseCardOnFileScreen(cardType);
  }

  @Override public int screenLayout() {
    return R.layout.choose_card_on_file_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    dest.writeString(cardType.name());
  }

  /**
   * Reads back exactly the one string that doWriteToParcel wrote; valueOf throws on a name that
   * isn't a constant.
   */
  public static final Parcelable.Creator<ChooseCardOnFileScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
          in -> forCustomerInTransaction(CardType.valueOf(in.readString())));

  @Subcomponent public interface Component {
    void inject(ChooseCardOnFileView view);

    void inject(ChooseCardOnFileRowView view);
  }

  /**
   * Lists the customer's cards of the screen's type (an expired card can't be picked); a picked
   * card, once the employee may use cards on file, goes to the charge confirmation.
   */
  public static class Presenter extends ViewPresenter<ChooseCardOnFileView> {
    private final Res res;
    private final Flow flow;
    private final Transaction transaction;
    private final ExpirationHelper expirationHelper;
    private final PermissionGatekeeper permissionGatekeeper;
    private final CnpFeesMessageHelper cnpFeesMessageHelper;
    private final TenderScopeRunner tenderScopeRunner;
    /**
     * Stays credit and debit until onEnterScope reads the real type from the screen.
     */
    private CardType cardType = CardType.CREDIT_AND_DEBIT;
    /**
     * Starts empty and is replaced on each onLoad; the row indices given to the view index into
     * this list.
     */
    private List<Cart.FeatureDetails.InstrumentDetails> instruments = Collections.emptyList();

    @Inject Presenter(Res res, Flow flow, Transaction transaction, Provider<Locale> localeProvider,
        ExpirationHelper expirationHelper, PermissionGatekeeper permissionGatekeeper,
        CnpFeesMessageHelper cnpFeesMessageHelper, TenderScopeRunner tenderScopeRunner) {
      this.res = res;
      this.flow = flow;
      this.transaction = transaction;
      this.expirationHelper = expirationHelper;
      this.permissionGatekeeper = permissionGatekeeper;
      this.cnpFeesMessageHelper = cnpFeesMessageHelper;
      this.tenderScopeRunner = tenderScopeRunner;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // Assumes the scope's key is this screen; the cast fails on any other key.
      cardType = ((ChooseCardOnFileScreen) ContainerTreeKey.get(scope)).cardType;
    }

    CardType cardType() {
      return cardType;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ChooseCardOnFileView view = getView();
      view.getActionBar().setConfig(tenderScopeRunner.buildTenderActionBarConfig());
      boolean giftCards = cardType == CardType.GIFT_CARD;
      view.showCustomerCardsLabel(res.getString(giftCards
          ? R.string.choose_card_on_file_gift_cards_label
          : R.string.choose_card_on_file_cards_label));
      instruments = giftCards ? transaction.getCustomerGiftCardInstrumentDetails()
          : transaction.getCustomerNonGiftCardInstrumentDetails();
      // With no instruments, the view still gets one row at index 0, with a null brand and null
      // digits, marked not expired.
      if (instruments.isEmpty()) view.addCardOnFileCard(0, true, null, null, false);
      for (int i = 0; i < instruments.size(); i++) {
        Cart.FeatureDetails.InstrumentDetails.DisplayDetails card = instruments.get(i).display_details;
        // A card without an expiry is never treated as expired, because the helper is asked only
        // when an expiry exists.
        boolean expired = card.expiry != null && expirationHelper.isExpired(card.brand, card.expiry);
        view.addCardOnFileCard(i, true, CardBrands.toCardBrand(card.brand), card.last_four, expired);
      }
      if (giftCards) {
        view.hideHelperText();
      } else {
        view.showHelpText(cnpFeesMessageHelper.cardOnFileMessage());
      }
    }

    void onCardClicked(int index) {
      Cart.FeatureDetails.InstrumentDetails instrument = instruments.get(index);
      // The card name is built before the permission check, so the callback needs only the
      // captured instrument and name.
      String cardName = Cards.formattedBrandAndUnmaskedDigits(res,
          CardBrands.toCardBrand(instrument.display_details.brand),
          instrument.display_details.last_four);
      // The confirmation screen is set only from success(), so nothing moves until the gatekeeper
      // grants CARD_ON_FILE.
      permissionGatekeeper.runWhenAccessGranted(Permission.CARD_ON_FILE,
          new PermissionGatekeeper.When() {
            @Override public void success() {
              flow.set(new ChooseCardOnFileConfirmationScreen(instrument.instrument_token,
                  cardName));
            }
          });
    }
  }
}
