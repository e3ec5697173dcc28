/*
 * Contract turning an external deep-link Uri into a DeepLinkResult.
 */
package com.squareup.deeplinks;

import android.net.Uri;

public  interface DeepLinkHandler {
  String APPOINTMENTS_DEEPLINK_HOST = "appointments";

  DeepLinkResult handleExternal(Uri deepLinkUri);
}
