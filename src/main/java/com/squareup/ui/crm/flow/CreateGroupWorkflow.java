package com.squareup.ui.crm.flow;

import androidx.annotation.Nullable;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.dagger.SingleInMainActivity;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.ui.crm.cards.CreateGroupScreen;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import javax.inject.Inject;

import rx.Observable;

import shadow.flow.Flow;

/**
 * Workflow to handle the creation of a new customer group.
 */
@SingleInMainActivity public class CreateGroupWorkflow implements CreateGroupScreen.Runner {
  private final Flow flow;
  /**
   * This is a PublishRelay, so subscribers only get results emitted after they subscribe; earlier
   * ones are lost.
   */
  private final PublishRelay<Group> onResult = PublishRelay.create();

  @Inject CreateGroupWorkflow(Flow flow) {
    this.flow = flow;
  }

  public void showFirstScreen(RegisterTreeKey parentKey) {
    flow.set(new CreateGroupScreen(parentKey));
  }

  /**
   * Emits the result of the workflow scope -- either a created group
   * or null if creation cancelled.
   */
  Observable<Group> onResult() {
    return onResult;
  }

  @Override public void closeCreateGroupScreen(@Nullable Group newGroup) {
    // Emits before leaving the screen so listeners record the group while the flow is still in
    // this state; null means cancelled.
    onResult.call(newGroup);
    Flows.goBackFrom(flow, CreateGroupScreen.class);
  }

  @Subcomponent public interface Component {
    CreateGroupWorkflow createGroupWorkflow();
  }
}
