/*
 * Keeps the logged-in session token and account status in memory and on disk, as a JSON file and
 * optionally as a keystore-encrypted copy of that JSON. init must run first: it opens both file
 * caches, reads the last encryption preference from SharedPreferences and loads the stored login.
 * It falls back to an unset value when the data is missing, unreadable or lacks a token or user
 * id. replaceCache updates the in-memory status, refreshes the encryption and logging flags from
 * the status's feature regex, and writes the plain, encrypted or both copies. Failures while
 * encrypting or decrypting are logged and lead back to the plain-text file.
 */
package com.squareup.account;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.CountryCode;
import com.squareup.accountstatus.QuietServerPreferences;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.event.v1.LoginResponseCacheEvent;
import com.squareup.encryption.KeystoreEncryptor;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.log.CrashReporter;
import com.squareup.log.CrashReportingLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.persistent.Persistent;
import com.squareup.persistent.PersistentFactory;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.receiving.StandardReceiver;
import com.squareup.server.account.PreferenceUtilsKt;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.Notification;
import com.squareup.server.account.protos.Preferences;
import com.squareup.server.account.protos.PreferencesRequest;
import com.squareup.server.account.protos.User;
import com.squareup.server.accountstatus.AccountStatusService;
import com.squareup.util.PosBuild;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.google.gson.Gson;
import shadow.com.google.gson.JsonParseException;
import shadow.timber.log.Timber;

public class DefaultLogInResponseCache implements LogInResponseCache {

  /**
   * Pairs the session token and status so they persist as one JSON object. Value equality over
   * both fields lets a decrypted copy be compared with the plain-text copy.
   */
  public static class CachedData {
    public final String session_token;
    public final AccountStatusResponse status;

    public CachedData(String session_token, AccountStatusResponse status) {
      this.session_token = session_token;
      this.status = status;
    }

    /**
     * Keeps the token and swaps only the status; each sanitizing step rebuilds the wrapper this
     * way.
     */
    private CachedData withStatus(AccountStatusResponse newStatus) {
      return new CachedData(session_token, newStatus);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      CachedData that = (CachedData) o;
      return Objects.equals(session_token, that.session_token) && Objects.equals(status,
          that.status);
    }

    @Override
    public int hashCode() {
      return Objects.hash(session_token, status);
    }
  }

  /**
   * Fallback meaning no login. It is used before init, after clearCache and whenever stored data
   * fails validation.
   */
  private static final CachedData UNSET = new CachedData("", AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE);
  public static final String CURRENT_USER_JSON = "current-user.json";
  private static final String ENCRYPTED_USER_JSON = "encrypted-current-user.enc";
  /**
   * Package-visible key that remembers the last encryption flag between launches, so init knows
   * which cache to read before any status is loaded.
   */
  static final String SHARED_PREFS_KEY_NAME_PREFER_ENCRYPTION = "should-prefer-encryption";

  private final Application context;
  private final File dataDirectory;
  private final PersistentFactory fileFactory;
  private final SharedPreferences sharedPreferences;
  private final KeystoreEncryptor keyStoreEncryptor;
  private final PosBuild posBuild;
  private final Provider<Analytics> analytics;
  private final Gson gson;
  private final CrashReporter crashReporter;
  private final PlayServicesVersions playServicesVersions;

  /**
   * Both caches stay null until init; the plain-text one also marks that init has already run.
   */
  private Persistent<CachedData> plainTextFileCache;
  private Persistent<byte[]> encryptedFileCache;
  /**
   * Set from the stored preference in init and later overwritten by updateEncryptionFlags;
   * replaceCache also clears it when encryption throws.
   */
  private boolean useEncryptedCache;

  protected QuietServerPreferences service;
  /**
   * Stays false until the first replaceCache, because init does not read the feature flags.
   */
  private boolean verboseLogging = false;

  private CachedData canonicalStatus = UNSET;

