/*
 * Looks up the server-side settings for a calling client and rejects the call when its package,
 * signing fingerprint or web callback does not match them. validateClientSettings() returns a
 * transformer that sends each ClientInfo through queryClientSettings and then through the
 * validateClientSettings action. queryClientSettings checks the id, reads ClientSettingsCache
 * first and falls back to ConnectService. Failures reach subscribers as ApiValidationException
 * errors. The cache is shared state: remote results are written to it on fileScheduler, and an
 * entry whose settings fail validation is removed.
 */
package com.squareup.api;

import android.content.res.Resources;

import com.squareup.phrase.Phrase;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.api.ClientSettings;
import com.squareup.server.api.ConnectService;
import com.squareup.thread.FileThread;
import com.squareup.thread.Main;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Scheduler;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Retrieves remote client settings and
 * checks the passed in client info against the settings.
 */
public class ClientSettingsValidator {
  /**
   * Ids with this prefix are refused before any lookup, e.g. "sandbox-abc" yields
   * INVALID_SANDBOX_CLIENT_ID.
   */
  private static final String SANDBOX_CLIENT_ID_PREFIX = "sandbox-";

  private final ClientSettingsCache clientSettingsCache;
  private final ConnectService connectService;
  private final FingerprintVerifier fingerprintVerifier;
  private final Scheduler mainScheduler;
  private final Resources resources;
  private final Scheduler fileScheduler;

  @Inject public ClientSettingsValidator(ConnectService connectService,
      @Main Scheduler mainScheduler, @FileThread Scheduler fileScheduler,
      FingerprintVerifier fingerprintVerifier, ClientSettingsCache clientSettingsCache,
      Resources resources) {
    this.connectService = connectService;
    this.mainScheduler = mainScheduler;
    this.fileScheduler = fileScheduler;
    this.fingerprintVerifier = fingerprintVerifier;
    this.clientSettingsCache = clientSettingsCache;
    this.resources = resources;
  }

  /**
   * Exceptions thrown by queryClientSettings or by the validation action become onError on the
   * returned stream. A subscriber therefore sees either one validated pair per ClientInfo or an
   * ApiValidationException.
   */
  public Observable.Transformer<ClientInfo, Pair<ClientInfo, ClientSettings>>
  validateClientSettings() {
    return new Observable.Transformer<ClientInfo, Pair<ClientInfo, ClientSettings>>() {
      @Override
      public Observable<Pair<ClientInfo, ClientSettings>>
      call(Observable<ClientInfo> upstream) {
        return upstream.flatMap(queryClientSettings).doOnNext(validateClientSettings);
      }
    };
  }

  private Func1<ClientInfo, Observable<Pair<ClientInfo, ClientSettings>>>
      queryClientSettings = new Func1<ClientInfo, Observable<Pair<ClientInfo, ClientSettings>>>() {
    @Override
    public Observable<Pair<ClientInfo, ClientSettings>> call(final ClientInfo clientInfo) {
      final String clientId = clientInfo.clientId;
      if (clientId == null) {
        throw new ApiValidationException(ApiErrorResult.MISSING_CLIENT_ID);
      }
      if (clientId.startsWith(SANDBOX_CLIENT_ID_PREFIX)) {
        throw new ApiValidationException(ApiErrorResult.INVALID_SANDBOX_CLIENT_ID);
      }

      final Observable<ClientSettings> cachedClientSettings = //
          clientSettingsCache.get(clientId);
      // Cache writes are moved onto fileScheduler, then the result hops back to mainScheduler, so
      // validation runs on the main thread.
      final Observable<ClientSettings> remoteClientSettings = //
          RxJavaInterop.toV1Single(connectService.getClientSettings(clientId)
              .successOrFailure()
              .map(successOrFailure -> {
                // A handled success yields the settings. Every other result is cast to ShowFailure
                // and classified below.
                if (successOrFailure instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
                  return ((StandardReceiver.SuccessOrFailure.HandleSuccess<ClientSettings>) successOrFailure)
                      .getResponse();
                } else {
                  ReceivedResponse receivedResponse =
                      ((StandardReceiver.SuccessOrFailure.ShowFailure<ClientSettings>) successOrFailure)
                          .getReceived();
                  // A rejected response still carries a ClientSettings body, which is returned and
                  // cached just like a success.
                  if (receivedResponse instanceof ReceivedResponse.Okay.Rejected) {
                    return (ClientSettings) ((ReceivedResponse.Okay.Rejected) receivedResponse).getResponse();
                  }
                  // Each remaining failure kind maps to its own ApiErrorResult, and unmatched
                  // kinds get SETTINGS_UNKNOWN_ERROR. Throwing here skips doOnSuccess, so failures
                  // never reach the cache.
                  if (receivedResponse instanceof ReceivedResponse.Error.NetworkError) {
                    throw new ApiValidationException(ApiErrorResult.SETTINGS_NO_NETWORK);
                  }
                  if (receivedResponse instanceof ReceivedResponse.Error.ClientError) {
                    throw new ApiValidationException(ApiErrorResult.SETTINGS_INVALID_CLIENT_ID);
                  }
                  if (receivedResponse instanceof ReceivedResponse.Error.ServerError) {
                    throw new ApiValidationException(ApiErrorResult.SETTINGS_NO_SERVER);
                  }
                  throw new ApiValidationException(ApiErrorResult.SETTINGS_UNKNOWN_ERROR);
                }
              })
              .observeOn(fileScheduler)
              .doOnSuccess(clientSettings -> clientSettingsCache.put(clientId, clientSettings))
              // return remote result on main thread
              .observeOn(mainScheduler))
              .toObservable();

      // concat subscribes to the remote lookup only after the cached Observable completes, and
      // first() stops at the first item. A cache hit therefore never touches the network, while an
      // empty cache falls through to ConnectService.
      return Observable.concat(cachedClientSettings, remoteClientSettings)
          .first()
          .map(pairWithFirst(clientInfo));
    }
  };

