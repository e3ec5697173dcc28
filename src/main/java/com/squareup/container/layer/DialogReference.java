/*
 * Tracks the dialog for one Path key through its lifecycle: expect makes a placeholder with no
 * dialog, show displays a dialog and returns a new reference bound to it, and tearDown dismisses
 * it and hands back its context. A reference never changes after construction, so each step
 * returns a fresh object. While a dialog is shown, a shared detach listener on its decor view asks
 * Flow to drop the key from history if the window goes away outside Flow. tearDown removes that
 * listener before dismissing, so an internal dismissal does not also pop history.
 */
package com.squareup.container.layer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.squareup.container.CalculatedKey;
import com.squareup.container.Command;
import com.squareup.container.WorkflowDialogKey;
import com.squareup.util.Preconditions;

import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.path.Path;
import shadow.timber.log.Timber;

public final class DialogReference {
  private static final Path NO_KEY = new Path() {
    @Override public String toString() {
      return "NULL_DIALOG";
    }
  };

  public static final DialogReference NONE = new DialogReference(NO_KEY, null);

  /**
   * One stateless listener is shared by every shown dialog; it reads the key and the Flow from the
   * detached view itself, so the same instance can be added and removed by reference.
   */
  private static final View.OnAttachStateChangeListener onDialogViewDetachedFromWindow =
      new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View view) {
        }

        @Override public void onViewDetachedFromWindow(View view) {
          Path key = Path.get(view.getContext());
          Flow flow = Flow.get(view);
          flow.set(new CalculatedKey(history -> {
            // Some view has been hidden. Assume it was the dialog,
            // and remove the dialog key from history.
            if (key.equals(history.top())) {
              // Going back only when the dialog's key is on top keeps a late detach from popping
              // some other screen that has since been pushed.
              return Command.goBack(history);
            } else {
              // Not the frontmost key: re-set the current history unchanged.
              return Command.setHistory(history, Direction.REPLACE);
            }
          }));
        }
      };

  private final Path key;
  private final Dialog dialog;

  private DialogReference(Path key, Dialog dialog) {
    // A reference may hold a dialog only while it is showing, which is why show calls
    // dialog.show() before constructing the result.
    Preconditions.checkState(dialog == null || dialog.isShowing(), "Dialog must already have been shown.");
    this.key = key;
    this.dialog = dialog;
  }

  public boolean matches(Path key) {
    return this.key.equals(key);
  }

  public static DialogReference expect(Path newDialogKey) {
    Timber.d("Waiting for new dialog for %s", newDialogKey);
    return new DialogReference(newDialogKey, null);
  }

  public DialogReference show(Dialog dialog) {
    Timber.d("Showing new dialog for %s", key);
    Preconditions.checkState(this.dialog == null, "Expect not to be showing a dialog yet.");

    dialog.show();

    View decorView = getDecorView(dialog);
    Path newKey = Path.get(decorView.getContext());

    // The shown dialog's context must carry the expected key; for example, expecting key A but
    // showing a dialog built for key B fails here, after the dialog is already visible.
    Preconditions.checkState(key.equals(newKey), "Expected to show dialog for %s, found %s", key, newKey);

    // Removes the dialog's key from history when the dialog goes away
    // without going through Flow. Not used for WorkflowDialogKeys.
    if (!(key instanceof WorkflowDialogKey)) {
      decorView.addOnAttachStateChangeListener(onDialogViewDetachedFromWindow);
    }
    // The receiver keeps its null dialog; callers must keep the returned reference to tear the
    // dialog down later.
    return new DialogReference(newKey, dialog);
  }

  public Context tearDown() {
    if (!hasDialog()) {
      // Null means there was nothing to tear down, as for NONE or a reference made by expect.
      return null;
    }
    View decorView = getDecorView(dialog);
    Context dialogContext = decorView.getContext();

    Timber.d("tearing down dialog %s", Path.get(dialogContext));
    // avoid notification of actions that we are performing internally
    decorView.removeOnAttachStateChangeListener(onDialogViewDetachedFromWindow);

    dialog.dismiss();

    return dialogContext;
  }

  private boolean hasDialog() {
    return dialog != null;
  }

  public boolean isShowing() {
    return hasDialog() && dialog.isShowing();
  }

  /**
   * Only valid after show; a placeholder or NONE fails the state check.
   */
  Context requireContext() {
    Preconditions.checkState(hasDialog(), "No dialog, no context.");
    return getDecorView(Preconditions.nonNull(dialog, "this.dialog")).getContext();
  }

  private static View getDecorView(Dialog dialog) {
    return Preconditions.nonNull(dialog.getWindow(), "dialog.getWindow()").getDecorView();
  }
}