  /**
   * Lets logLogLog send only its first failure per instance to the crash reporter, while analytics
   * still get every failure.
   */
  private boolean shouldLogWarningToBugsnag = true; // This controls log spamming

  @Inject public DefaultLogInResponseCache(File dataDirectory,
      PersistentFactory fileFactory,
      SharedPreferences sharedPreferences,
      KeystoreEncryptor keyStoreEncryptor,
      Application context,
      Provider<Analytics> analytics,
      PosBuild posBuild,
      Gson gson,
      CrashReporter crashReporter,
      PlayServicesVersions playServicesVersions) {
    this.dataDirectory = dataDirectory;
    this.fileFactory = fileFactory;
    this.sharedPreferences = sharedPreferences;
    this.context = context;
    this.posBuild = posBuild;
    this.analytics = analytics;
    this.gson = gson;
    this.crashReporter = crashReporter;
    this.keyStoreEncryptor = keyStoreEncryptor;
    this.playServicesVersions = playServicesVersions;
  }

  /**
   * Builds the startup value from disk. When the stored object has a token but no status, the same
   * plain-text file is read again as a bare AccountStatusResponse and used as the status. If that
   * read is also empty, the whole login counts as missing. A JSON parse failure is logged and
   * treated the same way.
   */
  private CachedData unearthAndSanitizeLogin() {
    CachedData wrapper;
    try {
      wrapper = getCachedData();

      if (wrapper != null && wrapper.status == null) {
        AccountStatusResponse statusResponse =
            getPlainTextCache(AccountStatusResponse.class).getSynchronous();
        if (statusResponse == null) {
          wrapper = null;
        } else {
          wrapper = wrapper.withStatus(statusResponse);
        }
      }

      if (wrapper != null) {
        // Dropping non-lockout notifications here gives loaded data the same shape that
        // replaceCache writes.
        wrapper = stripNonLockoutNotifications(wrapper);
      }
    } catch (JsonParseException e) {
      RemoteLog.w(e, "Unable to read " + CURRENT_USER_JSON + " in " + dataDirectory.getAbsolutePath());
      wrapper = null;
    }

    if (wrapper == null) {
      return UNSET;
    }

    User user = wrapper.status.user;

    // A blank token, a missing user or a blank user id each yield UNSET, so callers never see a
    // partial login.
    if (Strings.isBlank(wrapper.session_token)
        || user == null
        || Strings.isBlank(user.id)) {
      return UNSET;
    }

    if (user.locale == null) {
      // A user without a locale defaults to US with USD.
      User.SquareLocale defaultLocaleWithUsd =
          new User.SquareLocale.Builder().country_code(CountryCode.US.name())
              .currency_codes(Collections.singletonList(CurrencyCode.USD))
              .build();
      // Only the locale is filled in here; the other defaults come from populateDefaults in the
      // return below.
      wrapper = wrapper.withStatus(wrapper.status.newBuilder()
          .user(user.newBuilder().locale(defaultLocaleWithUsd).build())
          .build());
    }

    return wrapper.withStatus(wrapper.status.populateDefaults());
  }

  /**
   * Treats a missing regex as an all-default builder and applies its defaults before reading the
   * two flags. It then persists the encryption flag so the next init starts with it.
   */
  private void updateEncryptionFlags(CachedData wrapper) {
    FlagsAndPermissions.RegEx regEx = wrapper.status.features.regex;
    if (regEx == null) {
      regEx = new FlagsAndPermissions.RegEx.Builder().build();
    }

    FlagsAndPermissions.RegEx finalRegEx = regEx.populateDefaults();

    verboseLogging = finalRegEx.enable_verbose_login_response_cache_logging;
    useEncryptedCache = finalRegEx.use_session_token_encryption_android_v2;

    // Keep on sharedPrefs to read in init.
    sharedPreferences.edit()
        .putBoolean(SHARED_PREFS_KEY_NAME_PREFER_ENCRYPTION, useEncryptedCache)
        .apply();
  }

