package com.squareup.register.tutorial;

import android.content.Context;
import android.text.Spannable;

import com.squareup.marketfont.FontSpan;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketSpanKt;
import com.squareup.phrase.Phrase;
import com.squareup.text.Spannables;
import com.squareup.util.Res;

public class TutorialPhrases {
  /** Puts the string {@code phrase}, in medium weight, into the phrase {@code target} under {@code key}. */
  public static Phrase addMediumWeight(Context appContext, Res res, int target, String key, int phrase) {
    FontSpan span = MarketSpanKt.marketSpanFor(appContext, MarketFont.Weight.MEDIUM);
    CharSequence str = res.getString(phrase);
    Spannable spanned = Spannables.span(str, span);
    // Only key is filled; any other keys in target must be put by the caller before formatting.
    return res.phrase(target).put(key, spanned);
  }
}
