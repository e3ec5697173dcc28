package com.squareup.messagebar;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.squareup.messagebar.api.ReaderMessageBar;
import com.squareup.sdk.reader.api.R;

import javax.inject.Inject;

/** Puts the reader status and message bar into the root view. */
public class RealReaderMessageBar implements ReaderMessageBar {
  @Inject public RealReaderMessageBar() {
  }

  @Override public void inflateInto(ViewGroup parent) {
    LayoutInflater.from(parent.getContext()).inflate(R.layout.reader_message_bar_view, parent, true);
  }
}