  /**
   * Second and later calls return at once, so the service and caches from the first call stay in
   * place.
   */
  @Override public void init(final QuietServerPreferences service) {
    // Init may get called more than once; only the first call has an effect.
    if (plainTextFileCache != null) {
      return;
    }
    this.service = service;

    plainTextFileCache = getPlainTextCache(CachedData.class);
    encryptedFileCache = getEncryptedCache();
    // Reads the flag saved by the last replaceCache; with nothing saved, the plain-text file is
    // used.
    useEncryptedCache = sharedPreferences.getBoolean(SHARED_PREFS_KEY_NAME_PREFER_ENCRYPTION, false);

    // Must come after the caches and the flag are set, because loading reads through them.
    canonicalStatus = unearthAndSanitizeLogin();
  }

  private Persistent<byte[]> getEncryptedCache() {
    return fileFactory.getByteFile(getEncryptedFile());
  }

  private <T> Persistent<T> getPlainTextCache(Class<T> klass) {
    return fileFactory.getJsonFile(getPlainTextFile(), klass);
  }

  private File getEncryptedFile() {
    return new File(dataDirectory, ENCRYPTED_USER_JSON);
  }

  public File getPlainTextFile() {
    return new File(dataDirectory, CURRENT_USER_JSON);
  }

  /**
   * Exceptions from deleting are logged, not thrown, so replaceCache still completes.
   */
  private void deletePlainTextCache() {
    if (getPlainTextFile().exists()) {
      try {
        // Delete plaintext file
        getPlainTextFile().delete();
      } catch (RuntimeException e) {
        logLogLog(e, "Attempt to delete the plaintext file failed.");
      }
    }
  }

  @Override @Deprecated public AccountStatusResponse getCanonicalStatus() {
    return canonicalStatus.status;
  }

  /**
   * Both getters read canonicalStatus, so before init or after clearCache they return the UNSET
   * fields.
   */
  @Override public String getSessionToken() {
    return canonicalStatus.session_token;
  }

  /**
   * Stores the empty status response with the token through the full write path, including the
   * flag updates.
   */
  @Override public void replaceCache(String sessionToken) {
    replaceCache(sessionToken, AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE);
  }

  /**
   * The in-memory status keeps every notification, while both disk copies hold only lockout ones.
   * Flags are refreshed from the new status before any write, so the choice of caches follows the
   * incoming response.
   */
  @Override @Deprecated public void replaceCache(String sessionToken, AccountStatusResponse response) {
    final CachedData wrapper = new CachedData(sessionToken, response);
    final CachedData maybeSanitizedWrapper = stripNonLockoutNotifications(wrapper);

    canonicalStatus = wrapper;
    updateEncryptionFlags(wrapper);

    infoLog("useEncrypted cache set to %b", useEncryptedCache);
    // The plain-text file is written unless encryption is on and the status asks for plaintext
    // deletion. With encryption on but deletion off, both files are kept.
    if (!useEncryptedCache || !wrapper.status.features.regex.delete_session_token_plaintext) {
      requireFileCache().set(maybeSanitizedWrapper, null);
    }

    if (!useEncryptedCache) {
      return;
    }

    // Encrypts the same JSON Gson produces for the sanitized wrapper and writes it synchronously,
    // so the round-trip check below reads the new bytes.
    try {
      String rawJson = gson.toJson(maybeSanitizedWrapper);
      byte[] cipherText = keyStoreEncryptor.encrypt(rawJson.getBytes());
      encryptedFileCache.setSynchronous(cipherText);
      infoLog("Encryption of plaintext cache successful");
    } catch (Throwable t) {
      // Any failure, errors included, switches encryption off for this instance only.
      // SharedPreferences still holds the value written by updateEncryptionFlags.
      logLogLog(t, String.format("Attempt to encrypt the cached ASR data failed: %s", t.getCause()));
      useEncryptedCache = false;
    }

    // After a failed encryption the plain-text file is written, even if it was already written
    // above.
    if (!useEncryptedCache) {
      // We must have failed to encrypt above
      requireFileCache().set(maybeSanitizedWrapper, null);
      return;
    }

    // The plain-text file is removed only after the encrypted file decrypts back to exactly the
    // JSON just written. Otherwise the plain copy stays on disk.
    if (wrapper.status.features.regex.delete_session_token_plaintext
        && decryptionIsValid(maybeSanitizedWrapper, useEncryptedCache)) {
      // Encryption succeeded, delete plaintext version
      infoLog("Deleting plaintext cache");
      deletePlainTextCache();
    }
  }

