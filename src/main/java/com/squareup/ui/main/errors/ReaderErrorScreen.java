/*
 * A deprecated reader warning screen that can be rebuilt from a parcel. It is marked as requiring
 * the reader to disconnect. All three constructors funnel into one that stores the
 * ReaderWarningParameters and requires a card reader id.
 */
package com.squareup.ui.main.errors;

import android.os.Parcelable;

import com.squareup.cardreader.CardReaderDispatch;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.ui.api.ReaderWarningParameters;
import com.squareup.cardreader.ui.api.ReaderWarningType;
import com.squareup.container.ContainerTreeKey;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.ui.WithComponent;
import com.squareup.util.Preconditions;

@WithComponent(RootReaderWarningScreen.Component.class)
@RequiresReaderDisconnection
@SuppressWarnings("deprecation")
@Deprecated
public final class ReaderErrorScreen extends RootReaderWarningScreen {
  /**
   * Reads back the single parcelled ReaderWarningParameters with this class's loader, then goes
   * through the one-argument constructor so the reader id check runs again on restore.
   */
  public static final Parcelable.Creator<ReaderErrorScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(in -> {
        ReaderWarningParameters parameters =
            in.readParcelable(ReaderErrorScreen.class.getClassLoader());
        return new ReaderErrorScreen(parameters);
      });

  /**
   * For warnings that need only a type and a reader; every other parameter keeps its builder
   * default.
   */
  public ReaderErrorScreen(ReaderWarningType warningType, CardReaderId cardReaderId) {
    this(new ReaderWarningParameters.Builder()
        .warningType(warningType)
        .cardReaderId(cardReaderId)
        .build());
  }

  /**
   * Sets every field the builder takes here, including a help url and a user interaction message
   * for the reader.
   */
  public ReaderErrorScreen(ReaderWarningType warningType, GlyphTypeface.Glyph glyph,
      String localizedTitle, String localizedMessage,
      CardReaderDispatch.UserInteractionMessage msgForUser, String url,
      CardReaderId cardReaderId) {
    this(new ReaderWarningParameters.Builder().warningType(warningType)
        .glyph(glyph)
        .localizedTitle(localizedTitle)
        .localizedMessage(localizedMessage)
        .url(url)
        .userInteractionMessage(msgForUser)
        .cardReaderId(cardReaderId)
        .build());
  }

  /**
   * The reader id is checked only after super(...), because Java requires the super call first.
   */
  public ReaderErrorScreen(ReaderWarningParameters initialParameters) {
    super(initialParameters);
    Preconditions.nonNull(initialParameters.cardReaderId, "cardReaderId");
  }
}
