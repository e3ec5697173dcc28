/*
 * Maps XML tag names to Noho or Market view classes during layout inflation and passes every other
 * name to AppCompatDelegate.createView, so AppCompat's own substitutions still apply. Matching is
 * an exact, case-sensitive string compare. Platform widgets therefore match only by their short
 * tag, for example "Button", while ConstraintLayout and RecyclerView match only by their full
 * androidx class names.
 */
package com.squareup.noho;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.squareup.marketfont.MarketAutoCompleteTextView;
import com.squareup.marketfont.MarketCheckedTextView;
import com.squareup.marketfont.MarketRadioButton;
import com.squareup.marketfont.MarketTextView;

/**
 * An implementation of {@link LayoutInflater.Factory2} that ensures Noho's custom views get
 * inflated en lieu of unstyled platform ones.
 */
public final class NohoInflaterFactory implements LayoutInflater.Factory2 {
  private final AppCompatDelegate appCompat;

  public NohoInflaterFactory(AppCompatDelegate appCompat) {
    this.appCompat = appCompat;
  }

  @Override public View onCreateView(@Nullable View parent, String name, Context context,
      @Nullable AttributeSet attrs) {
    switch (name) {
      case "Button":
        return new NohoButton(context, attrs);
      case "ListView":
        return new NohoListView(context, attrs);
      case "EditText":
        return new NohoEditText(context, attrs);
      case "Spinner":
        return new NohoSpinner(context, attrs);
      case "RadioButton":
        return new MarketRadioButton(context, attrs);
      case "CheckedTextView":
        return new MarketCheckedTextView(context, attrs);
      case "ScrollView":
        return new NohoScrollView(context, attrs);
      case "androidx.constraintlayout.widget.ConstraintLayout":
        return new NohoConstraintLayout(context, attrs);
      case "androidx.recyclerview.widget.RecyclerView":
        return new NohoRecyclerView(context, attrs);
      case "LinearLayout":
        return new NohoLinearLayout(context, attrs);
      case "TextView":
        return new MarketTextView(context, attrs);
      case "AutoCompleteTextView":
        return new MarketAutoCompleteTextView(context, attrs);
      // Whatever AppCompat returns, including null, goes back to LayoutInflater, which creates the
      // view itself when it gets null.
      default:
        return appCompat.createView(parent, name, context, attrs);
    }
  }

  @Override
  public View onCreateView(String name, Context context, @Nullable AttributeSet attrs) {
    return onCreateView(null, name, context, attrs);
  }
}
