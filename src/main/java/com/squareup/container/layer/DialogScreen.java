package com.squareup.container.layer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Indicates a screen that appears in a `Dialog`, built by the given
 * `DialogFactory`.
 */
@Layer
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DialogScreen {
  /**
   * Class of the DialogFactory used to build this screen's dialog.
   */
  Class<? extends DialogFactory> value();
}
