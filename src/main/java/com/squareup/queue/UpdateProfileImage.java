/*
 * Deprecated queued task that holds a profile image but never uploads it. execute immediately
 * calls back with a successful response, and inject does nothing because the task has no injected
 * fields.
 */
package com.squareup.queue;

import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;

import shadow.retrofit.mime.TypedFile;

@Deprecated
public class UpdateProfileImage implements QueueModule.LoggedInQueueModuleTask {
  private static final long serialVersionUID = 0L;
  /**
   * This field appears only in toString; execute never reads it.
   */
  private final TypedFile profileImage;

  public UpdateProfileImage(TypedFile profileImage) {
    this.profileImage = profileImage;
  }

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    // The image is no longer uploaded; report success.
    callback.call(new SimpleResponse(true));
  }

  @Override public void inject(QueueModule.Component component) {
  }

  @Override public String toString() {
    return "UpdateProfileImage{"
        + "profileImage='" + profileImage + '\'' + '}';
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
