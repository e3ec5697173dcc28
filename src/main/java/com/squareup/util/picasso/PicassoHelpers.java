package com.squareup.util.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import rx.Scheduler;
import rx.Single;
import rx.subscriptions.Subscriptions;

import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.picasso.Target;

public final class PicassoHelpers {
  /** Get a raw bitmap via Picasso, completing with null if the image cannot be loaded. */
  public static Single<Bitmap> toSingle(RequestCreator url, Scheduler subscribeOn) {
    // Each subscription starts a new Picasso load; the work runs on the subscribeOn scheduler, not
    // on whichever thread Picasso delivers results.
    return Single.<Bitmap>create(
            subscriber -> {
              Target target = new Target() {
                  @Override
                  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // A disposed subscriber gets nothing, so a load that finishes after
                    // unsubscribing is dropped.
                    if (!subscriber.isUnsubscribed()) {
                      subscriber.onSuccess(bitmap);
                    }
                  }

                  @Override
                  public void onBitmapFailed(Drawable errorDrawable) {
                    if (!subscriber.isUnsubscribed()) {
                      // Failure is reported as a successful null rather than an error, so callers
                      // must null-check the result.
                      subscriber.onSuccess(null);
                    }
                  }

                  @Override
                  public void onPrepareLoad(Drawable placeHolderDrawable) {}
                };
              // Picasso holds the target only weakly, so the subscription holds it until
              // unsubscribed; else a garbage collection mid-load would leave the Single silent.
              subscriber.add(Subscriptions.create(target::hashCode));
              url.into(target);
            })
        .subscribeOn(subscribeOn);
  }

  private PicassoHelpers() {}

  public static String twoTone() {
    return "twotone()";
  }
}
