/*
 * Asks for the billing postal code before a customer's card is saved on file. Presenter takes the
 * shared save-card state from Runner once and fills the title, hint and consent message by the
 * account's country code. Each postal code the view reports is written back into that shared card
 * and re-checked to enable the agree button. Agree hides the keyboard and asks Runner for the
 * spinner screen, while the back arrow asks Runner to close this screen.
 */
package com.squareup.ui.crm.cards;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.CountryCode;
import com.squareup.address.CountryResources;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.FullSheet;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.phrase.Phrase;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.CardPostalScrubber;
import com.squareup.text.Cards;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.flow.SaveCardSharedState;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Intents;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.mortar.ViewPresenter;

/**
 * Screen key for the CRM flow. It is shown as a full sheet, and its Component injects
 * SaveCardVerifyPostalCodeView.
 */
@FullSheet @WithComponent(SaveCardVerifyPostalCodeScreen.Component.class)
public class SaveCardVerifyPostalCodeScreen extends InCrmScope implements LayoutScreen {

  /**
   * Rebuilds the screen from a parcel by reading the RegisterTreeKey that doWriteToParcel writes,
   * using that class's loader.
   */
  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<SaveCardVerifyPostalCodeScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(
      (Parcel inParcel) -> new SaveCardVerifyPostalCodeScreen(
          inParcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  public SaveCardVerifyPostalCodeScreen(RegisterTreeKey contactToken) {
    super(contactToken);
  }

  @Override public int screenLayout() {
    return R.layout.crm_customer_verify_postalcode_view;
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CUSTOMER_VERIFY_ZIPCODE;
  }

  /**
   * The parent's data is written first, then crmPath, which CREATOR reads back as the screen's
   * key.
   */
  @Override protected void doWriteToParcel(Parcel parcel, int flags) {
    super.doWriteToParcel(parcel, flags);
    parcel.writeParcelable(crmPath, flags);
  }

  @dagger.Module
  public static class Module {

    // Whether some installed app can handle mailto: links.
    @Provides static boolean providesEmailAppAvailable(Application app) {
      return Intents.hasLinkableAppToUri(app, Uri.parse("mailto:"));
    }
  }

  /**
   * The view's graph also exposes everything ErrorsBarView.Component declares, besides injecting
   * this screen's view.
   */
  @Subcomponent(modules = Module.class)
  public interface Component extends ErrorsBarView.Component {
    void inject(SaveCardVerifyPostalCodeView view);
  }

  public static class Presenter extends ViewPresenter<SaveCardVerifyPostalCodeView> {

    private final Runner runner;
    private final Res res;
    private final SaveCardSharedState state;
    private final AccountStatusSettings settings;

    /**
     * The shared save-card state is fetched from Runner once here, so every later read and write
     * in this presenter goes to that same object.
     */
    @Inject Presenter(Runner runner, Res res, AccountStatusSettings settings) {
      this.runner = runner;
      this.res = res;
      this.settings = settings;
      this.state = runner.getStateForSaveCardScreens();
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      final SaveCardVerifyPostalCodeView view = getView();

      view.setUpButton(GlyphTypeface.Glyph.BACK_ARROW, new DebouncedOnClickListener() {
        @Override public void doClick(View v) {
          runner.closeVerifyPostalCodeScreen();
        }
      });

      initializeUi(view);

      // The subscriptions are set up before showPostalCode prefills the field. If the text stream
      // reports that programmatic change, the prefilled code is saved and the agree button is
      // enabled for it.
      RxViews.unsubscribeOnDetach(view, () ->
        view.postalCode()
            .subscribe(postalCode -> {
              AndroidMainThreadEnforcer.checkMainThread();
              savePostalCode(postalCode);
              updateAgreeButton();
            }));

      RxViews.unsubscribeOnDetach(view, () ->
        view.onAgreeClicked()
            .subscribe(v -> {
              AndroidMainThreadEnforcer.checkMainThread();
              onAgreeClicked();
            }));

      // Prefills the field with whatever postal code the shared card already carries.
      view.showPostalCode(state.getCard().getPostalCode());
    }

    /**
     * Card is rebuilt with only the postal code replaced. setCard is handed the existing card data
     * and entry method, so those survive every keystroke.
     */
    private void savePostalCode(String postalCode) {
      Card.Builder cardBuilder = state.getCard().toBuilder();
      cardBuilder.postalCode(postalCode);
      this.state.setCard(cardBuilder.build(),
          this.state.getCardData(),
          this.state.getEntryMethod());
    }

    private void initializeUi(SaveCardVerifyPostalCodeView view) {
      CountryCode countryCode = settings.getUserSettings().getCountryCode();

      view.setTitleText(res.getString(CountryResources.billingTitle(countryCode)));
      view.setHintText(res.getString(CountryResources.postalHint(countryCode)));
      view.setCountryCode(countryCode);

      Contact contact = runner.getContactForVerifyPostalCodeScreen();
      String businessName = settings.getUserSettings().getBusinessName();
      // Only one trailing period is removed, so the name fits into the message templates. For
      // example, "Acme Inc." becomes "Acme Inc", and "Co.." becomes "Co.".
      if (businessName.endsWith(".")) {
        businessName = businessName.substring(0, businessName.length() - 1);
      }

      String name;
      // The contact's display name is preferred. Otherwise the first and last names from the
      // shared state are joined with a single space.
      if (contact.display_name != null) {
        name = contact.display_name;
      }
      else {
        name = state.firstName + " " + state.lastName;
      }

      Card card = state.getCard();
      // A non-empty PAN selects the message template that names the card. An empty PAN selects the
      // template without a card name.
      boolean isSwipedOrTapped = !Strings.isEmpty(card.getPan());
      int messageId;
      if (isSwipedOrTapped) {
        messageId = CountryResources.billingMessage(countryCode);
      }
      else {
        messageId = CountryResources.billingMessageNoCardName(countryCode);
      }
      Phrase phrase = res.phrase(messageId)
          .put("cardowner_name", name)
          .put("merchant_name", businessName);

      // "cardname" is filled only in the branch whose template was chosen to include the card's
      // brand and digits.
      if (isSwipedOrTapped) {
        phrase.put("cardname", Cards.formattedBrandAndUnmaskedDigits(res, card));
      }

      view.setMessageText(phrase.format());

      view.setHelpText(res.phrase(R.string.crm_cardonfile_verifypostal_help_text)
          .put("merchant_name", businessName)
          .format());
    }

    /**
     * Agree is enabled exactly when CardPostalScrubber accepts the postal code now stored in the
     * shared card.
     */
    private void updateAgreeButton() {
      getView().setAgreeEnabled(
          CardPostalScrubber.isValid(state.getCard().getPostalCode()));
    }

    private void onAgreeClicked() {
      // This repeats the check that gates the agree button. A click with an unaccepted code fails
      // the precondition instead of moving on to saving.
      Preconditions.checkState(CardPostalScrubber.isValid(state.getCard().getPostalCode()),
          "Trying to verify card with invalid postal code");
      getView().hideSoftKeyboard();
      runner.showSaveCardSpinnerScreen();
    }
  }

  /**
   * Supplies the contact and the shared save-card state, and performs this screen's navigation.
   */
  public interface Runner {
    void closeVerifyPostalCodeScreen();

    void showSaveCardSpinnerScreen();

    Contact getContactForVerifyPostalCodeScreen();

    SaveCardSharedState getStateForSaveCardScreens();
  }
}
