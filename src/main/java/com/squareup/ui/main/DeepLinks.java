package com.squareup.ui.main;

import android.net.Uri;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.deeplinks.DeepLinkHandler;
import com.squareup.deeplinks.DeepLinkResult;
import com.squareup.deeplinks.DeepLinkStatus;
import com.squareup.util.SquareCollections;
import com.squareup.util.Strings;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Func0;

import shadow.flow.Direction;

public class DeepLinks {

  private static final String SQUARE_REGISTER_DEBUG_SCHEME = "square-register-debug";
  private static final String SQUARE_REGISTER_SCHEME = "square-register";
  private static final String SQUARE_INVOICES_SCHEME = "square-invoices";
  private static final String SQUARE_APPOINTMENTS_SCHEME = "square-appointments";
  private static final String SQUARE_APPOINTMENTS_DEBUG_SCHEME = "square-appointments-debug";

  /**
   * Paths accepted for http(s) links to bnc.lt; any other path on that host is rejected before the
   * handlers are consulted.
   */
  private static final Collection<String> BNC_LT_PATHS = SquareCollections.unmodifiableList(new String[] {
      "/instant-deposit",
      "/r12-pairing",
      "/payment-tutorial"
  });

  private static final Collection<String> BNC_LT_DEBUG_PATHS = SquareCollections.unmodifiableList(new String[] {
      "/instant-deposit-test",
      "/r12-pairing-test",
      "/payment-tutorial-test"
  });

  /**
   * Hosts accepted for the square-register and square-invoices schemes. Appointments accepts these
   * plus its own list.
   */
  private static final Collection<String> INTERNAL_HOSTS = SquareCollections.unmodifiableList(new String[] {
      "account-freeze",
      "activity",
      "appointments",
      "checkout",
      "customers",
      "deposits",
      "estimate",
      "help",
      "invoice",
      "items",
      "orders",
      "reports",
      "root",
      "settings",
      "statusbar"
  });

  private static final Collection<String> APPOINTMENT_INTERNAL_HOSTS = SquareCollections.unmodifiableList(new String[] {
      "appointments-calendar",
      "appointments-clients",
      "appointments-online-booking",
      "appointments-services",
      "items"
  });

  private final Analytics analytics;
  private final PosContainer mainContainer;
  private final List<DeepLinkHandler> handlers;

  @Inject
  public DeepLinks(
      Analytics analytics,
      PosContainer mainContainer,
      List<DeepLinkHandler> deepLinkHandlers) {
    this.analytics = analytics;
    this.mainContainer = mainContainer;
    this.handlers = deepLinkHandlers;
  }

  /**
   * Handles an internal deep link, throwing if it can't be handled.
   */
  public static void handleDeepLinkOrThrow(DeepLinks links, String deepLink) {
    handleDeepLinkOrThrow(links, deepLink, () -> "Can't handle deep link: " + deepLink);
  }

  /**
   * Handles an internal deep link, throwing with the given message if it can't be handled.
   */
  public static void handleDeepLinkOrThrow(DeepLinks links, String deepLink,
      Func0<String> errorMessage) {
    if (!links.handleInternalDeepLink(deepLink)) {
      throw new RuntimeException(errorMessage.call());
    }
  }

  /**
   * Attempts to handle a deep link from inside the main activity. Rejects deep links
   * that won't be handled by {@link com.squareup.deeplinks.DeepLinkHandler DeepLinkHandlers}
   * or this class's deep-link registration logic, rejecting HTTP/S deep links and emitting
   * an unrecognized-uri event in those cases.
   */
  public boolean handleInternalDeepLink(String link) {
    // A link with no scheme gets square-register, so a bare host like "checkout" resolves as an
    // internal link.
    link = normalizeSquareRegisterPath(link);
    return handleInternalDeepLink(Uri.parse(link));
  }