  /**
   * Prefers the encrypted copy when encryption is on. A null there, from a missing file or any
   * decrypt failure, falls back to the plain-text file.
   */
  private CachedData getCachedData() {
    if (useEncryptedCache && keyStoreEncryptor != null) {
      CachedData decryptedData = getDecryptedCachedData();
      if (decryptedData != null) {
        return decryptedData;
      }
    }
    return getPlainTextCachedData();
  }

  /**
   * When both copies exist they must be equal. A mismatch throws NonMatchingCipherTextException,
   * which the catch below logs; the method then returns null and the caller uses the plain-text
   * copy. If the plain-text file is absent, the decrypted copy is returned alone.
   */
  private CachedData getDecryptedCachedData() {
    try {
      byte[] cipherText = encryptedFileCache.getSynchronous();
      if (cipherText == null) {
        return null;
      }
      String rawJson = new String(keyStoreEncryptor.decrypt(cipherText));
      infoLog("Decryption of plaintext cache successful");
      CachedData decryptedData = gson.fromJson(rawJson, CachedData.class);

      CachedData plainTextData = getPlainTextCachedData();
      if (plainTextData == null) {
        return decryptedData;
      } else {
        if (decryptedData.equals(plainTextData)) {
          return decryptedData;
        } else {
          throw new NonMatchingCipherTextException("Decrypted text did not match plaintext");
        }
      }
    } catch (Throwable e) {
      logLogLog(e, "Attempt to decrypt the cached ASR data failed.");
    }
    return null;
  }

  private CachedData getPlainTextCachedData() {
    return plainTextFileCache.getSynchronous();
  }

  /**
   * Thrown only inside getDecryptedCachedData, to route a mismatch into its logging catch.
   */
  private class NonMatchingCipherTextException extends Exception {
    private NonMatchingCipherTextException(String message) {
      super(message);
    }
  }

  // Expects the ASR to be sanitized of non lockout items
  private boolean decryptionIsValid(CachedData sanitizedWrapper, boolean successFeedback) {
    // Compares the freshly decrypted file contents with Gson's JSON of the given wrapper as
    // strings. A null wrapper, a decrypt error or any difference gives false; successFeedback only
    // controls the success log line.
    boolean valid = true;

    if (sanitizedWrapper != null) {
      try {
        Preconditions.checkState(
            new String(keyStoreEncryptor.decrypt(encryptedFileCache.getSynchronous()))
                .compareTo(gson.toJson(sanitizedWrapper)) == 0);
      } catch (Exception e) {
        logLogLog(e, "Attempt to test decrypt the cached ASR failed.");
        valid = false;
      }
    } else {
      valid = false;
    }

    if (successFeedback && valid) {
      infoLog("Freshly encrypted user json decrypts successfully");
    }

    return valid;
  }

  /**
   * Needs init and throws IllegalStateException otherwise. It resets the in-memory login to UNSET.
   */
  @Override
  public void clearCache() {
    requireFileCache().set(null, null);

    // The encrypted file is cleared while the encryption flag is on or whenever it exists on disk.
    if (useEncryptedCache || getEncryptedFile().exists()) {
      requireEncryptedFileCache().set(null, null);
    }

    canonicalStatus = UNSET;
  }

