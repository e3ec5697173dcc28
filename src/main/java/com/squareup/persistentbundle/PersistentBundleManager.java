package com.squareup.persistentbundle;

import android.os.Bundle;
import java.util.UUID;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves an activity's saved state into a {@link PersistentBundleHolder}, which writes it to disk
 * when it is too large for a Parcel, and puts it back on restore.
 */
@Singleton
public class PersistentBundleManager {
  private static final String HOLDER_KEY = "persistent_bundle_holder";

  private final PersistentBundleStore store;

  @Inject public PersistentBundleManager(SharedPreferencesBundleStore store) {
    this((PersistentBundleStore) store);
  }

  PersistentBundleManager(PersistentBundleStore store) {
    this.store = store;
  }

  public static boolean canRestoreFromPersistentBundle(Bundle bundle) {
    return bundle != null && bundle.containsKey(HOLDER_KEY);
  }

  /** Replaces the saved state with one holder of it. */
  public void saveToPersistentBundle(Bundle outState) {
    Bundle savedState = new Bundle(outState);
    outState.clear();
    outState.putParcelable(HOLDER_KEY,
        new PersistentBundleHolder(UUID.randomUUID().toString(), savedState, store));
  }

  /** Puts the state kept by the holder back in the bundle, from disk if it went there. */
  public void restoreFromPersistentBundle(Bundle bundle) {
    bundle.setClassLoader(PersistentBundleHolder.class.getClassLoader());
    PersistentBundleHolder holder = bundle.getParcelable(HOLDER_KEY);
    bundle.remove(HOLDER_KEY);
    Bundle savedState = holder.getSavedState();
    if (savedState == null) savedState = store.getAndRemove(holder.getUuid());
    bundle.putAll(savedState);
  }
}
