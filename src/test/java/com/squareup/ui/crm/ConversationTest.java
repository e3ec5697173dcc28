/*
 * Renders a ConversationView against a local PaymentServer whose directory holds the
 * conversations, using a real Retrofit DialogueService client and a hand-wired
 * ConversationPresenter. show() builds a fresh activity and Mortar root scope for each token and
 * injects the presenter through a component kept as a scope service. It then sets the token and
 * drains the main looper, so the fetch and rendering finish before any assertion. The presenter's
 * errors collect in `errors`, and rows are read by child index: the row first, then the line
 * within it.
 */
package com.squareup.ui.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.squareup.analytics.Analytics;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.dagger.Components;
import com.squareup.http.Server;
import com.squareup.protos.client.dialogue.Comment;
import com.squareup.protos.client.dialogue.Commenter;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.protos.client.dialogue.Message;
import com.squareup.protos.client.dialogue.Sentiment;
import com.squareup.protos.common.time.DateTime;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.RetrofitModule;
import com.squareup.server.bills.BillListService;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.crm.DialogueService;
import com.squareup.settings.server.Features;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.rows.ConversationMessageLeftRow;
import com.squareup.ui.crm.rows.ConversationMessageRightRow;
import com.squareup.util.Res;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import paymentserver.PaymentServer;
import shadow.com.google.gson.Gson;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit2.Retrofit;

