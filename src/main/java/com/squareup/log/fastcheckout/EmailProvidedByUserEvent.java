package com.squareup.log.fastcheckout;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** Logged when the buyer types an e-mail address for the receipt of a task. */
public class EmailProvidedByUserEvent extends ActionEvent {
  public final long task_id;
  public final String email;

  public EmailProvidedByUserEvent(long taskId, String email) {
    super(RegisterActionName.EMAIL_PROVIDED_BY_USER);
    this.task_id = taskId;
    this.email = email;
  }
}