  /**
   * Attempts to handle a deep link from inside the main activity. Rejects deep links
   * that won't be handled by {@link com.squareup.deeplinks.DeepLinkHandler DeepLinkHandlers}
   * or this class's deep-link registration logic, rejecting HTTP/S deep links and emitting
   * an unrecognized-uri event in those cases.
   */
  boolean handleInternalDeepLink(Uri deepLink) {
    // Internal handling reuses external resolution, but only KNOWN results navigate.
    // WAITING_FOR_BRANCH and INACCESSIBLE are treated as not handled.
    DeepLinkResult forInternal = forInternal(deepLink);

    switch (forInternal.getStatus()) {
      case KNOWN:
        // Replaces the whole history with the target screen rather than pushing onto it.
        mainContainer.resetHistory(forInternal.getFactory(), Direction.FORWARD);
        analytics.logEvent(
            new LinkEvent(
                RegisterActionName.DEEP_LINK_HANDLED, deepLink.toString(), "com.squareup.deeplinks")
        );
        return true;

      case UNRECOGNIZED:
      case INACCESSIBLE:
      case WAITING_FOR_BRANCH:
        return false;

      default:
        throw new IllegalStateException("unexpected result status: " + forInternal.getStatus());
    }
  }

  public static String getEverythingAfterScheme(Uri uri) {
    String uriString = uri.toString();
    int indexOfScheme = uriString.indexOf("://");
    if (indexOfScheme == -1) {
      return uriString;
    }

    int startOfPath = indexOfScheme + "://".length();
    return uriString.substring(startOfPath);
  }

  /**
   * Attempts to handle a deep link from outside the main activity. Rejects deep links
   * that won't be handled by {@link com.squareup.deeplinks.DeepLinkHandler DeepLinkHandlers}
   * or this class's deep-link registration logic.
   *
   * If an HTTP deep link has no handler target, this method returns
   * {@link com.squareup.deeplinks.DeepLinkStatus#WAITING_FOR_BRANCH}.
   */
  public DeepLinkResult handleExternalDeepLink(Uri link) {
    DeepLinkResult result = forExternal(link);

    switch (result.getStatus()) {
      case UNRECOGNIZED:
        analytics.logEvent(new LinkEvent(RegisterActionName.DEEP_LINK_REJECTED, link.toString(), "external"));
        break;

      case INACCESSIBLE:
      // INACCESSIBLE is logged as handled, the same as KNOWN.
      case KNOWN:
        analytics.logEvent(new LinkEvent(RegisterActionName.DEEP_LINK_HANDLED, link.toString(),
            "com.squareup.deeplinks"));
        break;

      case WAITING_FOR_BRANCH:
        analytics.logEvent(new LinkEvent(RegisterActionName.DEEP_LINK_BRANCH, link.toString(), "external"));
        break;

      default:
        throw new IllegalStateException("unexpected result status: " + result.getStatus());
    }

    return result;
  }

  private DeepLinkResult forInternal(Uri deepLink) {
    // This check repeats in forExternal, so a rejected URI returns before the rejection event
    // below is logged. Only URIs that pass the check but match no handler log DEEP_LINK_REJECTED
    // here.
    if (!isPossiblyDeepLinkUri(deepLink)) {
      return new DeepLinkResult(DeepLinkStatus.UNRECOGNIZED);
    }

    DeepLinkResult externalResult = forExternal(deepLink);
    if (externalResult.getStatus() != DeepLinkStatus.UNRECOGNIZED) {
      return externalResult;
    } else {
      analytics.logEvent(new LinkEvent(RegisterActionName.DEEP_LINK_REJECTED, deepLink.toString(),
          "com.squareup.deeplinks"));
      return new DeepLinkResult(DeepLinkStatus.UNRECOGNIZED);
    }
  }

