/*
 * Shows progress while a card is saved to a customer, then shows whether it worked. On a fresh
 * load the Presenter links the card directly when the contact already has a token and the same
 * non-blank email that was entered. Otherwise it first upserts the contact with the entered
 * profile and then links the card to the returned contact. Outcomes go into the shared state
 * (complete, success, failureMessage), so a reload with saved instance state redraws the result
 * without animation instead of sending the request again. Success offers Done, which finishes the
 * flow with the latest contact, and failure offers OK, which closes the spinner.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterViewName;
import com.squareup.analytics.event.v1.CardOnFileViewEvent;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.FullSheet;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.instruments.VerifyAndLinkInstrumentResponse;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.UpsertContactResponse;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Cards;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.flow.InCrmScope;
import com.squareup.ui.crm.flow.SaveCardSharedState;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import dagger.Subcomponent;

import java.util.UUID;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.mortar.ViewPresenter;

@FullSheet
@WithComponent(SaveCardSpinnerScreen.Component.class)
public final class SaveCardSpinnerScreen extends InCrmScope implements LayoutScreen {

  /**
   * Mirrors doWriteToParcel by reading back the single crmPath value.
   */
  public static final Parcelable.Creator<SaveCardSpinnerScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> {
        RegisterTreeKey crmPath = parcel.readParcelable(RegisterTreeKey.class.getClassLoader());
        return new SaveCardSpinnerScreen(crmPath);
      });

  public SaveCardSpinnerScreen(RegisterTreeKey crmPath) {
    super(crmPath);
  }

  @Override public RegisterViewName getAnalyticsName() {
    return RegisterViewName.CRM_CUSTOMER_SAVE_CARD;
  }

  @Override public int screenLayout() {
    return R.layout.save_card_spinner_view;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(crmPath, flags);
  }

  public interface Runner {

    void finishSaveCardFlow(Contact contact);

    CrmScopeType getPathType();

    void closeSaveCardSpinner();

    Contact getContactForSaveCardScreen();

    SaveCardSharedState getStateForSaveCardScreens();
  }

  @Subcomponent
  public interface Component {
    void inject(SaveCardSpinnerView view);
  }

  static class Presenter extends ViewPresenter<SaveCardSpinnerView> {
    private final Runner runner;
    private final RolodexServiceHelper rolodex;
    private final Res res;
    private final Analytics analytics;

    /**
     * Not final: it is replaced by the upserted contact and by the copy with the new instrument,
     * so onDoneButtonClicked passes the most recent version.
     */
    private Contact contact;
    private final SaveCardSharedState state;

    @Inject Presenter(Runner runner, RolodexServiceHelper rolodex, Res res, Analytics analytics) {
      this.runner = runner;
      this.rolodex = rolodex;
      this.res = res;
      this.analytics = analytics;
      this.contact = runner.getContactForSaveCardScreen();
      this.state = runner.getStateForSaveCardScreens();
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      SaveCardSpinnerView view = getView();

      // If the contact has no display_name, the name falls back to the entered first and last
      // names joined by a space, for example "Ann" and "Lee" give "Ann Lee".
      String customer = contact.display_name != null ? contact.display_name : state.firstName
          + " "
          + state.lastName;
      view.setText(
          res.phrase(R.string.crm_cardonfile_savecard_saving)
              .put("customer", customer)
              .format()
              .toString(),
          maybeFormattedBrandAndUnmaskedDigits(state.getCard()));

      // A null bundle means a first load, so the request starts. After restore, only a completed
      // request is redrawn, without animation; an unfinished one is not resent and the saving text
      // stays.
      if (savedInstanceState == null) {
        saveCard();
      } else if (state.complete) {
        if (state.success) {
          onCardSaveResponse(false);
        } else {
          onCardSaveFailure(state.failureMessage, false);
        }
      }
    }

    void onDoneButtonClicked() {
      runner.finishSaveCardFlow(contact);
    }

    void onOkButtonClicked() {
      runner.closeSaveCardSpinner();
    }

    Contact getContactForTest() {
      return contact;
    }

    private void saveCard() {
      if (contact.contact_token != null
          && contact.profile != null
          && !Strings.isBlank(contact.profile.email_address)
          && state.email.equals(contact.profile.email_address)) {
        verifyAndLinkCard();
      } else {
        updateContact();
      }
    }

    /**
     * Applies the entered profile to the contact and upserts it with a fresh random UUID. On
     * success the returned contact replaces the field and linking follows. On error the status
     * localized_title is shown when it is non-blank, otherwise a generic failure subtitle.
     */
    private void updateContact() {
      Contact updatedContact = RolodexContactHelper.withUpdatedProfileFromState(contact, state);
      rolodex.upsertContact(updatedContact, UUID.randomUUID())
          .subscribe(failure -> failure.handle(response -> {
                contact = response.contact;
                verifyAndLinkCard();
              },
              error -> {
                UpsertContactResponse okayResponse = failure.getOkayResponse();
                if (okayResponse != null && !Strings.isBlank(okayResponse.status.localized_title)) {
                  onCardSaveFailure(okayResponse.status.localized_title, true);
                } else {
                  onCardSaveFailure(
                      res.getString(R.string.crm_cardonfile_savecard_save_failure_subtitle), true);
                }
              }));
    }

    /**
     * Logs the link-request event with the current entry flow and entry method before calling the
     * service. The postal code is taken from the card in state, and each call uses a new random
     * UUID string.
     */
    private void verifyAndLinkCard() {
      String nameOnCard = Cards.formattedCardOwnerName(res, state.firstName, state.lastName);
      CardTender.Card.EntryMethod entryMethod = state.getEntryMethod();
      analytics.logEvent(new CardOnFileViewEvent(RegisterViewName.CARD_ON_FILE_LINK_CARD_REQUEST,
          contact.contact_token, getEntryFlow(), entryMethod));
      rolodex.verifyAndLinkCard(contact.contact_token,
          nameOnCard,
          state.getCard(),
          state.getCardData(),
          entryMethod,
          state.getCard().getPostalCode(),
          UUID.randomUUID().toString())
          .subscribe(failure -> failure.handle(response -> {
                // The success UI is drawn first. The contact copy with the instrument, the success
                // event and the server card info are only recorded when the response carries an
                // instrument.
                onCardSaveResponse(true);
                if (response.instrument != null) {
                  contact = RolodexContactHelper.withAddedInstrument(contact, response.instrument);
                  analytics.logEvent(
                      new CardOnFileViewEvent(RegisterViewName.CARD_ON_FILE_LINK_CARD_REQUEST_SUCCESS,
                          contact.contact_token, response.instrument.instrument_token,
                          getEntryFlow(), state.getEntryMethod()));
                  state.setServerCardInfo(response.instrument);
                }
              }, error -> {
                // Unlike the upsert path, this error path uses the status localized_description,
                // falling back to the generic subtitle when it is blank.
                VerifyAndLinkInstrumentResponse okayResponse = failure.getOkayResponse();
                if (okayResponse != null
                    && !Strings.isBlank(okayResponse.status.localized_description)) {
                  onCardSaveFailure(okayResponse.status.localized_description, true);
                } else {
                  onCardSaveFailure(
                      res.getString(R.string.crm_cardonfile_savecard_save_failure_subtitle), true);
                }
              }));
    }

    /**
     * The result is stored in state before drawing so a restored screen can redraw it. animated is
     * false only for that restore path.
     */
    private void onCardSaveResponse(boolean animated) {
      state.complete = true;
      state.success = true;
      String title =
          res.phrase(R.string.crm_cardonfile_savecard_saved)
              .put("customer", contact.display_name)
              .format()
              .toString();

      SaveCardSpinnerView view = getView();
      view.setText(title,
          maybeFormattedBrandAndUnmaskedDigits(state.getCard()));
      if (animated) {
        view.transitionToSuccess();
      } else {
        view.setToSuccess();
      }
      view.showDoneButton();
    }

    /**
     * Saves the subtitle so a restore shows the same text. The failure analytics event is logged
     * on every call, including the non-animated redraw after restore.
     */
    private void onCardSaveFailure(CharSequence subtitle, boolean animated) {
      state.complete = true;
      state.success = false;
      state.failureMessage = subtitle;
      String title = res.getString(R.string.crm_cardonfile_savecard_save_failure);

      SaveCardSpinnerView view = getView();
      view.setText(title, subtitle);
      if (animated) {
        view.transitionToFailure();
      } else {
        view.setToFailure();
      }
      view.showOkButton();

      analytics.logEvent(
          new CardOnFileViewEvent(RegisterViewName.CARD_ON_FILE_LINK_CARD_REQUEST_FAILURE,
              contact.contact_token, getEntryFlow(), state.getEntryMethod()));
    }

    /**
     * Returns true for every back press, so the view reports back as handled.
     */
    boolean onBackPressed() {
      return true;
    }

    /**
     * The four post-transaction path types map to "POST_TRANSACTION"; every other path type maps
     * to "CUSTOMER_PROFILE".
     */
    private String getEntryFlow() {
      switch (runner.getPathType()) {
        case VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
        case ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
        case X2_VIEW_CUSTOMER_ADDED_TO_SALE_POST_TRANSACTION:
        case X2_ADD_CUSTOMER_TO_SALE_POST_TRANSACTION:
          return "POST_TRANSACTION";
        default:
          return "CUSTOMER_PROFILE";
      }
    }

    /**
     * An empty PAN yields "", which SaveCardSpinnerView.setText treats as blank and hides the
     * message line.
     */
    private String maybeFormattedBrandAndUnmaskedDigits(Card card) {
      return Strings.isEmpty(card.getPan())
          ? ""
          : Cards.formattedBrandAndUnmaskedDigits(res, card);
    }
  }
}
