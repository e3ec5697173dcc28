package com.squareup.wavpool.swipe;

import com.squareup.protos.logging.events.swipe_experience.SignalFound;
import com.squareup.squarewave.decode.DemodResult;

/** Extended details about an incoming SqLink signal. */
public final class SqLinkSignal {

    /**
     * A slow signal within this many ms after an undecoded signal is treated as part of it.
     */
    public final static int MAX_SLOW_DURATION_MS = 1885;

    private final static boolean IGNORE = true;
    private final static boolean DO_NOT_IGNORE = false;

    /** When the connection was made to the signal. */
    private final long timestamp;
    /** If we were able to obtain a valid demodulation result. */
    private final boolean decoded;
    /** The packet type, if we have a valid demodulation result. */
    private final SignalFound.PacketType packetType;
    /** The type of link for this signal. */
    private final SignalFound.LinkType linkType;

    // R4 specific fields.
    private final String readerId;
    private final long readerCounter;

    /**
     * Only R4_FAST or R4_SLOW are accepted; any other link type throws after the fields are set.
     */
    public SqLinkSignal(DemodResult demodResult,
                        SignalFound.Builder signalFound,
                        SignalFound.LinkType linkType, long onConnectTime) {
        this.timestamp = onConnectTime;
        this.decoded = demodResult.isSuccessfulDemod();
        if (decoded) {
            this.packetType = signalFound.packet_type;
            this.readerId = signalFound.reader_hardware_id;
            if (packetType == SignalFound.PacketType.R4_CARD_DATA) {
                // Only R4 card data packets carry a counter; 0 means "no counter" in
                // shouldBeIgnored.
                this.readerCounter = signalFound.r4_packet.r4_card_data.counter;
            } else {
                this.readerCounter = 0;
            }
        } else {
            this.packetType = null;
            this.readerId = null;
            this.readerCounter = 0;
        }
        this.linkType = linkType;
        if (!(SignalFound.LinkType.R4_FAST == linkType || SignalFound.LinkType.R4_SLOW == linkType)) {
            throw new IllegalArgumentException("Not an SqLink signal: " + linkType);
        }
    }

    /**
     * @return If this signal should be ignored, given the other signal.
     */
    public boolean shouldBeIgnored(SqLinkSignal signal) {
        // A fast signal is ignored only when it failed to decode; the other signal doesn't matter.
        if (SignalFound.LinkType.R4_FAST == linkType) {
            if (!decoded) {
                return IGNORE;
            }
            return DO_NOT_IGNORE;
        }

        // For slow signals, we give FAST priority.
        if (signal == null) {
            return DO_NOT_IGNORE;
        } else if (!signal.decoded) {
            return DO_NOT_IGNORE;
        } else if (SignalFound.LinkType.R4_SLOW == signal.linkType) {
            return DO_NOT_IGNORE;
        }

        if (decoded) {
            if (!packetType.equals(signal.packetType)) {
                return DO_NOT_IGNORE;
            } else if (0 != readerCounter && readerCounter != signal.readerCounter) {
                return DO_NOT_IGNORE;
            } else if (null == readerId || readerId.equals(signal.readerId)) {
                return IGNORE;
            } else {
                return DO_NOT_IGNORE;
            }
        } else {
            // For example, a slow signal at 10 000 ms after a fast one at 9 000 ms (1 000 < 1 885)
            // is ignored.
            if (timestamp - signal.timestamp < MAX_SLOW_DURATION_MS) {
                return IGNORE;
            }
            return DO_NOT_IGNORE;
        }
    }
}
