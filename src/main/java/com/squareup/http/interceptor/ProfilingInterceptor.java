/*
 * Times each HTTP call and reports it to an HttpProfiler. beforeCall() returns an opaque value,
 * which is passed back unchanged to afterCall() on success or to afterError() on an IOException,
 * together with a CallInformation describing the request and the elapsed time.
 */
package com.squareup.http.interceptor;

import android.os.SystemClock;

import com.squareup.http.HttpProfiler;

import java.io.IOException;

import javax.inject.Inject;

import shadow.okhttp3.Interceptor;
import shadow.okhttp3.Request;
import shadow.okhttp3.Response;

/**
 * Profiling interceptor.
 *
 * @see HttpProfiler
 */
class ProfilingInterceptor implements Interceptor {

  private HttpProfiler profiler;

  @Inject ProfilingInterceptor(HttpProfiler<?> profiler) {
    this.profiler = profiler;
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Object profilerData = profiler.beforeCall();
    Request request = chain.request();
    // elapsedRealtime is monotonic milliseconds since boot, so changes to the wall clock do not
    // skew the measured duration.
    long timeBefore = SystemClock.elapsedRealtime();
    try {
      Response response = chain.proceed(request);
      long timeAfter = SystemClock.elapsedRealtime();
      // A response with no body is reported with size 0; a body of unknown length reports whatever
      // contentLength() returns, which is -1 in OkHttp.
      HttpProfiler.CallInformation info = getCallInformation(request,
          response.body() == null ? 0 : response.body().contentLength());
      profiler.afterCall(info, timeAfter - timeBefore, response.code(), profilerData);
      return response;
    } catch (IOException e) {
      long timeAfter = SystemClock.elapsedRealtime();
      // Failed calls are reported with response size -1. Only IOException is caught, so other
      // exception types never reach the profiler.
      HttpProfiler.CallInformation info = getCallInformation(request, -1);
      profiler.afterError(info, e, timeAfter - timeBefore, profilerData);
      throw e;
    }
  }

  static HttpProfiler.CallInformation getCallInformation(Request request, long responseSize)
      throws IOException {
    String scheme = request.isHttps() ? "https" : "http";
    String path = request.url().encodedPath();
    String urlNoPath = request.url().toString();
    urlNoPath = urlNoPath.substring(0, urlNoPath.indexOf(path, scheme.length() + 3));
    long requestSize = request.body() == null ? 0 : request.body().contentLength();
    String contentType = request.header("Content-Type");
    return new HttpProfiler.CallInformation(request.method(), scheme, urlNoPath, path, requestSize,
        responseSize, contentType);
  }
}
