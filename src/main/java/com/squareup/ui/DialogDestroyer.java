package com.squareup.ui;

import android.app.Dialog;
import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An activity's system service that shows dialogs and dismisses those still up when the activity
 * is destroyed, so no dialog window outlives it.
 */
public class DialogDestroyer {
  private static final String SERVICE_NAME = DialogDestroyer.class.getName();

  private final Set<Dialog> dialogs = new LinkedHashSet<>();

  public static DialogDestroyer get(Context context) {
    return (DialogDestroyer) context.getSystemService(SERVICE_NAME);
  }

  public static boolean isSystemService(String name) {
    return SERVICE_NAME.equals(name);
  }

  public void show(Dialog dialog) {
    dialogs.add(dialog);
    dialog.show();
  }

  public void dismiss(Dialog dialog) {
    dialogs.remove(dialog);
    dialog.dismiss();
  }

  public void onDestroy() {
    for (Dialog dialog : dialogs) {
      dialog.dismiss();
    }
    dialogs.clear();
  }
}
