/*
 * Builds DefaultLogInResponseCache over a temporary directory and one SharedPreferences file. It
 * uses a pass-through encryptor that can be made to throw, and stub services whose every call
 * returns null. Each start call makes a fresh cache over the same storage, as after a restart. The
 * test stores a session once normally and once while encryption fails, clears the cache, and
 * checks that a fresh start finds no session token.
 */
package com.squareup.account;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import com.squareup.analytics.Analytics;
import com.squareup.encryption.KeystoreEncryptor;
import com.squareup.firebase.versions.PlayServicesVersions;
import com.squareup.gson.WireGsonProvider;
import com.squareup.log.CrashReporter;
import com.squareup.persistent.DefaultPersistentFactory;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.User;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.PosBuild;
import java.io.File;
import java.lang.reflect.Proxy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login kept on disk, in plain text and encrypted, across a logout and a new start. */
@RunWith(RobolectricTestRunner.class)
public class DefaultLogInResponseCacheTest {
  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  private final SharedPreferences preferences =
      RuntimeEnvironment.getApplication().getSharedPreferences("login", 0);
  private boolean encryptionFails;

  /**
   * Every method returns null, so only methods with object or void results can be called on these
   * stubs; a primitive result would throw.
   */
  private static <T> T proxy(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> null));
  }

  /** A new start: a fresh cache over the same files and preferences. */
  private DefaultLogInResponseCache start(File dataDirectory) {
    // An identity cipher: encrypt returns its input unless encryptionFails is set, in which case
    // it throws.
    KeystoreEncryptor encryptor = new KeystoreEncryptor() {
      @Override public byte[] encrypt(byte[] plainText) {
        if (encryptionFails) throw new IllegalStateException("keystore unavailable");
        return plainText;
      }

      @Override public byte[] decrypt(byte[] cipherText) {
        return cipherText;
      }
    };
    // Runnable::run as the persistence executor runs each task at once on the calling thread, so
    // writes finish before the next step.
    DefaultLogInResponseCache cache = new DefaultLogInResponseCache(dataDirectory,
        new DefaultPersistentFactory(WireGsonProvider.gson(), Runnable::run, (MainThread) null),
        preferences, encryptor, RuntimeEnvironment.getApplication(),
        () -> proxy(Analytics.class), proxy(PosBuild.class), WireGsonProvider.gson(),
        proxy(CrashReporter.class), proxy(PlayServicesVersions.class));
    cache.setShouldLogWarningToBugsnag(false);
    cache.init(null);
    return cache;
  }

  @Test public void aLogoutAfterAFailedEncryptionStaysLoggedOutOnTheNextStart() throws Exception {
    File dataDirectory = folder.newFolder();
    // The status sets use_session_token_encryption_android_v2 on and
    // delete_session_token_plaintext off.
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().id("7").token("u-7").build())
        .features(new FlagsAndPermissions.Builder()
            .regex(new FlagsAndPermissions.RegEx.Builder()
                .use_session_token_encryption_android_v2(true)
                .delete_session_token_plaintext(false)
                .build())
            .build())
        .build();
    DefaultLogInResponseCache cache = start(dataDirectory);
    cache.replaceCache("session-1", status);
    encryptionFails = true;
    // The second store runs while encrypt throws, and replaceCache returns without passing the
    // exception on.
    cache.replaceCache("session-1", status);

    cache.clearCache();

    encryptionFails = false;
    // A fresh cache reading the same files and preferences finds no session, shown as the empty
    // string.
    assertEquals("", start(dataDirectory).getSessionToken());
  }
}
