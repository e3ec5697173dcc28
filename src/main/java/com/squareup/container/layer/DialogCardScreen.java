/*
 * Runtime-visible @Layer marker for card screen types shown as dialogs, naming through value the
 * DialogFactory class that builds the dialog.
 */
package com.squareup.container.layer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Like `DialogScreen`, but for card screens.
 */
@Layer
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DialogCardScreen {
  Class<? extends DialogFactory> value();
}
