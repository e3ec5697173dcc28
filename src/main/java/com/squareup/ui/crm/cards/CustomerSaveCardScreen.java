/*
 * Drives the screen where a card is saved to a customer, from keyed entry, a swipe or, when
 * supported, a dip. Each source stores the card and its entry method in the runner's
 * SaveCardSharedState, and the typed names go into the same state. Every change rechecks the Next
 * button, which is enabled only when a card is present and both names are non-blank. Next logs an
 * analytics event and moves to the customer email screen. On a fresh load the names come from the
 * contact's profile; on restore the values already in the shared state are kept.
 */
package com.squareup.ui.crm.cards;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterViewName;
import com.squareup.analytics.event.v1.CardOnFileActionEvent;
import com.squareup.cardreader.CardInfo;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.giftcard.GiftCards;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.CardConverter;
import com.squareup.payment.CardConverterUtils;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Cards;
import com.squareup.ui.WithComponent;
import com.squareup.ui.cardreader.HudToasts;
import com.squareup.ui.crm.emv.CofDippedCardInfoProcessor;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.flow.SaveCardSharedState;
import com.squareup.ui.main.EmvSwipePassthroughEnabler;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Intents;
import com.squareup.util.Preconditions;
import com.squareup.util.ProtoGlyphs;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.wavpool.swipe.SwipeEvents;

import dagger.Provides;
import dagger.Subcomponent;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.Card;
import shadow.mortar.ViewPresenter;

/**
 * The screen where the user swipes or keys in card information for a customer.
 */
