package com.squareup.server;

import shadow.okhttp3.MultipartBody;
import shadow.retrofit2.http.Multipart;
import shadow.retrofit2.http.POST;
import shadow.retrofit2.http.Part;
import shadow.retrofit2.http.Path;

/** Uploads the images of catalog items (a Retrofit service, built by a ServiceCreator). */
public interface ImageService {
  @Multipart @POST("/1.0/items/{item_id}/image")
  SimpleStandardResponse<ImageUploadResponse> upload(@Path("item_id") String itemId,
      @Part MultipartBody.Part image);
}
