/*
 * Defines the card that creates a manual customer group, together with the presenter that saves
 * it. The screen holds a parent key, which it parcels and returns as its parent. Presenter gives
 * the view a group, keeps the latest edit from the view's group stream, and enables Save only when
 * no save is running and RolodexProtoHelper.canBeSaved accepts the group. Save sends the group
 * with a request id that stays the same for the presenter's life. It then closes through Runner
 * with the saved group, or shows an error and allows another try. Leaving the scope disposes a
 * save that is still pending.
 */
package com.squareup.ui.crm.cards;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.crm.RolodexProtoHelper;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.ErrorsBarView;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.cards.group.GroupEditView;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;

import dagger.Subcomponent;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Creates a manual customer group: its name is typed in a {@link GroupEditView} and saved to the
 * customer directory; the saved group goes to the {@link Runner}, which closes the card.
 */
@CardScreen @WithComponent(CreateGroupScreen.Component.class)
public class CreateGroupScreen extends RegisterTreeKey implements LayoutScreen {
  public static final Parcelable.Creator<CreateGroupScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new CreateGroupScreen(
          parcel.readParcelable(RegisterTreeKey.class.getClassLoader())));

  /**
   * The key this card sits under; doWriteToParcel writes it and CREATOR reads it back, so a
   * restored card keeps the same parent.
   */
  private final RegisterTreeKey parentKey;

  public CreateGroupScreen(RegisterTreeKey parentKey) {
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
    return R.layout.crm_create_group_view;
  }

  public interface Runner {
    /** The saved group, or null when creating it was given up. */
    void closeCreateGroupScreen(Group createdGroup);
  }

  @Subcomponent
  public interface Component extends ErrorsBarView.Component, GroupEditView.Component {
    void inject(CreateGroupView view);
  }

  static class Presenter extends ViewPresenter<CreateGroupView> {
    private final Runner runner;
    private final ErrorsBarPresenter errorsBar;
    private final RolodexServiceHelper rolodex;
    private final Res res;
    private final ThreadEnforcer mainThread;
    /**
     * Made once per presenter and sent with every save attempt, so a retry after a failure repeats
     * the same request id.
     */
    private final UUID requestUuid = UUID.randomUUID();
    /**
     * Starts empty and is replaced by each edit from the view. Because the presenter holds it, the
     * edit survives the view being dropped and attached again, and onLoad gives it back to the new
     * view.
     */
    private Group group = new Group.Builder().build();
    /**
     * Set while an upsert is in flight and cleared in its result callback. While it is set, save()
     * returns early and every edit keeps Save disabled.
     */
    private Disposable saving;

    @Inject Presenter(Runner runner, ErrorsBarPresenter errorsBar, RolodexServiceHelper rolodex,
        Res res, ThreadEnforcer mainThread) {
      this.runner = runner;
      this.errorsBar = errorsBar;
      this.rolodex = rolodex;
      this.res = res;
      this.mainThread = mainThread;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      CreateGroupView view = getView();
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X,
              res.getString(R.string.crm_create_group_title))
          .showUpButton(() -> runner.closeCreateGroupScreen(null))
          .setPrimaryButtonText(res.getString(R.string.save))
          .showPrimaryButton(this::save)
          .build());
      view.setGroup(group);
      // Each edit replaces the stored group and works out again whether Save is enabled; the
      // subscription ends when the view detaches.
      Rx2Views.disposeOnDetach(view, () -> view.group().subscribe(edited -> {
        group = edited;
        view.setSaveButtonEnabled(saving == null && RolodexProtoHelper.canBeSaved(edited));
      }));
    }

    /** Saves the group once; a failure shows in the errors bar and lets it be saved again. */
    void save() {
      // Does nothing while a save is pending, or when canBeSaved rejects the current group.
      if (saving != null || !RolodexProtoHelper.canBeSaved(group)) return;
      // Clears the earlier failure message, which is added below under the same empty key, before
      // this attempt starts.
      errorsBar.removeError("");
      CreateGroupView view = getView();
      view.showProgress(true);
      // Progress stays shown and the editor stays disabled until this callback runs.
      saving = rolodex.upsertManualGroup(group, requestUuid).subscribe(result -> {
        mainThread.confine();
        // Cleared before the result is handled, so after a failure the next edit enables Save
        // again and save() can run once more.
        saving = null;
        // The view may have been dropped while the request ran, so progress is hidden only when a
        // view is attached.
        if (hasView()) getView().showProgress(false);
        result.handle(
            response -> runner.closeCreateGroupScreen(response.group),
            failure -> errorsBar.addError("", res.getString(R.string.crm_create_group_error)));
      });
    }

    /**
     * Disposes a save that is still in flight, so its callback neither closes the card nor adds an
     * error after the scope is gone.
     */
    @Override protected void onExitScope() {
      if (saving != null) saving.dispose();
      super.onExitScope();
    }
  }
}
