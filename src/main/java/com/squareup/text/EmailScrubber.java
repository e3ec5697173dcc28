package com.squareup.text;

/**
 * Keeps typed email addresses free of whitespace, which no address holds; the caret stays after
 * the same character it followed.
 */
public class EmailScrubber implements SelectableTextScrubber {
  /** A watcher that scrubs what is typed in the field as an e-mail address. */
  public static ScrubbingTextWatcher watcher(HasSelectableText view) {
    return new ScrubbingTextWatcher(new EmailScrubber(), view);
  }

  @Override public SelectableText scrub(SelectableText current, SelectableText next) {
    String text = next.text;
    StringBuilder out = new StringBuilder(text.length());
    int start = next.selectionStart;
    int end = next.selectionEnd;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (Character.isWhitespace(c)) {
        if (i < next.selectionStart) start--;
        if (i < next.selectionEnd) end--;
      } else {
        out.append(c);
      }
    }
    if (out.length() == text.length()) return next;
    return new SelectableText(out.toString(), start, end);
  }
}
