/*
 * Reads the bundled truststore resource into trust managers, builds an SSL socket factory from
 * them, and keeps that factory together with the first trust manager, cast to X509TrustManager, in
 * an immutable holder.
 */
package shadow.com.squareup.common.truststore;

import android.content.Context;

import com.squareup.sdk.reader.api.R;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public final class SquareTruststore {
  public final SquareSSLSocketFactory sslSocketFactory;
  public final X509TrustManager trustManager;

  /** Create a new truststore from the bundled truststore resource. */
  public static SquareTruststore create(Context context) {
    try {
      TrustManager[] trustManagers =
          SquareSSLSocketFactory.readTruststore(context, R.raw.truststore);
      SquareSSLSocketFactory sslSocketFactory = new SquareSSLSocketFactory(trustManagers);
      // Any failure in reading, building, indexing or casting, including an empty trust manager
      // array, is caught and rethrown as an AssertionError, so callers see no checked exception.
      return new SquareTruststore(sslSocketFactory, (X509TrustManager) trustManagers[0]);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  private SquareTruststore(SquareSSLSocketFactory sslSocketFactory,
      X509TrustManager trustManager) {
    this.sslSocketFactory = sslSocketFactory;
    this.trustManager = trustManager;
  }
}
