package com.squareup.register.widgets;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.log.HudToasterLogger;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketSpanKt;
import com.squareup.noho.ContextExtensions;
import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Spannables;
import com.squareup.util.ToastFactory;
import com.squareup.util.Views;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Used to display HUD toasts.
 *
 * Note: {@link #cancel()} is tricky when used with showing multiple toasts in a row.
 * For example:
 * <li> Toast1 is shown and {@code toastRef} is set to Toast1.
 * <li> Toast2 is shown and {@code toastRef} is set to Toast2.
 * <li> A call to {@link #cancel()} is made.
 * The 2nd displayed toast, Toast2 is canceled and not Toast1 as might be
 * expected.
 */
public class HudToaster {
  /** Constant to pass for a missing string id. */
  public static final int NO_STRING_ID = 0;

  public static final ToastBundle EMPLOYEE_LOG_OUT = new ToastBundle() {
    @Override public GlyphTypeface.Glyph glyph() {
      return GlyphTypeface.Glyph.HUD_LOGOUT;
    }

    @Override public int titleId() {
      return R.string.employee_management_logged_out;
    }

    @Override public int messageId() {
      return NO_STRING_ID;
    }
  };

  private final Application application;
  private final ToastFactory toastFactory;
  private final HudToasterLogger hudToasterLogger;

  /** Set only when a Toast has been displayed. */
  private WeakReference<Toast> toastRef;

  @Inject HudToaster(
      Application application,
      ToastFactory toastFactory,
      HudToasterLogger hudToasterLogger) {
    this.application = application;
    this.toastFactory = toastFactory;
    this.hudToasterLogger = hudToasterLogger;
  }

  public boolean toastShortHud(ToastBundle toastBundle) {
    return toastShortHud(toastBundle.glyph(), toastBundle.titleId(), toastBundle.messageId());
  }

  @Deprecated
  public boolean toastShortHud(GlyphTypeface.Glyph glyph, int stringId, int stringId2) {
    return toastHud(glyph, stringId, stringId2, null, null, Toast.LENGTH_SHORT);
  }

  public boolean toastShortHud(int drawableId, int stringId,
      int stringId2) {
    return toastHud(drawableId, stringId, stringId2, null, null, Toast.LENGTH_SHORT);
  }

  public boolean toastShortHud(int drawableId,
      CharSequence textTop, CharSequence textBelow) {
    return toastHud(drawableId, 0, 0, textTop, textBelow, Toast.LENGTH_SHORT);
  }

  /** Uses the provided title and message rather than getting text from string resources. */
  public boolean toastShortHud(GlyphTypeface.Glyph glyph, CharSequence textTop,
      CharSequence textBelow) {
    return toastHud(glyph, 0, 0, textTop, textBelow, Toast.LENGTH_SHORT);
  }

  public boolean toastLongHud(GlyphTypeface.Glyph glyph, int stringId, int stringId2) {
    return toastHud(glyph, stringId, stringId2, null, null, Toast.LENGTH_LONG);
  }

  /** Uses the provided title and message rather than getting text from string resources. */
  public boolean toastLongHud(GlyphTypeface.Glyph glyph, CharSequence textTop,
      CharSequence textBelow) {
    return toastHud(glyph, 0, 0, textTop, textBelow, Toast.LENGTH_LONG);
  }

  public boolean doToast(View visibleView, int duration) {
    // Only one HUD is tracked at a time; the previous one is cancelled before a new one is shown.
    cancel();
    Toast toast = toastFactory.makeToast();
    // The factory may not produce a toast; the failure is logged and false is returned.
    if (toast == null) {
      hudToasterLogger.logDisplayToastFailed();
      return false;
    }

    toast.setView(visibleView);
    toast.setDuration(duration);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();

    // The reference is weak, so this field does not keep a toast the system has released; cancel
    // then finds null.
    toastRef = new WeakReference<>(toast);
    hudToasterLogger.logDisplayToastSuccess(toast);
    return true;
  }

  private boolean toastHud(GlyphTypeface.Glyph glyph, int stringId, int stringId2,
      CharSequence textTop, CharSequence textBelow, int duration) {
    // The application context is used, so the view does not hold on to an activity.
    View layout = View.inflate(application, R.layout.hud, null);

    // set glyph and text
    SquareGlyphView glyphView = Views.findById(layout, R.id.hud_glyph);
    glyphView.setVisibility(View.VISIBLE);
    glyphView.setGlyph(glyph);
    setHudText(layout, stringId, stringId2, textTop, textBelow);

    return doToast(layout, duration);
  }

  private boolean toastHud(int drawableId, int stringId, int stringId2,
      CharSequence textTop, CharSequence textBelow, int duration) {
    View layout = View.inflate(application, R.layout.hud, null);

    // Get the drawable and inflate using the correct theme
    Resources.Theme theme = application.getResources().newTheme();
    theme.applyStyle(R.style.Cardreader_Light, true);
    Drawable drawable = ContextExtensions.getCustomDrawable(application, drawableId, theme);

    // set image and text
    ImageView imageView = Views.findById(layout, R.id.hud_vector);
    imageView.setVisibility(View.VISIBLE);
    imageView.setImageDrawable(drawable);
    setHudText(layout, stringId, stringId2, textTop, textBelow);

    return doToast(layout, duration);
  }

  private void setHudText(View layout, int stringId, int stringId2,
      CharSequence textTop, CharSequence textBelow) {
    Context context = layout.getContext();

    TextView topView = Views.findById(layout, R.id.hud_text);
    // Explicit text wins over the resource id; if textTop is null, stringId must be a real
    // resource.
    topView.setText(textTop == null ? context.getString(stringId) : textTop);

    TextView messageView = Views.findById(layout, R.id.hud_message_text);
    // The message line is hidden only when there is neither a resource id nor explicit text.
    if (stringId2 == NO_STRING_ID && textBelow == null) {
      messageView.setVisibility(View.GONE);
    } else {
      messageView.setText(textBelow == null ? context.getString(stringId2) : textBelow);
    }
  }

  public void cancel() {
    // if display failed, the cancel will be safely no op.
    if (toastRef == null) {
      hudToasterLogger.logCancelNullToastRef();
      return;
    }

    Toast toast = toastRef.get();
    if (toast != null) {
      hudToasterLogger.logCancelToast(toast);
      toast.cancel();
    } else {
      hudToasterLogger.logCancelNullToast();
    }
    // After one cancel the reference is gone, so a second cancel only logs and returns.
    toastRef.clear();
    toastRef = null;
  }

  public static void spanContent(TextView messageView, CharSequence header, CharSequence body) {
    messageView.setText(spanText(messageView.getContext(), header, body));
  }

  /**
   * Use {@link Phrase} and spans to set the header string in medium weight
   */
  private static SpannableString spanText(Context context, CharSequence header,
      CharSequence message) {
    CharSequence text;
    // With no message, the header alone is the text and the header span covers all of it.
    if (message != null) {
      text = Phrase.from(context.getResources(), R.string.hud)
          .put("title", header)
          .put("message", message)
          .format();
    } else {
      text = header;
    }

    SpannableString finalSpannable = new SpannableString(text);
    // Only the first occurrence of the header gets the medium-weight span.
    Spannables.spanFirst(finalSpannable, header,
        MarketSpanKt.marketSpanFor(context, MarketFont.Weight.MEDIUM));
    return finalSpannable;
  }

  public interface ToastBundle {
    /** The glyph displayed on the hud */
    GlyphTypeface.Glyph glyph();

    /** Title/header of HUD */
    int titleId();

    /** Message body of HUD */
    int messageId();
  }
}