  /**
   * Non-web callers must have their package listed and must then pass the fingerprint check. Web
   * callers must send a callback URI that exactly matches a configured base. Any failure evicts
   * the cached settings first, so the next request for this id refetches from the server.
   */
  private final Action1<Pair<ClientInfo, ClientSettings>> validateClientSettings =
      new Action1<Pair<ClientInfo, ClientSettings>>() {
    @Override
    public void call(Pair<ClientInfo, ClientSettings> result) {
      ClientInfo clientInfo = result.getFirst();
      ClientSettings clientSettings = result.getSecond();

      if (!clientInfo.isWebRequest) {
        String packageName = clientInfo.packageName;
        if (!packageInSettings(packageName, clientSettings)) {
          clientSettingsCache.remove(clientInfo.clientId);
          // throwInvalidAppError always throws, so the fingerprint check is reached only when the
          // package matched.
          throwInvalidAppError(clientInfo, ApiErrorResult.INVALID_PACKAGE);
        }

        if (!fingerprintVerifier.validateFingerprint(packageName, clientSettings)) {
          clientSettingsCache.remove(clientInfo.clientId);
          throwInvalidAppError(clientInfo, ApiErrorResult.UNKNOWN_FINGERPRINT);
        }
      } else if (!callbackUriInSettings(clientInfo.webCallbackUri, clientSettings)) {
        clientSettingsCache.remove(clientInfo.clientId);
        throw new ApiValidationException(ApiErrorResult.INVALID_WEB_CALLBACK_URI);
      }
    }
  };

  /**
   * Always throws. With exactly one computed fingerprint, the exception carries a help message
   * filled with the error description, package, fingerprint and client id. With none, several, or
   * a failed computation (treated as an empty list), it carries only the error code.
   */
  private void throwInvalidAppError(ClientInfo clientInfo, ApiErrorResult errorResult) {
    String packageName = clientInfo.packageName;
    List<String> fingerprints;
    try {
      fingerprints = fingerprintVerifier.computeAppFingerprints(packageName);
    } catch (ApiValidationException e) {
      fingerprints = Collections.emptyList();
    }

    if (fingerprints.size() == 1) {
      String fingerprint = fingerprints.get(0);

      String message = //
          Phrase.from(resources, com.squareup.sdk.reader.api.R.string.devplat_error_dev_portal_error_help)
              .put("error_description", resources.getString(errorResult.errorDescriptionResourceId))
              .put("package_name", packageName)
              .put("fingerprint", fingerprint)
              .put("client_id", clientInfo.clientId)
              .format()
              .toString();

      throw new ApiValidationException(errorResult, message);

    } else {
      throw new ApiValidationException(errorResult);
    }
  }

  /**
   * Uses exact string equality, not prefix matching, so an empty list of bases rejects every URI.
   */
  private static boolean callbackUriInSettings(String callbackUri, ClientSettings clientSettings) {
    for (final String urlBase : clientSettings.commerce_api.web_callback_url_bases) {
      if (callbackUri.equals(urlBase)) {
        return true;
      }
    }
    return false;
  }

  /**
   * A null package list counts as no registered packages, so the caller fails with
   * INVALID_PACKAGE.
   */
  private static boolean packageInSettings(String packageName, ClientSettings clientSettings) {
    List<ClientSettings.AndroidPackage> androidPackages = clientSettings.commerce_api.android_packages;
    if (androidPackages == null) {
      return false;
    }
    for (ClientSettings.AndroidPackage androidPackage : androidPackages) {
      if (packageName.equals(androidPackage.package_name)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns a mapper that pairs each emitted value with a fixed first element, here the ClientInfo
   * that triggered the lookup.
   */
  private static <F, S> Func1<S, Pair<F, S>> pairWithFirst(final F first) {
    return new Func1<S, Pair<F, S>>() {
      @Override public Pair<F, S> call(S result) {
        return new Pair<>(first, result);
      }
    };
  }
}
