/*
 * Assembles a dialog's window content in code from values stored by setters, either directly or
 * through AlertParams.apply, and wires up its buttons and list. The setters and apply only record
 * state until installContent builds the view tree once and keeps the title, message, icon and
 * button views. After that, the title, message and icon setters also update those views live. A
 * button click travels as Messages through a main-looper Handler, which either calls the stored
 * OnClickListener or dismisses the dialog, so the listener and the dismissal run as two queued
 * steps. apply and the other setters must run before installContent for the layout, list, custom
 * view and buttons to appear.
 */
package com.squareup.widgets.dialog.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Builds and holds the content of a {@link com.squareup.widgets.dialog.ThemedAlertDialog}: an icon
 * and title, a message, a list or a custom view, and up to three buttons (positive, negative,
 * neutral). Clicking a button runs its listener or sends its {@link Message}, then dismisses the
 * dialog; clicking a list item runs the item listener and, unless the list is single-choice,
 * dismisses the dialog.
 */
public class AlertController {
  /** Where the custom view of a dialog goes relative to its message. */
  public enum DialogContentLayout {
    /** The custom view replaces the message area. */
    DEFAULT,
    /** The custom view sits below the message. */
    BELOW_MESSAGE,
  }

  /**
   * Positive because the three DialogInterface button constants are negative (-1, -2, -3), so
   * handleMessage can tell a dismiss request from a button message by what alone.
   */
  private static final int MSG_DISMISS_DIALOG = 1;

  private final Context context;
  private final DialogInterface dialogInterface;
  private final Window window;
  private final Handler handler;

  private CharSequence title;
  private CharSequence titleContentDescription;
  private CharSequence message;
  private CharSequence messageContentDescription;
  private int iconId;
  private Drawable icon;
  private View view;
  private DialogContentLayout dialogContentLayout = DialogContentLayout.DEFAULT;
  private boolean verticalButtonOrientation;
  private int positiveButtonBackground;
  /**
   * Null keeps the theme's text color; boxed so that any int, even 0, can be a real color.
   */
  private Integer positiveButtonTextColor;
  /**
   * Holds a DialogInterface button constant; 0 matches none, so getButton returns null and no
   * button gets focus.
   */
  private int primaryButton;
  private ListView listView;
  private ListAdapter adapter;
  /**
   * -1 means no item starts checked; installContent checks and scrolls to any index above -1.
   */
  private int checkedItem = -1;

  /**
   * Slots follow index(): positive 0, negative 1, neutral 2. A null slot means that button is not
   * shown.
   */
  private final ButtonSpec[] buttonSpecs = new ButtonSpec[3];

  private TextView titleView;
  private TextView messageView;
  private ImageView iconView;
  private Button positiveButton;
  private Button negativeButton;
  private Button neutralButton;

  private static final class ButtonSpec {
    CharSequence text;
    Message message;
  }

  public AlertController(Context context, DialogInterface di, Window window) {
    this.context = context;
    this.dialogInterface = di;
    this.window = window;
    // Bound to the main looper so listeners and dismissal run on the UI thread whichever thread
    // posts them. A message whose what is a button constant carries its OnClickListener in obj; a
    // MSG_DISMISS_DIALOG message carries the dialog.
    this.handler = new Handler(Looper.getMainLooper()) {
      @Override public void handleMessage(Message msg) {
        if (msg.what == DialogInterface.BUTTON_POSITIVE
            || msg.what == DialogInterface.BUTTON_NEGATIVE
            || msg.what == DialogInterface.BUTTON_NEUTRAL) {
          ((DialogInterface.OnClickListener) msg.obj).onClick(dialogInterface, msg.what);
        } else if (msg.what == MSG_DISMISS_DIALOG) {
          ((DialogInterface) msg.obj).dismiss();
        }
      }
    };
  }