/**
 * A conversation with a customer: a rated conversation shows the buyer's first comment as the
 * feedback, the merchant's reply goes to the server and shows on the right; a conversation that
 * takes no reply says so and keeps the reply box shut.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Views created in this activity look up services through their context, so the scope must be
     * set before any view is built.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      // Names the scope does not hold fall through to the platform's system services.
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /**
   * Created with each test instance and stopped in tearDown.
   */
  private final PaymentServer server = new PaymentServer();
  /**
   * Collects, in order, the messages the presenter passes to its errors bar. Both show calls in a
   * test add to the same list.
   */
  private final List<String> errors = new ArrayList<>();

  public ConversationTest() throws Exception {
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void feedbackIsShownFirstAndAReplyIsSentUnlessTheConversationTakesNone() {
    // Two buyer comments one minute apart: the minute-1 comment becomes the feedback row and the
    // minute-2 comment a plain message row.
    server.directory().addConversation(new Conversation.Builder().token("c1")
        .sentiment(Sentiment.POSITIVE)
        .allow_merchant_response(true).messages(Arrays.asList(comment("Great ride", 1),
            comment("Will you come again?", 2))).build());
    // This conversation has no messages, only a creation time and negative sentiment, and it does
    // not allow a reply.
    server.directory().addConversation(new Conversation.Builder().token("c2")
        .sentiment(Sentiment.NEGATIVE)
        .allow_merchant_response(false).created_at(at(3)).build());

    ConversationView view = show("c1");
    ViewGroup rows = view.findViewById(R.id.crm_conversation_rows);
    // One row per message.
    assertEquals(2, rows.getChildCount());
    assertEquals("Great ride", line(rows, 0, 0));
    // The second line joins the sentiment label with at(1), printed by the US medium date and
    // short time formats in UTC that show() sets up.
    assertEquals("Positive feedback · Jan 1, 2026 at 12:01 AM", line(rows, 0, 1));
    assertEquals("Will you come again?", line(rows, 1, 0));
    assertEquals("Jan 1, 2026 at 12:02 AM", line(rows, 1, 1));
    EditText reply = view.findViewById(R.id.crm_message_input);
    assertTrue(reply.isEnabled());

    reply.setText("Yes, tomorrow");
    // Draining the looper lets the reply text reach the presenter before the click.
    idle();
    view.findViewById(R.id.crm_send_message_button).performClick();
    idle();
    // The sent reply is appended as a third row, on the right-hand side, and the input is cleared.
    assertEquals(3, rows.getChildCount());
    assertTrue(rows.getChildAt(2) instanceof ConversationMessageRightRow);
    assertEquals("Yes, tomorrow", line(rows, 2, 0));
    assertEquals("", reply.getText().toString());
    // The first conversation raises no errors.
    assertEquals(new ArrayList<String>(), errors);

    // A second show builds a new activity and scope, but errors keeps accumulating, so the single
    // entry asserted below comes from c2.
    view = show("c2");
    rows = view.findViewById(R.id.crm_conversation_rows);
    assertEquals(1, rows.getChildCount());
    assertTrue(rows.getChildAt(0) instanceof ConversationMessageLeftRow);
    // With no comment, the feedback row shows only the sentiment text.
    assertEquals("Negative feedback, no comment", line(rows, 0, 0));
    assertFalse(((EditText) view.findViewById(R.id.crm_message_input)).isEnabled());
    // A conversation that takes no reply is reported through the errors bar exactly once.
    assertEquals(Arrays.asList("The customer cannot be answered in this conversation."), errors);
  }

  @Test public void aSentReplyIsNotSentAgainWhenTheCardShowsTheConversationAgain() {
    server.directory().addConversation(new Conversation.Builder().token("c1")
        .sentiment(Sentiment.POSITIVE)
        .allow_merchant_response(true).messages(Arrays.asList(comment("Great ride", 1))).build());

    ConversationView view = show("c1");
    EditText reply = view.findViewById(R.id.crm_message_input);
    reply.setText("Yes, tomorrow");
    idle();
    view.findViewById(R.id.crm_send_message_button).performClick();
    idle();
    // The card sets the token again each time it loads, as on coming back from the coupon screen.
    view.setConversationToken("c1");
    idle();

    ViewGroup rows = view.findViewById(R.id.crm_conversation_rows);
    // Expects the original comment plus the reply once; a second send would make three rows.
    assertEquals(2, rows.getChildCount());
    assertEquals("Yes, tomorrow", line(rows, 1, 0));
  }

  private ConversationView show(String token) {
    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    // The trampoline schedulers run subscription and observation on the calling thread, so a
    // response is handled as soon as the looper drains. Each HTTP call is bounded at ten seconds.
    Retrofit retrofit = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(server.url()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { }));
    // Both formats are pinned to the US locale and UTC so the expected strings do not depend on
    // the machine's zone. The date format is passed to the presenter twice.
    DateFormat date = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
    DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.US);
    date.setTimeZone(TimeZone.getTimeZone("UTC"));
    time.setTimeZone(TimeZone.getTimeZone("UTC"));
    // Analytics and Features are proxies whose boolean methods answer false and all others null,
    // so every feature flag reads as off.
    ConversationPresenter presenter = new ConversationPresenter(proxy(Analytics.class),
        new AddCouponState(), date, time,
        new DialogueServiceHelper(retrofit.create(DialogueService.class)),
        new ErrorsBarPresenter() {
          @Override public void addError(String key, String message) {
            errors.add(message);
          }
        }, Locale.US, null, null, new Res.RealRes(activity.getResources()), null,
        new BillListServiceHelper(retrofit.create(BillListService.class)), proxy(Features.class),
        date);
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The component is a lambda that assigns the presenter to the view. Registering it as a scope
    // service lets the view reach it through ScopedActivity.getSystemService.
    Components.addAsScopeService(builder,
        (ConversationView.Component) v -> v.presenter = presenter);
    // Including the token in the name gives each show its own distinct root scope.
    activity.scope = builder.build("conversation-" + token);
    // Starts the bundle service runner with no saved state before the view exists, so the
    // presenter can register and load.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    ConversationView view = new ConversationView(activity, null);
    // Called by hand because the view is constructed in code rather than inflated, and this is
    // where it binds its child views.
    view.onFinishInflate(); // as when the card's layout inflates it
    activity.setContentView(view);
    // Setting the token after the view is attached, then idling, runs the fetch and the rendering.
    view.setConversationToken(token);
    idle();
    return view;
  }

  /**
   * Builds a buyer comment whose message and comment timestamps are equal.
   */
  private static Message comment(String text, int minute) {
    return new Message.Builder().type(Message.Type.COMMENT).created_at(at(minute))
        .data(new Message.Data.Builder().comment(new Comment.Builder().content(text)
            .commenter(Commenter.BUYER).created_at(at(minute)).build()).build()).build();
  }

  /** A minute past midnight of 1 January 2026, UTC. */
  private static DateTime at(int minute) {
    // Seconds are scaled to microseconds for instant_usec. For example, at(2) is (1767225600 +
    // 120) × 1,000,000 = 1,767,225,720,000,000.
    return new DateTime.Builder().instant_usec((1767225600L + minute * 60L) * 1_000_000L).build();
  }

  private static String line(ViewGroup rows, int row, int line) {
    // Assumes each row is a ViewGroup whose child at the given index is a TextView.
    return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(line)).getText().toString();
  }

  private static void idle() {
    // Runs every task pending on the main looper, including posted UI updates.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    // Every boolean method answers false and every other method returns null.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }
}
