package com.squareup.ui.crm.edit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.squareup.CountryCode;
import com.squareup.crm.RealRolodexServiceHelper;
import com.squareup.crm.groups.choose.ChooseGroupsWorkflow;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.http.Server;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ListContactsResponse;
import com.squareup.protos.client.rolodex.UpsertContactResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.RetrofitModule;
import com.squareup.server.crm.RolodexService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.ui.crm.edit.enums.EditCustomerEnumWorkflow;
import com.squareup.updatecustomerapi.UpdateCustomerFlow;
import com.squareup.util.Res;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import paymentserver.CustomerDirectoryStandIn;
import shadow.com.google.gson.Gson;
import shadow.com.squareup.workflow.LaunchWorkflowKt;
import shadow.com.squareup.workflow.StatefulWorkflow;
import shadow.com.squareup.workflow.text.WorkflowEditableTextKt;
import shadow.okhttp3.OkHttpClient;

/**
 * The seller adds a customer in the customer editor, edits its e-mail there, and finds it again by
 * the new e-mail; each save goes to the customer directory (its stand-in on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class EditCustomerJobTest {
  private final CustomerDirectoryStandIn directory = new CustomerDirectoryStandIn();
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  private final AttributeSchema schema = new AttributeSchema.Builder()
      .attribute_keys_in_order(asList("default:name", "default:email_address"))
      .attribute_definitions(asList(definition("default:name", "Name"),
          definition("default:email_address", "Email")))
      .build();
  private final EditCustomerWorkflow editor = new EditCustomerWorkflow(
      new EditCustomerEnumWorkflow(), new ChooseGroupsWorkflow() {
        @Override public StatefulWorkflow asStatefulWorkflow() {
          throw new AssertionError("groups are not edited here");
        }
      }, proxy(com.squareup.crm.RolodexGroupLoader.class), res, () -> CountryCode.US);
  private final ExecutorService thread = Executors.newSingleThreadExecutor();

  public EditCustomerJobTest() throws Exception {
  }

  @After public void tearDown() {
    thread.shutdownNow();
    directory.close();
  }

  @Test public void addedCustomerIsFoundByItsEditedEmail() throws Exception {
    RolodexService service = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(directory.url()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { })).create(RolodexService.class);
    RealRolodexServiceHelper rolodex = new RealRolodexServiceHelper(service,
        new AccountStatusSettings(null, () -> null, null, null, false, null),
        Schedulers.trampoline(), Schedulers.trampoline(), proxy(EmployeeManagement.class), res,
        proxy(Features.class), () -> "v1");

    Contact added = saved(rolodex.upsertContact(edit(UpdateCustomerFlow.Type.CREATE,
        new Contact.Builder().build(), "Ann", "Lee", "ann@old.example"), UUID.randomUUID())
        .blockingGet());
    assertEquals("Ann Lee", added.display_name);

    Contact edited = saved(rolodex.upsertContact(edit(UpdateCustomerFlow.Type.EDIT, added, null,
        null, "ann@new.example"), UUID.randomUUID()).blockingGet());
    assertEquals(added.contact_token, edited.contact_token);

    ListContactsResponse found = ((SuccessOrFailure.HandleSuccess<ListContactsResponse>) rolodex
        .listContacts(null, "ann@new", null, null, null, 20).blockingGet()).getResponse();
    assertEquals(1, found.contact.size());
    assertEquals(added.contact_token, found.contact.get(0).contact_token);
    assertEquals("Ann", RolodexContactHelper.getFirstName(found.contact.get(0)));
    assertEquals("ann@new.example", RolodexContactHelper.getEmail(found.contact.get(0)));
    assertEquals(0, ((SuccessOrFailure.HandleSuccess<ListContactsResponse>) rolodex
        .listContacts(null, "ann@old", null, null, null, 20).blockingGet())
        .getResponse().contact.size());
  }

  /**
   * Opens the editor on [contact], types the names (when given) and the e-mail in the fields its
   * rows show, saves, and gives the contact it puts out.
   */
  private Contact edit(UpdateCustomerFlow.Type type, Contact contact, String first, String last,
      String email) throws Exception {
    CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ExecutorsKt.from(thread));
    BlockingQueue<EditorRendering> renderings = new LinkedBlockingQueue<>();
    BlockingQueue<Object> outputs = new LinkedBlockingQueue<>();
    LaunchWorkflowKt.launchWorkflowIn(scope, editor, StateFlowKt.MutableStateFlow(
        new EditCustomerProps(type,
            UpdateCustomerFlow.ContactValidationType.REQUIRE_AT_LEAST_ONE_FIELD, contact, schema)),
        null, (sessionScope, session) -> {
          FlowKt.launchIn(FlowKt.onEach(session.getRenderingsAndSnapshots(), (r, c) -> {
            renderings.add((EditorRendering) r.getRendering());
            return Unit.INSTANCE;
          }), sessionScope);
          FlowKt.launchIn(FlowKt.onEach(session.getOutputs(), (o, c) -> {
            outputs.add(o);
            return Unit.INSTANCE;
          }), sessionScope);
          return Unit.INSTANCE;
        });
    EditorRendering rendering = renderings.poll(10, TimeUnit.SECONDS);
    EditCustomerRow.NameRow name = (EditCustomerRow.NameRow) rendering.getData().get(0);
    EditCustomerRow.EmailRow emailRow = (EditCustomerRow.EmailRow) rendering.getData().get(1);
    if (first != null) {
      type(name.getFirstInputValue(), first);
      rendering = renderings.poll(10, TimeUnit.SECONDS);
      type(((EditCustomerRow.NameRow) rendering.getData().get(0)).getSecondInputValue(), last);
      rendering = renderings.poll(10, TimeUnit.SECONDS);
      emailRow = (EditCustomerRow.EmailRow) rendering.getData().get(1);
    }
    type(emailRow.getEmail(), email);
    rendering = renderings.poll(10, TimeUnit.SECONDS);
    assertTrue(rendering.getSaveEnabled());
    rendering.getOnSave().invoke();
    EditCustomerOutput output = (EditCustomerOutput) outputs.poll(10, TimeUnit.SECONDS);
    CoroutineScopeKt.cancel(scope, null);
    return ((EditCustomerOutput.EditCustomerSaved) output).getContact();
  }

  /** Types [text] in a field showing [value], as the editor's layout binds it. */
  private static void type(shadow.com.squareup.workflow.text.WorkflowEditableText value,
      String text) {
    EditText field = new EditText(RuntimeEnvironment.getApplication());
    WorkflowEditableTextKt.setWorkflowText(field, value);
    field.setText(text);
  }

  private static AttributeSchema.AttributeDefinition definition(String key, String name) {
    return new AttributeSchema.AttributeDefinition.Builder().key(key).name(name).is_default(true)
        .is_visible_in_profile(true).enum_allow_multiple(false).build();
  }

  private static Contact saved(SuccessOrFailure<UpsertContactResponse> answer) {
    assertTrue(answer instanceof SuccessOrFailure.HandleSuccess);
    return ((SuccessOrFailure.HandleSuccess<UpsertContactResponse>) answer).getResponse().contact;
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }
}
