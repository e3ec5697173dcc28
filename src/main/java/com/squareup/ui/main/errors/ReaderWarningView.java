/*
 * Injects its presenter from the context's component when constructed and finds its child views
 * once inflated. It registers with the presenter only while attached to a window. The presenter
 * then drives it through the setters: glyph or vector, title, message, the optional important
 * message, the two buttons and the cancel X.
 */
package com.squareup.ui.main.errors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.cardreader.ui.api.ButtonDescriptor;
import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

import shadow.flow.Flow;

/** Shows a reader warning as its {@link ReaderWarningPresenter} sets it up. */
public class ReaderWarningView extends LinearLayout {
  /** The component of a reader warning screen, on the main activity or in a payment. */
  public interface Component {
    void inject(ReaderWarningView view);
  }

  @Inject ReaderWarningPresenter presenter;

  private SquareGlyphView cancelButton;
  private MarinGlyphMessage glyphMessage;
  private TextView importantMessage;
  private Button topAlternativeButton;
  private Button bottomDefaultButton;

  public ReaderWarningView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, before inflation finishes and before attach, so
    // presenter is already set when takeView runs.
    Components.component(context, Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    cancelButton = findViewById(R.id.cancel_button);
    glyphMessage = findViewById(R.id.reader_warning_glyph_text);
    importantMessage = findViewById(R.id.reader_warning_important_message);
    topAlternativeButton = findViewById(R.id.reader_warning_top_alternative_button);
    bottomDefaultButton = findViewById(R.id.reader_warning_bottom_default_button);
    cancelButton.setGlyph(GlyphTypeface.Glyph.X);
    // The X always steps back in Flow, independent of the presenter; showCancelButton only changes
    // whether it is visible.
    cancelButton.setOnClickListener(v -> Flow.get(this).goBack());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Released before the superclass detach runs, mirroring takeView, which runs after the
    // superclass attach.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setGlyph(GlyphTypeface.Glyph glyph) {
    glyphMessage.setGlyph(glyph);
  }

  public void setVector(int vectorId) {
    // Zero means no vector: the call is skipped and whatever the glyph message already shows
    // stays.
    if (vectorId != 0) glyphMessage.setVector(vectorId);
  }

  public void setTitle(CharSequence title) {
    glyphMessage.setTitle(title);
  }

  public void setMessage(CharSequence message) {
    glyphMessage.setMessage(message);
  }

  public void showImportantMessage(int messageId) {
    // messageId is a string resource id, and the view is made visible only after its text is set.
    importantMessage.setText(messageId);
    importantMessage.setVisibility(View.VISIBLE);
  }

  public void hideImportantMessage() {
    importantMessage.setVisibility(View.GONE);
  }

  public void showBottomDefaultButton(ButtonDescriptor button) {
    show(bottomDefaultButton, button);
  }

  public void showTopAlternativeButton(ButtonDescriptor button) {
    show(topAlternativeButton, button);
  }

  public void showCancelButton(boolean show) {
    cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Sets the text, the click listener and the visibility together, so a button never shows with a
   * stale label or handler.
   */
  private static void show(Button view, ButtonDescriptor button) {
    view.setText(button.textId);
    view.setOnClickListener(button.onClickListener);
    view.setVisibility(View.VISIBLE);
  }
}
