/*
 * Ties the headset's setup and teardown to a Mortar scope: entering the scope initializes it with
 * the application context, and exiting destroys it with the same context.
 */
package com.squareup.wavpool.swipe;

import android.app.Application;
import android.content.Context;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/** A {@link Headset} that piggy-backs on a flow's lifecycle. */
public class ScopedHeadset implements Scoped {
  private final Context context;
  private final Headset headset;

  @Inject public ScopedHeadset(Application context, Headset headset) {
    this.context = context;
    this.headset = headset;
  }

  @Override public void onEnterScope(MortarScope scope) {
    headset.initialize(context);
  }

  @Override public void onExitScope() {
    headset.destroy(context);
  }
}
