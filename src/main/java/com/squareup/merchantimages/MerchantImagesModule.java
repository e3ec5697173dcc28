package com.squareup.merchantimages;

/**
 * The signed-in merchant's images. The curated image is the @Inject {@code RealCuratedImage}, which
 * the component hands out as a {@link CuratedImage}.
 */
@dagger.Module
public abstract class MerchantImagesModule {
}