  /**
   * Creates the server call, then overlays the request on the cached preferences and stores the
   * result under the same token through replaceCache. The cache update does not depend on the
   * call's result, and the call is returned to the caller as is.
   */
  @Deprecated @Override
  public Single<StandardReceiver.SuccessOrFailure<Preferences>> setPreferences(final PreferencesRequest request) {
    Single<StandardReceiver.SuccessOrFailure<Preferences>> call = service.setPreferencesQuietly(request);

    Preferences mergeTarget = canonicalStatus.status.preferences;
    // Falls back to the empty response's preferences; if those are also null, the method throws
    // before touching the cache.
    if (mergeTarget == null) {
      mergeTarget = AccountStatusService.EMPTY_ACCOUNT_STATUS_RESPONSE.preferences;
      if (mergeTarget == null) {
        throw new IllegalStateException("The prefs should not be null");
      }
    }
    AccountStatusResponse response = canonicalStatus.status.newBuilder()
        .preferences(PreferenceUtilsKt.overlayPreferences(mergeTarget, request))
        .build();

    replaceCache(canonicalStatus.session_token, response);
    return call;
  }

  @Override @Deprecated public void onLoggedIn() {
    // no-op
  }

  /**
   * Write paths that go through here fail with IllegalStateException when init has not run.
   */
  private Persistent<CachedData> requireFileCache() {
    if (plainTextFileCache == null) {
      throw new IllegalStateException("You forgot to call init()");
    }
    return plainTextFileCache;
  }

  private Persistent<byte[]> requireEncryptedFileCache() {
    if (encryptedFileCache == null) {
      throw new IllegalStateException("You forgot to call init()");
    }
    return encryptedFileCache;
  }

  /**
   * Keeps only notifications whose lock_out is true, in their original order, and turns a null
   * list into an empty one. For example, three notifications flagged true, false, true leave two.
   * The token is unchanged.
   */
  public static CachedData stripNonLockoutNotifications(CachedData wrapper) {
    List<Notification> filteredList = new ArrayList<>();
    if (wrapper.status.notifications != null) {
      for (Notification notification : wrapper.status.notifications) {
        if (notification.lock_out) {
          filteredList.add(notification);
        }
      }
    }
    AccountStatusResponse flattenedResponse = wrapper.status.newBuilder()
        .notifications(filteredList)
        .build();
    return wrapper.withStatus(flattenedResponse);
  }

  /**
   * Always writes a debug log; only when verboseLogging is on does it also send an analytics event
   * with the message prefixed by the class name.
   */
  private void infoLog(String message, Object... args) {
    if (verboseLogging) {
      analytics.get().logEvent(
          new LoginResponseCacheEvent(String.format("DefaultLogInResponseCache: %s",
              String.format(message, args))));
    }
    Timber.d(message, args);
  }

  /**
   * A random id ties together the debug log, the crash report extras and the analytics error event
   * for one failure. The error event also records whether encryption is on and whether the
   * encrypted file exists at that moment.
   */
  private void logLogLog(Throwable t, String message) {
    String eventId = UUID.randomUUID().toString();
    Timber.d("%s - %s", message, eventId);
    Timber.d(t.getMessage());

    if (shouldLogWarningToBugsnag) {
      CrashReportingLogger.logNonInjectedInfo(context, crashReporter, posBuild,
          playServicesVersions);
      crashReporter.logToMiscTab("eventId", eventId);
      crashReporter.warningThrowable(t);

      shouldLogWarningToBugsnag = false;
    }

    analytics.get().logEvent(
        new LoginResponseCacheErrorEvent(t.getMessage(), message, eventId, useEncryptedCache,
            getEncryptedFile().exists()));
  }

  /**
   * Package-visible switch that re-arms or silences crash reporting in logLogLog.
   */
  void setShouldLogWarningToBugsnag(boolean shouldLogWarningToBugsnag) {
    this.shouldLogWarningToBugsnag = shouldLogWarningToBugsnag;
  }
}
