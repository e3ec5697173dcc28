/*
 * Drives the event loader for one contact over two pages served from a queue. A proxy service
 * helper records each list request and answers with the next queued page, while the loader
 * publishes results that grow. Choosing a contact fetches the first page, and `loadMore` fetches
 * the next with the paging key the previous page returned. A page without a key ends paging.
 */
package com.squareup.crm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.datafetch.AbstractLoader.LoaderState;
import com.squareup.protos.client.rolodex.Event;
import com.squareup.protos.client.rolodex.EventType;
import com.squareup.protos.client.rolodex.ListEventsForContactResponse;
import com.squareup.protos.client.rolodex.ListOption;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.thread.enforcer.ThreadEnforcer;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.TestScheduler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import shadow.mortar.MortarScope;

/** A contact's events, loaded page by page for the contact chosen. */
public class RealRolodexEventLoaderTest {
  /**
   * Argument arrays of each listEventsForContact call, in order: contact token, page size, paging
   * key.
   */
  private final List<Object[]> asked = new ArrayList<>();
  /**
   * Responses served front first; each list request removes one, and a request made with the list
   * empty throws IndexOutOfBoundsException.
   */
  private final List<ListEventsForContactResponse> pages = new ArrayList<>();

  @Test public void loadsTheChosenContactsEventsPageByPage() {
    Event first = new Event.Builder().type(EventType.values()[0]).build();
    // The first page points to "page2"; the second has no key, which marks the end.
    pages.add(page(first, "page2"));
    pages.add(page(first, null));
    // Connectivity never emits, and the thread enforcer answers true to any method that returns a
    // value. The service helper answers null to everything except the list call intercepted in
    // `proxy`.
    RealRolodexEventLoader loader = new RealRolodexEventLoader(
        proxy(ConnectivityMonitor.class, Observable.never()), new TestScheduler(),
        proxy(ThreadEnforcer.class, true), proxy(RolodexServiceHelper.class, null));
    // The loader is registered in a root Mortar scope before use, and the scope is destroyed at
    // the end.
    MortarScope scope = MortarScope.buildRootScope().build("root");
    scope.register(loader);
    List<LoaderState.Results<String, Event>> results = new ArrayList<>();
    loader.results().subscribe(results::add);

    loader.setContactToken("c1");
    // Choosing a contact asks for its first 20 events with no paging key.
    assertEquals(asList("c1", 20, null), asList(asked.get(0)));
    assertEquals(1, results.get(0).getItems().size());
    assertTrue(results.get(0).getHasMore());

    // loadMore sends the key from the first page. The last result holds both pages' events, 1 + 1
    // = 2, and reports no more because the second key is null.
    loader.loadMore(null);
    assertEquals(asList("c1", 20, "page2"), asList(asked.get(1)));
    LoaderState.Results<String, Event> last = results.get(results.size() - 1);
    assertEquals(2, last.getItemCount());
    assertFalse(last.getHasMore());
    scope.destroy();
  }

  private static ListEventsForContactResponse page(Event event, String nextKey) {
    return new ListEventsForContactResponse.Builder().event(asList(event))
        .list_option(new ListOption.Builder().paging_key(nextKey).build()).build();
  }

  /**
   * Proxy that serves listEventsForContact from `pages`, returns null for void methods, and
   * returns `answer` for every other method whatever its return type.
   */
  @SuppressWarnings("unchecked")
  private <T> T proxy(Class<T> type, Object answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("listEventsForContact")) {
            asked.add(args);
            // Each page comes wrapped as a success, the shape the loader receives from the helper.
            return Single.just(new SuccessOrFailure.HandleSuccess<>(pages.remove(0)));
          }
          return method.getReturnType() == void.class ? null : answer;
        });
  }
}
