package com.squareup.ui.crm.cards.group;

import android.os.Bundle;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.util.DisposablesKt;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Holds the group that a {@link GroupEditView} edits: the name typed in the view replaces the
 * group's display name, and {@link #group()} gives each edited version.
 */
class GroupEditPresenter extends ViewPresenter<GroupEditView> {
  private final BehaviorRelay<Group> group = BehaviorRelay.create();

  @Inject GroupEditPresenter() {
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    GroupEditView view = getView();
    DisposablesKt.disposeOnDetach(view.groupName()
        .withLatestFrom(group, (name, edited) -> edited.newBuilder().display_name(name).build())
        .subscribe(group), view);
  }

  /** Starts editing [group]: the view shows its name. */
  void setGroup(GroupEditView view, Group group) {
    this.group.accept(group);
    view.setGroupName(group.display_name);
  }

  Observable<Group> group() {
    return group;
  }
}
