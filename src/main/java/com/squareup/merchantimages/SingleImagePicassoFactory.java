/*
 * Each create call builds a separate Picasso that shares the injected memory cache and Thumbor
 * request transformer but gets its own downloader. That downloader writes to a caller-named
 * subfolder of the cache directory, capped at DISK_CACHE_SIZE. Downloaders come from a
 * DownloaderFactory. The OkHttp 3 one gives each downloader its own OkHttpClient and disk cache,
 * decides per request from connectivity and Picasso's network policy whether to force the cache,
 * and closes that cache when Picasso shuts down.
 */
package com.squareup.merchantimages;

import android.app.Application;
import android.net.Uri;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.connectivity.ConnectivityMonitor;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.picasso.Cache;
import shadow.com.squareup.picasso.Downloader;
import shadow.com.squareup.picasso.NetworkPolicy;
import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;
import shadow.okhttp3.CacheControl;
import shadow.okhttp3.OkHttpClient;
import shadow.okhttp3.Request;
import shadow.okhttp3.ResponseBody;

/**
 * Makes a Picasso for one merchant image, whose downloads are kept on disk in a directory of
 * their own so the image still shows without a connection; while offline only that disk cache is
 * read.
 */
public class SingleImagePicassoFactory {
  /**
   * 5 * 1024 * 1024 = 5,242,880 bytes per image folder.
   */
  private static final long DISK_CACHE_SIZE = 5 * 1024 * 1024;

  private final Application context;
  private final Cache memoryCache;
  private final File cacheDirectory;
  private final ConnectivityMonitor connectivityMonitor;
  private final EnsureThumborRequestTransformer transformer;
  private final DownloaderFactory downloaderFactory;

  @Inject public SingleImagePicassoFactory(Application context, Cache memoryCache,
      File cacheDirectory, RxSharedPreferences preferences, Gson gson,
      ConnectivityMonitor connectivityMonitor, EnsureThumborRequestTransformer transformer,
      DownloaderFactory downloaderFactory) {
    this.context = context;
    this.memoryCache = memoryCache;
    this.cacheDirectory = cacheDirectory;
    this.connectivityMonitor = connectivityMonitor;
    this.transformer = transformer;
    this.downloaderFactory = downloaderFactory;
  }

  /** A Picasso keeping its downloads in the cache directory's folder {@code name}. */
  public Picasso create(String name) {
    Downloader downloader =
        downloaderFactory.create(new File(cacheDirectory, name), DISK_CACHE_SIZE, connectivityMonitor);
    // Because the memory cache is the injected one, Picassos from this factory can hit the same
    // cached entries.
    return new Picasso.Builder(context)
        .memoryCache(memoryCache)
        .requestTransformer(transformer)
        .downloader(downloader)
        .indicatorsEnabled(false)
        .build();
  }

  /** Makes the downloader of one image's Picasso, keeping its downloads in {@code directory}. */
  public interface DownloaderFactory {
    Downloader create(File directory, long maxSize, ConnectivityMonitor connectivityMonitor);
  }

  /** Makes Picasso downloaders over OkHttp 3 with a disk cache. */
  public static class OkHttp3DownloaderFactory implements DownloaderFactory {
    @Inject public OkHttp3DownloaderFactory() {
    }

    @Override public Downloader create(File directory, long maxSize,
        ConnectivityMonitor connectivityMonitor) {
      OkHttpClient client = new OkHttpClient.Builder()
          .cache(new shadow.okhttp3.Cache(directory, maxSize))
          .build();
      return new Downloader() {
        @Override public Response load(Uri uri, int networkPolicy) throws IOException {
          Request.Builder request = new Request.Builder().url(uri.toString());
          // Offline, or with an offline-only policy, only the cache is read; with no cached copy
          // OkHttp answers 504, which the check below turns into a ResponseException.
          if (!connectivityMonitor.isConnected() || NetworkPolicy.isOfflineOnly(networkPolicy)) {
            request.cacheControl(CacheControl.FORCE_CACHE);
          } else if (networkPolicy != 0) {
            CacheControl.Builder cacheControl = new CacheControl.Builder();
            if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) cacheControl.noCache();
            if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) cacheControl.noStore();
            request.cacheControl(cacheControl.build());
          }
          shadow.okhttp3.Response response = client.newCall(request.build()).execute();
          ResponseBody body = response.body();
          // For codes of 300 and up, the body is closed to release the connection and the call
          // fails with code and message, e.g. "404 Not Found".
          if (response.code() >= 300) {
            body.close();
            throw new ResponseException(response.code() + " " + response.message(), networkPolicy,
                response.code());
          }
          // Marked as from cache when OkHttp served it from disk; contentLength is -1 when the
          // length is unknown.
          return new Response(body.byteStream(), response.cacheResponse() != null,
              body.contentLength());
        }

        @Override public void shutdown() {
          try {
            client.cache().close();
          } catch (IOException ignored) {
            // Nothing is left to release.
          }
        }
      };
    }
  }
}
