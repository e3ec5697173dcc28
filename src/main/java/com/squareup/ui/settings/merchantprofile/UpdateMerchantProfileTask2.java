/*
 * A queued task that sends a merchant profile snapshot to MerchantProfileUpdater from the RPC
 * thread. The snapshot is the task's only data: it decides equality and hashing and supplies the
 * form written to logs. The updater is injected through Component before the task runs.
 */
package com.squareup.ui.settings.merchantprofile;

import com.squareup.merchantprofile.MerchantProfileSnapshot;
import com.squareup.merchantprofile.MerchantProfileUpdater;
import com.squareup.queue.RpcThreadTask;
import com.squareup.server.SimpleResponse;

import javax.inject.Inject;

/**
 * Updates a merchant profile.
 */
@Deprecated
public class UpdateMerchantProfileTask2
    extends RpcThreadTask<SimpleResponse, UpdateMerchantProfileTask2.Component> {

  /**
   * The field is transient, so Java serialization skips it, and it must be set through inject
   * before callOnRpcThread runs.
   */
  @Inject transient MerchantProfileUpdater merchantProfileUpdater;

  final MerchantProfileSnapshot snapshot;

  public UpdateMerchantProfileTask2(MerchantProfileSnapshot snapshot) {
    this.snapshot = snapshot;
  }

  @Override protected SimpleResponse callOnRpcThread() {
    // Subscribes to the update and returns a success response at once, without waiting for the
    // update's result or inspecting it.
    merchantProfileUpdater.updateProfile(snapshot).subscribe();
    return new SimpleResponse(true);
  }

  @Override protected SimpleResponse handleResponseOnMainThread(SimpleResponse response) {
    return response;
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return snapshot.asStringWithoutPIIForLogs();
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    UpdateMerchantProfileTask2 that = (UpdateMerchantProfileTask2) o;
    return snapshot != null ? snapshot.equals(that.snapshot) : that.snapshot == null;
  }

  @Override public int hashCode() {
    return snapshot != null ? snapshot.hashCode() : 0;
  }

  @Override public void inject(Component component) {
    component.inject(this);
  }

  public interface Component {
    void inject(UpdateMerchantProfileTask2 task);
  }
}
