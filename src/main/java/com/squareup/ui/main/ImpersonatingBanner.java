/*
 * Shows a long toast naming the merchant's business when the app runs impersonated. The flag is
 * fixed when the banner is built, and the business name is read from the settings only when the
 * banner is attached.
 */
package com.squareup.ui.main;

import android.content.Context;
import android.widget.Toast;

import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;

import javax.inject.Inject;

/** Tells whoever uses the app while impersonating a merchant whose account they are in. */
public class ImpersonatingBanner {
  private final AccountStatusSettings settings;
  private final boolean impersonating;

  @Inject public ImpersonatingBanner(AccountStatusSettings settings, boolean impersonating) {
    this.settings = settings;
    this.impersonating = impersonating;
  }

  public void onAttached(Context context) {
    // When not impersonating, returns before reading the settings, so no toast is shown.
    if (!impersonating) return;
    String name = settings.getUserSettings().getBusinessName();
    Toast.makeText(context, context.getString(R.string.impersonating_banner, name),
        Toast.LENGTH_LONG).show();
  }
}
