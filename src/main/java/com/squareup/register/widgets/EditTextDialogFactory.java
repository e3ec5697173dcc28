/*
 * Describes a single-field text dialog as parcelable data and builds the dialog on demand.
 * createEditTextDialog inflates the layout, sets up the field and wraps a themed alert in a
 * Single. writeToParcel and CREATOR carry the six values in one fixed order, three ints and then
 * three strings, so the two must change together.
 */
package com.squareup.register.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import com.squareup.sdk.reader.api.R;
import com.squareup.widgets.dialog.ThemedAlertDialog;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

/**
 * A dialog with one text field: its layout and the field's id, input type, title, starting text
 * and hint. "OK" hands the text on; cancel drops it.
 */
public final class EditTextDialogFactory implements Parcelable {
  private final int layoutId;
  private final int editorId;
  private final int inputType;
  private final String title;
  private final String text;
  private final String hint;

  public EditTextDialogFactory(int layoutId, int editorId, int inputType, String title,
      String text, String hint) {
    this.layoutId = layoutId;
    this.editorId = editorId;
    this.inputType = inputType;
    this.title = title;
    this.text = text;
    this.hint = hint;
  }

  public Single<Dialog> createEditTextDialog(Context context, Consumer<String> onOk) {
    // The layout is inflated with no parent, so its root layout params are not applied; the dialog
    // takes the view as its content instead.
    View view = LayoutInflater.from(context).inflate(layoutId, null);
    // editorId must name an EditText inside layoutId; otherwise findViewById returns null and the
    // next line throws.
    EditText editor = view.findViewById(editorId);
    editor.setInputType(inputType);
    editor.setText(text);
    editor.setHint(hint);
    return Single.just(new ThemedAlertDialog.Builder(context)
        .setTitle(title)
        .setView(view)
        .setPositiveButton(R.string.ok, (dialog, which) -> {
          try {
            // The text is read when OK is tapped, not when the dialog is built, so it holds what
            // the user typed.
            onOk.accept(editor.getText().toString());
          } catch (Exception e) {
            // Consumer.accept declares a checked Exception, which a click listener cannot throw,
            // so it is rethrown wrapped in an unchecked exception.
            throw new RuntimeException(e);
          }
        })
        .setNegativeButton(R.string.cancel)
        .create());
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The order must match createFromParcel: layoutId, editorId, inputType, then title, text and
    // hint.
    dest.writeInt(layoutId);
    dest.writeInt(editorId);
    dest.writeInt(inputType);
    dest.writeString(title);
    dest.writeString(text);
    dest.writeString(hint);
  }

  public static final Creator<EditTextDialogFactory> CREATOR =
      new Creator<EditTextDialogFactory>() {
        @Override public EditTextDialogFactory createFromParcel(Parcel in) {
          // Reads the three ints and then the three strings, in the order writeToParcel wrote
          // them.
          return new EditTextDialogFactory(in.readInt(), in.readInt(), in.readInt(),
              in.readString(), in.readString(), in.readString());
        }

        @Override public EditTextDialogFactory[] newArray(int size) {
          return new EditTextDialogFactory[size];
        }
      };
}
