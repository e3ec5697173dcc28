package com.squareup.http.interceptor;

import java.io.IOException;

import javax.inject.Inject;

import shadow.okhttp3.Interceptor;
import shadow.okhttp3.MediaType;
import shadow.okhttp3.Request;
import shadow.okhttp3.RequestBody;
import shadow.okhttp3.Response;
import shadow.okio.BufferedSink;
import shadow.okio.GzipSink;
import shadow.okio.Okio;

/**
 * Compresses request bodies with gzip and says so in Content-Encoding. A request without a body,
 * or whose body is already encoded, goes as it is.
 */
public class GzipRequestInterceptor implements Interceptor {
  @Inject public GzipRequestInterceptor() {
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    if (request.body() == null || request.header("Content-Encoding") != null) {
      return chain.proceed(request);
    }
    return chain.proceed(request.newBuilder()
        .header("Content-Encoding", "gzip")
        .method(request.method(), gzip(request.body()))
        .build());
  }

  private static RequestBody gzip(final RequestBody body) {
    return new RequestBody() {
      @Override public MediaType contentType() {
        return body.contentType();
      }

      @Override public long contentLength() {
        return -1; // not known until compressed
      }

      @Override public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        gzipSink.close();
      }
    };
  }
}
