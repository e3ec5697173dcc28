/*
 * Shows a text-entry alert dialog and reports the entered text back through a PopupPresenter.
 * createDialog inflates getLayout, fills the editor from Params and wires its exits. The
 * keyboard's Done action and the positive button report the editor's text, while the negative
 * button and cancelling report null. Params is Parcelable so the value, hint, title resource and
 * optional input type can be written to and rebuilt from a Parcel.
 */
package com.squareup.flowlegacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.SelectableEditText;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import shadow.com.squareup.mortar.PopupPresenter;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
import static android.view.inputmethod.EditorInfo.IME_ACTION_DONE;

public class EditTextDialogPopup extends DialogPopup<EditTextDialogPopup.Params, String> {
  /**
   * Both fields are assigned in createDialog, and getResult reads editor, so a result can only be
   * taken after a dialog has been created.
   */
  protected View root;
  protected SelectableEditText editor;

  public EditTextDialogPopup(Context context) {
    super(context);
  }

  @Override
  protected Dialog createDialog(
      Params params, boolean inTransaction, final PopupPresenter<Params, String> presenter) {
    String value = params.value;
    String hint = params.hint;
    int titleId = params.titleId;
    int inputType = params.inputType;

    root = LayoutInflater.from(getContext()).inflate(getLayout(), null);
    editor = Views.findById(root, R.id.editor);
    editor.setText(value);
    editor.setHint(hint);
    editor.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override public boolean doOnEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only Done is consumed here, and this path must dismiss the dialog itself because no
        // dialog button was pressed. Returning false lets the editor handle any other action as
        // usual.
        if (IME_ACTION_DONE == actionId) {
          presenter.onDismissed(getResult());
          Views.hideSoftKeyboard(editor);
          dismiss();
          return true;
        }
        return false;
      }
    });

    // -1 comes from the three-argument Params constructor and means the layout's own input type is
    // kept.
    if (inputType != -1) {
      editor.setInputType(inputType);
    }

    final Dialog dialog = new ThemedAlertDialog.Builder(getContext())
        .setTitle(titleId)
        .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
          presenter.onDismissed(null);
          Views.hideSoftKeyboard(editor);
        })
        .setPositiveButton(R.string.done, (dialogInterface, which) -> {
          presenter.onDismissed(getResult());
          Views.hideSoftKeyboard(editor);
        })
        .setOnCancelListener(dialogInterface -> presenter.onDismissed(null))
        .setView(root)
        .create();

    // Opens the soft keyboard as soon as the dialog shows, so the user can type right away.
    dialog.getWindow().setSoftInputMode(SOFT_INPUT_STATE_VISIBLE);

    return dialog;
  }

  private String getResult() {
    return editor.getText().toString();
  }

  /**
   * Subclasses may return another layout, but createDialog looks up R.id.editor in it, so that
   * view must be present.
   */
  protected int getLayout() {
    return R.layout.editor_dialog;
  }

  public static class Params implements Parcelable {
    private final String value;
    private final String hint;
    private final int titleId;
    private final int inputType;

    public Params(String value, String hint, int titleId) {
      this(value, hint, titleId, -1);
    }

    public Params(String value, String hint, int titleId, int inputType) {
      this.value = value;
      this.hint = hint;
      this.titleId = titleId;
      this.inputType = inputType;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * The write order here must match the read order in createFromParcel: value, hint, titleId,
     * inputType.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(value);
      dest.writeString(hint);
      dest.writeInt(titleId);
      dest.writeInt(inputType);
    }

    public static final Parcelable.Creator<Params> CREATOR = new Parcelable.Creator<Params>() {
      @Override public Params createFromParcel(Parcel in) {
        return new Params(in.readString(), in.readString(), in.readInt(), in.readInt());
      }

      @Override public Params[] newArray(int size) {
        return new Params[size];
      }
    };
  }
}
