package com.squareup.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.http.Server;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.ListContactsResponse;
import com.squareup.protos.client.rolodex.UpsertContactResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.RetrofitModule;
import com.squareup.server.crm.RolodexService;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import paymentserver.CustomerDirectoryStandIn;
import shadow.com.google.gson.Gson;
import shadow.okhttp3.OkHttpClient;

/**
 * The seller adds a customer, edits its e-mail, and finds it again by the new e-mail, all through
 * the customer directory service (the directory stand-in on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerDirectoryJobTest {
  private final CustomerDirectoryStandIn directory = new CustomerDirectoryStandIn();

  public CustomerDirectoryJobTest() throws Exception {
  }

  @After public void tearDown() {
    directory.close();
  }

  @Test public void addedCustomerIsFoundByItsEditedEmail() {
    RolodexService service = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(directory.url()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { })).create(RolodexService.class);
    RealRolodexServiceHelper rolodex = new RealRolodexServiceHelper(service,
        new AccountStatusSettings(null, () -> null, null, null, false, null),
        Schedulers.trampoline(), Schedulers.trampoline(), proxy(EmployeeManagement.class),
        proxy(Res.class), proxy(Features.class), () -> "v1");

    Contact added = saved(rolodex.upsertContact(RolodexContactHelper.withEmail(
        RolodexProtoHelper.setName(RolodexProtoHelper.newContactBuilder().build(), "Ann Lee"),
        "ann@old.example"), UUID.randomUUID()).blockingGet());
    assertEquals("Ann Lee", added.display_name);

    Contact edited = saved(rolodex.upsertContact(
        RolodexContactHelper.withEmail(added, "ann@new.example"), UUID.randomUUID()).blockingGet());
    assertEquals(added.contact_token, edited.contact_token);

    SuccessOrFailure<ListContactsResponse> found =
        rolodex.listContacts(null, "ann@new", null, null, null, 20).blockingGet();
    assertTrue(found instanceof SuccessOrFailure.HandleSuccess);
    ListContactsResponse response =
        ((SuccessOrFailure.HandleSuccess<ListContactsResponse>) found).getResponse();
    assertEquals(1, response.contact.size());
    assertEquals(added.contact_token, response.contact.get(0).contact_token);
    assertEquals("ann@new.example", RolodexContactHelper.getEmail(response.contact.get(0)));
    assertEquals(0, ((SuccessOrFailure.HandleSuccess<ListContactsResponse>) rolodex
        .listContacts(null, "ann@old", null, null, null, 20).blockingGet())
        .getResponse().contact.size());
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
