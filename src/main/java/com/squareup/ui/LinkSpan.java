package com.squareup.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.squareup.phrase.Phrase;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.BrowserLauncher;

/**
 * A tappable piece of text drawn in the link colour, without an underline. {@link Builder} fills
 * one key of a pattern with such a link.
 */
public abstract class LinkSpan extends ClickableSpan {
  public static final int DEFAULT_COLOR_ID = R.color.link_span_text;

  private final int color;

  /** What a link's host graph gives it: the launcher that opens its address. */
  public interface Component {
    BrowserLauncher browserLauncher();
  }

  public LinkSpan(int color) {
    this.color = color;
  }

  @Override public void updateDrawState(TextPaint paint) {
    paint.setColor(color);
    paint.setUnderlineText(false);
  }

  /**
   * Puts the clickable text under the pattern's key. The link opens {@link #url} in a browser
   * unless a {@link #clickableSpan} is given, which then handles the tap.
   */
  public static class Builder {
    private final Context context;
    private int patternId;
    private String key;
    private int clickableTextId;
    private int urlId;
    private LinkSpan clickableSpan;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder pattern(int patternId, String key) {
      this.patternId = patternId;
      this.key = key;
      return this;
    }

    public Builder clickableText(int clickableTextId) {
      this.clickableTextId = clickableTextId;
      return this;
    }

    public Builder url(int urlId) {
      this.urlId = urlId;
      return this;
    }

    public Builder clickableSpan(LinkSpan clickableSpan) {
      this.clickableSpan = clickableSpan;
      return this;
    }

    /** The clickable text alone, with its span over all of it. */
    public SpannableString asSpannable() {
      SpannableString text = new SpannableString(context.getText(clickableTextId));
      LinkSpan span = clickableSpan != null ? clickableSpan : new UrlSpan(
          context.getResources().getColor(DEFAULT_COLOR_ID), context.getString(urlId));
      text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return text;
    }

    /** The pattern with the link put under its key; other keys of the pattern are still to put. */
    public Phrase asPhrase() {
      return Phrase.from(context, patternId).put(key, asSpannable());
    }

    public CharSequence asCharSequence() {
      return asPhrase().format();
    }
  }

  private static final class UrlSpan extends LinkSpan {
    private final String url;

    UrlSpan(int color, String url) {
      super(color);
      this.url = url;
    }

    @Override public void onClick(View widget) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      widget.getContext().startActivity(intent);
    }
  }
}
