package com.squareup.ui.crm.cards;

import com.squareup.http.Server;
import com.squareup.protos.client.rolodex.Event;
import com.squareup.protos.client.rolodex.EventType;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import javax.inject.Inject;

/**
 * A customer's activity rows: conversations and payments open in the app; any other event with a
 * page on the server opens that page in the browser.
 */
public class CustomerActivityHelper {
  private final BrowserLauncher browserLauncher;
  private final Res res;
  private final Server server;

  @Inject public CustomerActivityHelper(BrowserLauncher browserLauncher, Res res, Server server) {
    this.browserLauncher = browserLauncher;
    this.res = res;
    this.server = server;
  }

  public boolean isActivityClickable(Event event) {
    return event.type == EventType.FEEDBACK_CONVERSATION
        || event.type == EventType.PAYMENT
        || !Strings.isBlank(event.link_relative_url);
  }

  /** Opens the event's page on the server, if it has one. */
  public void onActivityClicked(Event event) {
    if (Strings.isBlank(event.link_relative_url)) return;
    String base = server.getUrl();
    String path = event.link_relative_url;
    if (base.endsWith("/") && path.startsWith("/")) {
      path = path.substring(1);
    } else if (!base.endsWith("/") && !path.startsWith("/")) {
      path = "/" + path;
    }
    browserLauncher.launchBrowser(base + path);
  }
}
