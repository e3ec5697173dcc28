/*
 * Combines several ViewFactory delegates into one by routing each key to the first delegate whose
 * canRender accepts it. canRender, viewForKey and dialogForKey all share that lookup, so a key's
 * view and dialog come from the same delegate.
 */
package com.squareup.container;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.util.Preconditions;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates a View based on a given key.
 */
public class CompoundViewFactory implements ViewFactory {
  private final List<ViewFactory> delegates;

  public CompoundViewFactory(List<ViewFactory> delegates) {
    // The list is copied so later changes to the caller's list cannot alter routing. Its order is
    // kept because it sets lookup priority.
    this.delegates = Collections.unmodifiableList(new ArrayList<>(delegates));
  }

  @Override public boolean canRender(@NonNull Object key) {
    return getDelegate(key) != null;
  }

  @NonNull @Override public View viewForKey(@NonNull Object key, @NonNull Context context,
      @NonNull ViewGroup parent) {
    ViewFactory delegate = getDelegate(key);
    if (delegate == null) {
      throw new IllegalStateException(
          String.format(
              "No %s found for %s. I bet you forgot to call ContainerActivityDelegate.takeActivity and ContainerActivityDelegate.dropActivity",
              ViewFactory.class.getSimpleName(), key));
    }
    return delegate.viewForKey(key, context, parent);
  }

  @NonNull @Override public Single<? extends Dialog> dialogForKey(@NonNull Object key,
      @NonNull Context context) {
    return Preconditions.nonNull(getDelegate(key), "getDelegate")
        .dialogForKey(key, context);
  }

  /**
   * Scans in list order, so an earlier delegate shadows later ones for keys that both accept.
   * Returns null when none match, including when the list is empty.
   */
  @Nullable private ViewFactory getDelegate(Object key) {
    for (ViewFactory delegate : delegates) {
      if (delegate.canRender(key)) return delegate;
    }
    return null;
  }
}
