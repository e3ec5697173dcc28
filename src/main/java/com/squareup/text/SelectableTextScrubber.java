package com.squareup.text;

/** Cleans typed text and may also move the caret, given the text before and after the edit. */
public interface SelectableTextScrubber {
  SelectableText scrub(SelectableText current, SelectableText next);

  /** Text with its selection; a selection of -1 means no caret was chosen. */
  final class SelectableText {
    public final String text;
    public final int selectionStart;
    public final int selectionEnd;

    public SelectableText(String text) {
      this(text, -1, -1);
    }

    public SelectableText(String text, int selectionStart, int selectionEnd) {
      this.text = text;
      this.selectionStart = selectionStart;
      this.selectionEnd = selectionEnd;
    }

    /** True when there is a caret (no range) and it stands after the last character. */
    public boolean cursorAtEndOfText() {
      return selectionStart == selectionEnd && selectionEnd == text.length();
    }

    @Override public boolean equals(Object o) {
      if (!(o instanceof SelectableText)) return false;
      SelectableText other = (SelectableText) o;
      return text.equals(other.text)
          && selectionStart == other.selectionStart
          && selectionEnd == other.selectionEnd;
    }

    @Override public int hashCode() {
      return (text.hashCode() * 31 + selectionStart) * 31 + selectionEnd;
    }

    @Override public String toString() {
      return "SelectableText(" + text + ", " + selectionStart + ", " + selectionEnd + ")";
    }
  }
}
