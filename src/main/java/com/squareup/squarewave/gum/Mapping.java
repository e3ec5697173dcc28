package com.squareup.squarewave.gum;

import com.squareup.cardreader.lcr.CrCommsLegacyReaderType;
import com.squareup.cardreader.lcr.CrCommsLinkType;
import com.squareup.protos.logging.events.swipe_experience.SignalFound;

/**
 * Maps the swipe log's link and reader types to each other and to the reader library's. A link type
 * gives the reader that sends it (R4 fast and slow both come from an R4 reader); unknown signals and
 * noise come from no reader.
 */
public final class Mapping {
  private Mapping() {
  }

  public static SignalFound.ReaderType linkTypeToReaderType(SignalFound.LinkType linkType) {
    switch (linkType) {
      case R4_FAST:
      case R4_SLOW:
        return SignalFound.ReaderType.R4_READER;
      case O1:
        return SignalFound.ReaderType.O1_READER;
      case GEN2:
        return SignalFound.ReaderType.GEN2_READER;
      default:
        return null;
    }
  }

  public static CrCommsLinkType linkTypeToLcrLinkType(SignalFound.LinkType linkType) {
    switch (linkType) {
      case R4_FAST:
        return CrCommsLinkType.CR_COMMS_LINK_TYPE_R4_FAST;
      case R4_SLOW:
        return CrCommsLinkType.CR_COMMS_LINK_TYPE_R4_SLOW;
      case O1:
        return CrCommsLinkType.CR_COMMS_LINK_TYPE_O1;
      case GEN2:
        return CrCommsLinkType.CR_COMMS_LINK_TYPE_GEN2;
      default:
        return CrCommsLinkType.CR_COMMS_LINK_TYPE_UNKNOWN;
    }
  }

  public static CrCommsLegacyReaderType readerTypeToLcrReaderType(
      SignalFound.ReaderType readerType) {
    switch (readerType) {
      case GEN2_READER:
        return CrCommsLegacyReaderType.CR_COMMS_LEGACY_READER_TYPE_GEN2;
      case O1_READER:
        return CrCommsLegacyReaderType.CR_COMMS_LEGACY_READER_TYPE_O1;
      default:
        return CrCommsLegacyReaderType.CR_COMMS_LEGACY_READER_TYPE_R4;
    }
  }
}
