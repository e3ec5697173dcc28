/*
 * Builds a DialogueServiceHelper for Dagger. create() wraps the provider of its DialogueService,
 * and each get() asks that provider for a service and passes it to newInstance(), which calls the
 * constructor. Code that already holds a service can call newInstance() directly.
 */
package com.squareup.crm;

import com.squareup.server.crm.DialogueService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogueServiceHelper_Factory implements Factory<DialogueServiceHelper> {
  private final Provider<DialogueService> dialogueProvider;

  public DialogueServiceHelper_Factory(Provider<DialogueService> dialogueProvider) {
    this.dialogueProvider = dialogueProvider;
  }

  @Override
  public DialogueServiceHelper get() {
    return newInstance(dialogueProvider.get());
  }

  public static DialogueServiceHelper_Factory create(Provider<DialogueService> dialogueProvider) {
    return new DialogueServiceHelper_Factory(dialogueProvider);
  }

  public static DialogueServiceHelper newInstance(DialogueService dialogue) {
    return new DialogueServiceHelper(dialogue);
  }
}
