/*
 * Defines the choose groups card: the screen key with its parent, the Runner it saves and
 * navigates through, and the presenter behind ChooseGroupsView. On load the presenter fills a set
 * of checked tokens from the contact's groups plus any group just saved in the create group card.
 * It shows progress while waiting for the group loader's success stream, then keeps only the
 * manual groups, sorts them by name and hands them to the view. Check box changes edit the token
 * set, and both create group and save rebuild the contact from it.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.crm.RolodexGroupLoader;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Contact;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.client.rolodex.GroupType;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;

import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Picks the manual groups a customer belongs to. The groups come from the {@link
 * RolodexGroupLoader}; "Create Group" opens the create group card, and the group saved there comes
 * back checked. Saving hands the contact with its new groups to the {@link Runner}.
 */
@CardScreen @WithComponent(ChooseGroupsScreen.Component.class)
public class ChooseGroupsScreen extends RegisterTreeKey implements LayoutScreen {
  /**
   * Reads back the parent key that doWriteToParcel writes, the only field this class parcels.
   */
  public static final Parcelable.Creator<ChooseGroupsScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ChooseGroupsScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  private final RegisterTreeKey parentKey;

  public ChooseGroupsScreen(RegisterTreeKey parentKey) {
    this.parentKey = parentKey;
  }

  @Override public RegisterTreeKey getParentKey() {
    return parentKey;
  }

  @Override protected void doWriteToParcel(Parcel dest, int flags) {
    super.doWriteToParcel(dest, flags);
    dest.writeParcelable(parentKey, flags);
  }

  @Override public int screenLayout() {
    return R.layout.crm_choose_groups_view;
  }

  public interface Runner {
    Contact getContactForChooseGroupsScreen();

    void setContactForChooseGroupsScreen(Contact contact);

    /** The group made in the create group card, or null. */
    Group getJustSavedGroupForChooseGroupsScreen();

    void clearJustSavedGroupForChooseGroupsScreen();

    void showCreateGroupScreen();

    void cancelChooseGroupsScreen();

    void closeChooseGroupsScreen(Contact contact);
  }

  @Subcomponent
  public interface Component {
    void inject(ChooseGroupsView view);
  }

  static class Presenter extends ViewPresenter<ChooseGroupsView> {
    private final Runner runner;
    private final RolodexGroupLoader groupLoader;
    private final Res res;
    /**
     * Holds tokens rather than Group objects, so a group counts as checked whichever instance it
     * comes from. The set is refilled on each onLoad and edited by onGroupChecked.
     */
    private final Set<String> checkedTokens = new LinkedHashSet<>();
    /**
     * Empty until the loader's first success. contactWithCheckedGroups uses it to tell listed
     * groups from unlisted ones.
     */
    private List<Group> groups = Collections.emptyList();

    @Inject Presenter(Runner runner, RolodexGroupLoader groupLoader, Res res) {
      this.runner = runner;
      this.groupLoader = groupLoader;
      this.res = res;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ChooseGroupsView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
              res.getString(R.string.crm_groups_choose_groups_title))
          .showUpButton(runner::cancelChooseGroupsScreen)
          .setPrimaryButtonText(res.getString(R.string.save))
          .showPrimaryButton(this::save)
          .build());
      // Cleared first, so a reload after the create group card starts from the contact that
      // onCreateGroupClicked stored, not from stale checks.
      checkedTokens.clear();
      for (Group group : runner.getContactForChooseGroupsScreen().group) {
        checkedTokens.add(group.group_token);
      }
      // Read, then cleared on the runner, so the new group is checked once and a later reload
      // doesn't add it again.
      Group justSaved = runner.getJustSavedGroupForChooseGroupsScreen();
      if (justSaved != null) {
        checkedTokens.add(justSaved.group_token);
        runner.clearJustSavedGroupForChooseGroupsScreen();
      }
      view.showProgress(true);
      // Every emission replaces groups and redraws. hasView skips the redraw when the view was
      // dropped before the result arrived.
      Rx2Views.disposeOnDetach(view, () -> groupLoader.success().subscribe(loaded -> {
        List<Group> manual = new ArrayList<>();
        for (Group group : loaded) {
          if (group.group_type == GroupType.MANUAL_GROUP) manual.add(group);
        }
        // String.valueOf turns a null display_name into the text "null", so sorting never meets a
        // null. For example, the names B, null and A sort to A, B, null.
        Collections.sort(manual, (a, b) -> String.valueOf(a.display_name)
            .compareTo(String.valueOf(b.display_name)));
        groups = manual;
        if (hasView()) {
          getView().showProgress(false);
          getView().setGroups(groups, checkedTokens);
        }
      }));
      groupLoader.refresh();
    }

    void onGroupChecked(Group group, boolean checked) {
      if (checked) {
        checkedTokens.add(group.group_token);
      } else {
        checkedTokens.remove(group.group_token);
      }
    }

    /**
     * The current checks are stored on the runner's contact first, so they survive the trip to the
     * create group card and onLoad refills the set from them.
     */
    void onCreateGroupClicked() {
      runner.setContactForChooseGroupsScreen(contactWithCheckedGroups());
      runner.showCreateGroupScreen();
    }

    /**
     * Returns true so the back press counts as handled. It cancels like the X button and does not
     * save.
     */
    boolean onBackPressed() {
      runner.cancelChooseGroupsScreen();
      return true;
    }

    private void save() {
      runner.closeChooseGroupsScreen(contactWithCheckedGroups());
    }

    /** The contact keeps the groups this card does not list; of the listed ones, the checked. */
    private Contact contactWithCheckedGroups() {
      Contact contact = runner.getContactForChooseGroupsScreen();
      Set<String> listed = new LinkedHashSet<>();
      for (Group group : groups) listed.add(group.group_token);
      // Example: the contact has G1 (listed, unchecked), G2 (listed, checked) and G9 (not listed,
      // token checked), and groups lists G1, G2 and G3 with G3 checked. The result is G9, G2, G3:
      // kept unlisted groups first, then the checked listed groups in sort order.
      List<Group> result = new ArrayList<>();
      for (Group group : contact.group) {
        if (!listed.contains(group.group_token) && checkedTokens.contains(group.group_token)) {
          result.add(group);
        }
      }
      for (Group group : groups) {
        if (checkedTokens.contains(group.group_token)) result.add(group);
      }
      // Only the group list changes; every other field comes from the runner's contact through
      // newBuilder.
      return contact.newBuilder().group(result).build();
    }
  }
}
