/*
 * Exercises two save-card screens in a ScopedActivity. The first is the postal-code verification
 * presenter with a hand-written runner. The second is the spinner presenter, whose
 * RealRolodexServiceHelper reaches a local PaymentServer through a real Retrofit client. Both
 * screens read and write one SaveCardSharedState, which each test fills beforehand with names,
 * card and card data. show() replaces the activity's Mortar scope with a new root holding the
 * given component, so each inflated screen binds to its own presenter, and runner callbacks are
 * recorded in `calls`.
 */
package com.squareup.ui.crm.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.squareup.analytics.Analytics;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.dagger.Components;
import com.squareup.http.Server;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.bills.CardData;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.CustomerProfile;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.RetrofitModule;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.server.crm.RolodexService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.crm.flow.CrmScopeType;
import com.squareup.ui.crm.flow.SaveCardSharedState;
import com.squareup.util.Res;
import com.squareup.widgets.MessageView;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import paymentserver.PaymentServer;
import shadow.com.google.gson.Gson;
import shadow.com.squareup.Card;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;
import shadow.okhttp3.OkHttpClient;

/**
 * Saving a card on file: its billing postal code is checked before the card may be saved, and the
 * save adds the customer when needed, then links the card through the customer directory (the
 * payment server stand-in on 127.0.0.1), showing the directory's refusal when it turns the card down.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveCardOnFileTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Must be set before views are inflated, since they reach the component and the bundle runner
     * through the context.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      // Names the scope does not hold fall through to the platform's system services.
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /**
   * Built with the test instance; the fields below use its resources.
   */
  private final ScopedActivity activity =
      Robolectric.buildActivity(ScopedActivity.class).setup().get();
  private final Res res = new Res.RealRes(activity.getResources());
  /**
   * Shared by both screens: it carries the names, email, card and card data in, and the result out
   * through success and the server card info.
   */
  private final SaveCardSharedState state = new SaveCardSharedState();
  /**
   * Runner callbacks in order: the strings "close" and "save", or the saved Contact. Its size also
   * feeds the scope names built in show().
   */
  private final List<Object> calls = new ArrayList<>();
  /**
   * Only the second test starts a server, so tearDown checks for null.
   */
  private PaymentServer server;

  @After public void tearDown() {
    if (server != null) server.stop();
  }

  @Test public void aPostalCodeFailingItsCheckKeepsTheCardFromBeingSaved() {
    state.firstName = "Ann";
    state.lastName = "Lee";
    // A keyed card with no card data. card() gives it a PAN but no postal code.
    state.setCard(card(), null, CardTender.Card.EntryMethod.KEYED);
    // The account settings give the user a name and the US country code, which the screen's title
    // and message below reflect.
    SaveCardVerifyPostalCodeScreen.Presenter presenter = new SaveCardVerifyPostalCodeScreen
        .Presenter(new SaveCardVerifyPostalCodeScreen.Runner() {
          @Override public void closeVerifyPostalCodeScreen() {
            calls.add("close");
          }

          @Override public void showSaveCardSpinnerScreen() {
            calls.add("save");
          }

          @Override public Contact getContactForVerifyPostalCodeScreen() {
            return new Contact.Builder().build();
          }

          @Override public SaveCardSharedState getStateForSaveCardScreens() {
            return state;
          }
        }, res, new AccountStatusSettings(null, () -> new AccountStatusResponse.Builder()
            .user(new User.Builder().name("Acme Cabs.").locale(new User.SquareLocale.Builder()
                .country_code("US").build()).build()).build(), null, null, false, null));
    View view = show(new SaveCardVerifyPostalCodeScreen.Component() {
      @Override public void inject(SaveCardVerifyPostalCodeView v) {
        v.presenter = presenter;
      }

      @Override public void inject(ErrorsBarView v) {
      }
    }, R.layout.crm_customer_verify_postalcode_view);
    TextView postal = view.findViewById(R.id.crm_cardonfile_postalcode);
    View agree = view.findViewById(R.id.crm_cardonfile_authorize_add_button);
    assertEquals("Verify ZIP Code", text(view, R.id.crm_cardonfile_postalcode_title));
    // The message joins the first and last names, the card brand with the PAN's last four digits,
    // and the user's name from the account settings.
    assertEquals("Ann Lee, enter the ZIP code of your Visa 1111 to save it with Acme Cabs.",
        text(view, R.id.crm_cardonfile_postalcode_message));

    // Empty, too short, non-digit and too long codes each leave the agree button disabled.
    for (String failing : new String[] {"", "94", "94103*", "12345678901"}) {
      postal.setText(failing);
      idle();
      assertFalse(failing, agree.isEnabled());
      // Even an invalid code is written into the shared card as typed.
      assertEquals(failing, state.getCard().getPostalCode());
    }
    // Five digits pass the check.
    postal.setText("94103");
    idle();
    assertTrue(agree.isEnabled());
    agree.performClick();
    idle();
    // Agreeing only opens the spinner; the screen is not closed.
    assertEquals("[save]", calls.toString());
    assertEquals("94103", state.getCard().getPostalCode());
    // Postal-code updates leave the PAN as card() set it.
    assertEquals("4111111111111111", state.getCard().getPan());
  }

  @Test public void aNewCustomerIsAddedAndItsCardLinkedButAnUnknownOneIsRefused()
      throws Exception {
    server = new PaymentServer();
    state.firstName = "Ann";
    state.lastName = "Lee";
    state.email = "ann@example.com";
    // This time the card carries a postal code, and keyed card data supplies the number and expiry
    // the spinner sends to the server.
    state.setCard(card().toBuilder().postalCode("94103").build(), new CardData.Builder()
        .keyed_card(new CardData.KeyedCard.Builder().card_number("4111111111111111")
            .expiry(new CardData.KeyedCard.Expiry.Builder().month("12").year("30").build()).build())
        .build(), CardTender.Card.EntryMethod.KEYED);

    // An empty contact has no token, so the spinner must create the customer from the state's
    // names and email before linking the card.
    View view = spinner(new Contact.Builder().build());
    // With trampoline schedulers the requests finish while show() drains the looper, so the
    // outcome is already on screen.
    assertEquals("Card saved for Ann Lee", text(view, R.id.spinner_title));
    assertEquals("Visa 1111", text(view, R.id.spinner_message));
    assertTrue(state.success);
    // Confirming after a success passes the saved contact to finishSaveCardFlow.
    view.findViewById(R.id.confirm_button).performClick();
    idle();
    Contact saved = (Contact) calls.get(0);
    assertEquals("Ann Lee", saved.display_name);
    // The linked card is the contact's only instrument and equals the server card info recorded in
    // the state.
    assertEquals(1, saved.instruments_on_file.size());
    assertEquals(saved.instruments_on_file.get(0), state.getServerCardInfo());

    // Cleared so calls.get(0) and the recorded order below come only from the second spinner.
    calls.clear();
    // A contact whose token the server's directory does not hold.
    view = spinner(new Contact.Builder().contact_token("gone").profile(
        new CustomerProfile.Builder().email_address("ann@example.com").build()).build());
    assertEquals("Card Not Saved", text(view, R.id.spinner_title));
    assertEquals("Customer not found", text(view, R.id.spinner_message));
    // The failed save leaves success false.
    assertFalse(state.success);
    view.findViewById(R.id.confirm_button).performClick();
    idle();
    // Confirming after a failure closes the spinner instead of finishing the flow.
    assertEquals("[close]", calls.toString());
  }

  private View spinner(Contact contact) {
    // A new client is built for each spinner, pointing at the running server, so server must
    // already be set.
    RolodexService service = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(server.url()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { })).create(RolodexService.class);
    // The account settings supplier returns null, and the EmployeeManagement and Features proxies
    // answer false for booleans and null otherwise.
    RealRolodexServiceHelper rolodex = new RealRolodexServiceHelper(service,
        new AccountStatusSettings(null, () -> null, null, null, false, null),
        Schedulers.trampoline(), Schedulers.trampoline(), proxy(EmployeeManagement.class),
        res, proxy(Features.class), () -> "v1");
    SaveCardSpinnerScreen.Presenter presenter = new SaveCardSpinnerScreen.Presenter(
        new SaveCardSpinnerScreen.Runner() {
          @Override public void finishSaveCardFlow(Contact saved) {
            calls.add(saved);
          }

          @Override public CrmScopeType getPathType() {
            return CrmScopeType.VIEW_CUSTOMER_PROFILE_IN_APPLET;
          }

          @Override public void closeSaveCardSpinner() {
            calls.add("close");
          }

          @Override public Contact getContactForSaveCardScreen() {
            return contact;
          }

          @Override public SaveCardSharedState getStateForSaveCardScreens() {
            return state;
          }
        }, rolodex, res, proxy(Analytics.class));
    // The component lambda assigns this presenter to the spinner view.
    return show((SaveCardSpinnerScreen.Component) v -> v.presenter = presenter,
        R.layout.save_card_spinner_view);
  }

  private View show(Object component, int layout) {
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    Components.addAsScopeService(builder, component);
    // The previous screen's scope is destroyed first, so its services are torn down before the
    // next screen is built.
    if (activity.scope != null) activity.scope.destroy();
    // The name is built from the call count and the layout id; for example, the first spinner,
    // with no calls recorded, gets "activity0" followed by the layout id.
    activity.scope = builder.build("activity" + calls.size() + layout);
    // Starts the bundle runner with no saved state before inflation, so the presenter can register
    // and load.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    View view = LayoutInflater.from(activity).inflate(layout, null);
    activity.setContentView(view);
    idle();
    return view;
  }

  private static String text(View view, int id) {
    View found = view.findViewById(id);
    // A MessageView is read through its own getText; every other view is expected to be a
    // TextView.
    return (found instanceof MessageView ? ((MessageView) found).getText()
        : ((TextView) found).getText()).toString();
  }

  /**
   * A Visa card with a PAN but no postal code; tests add the postal code where they need it.
   */
  private static Card card() {
    return new Card.Builder().brand(Card.Brand.VISA).pan("4111111111111111")
        .inputType(Card.InputType.MANUAL).build();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    // Every boolean method answers false and every other method returns null.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }
}
