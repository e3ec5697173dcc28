/*
 * Stand-in for the SSL socket factory of the payment SDK maker's "common" library (relocated
 * under shadow.), which no registry serves. Written from its callers (SquareTruststore): it reads
 * the bundled truststore resource (a JKS keystore of trusted certificates, R.raw.truststore) into
 * trust managers, and makes TLS sockets that trust only the certificates in it.
 */
package shadow.com.squareup.common.truststore;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class SquareSSLSocketFactory extends SSLSocketFactory {
  private final SSLSocketFactory delegate;

  /** Reads the keystore at the raw resource {@code resId}; its certificates are the trust anchors. */
  public static TrustManager[] readTruststore(Context context, int resId)
      throws IOException, GeneralSecurityException {
    KeyStore keyStore = KeyStore.getInstance("JKS");
    try (InputStream in = context.getResources().openRawResource(resId)) {
      // Trusted certificates need no password; without one the store's checksum is not checked.
      keyStore.load(in, null);
    }
    TrustManagerFactory factory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    factory.init(keyStore);
    return factory.getTrustManagers();
  }

  public SquareSSLSocketFactory(TrustManager[] trustManagers) throws GeneralSecurityException {
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(null, trustManagers, null);
    delegate = context.getSocketFactory();
  }

  @Override public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  @Override public Socket createSocket(Socket s, String host, int port, boolean autoClose)
      throws IOException {
    return delegate.createSocket(s, host, port, autoClose);
  }

  @Override public Socket createSocket(String host, int port) throws IOException {
    return delegate.createSocket(host, port);
  }

  @Override public Socket createSocket(String host, int port, InetAddress localHost,
      int localPort) throws IOException {
    return delegate.createSocket(host, port, localHost, localPort);
  }

  @Override public Socket createSocket(InetAddress host, int port) throws IOException {
    return delegate.createSocket(host, port);
  }

  @Override public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
      int localPort) throws IOException {
    return delegate.createSocket(address, port, localAddress, localPort);
  }
}
