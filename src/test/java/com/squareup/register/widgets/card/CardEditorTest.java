/*
 * Builds a CardEditor inside an activity whose Mortar scope holds an Injector. The Injector fills
 * fields on the editor and on its number field. It passes a Features proxy that answers false to
 * every boolean query, and gift-card settings holding one BIN. The tests type into child fields
 * found by id. They read the outcome both from the editor and from a listener that records each
 * event in order and keeps the last valid card. Setup calls init with the postal flag false; two
 * tests call init again with it true, so a postal code is also required.
 */
package com.squareup.register.widgets.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.squareup.CountryCode;
import com.squareup.dagger.Components;
import com.squareup.giftcard.GiftCards;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.widgets.PersistentViewAnimator;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import shadow.com.squareup.Card;
import shadow.mortar.MortarScope;

/**
 * The card editor as a seller types a card number: a number that fails its check gives no card,
 * a good one moves the editor on to expiration and cvv, and with those the card is ready to charge.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Null until setUp assigns it; while null, and for any name the scope lacks, lookups fall
     * through to the platform.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /** What the editor told its listener, in order. */
  private final List<String> heard = new ArrayList<>();
  private Card validCard;
  private CardEditor editor;

  /**
   * Implements both component interfaces, so one scope service answers injection for the editor
   * and for its PanEditor.
   */
  private static class Injector implements CardEditor.ParentComponent, PanEditor.Component {
    final GiftCards giftCards;
    final Features features;

    Injector(GiftCards giftCards, Features features) {
      this.giftCards = giftCards;
      this.features = features;
    }

    @Override public void inject(CardEditor view) {
      view.currency = CurrencyCode.USD;
    }

    @Override public void inject(PanEditor view) {
      view.giftCards = giftCards;
      view.features = features;
      view.currency = CurrencyCode.USD;
    }
  }

  @Before public void setUp() {
    // Every method returning boolean answers false, so no feature flag is on; every other method
    // returns null.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class},
        (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    // The status carries a user token and a single gift-card BIN; the settings built from it feed
    // the GiftCards that the Injector hands to PanEditor.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").build())
        .gift_cards(new com.squareup.server.account.protos.GiftCards.Builder().bins(Collections.singletonList("7783")).build())
        .build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, () -> Locale.US, features, false, null);
    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    MortarScope.Builder scope = MortarScope.buildRootScope();
    Components.addAsScopeService(scope, new Injector(new GiftCards(settings, features), features));
    activity.scope = scope.build("activity");

    // activity.scope is assigned above, before the editor is created with this activity as its
    // context.
    editor = new CardEditor(activity, null);
    activity.setContentView(editor);
    editor.init(CountryCode.US, false, new CardPanValidationStrategy());
    editor.setOnCardListener(new OnCardListener() {
      // The entry records showDetails, so the tests can tell whether the editor asked to show the
      // expiration and cvv fields.
      @Override public boolean onPanValid(Card card, boolean showDetails) {
        heard.add("pan valid, details " + showDetails);
        return false;
      }

      @Override public void onChargeCard(Card card) {
        heard.add("charge");
      }

      @Override public void onCardChanged(PartialCard partialCard) {
      }

      @Override public void onCardValid(Card card) {
        validCard = card;
        heard.add("card valid");
      }

      @Override public void onCardInvalid(Card.PanWarning warning) {
        heard.add("card invalid");
      }
    });
  }

  /**
   * Sets the field's text in one step, which fires its text watchers as typing would.
   */
  private void type(int id, String text) {
    ((EditText) editor.findViewById(id)).setText(text);
  }

  /**
   * Returns the id of the child the animator is showing: R.id.number or R.id.details in these
   * tests.
   */
  private int shownField() {
    return ((PersistentViewAnimator) editor.findViewById(R.id.animator)).getDisplayedChildId();
  }

  @Test public void aTypedNumberThatFailsItsCheckGivesNoCard() {
    // Differs from the good Visa number only in its last digit, the check digit, so the editor
    // reports the card invalid.
    type(R.id.number, "4111111111111112");

    assertNull(editor.getCard());
    assertFalse(editor.hasCard());
    assertFalse(heard.contains("pan valid, details true"));
    assertTrue(heard.contains("card invalid"));
    // The seller stays on the number field to mend it.
    assertEquals(R.id.number, shownField());
  }

  @Test public void aGoodNumberWithExpirationAndCvvIsACardToCharge() {
    // A full 16-digit number that passes its check moves the editor to the details view with
    // showDetails true.
    type(R.id.number, "4111111111111111");
    assertTrue(heard.contains("pan valid, details true"));
    assertEquals(R.id.details, shownField());
    // The number alone is no card yet.
    assertNull(editor.getCard());

    ((ExpirationEditor) editor.findViewById(R.id.expiration_editor)).setText("1249");
    ((CvvEditor) editor.findViewById(R.id.cvv_editor)).setText("123");

    assertNotNull(validCard);
    assertEquals("4111111111111111", validCard.getPan());
    assertEquals(Card.Brand.VISA, validCard.getBrand());
    assertEquals("12", validCard.getExpirationMonth());
    assertEquals("49", validCard.getExpirationYear());
    assertEquals("123", validCard.getVerification());
    // Only the last four digits stay readable, with the rest masked in groups of four.
    assertEquals("•••• •••• •••• 1111", editor.obfuscatedPan());
  }

  @Test public void aShortCvvOrAMissingPostalCodeKeepsTheCardFromBeingCharged() {
    editor.init(CountryCode.US, true, new CardPanValidationStrategy());
    type(R.id.number, "4111111111111111");
    ((ExpirationEditor) editor.findViewById(R.id.expiration_editor)).setText("1249");
    ((CvvEditor) editor.findViewById(R.id.cvv_editor)).setText("12");
    assertNull(editor.getCard());

    ((CvvEditor) editor.findViewById(R.id.cvv_editor)).setText("123");
    // The postal code is asked for, and still empty.
    assertNull(editor.getCard());
    assertNull(validCard);

    // Typing the postal code completes the card, so onCardValid fires and the card carries the
    // code.
    type(R.id.postal, "94103");
    assertNotNull(validCard);
    assertEquals("94103", validCard.getPostalCode());
  }

  @Test public void sendingAFullCardWithNoListenerChargesNothing() {
    editor.init(CountryCode.US, true, new CardPanValidationStrategy());
    type(R.id.number, "4111111111111111");
    ((ExpirationEditor) editor.findViewById(R.id.expiration_editor)).setText("1249");
    ((CvvEditor) editor.findViewById(R.id.cvv_editor)).setText("123");
    type(R.id.postal, "94103");
    assertNotNull(editor.getCard());
    // The card is complete at this point; the listener is removed and the log cleared, so only
    // events fired from here on would show.
    editor.setOnCardListener(null);
    heard.clear();

    ((EditText) editor.findViewById(R.id.postal)).onEditorAction(EditorInfo.IME_ACTION_SEND);
    assertTrue(heard.isEmpty());
  }
}
