/*
 * Builds Picasso requests for the merchant's curated image. load and loadDarkened defer request
 * until subscription, so the override and the settings are read at that time. A local URI override
 * wins over the settings. Otherwise the settings URL is resized through Thumbor and, for the
 * darkened form, given a brightness filter. One Picasso is made lazily and shared by all requests
 * until onExitScope shuts it down; the next use then makes a new one.
 */
package com.squareup.merchantimages;

import android.app.Application;
import android.widget.ImageView;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Optional;

import io.reactivex.Observable;

import javax.inject.Inject;

import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.pollexor.Thumbor;
import shadow.com.squareup.pollexor.ThumborUrlBuilder;
import shadow.mortar.MortarScope;

/**
 * The merchant's curated image from its profile, sized by Thumbor to the screen's width (dimmed
 * for text shown over it), or a local image given in its place.
 */
public class RealCuratedImage implements CuratedImage {
  /**
   * Negative, so the brightness filter dims the image.
   */
  private static final int DARKENED_BRIGHTNESS = -40;

  private final SingleImagePicassoFactory picassoFactory;
  private final AccountStatusSettings settings;
  private final Thumbor thumbor;
  private final Application context;
  private Picasso picasso;
  private String localUriOverride;

  @Inject public RealCuratedImage(SingleImagePicassoFactory picassoFactory,
      AccountStatusSettings settings, Thumbor thumbor, Application context) {
    this.picassoFactory = picassoFactory;
    this.settings = settings;
    this.thumbor = thumbor;
    this.context = context;
  }

  @Override public void setLocalUriOverride(String uri) {
    localUriOverride = uri;
  }

  @Override public Observable<Optional<RequestCreator>> load() {
    return Observable.fromCallable(() -> request(false));
  }

  @Override public Observable<Optional<RequestCreator>> loadDarkened() {
    return Observable.fromCallable(() -> request(true));
  }

  @Override public void cancelRequest(ImageView view) {
    // Makes a Picasso if none exists, even just to cancel.
    picasso().cancelRequest(view);
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
    if (picasso != null) {
      picasso.shutdown();
      picasso = null;
    }
  }

  private Optional<RequestCreator> request(boolean darkened) {
    if (localUriOverride != null) return Optional.of(picasso().load(localUriOverride));
    String url = settings.getUserSettings().getCuratedImageUrl();
    // A missing URL yields an empty Optional rather than an error, so subscribers can show
    // nothing.
    if (url == null || url.isEmpty()) return Optional.empty();
    ThumborUrlBuilder image =
        thumbor.buildImage(url).resize(context.getResources().getDisplayMetrics().widthPixels, 0);
    if (darkened) image.filter(ThumborUrlBuilder.brightness(DARKENED_BRIGHTNESS));
    return Optional.of(picasso().load(image.toUrl()));
  }

  private Picasso picasso() {
    if (picasso == null) picasso = picassoFactory.create("curated-image");
    return picasso;
  }
}