@WithComponent(CustomerSaveCardScreen.Component.class)
@CardScreen
public class CustomerSaveCardScreen extends InCrmScope
    implements LayoutScreen, EmvSwipePassthroughEnabler.SwipePassthrough {
  public CustomerSaveCardScreen(RegisterTreeKey parentPath) {
    super(parentPath);
  }

  /**
   * Reads the tree key that doWriteToParcel writes; the order of the two must match.
   */
  public static final Parcelable.Creator<CustomerSaveCardScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(inParcel -> {
        RegisterTreeKey treeKey = inParcel.readParcelable(RegisterTreeKey.class.getClassLoader());
        return new CustomerSaveCardScreen(treeKey);
      });

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CUSTOMER_SAVE_CARD;
  }

  @Override public int screenLayout() {
    return R.layout.crm_customer_save_card_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  /**
   * Navigation, the shared card state and the reader events the presenter needs.
   */
  public interface Runner {
    boolean isCrmDipSupported();

    SaveCardSharedState getStateForSaveCardScreens();

    CrmScopeType getPathType();

    void cancelSaveCardToCustomerScreen();

    void showCustomerEmailScreen();

    Contact getContactForSaveCardScreen();

    Observable<SwipeEvents.SuccessfulSwipe> onSuccessfulSwipe();

    Observable<SwipeEvents.FailedSwipe> onFailedSwipe();

    Observable<CofDippedCardInfoProcessor.DipResult> onSuccessfulDip();

    Observable<Unit> onFailedDip();
  }

  /**
   * Binds the view to the shared card state and keeps the Next button in step with it.
   */
  static class Presenter extends ViewPresenter<CustomerSaveCardView> {
    private final Runner runner;
    private final Res res;
    private final CurrencyCode currencyCode;
    private final AccountStatusSettings settings;
    private final Analytics analytics;
    private final GiftCards giftCards;
    private final CardConverter cardConverter;
    private final HudToaster hudToaster;
    /**
     * Read once when the presenter is built; it decides both the dip UI and whether dip events are
     * watched.
     */
    private final Boolean crmDipSupported;

    /**
     * Both start false, so Next stays disabled until each name stream emits a non-blank value.
     */
    private boolean firstNameValid = false;
    private boolean lastNameValid = false;

    @Inject Presenter(
        Runner runner,
        Res res,
        CurrencyCode currencyCode,
        AccountStatusSettings settings,
        Analytics analytics,
        GiftCards giftCards,
        CardConverter cardConverter,
        HudToaster hudToaster) {

      this.runner = runner;
      this.res = res;
      this.currencyCode = currencyCode;
      this.settings = settings;
      this.analytics = analytics;
      this.giftCards = giftCards;
      this.cardConverter = cardConverter;
      this.hudToaster = hudToaster;
      crmDipSupported = runner.isCrmDipSupported();
    }

    /**
     * Back cancels the flow and reports the press as handled.
     */
    boolean onBackPressed() {
      runner.cancelSaveCardToCustomerScreen();
      return true;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      final CustomerSaveCardView view = getView();
      // Next starts disabled; onFieldChanged enables it later.
      view.setActionBarConfig(
          new MarinActionBar.Config.Builder()
              .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
                  res.getString(R.string.crm_cardonfile_savecard_header))
              .showUpButton(runner::cancelSaveCardToCustomerScreen)
              .setPrimaryButtonEnabled(false)
              .setPrimaryButtonText(res.getString(R.string.next))
              .showPrimaryButton(this::verifyAndLinkCard)
              .build());

      view.initCardEditor(settings.getUserSettings().getCountryCodeOrNull());

      // With dip support the editor asks for the card number only and shows a title and footer;
      // without it both are hidden.
      if (crmDipSupported) {
        view.setCardEditorHint(R.string.ce_card_number_only_hint);
        view.setTitle(R.string.ce_save_card_to_customer_title);
        view.showFooter();
      } else {
        view.hideTitle();
        view.hideFooter();
      }

      final SaveCardSharedState state = runner.getStateForSaveCardScreens();

      // Listen for successful swipes and populate the card editor if there's a card there.
      RxViews.unsubscribeOnDetach(
          view,
          () -> runner.onSuccessfulSwipe().subscribe(this::onSuccessfulSwipe)
      );
      // Listen for failures and give the user a nice error message that explains what happened.
      RxViews.unsubscribeOnDetach(
          view,
          () -> runner.onFailedSwipe().subscribe(failedSwipe -> onFailedSwipe())
      );

      listenForDipEvents(view);

      // Valid and invalid keyed entry are merged, with invalid mapped to null so one handler can
      // store the card or clear it.
      RxViews.unsubscribeOnDetach(
          view,
          () -> Observable.merge(view.onCardValid(), view.onCardInvalid().map(__ -> null))
              .subscribe(card -> {

                if (card == null) {
                  state.clearCard();
                } else {
                  // A card from the editor must be a manually keyed card; it is stored with the
                  // KEYED entry method.
                  Preconditions.checkState(card.isManual());
                  state.setCard(card, cardConverter.getCardData(card), CardTender.Card.EntryMethod.KEYED);
                }

                onFieldChanged();
              })
      );

      RxViews.unsubscribeOnDetach(
          view,
          () -> view.firstName().subscribe(first -> {
            firstNameValid = !Strings.isBlank(first);
            state.firstName = first;
            onFieldChanged();
          })
      );

      RxViews.unsubscribeOnDetach(
          view,
          () -> view.lastName().subscribe(last -> {
            lastNameValid = !Strings.isBlank(last);
            state.lastName = last;
            onFieldChanged();
          })
      );

      RxViews.unsubscribeOnDetach(
          view,
          () -> view.onCardEntryDone().subscribe(ignored -> {
            final Card card = state.getCard();
            if (card != null) {
              view.showCardToSave(
                  ProtoGlyphs.card(card.getBrand(), currencyCode),
                  getFormattedBrandAndUnmaskedDigits(card));
            }
          })
      );

      // On restore a stored card is shown right away; with none the entry field is shown.
      final Card card = state.getCard();
      if (card != null) {
        view.showCardToSave(
            ProtoGlyphs.card(card.getBrand(), currencyCode),
            getFormattedBrandAndUnmaskedDigits(card));
      } else {
        view.showCardEntryField();
      }

      final Contact contactToStoreCardToken = runner.getContactForSaveCardScreen();
      // Prefill needs both a contact and its profile; without them the name fields are left as
      // they are.
      if (contactToStoreCardToken != null && contactToStoreCardToken.profile != null) {
        if (savedInstanceState == null) {
          // Populate data from the customer's existing info the first time around;
          // on restore, keep what was already collected.

          final CustomerProfile profile = contactToStoreCardToken.profile;
          state.firstName = profile.given_name;
          state.lastName = profile.surname;
          state.email = profile.email_address;
        }

        // Shows the names held in the shared state, whether just copied from the profile or kept
        // from before.
        view.setFirstName(state.firstName);
        view.setLastName(state.lastName);
      }
    }

    /**
     * Without dip support nothing is subscribed, so the dip handlers below run only when it is
     * supported.
     */
    @SuppressWarnings("ReactorInvalidUsage") void listenForDipEvents(View view) {
      if (!crmDipSupported) {
        return;
      }
      // Listen for successful dips and populate the card editor if there's a card there.
      RxViews.unsubscribeOnDetach(
          view,
          () -> runner.onSuccessfulDip().subscribe(this::onSuccessfulDip));

      // Listen for failures and give the user a nice error message that explains what happened.
      RxViews.unsubscribeOnDetach(
          view,
          () -> runner.onFailedDip().subscribe(__ -> onFailedDip()));
    }

    private void onSuccessfulDip(CofDippedCardInfoProcessor.DipResult dipResult) {
      Preconditions.checkState(crmDipSupported, "dip is not supported");
      // Builds the card from the reader's card info and the card data from the reader type and its
      // encrypted bytes, with the EMV entry method.
      onSuccessfulCardReaderEvent(
              cardFromCardInfo(dipResult.cardInfo),
              CardConverterUtils.createCardDataFromBytes(dipResult.readerType, dipResult.encyptedCardData),
              CardTender.Card.EntryMethod.EMV
      );
    }

    private Card cardFromCardInfo(CardInfo cardInfo) {
      // An empty last four gives the UNKNOWN brand; otherwise the reader's brand is kept.
      final Card.Brand brand = Strings.isEmpty(cardInfo.getLast4()) ?
              Card.Brand.UNKNOWN : cardInfo.getBrand();

      // The pan holds only the last four digits the reader gives.
      return new Card.Builder()
              .brand(brand)
              .name(cardInfo.getName())
              .pan(cardInfo.getLast4()).build();
    }

    private void onFailedDip() {
      Preconditions.checkState(crmDipSupported, "dip is not supported");
      hudToaster.toastShortHud(HudToasts.DIP_FAILED_COF_CRM);
    }

    /**
     * A swiped card is stored with the SWIPED entry method, with card data built from the card
     * itself.
     */
    private void onSuccessfulSwipe(SwipeEvents.SuccessfulSwipe swipe) {
      onSuccessfulCardReaderEvent(
          swipe.card, cardConverter.getCardData(swipe.card), CardTender.Card.EntryMethod.SWIPED
      );
    }

    private void onSuccessfulCardReaderEvent(Card card, CardData cardData, CardTender.Card.EntryMethod entryMethod) {
          final CustomerSaveCardView view = getView();
          // Reader events can arrive after the view is gone; they are then ignored and nothing is
          // stored.
          if (view == null) {
            return;
          }

          final SaveCardSharedState state = runner.getStateForSaveCardScreens();

          // Gift cards may be read like ordinary cards; mark possible gift cards as such.
          if (giftCards.isPossiblyGiftCard(card)) {
            // A possible gift card is rebranded before it is stored, so the stored brand, glyph
            // and summary all show it as a gift card.
            card = card.toBuilder().brand(Card.Brand.SQUARE_GIFT_CARD_V2).build();
          }
          // The card is stored before the Next check so that check sees it.
          state.setCard(card, cardData, entryMethod);
          onFieldChanged();

          view.showCardToSave(
              ProtoGlyphs.card(card.getBrand(), currencyCode),
              getFormattedBrandAndUnmaskedDigits(card)
          );

          // Fill in the name from the card, except for gift cards.
          final Cards.CardOwnerName name = Cards.parseCardOwnerName(card.getName());
          // Names are filled only when the card name parses and the card is not a gift card.
          if (card.getBrand() != Card.Brand.SQUARE_GIFT_CARD_V2 && name != null) {
            view.setFirstName(name.firstName);
            view.setLastName(name.lastName);
          }
        }

    private String getFormattedBrandAndUnmaskedDigits(Card card) {
      final String pan = card.getPan();
      // Without a pan the summary is a mask with the UNKNOWN brand; with one it shows the brand
      // and the unmasked digits.
      return Strings.isEmpty(pan)
          ? Cards.formattedMask(Card.Brand.UNKNOWN, pan)
          : Cards.formattedBrandAndUnmaskedDigits(res, card);
    }

    private void onFailedSwipe() {
      // A failed swipe clears any stored card, so Next turns off before the toast shows.
      runner.getStateForSaveCardScreens().clearCard();
      onFieldChanged();
      hudToaster.toastShortHud(HudToasts.SWIPE_FAILED_COF_CRM);
    }

    private void verifyAndLinkCard() {
      final SaveCardSharedState state = runner.getStateForSaveCardScreens();
      // Next is enabled only with a card, so this check holds on every normal path.
      Preconditions.checkState(state.getCard() != null, "Cannot verify card without a card.");

      // Logs the add-card action with the contact's token and how the card was entered.
      analytics.logEvent(new CardOnFileActionEvent(
          RegisterActionName.CARD_ON_FILE_ADD_CARD,
          runner.getContactForSaveCardScreen().contact_token,
          state.getEntryMethod()));

      runner.showCustomerEmailScreen();
    }

    private void onFieldChanged() {
      final SaveCardSharedState state = runner.getStateForSaveCardScreens();
      // Example: with a card stored, first name "Ana" and a blank last name, the result is false
      // and Next stays disabled.
      boolean enableNextButton = state.getCard() != null && firstNameValid && lastNameValid;

      getView().setActionBarPrimaryButtonEnabled(enableNextButton);
    }
  }

  /**
   * Injects the view, which gets the presenter through this subcomponent.
   */
  @Subcomponent(modules = CustomerSaveCardScreen.Module.class)
  public interface Component {
    public void inject(CustomerSaveCardView view);
  }

  @dagger.Module
  public static class Module {
    /**
     * True when some installed app can handle a mailto URI.
     */
    @Provides static boolean providesEmailAppAvailable(
        Application application) {
      return Intents.hasLinkableAppToUri(application, Uri.parse("mailto:"));
    }
  }
}
