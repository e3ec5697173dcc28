package com.squareup.ui.crm.cards;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinGlyphTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

/**
 * A dialog that shows a spinner with a line of text while a customer request runs, then a glyph
 * with the outcome. It cannot be cancelled: its presenter closes it.
 */
public class CrmProgressDialog extends Dialog {
  private final View view;
  private final View progress;
  private final MarinGlyphTextView text;

  public CrmProgressDialog(Context context) {
    super(context);
    view = View.inflate(context, R.layout.crm_progress_dialog, null);
    setContentView(view);
    setCancelable(false);
    progress = Views.findById(view, R.id.crm_progress_dialog_progress);
    text = Views.findById(view, R.id.crm_progress_dialog_text);
  }

  public View getView() {
    return view;
  }

  public void showText(CharSequence message) {
    text.setText(message);
  }

  public void hideProgress() {
    progress.setVisibility(View.GONE);
  }

  /** Shows the glyph above the text. */
  public void showGlyph(GlyphTypeface.Glyph glyph) {
    text.setGlyph(glyph, 1);
  }
}
