/*
 * Builds a ReaderSdkIntentParser whose reader-settings and add-card-on-file controllers are real
 * and share one request controller. Every other collaborator is a proxy whose long methods return
 * 0 and whose other methods return null. Each test parses a Reader SDK intent and then checks
 * which controller took the request and the history it yields, or the exception a malformed intent
 * raises.
 */
package com.squareup.ui.main;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.squareup.analytics.Analytics;
import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiAddCardOnFileController_Factory;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiReaderSettingsController_Factory;
import com.squareup.api.ApiRequestController;
import com.squareup.api.ApiRequestController_Factory;
import com.squareup.api.ApiSessionLogger;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.MaybePersistent;
import com.squareup.log.CrashReporter;
import com.squareup.log.OhSnapLogger;
import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.crm.cards.CustomerSaveCardScreen;
import com.squareup.ui.crm.flow.CrmScope;
import com.squareup.ui.settings.paymentdevices.CardReadersCardScreen;
import com.squareup.util.Clock;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import shadow.flow.History;

/** The Reader SDK's intents parsed into the screens they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderSdkIntentParserTest {
  static final class HomeKey extends ContainerTreeKey implements MaybePersistent {
    @Override public boolean isPersistent() {
      return false;
    }
  }

  private static final HomeKey HOME = new HomeKey();

  /**
   * Kept so the tests can ask each controller, after parsing, whether it took the request.
   */
  private final ApiReaderSettingsController readerSettings;
  private final ApiAddCardOnFileController addCardOnFile;
  private final ReaderSdkIntentParser parser;

  public ReaderSdkIntentParserTest() throws Exception {
    // The constructor is fetched reflectively and made accessible so it can be called from this
    // package.
    Constructor<ApiSessionLogger> sessionLogger =
        ApiSessionLogger.class.getDeclaredConstructor(CrashReporter.class);
    sessionLogger.setAccessible(true);
    // Both API controllers share this one request controller.
    ApiRequestController requestController = ApiRequestController_Factory.newInstance(
        sessionLogger.newInstance(proxy(CrashReporter.class)),
        proxy(PauseAndResumeRegistrar.class), proxy(LocalSetting.class));
    readerSettings = ApiReaderSettingsController_Factory.newInstance(proxy(Clock.class),
        proxy(Analytics.class), requestController);
    addCardOnFile = ApiAddCardOnFileController_Factory.newInstance(proxy(Clock.class),
        proxy(Analytics.class), null, requestController, proxy(OhSnapLogger.class));
    parser = ReaderSdkIntentParser_Factory.newInstance(proxy(OhSnapLogger.class),
        new ApiTransactionFactory.Parser(null), readerSettings, addCardOnFile);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    // Methods returning long answer 0L so unboxing can't fail; all other methods return null,
    // which a boolean-returning method would turn into a NullPointerException.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> method.getReturnType() == long.class ? 0L : null);
  }

  @Test public void connectReaderShowsTheCardReadersOverHome() {
    // A connect-reader request carrying a client id, a sequence id and a start time.
    Intent intent = new Intent("com.squareup.pos.action.CONNECT_READER")
        .putExtra("com.squareup.pos.CLIENT_ID", "client-1")
        .putExtra("SEQUENCE_UUID", "seq-1")
        .putExtra("REQUEST_START_TIME", 1000L);

    // The factory gets a Home that always yields [HOME] and a null current history.
    History history = parser.parseIntent(intent)
        .createHistory(currentHistory -> singletonList((ContainerTreeKey) HOME), null);

    // Parsing marked the reader-settings controller as handling an API request.
    assertTrue(readerSettings.isApiReaderSettingsRequest());
    // Two frames: the card readers screen on top of home.
    assertEquals(2, history.size());
    assertSame(CardReadersCardScreen.INSTANCE, history.top());
    assertSame(HOME, history.peek(1));
  }

  @Test public void storeCardShowsTheSaveCardScreenForTheRequestsCustomer() {
    Contact contact = new Contact.Builder().contact_token("contact-1").build();
    Intent intent = new Intent("com.squareup.pos.action.STORE_CARD")
        .putExtra("com.squareup.pos.CLIENT_ID", "client-1")
        .putExtra("SEQUENCE_UUID", "seq-1")
        .putExtra("REQUEST_START_TIME", 1000L);
    // Without a CONTACT extra, parsing a store-card intent throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> parser.parseIntent(intent));

    // putExtra adds the contact to the same intent and returns it, so the second parse sees every
    // earlier extra as well.
    parser.parseIntent(intent.putExtra("CONTACT", contact));

    assertTrue(addCardOnFile.isApiAddCustomerCardRequest());
    // The history comes from the add-card controller itself and holds only the save-card screen.
    History history = addCardOnFile.createHistory();
    assertEquals(1, history.size());
    CustomerSaveCardScreen screen = (CustomerSaveCardScreen) history.top();
    // The screen's parent scope carries the contact taken from the intent.
    assertEquals(contact, ((CrmScope) screen.getParentKey()).contact);
  }

  @Test public void intentsWithoutStartTimeOrKnownActionAreRefused() {
    // A known action without REQUEST_START_TIME throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> parser.parseIntent(new Intent("com.squareup.pos.action.CONNECT_READER")));
    // An unknown action, or an intent with no action at all, throws UnsupportedOperationException.
    assertThrows(UnsupportedOperationException.class,
        () -> parser.parseIntent(new Intent("com.squareup.pos.action.UNKNOWN")));
    assertThrows(UnsupportedOperationException.class, () -> parser.parseIntent(new Intent()));
  }
}
