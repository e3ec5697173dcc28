package com.squareup.container.layer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a workflow screen that shows as a dialog. */
@Layer @Retention(RetentionPolicy.RUNTIME) public @interface WorkflowDialogScreen {
}
