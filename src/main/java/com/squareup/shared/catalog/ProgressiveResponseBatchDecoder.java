package com.squareup.shared.catalog;

import com.squareup.api.rpc.Response;
import com.squareup.api.rpc.ResponseBatch;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.io.IOException;
import java.io.InputStream;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.ProtoReader;
import shadow.okio.Okio;

/**
 * A streaming progressive list of Response objects for a ResponseBatch.
 */
public final class ProgressiveResponseBatchDecoder {
  private final InputStream in;
  private final ProtoReader reader;
  private final long protoToken;

  private final ResponseBatch.Builder builder;
  private ResponseBatch responseBatchWithoutResponses;

  /**
   * Creates a new streaming decoder for ResponseBatches.
   * @param in The InputStream to read from, closed by {@link #cleanUp()}.
   */
  public ProgressiveResponseBatchDecoder(InputStream in) throws IOException {
    this.in = PreconditionUtils.nonNull(in, "InputStream");
    reader = new ProtoReader(Okio.buffer(Okio.source(in)));
    // Opens the outer ResponseBatch message once; the token is kept so endMessage can close it
    // after the last field.
    protoToken = reader.beginMessage();
    builder = new ResponseBatch.Builder();
  }

  /**
   * Read the next response, may return null once streaming is complete.
   * @throws IOException
   */
  public Response nextResponse() throws IOException {
    while (true) {
      // A tag of -1 means the outer message has no more fields.
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1: {
          // Each Response is handed back as soon as it is decoded, so responses are never kept in
          // the builder.
          return Response.ADAPTER.decode(reader);
        }
        case 2: {
          builder.error(com.squareup.api.rpc.Error.ADAPTER.decode(reader));
          break;
        }
        default: {
          // Unknown fields are read by their wire encoding and kept, so that reading can go on
          // past them.
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    // Runs only after all fields are read; once this point is reached,
    // getResponseBatchWithoutResponses stops throwing.
    reader.endMessage(protoToken);
    responseBatchWithoutResponses = builder.build();
    return null;
  }

  /**
   * @return a ResponseBatch that contains all of the non-response fields; namely warnings,
   * periodic_data, etc.  Responses have not been stuffed into the proto by this point, but
   * this provides access to everything else.
   */
  public ResponseBatch getResponseBatchWithoutResponses() {
    ResponseBatch responseBatchWithoutResponses = this.responseBatchWithoutResponses;
    if (responseBatchWithoutResponses == null) {
      throw new IllegalStateException("The data stream hasn't been fully decoded yet");
    }
    return responseBatchWithoutResponses;
  }

  /**
   * Ignore errors and attempt to close the InputStream.
   */
  public void cleanUp() {
    try {
      in.close();
    } catch (IOException ignored) {
    }
  }
}
