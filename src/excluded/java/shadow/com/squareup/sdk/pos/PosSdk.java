package shadow.com.squareup.sdk.pos;

import android.content.Context;

import shadow.com.squareup.sdk.pos.internal.PosSdkHelper;

/**
 * The entry point for creating a {@link PosClient}.
 */
public final class PosSdk {

  /**
   * Creates a client.
   *
   * @param context Any context; its application context is used.
   * @param clientId Client ID.
   */
  public static PosClient createClient(Context context, String clientId) {
    // Only the application context is kept, so a passed-in Activity is not retained by the client.
    context = PosSdkHelper.nonNull(context, "context").getApplicationContext();
    PosSdkHelper.nonNull(clientId, "clientId");
    return new RealPosClient(context, clientId);
  }

  private PosSdk() {
    // Prevents instantiation, even through reflection.
    throw new AssertionError();
  }
}
