/*
 * Shows the create-group screen; when it closes, publishes the created group on onResult and goes
 * back from that screen. ChooseGroupsFlow subscribes to onResult to pick up the group.
 */
package com.squareup.ui.crm.flow;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.container.Flows;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.ui.crm.cards.CreateGroupScreen;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

import javax.inject.Inject;

import rx.Observable;

import shadow.flow.Flow;

public class CreateGroupFlow implements CreateGroupScreen.Runner {
  private final Flow flow;
  private final PublishRelay<Group> onResult = PublishRelay.create();

  @Inject
  CreateGroupFlow(Flow flow) {
    this.flow = flow;
  }

  public void showFirstScreen(RegisterTreeKey parentKey) {
    flow.set(new CreateGroupScreen(parentKey));
  }

  /**
   * Emits before navigating, so a subscriber such as ChooseGroupsFlow has stored the group before
   * the flow goes back.
   */
  @Override public void closeCreateGroupScreen(Group createdGroup) {
    onResult.call(createdGroup);
    Flows.goBackFrom(flow, CreateGroupScreen.class);
  }

  /**
   * Emits the group passed when the create group screen closes, on the
   * thread that closed the screen.
   */
  Observable<Group> onResult() {
    return onResult;
  }

  @Subcomponent
  public interface Component {
    CreateGroupFlow createGroupFlow();
  }
}
