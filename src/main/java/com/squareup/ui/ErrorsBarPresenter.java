package com.squareup.ui;

import android.os.Bundle;

import java.lang.annotation.Retention;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.mortar.ViewPresenter;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Holds the error messages an {@link ErrorsBarView} shows, each under a key: adding under a key
 * that is shown replaces its message, removing it hides it. At most {@link #setMaxMessages} of
 * the newest messages are shown.
 */
@ErrorsBarPresenter.SharedScope
public class ErrorsBarPresenter extends ViewPresenter<ErrorsBarView> {

  private final Map<String, String> errors = new LinkedHashMap<>();
  private int maxMessages = Integer.MAX_VALUE;

  @Inject public ErrorsBarPresenter() {
  }

  public void setMaxMessages(int maxMessages) {
    this.maxMessages = maxMessages;
    update();
  }

  public void addError(String key, String message) {
    // Re-adding moves the key to the newest place.
    errors.remove(key);
    errors.put(key, message);
    update();
  }

  public void removeError(String key) {
    if (errors.remove(key) != null) update();
  }

  /** The messages shown now, oldest first. */
  List<String> messages() {
    List<String> all = new ArrayList<>(errors.values());
    return all.subList(Math.max(0, all.size() - maxMessages), all.size());
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    update();
  }

  private void update() {
    if (hasView()) getView().showMessages(messages());
  }

  /** The scope of the one presenter that a screen and its errors bar share. */
  @Scope @Retention(RUNTIME) public @interface SharedScope {
  }
}
