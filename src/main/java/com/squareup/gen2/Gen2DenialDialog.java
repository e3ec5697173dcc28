/*
 * Shows a one-button alert telling the seller that a swiped Gen2 card can't be taken, and logs
 * that the dialog was viewed. The screen is a singleton key: the constructor is private, so
 * INSTANCE is the only instance, and CREATOR is built from that same instance. When a dialog is
 * needed, Factory looks up Component from the context, logs the view through its Analytics, then
 * builds the dialog.
 */
package com.squareup.gen2;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterViewName;
import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import io.reactivex.Single;

import shadow.com.squareup.workflow.DialogFactory;

/** Tells the seller that a card swiped on a Gen2 magstripe reader can't be taken. */
@DialogScreen(Gen2DenialDialog.Factory.class)
@WithComponent(Gen2DenialDialog.Component.class)
public final class Gen2DenialDialog extends InMainActivityScope {
  public static final Gen2DenialDialog INSTANCE = new Gen2DenialDialog();

  public static final Parcelable.Creator<Gen2DenialDialog> CREATOR =
      ContainerTreeKey.PathCreator.forSingleton(INSTANCE);

  /**
   * Private, so no second key can be made and every use of this screen shares INSTANCE.
   */
  private Gen2DenialDialog() {
  }

  public interface Component {
    Analytics analytics();
  }

  public interface ParentComponent {
    Component gen2DenialDialog();
  }

  public static class Factory implements DialogFactory {
    @Override public Single<Dialog> create(Context context) {
      // The view is logged on each call to create, before the dialog is built.
      Components.component(context, Component.class).analytics()
          .logView(RegisterViewName.GEN2_DENIAL_DIALOG);
      // The dialog is built right away on the calling thread and returned in a Single that already
      // holds it.
      return Single.just(new ThemedAlertDialog.Builder(context)
          .setTitle(R.string.gen2_denial_title)
          .setMessage(R.string.gen2_denial_message)
          .setPositiveButton(R.string.ok)
          .create());
    }
  }
}
