/*
 * Runs the create-note and view-note coordinators on inflated layouts against a
 * RealRolodexServiceHelper whose RolodexService is a proxy. Each service call records its first
 * argument in `sent` and answers with whatever `reply` holds at that moment, wrapped in Replying.
 * A test therefore sets `reply` before triggering the action that reaches the server. The
 * anonymous runners record how each screen closes in `closedWith`: as the updated contact or note,
 * "deleted" or "cancel".
 */
package com.squareup.ui.crm.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.DeleteNoteResponse;
import com.squareup.protos.client.rolodex.Note;
import com.squareup.protos.client.rolodex.Reminder;
import com.squareup.protos.client.rolodex.UpsertNoteRequest;
import com.squareup.protos.client.rolodex.UpsertNoteResponse;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.StandardResponse;
import com.squareup.server.StatusResponse;
import com.squareup.server.crm.RolodexService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile's note cards: a new note is saved through the customer directory and the profile
 * gets the customer with it first; a note whose deletion is refused stays, with the failure shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteCardsTest {
  /**
   * Requests in the order the service received them.
   */
  private final List<Object> sent = new ArrayList<>();
  private final List<Object> closedWith = new ArrayList<>();
  /**
   * Read when the service is called, not when the proxy is built, so reassigning it between clicks
   * changes the next answer.
   */
  private Object reply;

  /**
   * Every RolodexService method is handled the same way: its first argument is recorded as the
   * request, and the current reply is returned through Replying.
   */
  private final RolodexService service = proxy(RolodexService.class, (method, args) -> {
    sent.add(args[0]);
    return new StatusResponse<>(new Replying<>(reply));
  });
  /**
   * Trampoline schedulers keep each call on the calling thread. The Features proxy answers false
   * and the Res proxy null, and the version supplier always gives "v1".
   */
  private final RealRolodexServiceHelper rolodex = new RealRolodexServiceHelper(service,
      new AccountStatusSettings(null, null, null, null, false, null), Schedulers.trampoline(),
      Schedulers.trampoline(), proxy(EmployeeManagement.class, (m, a) -> null),
      proxy(Res.class, (m, a) -> null), proxy(Features.class, (m, a) -> false), () -> "v1");

  @Test public void savedNoteComesFirstOnTheCustomer() {
    Note old = new Note.Builder().note_token("n0").body("Likes window seats").build();
    Contact ada = new Contact.Builder().contact_token("c1").note(Arrays.asList(old)).build();
    Activity activity = activity();
    View view = show(activity, R.layout.crm_create_note);
    // attach binds the coordinator to the inflated layout. Its runner supplies the contact and
    // records each close.
    new CreateNoteCoordinator(new CreateNoteScreen.Runner() {
      @Override public Contact getContactForCreateNoteScreen() {
        return ada;
      }

      @Override public void closeCreateNoteScreen() {
        closedWith.add("cancel");
      }

      @Override public void closeCreateNoteScreen(Contact updated) {
        closedWith.add(updated);
      }

      @Override public Reminder getReminder() {
        return null;
      }

      @Override public void showReminderScreen(Reminder reminder) {
      }
    }, rolodex, new Res.RealRes(activity.getResources()), Schedulers.trampoline()).attach(view);

    ((EditText) view.findViewById(R.id.crm_note_body)).setText(" Allergic to nuts ");
    // Set before pressing save because the proxy reads reply at call time. The note in the
    // response already has the trimmed body.
    reply = new UpsertNoteResponse.Builder().status(ok())
        .note(new Note.Builder().note_token("n1").body("Allergic to nuts").build()).build();
    // Runs the action bar's primary command directly, as a tap on save would.
    ActionBarView.findIn(view).getConfig().primaryButtonCommand.run();
    shadowOf(Looper.getMainLooper()).idle();

    UpsertNoteRequest request = (UpsertNoteRequest) sent.get(0);
    assertEquals("c1", request.contact_token);
    // The body typed with surrounding spaces is sent trimmed.
    assertEquals("Allergic to nuts", request.note.body);
    Contact updated = (Contact) closedWith.get(0);
    // The contact handed back puts the saved note n1 ahead of the existing n0.
    assertEquals(Arrays.asList("n1", "n0"),
        Arrays.asList(updated.note.get(0).note_token, updated.note.get(1).note_token));
  }

  @Test public void refusedDeletionKeepsTheNoteAndShowsWhy() {
    Note note = new Note.Builder().note_token("n0").contact_token("c1").body("VIP").build();
    Activity activity = activity();
    View view = show(activity, R.layout.crm_view_note);
    new ViewNoteCoordinator(new ViewNoteScreen.Runner() {
      @Override public Note getNoteForViewNoteScreen() {
        return note;
      }

      @Override public void closeViewNoteScreen() {
        closedWith.add("cancel");
      }

      @Override public void closeViewNoteScreen(Note updatedNote) {
        closedWith.add(updatedNote == null ? "deleted" : updatedNote);
      }

      @Override public Reminder getReminder() {
        return null;
      }

      @Override public void showReminderScreen(Reminder reminder) {
      }
    }, rolodex, new Res.RealRes(activity.getResources()), Schedulers.trampoline()).attach(view);
    // The body field is filled from the note the runner returns.
    assertEquals("VIP", ((EditText) view.findViewById(R.id.crm_note_body)).getText().toString());

    // With success false the test expects the helper's check to reject the response, so Replying
    // answers with a ShowFailure.
    reply = new DeleteNoteResponse.Builder()
        .status(new Status.Builder().success(false).build()).build();
    click(view.findViewById(R.id.crm_note_delete));
    // After the refused deletion the screen stays open and nothing is recorded.
    assertTrue(closedWith.isEmpty());
    assertEquals("The note could not be deleted.",
        ((TextView) view.findViewById(R.id.crm_note_error)).getText().toString());

    // The next delete is accepted.
    reply = new DeleteNoteResponse.Builder().status(ok()).build();
    click(view.findViewById(R.id.crm_note_delete));
    // closeViewNoteScreen(null) is recorded as "deleted".
    assertEquals(Arrays.asList("deleted"), closedWith);
  }

  private static Activity activity() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The theme is set before any layout inflates, so themed attributes resolve against it.
    activity.setTheme(R.style.Theme_Noho);
    return activity;
  }

  private static View show(Activity activity, int layout) {
    View view = View.inflate(activity, layout, null);
    activity.setContentView(view);
    // Draining the looper lets posted layout work run before the coordinator attaches.
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  private static void click(View button) {
    button.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Status ok() {
    return new Status.Builder().success(true).build();
  }

  /**
   * Handler signature without the proxy argument.
   */
  interface Handler {
    Object invoke(java.lang.reflect.Method method, Object[] args);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, Handler handler) {
    // Methods declared on Object, such as equals, hashCode and toString, are invoked on the
    // handler itself, so the proxy behaves as an ordinary object. Every other method goes to
    // handler.invoke.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getDeclaringClass() == Object.class
            ? method.invoke(handler, args) : handler.invoke(method, args));
  }

  /** Answers every request with one response, accepted when its status says so. */
  private static final class Replying<T> implements StandardResponse.Factory<T> {
    private final T response;

    @SuppressWarnings("unchecked") Replying(Object response) {
      this.response = (T) response;
    }

    /**
     * ok is the caller's acceptance check. An accepted response becomes HandleSuccess; a rejected
     * one becomes ShowFailure wrapping it as Rejected.
     */
    @Override public Single<SuccessOrFailure<T>> successOrFailure(Function1<? super T, Boolean> ok) {
      return Single.just(ok.invoke(response)
          ? new SuccessOrFailure.HandleSuccess<>(response)
          : new SuccessOrFailure.ShowFailure<>(new ReceivedResponse.Okay.Rejected<>(response)));
    }

    @Override public Single<ReceivedResponse<T>> receivedResponse(Function1<? super T, Boolean> ok) {
      // This path and the two blocking paths throw, so any caller that uses them fails the test.
      throw new UnsupportedOperationException();
    }

    @Override public SuccessOrFailure<T> blockingSuccessOrFailure(Function1<? super T, Boolean> ok) {
      throw new UnsupportedOperationException();
    }

    @Override public ReceivedResponse<T> blocking(Function1<? super T, Boolean> ok) {
      throw new UnsupportedOperationException();
    }
  }
}