  private DeepLinkResult forExternal(Uri deepLink) {
    if (!isPossiblyDeepLinkUri(deepLink)) {
      return new DeepLinkResult(DeepLinkStatus.UNRECOGNIZED);
    }

    // getHost() is non-null here because isPossiblyDeepLinkUri rejected null hosts; switching on a
    // null string would throw.
    switch (deepLink.getHost()) {
      case "bnc.lt":
      case "square.app.link":
      case "square-alternative.app.link":
      case "square.test-app.link":
        // Short-link hosts with no matching handler are reported as WAITING_FOR_BRANCH rather than
        // UNRECOGNIZED.
        return resolveExternalHttp(deepLink);
      case "root":
      case "squareup.com":
        return resolveExternalRoot(deepLink);
      default:
        return checkHandlers(deepLink);
    }
  }

  private DeepLinkResult resolveExternalHttp(Uri deepLink) {
    DeepLinkResult result = checkHandlers(deepLink);
    if (result.hasTarget()) {
      return result;
    }

    return new DeepLinkResult(DeepLinkStatus.WAITING_FOR_BRANCH);
  }

  private DeepLinkResult resolveExternalRoot(Uri deepLink) {
    DeepLinkResult result = checkHandlers(deepLink);
    if (result.hasTarget()) {
      return result;
    }

    return new DeepLinkResult(DeepLinkStatus.UNRECOGNIZED);
  }

  /**
   * Checks whether the uri has a scheme and host that could belong to a deep link.
   */
  private static boolean isPossiblyDeepLinkUri(Uri regParamUri) {
    String scheme = regParamUri.getScheme();
    String host = regParamUri.getHost();
    // Without both a scheme and a host the URI can't be routed, and forExternal's switch on the
    // host would otherwise throw.
    if (scheme == null || host == null) {
      return false;
    }

    switch (scheme) {
      // Debug schemes are always rejected here.
      case SQUARE_REGISTER_DEBUG_SCHEME:
        return false;

      case SQUARE_REGISTER_SCHEME:
        return INTERNAL_HOSTS.contains(host);

      case SQUARE_APPOINTMENTS_SCHEME:
        return supportedByAppointments(host);

      case SQUARE_APPOINTMENTS_DEBUG_SCHEME:
        return false;

      case SQUARE_INVOICES_SCHEME:
        return INTERNAL_HOSTS.contains(host);

      // Only bnc.lt with a listed path, square.app.link and squareup.com pass for http(s). Other
      // hosts handled in forExternal, such as square-alternative.app.link, never get this far over
      // http(s).
      case "http":
      case "https":
        switch (host) {
          case "bnc.lt":
            return BNC_LT_PATHS.contains(regParamUri.getPath());

          case "square.app.link":
          case "squareup.com":
            return true;
        }
        // Any other host falls through and is rejected.

      default:
        return false;
    }
  }

  private static boolean supportedByAppointments(String host) {
    return APPOINTMENT_INTERNAL_HOSTS.contains(host) || INTERNAL_HOSTS.contains(host);
  }

  /**
   * Links without a scheme are given the square-register scheme.
   */
  public static String normalizeSquareRegisterPath(String path) {
    return normalizeSquareRegisterPath(Uri.parse(path));
  }

  public static String normalizeSquareRegisterPath(Uri uri) {
    // Strings.isEmpty covers both a null and an empty scheme.
    if (Strings.isEmpty(uri.getScheme())) {
      return SQUARE_REGISTER_SCHEME + "://" + getEverythingAfterScheme(uri);
    }
    return uri.toString();
  }

  private DeepLinkResult checkHandlers(Uri deepLink) {
    // Handlers are tried in list order, and the first result that isn't UNRECOGNIZED wins, so
    // ordering decides which handler owns an overlapping link.
    for (DeepLinkHandler handler : handlers) {
      DeepLinkResult result = handler.handleExternal(deepLink);
      if (result.getStatus() != DeepLinkStatus.UNRECOGNIZED) {
        return result;
      }
    }

    return new DeepLinkResult(DeepLinkStatus.UNRECOGNIZED);
  }

  static class LinkEvent extends ActionEvent {
    final String url;
    final String sourceApplication;

    LinkEvent(RegisterActionName name, String url, String sourceApplication) {
      super(name);
      this.url = url;
      this.sourceApplication = sourceApplication;
    }
  }
}