  public void installContent() {
    // Must come before setContentView, as the window requires features to be requested before
    // content is added; it drops the platform title bar, since the title row built below takes its
    // place.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);

    // The row appears if a title, a drawable or a resource id is set; with only an icon, the title
    // TextView is still added with null text.
    if (title != null || icon != null || iconId != 0) {
      LinearLayout titleRow = new LinearLayout(context);
      titleRow.setGravity(Gravity.CENTER_VERTICAL);
      iconView = new ImageView(context);
      // A drawable wins over a resource id when both are set.
      if (icon != null) {
        iconView.setImageDrawable(icon);
      } else if (iconId != 0) {
        iconView.setImageResource(iconId);
      } else {
        // Kept but hidden so that a later setIcon can show it.
        iconView.setVisibility(View.GONE);
      }
      titleRow.addView(iconView, new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
      titleView = new TextView(context);
      titleView.setText(title);
      titleView.setContentDescription(titleContentDescription);
      // Zero width with weight 1 lets the title take whatever width the icon leaves.
      titleRow.addView(titleView, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
      root.addView(titleRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    FrameLayout custom = null;
    if (view != null) {
      custom = new FrameLayout(context);
      // A view can have only one parent, so a view left in an earlier layout is detached before it
      // is added here.
      if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
      custom.addView(view, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }
    // With a custom view in DEFAULT mode the message is left out: setView(v) plus setMessage(m)
    // shows only v, while BELOW_MESSAGE shows m above v.
    if (message != null && (view == null || dialogContentLayout == DialogContentLayout.BELOW_MESSAGE)) {
      ScrollView scroll = new ScrollView(context);
      messageView = new TextView(context);
      messageView.setText(message);
      messageView.setContentDescription(messageContentDescription);
      scroll.addView(messageView);
      root.addView(scroll, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }
    if (listView != null) {
      if (adapter != null) listView.setAdapter(adapter);
      if (checkedItem > -1) {
        listView.setItemChecked(checkedItem, true);
        listView.setSelection(checkedItem);
      }
      // Height 0 with weight 1 gives the list the space left after the other rows.
      root.addView(listView, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
    }
    if (custom != null) {
      root.addView(custom, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    LinearLayout buttons = new LinearLayout(context);
    buttons.setOrientation(verticalButtonOrientation ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    // Buttons are added positive, neutral, negative, so a horizontal row shows them in that order
    // from its start edge.
    positiveButton = addButton(buttons, DialogInterface.BUTTON_POSITIVE);
    neutralButton = addButton(buttons, DialogInterface.BUTTON_NEUTRAL);
    negativeButton = addButton(buttons, DialogInterface.BUTTON_NEGATIVE);
    // Background and text color apply only when a positive button was built, that is, when it had
    // text.
    if (positiveButton != null) {
      if (positiveButtonBackground != 0) positiveButton.setBackgroundResource(positiveButtonBackground);
      if (positiveButtonTextColor != null) positiveButton.setTextColor(positiveButtonTextColor);
    }
    // Runs after the three button fields are assigned, since getButton reads them.
    Button primary = getButton(primaryButton);
    if (primary != null) primary.requestFocus();
    // A dialog with no button texts gets no empty button row.
    if (buttons.getChildCount() > 0) {
      root.addView(buttons, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
    }

    window.setContentView(root);
  }

  private Button addButton(LinearLayout parent, final int whichButton) {
    final ButtonSpec spec = buttonSpecs[index(whichButton)];
    // A button is built only when setButton gave it non-null text; otherwise null is returned and
    // the matching field stays null.
    if (spec == null || spec.text == null) return null;
    Button button = new Button(context);
    button.setText(spec.text);
    button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A copy is sent because a delivered Message is recycled, and the stored one must stay
        // usable for the next click. With no message, the click only dismisses.
        if (spec.message != null) Message.obtain(spec.message).sendToTarget();
        // Post dismiss so the button's message is handled first.
        handler.obtainMessage(MSG_DISMISS_DIALOG, dialogInterface).sendToTarget();
      }
    });
    // Vertical: each button spans the full width. Horizontal: zero width with weight 1 splits the
    // row evenly, so two buttons get half each.
    LinearLayout.LayoutParams lp = verticalButtonOrientation
        ? new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        : new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f);
    parent.addView(button, lp);
    return button;
  }

  /**
   * Maps a button constant to its buttonSpecs slot; any other value throws, so setButton rejects
   * unknown buttons.
   */
  private static int index(int whichButton) {
    switch (whichButton) {
      case DialogInterface.BUTTON_POSITIVE:
        return 0;
      case DialogInterface.BUTTON_NEGATIVE:
        return 1;
      case DialogInterface.BUTTON_NEUTRAL:
        return 2;
      default:
        throw new IllegalArgumentException("Button does not exist: " + whichButton);
    }
  }

  /**
   * Before installContent only the field changes; after it the shown title changes too. setMessage
   * and the content-description setters work the same way.
   */
  public void setTitle(CharSequence title) {
    this.title = title;
    if (titleView != null) titleView.setText(title);
  }

  public CharSequence getTitle() {
    return title;
  }

  public void setTitleContentDescription(CharSequence description) {
    this.titleContentDescription = description;
    if (titleView != null) titleView.setContentDescription(description);
  }

  public void setMessage(CharSequence message) {
    this.message = message;
    if (messageView != null) messageView.setText(message);
  }

  public CharSequence getMessage() {
    return message;
  }

  public void setMessageContentDescription(CharSequence description) {
    this.messageContentDescription = description;
    if (messageView != null) messageView.setContentDescription(description);
  }

  public void setIcon(int resId) {
    this.iconId = resId;
    // A resource id of 0 leaves a shown icon as it is; a real id also makes a view that was GONE
    // visible.
    if (iconView != null && resId != 0) {
      iconView.setImageResource(resId);
      iconView.setVisibility(View.VISIBLE);
    }
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
    if (iconView != null && icon != null) {
      iconView.setImageDrawable(icon);
      iconView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Read only by installContent, so a call made after it changes nothing on screen; the same holds
   * for the layout, orientation, positive-button and primary setters below.
   */
  public void setView(View view) {
    this.view = view;
  }

  public void setDialogContentLayout(DialogContentLayout dialogContentLayout) {
    this.dialogContentLayout = dialogContentLayout;
  }

  public void setVerticalButtonOrientation(boolean vertical) {
    this.verticalButtonOrientation = vertical;
  }

  public void setPositiveButtonBackground(int background) {
    this.positiveButtonBackground = background;
  }

  public void setPositiveButtonTextColor(int color) {
    this.positiveButtonTextColor = color;
  }

  public void setPrimaryButton(int whichButton) {
    this.primaryButton = whichButton;
  }

  /**
   * Sets a button's text and what a click does: the listener is wrapped in a Message to this
   * controller's handler when no Message is given. {@code primary} makes it the focused button.
   */
  public void setButton(int whichButton, CharSequence text,
      DialogInterface.OnClickListener listener, Message msg, boolean primary) {
    // The wrapped message has what set to the button constant, which handleMessage turns back into
    // onClick(dialog, whichButton). With neither a listener nor a message, a click just dismisses.
    if (msg == null && listener != null) {
      msg = handler.obtainMessage(whichButton, listener);
    }
    ButtonSpec spec = new ButtonSpec();
    spec.text = text;
    spec.message = msg;
    // Replaces any earlier spec for the same button.
    buttonSpecs[index(whichButton)] = spec;
    // false leaves an earlier primary choice in place.
    if (primary) primaryButton = whichButton;
  }

  public Button getButton(int whichButton) {
    // Also null before installContent runs and for a button set without text.
    switch (whichButton) {
      case DialogInterface.BUTTON_POSITIVE:
        return positiveButton;
      case DialogInterface.BUTTON_NEGATIVE:
        return negativeButton;
      case DialogInterface.BUTTON_NEUTRAL:
        return neutralButton;
      default:
        return null;
    }
  }

  public ListView getListView() {
    return listView;
  }

  /** Lets a focused scrollable content take the key when the dialog has one. */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only a focused list gets the key; with no list, or one without focus, it returns false.
    return listView != null && listView.hasFocus() && listView.onKeyDown(keyCode, event);
  }

  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return listView != null && listView.hasFocus() && listView.onKeyUp(keyCode, event);
  }

  /** What a {@link com.squareup.widgets.dialog.ThemedAlertDialog.Builder} collects. */
  public static class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence titleContentDescription;
    public CharSequence message;
    public CharSequence messageContentDescription;
    public int iconId;
    public Drawable icon;
    public View view;
    public DialogContentLayout dialogContentLayout = DialogContentLayout.DEFAULT;
    public boolean verticalButtonOrientation;
    public int positiveButtonBackground;
    public Integer positiveButtonTextColor;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener onCancelListener;
    public DialogInterface.OnKeyListener onKeyListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public boolean isSingleChoice;
    /**
     * Copied to the controller only when a list is created.
     */
    public int checkedItem = -1;
    /**
     * Honored only for a button that has text, through setButton's primary flag.
     */
    public int primaryButton;
    /**
     * 0 leaves the window type unchanged.
     */
    public int type;

    public AlertParams(Context context) {
      this.context = context;
    }

    public void apply(AlertController dialog) {
      // Only non-null or non-zero values are passed, so the controller keeps its defaults for
      // anything the builder did not set.
      if (title != null) dialog.setTitle(title);
      if (titleContentDescription != null) {
        dialog.setTitleContentDescription(titleContentDescription);
      }
      if (icon != null) dialog.setIcon(icon);
      // Both icon and iconId may be stored; installContent then shows the drawable.
      if (iconId != 0) dialog.setIcon(iconId);
      if (message != null) dialog.setMessage(message);
      if (messageContentDescription != null) {
        dialog.setMessageContentDescription(messageContentDescription);
      }
      if (positiveButtonText != null) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText,
            positiveButtonListener, null, primaryButton == DialogInterface.BUTTON_POSITIVE);
      }
      if (negativeButtonText != null) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText,
            negativeButtonListener, null, primaryButton == DialogInterface.BUTTON_NEGATIVE);
      }
      if (neutralButtonText != null) {
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText,
            neutralButtonListener, null, primaryButton == DialogInterface.BUTTON_NEUTRAL);
      }
      if (positiveButtonBackground != 0) dialog.setPositiveButtonBackground(positiveButtonBackground);
      if (positiveButtonTextColor != null) dialog.setPositiveButtonTextColor(positiveButtonTextColor);
      if (type != 0) dialog.window.setType(type);
      // Orientation and content layout are always passed, even at their defaults.
      dialog.setVerticalButtonOrientation(verticalButtonOrientation);
      // A list is built when there are items or an adapter; an adapter takes precedence over
      // items.
      if (items != null || adapter != null) createListView(dialog);
      if (view != null) dialog.setView(view);
      dialog.setDialogContentLayout(dialogContentLayout);
    }

    private void createListView(final AlertController dialog) {
      final ListView listView = new ListView(context);
      ListAdapter listAdapter = adapter;
      if (listAdapter == null) {
        // Built-in row layouts whose text view is text1; the single-choice one draws checkable
        // rows.
        int layout = isSingleChoice
            ? android.R.layout.simple_list_item_single_choice
            : android.R.layout.simple_list_item_1;
        listAdapter = new ArrayAdapter<>(context, layout, android.R.id.text1, items);
      }
      dialog.adapter = listAdapter;
      dialog.checkedItem = checkedItem;
      if (onClickListener != null) {
        // The listener gets the dialog and the clicked position. A single-choice list stays open
        // so the pick can be changed; other lists close after the click.
        listView.setOnItemClickListener((parent, v, position, id) -> {
          onClickListener.onClick(dialog.dialogInterface, position);
          if (!isSingleChoice) dialog.dialogInterface.dismiss();
        });
      }
      // Lets setItemChecked in installContent mark exactly one row.
      if (isSingleChoice) listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
      // Only stored here; installContent sets the adapter and adds the list to the layout.
      dialog.listView = listView;
    }
  }
}
